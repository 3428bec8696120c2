/*
 * Lets the user send money from a form to a beneficiary bank account whose details arrive as
 * intent extras. onCreate reads the extras, fills the labels and tries to get a location fix;
 * fetchLocation shows the transfer button after storing a fix in coordinates, or hides it behind a
 * refresh button and a location-settings dialog when no fix can be read. Radio groups write the
 * transfer mode and proof type fields, and a text watcher on each input re-runs that field's
 * validator on every keystroke. The transfer button runs the proof, pincode and amount validators,
 * asks for confirmation, and posts the request with this activity as listener, so onResult shows
 * the outcome and, for "EKO", clears the form and sends a login request through refreshBalance.
 * The static accessors at the end let the anonymous listeners read and write the activity's
 * fields.
 */
package com.brisania.eko.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CacheManager;
import unnamed.CrashLogger;
import unnamed.LocationTracker;
import unnamed.LoginHandler;
import unnamed.NavigationHelper;
import unnamed.NetworkUtil;
import unnamed.ApiClient;
import unnamed.SessionUpdateListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.TransferLimits;
import unnamed.Validator;

/**
 * Transfer Activity creates a transfer funds view,which users will use to Transfer Money to bank account.
 */

public class TransferActivity extends BaseActivity implements OnClickListener, ResponseListener {
    /**
     * Used as the label for crash log entries written from this activity.
     */
    public static final String TAG = TransferActivity.class.getSimpleName();
    public Context context;   //Context
    public CoordinatorLayout coordinatorLayout;    //CoordinatorLayout
    public TextView payto, bankname, acname, acno, ifsc;      // TextView
    public Toolbar toolbar;        // toolbar
    public EditText aadhar, pincode, amount;       // Edit Text
    public TextInputLayout inputLayoutAadhar, inputLayoutAmt, inputLayoutPincode;  // TextInputlayout
    public ProgressDialog progressDialog;      // Progress dialog
    public SessionPrefs session;       // session
    public ResponseListener responseListener;      // Response listener
    /**
     * Filled from the intent extras in onCreate and left null when there are none; a null keyid
     * makes the transfer button do nothing. keyid is sent as its own request field and also heads
     * the beneficiary key built in submitTransfer.
     */
    public String keyid, bank, accountName, accountNumber, ifscCode, customerCode;  // Beneficiary details from the intent extras
    public RadioGroup rg, rgp;     // Radio buttons
    /**
     * type holds the transfer mode, "2" for the imps radio and "1" for neft, starting at "2".
     * prooftype is "1" for pan and "2" for aadhaar, starting at "1", and decides which checks
     * validateProof runs. latitude, longitude and accuracy hold the last fix as text and stay
     * empty until fetchLocation succeeds.
     */
    public String type = "2", prooftype = "1", settelmenttype = "address", latitude = "", longitude = "", pin = "", accuracy = "";
    /**
     * Taken from AppConstants in onCreate; any of them may be null, so every call site checks
     * first.
     */
    public SessionUpdateListener homeSessionListener, tertiarySessionListener, quinarySessionListener;  // Told when the session changes
    public NavigationHelper helper;        // Navigation Helper
    /**
     * Holds "latitude,longitude,accuracy" from the last fix, for example 12.5, 77.25 and 15.0 give
     * "12.5,77.25,15.0". While it is empty the transfer button opens no confirmation dialog.
     */
    public String coordinates = "";

    // Overriding onBackPressed() method
    @Override
    public void onBackPressed() {
        // Each non-null listener gets the session and the fixed arguments "1" and "2", and the
        // navigation helper is reset, before the activity closes.
        if (homeSessionListener != null)
            homeSessionListener.onSessionUpdated(session, null, "1", "2");
        if (tertiarySessionListener != null)
            tertiarySessionListener.onSessionUpdated(session, null, "1", "2");
        if (helper != null)
            helper.reset("0", "0", "0");
        if (quinarySessionListener != null)
            quinarySessionListener.onSessionUpdated(session, null, "1", "2");
        // finish() after the superclass call makes sure the activity is closed once the listeners
        // have been told.
        super.onBackPressed();
        finish();
    }

