/*
 * Shows the chosen beneficiary's name, bank, account number and IFSC from the starting intent,
 * together with the sender's remaining limit from the session. A tap posts the typed amount with
 * the API token, the remitter id and the beneficiary id to the transfer path through ApiRequester.
 * onResult closes the wait dialog and, on "TXN", clears the amount and redraws the limit from the
 * session.
 */
package com.brisania.ipaydmr.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * Sends an amount from the iPay sender to one of their beneficiaries, against the retailer's
 * wallet and the sender's remaining limit.
 */
public class IPayTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public SessionPrefs session;
    public String beneficiaryId;
    public EditText amountInput;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_transfer);
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getIpayDmrName());
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The id comes from the BENCODE extra and is sent as the beneficiary parameter.
        beneficiaryId = getIntent().getStringExtra(AppConstants.BENCODE_KEY);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra(AppConstants.ACNAME_KEY) + "\n"
                + getIntent().getStringExtra(AppConstants.BANK_KEY_ALT) + "\n" + getIntent().getStringExtra(AppConstants.ACNO_KEY)
                + "\n" + getIntent().getStringExtra(AppConstants.IFSC_KEY_ALT));
        showLimit();
        amountInput = findViewById(R.id.input_amount);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    /**
     * Reads the limit fresh on each call, so it reflects whatever the latest reply stored.
     */
    public final void showLimit() {
        ((TextView) findViewById(R.id.limit)).setText(AppConstants.REMAINING_LABEL + session.getIpayRemainingLimit());
    }

    @Override
    public void onClick(View view) {
        String amount = amountInput.getText().toString().trim();
        // Only emptiness is checked here; the amount goes to the server as typed.
        if (amount.isEmpty()) {
            amountInput.setError(getString(R.string.err_msg_amount));
            return;
        }
        progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        params.put(session.getIpayRemitterId(), session.getIpayId());
        params.put(session.getIpayBeneId(), beneficiaryId);
        params.put(session.getAmountParam(), amount);
        params.put(session.getFormatParam(), session.getJsonFileParam());
        // ApiRequester stores any remitter, balance or limit found in the reply before onResult
        // runs, and the redraw after success depends on that.
        ApiRequester.getInstance(this).post(this, session.getDomain() + session.getIpayWs() + session.getIpayRecharge(), params);
    }

    @Override
    public void onResult(String code, String message) {
        // Dismissed on every result, success or failure, since the user cannot cancel the dialog.
        progressDialog.dismiss();
        if (code.equals("TXN")) {
            amountInput.setText("");
            // Shows a new value only if the transfer reply carried a remitter object; otherwise
            // the stored limit is unchanged.
            showLimit();
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
