/*
 * Shows a form for a remitter's username, first name, surname and pincode, plus an OTP, and checks
 * each field locally before posting them to a remitter-validate web service. Four watchers re-run
 * the field checks as the user types, and the add button runs all five checks in order, stopping
 * at the first failure. addSender shows a blocking progress dialog and posts the request with
 * values read from SessionPrefs. The reply arrives in onResult, which dismisses the dialog and
 * picks one of three outcomes from the result code and the session's verified flag.
 */
package com.brisania.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
 * The activity is its own click listener for the add button and its own ResponseListener, so
 * network replies land in onResult on this instance.
 */
public class IPayCreateSenderIsVerifiedActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = IPayCreateSenderIsVerifiedActivity.class.getSimpleName();

    public Context context;
    public Toolbar toolbar;
    public EditText usernameInput, pincodeInput,
            firstNameInput, surnameInput, otpInput;
    public TextView errorinputUserName, errorinputFirst, errorinputSurname,  errorinputPincode,
            errorinputotp;
    public SessionPrefs session;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and handed to ApiRequester, which is how replies reach
     * onResult.
     */
    public ResponseListener callback;
    /**
     * This value is never read.
     */
    public String gender = "MALE";

    static {
        // Lets the compat library load vector drawables from resources; being static, it runs once
        // when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; focusView switches the mode to always visible once a
        // validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);
        context = this;
        callback = this;

        progressDialog = new ProgressDialog(context);
        // The dialog cannot be cancelled, so it stays up until hideProgress runs, which in this
        // class happens only in onResult.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionPrefs(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.add_remitter));

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        usernameInput = (EditText) findViewById(R.id.input_username);
        // The stored customer id fills the username field whatever the verified flag holds.
        usernameInput.setText(session.getIpayCustomerId());
        errorinputUserName = (TextView) findViewById(R.id.errorinputUserName);
        firstNameInput = (EditText) findViewById(R.id.input_first);
        errorinputFirst = (TextView) findViewById(R.id.errorinputFirst);
        surnameInput = (EditText) findViewById(R.id.input_surname);
        errorinputSurname = (TextView) findViewById(R.id.errorinputSurname);
        pincodeInput = (EditText) findViewById(R.id.input_address);
        errorinputPincode = (TextView) findViewById(R.id.errorinputAddress);
        otpInput = (EditText) findViewById(R.id.input_otp);
        errorinputotp = (TextView) findViewById(R.id.errorinputotp);

        // The session flag "0" pre-fills the form from session data, the pincode field with the
        // stored pincode.
        if (session.getIpayIsVerified().equals("0")) {
            usernameInput.setText(session.getIpayCustomerId());
            firstNameInput.setText(session.getIpayCustomerName());
            // Surname is blanked even in the pre-filled case, so validateSurname fails until the
            // user types one.
            surnameInput.setText("");
            pincodeInput.setText(session.getIpayCustomerPincode());
        }

        // Only the add button is offered here; the OTP has to be typed into the field directly.
        findViewById(R.id.btn_sendotp).setVisibility(View.GONE);

        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

        // Watchers cover four fields; the OTP field has none, so its error text changes only when
        // validateOtp runs on submit.
        usernameInput.addTextChangedListener(new InputTextWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new InputTextWatcher(firstNameInput));
        surnameInput.addTextChangedListener(new InputTextWatcher(surnameInput));
        pincodeInput.addTextChangedListener(new InputTextWatcher(pincodeInput));
    }

    /**
     * Dismisses only when showing, so calling it when no request is in flight does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_add:
                    try {
                        // The && chain short-circuits: only the first failing validator shows its
                        // error and takes focus, and later fields keep whatever error state they
                        // had before.
                        if (validateUsername() && validateFirstName() && validateSurname() &&
                                validatePincode() && validateOtp()) {
                            // The OTP is trimmed before sending, matching the trimmed length check
                            // in validateOtp.
                            addSender(otpInput.getText().toString().trim());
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

    /**
     * Sends the entered OTP to the remitter-validate endpoint; the reply comes back through
     * onResult because callback is this activity.
     */
    public final void addSender(String otp) {
        try {
            // When offline, no progress dialog is shown and nothing is posted, so onResult is not
            // called; only a warning dialog appears.
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {

                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                // Both the parameter keys and their values come from SessionPrefs, so the request
                // shape depends on what the session holds.
                params.put(session.getApiParam(), session.getApiToken());
                // The customer number is sent under the mobile key and the OTP under the OTP key.
                params.put(session.getIpayMobile(), session.getIpayCustomerId());
                params.put(session.getIpayRemitterId(), session.getIpayId());
                params.put(session.getIpayOtp(), otp);
                params.put(session.getFormatParam(), session.getJsonFileParam());

                // The URL is a plain concatenation of domain, service path and endpoint path, so
                // any separators must already be part of the stored strings.
                ApiRequester.getInstance(context).post(callback, session.getDomain() + session.getIpayWs() + session.getIpayRemitterValidate(), params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)
                        )
                        .show();

            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * Trimmed length decides: empty shows the required message, 1 to 9 characters show the second
     * message, and 10 or more pass. For example "98765" has length 5, so it fails the second
     * check.
     */
    public final boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }
            if (usernameInput.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_v_msg_usernamep));
                errorinputUserName.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }

            errorinputUserName.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);

            // An exception counts as a failure, so onClick does not submit.
            return false;
        }

        return true;
    }

    /**
     * Only checks that the trimmed name is not empty; there is no length or character rule.
     */
    public final boolean validateFirstName() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_remitter_name));
                errorinputFirst.setVisibility(View.VISIBLE);
                focusView(firstNameInput);
                return false;
            }

            errorinputFirst.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    public final boolean validateSurname() {
        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                errorinputSurname.setText(getString(R.string.err_msg_remitter_surname));
                errorinputSurname.setVisibility(View.VISIBLE);
                focusView(surnameInput);
                return false;
            }

            errorinputSurname.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);

            return false;
        }

        return true;
    }


    /**
     * Only emptiness is checked; the field's content is not checked for digits or length.
     */
    public final boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                errorinputPincode.setText(getString(R.string.err_msg_pincodeipay));
                errorinputPincode.setVisibility(View.VISIBLE);
                focusView(pincodeInput);
                return false;
            }

            errorinputPincode.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    /**
     * Runs only from onClick, as the last link of the chain, so it is reached only after the other
     * four fields pass.
     */
    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorinputotp.setText(getString(R.string.err_msg_otp));
                errorinputotp.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            }

            errorinputotp.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    /**
     * The soft input mode changes only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guard stops a second show while a request is already in progress.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onResult(String  code, String message) {
        try {
            hideProgress();

            // Success with flag "0" clears the fields and shows a warning with the server message;
            // confirming it closes this screen.
            if (code.equals("TXN0") && session.getIpayIsVerified().equals("0")) {
                firstNameInput.setText("");
                surnameInput.setText("");
                pincodeInput.setText("");

                otpInput.setText("");
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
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
            } else if (code.equals("TXN0") && session.getIpayIsVerified().equals("1")) {
                // Success with flag "1" clears the same fields, then shows a success dialog whose
                // confirm button opens IPayTabsActivity with a slide animation and finishes this
                // screen.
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
                                startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                                ((Activity) context).finish();
                            }
                        })
                        .show();
            } else {
                // Any other code, or "TXN0" with a flag other than "0" or "1", leaves the form
                // filled in and the screen open, so the user can correct input and submit again.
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

    /**
     * Inner class so it can reach the outer activity's fields and validators; the view it holds
     * only selects which field to check.
     */
    public class InputTextWatcher implements TextWatcher {

        public View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * A non-empty field is re-validated on each edit, while an emptied field just hides its
         * error, so clearing a field never shows the required message until submit.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    // A username being typed shows the length message until it reaches 10
                    // characters; for example, the 10th digit hides it.
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty())
                            validateUsername();
                        else
                            errorinputUserName.setVisibility(View.GONE);
                        break;
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            errorinputFirst.setVisibility(View.GONE);
                        break;
                    case R.id.input_surname:
                        if (!surnameInput.getText().toString().trim().isEmpty())
                            validateSurname();
                        else
                            errorinputSurname.setVisibility(View.GONE);
                        break;
                    case R.id.input_address:
                        if (!pincodeInput.getText().toString().trim().isEmpty())
                            validatePincode();
                        else
                            errorinputPincode.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
        }
    }
}
