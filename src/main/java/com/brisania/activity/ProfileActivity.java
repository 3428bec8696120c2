/*
 * Reuses the parent's profile screen, then reveals an editable GSTIN field prefilled from the
 * session. Its trimmed value is posted with the API token to the profile-update endpoint through
 * ApiClient. onResult closes the wait dialog and shows the server's status text as a success or
 * error dialog.
 */
package com.brisania.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.CrashLogger;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;

/**
 * The profile, opened instead of MainProfileActivity when the settings require a GSTIN: the
 * retailer fills it in and sends it to the server.
 */
public class ProfileActivity extends MainProfileActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ProfileActivity.class.getSimpleName();
    public EditText gstinInput;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the shared profile layout and sets session, so it must come before the lines
        // below use findViewById and session.
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The GSTIN section sits in the shared layout; this class makes it visible, and
        // MainProfileActivity does not.
        findViewById(R.id.gstin_layout).setVisibility(View.VISIBLE);
        gstinInput = findViewById(R.id.input_gstin);
        gstinInput.setText(session.getGstin());
        findViewById(R.id.btn_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            String gstin = gstinInput.getText().toString().trim();
            // An empty value is rejected locally, and nothing is sent.
            if (gstin.isEmpty()) {
                gstinInput.setError(getString(R.string.err_msg_gstin));
            } else if (NetworkUtil.ConnectionChecker.isConnected(this)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                progressDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put(session.getApiParam(), session.getApiToken());
                params.put(session.getGstinParam(), gstin);
                params.put(session.getFormatParam(), session.getJsonFileParam());
                ApiClient.getInstance(this).post(this, session.getDomain() + session.getV5() + session.getUserUpdatePro(), params);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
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
        // The reply is only reported. The session's GSTIN and the GSTIN line drawn by the parent
        // keep their old values.
        if (code.equals("SUCCESS")) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