    // Overiding onCreate() mehtod
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusView switches the mode to always visible once a
        // validator puts focus on a field with an error.
        this.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_transfer);
        context = this;
        responseListener = this;
        homeSessionListener = AppConstants.HOME_SESSION_LISTENER;
        tertiarySessionListener = AppConstants.TERTIARY_SESSION_HELPER;
        helper = AppConstants.PRIMARY_NAVIGATION_HELPER;
        quinarySessionListener = AppConstants.QUINARY_SERVICE_HELPER;
        // Built on the application context, so it does not hold a reference to this activity.
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the spinner shown by submitTransfer stays up until onResult calls
        // dismissProgress.
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorprofile);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // This handler notifies the same listeners and then calls onBackPressed, which notifies
        // them again, so each non-null listener receives two calls for one toolbar back tap.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeSessionListener != null)
                    homeSessionListener.onSessionUpdated(getSession(TransferActivity.this), null, "1", "2");
                if (tertiarySessionListener != null)
                    tertiarySessionListener.onSessionUpdated(getSession(TransferActivity.this), null, "1", "2");
                if (helper != null)
                    helper.reset("0", "0", "0");
                if (quinarySessionListener != null)
                    quinarySessionListener.onSessionUpdated(getSession(TransferActivity.this), null, "1", "2");
                onBackPressed();
            }
        });
        inputLayoutAmt = findViewById(R.id.input_layout_amount);
        amount = findViewById(R.id.input_amt);
        inputLayoutAadhar = findViewById(R.id.input_layout_proof);
        aadhar = findViewById(R.id.input_proof);
        inputLayoutPincode = findViewById(R.id.input_layout_pincode);
        pincode = findViewById(R.id.input_pincode);
        payto = findViewById(R.id.name);
        bankname = findViewById(R.id.bankname);
        acname = findViewById(R.id.acname);
        acno = findViewById(R.id.acno);
        ifsc = findViewById(R.id.ifsc);
        // An extra that is not a String makes its cast throw. The exception is only printed, which
        // leaves the remaining labels unset and skips fetchLocation.
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Extras are read by their AppConstants keys; a key that is absent gives null, and
                // the matching label then reads, for example, "Bank : null".
                keyid = (String) bundle.get(AppConstants.ID_KEY);
                bank = (String) bundle.get(AppConstants.BANK_KEY);
                accountName = (String) bundle.get(AppConstants.ACCOUNT_NAME_KEY);
                accountNumber = (String) bundle.get(AppConstants.ACCOUNT_NUMBER_KEY);
                ifscCode = (String) bundle.get(AppConstants.IFSC_KEY_TWO);
                customerCode = (String) bundle.get(AppConstants.CUSTOMER_KEY);
                // The "Paying to" line and the account name label both show the value read into
                // accountName.
                payto.setText("Paying to \n" + accountName);
                bankname.setText("Bank : " + bank);
                acname.setText("A/C Name : " + accountName);
                acno.setText("A/C Number : " + accountNumber);
                ifsc.setText("IFSC Code : " + ifscCode);
                // Location is requested only when extras were present, so opening the screen
                // without them never asks for permission.
                fetchLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rg = findViewById(R.id.radiogroup);
        rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The imps radio stores mode "2" and the neft radio stores "1"; another id leaves
                // the current mode unchanged.
                if (checkedId == R.id.imps) {
                    setTransferMode(TransferActivity.this, "2");
                } else if (checkedId == R.id.neft) {
                    setTransferMode(TransferActivity.this, "1");
                }
            }
        });
        rgp = findViewById(R.id.radiogroupproof);
        rgp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A single EditText serves both proof kinds; only its hint and the stored proof
                // type change, and text already typed stays in the field.
                if (checkedId == R.id.pan) {
                    setProofType(TransferActivity.this, "1");
                    getProofInput(TransferActivity.this).setHint(getResources().getString(R.string.imps_pan));
                } else if (checkedId == R.id.aadhaar) {
                    setProofType(TransferActivity.this, "2");
                    getProofInput(TransferActivity.this).setHint(getResources().getString(R.string.imps_aadhaar));
                }
            }
        });
        // Both buttons share the activity's onClick, which tells them apart by view id.
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        findViewById(R.id.btn_refersh).setOnClickListener(this);
        // validate the fields while typing
        aadhar.addTextChangedListener(new TransferActivity.FieldTextWatcher(aadhar));
        pincode.addTextChangedListener(new TransferActivity.FieldTextWatcher(pincode));
        amount.addTextChangedListener(new TransferActivity.FieldTextWatcher(amount));
    }

    // checks the location permissions and requests them when missing
    public final boolean checkLocationPermission() {
        // Returns true only when both fine and coarse location are granted. Otherwise it asks for
        // both in one request with code 1, which onRequestPermissionsResult handles, and returns
        // false so the caller does nothing for now.
        try {
            if (PermissionChecker.checkSelfPermission(TransferActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        1);
                return false;
            } else if (PermissionChecker.checkSelfPermission(TransferActivity.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Coarse is checked only after fine has passed, and it is requested together with
                // fine so that both arrive in the same result arrays.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        1);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            // A failure during the permission check counts as not granted.
            return false;
        }
    }

    // getlocation mehtod
    public final void fetchLocation() {
        // Proceeds only with permission and a network connection. When the device is offline
        // nothing changes, so the buttons keep whatever visibility they had.
        try {
            if (checkLocationPermission()) {
                LocationTracker gps = new LocationTracker(context);
                // check if connection available or not
                if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                    if (gps.canGetLocation()) // gps enabled
                    {
                        //getting latitude
                        double mylatitude = gps.getLatitude(); // returns latitude
                        //getting longitude
                        double mylongitude = gps.getLongitude();
                        float locationAccuracy = gps.getAccuracy();
                        // The numbers become text through string concatenation, so 12.5 becomes
                        // "12.5" and a float accuracy of 15 becomes "15.0".
                        latitude = mylatitude + "";
                        longitude = mylongitude + "";
                        accuracy = locationAccuracy + "";
                        coordinates = mylatitude + "," + mylongitude + "," + locationAccuracy;
                        if (AppConstants.DEBUG_LOGGING)
                            Log.e("lat", latitude);
                        if (AppConstants.DEBUG_LOGGING)
                            Log.e("long", longitude);
                        if (AppConstants.DEBUG_LOGGING)
                            Log.e("accuracy", accuracy);
                        if (AppConstants.DEBUG_LOGGING)
                            Log.e("pin", pin);
                        // A stored fix shows the transfer button and hides refresh; the branch
                        // below does the opposite.
                        findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_refersh).setVisibility(View.GONE);
                    } else {
                        // Can't get Location
                        settelmenttype = "address";
                        // Without a readable fix the user can only tap refresh, and the dialog
                        // offers a shortcut to the location settings.
                        findViewById(R.id.btn_transfer).setVisibility(View.GONE);
                        findViewById(R.id.btn_refersh).setVisibility(View.VISIBLE);
                        showGpsDialog();
                    }
                }
            }
        } catch (Exception e) {
            // On any failure, coordinates keeps its previous value, which is empty if no fix has
            // ever been stored.
            settelmenttype = "address";
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // onClick mehtod
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_transfer:
                    // initiate transfer process when user clicks on button
                    try {
                        // The checks run in order: beneficiary id, then the three validators, then
                        // a stored location. Because && short-circuits, only the first validator
                        // that fails sets its error and takes focus, and an empty coordinates
                        // string makes the tap do nothing.
                        if (keyid != null) {
                            if (validateProof() && validatePincode() && validateAmount()) {
                                if (coordinates != null && coordinates.length() != 0) {
                                    // The confirmation dialog is titled with the account number
                                    // and shows the name, the number and the trimmed amount.
                                    new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                            .setTitleText(accountNumber)
                                            .setContentText(accountName + "( " + accountNumber + " ) <br/>  Amount " + amount.getText().toString().trim())
                                            .setCancelText(context.getString(R.string.cancel))
                                            .setConfirmText(context.getString(R.string.confirm))
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog dialog) {
                                                    dialog.dismiss();
                                                    // Clearing the amount fires its text watcher, which
                                                    // runs validateAmount on the empty field and shows
                                                    // the amount-required error.
                                                    getAmountInput(TransferActivity.this).setText("");
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog dialog) {
                                                    dialog.dismiss();
                                                    // Every value is read again when the user confirms,
                                                    // so edits made while the dialog was open are the
                                                    // ones sent.
                                                    triggerTransfer(TransferActivity.this,
                                                            getAmountInput(TransferActivity.this).getText().toString().trim(),
                                                            getBeneficiaryId(TransferActivity.this),
                                                            getTransferMode(TransferActivity.this),
                                                            getProofType(TransferActivity.this),
                                                            getProofInput(TransferActivity.this).getText().toString().trim(),
                                                            getPincodeInput(TransferActivity.this).getText().toString().trim(),
                                                            getLocationString(TransferActivity.this)
                                                    );
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_refersh:
                    // try to get the location again
                    try {
                        // When permission is still missing, this asks for it again through
                        // checkLocationPermission.
                        fetchLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + " onck");
            CrashLogger.getInstance().recordException(e);
        }
    }

    // onRequestPermissionsResult  mehtod
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Only request code 1, the code used by checkLocationPermission, is handled; any other
        // code is ignored.
        switch (requestCode) {
            case 1:
                try {
                    // Both location permissions start as granted so that a permission missing
                    // from the result arrays still gets a value and the lookups below never unbox
                    // null. A request the user dismisses can arrive with empty arrays, in which
                    // case location is fetched.
                    Map<String, Integer> perms = new HashMap<>();
                    perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Location is fetched only when both fine and coarse are granted. Any denial
                    // shows an indefinite snackbar whose action opens this app's settings
                    // page.
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchLocation();
                    } else {
                        Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE)
                                .setAction("Show", new OnClickListener() {
                                    public void onClick(View view) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                } catch (Exception e) {
                    CrashLogger.getInstance().log(TAG);
                    CrashLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Receives both the transfer response and the login response started by refreshBalance,
     * because both requests pass this activity as their listener.
     */
    @Override
    public void onResult(String transactionStatus, String message) {
        try {
            // The spinner is closed before any branch is taken, so it closes for every status. A
            // null status throws on equals, and the catch below logs it.
            dismissProgress();
            if (!transactionStatus.equals("SUCCESS")) {
                // "EKO" is handled as a completed transfer: a success dialog, cleared fields, a
                // login request and a cleared cache.
                if (transactionStatus.equals("EKO")) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.summary))
                            .setContentText(message)
                            .show();
                    // Each setText("") fires that field's watcher, so the proof, pincode and
                    // amount errors appear on the now empty form.
                    aadhar.setText("");
                    pincode.setText("");
                    amount.setText("");
                    refreshBalance();
                    CacheManager.getInstance(context).clear();
                } else if (transactionStatus.equals("PENDING")) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.summary))
                            .setContentText(message)
                            .show();
                } else if (transactionStatus.equals("FAILED")) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(transactionStatus)
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(transactionStatus)
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * The soft input mode changes only when the view actually accepts focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing check keeps a second call from showing the dialog again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when nothing is showing, which is why onResult can call it for every response.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One instance is attached to each input and keeps that view, so onTextChanged can pick the
     * validator by the view's id. Validation runs on every character, for example typing "1234"
     * into the pincode shows the too-short error until a sixth character is typed.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each validator runs inside its own try, so a validator exception, such as a number
            // format error from a non-numeric amount, is logged and does not break typing.
            switch (view.getId()) {
                case R.id.input_proof:
                    try {
                        runProofValidation(TransferActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pincode:
                    try {
                        runPincodeValidation(TransferActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amt:
                    try {
                        runAmountValidation(TransferActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG + " ON_TEXTCH");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Returns false and focuses the proof field on the first failed check. A proof type other than
     * "1" or "2" passes without any check.
     */
    public final boolean validateProof() {
        // Aadhaar input must be non-empty, pass Validator.isValidAadhaar and be at least 12
        // characters after trimming; each failure sets its own error text.
        if (prooftype.equals("2")) {
            if (aadhar.getText().toString().trim().length() < 1) {
                inputLayoutAadhar.setError(getString(R.string.err_msg_aadhaar));
                focusView(aadhar);
                return false;
            } else if (!Validator.isValidAadhaar(aadhar.getText().toString().trim())) {
                inputLayoutAadhar.setError(getString(R.string.err_msg_v_aadhaar));
                focusView(aadhar);
                return false;
            } else if (aadhar.getText().toString().trim().length() < 12) {
                inputLayoutAadhar.setError(getString(R.string.err_msg_v_aadhaar));
                focusView(aadhar);
                return false;
            } else {
                // setErrorEnabled(false) removes an earlier error once the input passes.
                inputLayoutAadhar.setErrorEnabled(false);
            }
        } else if (prooftype.equals("1")) {
            // Pan input must be non-empty and pass Validator.isValidPan; no length check is made
            // here.
            if (aadhar.getText().toString().trim().length() < 1) {
                inputLayoutAadhar.setError(getString(R.string.err_msg_pan));
                focusView(aadhar);
                return false;
            } else if (!Validator.isValidPan(aadhar.getText().toString().trim())) {
                inputLayoutAadhar.setError(getString(R.string.err_msg_v_pan));
                focusView(aadhar);
                return false;
            } else {
                inputLayoutAadhar.setErrorEnabled(false);
            }
        }
        // Reached only when no check failed.
        return true;
    }

    /**
     * Only length is checked: "56001" has 5 characters and fails with the invalid message, while
     * "560001" passes. There is no upper bound and no digit check here.
     */
    public final boolean validatePincode() {
        try {
            if (pincode.getText().toString().trim().length() < 1) {
                inputLayoutPincode.setError(getString(R.string.err_msg_pincode));
                focusView(pincode);
                return false;
            } else if (pincode.getText().toString().trim().length() <= 5) {
                inputLayoutPincode.setError(getString(R.string.err_msg_v_pincode));
                focusView(pincode);
                return false;
            } else {
                inputLayoutPincode.setErrorEnabled(false);
            }
        } catch (Exception e) {
            // An exception is recorded and treated as invalid, so the transfer does not go ahead.
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * The trimmed amount must be non-empty, at least the minimum from TransferLimits.minimum and
     * at most the limit from session.getEkoLimit(); both bounds are parsed anew on each call.
     */
    public final boolean validateAmount() {
        if (amount.getText().toString().trim().length() < 1) {
            inputLayoutAmt.setError(getString(R.string.err_amt));
            focusView(amount);
            return false;
        } else if (Double.parseDouble(amount.getText().toString().trim()) < Double.parseDouble(TransferLimits.minimum.getMinimum())) {
            inputLayoutAmt.setError("    " + TransferLimits.minimum.getMinimumMessage());
            focusView(amount);
            return false;
        } else if (Double.parseDouble(amount.getText().toString().trim()) > Double.parseDouble(session.getEkoLimit())) {
            inputLayoutAmt.setError(getString(R.string.err_amt_valid));
            focusView(amount);
            return false;
        } else {
            inputLayoutAmt.setErrorEnabled(false);
        }
        return true;
    }

    // shows a dialog that leads to the location settings
    public final void showGpsDialog() {
        // Opened by fetchLocation when location is permitted but no fix can be read.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getApplicationContext().getResources().getString(R.string.gpssetting));
        builder.setMessage(getApplicationContext().getResources().getString(R.string.gps_enable));
        // The dialog cannot be dismissed by tapping outside it; its only button leads to the
        // device location settings.
        builder.setCancelable(false);
        builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Started with request code 1, the same number the permission request uses.
                startActivityForResult(intent, 1);
            }
        });
        builder.show();

    }

    // sends a login request with the stored credentials
    public final void refreshBalance() {
        // Sends nothing when offline and shows a warning dialog instead.
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                // Parameter names and values both come from SessionPrefs, so the request is made
                // with the credentials of the stored session.
                params.put(session.getUserIdParam(), session.getUserName());
                params.put(session.getPasswordParam(), session.getUserPass());
                params.put(session.getIpAddressParam(), session.getDeviceId());
                params.put(session.getFormatParam(), session.getJsonFileParam());
                LoginHandler.getInstance(context)
                        .sendLoginRequest(responseListener, session.getUserName(), session.getUserPass(),
                                true, session.getDomain() + session.getV5() + session.getUserLogins(), params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    // sends the transfer request
    public final void submitTransfer(String amount, String beneficiaryId, String transferMode, String proofType, String proof, String pincode, String locationString) {
        // Shows a spinner and posts the transfer when online, otherwise shows the same offline
        // warning as refreshBalance.
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                // The message is set before the dialog is shown, so the spinner appears with the
                // wait text already in place.
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // The beneficiary key joins beneficiary id, customer code, transfer mode, proof type,
                // proof and pincode with underscores, e.g. id "17", mode "2", proof type "1" gives
                // "17_<customerCode>_2_1_<proof>_<pincode>". Any value that itself contains an
                // underscore makes the key ambiguous to split.
                String beneficiaryKey = beneficiaryId + "_" + customerCode + "_" + transferMode + "_" + proofType + "_" + proof + "_" + pincode;
                Map<String, String> params = new HashMap<>();
                params.put(session.getApiParam(), session.getApiToken());
                params.put(session.getMobileNumberParam(), session.getCustomerId());
                // The fixed code "89" is sent with every transfer request from this screen.
                params.put(session.getCodeParam(), "89");
                params.put(session.getAmtParam(), amount);
                // keyid is sent here on its own, and the beneficiaryId argument, which the confirm
                // handler also reads from keyid, starts the key below.
                params.put(session.getField1Param(), keyid);
                params.put(session.getField2Param(), beneficiaryKey);
                params.put(session.getFormatParam(), session.getJsonFileParam());
                // Responses return through responseListener, which is this activity, so the result
                // lands in onResult.
                ApiClient.getInstance(context).post(responseListener, session.getDomain()
                        + session.getV5() + session.getEkoRecharge(), params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + " ONRECHCALL");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Each static accessor reads or writes a field of the activity passed in, so the anonymous
     * listeners can reach state through an explicit activity reference.
     */
    public static SessionPrefs getSession(TransferActivity context) {
        return context.session;
    }

    public static String getTransferMode(TransferActivity context) {
        return context.type;
    }

    public static boolean runProofValidation(TransferActivity context) {
        return context.validateProof();
    }

    /**
     * Stores the mode that the next confirmed transfer will send and returns that same value.
     */
    public static String setTransferMode(TransferActivity context, String transferMode) {
        context.type = transferMode;
        return transferMode;
    }

    public static boolean runPincodeValidation(TransferActivity context) {
        return context.validatePincode();
    }

    public static boolean runAmountValidation(TransferActivity context) {
        return context.validateAmount();
    }

    public static String getProofType(TransferActivity context) {
        return context.prooftype;
    }

    /**
     * Stores the proof type, which changes the checks validateProof runs on the next keystroke or
     * transfer tap.
     */
    public static String setProofType(TransferActivity context, String proofType) {
        context.prooftype = proofType;
        return proofType;
    }

    /**
     * Returns the shared proof EditText, used for both its hint and its text.
     */
    public static EditText getProofInput(TransferActivity context) {
        return context.aadhar;
    }

    public static EditText getAmountInput(TransferActivity context) {
        return context.amount;
    }

    public static String getBeneficiaryId(TransferActivity context) {
        return context.keyid;
    }

    public static EditText getPincodeInput(TransferActivity context) {
        return context.pincode;
    }

    public static String getLocationString(TransferActivity context) {
        return context.coordinates;
    }

    /**
     * Passes every argument on to submitTransfer unchanged.
     */
    public static void triggerTransfer(TransferActivity context, String amount, String beneficiaryId, String transferMode, String proofType, String proof, String pincode, String locationString) {
        context.submitTransfer(amount, beneficiaryId, transferMode, proofType, proof, pincode, locationString);
    }

}
