/*
 * Shows the account's verification status kept in SessionPrefs and lets the user send an Aadhaar
 * number, a PAN value and four cropped photos. onCreate paints the screen from stored session
 * values, then replays the stored login through fetchKycStatus, and onResult repaints when the
 * SUCCESS reply arrives. Each image tap checks permissions and opens the cropper with request code
 * 101 to 104, and onActivityResult puts the result into the matching bitmap field. The upload
 * button runs the validators in a fixed order, then submitKycDocuments Base64-encodes the four
 * bitmaps and posts them. An UPDATE reply starts another status load, so the screen reflects the
 * new state. The four bitmap fields, kycSession and progressDialog are shared by these steps.
 */
package com.brisania.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brisania.R;
import com.brisania.cropper.CropImage;
import com.brisania.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ImageLoaderHelper;
import unnamed.LoginHandler;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionUpdateListener;
import unnamed.SessionPrefs;

/**
 * Serves as its own click listener and network reply listener, so taps, crop results, permission
 * answers and server replies all come back to methods of this one object.
 */
public class KycActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    static{
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can inflate vector drawables referenced from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public CoordinatorLayout coordinatorLayout;
    public TextInputLayout aadhaarLayout, panLayout;
    public EditText aadhaarInput, panInput;
    public ImageView aadhaarFrontView,aadhaarBackView,profileView,shopView, statusIcon;
    public TextView statusText,reasonText;
    public Context context;
    /**
     * Each stays null until its crop returns RESULT_OK, and the upload validators refuse to submit
     * while any is null. Images that updateKycStatus loads from the server go only into the views,
     * never into these fields, so a resubmission still needs four new crops.
     */
    public Bitmap aadhaarFrontBitmap=null,aadhaarBackBitmap=null,profileBitmap=null,shopBitmap=null;
    public Toolbar toolbar;
    public SessionPrefs kycSession;
    /**
     * Taken from a static in AppConstants when the screen is created; it can be null, and onResult
     * checks for that before notifying.
     */
    public SessionUpdateListener homeSessionListener;
    public BankHelper bankHelper;
    public ProgressDialog progressDialog;
    public static final String TAG = KycActivity.class.getSimpleName();
    /**
     * Holds this same activity; it is handed to ApiClient and LoginHandler so that both replies
     * reach onResult.
     */
    public ResponseListener responseListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusView later switches the mode to
        // always visible when a validation error focuses a field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_kyc);
        // context and responseListener are set before any other setup, because updateKycStatus and
        // fetchKycStatus at the end of this method use both.
        context=this;
        responseListener=this;
        homeSessionListener=AppConstants.HOME_SESSION_LISTENER;
        // The session object is built on the application context, so it does not hold on to this
        // activity.
        kycSession=new SessionPrefs(getApplicationContext());
        bankHelper=new BankHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the wait dialog by tapping outside it or
        // pressing back while an upload is running.
        progressDialog.setCancelable(false);
        coordinatorLayout=findViewById(R.id.coordinatorprofile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusIcon = findViewById(R.id.thumb);
        statusText=findViewById(R.id.kyc_status);
        reasonText=findViewById(R.id.kyc_reason);
        aadhaarLayout=findViewById(R.id.input_layout_aadhaar);
        aadhaarInput=findViewById(R.id.input_aadhaarnumber);
        panLayout=findViewById(R.id.input_layout_pan);
        panInput=findViewById(R.id.input_pan);
        aadhaarFrontView=findViewById(R.id.aadhaar_front_img);
        aadhaarBackView=findViewById(R.id.aadhaar_back_img);
        profileView=findViewById(R.id.profile_img);
        shopView=findViewById(R.id.shop_img);
        findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
        findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
        findViewById(R.id.profile_click).setOnClickListener(this);
        findViewById(R.id.shop_click).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        // Revalidates the Aadhaar number on each keystroke; see FieldTextWatcher for how an
        // emptied field is handled.
        aadhaarInput.addTextChangedListener(new FieldTextWatcher(aadhaarInput));
        panInput.addTextChangedListener(new FieldTextWatcher(panInput));
        // Paints from stored values first so the screen fills at once, then asks the server; when
        // the SUCCESS reply arrives, onResult calls updateKycStatus again.
        updateKycStatus();
        fetchKycStatus();
    }
    @Override
    public void onBackPressed() {
        // Closes the screen directly; the toolbar's back arrow also routes here.
        KycActivity.this.finish();
    }

