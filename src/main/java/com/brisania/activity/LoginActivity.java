/*
 * Starts by fetching the start-up configuration with a plain Volley GET and handing each part to
 * SessionPrefs, so the later login and OTP posts use the server address, version path, endpoint
 * paths and parameter names it carries. Both buttons share onClick: the login button posts the
 * user, password and device id to the login path, and the verify button adds the typed OTP and
 * switches to the OTP path. LoginHandler reports back through onResult, and configuration failures
 * reuse that same onResult.
 */
package com.brisania.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brisania.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.LoginHandler;
import unnamed.NetworkClient;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * The app's start: it fetches the start-up configuration (server address, endpoint paths and
 * parameter names) into the session, then signs the retailer in, with an OTP step when the
 * server asks for one.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    public Context context;
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public EditText userInput, passwordInput, otpInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        session = new SessionPrefs(getApplicationContext());
        // The ANDROID_ID is stored here and later sent under the parameter named by
        // getIpAddressParam on every login attempt.
        session.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        userInput = findViewById(R.id.input_user);
        passwordInput = findViewById(R.id.input_password);
        otpInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        // Runs on every creation, so the stored configuration is refreshed each time this screen
        // opens. onClick does not wait for it and uses whatever the session holds at the moment of
        // the tap.
        fetchConfiguration();
    }

    /**
     * Hands each part of the configuration reply to its SessionPrefs setter; every request the
     * app builds afterwards is made of these values.
     */
    public final void fetchConfiguration() {
        // The address comes from a string resource. It is the only URL here not built from session
        // values, since those values arrive in this reply.
        StringRequest request = new StringRequest(Request.Method.GET, getString(R.string.config_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject config = new JSONObject(response);
                            // The values are stored one by one. If a key is missing, getString
                            // throws part-way, and the keys before it stay saved while the rest
                            // keep their older values.
                            session.setDomain(config.getString(AppConstants.DOMAIN_KEY));
                            session.setV5(config.getString(AppConstants.API_VERSION_V5));
                            session.saveUserEndpoints(config.getString(AppConstants.DEV_HIT_KEY));
                            session.saveDevParams(config.getString(AppConstants.DEV_PARAM_KEY));
                            session.saveEkoEndpoints(config.getString(AppConstants.EKO_KEY));
                            session.saveIpayEndpoints(config.getString(AppConstants.IPAY_KEY));
                            session.saveRblEndpoints(config.getString(AppConstants.RBL_KEY));
                            session.saveSpaisaEndpoints(config.getString(AppConstants.SPAISA_KEY));
                            session.saveMplanEndpoints(config.getString(AppConstants.MPLAN_URL_KEY));
                            session.setAppVersion(config.getString(AppConstants.APP_VERSION_KEY));
                        } catch (Exception e) {
                            CrashLogger.getInstance().log(TAG);
                            CrashLogger.getInstance().recordException(e);
                            // A malformed or incomplete reply is shown to the user as a server
                            // error, through the same path as a failed login.
                            onResult("ERROR", getString(R.string.server));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network failure, whatever its HTTP status, shows the connection
                        // message.
                        onResult("ERROR", getString(R.string.network_conn));
                    }
                });
        NetworkClient.getInstance(context).getQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        try {
            String user = userInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // Validation returns early, so only the first empty field gets an error per tap.
            if (user.isEmpty()) {
                userInput.setError(getString(R.string.err_msg_user));
                return;
            }
            if (password.isEmpty()) {
                passwordInput.setError(getString(R.string.err_msg_password));
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(session.getUserIdParam(), user);
            params.put(session.getPasswordParam(), password);
            params.put(session.getIpAddressParam(), session.getDeviceId());
            params.put(session.getFormatParam(), session.getJsonFileParam());
            // The login path is the default; only the verify button replaces it below.
            String path = session.getUserLogins();
            if (view.getId() == R.id.btn_verify) {
                // The OTP is checked only for the verify button, after the user and password
                // checks, so all three fields must be filled to verify.
                if (otpInput.getText().toString().trim().isEmpty()) {
                    otpInput.setError(getString(R.string.err_msg_otp));
                    return;
                }
                params.put(session.getOtpParam(), otpInput.getText().toString().trim());
                path = session.getUserOtp();
            }
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                progressDialog.show();
                LoginHandler.getInstance(getApplicationContext()).sendLoginRequest(this, user, password, true,
                        session.getDomain() + session.getV5() + path, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (code.equals("SUCCESS")) {
            startActivity(new Intent(context, CustomMain.class));
            // finish removes the login screen from the back stack, so pressing back from
            // CustomMain does not return here.
            finish();
        } else if (code.equals("LOGINOTP")) {
            // The OTP goes back with the same user name and password, from the OTP section.
            findViewById(R.id.otp_layout).setVisibility(View.VISIBLE);
            // Hiding the login button leaves only verify reachable, so the next tap goes to the
            // OTP path.
            findViewById(R.id.btn_login).setVisibility(View.GONE);
        } else {
            // Every other code, including the "ERROR" raised by fetchConfiguration, ends here with
            // the message as given.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
