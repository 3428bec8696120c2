/*
 * Lets a signed-in user change their password. Three fields are checked as the user types and
 * again on submit, and the form is posted to the server only when all three pass. onCreate wires
 * the views, one PasswordWatcher per field, and click handling for the submit button and the two
 * show/hide toggles. onClick runs validateOld, validateNew and validateConfirm in that order and
 * then submitChange. The reply comes back to onResult, which dismisses the progress dialog and
 * either saves a logout state and opens LoginActivity, or shows a warning dialog.
 */
package com.brisania.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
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

import unnamed.ApiClient;
import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * The activity is its own ResponseListener, because callback is set to this, so the
 * password-change reply comes back to onResult on this same instance.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    public Context context;
    public ProgressDialog progressDialog;
    public SessionPrefs session;
    public CoordinatorLayout coordinatorLayout;
    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public TextView oldPasswordError, newPasswordError, confirmPasswordError;
    public TextView showHideOldLabel, eyeOld, showHideNewLabel, eyeNew;
    public TextView marqueeText;
    /**
     * Passed to ApiClient in submitChange as the reply listener. It is assigned in onCreate, so
     * submitChange must not run before onCreate has finished.
     */
    public ResponseListener callback;
    public Toolbar toolbar;


    //show - hide old and new password
    public boolean oldHidden = true;
    /**
     * Both flags start true, to match password fields that begin masked. Each press of a toggle
     * flips its flag, and the flag picks the branch taken in onClick.
     */
    public boolean newHidden = true;
    /**
     * Label texts for the show/hide TextViews: showText is shown while the field is masked, and
     * hideText while its text is visible.
     */
    public String showText = "Show";
    public String hideText = "Hide";

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity starts with the keyboard hidden. The focusView call after the views are
        // found switches the mode to always visible if the old-password field takes focus, so that
        // later call wins.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);
        context = this; //object need to send to constructures
        callback = this;
        session = new SessionPrefs(context); //init session manager
        progressDialog = new ProgressDialog(context); //init progress dialog
        // The dialog cannot be dismissed by the user, so it stays up until onResult dismisses
        // it.
        progressDialog.setCancelable(false); // set cancelable


        //set toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.CHANGE_PASSWORD_LABEL);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        //to navigate back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, which finishes only this activity.
                onBackPressed();
            }
        });


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorchange);
        oldPasswordError = (TextView) findViewById(R.id.errorinputOld);
        oldPasswordInput = (EditText) findViewById(R.id.input_old);
        newPasswordError = (TextView) findViewById(R.id.errorinputNew);
        newPasswordInput = (EditText) findViewById(R.id.input_new);
        confirmPasswordError = (TextView) findViewById(R.id.errorinputConf);
        confirmPasswordInput = (EditText) findViewById(R.id.input_conf);
        focusView(oldPasswordInput);


        showHideOldLabel = (TextView) findViewById(R.id.show_hide);
        eyeOld = (TextView) findViewById(R.id.eye);

        showHideNewLabel = (TextView) findViewById(R.id.show_hide_new);
        eyeNew = (TextView) findViewById(R.id.eye_new);

        //marquee
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        // The notice from the session is parsed as HTML. A TextView needs both single-line mode
        // and the selected state before its marquee will scroll.
        marqueeText.setText(Html.fromHtml(session.buildAppNotice()));
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);

        //add listener for btns
        findViewById(R.id.recharge).setOnClickListener(this);
        // Both toggle containers share onClick with the submit button (id recharge), and onClick
        // tells the three apart by view id.
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_new).setOnClickListener(this);

        //text watchers
        oldPasswordInput.addTextChangedListener(new PasswordWatcher(oldPasswordInput));
        // Each watcher holds its own field and re-checks only that field after every edit.
        newPasswordInput.addTextChangedListener(new PasswordWatcher(newPasswordInput));
        confirmPasswordInput.addTextChangedListener(new PasswordWatcher(confirmPasswordInput));

    }//end oncreate

    /**
     * Shows err_msg_old and returns false when the trimmed text is empty, so "   " counts as empty
     * and any non-blank text passes. An exception is logged and also yields false, which blocks
     * submission.
     */
    public final boolean validateOld() {
        try {
            if (oldPasswordInput.getText().toString().trim().length() < 1) {
                oldPasswordError.setText(getString(R.string.err_msg_old));
                oldPasswordError.setVisibility(View.VISIBLE);
                focusView(oldPasswordInput);
                return false;
            } else {
                oldPasswordError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * A trimmed length of 0 gives err_msg_new, a length of 1 to 4 gives err_msg_new_v, and 5 or
     * more passes. For example, " abcd " trims to 4 and fails, while "abcde" passes. On failure,
     * focus moves to the new-password field.
     */
    public final boolean validateNew() {
        try {
            if (newPasswordInput.getText().toString().trim().length() < 1) {
                newPasswordError.setText(getString(R.string.err_msg_new));
                newPasswordError.setVisibility(View.VISIBLE);
                focusView(newPasswordInput);
                return false;
            } else if (newPasswordInput.getText().toString().trim().length() < 5) {
                newPasswordError.setText(getString(R.string.err_msg_new_v));
                newPasswordError.setVisibility(View.VISIBLE);
                focusView(newPasswordInput);
                return false;
            } else {
                newPasswordError.setVisibility(View.GONE);
                // A passing new password clears any checkmark on the confirm field, so the tick
                // comes back only after validateConfirm runs again.
                confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    public final boolean validateConfirm() {
        try {
            // Trimmed texts are compared, so "secret " and "secret" match. An empty confirm
            // against a non-empty new password fails.
            if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                confirmPasswordError.setText(getString(R.string.err_msg_conf));
                confirmPasswordError.setVisibility(View.VISIBLE);
                focusView(confirmPasswordInput);
                return false;
            } else {
                // The checkmark drawn at the right end of the confirm field shows that the two
                // texts match.
                confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                confirmPasswordError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.show_hide_pw:
                    if (oldHidden) {
                        // VISIBLE_PASSWORD shows plain characters. The else branch puts back the
                        // masked TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD combination.
                        oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Bold is set again after every input-type change so the field looks the
                        // same in both states, and the selection puts the cursor back at the end
                        // of the text.
                        oldPasswordInput.setTypeface(null, Typeface.BOLD);
                        oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                        oldHidden = false;
                        showHideOldLabel.setText(hideText);
                        showHideOldLabel.setTextColor(Color.BLACK);
                        eyeOld.setTextColor(Color.BLACK);
                    } else {
                        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        oldPasswordInput.setTypeface(null, Typeface.BOLD);
                        oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                        oldHidden = true;
                        showHideOldLabel.setText(showText);
                        // #40000000 is black at alpha 0x40 (64 of 255, about 25%), which dims the
                        // label and eye while the field is masked. Solid black marks the visible
                        // state.
                        showHideOldLabel.setTextColor(Color.parseColor("#40000000"));
                        eyeOld.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;

                case R.id.show_hide_pw_new:
                    if (newHidden) {
                        // Same toggle as for the old password, driven by newHidden. The confirm
                        // field has no toggle here.
                        newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        newPasswordInput.setTypeface(null, Typeface.BOLD);
                        newPasswordInput.setSelection(newPasswordInput.getText().length());
                        newHidden = false;
                        showHideNewLabel.setText(hideText);
                        showHideNewLabel.setTextColor(Color.BLACK);
                        eyeNew.setTextColor(Color.BLACK);
                    } else {
                        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        newPasswordInput.setTypeface(null, Typeface.BOLD);
                        newPasswordInput.setSelection(newPasswordInput.getText().length());
                        newHidden = true;
                        showHideNewLabel.setText(showText);
                        showHideNewLabel.setTextColor(Color.parseColor("#40000000"));
                        eyeNew.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;


                case R.id.recharge: //when proceed button is clicked then validate user input if valid then submit to server
                    try {
                        // The && short-circuits, so only the first failing field shows its error
                        // and takes focus. For example, an empty old password leaves the new and
                        // confirm errors unchanged.
                        if (validateOld() && validateNew() && validateConfirm()) {
                            // The confirm text is sent as the new password. Once validateConfirm
                            // has passed, it equals the trimmed new-password text.
                            submitChange(oldPasswordInput.getText().toString().trim(), confirmPasswordInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;


            }//end switch

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

    }


    /**
     * A non-static inner class, so it can reach the activity's fields and validators. The stored
     * view picks the case in afterTextChanged.
     */
    public class PasswordWatcher implements TextWatcher {

        public View view;

        public PasswordWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_old:
                        // Emptying a field hides its error instead of showing the required
                        // message, so clearing a field while typing raises nothing. The empty case
                        // is caught only on submit, through onClick.
                        if (!oldPasswordInput.getText().toString().trim().isEmpty()) {
                            validateOld();
                        } else {
                            oldPasswordError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_new:
                        if (!newPasswordInput.getText().toString().trim().isEmpty()) {
                            validateNew();
                        } else {
                            newPasswordError.setVisibility(View.GONE);
                        }
                        break;

                    // Typing in the new-password field does not re-check confirm. The match is
                    // shown again only when the confirm text changes or on submit.
                    case R.id.input_conf:
                        if (!confirmPasswordInput.getText().toString().trim().isEmpty()) {
                            validateConfirm();
                        } else {
                            confirmPasswordError.setVisibility(View.GONE);
                        }
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
        }

    }//end password watcher class


    /**
     * requestFocus returns false when the view cannot take focus. In that case the soft-input mode
     * is left as it was.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The isShowing checks make repeated show or dismiss calls harmless, for example a reply
     * arriving when no dialog is up.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The request keys and the endpoint path come from the session rather than literals. The form
     * carries the API token, both passwords and the response format. The reply arrives in
     * onResult through callback.
     */
    public final void submitChange(String oldPass, String newPass) {
        // With no connection, a warning dialog is shown and neither the request nor the progress
        // dialog starts, so no onResult follows.
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(session.getApiParam(), session.getApiToken());
                params.put(session.getOldPasswordParam(), oldPass);
                params.put(session.getNewPasswordParam(), newPass);
                params.put(session.getFormatParam(), session.getJsonFileParam());
                // The URL is domain + v5 segment + change path, joined with no separator added
                // here, so any slashes must come from the session values.
                ApiClient.getInstance(context).post(callback, session.getDomain() + session.getV5() + session.getUserChanges(), params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String response) {
        try {
            dismissProgress();
            // Status strings are compared case-sensitively. A null status throws, and the catch
            // leaves the user with only the dialog already dismissed.
            if (status.equals("SUCCESS")) {
                // The logout action is saved, with the success code in both code slots, before
                // LoginActivity starts.
                session.saveOtpSession(AppConstants.LOGOUT_ACTION, AppConstants.STATUS_SUCCESS_CODE, AppConstants.STATUS_SUCCESS_CODE);
                Intent mIntent = new Intent(context, LoginActivity.class);
                startActivity(mIntent);
                ((Activity) AppConstants.APP_CONTEXT).finish();
                finish();
            } else if (status.equals("FAILED")) {
                // FAILED and ERROR both show the server's response text. Any other status falls
                // through to the generic server message.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();

            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

    }

    @Override
    public void onBackPressed() {
        // Back finishes at once with no confirmation, and anything typed is dropped.
        finish();
    }


}
