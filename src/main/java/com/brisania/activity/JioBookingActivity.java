/*
 * Runs a booking form that sends a phone number, OTP, name, address, pincode and amount to a
 * server, and shows the server's terms page in a WebView. The getotp button validates the number
 * and calls requestOtp. The validateotp button checks the OTP and calls verifyOtp. Both replies
 * reach onResult, which on "S" locks the OTP field and reveals the recharge button. The recharge
 * button runs seven validators in order, asks for confirmation, then submitRecharge posts the
 * form; its reply reaches onRechargeResponse, which stores the new balance and shows a status
 * dialog. One shared ProgressDialog is shown before each request or page load and hidden in each
 * callback.
 */
package com.brisania.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.MaterialDialogBuilder;
import unnamed.NetworkUtil;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.RechargeResponseListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Acts as its own click handler and as the receiver for both kinds of server reply, so all UI
 * state changes after a request happen in onResult or onRechargeResponse.
 */
public class JioBookingActivity extends BaseActivity
        implements View.OnClickListener, RechargeResponseListener, ResponseListener {

    /**
     * Prefix for CrashLogger messages; some catch blocks append a short suffix so the failing step
     * can be told apart in the log.
     */
    private static final String TAG = JioBookingActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate and used to build dialogs and network checks.
     */
    Context context;
    /**
     * Both callback fields point at this activity. submitRecharge passes rechargeCallback so its
     * reply lands in onRechargeResponse, while requestOtp and verifyOtp pass apiCallback so theirs
     * land in onResult.
     */
    RechargeResponseListener rechargeCallback;
    ResponseListener apiCallback;

    /**
     * Supplies the user balance, server domain, API token, request parameter names, booking
     * operator code and default amount; every request map is keyed by names read from here.
     */
    private SessionPrefs session;
    private BankHelper bankHelper;
    /**
     * Single non-cancelable dialog shared by the WebView loads and all three requests;
     * showProgress and hideProgress check isShowing so overlapping callers do not show or dismiss
     * it twice.
     */
    private ProgressDialog progressDialog;

    private EditText numberInput, otpInput, nameInput, addressInput, pincodeInput,amountInput;
    /**
     * Each error TextView pairs with the input of the same stem and is shown only while that input
     * fails its validator.
     */
    private TextView numberError,otpError,nameError,addressError,pincodeError,amountError,marqueeText,
            balanceText;
    /**
     * Its drawable is reused as the icon of every confirmation and result dialog.
     */
    private ImageView icon;

    private Button rechargeButton;
    private Toolbar toolbar;

    private CoordinatorLayout coordinatorLayout;

    private WebView termsWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard stays closed while the layout is inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiobooking);

        context = JioBookingActivity.this;
        rechargeCallback = this;
        apiCallback = this;
        session = new SessionPrefs(context);
        bankHelper = new BankHelper(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinatorjiobooking);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.JIO_PHONE_BOOKING_LABEL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice text is HTML built by the session and rendered through Html.fromHtml.
        marqueeText.setText(Html.fromHtml(session.buildAppNotice()));
        // A TextView marquee only scrolls while the view is selected, so this starts the scrolling
        // notice.
        marqueeText.setSelected(true);
        balanceText = findViewById(R.id.balance);
        // The stored balance is shown through Double.toString, so a balance of 150 appears as the
        // rupee prefix followed by "150.0".
        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(
                session.getUserBalance()).toString());
        icon = findViewById(R.id.icon);

        numberInput = findViewById(R.id.input_number);
        // Gives the number field focus first; this may switch the keyboard mode to visible, which
        // the later reset undoes.
        focusAndShowKeyboard(numberInput);
        numberError = findViewById(R.id.errorNumber);

        otpInput = findViewById(R.id.input_otp);
        otpError = findViewById(R.id.errorotp);

        nameInput = findViewById(R.id.input_name);
        nameError = findViewById(R.id.errorname);

        addressInput = findViewById(R.id.input_address);
        addressError = findViewById(R.id.erroraddress);

        pincodeInput = findViewById(R.id.input_pincode);
        pincodeError = findViewById(R.id.errorpincode);

        amountInput = findViewById(R.id.input_amount);
        // Prefills the amount from the session; the user can still edit it before the recharge
        // validators read it.
        amountInput.setText(session.getJioBookingAmount());
        amountError = findViewById(R.id.errorinputAmount);

        rechargeButton = findViewById(R.id.recharge);

        // All three buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.getotp).setOnClickListener(this);

        findViewById(R.id.validateotp).setOnClickListener(this);

        findViewById(R.id.recharge).setOnClickListener(this);
        // Hidden until onResult receives "S" for a verified OTP. Showing it earlier would allow
        // a booking without OTP verification.
        findViewById(R.id.recharge).setVisibility(View.GONE);

        // One InputWatcher per field, each holding its own view so onTextChanged knows which
        // validator to run.
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        otpInput.addTextChangedListener(new InputWatcher(otpInput));
        nameInput.addTextChangedListener(new InputWatcher(nameInput));
        addressInput.addTextChangedListener(new InputWatcher(addressInput));
        pincodeInput.addTextChangedListener(new InputWatcher(pincodeInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));

        // Resets the mode to hidden after focusAndShowKeyboard may have set it visible, so the
        // screen opens with the number focused but no keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        termsWebView = (WebView) findViewById(R.id.content);
        // The custom client keeps link clicks inside this WebView and drives the shared progress
        // dialog during page loads.
        termsWebView.setWebViewClient(new TermsWebViewClient());

        termsWebView.getSettings().setLoadsImagesAutomatically(true);
        termsWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The terms page comes from the same server domain the requests use; onPageStarted shows
        // the progress dialog as soon as this load begins.
        termsWebView.loadUrl(session.getDomain()+ "/jiophoneterms");

    }

    /**
     * Ties page loads to the shared progress dialog and keeps navigation inside the embedded view.
     */
    private class TermsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside the WebView
            // instead of handing them to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog that onPageStarted opened; because the dialog is shared, this also
            // closes it if a request is still running.
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start, including redirects and followed links, re-shows the dialog;
            // showProgress ignores the call if it is already up.
            progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
            showProgress();
        }
    }

    /**
     * Validators call this on failure so the first bad field receives focus. The mode switches to
     * always-visible only when requestFocus succeeds, so a view that cannot take focus leaves the
     * keyboard mode unchanged.
     */
    private void focusAndShowKeyboard(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts the booking with the token, number, session operator code, amount, field1, field2 and
     * response format, all keyed by parameter names from the session. When offline it shows a
     * warning and sends nothing, so no progress dialog is left open. The progress dialog stays up
     * until onRechargeResponse runs hideProgress.
     */
    private void submitRecharge(String number,String amount,String op,String field1,String field2) {
        try {

            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<String, String>();
                map.put(session.getApiParam(), session.getApiToken());
                map.put(session.getMobileNumberParam(), number);
                map.put(session.getCodeParam(), session.getJioBookingOp());
                map.put(session.getAmountParam(), amount);
                map.put(session.getField1Param(),field1);
                map.put(session.getField2Param(),field2);
                // Asks the server for the reply format named by the session; the reply is parsed
                // into the ApiResponse that onRechargeResponse receives.
                map.put(session.getFormatParam(),session.getJsonFileParam());
                // Asynchronous; the result arrives in onRechargeResponse, which hides the progress
                // dialog.
                ApiClient.getInstance(context).postRequest(rechargeCallback, session.getDomain()
                        + session.getV5() + session.getUserCall(), map);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The suffix separates this failure from the other logged steps under the same TAG.
            CrashLogger.getInstance().log(TAG + "  oRC");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Guarded because the WebView and a request can both call this while the dialog is already up.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks the trimmed address, so whitespace-only input such as "   " fails. On failure it
     * shows the error, focuses the field and returns false; on success it hides the error. If
     * anything throws, the exception is logged and the method still returns true. The other field
     * validators follow the same pattern.
     */
    private boolean validateAddress() {

        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(addressInput);
                return false;
            }
            addressError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Only checks that the trimmed amount is non-empty; it does not parse the value or check that
     * it is numeric.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            }
            amountError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateAmount");
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Requires a trimmed name of at least one character; the name is later URL-encoded into
     * field2.
     */
    private boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_fullname));
                nameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(nameInput);
                return false;
            }
            nameError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Two checks on the trimmed text: empty input shows err_msg_mobile, and one to nine characters
     * show err_msg_vmobile. For example "98765" (5 characters) is rejected, while "9876543210"
     * (10) passes. There is no upper length limit and no digit check here.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_mobile));
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_msg_vmobile));
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            }

            numberError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Checks the operator code stored in the session, not any form field, and reports a missing
     * code with a dialog instead of an inline error. Unlike the field validators, it returns false
     * if an exception is thrown.
     */
    private boolean validateOperator() {
        try {
            if (session.getJioBookingOp() == null ||
                    session.getJioBookingOp().length() < 1) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateOP");
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Only requires a non-empty trimmed OTP; the real check is the server's reply to verifyOtp.
     */
    private boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            }
            otpError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Accepts any non-empty trimmed pincode; there is no length or digit check here.
     */
    private boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeError.setText(getString(R.string.err_msg_pincode));
                pincodeError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(pincodeInput);
                return false;
            }
            pincodeError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Asks the server to send an OTP to the given number. The reply comes to onResult through
     * apiCallback.
     */
    private void requestOtp(String number) {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<String, String>();
                map.put(session.getApiParam(), session.getApiToken());
                map.put(session.getMobileNumberParam(), number);
                map.put(session.getFormatParam(),session.getJsonFileParam());
                // The dialog shown above stays open until onResult runs hideProgress; the OTP
                // request carries only the token, number and format.
                ApiClient.getInstance(context).post(apiCallback, session.getDomain()
                        + session.getV5() + session.getUserJioPhoneReqOtp(), map);
            } else {

                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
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
     * Sends the number and OTP for checking. onResult treats "S" as verified and reveals the
     * recharge button, and "F" as rejected.
     */
    private void verifyOtp(String num,String otp) {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> map = new HashMap<String, String>();
                map.put(session.getApiParam(), session.getApiToken());
                // The number comes from numberInput as read at the moment of the click, together
                // with the OTP text.
                map.put(session.getMobileNumberParam(), num);
                map.put(session.getOtpParam(),otp);
                map.put(session.getFormatParam(),session.getJsonFileParam());

                // Uses the same post call and callback as requestOtp, so both replies are handled
                // by one onResult and told apart only by their code.
                ApiClient.getInstance(context).post(apiCallback, session.getDomain()
                        + session.getV5() + session.getUserJioPhoneValidateOtp(), map);
            } else {

                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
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
     * Handles the booking reply. Key "RECHARGE" with a non-null response branches on its status.
     * Key "ERROR" shows the raw response_data. Any other key, or "RECHARGE" with a null response,
     * shows the generic server message. A null key or null status throws NullPointerException,
     * which is logged, and no dialog appears.
     */
    @Override
    public void onRechargeResponse(String key, String response_data, ApiResponse response) {

        try {
            // Runs before any branch so the dialog closes whatever the reply is, including replies
            // that throw further down.
            hideProgress();
            if (key.equals("RECHARGE") && response!=null) {

                    // SUCCESS and PENDING get green titles and buttons, FAILED and any other
                    // status get red ones. Every branch shows the number and amount read from the
                    // fields before its OK button clears them.
                    if (response.getStatus().equals("SUCCESS")) {
                        // The balance comes from the response for SUCCESS, PENDING and FAILED, so
                        // a failed booking still refreshes the displayed balance.
                        session.setUserBalance(response.getBalance());
                        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(
                                session.getUserBalance()).toString());
                        new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                .setIcon(icon.getDrawable())
                                .setCancelable(false)
                                .setTitle(response.getStatus())
                                .setTitleColor(R.color.green)
                                .setMessage(AppConstants.JIO_PHONE_KEY + "\n" +
                                        numberInput.getText().toString().trim() + "\n" + AppConstants.RUPEE_PREFIX
                                        + amountInput.getText().toString().trim())
                                .setMessageColor(R.color.black)
                                .setSubtitle(response.getMessage())
                                .setSubtitleColor(R.color.black)
                                .setBackgroundColor(R.color.transparent)
                                .setNegativeButtonText(null)
                                .setPositiveButtonText(getResources().getString(R.string.ok))
                                .setPositiveButtonColor(R.color.green)
                                .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        // Clears the number, amount and OTP for the next booking
                                        // but leaves name, address and pincode filled.
                                        dialog.dismiss();
                                        numberInput.setText("");
                                        amountInput.setText("");
                                        otpInput.setText("");
                                    }
                                })
                                .build()
                                .show();

                    } else if (response.getStatus().equals("PENDING")) {
                        session.setUserBalance(response.getBalance());
                        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(
                                session.getUserBalance()).toString());
                        new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                .setIcon(icon.getDrawable())
                                .setCancelable(false)
                                .setTitle(response.getStatus())
                                .setTitleColor(R.color.green)
                                .setMessage(AppConstants.JIO_PHONE_KEY + "\n" +
                                        numberInput.getText().toString().trim() + "\n" + AppConstants.RUPEE_PREFIX
                                        + amountInput.getText().toString().trim())
                                .setMessageColor(R.color.black)
                                .setSubtitle(response.getMessage())
                                .setSubtitleColor(R.color.black)
                                .setBackgroundColor(R.color.transparent)
                                .setNegativeButtonText(null)
                                .setPositiveButtonText(getResources().getString(R.string.ok))
                                .setPositiveButtonColor(R.color.green)
                                .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        numberInput.setText("");
                                        amountInput.setText("");
                                        otpInput.setText("");
                                    }
                                })
                                .build()
                                .show();
                    } else if (response.getStatus().equals("FAILED")) {
                        session.setUserBalance(response.getBalance());
                        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(
                                session.getUserBalance()).toString());
                        new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                .setIcon(icon.getDrawable())
                                .setCancelable(false)
                                .setTitle(response.getStatus())
                                .setTitleColor(R.color.c_error_red)
                                .setMessage(AppConstants.JIO_PHONE_KEY + "\n" +
                                        numberInput.getText().toString().trim() + "\n" + AppConstants.RUPEE_PREFIX
                                        + amountInput.getText().toString().trim())
                                .setMessageColor(R.color.black)
                                .setSubtitle(response.getMessage())
                                .setSubtitleColor(R.color.black)
                                .setBackgroundColor(R.color.transparent)
                                .setNegativeButtonText(null)
                                .setPositiveButtonText(getResources().getString(R.string.ok))
                                .setPositiveButtonColor(R.color.c_error_red)
                                .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        numberInput.setText("");
                                        amountInput.setText("");
                                        otpInput.setText("");
                                    }
                                })
                                .build()
                                .show();
                    } else {
                        // Covers statuses other than the three named ones; the stored balance is
                        // not updated here.
                        new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                .setIcon(icon.getDrawable())
                                .setCancelable(false)
                                .setTitle(response.getStatus())
                                .setTitleColor(R.color.c_error_red)
                                .setMessage(AppConstants.JIO_PHONE_KEY + "\n" +
                                        numberInput.getText().toString().trim() + "\n" + AppConstants.RUPEE_PREFIX
                                        + amountInput.getText().toString().trim())
                                .setMessageColor(R.color.black)
                                .setSubtitle(response.getMessage())
                                .setSubtitleColor(R.color.black)
                                .setBackgroundColor(R.color.transparent)
                                .setNegativeButtonText(null)
                                .setPositiveButtonText(getResources().getString(R.string.ok))
                                .setPositiveButtonColor(R.color.c_error_red)
                                .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                    @Override
                                    public void onClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        numberInput.setText("");
                                        amountInput.setText("");
                                        otpInput.setText("");
                                    }
                                })
                                .build()
                                .show();
                    }

            } else if (key.equals("ERROR")) {
                // The server or client error text is shown exactly as passed in response_data.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response_data)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  oR");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches the three buttons by view id. Each case has its own try/catch, and an outer one
     * catches anything else, so a failure is logged instead of crashing the screen.
     */
    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain short-circuits, so validators run in this order and stop at
                        // the first failure; only that field shows its error and gets focus. For
                        // example, with both number and name empty, only the number error appears.
                        if (validateOperator() && validateNumber() && validateOtp() && validateName()
                                &&validateAddress() && validatePincode()&& validateAmount()) {

                            // Confirmation dialog showing the amount and number; Cancel only
                            // dismisses it, and nothing is sent until Continue is pressed.
                            new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                    .setIcon(icon.getDrawable())
                                    .setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim())
                                    .setMessage(AppConstants.JIO_PHONE_KEY)
                                    .setSubtitle(numberInput.getText().toString().trim())
                                    .setBackgroundColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeClickListener(new MaterialDialogBuilder.NegativeClickListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // Example: name "Ravi K", address "12 Main", pincode
                                            // "560001" give "Ravi+K|12+Main|560001". URLEncoder
                                            // turns spaces into '+'.
                                            String strData = encodeUrl(nameInput.getText().toString().trim()) + "|" +
                                                    encodeUrl(addressInput.getText().toString().trim()) + "|" +
                                                    encodeUrl(pincodeInput.getText().toString().trim());
                                            // field1 is always the literal "1", and field2 carries
                                            // the encoded customer details; the operator code
                                            // comes from the session.
                                            submitRecharge(numberInput.getText().toString().trim(),
                                                    amountInput.getText().toString().trim(),
                                                    session.getJioBookingOp(),"1", strData);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        // The hide call above and this reset run whether or not validation passed,
                        // so they also undo the always-visible mode set by a failing validator's
                        // focusAndShowKeyboard.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG + "  rechclk()");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;

                case R.id.getotp:
                    try {
                        // Only the number is checked before asking for an OTP; the other fields
                        // are not needed yet.
                        if (validateNumber()) {
                            requestOtp(numberInput.getText().toString().trim());
                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG + "  mdi_clipboard_account");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;

                case R.id.validateotp:
                    try {
                        // Only the OTP field is validated here; the number is sent as currently
                        // typed without running validateNumber again.
                        if (validateOtp()) {
                            verifyOtp(numberInput.getText().toString().trim(),otpInput.getText().toString().trim());
                        }
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG + "  mdi_clipboard_account");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  onClk");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Handles OTP replies by code. "SUCCESS" and "S" show a success dialog, "F" and "FAILED" show
     * an error dialog, and "ERROR" or any other code shows a warning. Only "S" and "F" change the
     * buttons. A null code throws, and the catch block hides card_view before logging.
     */
    @Override
    public void onResult(String code, String message) {

        try {
            hideProgress();
            // Shows the message without changing any button visibility.
            if (code.equals("SUCCESS")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (code.equals("S")) {
                // Swaps the validate button for the recharge button, making recharge reachable
                // only after the server answers "S".
                findViewById(R.id.validateotp).setVisibility(View.GONE);
                findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                // Moves the cursor to the end, then disables the field and drops its key listener,
                // so the verified OTP cannot be edited while recharge is visible.
                otpInput.setSelection(otpInput.length());
                otpInput.setFocusable(false);
                otpInput.setEnabled(false);
                otpInput.setCursorVisible(false);
                otpInput.setKeyListener(null);
                otpInput.setBackgroundColor(Color.TRANSPARENT);

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (code.equals("F")) {
                // Restores the validate button and hides recharge, so the user can enter another
                // OTP and try again.
                findViewById(R.id.validateotp).setVisibility(View.VISIBLE);
                findViewById(R.id.recharge).setVisibility(View.GONE);
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (code.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            // Any exception while handling the reply hides card_view before it is logged.
            findViewById(R.id.card_view).setVisibility(View.GONE);
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Re-runs one field's validator while the user types. An empty field just hides its error, so
     * clearing a field does not flag it. A non-empty field runs the full validator, which may show
     * the error and refocus that field. For example, typing a number shows err_msg_vmobile until
     * the tenth character is entered.
     */
    private class InputWatcher implements TextWatcher {
        private View watchedView;

        public InputWatcher(View view) {
            watchedView = view;
        }

        /**
         * Required by TextWatcher; all checking happens in onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watched view's id picks the field, so one class serves all six inputs.
            switch (watchedView.getId()) {

                case R.id.input_number:
                    try {
                        if (numberInput.getText().toString().trim().isEmpty())
                            numberError.setVisibility(View.GONE);
                        else
                            validateNumber();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_otp:
                    try {
                        if (otpInput.getText().toString().trim().isEmpty())
                            otpError.setVisibility(View.GONE);
                        else
                            validateOtp();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_name:
                    try {
                        if (nameInput.getText().toString().trim().isEmpty())
                            nameError.setVisibility(View.GONE);
                        else
                            validateName();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_address:
                    try {
                        if (addressInput.getText().toString().trim().isEmpty())
                            addressError.setVisibility(View.GONE);
                        else
                            validateAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pincode:
                    try {
                        if (pincodeInput.getText().toString().trim().isEmpty())
                            pincodeError.setVisibility(View.GONE);
                        else
                            validatePincode();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;

                // Unlike the other cases there is no try/catch here; validateAmount catches and
                // logs its own exceptions.
                case R.id.input_amount:

                    if (amountInput.getText().toString().trim().isEmpty())
                        amountError.setVisibility(View.GONE);
                    else
                        validateAmount();
                    break;
            }
        }

        /**
         * Required by TextWatcher; no work is needed after the text changes.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Checks isShowing first, so callbacks may call this even when nothing is showing.
     */
    private void hideProgress() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * URL-encodes one form value as UTF-8 for the pipe-joined field2. For example "12/3 Main"
     * becomes "12%2F3+Main", and a "|" typed by the user becomes "%7C", so it cannot be mistaken
     * for a separator. Null or empty input gives "", and if encoding throws, the exception is
     * logged and "" is returned.
     */
    private String encodeUrl(String value) {
        String encoded = "";
        try {

            if (value != null && value.length() > 0)
                encoded = URLEncoder.encode(value, "UTF-8");

        }catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

        return encoded;
    }

}