    /**
     * Dispatches taps on the upload button and the four image tiles; any exception is printed and
     * sent to CrashLogger instead of ending the activity.
     */
    public void onClick(View v) {

    try{
        switch (v.getId()) {
            case R.id.btn_upload:
                // The checks stop at the first failure, so only one message shows at a time:
                // number, then front, back, profile and shop. The PAN text is passed on trimmed
                // with no check of its own.
                if (!validateAadhaar()) {
                    return;
                }
                if (!validateAadhaarFront()) {
                    return;
                }
                if (!validateAadhaarBack()) {
                    return;
                }
                if (!validateProfileImage()) {
                    return;
                }
                if (!validateShopImage()) {
                    return;
                }
                submitKycDocuments(aadhaarInput.getText().toString().trim(), panInput.getText().toString().trim(), aadhaarFrontBitmap, aadhaarBackBitmap, profileBitmap, shopBitmap);

                break;
            case R.id.aadhaar_front_click:
                // If a permission is missing, ensureCameraPermissions asks for it and returns
                // false, so the tap does nothing and must be repeated after granting. Request code
                // 101 ties the crop result back to the front image; 102 to 104 below do the same
                // for back, profile and shop.
                if (ensureCameraPermissions()){
                CropImage.activity(null)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(KycActivity.this, 101);
            }
                break;
            case R.id.aadhaar_back_click:
                if (ensureCameraPermissions()){
                    CropImage.activity(null)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(KycActivity.this, 102);
                }
                break;
            case R.id.profile_click:
                if (ensureCameraPermissions()){
                    CropImage.activity(null)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(KycActivity.this, 103);
                }
                break;
            case R.id.shop_click:
                if (ensureCameraPermissions()){
                    CropImage.activity(null)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(KycActivity.this, 104);
                }
                break;
        }
    }catch (Exception e){
        e.printStackTrace();
        CrashLogger.getInstance().log(TAG);
        CrashLogger.getInstance().recordException(e);
    }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
             // The crop result is read before the result code is tested because both the success
             // branch and the 204 branch use it.
             CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped file is shown first, and the decoded bitmap is then taken back out
                // of the view's drawable; that bitmap is what encodeBitmap later compresses, so
                // the upload matches what the user sees.
                aadhaarFrontView.setImageURI(result.getUri());
                // Takes the aadhaar_front_hide view out of the layout once an image is in place.
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                aadhaarFrontBitmap = ((BitmapDrawable)aadhaarFrontView.getDrawable()).getBitmap();
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something)+result.getError(), Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == 102) {
              // Same handling as request 101, for the back image and aadhaarBackBitmap.
              CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                aadhaarBackView.setImageURI(result.getUri());
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                aadhaarBackBitmap = ((BitmapDrawable)aadhaarBackView.getDrawable()).getBitmap();
            } else if (resultCode == 204) {
                Toast.makeText(this, getResources().getString(R.string.something)+result.getError(), Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == 103) {
              // Same handling as request 101, for the profile image and profileBitmap.
              CropImageView.CropResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            profileView.setImageURI(result.getUri());
            findViewById(R.id.profile_hide).setVisibility(View.GONE);
            profileBitmap = ((BitmapDrawable)profileView.getDrawable()).getBitmap();
            } else if (resultCode == 204) {
            Toast.makeText(this, getResources().getString(R.string.something)+result.getError(), Toast.LENGTH_LONG).show();
        }
    }else if (requestCode == 104) {
              // Same handling as request 101, for the shop image and shopBitmap.
              CropImageView.CropResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            shopView.setImageURI(result.getUri());
            findViewById(R.id.shop_hide).setVisibility(View.GONE);
            shopBitmap = ((BitmapDrawable)shopView.getDrawable()).getBitmap();
        } else if (resultCode == 204) {
            Toast.makeText(this, getResources().getString(R.string.something)+result.getError(), Toast.LENGTH_LONG).show();
        }
    }
    }

    /**
     * Returns true only when both read-storage and camera access are granted. Otherwise it asks
     * for both in one dialog with request code 1 and returns false, and the answer arrives in
     * onRequestPermissionsResult. An exception also yields false, so the cropper is not opened.
     */
    public final boolean ensureCameraPermissions() {
    try{
        // if the Storage permission has not been granted.
        int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // if the Storage permission has not been granted, request it.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // request all needed permissions within the same dialog
            final String[] permissions =
                    {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(KycActivity.this, permissions, 1);
            return false;
        } else { // there is the storage permission
            // check if the camera permission has been granted.
            permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(KycActivity.this, permissions, 1);
                return false;
            }
            return true;
        }
    }catch (Exception e){
        e.printStackTrace();
        CrashLogger.getInstance().recordException(e);
    }
    return false;
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // Handles only request code 1 from ensureCameraPermissions. A grant does not open the
       // cropper; this method only warns when something was denied.
       if (requestCode == 1) {
           try {
               Map<String, Integer> perms = new HashMap<>();
               // Initialize the map with both permissions
               perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
               perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

               // Fill with actual results from user
               for (int i = 0; i < permissions.length; i++) {
                   // grantResults is indexed in step with permissions; for example, if CAMERA
                   // comes back denied, its entry is overwritten and the check below shows the
                   // snackbar.
                   perms.put(permissions[i], grantResults[i]);
               }
               // Check for both permissions
               if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                       || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                   // The indefinite snackbar stays until dismissed; its Show action opens this
                   // app's details page in system settings, where permissions can be changed by
                   // hand.
                   Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE)
                           .setAction("Show", new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                           Uri.fromParts("package", getPackageName(), null));
                                   startActivity(intent);
                               }
                           })
                           .show();
               }

           } catch (Exception e) {
               e.printStackTrace();
               CrashLogger.getInstance().recordException(e);
           }
       }
    }
    /**
     * Paints the screen from one of four stored status strings; any other value leaves the layout
     * as inflated. REQUIRED keeps the fields editable and shows the button. SCREENING and APPROVED
     * lock the inputs and image taps and hide the button. REJECTED refills the stored values,
     * keeps the taps clickable and shows the button. Exceptions go to CrashLogger.
     */
    public final void updateKycStatus() {
    try{
        if (kycSession.getKycStatus().equals("REQUIRED")) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_black));
            statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + kycSession.getKycStatus());
            reasonText.setText(kycSession.getKycRemark());
            findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
        } else if (kycSession.getKycStatus().equals("SCREENING")) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
            statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + kycSession.getKycStatus());
            statusText.setTextColor(Color.parseColor("#FF9900"));
            reasonText.setText(kycSession.getKycRemark());
            aadhaarInput.setText(kycSession.getKycAadhaarNumber());
            // The cursor is moved to the end of the stored number before the field is locked.
            aadhaarInput.setSelection(aadhaarInput.length());
            // Turning off focus, enabled state and the key listener together makes the field
            // read-only, and the transparent background removes the input underline so it reads as
            // plain text.
            aadhaarInput.setFocusable(false);
            aadhaarInput.setEnabled(false);
            aadhaarInput.setCursorVisible(false);
            aadhaarInput.setKeyListener(null);
            aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
            panInput.setText(kycSession.getKycPanCard());
            panInput.setFocusable(false);
            panInput.setEnabled(false);
            panInput.setCursorVisible(false);
            panInput.setKeyListener(null);
            panInput.setBackgroundColor(Color.TRANSPARENT);
            // Each stored image path is used only when non-empty. The tap target is then made
            // unclickable and the placeholder removed, and the image loads from the stored domain
            // followed by the stored path.
            if(kycSession.getKycAadhaarFront().length()>0) {
                findViewById(R.id.aadhaar_front_click).setClickable(false);
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarFrontView, kycSession.getDomain() + kycSession.getKycAadhaarFront(),null);
            }
            if(kycSession.getKycAadhaarBack().length()>0) {
                findViewById(R.id.aadhaar_back_click).setClickable(false);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarBackView, kycSession.getDomain() + kycSession.getKycAadhaarBack(),null);
            }
            if(kycSession.getKycProfilePicPath().length()>0) {
                findViewById(R.id.profile_click).setClickable(false);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(profileView, kycSession.getDomain() + kycSession.getKycProfilePicPath(),null);
            }
            if(kycSession.getKycShopPicPath().length()>0) {
                findViewById(R.id.shop_click).setClickable(false);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(shopView, kycSession.getDomain() + kycSession.getKycShopPicPath(),null);
            }
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
        } else if (kycSession.getKycStatus().equals("REJECTED")) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
            statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + kycSession.getKycStatus());
            statusText.setTextColor(Color.parseColor(AppConstants.COLOR_RED_HEX));
            reasonText.setText(kycSession.getKycRemark());
            // Stored values are put back with the cursor at the end, so the user can correct them
            // before resending.
            aadhaarInput.setText(kycSession.getKycAadhaarNumber());
            aadhaarInput.setSelection(aadhaarInput.length());
            aadhaarInput.setCursorVisible(true);
            panInput.setText(kycSession.getKycPanCard());
            panInput.setSelection(panInput.length());
            panInput.setCursorVisible(true);
            if(kycSession.getKycAadhaarFront().length()>0) {
                // Taps stay clickable so each photo can be retaken. The server image is only
                // displayed, and a new crop is still needed for each one because the bitmap fields
                // are not set from it.
                findViewById(R.id.aadhaar_front_click).setClickable(true);
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarFrontView, kycSession.getDomain() + kycSession.getKycAadhaarFront(),null);
            }
            if(kycSession.getKycAadhaarBack().length()>0) {
                findViewById(R.id.aadhaar_back_click).setClickable(true);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarBackView, kycSession.getDomain() + kycSession.getKycAadhaarBack(),null);
            }
            if(kycSession.getKycProfilePicPath().length()>0) {
                findViewById(R.id.profile_click).setClickable(true);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(profileView, kycSession.getDomain() + kycSession.getKycProfilePicPath(),null);
            }
            if(kycSession.getKycShopPicPath().length()>0) {
                findViewById(R.id.shop_click).setClickable(true);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(shopView, kycSession.getDomain() + kycSession.getKycShopPicPath(),null);
            }
            findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
        } else if (kycSession.getKycStatus().equals("APPROVED")) {
            statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
            statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + kycSession.getKycStatus());
            statusText.setTextColor(Color.parseColor(AppConstants.COLOR_GREEN_HEX));
            reasonText.setText(kycSession.getKycRemark());
            aadhaarInput.setText(kycSession.getKycAadhaarNumber());
            aadhaarInput.setFocusable(false);
            aadhaarInput.setEnabled(false);
            aadhaarInput.setCursorVisible(false);
            aadhaarInput.setKeyListener(null);
            aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
            panInput.setText(kycSession.getKycPanCard());
            panInput.setFocusable(false);
            panInput.setEnabled(false);
            panInput.setCursorVisible(false);
            panInput.setKeyListener(null);
            panInput.setBackgroundColor(Color.TRANSPARENT);
            if(kycSession.getKycAadhaarFront().length()>0) {
                findViewById(R.id.aadhaar_front_click).setClickable(false);
                findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarFrontView, kycSession.getDomain() + kycSession.getKycAadhaarFront(),null);
            }
            if(kycSession.getKycAadhaarBack().length()>0) {
                findViewById(R.id.aadhaar_back_click).setClickable(false);
                findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(aadhaarBackView, kycSession.getDomain()+ kycSession.getKycAadhaarBack(),null);
            }
            if(kycSession.getKycProfilePicPath().length()>0) {
                findViewById(R.id.profile_click).setClickable(false);
                findViewById(R.id.profile_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(profileView, kycSession.getDomain() + kycSession.getKycProfilePicPath(),null);
            }
            if(kycSession.getKycShopPicPath().length()>0) {
                findViewById(R.id.shop_click).setClickable(false);
                findViewById(R.id.shop_hide).setVisibility(View.GONE);
                ImageLoaderHelper.reloadImage(shopView, kycSession.getDomain() + kycSession.getKycShopPicPath(),null);
            }
            // As in SCREENING, the button is hidden while keeping its space.
            findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
        }
    }catch (Exception e){
        e.printStackTrace();
        CrashLogger.getInstance().log(TAG);
        CrashLogger.getInstance().recordException(e);
    }
    }

    /**
     * Runs only when a connection is present; otherwise a warning dialog appears and nothing is
     * sent, so the button can simply be pressed again. Every parameter name comes from a
     * kycSession getter, not from a constant in this class.
     */
    public final void submitKycDocuments(final String aadhaar, final String pan, final Bitmap aadhaarFront,
                                               final Bitmap aadhaarBack, final Bitmap profile,
                                               final Bitmap shop) {
    try
    {
        if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // The dialog is not cancelable. It closes only through hideProgress, when onResult
            // arrives. If an exception is thrown after this point, the dialog stays open.
            showProgress();
            // Each bitmap becomes a Base64 JPEG string. A null bitmap would become an empty
            // string, but onClick calls this only after all four validators have passed.
            final String aadhaarFrontImage = encodeBitmap(aadhaarFront);
            final String aadhaarBackImage = encodeBitmap(aadhaarBack);
            final String profileImage = encodeBitmap(profile);
            final String shopImage = encodeBitmap(shop);
            Map<String, String> params = new HashMap<>();
            // The session's API token travels with the form, and the format entry is filled from
            // getJsonFileParam.
            params.put(kycSession.getApiParam(), kycSession.getApiToken());
            params.put(kycSession.getAadhaarNumberParam(), aadhaar);
            params.put(kycSession.getAadhaarFrontParam(), aadhaarFrontImage);
            params.put(kycSession.getAadhaarBackParam(), aadhaarBackImage);
            params.put(kycSession.getProfileParam(), profileImage);
            params.put(kycSession.getShopParam(), shopImage);
            params.put(kycSession.getPanCardNoParam(), pan);
            params.put(kycSession.getFormatParam(), kycSession.getJsonFileParam());
            // The URL joins the stored domain, getV5() and getUserUpdateKyc(). The reply comes
            // back to onResult, where UPDATE means the upload was accepted.
            ApiClient.getInstance(getApplicationContext()).post(responseListener,kycSession.getDomain() + kycSession.getV5() + kycSession.getUserUpdateKyc(),params);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn))
                    .show();
        }
    } catch (Exception e) {
        CrashLogger.getInstance().log(TAG);
        CrashLogger.getInstance().recordException(e);
        e.printStackTrace();
    }
}

    /**
     * Called from onCreate and again after a successful upload. Without a connection only a
     * warning dialog appears, and the screen keeps the status painted from stored values.
     */
    public final void fetchKycStatus() {
    try{
        if (NetworkUtil.ConnectionChecker.isConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put(kycSession.getUserIdParam(), kycSession.getUserName());
            params.put(kycSession.getPasswordParam(), kycSession.getUserPass());
            params.put(kycSession.getIpAddressParam(), kycSession.getDeviceId());
            params.put(kycSession.getFormatParam(), kycSession.getJsonFileParam());
            // The stored credentials are replayed as a login request, and the reply arrives in
            // onResult. No progress dialog is shown for this call.
            LoginHandler.getInstance(context).sendLoginRequest(responseListener, kycSession.getUserName(), kycSession.getUserPass(), true,kycSession.getDomain() + kycSession.getV5() + kycSession.getUserLogins(),params);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn))
                    .show();
        }
    }catch (Exception e){
        CrashLogger.getInstance().log(TAG);
        CrashLogger.getInstance().recordException(e);
    }
    }

