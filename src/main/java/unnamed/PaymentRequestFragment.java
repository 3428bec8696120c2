/*
 * Runs the payment request screen from loading to submission. onCreate sets up the shared progress
 * dialog, session prefs, bank helper and listener, and these must exist before any fetch, submit
 * or reply handling runs. onCreateView binds the views and either requests the payment mode and
 * bank lists or binds the copies already held in DownlineStore; the spinner listeners then turn
 * the chosen names into paymentMode, paymentId, bankName and bankId. The submit button checks the
 * fields, asks for confirmation and posts the request with the slip bitmap from the crop flow.
 * Every server reply comes back to onResult, which closes the progress dialog and updates the
 * screen.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.brisania.R;
import com.brisania.cropper.CropImage;
import com.brisania.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Form for sending a payment request: pick a payment mode and bank, enter an amount and a remark,
 * and optionally attach a cropped slip image. Server replies arrive through onResult, which is
 * keyed on the type string the request helpers pass back.
 */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public static final String TAG = PaymentRequestFragment.class.getSimpleName();
    /**
     * Sent as the type parameter and shown in the confirmation subtitle; it stays "main" unless
     * the separate DMR balance preference is "true" and the user picks the DMR radio button.
     */
    public String requestType = "main";
    public CoordinatorLayout coordinatorLayout;
    public EditText amountInput, infoInput;
    public TextView amountErrorText, infoErrorText;
    public Button submitButton;
    /**
     * Holds the spinner's displayed text, placeholder included, and stays null until the payment
     * mode spinner first reports a selection.
     */
    public String paymentMode = null;
    public String bankName = null;
    /**
     * Filled by the payment mode spinner listener through bankHelper, and only once
     * paymentModeList is bound; validatePaymentId rejects it while empty.
     */
    public String paymentId = "";
    /**
     * Set from the bank spinner listener and reset to "" whenever the placeholder entry is
     * selected.
     */
    public String bankId = "";
    public Spinner paymentModeSpinner, bankSpinner;
    public ArrayList<String> paymentModeList, bankList;
    public BankHelper bankHelper;
    public ProgressDialog progressDialog;
    /**
     * Always placed at index 0 of paymentModeList, so the first spinner entry is never a real
     * mode.
     */
    public String selectPaymentModeText = "Select PaymentMode";
    /**
     * Index 0 of bankList; the bank listener compares against it to tell the placeholder from a
     * real bank.
     */
    public String selectBankText = "Select Bank";
    public ImageView slipImage;
    /**
     * Points to this fragment from onCreate onward, so every request posted here reports back to
     * onResult.
     */
    public ResponseListener responseListener;
    public Activity activity = null;
    /**
     * The last cropped slip; null means encodeSlip sends an empty string for the slip parameter.
     */
    public Bitmap slipBitmap = null;
    public View rootView;
    public LinearLayout dmrLayout;
    public RadioButton mainRadio, dmrRadio;
    public RadioGroup radioGroup;
    public Context appContext;
    public SessionPrefs sessionManager;

    /**
     * Returns true only when a real mode is chosen; otherwise it shows a warning dialog and
     * returns false, and an exception (for example activity still null) is printed and also gives
     * false.
     */
    public final boolean validatePaymentMode() {
        try {
            // This compares against a literal that must equal selectPaymentModeText, the
            // placeholder at index 0 of the spinner. A paymentMode still null because no list was
            // ever bound gets the same dialog.
            if (paymentMode == null || paymentMode.equals("Select PaymentMode")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checked after the mode so the user sees the mode warning first; an empty id means no id was
     * looked up for the current selection.
     */
    public final boolean validatePaymentId() {
        try {
            if (paymentId == null || paymentId.equals("")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment_id))
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Request code 1 is the one checkPermissions uses. Both permissions start out as
            // granted, and then each reported result overwrites its entry, pairing permissions[i]
            // with grantResults[i].
            if (requestCode == 1) {
                Map<String, Integer> PermissionResult = new HashMap<String, Integer>();
                PermissionResult.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                PermissionResult.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    PermissionResult.put(permissions[i], grantResults[i]);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cropper's result is handled here; other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, because the error branch also
            // needs result.getError() for its message.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                slipImage.setVisibility(View.VISIBLE);
                slipImage.setImageURI(result.getUri());
                // The decoded bitmap is taken back from the ImageView, so submit can encode it
                // later without reading the URI again.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) slipImage.getDrawable();
                slipBitmap = bitmapDrawable.getBitmap();
            } else if (resultCode == 204) { // the cropper's error result
                Toast.makeText(getActivity(), getResources().getString(R.string.something) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * If either permission is missing, both are requested together with code 1 and false is
     * returned. The cropper therefore does not open on that tap, and the user must tap again after
     * granting.
     */
    public final boolean checkPermissions() {
        try {
            if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            } else if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Both the submit and slip buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.btn_payment_request:
                    try {
                        // The && chain stops at the first failing check, so only that check's
                        // message is shown and the later checks are skipped.
                        if (validatePaymentMode() && validatePaymentId() && validateAmount() && validateInfo()) {
                            // Nothing is sent yet; the dialog summarises mode, bank and amount,
                            // and only Continue triggers submitPayment.
                            new MaterialDialogBuilder.MaterialDialogBuilderImpl(getActivity())
                                    .setIcon(getResources().getDrawable(R.drawable.ic_rupee_circle))
                                    .setTitle(submitButton.getText().toString().trim())
                                    .setSubtitle("Type : " + requestType)
                                    .setMessage("Mode : " + paymentMode + "\nBank : " + bankName + "\nAmount : " + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeClickListener(new MaterialDialogBuilder.NegativeClickListener() {
                                        @Override
                                        public void onClick(View v, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                        @Override
                                        public void onClick(final View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Amount and remark are read again when Continue is
                                            // tapped, so edits made while the dialog was open are
                                            // what gets sent.
                                            submitPayment(bankId, amountInput.getText().toString().trim(), infoInput.getText().toString().trim(), paymentId, slipBitmap);
                                            // The keyboard is hidden using the window token of the
                                            // tapped dialog button.
                                            if (infoInput != null) {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                            }
                                        }
                                    }).build()
                                    .show();

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.btn_slip:
                    try {
                        // The slip picker requires the same field checks as submit, plus both
                        // permissions, before the cropper starts.
                        if (validatePaymentMode() && validatePaymentId() && validateAmount() && validateInfo() && checkPermissions()) {
                            // The cropper reports back through onActivityResult with
                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                            CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(appContext, this);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Posts the API token and format parameters to the pay-mode endpoint. It relies on
     * progressDialog and sessionManager having been created in onCreate.
     */
    public void fetchPaymentModes() {
        try {
            // check for Internet Status
            if (NetworkUtil.ConnectionChecker.isConnected(activity)) {
                // Collecting payment mode details
                // Showing progress dialog before making the request
                progressDialog.setMessage("Please wait Loading.....");
                // The progress dialog is not cancelable, so it stays up until onResult calls
                // dismissProgress.
                showProgress();
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put(sessionManager.getApiParam(), sessionManager.getApiToken());
                requestParams.put(sessionManager.getFormatParam(), sessionManager.getJsonFileParam());

                ApiRequester paymentModeApi = ApiRequester.getInstance(activity);
                // The reply comes back as type "MODE", which clears FETCH_PAYMENT_MODES so later
                // views bind the stored list instead of fetching again.
                paymentModeApi.post(responseListener, sessionManager.getDomain() + sessionManager.getV5() + sessionManager.getUserPayMode(), requestParams);
            } else {
                // Offline: only a warning is shown, and FETCH_PAYMENT_MODES stays true, so the
                // next onCreateView tries the fetch again.
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * The dialog is dismissed before branching, so every reply type, including errors and ELSE,
     * releases the non-cancelable progress dialog. ELSE does nothing more, and any unrecognised
     * type gets the generic server message.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            // dismiss the dialog showing transactions in progress
            dismissProgress();

            if (type.equals("PAY")) {
                // The shared store is static and may be unset, so it is only updated when present.
                PreferenceStore preferenceStore = AppConstants.PRIMARY_PREFERENCE_STORE;
                if (preferenceStore != null) {
                    preferenceStore.update(null, null, null);
                }

                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
                // After updating fields set fields blank
                amountInput.setText("");
                infoInput.setText("");

                // Rebinding both adapters puts the spinners back on their placeholder entries
                // after a successful request.
                populatePaymentModes();
                populateBanks();

                // The old slip is cleared, so the next submit sends a slip only if a new one is
                // cropped.
                slipImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_transparent));
                slipImage.setVisibility(View.GONE);
                slipBitmap = null;
            } else if (type.equals("MODE")) {
                // The flag is cleared before binding, so later views use the stored list; binding
                // shows whatever DownlineStore.paymentModes holds at this point.
                AppConstants.FETCH_PAYMENT_MODES = false;
                populatePaymentModes();
            } else if (type.equals("BANK")) {
                // Same pattern for banks: clear FETCH_BANKS, then bind DownlineStore.banks.
                AppConstants.FETCH_BANKS = false;
                populateBanks();
            } else if (type.equals("FAILED")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (type.equals("ELSE")) {
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Stores the host activity early, because onCreateView and the validators use the activity
     * field instead of calling getActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Compresses as JPEG at quality 80 and Base64-encodes it with NO_WRAP, so the form value has
     * no line breaks. A null bitmap, or a failure during encoding, gives "".
     */
    public String encodeSlip(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
            } else {
                return "";
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * The isShowing check makes repeated calls harmless, for example when a reply arrives for a
     * request that never showed the dialog.
     */
    public final void dismissProgress() {
        // dismiss the dialog showing transactions in progress
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds the placeholder followed by each bank name at index i+1; for banks [A, B] the list is
     * [Select Bank, A, B]. A null or empty DownlineStore.banks, or a missing activity, leaves the
     * current adapter unchanged.
     */
    public final void populateBanks() {
        try {
            if (activity != null) {
                if (DownlineStore.banks != null && DownlineStore.banks.size() > 0) {
                    bankList = new ArrayList<String>();
                    bankList.add(0, selectBankText);
                    for (int i = 0, j = 1; i < DownlineStore.banks.size(); i++, j++) {
                        bankList.add(j, DownlineStore.banks.get(i).getBankName());
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_list_item_1, bankList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    bankSpinner.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the objects that the fetch, submit and reply methods share. The soft input mode is
     * set through getActivity, so the fragment must already be attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        responseListener = this;
        appContext = getActivity();
        activity = getActivity();
        sessionManager = new SessionPrefs(getActivity());
        bankHelper = new BankHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it; only dismissProgress closes it, normally
        // from onResult.
        progressDialog.setCancelable(false);
    }

    /**
     * Mirrors fetchPaymentModes but posts to the bank-sites endpoint; the reply handled as "BANK"
     * clears FETCH_BANKS.
     */
    public final void fetchBanks() {
        try {
            // check for Internet Status
            if (NetworkUtil.ConnectionChecker.isConnected(activity)) {
                // Collecting bank details
                // Showing progress dialog before making the request
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put(sessionManager.getApiParam(), sessionManager.getApiToken());
                requestParams.put(sessionManager.getFormatParam(), sessionManager.getJsonFileParam());

                ApiRequester bankApi = ApiRequester.getInstance(activity);
                bankApi.post(responseListener, sessionManager.getDomain() + sessionManager.getV5() + sessionManager.getUserBankSites(), requestParams);
            } else {
                // Internet is not available display a Alert dialog
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Same construction as populateBanks: placeholder at 0, then each mode name at i+1; with
     * nothing stored, the spinner keeps its previous adapter.
     */
    public final void populatePaymentModes() {
        try {
            if (activity != null) {
                if (DownlineStore.paymentModes != null && DownlineStore.paymentModes.size() > 0) {
                    paymentModeList = new ArrayList<String>();
                    paymentModeList.add(0, selectPaymentModeText);
                    for (int i = 0, j = 1; i < DownlineStore.paymentModes.size(); i++, j++) {
                        paymentModeList.add(j, DownlineStore.paymentModes.get(i).getPaymentModeName());
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_list_item_1, paymentModeList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    paymentModeSpinner.setAdapter(dataAdapter);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Every request value comes from the arguments except requestType, which is read from the
     * field when the call runs. The slip goes under the literal key "slip", as "" when no bitmap
     * was cropped.
     */
    public final void submitPayment(String bankId, String amount, String info, String paymentId, Bitmap scanbitmap) {
        try {
            // check for Internet Status
            if (NetworkUtil.ConnectionChecker.isConnected(activity)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // Encoding happens after the progress dialog is shown, so a large bitmap's
                // compression happens while the dialog is already up.
                String encodedImageData = encodeSlip(scanbitmap);
                // Collecting payment request details
                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put(sessionManager.getApiParam(), sessionManager.getApiToken());
                requestParams.put(sessionManager.getAmountParam(), amount);
                requestParams.put(sessionManager.getPaymentModeIdParam(), paymentId);
                requestParams.put(sessionManager.getBankIdParam(), bankId);
                requestParams.put(sessionManager.getTypeParam(), requestType);
                requestParams.put(sessionManager.getPaymentInfoParam(), info);
                requestParams.put("slip", encodedImageData);
                requestParams.put(sessionManager.getFormatParam(), sessionManager.getJsonFileParam());
                ApiClient paymentSubmitApi = ApiClient.getInstance(activity);
                paymentSubmitApi.post(responseListener, sessionManager.getDomain() + sessionManager.getV5() + sessionManager.getUserPayReq(), requestParams);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Uses the activity field, which onAttach and onCreate have set before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedinstancestate) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinator);

        amountInput = rootView.findViewById(R.id.input_amount);
        amountErrorText = rootView.findViewById(R.id.errorinputAmount);
        infoInput = rootView.findViewById(R.id.input_info);
        infoErrorText = rootView.findViewById(R.id.errorinputInfo);
        submitButton = rootView.findViewById(R.id.btn_payment_request);
        paymentModeSpinner = rootView.findViewById(R.id.select_paymentmode);
        bankSpinner = rootView.findViewById(R.id.select_bank);

        // FETCH_PAYMENT_MODES and FETCH_BANKS decide between fetching from the server and binding
        // the cached DownlineStore lists. The "MODE" and "BANK" replies clear them, so each list
        // is fetched once.
        if (AppConstants.FETCH_PAYMENT_MODES) {
            fetchPaymentModes();
        } else {
            populatePaymentModes();
        }
        if (AppConstants.FETCH_BANKS) {
            fetchBanks();
        } else {
            populateBanks();
        }

        dmrLayout = rootView.findViewById(R.id.dmr_view);
        radioGroup = rootView.findViewById(R.id.radiogroupdmr);
        mainRadio = rootView.findViewById(R.id.main);
        dmrRadio = rootView.findViewById(R.id.dmr);

        // The DMR choice is offered only when this preference is exactly "true"; otherwise the
        // radio group has no listener and requestType stays "main".
        String dmr = sessionManager.getSeparateDmrBalance();
        if (dmr.equals("true")) {
            dmrLayout.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.main) {
                        requestType = "main";

                    } else if (checkedId == R.id.dmr) {
                        requestType = "dmr";
                    }
                }
            });
        }


        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int postion, long id) {
                try {
                    paymentMode = paymentModeSpinner.getSelectedItem().toString();
                    if (paymentModeList != null) {
                        paymentId = bankHelper.getPaymentModeId(getActivity(), paymentMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashLogger.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int postion, long id) {
                try {
                    bankName = bankSpinner.getSelectedItem().toString();

                    if (bankList != null && !bankName.equals(selectBankText)) {
                        bankId = bankHelper.getBankId(activity, bankName);
                    } else {
                        bankId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both buttons route to onClick, where each is told apart by its id.
        View imageCaptureButton = rootView.findViewById(R.id.btn_slip);
        imageCaptureButton.setOnClickListener(this);
        slipImage = rootView.findViewById(R.id.slip_img);
        slipImage.setVisibility(View.GONE);
        Button paymentSubmitButton = rootView.findViewById(R.id.btn_payment_request);
        paymentSubmitButton.setOnClickListener(this);

        // revalidate the fields as the user types
        amountInput.addTextChangedListener(new AmountInfoWatcher(amountInput));
        infoInput.addTextChangedListener(new AmountInfoWatcher(infoInput));

        return rootView;
    }

    /**
     * The isShowing guard stops a second show when a fetch or submit starts while the dialog is
     * already up.
     */
    public final void showProgress() {
        // show the dialog showing transactions in progress
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only checks for a non-blank amount after trimming, so any typed text passes, "0" included.
     * On failure it shows the error text and moves focus, which brings up the keyboard.
     */
    public final boolean validateAmount() {
        try {
            // Check for a valid amount.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountErrorText.setText(getString(R.string.err_msg_amountp));
                amountErrorText.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                amountErrorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Same rule as validateAmount, applied to the remark field: blank after trimming fails, any
     * other text passes.
     */
    public final boolean validateInfo() {
        try {
            // Check for a valid remark.
            if (infoInput.getText().toString().trim().length() < 1) {
                infoErrorText.setText(getString(R.string.err_v_msg_info));
                infoErrorText.setVisibility(View.VISIBLE);
                focusView(infoInput);
                return false;
            } else {
                infoErrorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One watcher class serves both inputs and uses the id of the view it was given to choose
     * which field to recheck.
     */
    public class AmountInfoWatcher implements TextWatcher {
        public View view;

        public AmountInfoWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            validateAmount();
                        } else {
                            amountErrorText.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_info:
                        if (!infoInput.getText().toString().trim().isEmpty()) {
                            validateInfo();
                        } else {
                            infoErrorText.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
        }
    }
}
