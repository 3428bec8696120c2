/*
 * Fills a read-only profile screen from the values SessionPrefs holds. The Aadhaar, PAN and GSTIN
 * lines each get a verified or not-verified word appended from their stored flags.
 */
package com.brisania.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import unnamed.BaseActivity;
import unnamed.SessionPrefs;

/**
 * The retailer's profile as the last login reply stored it.
 */
public class MainProfileActivity extends BaseActivity {

    /**
     * Set in onCreate and reused by ProfileActivity, which reads it after calling super.onCreate.
     */
    public SessionPrefs session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session = new SessionPrefs(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_profile));
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.name)).setText(session.getFirstName() + " " + session.getLastName());
        ((TextView) findViewById(R.id.email)).setText(session.getUserEmail());
        ((TextView) findViewById(R.id.mobile)).setText(session.getUserName());
        ((TextView) findViewById(R.id.role)).setText(session.getUserRole());
        ((TextView) findViewById(R.id.aadhaar)).setText(session.getAadhaarNumber() + verified(session.getAadhaarVerified()));
        ((TextView) findViewById(R.id.pan)).setText(session.getPanCard() + verified(session.getPanVerified()));
        ((TextView) findViewById(R.id.gstin)).setText(session.getGstin() + verified(session.getGstinVerified()));
    }

    /**
     * Only the exact string "true" counts as verified; "TRUE", "1" or an empty flag all give the
     * not-verified word. For example, a PAN "X" with flag "true" shows as "X " followed by the
     * verified string.
     */
    public final String verified(String flag) {
        return flag.equals("true") ? " " + getString(R.string.verified) : " " + getString(R.string.not_verified);
    }
}
