/*
 * Shows a wallet load screen for the signed-in user, hands the chosen amount to PaymentGateway,
 * and then tells other screens that their session may have changed. onCreate reads the amount,
 * customer details and API token from the launching intent and builds the callback URLs from the
 * session domain. The pay button passes these values to PaymentGateway.startPayment. When an
 * activity result comes back, startPayment sends a fresh login request with the stored credentials
 * and names this activity as the response listener. onResult then calls onSessionUpdated on
 * whichever of the two shared session listeners is set.
 */
package com.brisania.payu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import gateway.PaymentGateway;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.LoginHandler;
import unnamed.NetworkUtil;
import unnamed.SessionUpdateListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

public class PayuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String logTag = PayuActivity.class.getSimpleName();

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public SessionUpdateListener loadMoneySessionListener, homeSessionListener;
    public ResponseListener paymentListener;
    public SessionPrefs session;
    public TextView nameView, userNameView, amountView = null;
    public Context context;
    public ProgressDialog progressDialog;
    public Button payNowButton;
    public Boolean paymentStarted = false;
    public String merchantKey = "YOUR_MERCHANT_KEY";
    /**
     * These defaults are used when the launching intent lacks any of the five required extras. In
     * that case successUrl and failureUrl stay empty and amount stays "0" when the pay button is
     * pressed.
     */
    public String amount = "0", productName = "Abc", mobileNumber = "1234567890", email = "demo@abc.com",
            customerId = "5981898", productInfo = "Wallet Load Sample Application", successUrl = "", failureUrl = "", udf2 = "0",
            udf1 = "0", extraValue = "123";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_payu);

        context = this;
        // Kept as a field so that startPayment can pass this activity to LoginHandler as the
        // listener for the login response.
        paymentListener = this;
        // Either listener may be null; onResult checks each one before calling it.
        loadMoneySessionListener = AppConstants.LOAD_MONEY_SESSION_LISTENER;
        homeSessionListener = AppConstants.HOME_SESSION_LISTENER;
        session = new SessionPrefs(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.load));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameView = (TextView) findViewById(R.id.name);
        nameView.setText(session.getFirstName() + " " + session.getLastName());
        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(session.getUserName());
        amountView = (TextView) findViewById(R.id.amt);
        payNowButton = (Button) findViewById(R.id.pay_now_button);

        // get data
        try {
            // Each cast to String throws ClassCastException if an extra holds another type. The
            // catch below only prints it, which leaves the defaults in place and the amount label
            // unset.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String amount_ = (String) extras.get(AppConstants.AMOUNT_SHORT_KEY);
                String productName_ = (String) extras.get(AppConstants.NAME_KEY);
                String mobileNumber_ = (String) extras.get(AppConstants.MOBILE_KEY_LOWER);
                String email_ = (String) extras.get(AppConstants.EMAIL_KEY);
                String apiToken = (String) extras.get(AppConstants.API_TOKEN_KEY);

                // The extras are taken only as a complete set, and the API token travels as
                // udf1.
                if (amount_ != null && productName_ != null && mobileNumber_ != null && email_ != null && apiToken != null) {
                    amount = amount_;
                    productName = productName_;
                    mobileNumber = mobileNumber_;
                    email = email_;
                    udf1 = apiToken;
                    // Each callback URL is the session domain followed by a fixed path from
                    // AppConstants, so the URLs follow whatever domain the session holds.
                    successUrl = (session.getDomain() + AppConstants.PAYU_SUCCESS_CALLBACK_PATH);
                    failureUrl = (session.getDomain() + AppConstants.PAYU_FAIL_CALLBACK_PATH);

                    // The label is the rupee prefix followed directly by the raw amount extra, for
                    // example the prefix then 250 for an extra of "250".
                    amountView.setText(AppConstants.RUPEE_PREFIX + amount_);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached to the same view as payNowButton, so onClick receives the pay
        // button's taps.
        findViewById(R.id.pay_now_button).setOnClickListener(this);
    }

    /**
     * Sends the login request again rather than charging anything. The parameter names come from
     * the session, and the values are the stored user name, password, device id, location and
     * registration. The URL is the domain, then getV5, then getUserLogins, joined directly.
     */
    public final void startPayment() {
        try {
            // Without a connection no request is sent; only a warning dialog is shown.
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(session.getUserIdParam(), session.getUserName());
                params.put(session.getPasswordParam(), session.getUserPass());
                params.put(session.getIpAddressParam(), session.getDeviceId());
                params.put(session.getLocationParam(), session.getDeviceLoc());
                params.put(session.getRegParam(), session.getReg());
                params.put(session.getFormatParam(), session.getJsonFileParam());
                // part after Domain
                String urlPostFix1 = session.getV5() + session.getUserLogins();
                // paymentListener, which is this activity, is given as the response listener.
                LoginHandler.getInstance(getApplicationContext()).sendLoginRequest(paymentListener, session.getUserName(),
                        session.getUserPass(), true, session.getDomain() + urlPostFix1, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }


        } catch (Exception e) {
            // Any exception is logged to CrashLogger with this class tag and then printed; the
            // user sees no message.
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            startPayment();
        } catch (Exception e) {
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.pay_now_button:
                    // PaymentGateway receives the amount, both callback URLs and udf1, which holds
                    // the API token when the intent supplied every extra.
                    PaymentGateway.startPayment(this, amount, successUrl, failureUrl, udf1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String status, String msg) {

        try {
            // equals is called on status itself, so a null status throws here and is only logged
            // by the catch below.
            if (status.equals("SUCCESS")) {
                if (loadMoneySessionListener != null) {
                    // pass some constants
                    loadMoneySessionListener.onSessionUpdated(session, null, "1", "2");
                }
                if (homeSessionListener != null) {
                    // pass some constants
                    homeSessionListener.onSessionUpdated(session, null, "1", "2");
                }
            } else if (status.equals("FAILED")) {
                if (loadMoneySessionListener != null) {
                    // pass some constants
                    loadMoneySessionListener.onSessionUpdated(session, null, "1", "2");
                }
                if (homeSessionListener != null) {
                    // pass some constants
                    homeSessionListener.onSessionUpdated(session, null, "1", "2");
                }
            } else if (status.equals("ERROR")) {
                if (loadMoneySessionListener != null) {
                    // pass some constants
                    loadMoneySessionListener.onSessionUpdated(session, null, "1", "2");
                }
                if (homeSessionListener != null) {
                    // pass some constants
                    homeSessionListener.onSessionUpdated(session, null, "1", "2");
                }
            } else {
                if (loadMoneySessionListener != null) {
                    // pass some constants
                    loadMoneySessionListener.onSessionUpdated(session, null, "1", "2");
                }
                if (homeSessionListener != null) {
                    // pass some constants
                    homeSessionListener.onSessionUpdated(session, null, "1", "2");
                }
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(logTag);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
