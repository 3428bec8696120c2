/*
 * On creation, posts the stored customer id with the API token to the remitter-details path
 * through ApiRequester. ApiRequester saves the sender to SessionPrefs and the beneficiaries to
 * DownlineStore before calling onResult. On "REMITTER", the sender line is drawn from the session
 * and a BeneficiaryAdapter is built over a copy of that list, and the search field filters that
 * adapter as its text changes.
 */
package com.brisania.ipaydmr.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiRequester;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.BeneficiaryAdapter;
import unnamed.DownlineStore;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * The iPay sender's home: their remaining limit and their beneficiaries, which can be searched,
 * validated, paid or deleted.
 */
public class IPayTabsActivity extends BaseActivity implements ResponseListener {

    public SessionPrefs session;
    public BeneficiaryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        session = new SessionPrefs(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getIpayDmrName());
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((EditText) findViewById(R.id.input_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter exists only after the first reply, so text typed earlier is not
                // applied until the field changes again.
                if (adapter != null) {
                    adapter.filter(s.toString().trim());
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        // The mobile parameter name carries the customer id value stored in the session.
        params.put(session.getIpayMobile(), session.getIpayCustomerId());
        params.put(session.getFormatParam(), session.getJsonFileParam());
        ApiRequester.getInstance(this).post(this, session.getDomain() + session.getIpayWs() + session.getIpayRemitterDetails(), params);
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("REMITTER")) {
            ((TextView) findViewById(R.id.sender)).setText(session.getIpayCustomerName() + " (" + session.getIpayCustomerId()
                    + ")\n" + AppConstants.REMAINING_LABEL + session.getIpayRemainingLimit());
            // The store holds a fixed-size list from Arrays.asList, and the copy gives the adapter
            // its own separate list.
            adapter = new BeneficiaryAdapter(this, new ArrayList<>(DownlineStore.beneficiaries), null, null);
            ((StickyListHeadersListView) findViewById(R.id.list)).setAdapter(adapter);
        } else {
            // Any other code, including "ERROR", leaves no adapter set and only shows the message.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
