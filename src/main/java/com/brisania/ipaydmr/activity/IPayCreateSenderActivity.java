/*
 * Registers a money-transfer sender in two steps. First the form is validated and the name,
 * surname and pincode are posted to ask for an OTP. Once the server answers with status "TXN", the
 * OTP field and the add button appear, so a second request can submit the OTP. Both requests use
 * this activity as their ResponseListener, so onResult picks its branch from the status and the
 * session's verified flag alone. Each input has its own error TextView, which the validators set
 * and a text watcher clears or rechecks as the user types.
 */
package com.brisania.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.NetworkUtil;
import unnamed.ApiRequester;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Handles clicks for both buttons and receives the replies of both web calls.
 */
public class IPayCreateSenderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    /**
     * Set to this activity in onCreate, and used for dialogs, the connection check and the API
     * requester.
     */
    public Context context;
    static {
        // Runs once when the class loads, before any instance inflates its layout. It lets vector
        // drawables be used from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public CoordinatorLayout coordinatorLayout;
    public String gender = "MALE";
    public Toolbar toolbar;
    public EditText usernameInput, firstNameInput, surnameInput, pincodeInput;
    /**
     * These stay hidden until a validator fails. The validator that set one hides it again, and so
     * does the watcher when the field is emptied.
     */
    public TextView usernameError, firstNameError, surnameError, pincodeError;
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();
    public EditText  otpInput;
    public TextView  otpError;
    /**
     * Set to this activity in onCreate. Every post passes it, so each reply arrives in onResult.
     */
    public ResponseListener callback;
    public LinearLayout otpLayout;
    /**
     * Shown before each request and closed at the top of onResult.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the API token, the request key names, the endpoint path parts and the prefilled
     * customer data.
     */
    public SessionPrefs session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusAndShowKeyboard switches the mode
        // to visible when a field fails validation.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This must come before every findViewById below, which would otherwise find no views.
        setContentView(R.layout.activity_ipay_remitter);
        context = this;
        callback = this;
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is
        // running. Only hideProgress closes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionPrefs(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        usernameInput = (EditText) findViewById(R.id.input_username);
        // This prefill always happens; when the sender is not verified ("0") the block below sets it
        // again and also fills the other fields.
        usernameInput.setText(session.getIpayCustomerId());
        usernameError = (TextView) findViewById(R.id.errorinputUserName);
        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameError = (TextView) findViewById(R.id.errorinputFirst);
        surnameInput = (EditText) findViewById(R.id.input_surname);
        surnameError = (TextView) findViewById(R.id.errorinputSurname);
        pincodeInput = (EditText) findViewById(R.id.input_address);
        pincodeError = (TextView) findViewById(R.id.errorinputAddress);

        otpLayout = (LinearLayout) findViewById(R.id.otp);
        // Hidden until a "TXN" reply, and only the add button, which appears at the same time,
        // reads otpInput.
        otpLayout.setVisibility(View.GONE);
        otpInput = (EditText) findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputotp);
        // Prefills the form from the session only when the sender is not verified ("0"); any other
        // value leaves the fields empty apart from the username.
        if(session.getIpayIsVerified().equals("0")){
            usernameInput.setText(session.getIpayCustomerId());
            firstNameInput.setText(session.getIpayCustomerName());
            surnameInput.setText("");
            pincodeInput.setText(session.getIpayCustomerPincode());
        }
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        // The form starts at step one, with only the send-OTP button showing; onResult with
        // "TXN" brings in the OTP field and the add button.
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        // Set watcher to clear error message on changing text
        usernameInput.addTextChangedListener(new ErrorClearingWatcher(usernameInput));
        // The watchers are attached after the session prefill above, so the prefill does not start
        // validation or pop up the keyboard.
        firstNameInput.addTextChangedListener(new ErrorClearingWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new ErrorClearingWatcher(surnameInput));
        pincodeInput.addTextChangedListener(new ErrorClearingWatcher(pincodeInput));
    }

    // Validating firstname editText
    public final boolean validateFirstName() {
        // Returns true only when the trimmed text has at least one character, so whitespace alone
        // counts as empty. On failure it shows the error, focuses the field and opens the
        // keyboard. Any exception is logged and counted as invalid.
        try {
            String first = firstNameInput.getText().toString().trim();
            if (first.length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_remitter_name));
                firstNameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    // Validating surname editText
    public final boolean validateSurname() {
        // Same rule as validateFirstName: blank text fails, and an exception returns false.
        try {
            String surname = surnameInput.getText().toString().trim();
            if (surname.length() < 1) {
                surnameError.setText(getString(R.string.err_msg_remitter_surname));
                surnameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(surnameInput);
                return false;
            } else {
                surnameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }
    // Validating pincode editText
    public final boolean validatePincode() {
        // Only checks that some non-blank text is present. No length or digit rule is applied to
        // the pincode.
        try {
            String pincode = pincodeInput.getText().toString().trim();
            if (pincode.length() < 1) {
                pincodeError.setText(getString(R.string.err_msg_pincodeipay));
                pincodeError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(pincodeInput);
                return false;
            } else {
                pincodeError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    // Validating Username editText
    public final boolean validateUsername() {
        // Two checks run in order. Blank text gives the empty-field message. Then any text of 9 or
        // fewer trimmed characters gives the length message. For example, "987654321" has 9
        // characters and fails, while "9876543210" has 10 and passes.
        try {
            String username = usernameInput.getText().toString().trim();
            if (username.length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(usernameInput);
                return false;
            }
            if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case joins its validators with &&, so checking stops at the first failure and
            // only that field shows an error and takes focus.
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                            // Step two checks the locked name and pincode fields again, then sends
                            // only the trimmed OTP. The other values come from the session inside
                            // addSender.
                            if (validateUsername() && validateFirstName() && validateSurname()  && validatePincode() && validateOtp()) {
                                addSender(otpInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_sendotp:
                    try {
                            // Step one needs every field except the OTP. The username field is
                            // validated here, but requestSenderOtp sends the session customer id
                            // as the mobile value.
                            if (validateUsername() && validateFirstName() && validateSurname()  && validatePincode()) {
                                requestSenderOtp(firstNameInput.getText().toString().trim(), surnameInput.getText().toString().trim(), pincodeInput.getText().toString().trim());
                         }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    // Validating otp
    public final boolean validateOtp() {
        // Only non-blank text is required. This runs only from the add button, which is visible
        // only after the OTP row is shown.
        try {
            String otp = otpInput.getText().toString().trim();
            if (otp.length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    public final void focusAndShowKeyboard(View v) {
        // The keyboard mode changes only if the view actually took focus. Nothing in this activity
        // sets it back to hidden.
        if (v.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // Dismiss progress dialog
    public final void hideProgress() {
        // The isShowing check makes a repeat call do nothing, because onResult calls this for
        // every reply.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // showing process
    public final void showProgress() {
        // The check stops a second show when a request starts while the dialog is already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


   // for sending otp webservice call
    public final void requestSenderOtp(final String first, final String surname, final String pincode) {
        // Posts a form to domain + ws path + resend-OTP path, with every key name read from the
        // session. The reply comes later through onResult. With no connection, only a warning is
        // shown and nothing is posted.
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                final Map<String, String> postData = new HashMap<>();
                postData.put(session.getApiParam(), session.getApiToken());
                // The mobile value is the session customer id, the same value onCreate put into
                // the username field.
                postData.put(session.getIpayMobile(), session.getIpayCustomerId());
                postData.put(session.getIpayName(), first);
                postData.put(session.getIpaySurname(), surname);
                postData.put(session.getIpayPincode(), pincode);
                postData.put(session.getFormatParam(), session.getJsonFileParam());
                ApiRequester.getInstance(context).post(callback, session.getDomain()
                        + session.getIpayWs()
                        + session.getIpayRemitterResendOtp(), postData);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Failures are logged with the class tag and recorded. No message is shown to the
            // user.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    // for adding sender webservice call
    public final void addSender(String otp) {
        // Posts the OTP together with the session customer id and remitter id to the validate
        // endpoint. Name, surname and pincode are not part of this request.
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                final Map<String, String> postData = new HashMap<>();
                postData.put(session.getApiParam(), session.getApiToken());
                postData.put(session.getIpayMobile(), session.getIpayCustomerId());
                postData.put(session.getIpayRemitterId(), session.getIpayId());
                postData.put(session.getIpayOtp(), otp);
                postData.put(session.getFormatParam(), session.getJsonFileParam());
                ApiRequester.getInstance(context).post(callback, session.getDomain()
                        + session.getIpayWs()
                        + session.getIpayRemitterValidate(), postData);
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

    @Override
    public void onResult(final String status, final String message) {

        try {
            // This runs first, so the progress dialog closes for every reply, including warnings
            // and replies that throw below.
            hideProgress();
            // "TXN" means the OTP was sent: the name and pincode fields are locked so the values
            // confirmed with the OTP cannot change, and the flow moves to step two.
            if (status.equals("TXN")) {
                otpLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                surnameInput.setFocusable(false);
                surnameInput.setEnabled(false);
                surnameInput.setCursorVisible(false);
                surnameInput.setKeyListener(null);
                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                // This only closes the dialog. The screen stays on step two and
                                // waits for the OTP.
                                alertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else if (status.equals("TXN0") && session.getIpayIsVerified().equals("0")) {
                otpLayout.setVisibility(View.GONE);
                findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add).setVisibility(View.GONE);
                // Clearing these fields fires the watchers, which see empty text and only hide
                // errors.
                firstNameInput.setText("");
                surnameInput.setText("");
                pincodeInput.setText("");
                otpInput.setText("");
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                alertDialog.dismissWithAnimation();
                                ((Activity) context).finish();
                            }
                        })
                        .show();
            } else if (status.equals("TXN0") && session.getIpayIsVerified().equals("1")) {
                firstNameInput.setText("");
                surnameInput.setText("");
                pincodeInput.setText("");
                otpInput.setText("");
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(message)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                alertDialog.dismissWithAnimation();
                                Intent intent = new Intent(context, IPayTabsActivity.class);
                                startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();
                            }
                        })
                        .show();
            } else {
                // Any other status from either request shows the server message as a warning and
                // leaves the form at its current step.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    // text watcher to clear error  on changing text
    public class ErrorClearingWatcher implements TextWatcher {
        /**
         * The watched input. afterTextChanged switches on its id to pick the validator.
         */
        public View v;

        ErrorClearingWatcher(View view) {
            v = view;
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
                // Non-empty text reruns that field's validator, which can show the error again and
                // refocus the field on each change. For example, typing a username shows the
                // length error until the tenth character. Empty text only hides the error, so
                // clearing a field never flags it.
                switch (v.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty())
                            validateUsername();
                        else
                            usernameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            firstNameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_surname:
                        if (!surnameInput.getText().toString().trim().isEmpty())
                            validateSurname();
                        else
                            surnameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_address:
                        if (!pincodeInput.getText().toString().trim().isEmpty())
                            validatePincode();
                        else
                            pincodeError.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
        }
    }
}
