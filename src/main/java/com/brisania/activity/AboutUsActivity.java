/*
 * Shows a fixed About screen. The toolbar gets a constant title and an up arrow, and two text
 * views get the built-in version number and the website string that SessionPrefs holds.
 */
package com.brisania.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.SessionPrefs;

/**
 * The app's version, and the website from the stored settings.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which return null until the layout is
        // inflated.
        setContentView(R.layout.activity_aboutus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ABOUT_US_LABEL);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.version)).setText(AppConstants.VERSION_PREFIX + AppConstants.APP_VERSION_NUMBER);
        ((TextView) findViewById(R.id.website)).setText(new SessionPrefs(getApplicationContext()).getWebsite());
    }
}
