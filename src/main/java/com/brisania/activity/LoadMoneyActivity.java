/*
 * Lets the user choose an amount to load and passes it to PayuActivity, together with the first
 * name, username, email and API token from SessionPrefs. onCreate fills the name, username and
 * balance labels and attaches AmountTextWatcher, which shows the default-amount notice while the
 * user types. validateAmount repeats that rule when the load button is tapped and blocks the
 * hand-off for blank input or amounts below 10. While alive, the activity sits in a static
 * AppConstants slot, so onSessionUpdated can be called on it to refresh the balance label.
 * onDestroy empties that slot if it still holds this instance.
 */
package com.brisania.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;
import com.brisania.payu.PayuActivity;

import unnamed.ApiResponse;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.SessionUpdateListener;
import unnamed.SessionPrefs;

/**
 * Collects a load amount and hands it to PayuActivity for payment. It implements
 * SessionUpdateListener so the updated balance can be shown on return.
 */
public class LoadMoneyActivity extends BaseActivity implements View.OnClickListener, SessionUpdateListener {
    // initializing variables and TAG
    public static final String TAG = LoadMoneyActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public TextView amountField;
    public SessionPrefs userPrefs;

    public String defaultAmount = "0";
    public ProgressDialog progressDialog;
    public TextView userLabel, userIdText, preAmountText, validText;
    public SessionUpdateListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // focusField at the end of onCreate later switches this to always visible, and nothing
        // here sets it back, so the keyboard opens on the amount field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_loadmoney);
        context = LoadMoneyActivity.this;
        listener = this;
        // Registers this instance in a static slot so that other code can reach it; onDestroy
        // releases it.
        AppConstants.LOAD_MONEY_SESSION_LISTENER = this;
        // initialize and set Layout elements//
        userPrefs = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        amountField = (TextView) findViewById(R.id.load_amount);
        // Adding text watcher
        amountField.addTextChangedListener(new AmountTextWatcher(amountField));

        userLabel = (TextView) findViewById(R.id.name);
        userLabel.setText(userPrefs.getFirstName() + " " + userPrefs.getLastName());
        userIdText = (TextView) findViewById(R.id.userid);
        userIdText.setText(userPrefs.getUserName());
        preAmountText = (TextView) findViewById(R.id.pre_amt);
        // A stored balance of 150 shows as the prefix followed by 150.0.
        preAmountText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
        validText = (TextView) findViewById(R.id.valid);
        // userLabel is reassigned here and from now on refers to the load_user view. The name view
        // keeps the text set above.
        userLabel = (TextView) findViewById(R.id.load_user);

        // Shows the target account, for example: to First Last( username ).
        userLabel.setText("to " + userPrefs.getFirstName() + " " + userPrefs.getLastName() + "( " + userPrefs.getUserName() + " )");

        // setting focus on amount field
        focusField(amountField);
        // Submit button click listener
        findViewById(R.id.btn_load).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_load:
                    try {
                        if
                                (validateAmount()) {

                            // Passed as the trimmed text, which validateAmount has just shown
                            // parses to an int of 10 or more.
                            String amount = amountField.getText().toString().trim();
                            Intent payIntent = new Intent(context, PayuActivity.class);
                            payIntent.putExtra(AppConstants.AMOUNT_SHORT_KEY, amount);
                            payIntent.putExtra(AppConstants.NAME_KEY, userPrefs.getFirstName());
                            // The username is sent under the mobile key.
                            payIntent.putExtra(AppConstants.MOBILE_KEY_LOWER, userPrefs.getUserName());
                            payIntent.putExtra(AppConstants.EMAIL_KEY, userPrefs.getUserEmail());
                            payIntent.putExtra(AppConstants.API_TOKEN_KEY, userPrefs.getApiToken());
                            ((Activity) context).startActivity(payIntent);
                            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }


                    } catch (Exception e) {
                        // Failures in this block are only printed; unlike the outer catch, they
                        // are not sent to CrashLogger.
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // setting focus on view
    public final void focusField(View v) {
        if (v.requestFocus()) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // validation of amount entered
    public final boolean validateAmount() {
        try {
            // Parsing is skipped for blank text, so Integer.parseInt never sees an empty string.
            // Non-numeric text, or text outside the int range, throws into the catch and the
            // method returns false.
            int amount = 0;
            if (amountField.getText().toString().trim().length() > 0)
                amount = amount + Integer.parseInt(amountField.getText().toString().trim());

            if (amountField.getText().toString().trim().length() < 1) {
                focusField(amountField);
                validText.setVisibility(View.VISIBLE);
                validText.setText("Paying Default Amount ₹ 10");
                return false;
            }

            // For example, 9 fails and 10 passes. The notice is the same as for blank input, but
            // focus is not moved.
            if (amount <= 9) {
                validText.setVisibility(View.VISIBLE);
                validText.setText("Paying Default Amount ₹ 10");
                return false;
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Class for adding TextChangedListener
     */
    public class AmountTextWatcher implements TextWatcher {

        public View watchedView;

        public AmountTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (watchedView.getId()) {
                case R.id.load_amount:
                    try {

                        // A lone 0 is cleared, and setText fires this method again with empty
                        // text, which then shows the notice.
                        if (amountField.getText().toString().trim().equals("0")) {
                            amountField.setText("");
                        }
                        // Applies validateAmount's rule without moving focus or returning a
                        // result: blank text or a value up to 9 shows the notice, and 10 or more
                        // hides it. Text that fails to parse leaves the notice as it was.
                        int amount = 0;
                        if (amountField.getText().toString().trim().length() > 0)
                            amount = amount + Integer.parseInt(amountField.getText().toString().trim());

                        if (amountField.getText().toString().trim().length() < 1) {
                            validText.setVisibility(View.VISIBLE);
                            validText.setText("Paying Default Amount ₹ 10");

                        } else if (amount <= 9) {
                            validText.setVisibility(View.VISIBLE);
                            validText.setText("Paying Default Amount ₹ 10");
                        } else
                            validText.setVisibility(View.GONE);

                    } catch (Exception e) {
                        CrashLogger.getInstance().log(TAG);
                        CrashLogger.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Compared first, so destroying an older instance does not unset a newer one that has
        // already registered itself.
        if (AppConstants.LOAD_MONEY_SESSION_LISTENER == this) {
            AppConstants.LOAD_MONEY_SESSION_LISTENER = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSessionUpdated(SessionPrefs userPrefs, ApiResponse respObj, String message, String type) {
        try {
            // The userPrefs parameter hides the field of the same name, so the balance comes from
            // the caller's SessionPrefs. A null one leaves the label unchanged.
            if (userPrefs != null) {
                preAmountText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
