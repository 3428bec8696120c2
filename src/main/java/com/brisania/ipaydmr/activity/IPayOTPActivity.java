/*
 * Reads the beneficiary id and a delete flag from the starting intent, and for a validation
 * immediately posts to the resend-OTP path. The submit button posts the typed OTP, together with
 * the API token, the stored remitter id and the beneficiary id, to the remove-validate or
 * register-validate path. Replies arrive in onResult through ApiRequester, which also stores any
 * sender or beneficiary data they carry.
 */
package com.brisania.ipaydmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiRequester;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Takes the OTP that deleting a beneficiary, or validating a new one, needs. A validation asks the
 * server for its OTP on open; a deletion's OTP was sent when it was asked for.
 */
public class IPayOTPActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public SessionPrefs session;
    public String beneficiaryId;
    public boolean deleting;
    public EditText otpInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_otp);
        session = new SessionPrefs(getApplicationContext());
        beneficiaryId = getIntent().getStringExtra(AppConstants.BENEFICIARY_ID_KEY);
        // Only the exact extra "true" selects deletion; a missing or different value means
        // validation.
        deleting = "true".equals(getIntent().getStringExtra(AppConstants.DELETE_FLAG_KEY));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(deleting ? R.string.delete_beneficiary : R.string.title));
        setupToolbar(toolbar);
        otpInput = findViewById(R.id.input_otp);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        if (!deleting) {
            // With a null OTP, the OTP parameter is left out of the request.
            send(session.getIpayBeneResendOtp(), null);
        }
    }

    public final void send(String path, String otp) {
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        params.put(session.getIpayRemitterId(), session.getIpayId());
        params.put(session.getIpayBeneId(), beneficiaryId);
        if (otp != null) {
            params.put(session.getIpayOtp(), otp);
        }
        params.put(session.getFormatParam(), session.getJsonFileParam());
        // ApiRequester is used rather than ApiClient, so a reply carrying a remitter or
        // beneficiaries updates the session and DownlineStore before onResult runs.
        ApiRequester.getInstance(this).post(this, session.getDomain() + session.getIpayWs() + path, params);
    }

    @Override
    public void onClick(View view) {
        String otp = otpInput.getText().toString().trim();
        if (otp.isEmpty()) {
            otpInput.setError(getString(R.string.err_msg_otp));
        } else {
            send(deleting ? session.getIpayBeneRemoveValidate() : session.getIpayBeneRegisterValidate(), otp);
        }
    }

    @Override
    public void onResult(String code, String message) {
        // On "TXN", the tabs screen is started afresh, so it posts for the sender and
        // beneficiaries again, and this screen finishes.
        if (code.equals("TXN")) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, IPayTabsActivity.class));
            finish();
        } else if (!code.equals("SEND")) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
