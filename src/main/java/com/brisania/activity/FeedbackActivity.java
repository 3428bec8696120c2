/*
 * Collects a title and a message, checks that both are non-empty and that the device is online,
 * and posts them with the session's API token to the feedback endpoint through the shared
 * ApiClient. The endpoint address and every parameter name are read from SessionPrefs. ApiClient
 * calls onResult on this activity with the server's statuscode and status text, or with "ERROR"
 * when the request or the parsing fails, and onResult closes the wait dialog and reports the
 * outcome.
 */
package com.brisania.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Sends the retailer's feedback, a title and a message, to the server.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = FeedbackActivity.class.getSimpleName();
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public EditText titleInput, messageInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the user cannot dismiss it while a post is in flight; only onResult
        // closes it.
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.FEEDBACK_LABEL);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleInput = findViewById(R.id.input_title);
        messageInput = findViewById(R.id.input_message);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            String title = titleInput.getText().toString().trim();
            String message = messageInput.getText().toString().trim();
            // Only the first failing check is flagged per tap, so an empty title hides any error
            // about the message.
            if (title.isEmpty()) {
                titleInput.setError(getString(R.string.err_msg_title));
            } else if (message.isEmpty()) {
                messageInput.setError(getString(R.string.err_msg_message));
            } else if (NetworkUtil.ConnectionChecker.isConnected(this)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                progressDialog.show();
                Map<String, String> params = new HashMap<>();
                // The keys come from the session rather than constants, so they follow whatever
                // names the last configuration reply stored.
                params.put(session.getApiParam(), session.getApiToken());
                params.put(session.getTitleParam(), title);
                params.put(session.getMessageParam(), message);
                params.put(session.getFormatParam(), session.getJsonFileParam());
                ApiClient.getInstance(this).post(this, session.getDomain() + session.getV5() + session.getUserFeedback(), params);
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            // Any exception from the steps above is only logged, and no message reaches the user.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only the exact code "SUCCESS" counts. Every other code, including ApiClient's own
        // "ERROR", falls to the error dialog with the message as given.
        if (code.equals("SUCCESS")) {
            // The fields are cleared only on success, so a failed send keeps the text for another
            // try.
            titleInput.setText("");
            messageInput.setText("");
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