/**
 * Declared as an inner, non-static class so it can reach aadhaarInput and aadhaarLayout of the
 * enclosing activity. It keeps the watched view only to switch on its id.
 */
public class FieldTextWatcher implements TextWatcher {
    public View view;

    public FieldTextWatcher(View view) {
        this.view = view;

    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the Aadhaar field has a case. Emptying it clears the error instead of showing the
        // required message; any other text runs validateAadhaar, which can also take focus and
        // force the keyboard open.
        switch (view.getId()) {
            case R.id.input_aadhaarnumber:
                try {
                    if (aadhaarInput.getText().toString().trim().length() == 0) {
                        aadhaarLayout.setErrorEnabled(false);
                    } else {
                        validateAadhaar();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CrashLogger.getInstance().recordException(e);
                }
                break;
        }

    }

    public void afterTextChanged(Editable s) {
    }
}
    /**
     * Validates the Aadhaar number field.
     * */
    public final boolean validateAadhaar() {
        // Text that trims to nothing, such as three spaces, gets the required message and focus.
        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_aadhaar));
            focusView(aadhaarInput);
            return false;
        }
        // Only the length is checked. For example, 1 to 11 characters fail with the valid-number
        // message, while "1234 5678 9012" at 14 characters passes; the characters themselves are
        // not checked here.
        if (aadhaarInput.getText().toString().trim().length() < 12) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
            focusView(aadhaarInput);
            return false;
        }
        else {
            // Turning the error off removes both the message and the space the layout reserves for
            // it.
            aadhaarLayout.setErrorEnabled(false);
        }

        return true;
    }
    /**
     * Each image validator only checks that onActivityResult has set its bitmap field, showing a
     * long toast otherwise. Unlike validateAadhaar, none of them moves focus.
     */
    public final boolean validateAadhaarFront() {
        if (aadhaarFrontBitmap==null) {
            Toast.makeText(context,getString(R.string.err_msg_kyc_aadhaar_front_img),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public final boolean validateAadhaarBack() {
        if (aadhaarBackBitmap==null) {
            Toast.makeText(context,getString(R.string.err_msg_kyc_aadhaar_back_img),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateProfileImage() {
        if (profileBitmap==null) {
            Toast.makeText(context,getString(R.string.err_msg_kyc_profile_img),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean validateShopImage() {
        if (shopBitmap==null) {
            Toast.makeText(context,getString(R.string.err_msg_kyc_shop_img),Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    @Override
    public void onResult(@NonNull final String resultCode, @NonNull final String message) {
        try {
            // Both the upload reply and the login reply land here, told apart only by the result
            // code. hideProgress runs first for every code and does nothing when no dialog is up.
            hideProgress();
            if (resultCode.equals("UPDATE")) {
                // Starts a fresh status load while the success dialog shows; its SUCCESS reply
                // then repaints the screen with the new state.
                fetchKycStatus();
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();

            } else if (resultCode.equals("SUCCESS")) {
                // SUCCESS is the login reply from fetchKycStatus. The home screen is told to
                // update before this screen is redrawn from the session.
                if (homeSessionListener!=null) {
                    homeSessionListener.onSessionUpdated(kycSession, null,"1","2");
                }
                updateKycStatus();
            } else if (resultCode.equals("FAILED")) {
                // FAILED uses the raw result code as the dialog title. ERROR and any other code
                // use the generic title and differ only in the dialog type.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(resultCode)
                        .setContentText(message)
                        .show();
            } else if (resultCode.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }


        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Forces the keyboard visible only if the view actually took focus. The mode then stays set on
     * the window for the rest of this screen's life.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            KycActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        // Checks isShowing first, so repeated calls neither stack dialogs nor show it twice.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void hideProgress() {
        // Checks isShowing first, so onResult can call this for replies that never opened a
        // dialog, such as the status load.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Compresses the bitmap into memory at JPEG quality 80 and Base64-encodes it with NO_WRAP, so
     * the form value has no line breaks. It returns an empty string for a null bitmap, or when
     * compression throws before the result is assigned.
     */
    public String encodeBitmap(Bitmap bm){

        String bmEncoded = "";
        try {
            if (bm != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
                byte[] byteArrayImage = baos.toByteArray();
                 bmEncoded = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP).toString();
            }

        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

       return bmEncoded;
    }
}
