/*
 * Shows support contact details kept in the session and lets the user open a Telegram chat or ask
 * for a call-back. onCreate fills the views from SessionPrefs, then posts a settings request whose
 * reply arrives in onResult. The call-me button posts a second request through a different client
 * to the same listener. onResult hides the progress dialog for every reply and either re-reads the
 * session into the views or shows an alert with the reply text. The Telegram label is recomputed
 * on create, restart and resume, because the app can be installed or removed while this screen is
 * in the background.
 */
package com.brisania.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ApiClient;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.CrashLogger;
import unnamed.NetworkUtil;
import unnamed.SessionPrefs;
import unnamed.ChangeRequestClient;
import unnamed.ResponseListener;

/**
 * Acts as its own click listener and response listener, so one onResult serves both network
 * requests and tells them apart only by the status string.
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ContactUsActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate; the dialogs and the Activity casts in onClick depend on
     * that.
     */
    public Context context;
    public TextView telegramView;
    public String telegramPackage = "org.telegram.messenger";
    public SessionPrefs config;
    /**
     * Points at this activity and is passed to both clients as the listener, so it must be
     * assigned before loadContactInfo runs in onCreate.
     */
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public Toolbar toolbar;

    public TextView customerCareView;
    public TextView supportHourView;
    public TextView supportEmailView;
    public TextView supportAddressView;
    public TextView supportMoreView;

    static {
        // Runs once per class load and switches on vector drawable loading from resources for
        // AppCompat across the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns false for any exception, not only a missing package, so a lookup failure is treated
     * the same as an app that is not installed.
     */
    public static boolean isPackageInstalled(Context context, String searchPackage) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(searchPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the non-cancelable progress dialog before sending, so only onResult can dismiss it.
     * If no response ever arrives, the dialog stays up and blocks the screen.
     */
    public final void submitRequest() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The API token is sent under whatever key config.getApiParam() returns, and the
                // response format under config.getFormatParam(). Both key names come from the session,
                // not from this class.
                params.put(config.getApiParam(), config.getApiToken());
                params.put(config.getFormatParam(), config.getJsonFileParam());
                ApiClient.getInstance(getApplicationContext()).post(callback, config.getDomain() + config.getV5() + config.getUserCallMe(), params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception error) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(error);
            error.printStackTrace();
        }
    }

    /**
     * The isShowing guard lets onResult call this even for the settings reply, which never showed
     * the dialog.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Unlike submitRequest, shows no progress dialog and sends only the format parameter, not the
     * API token, through ChangeRequestClient rather than ApiClient.
     */
    public final void loadContactInfo() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(config.getFormatParam(), config.getJsonFileParam());
                ChangeRequestClient.getInstance(context).post(callback, config.getDomain() + config.getV5() + config.getUserChangeSetting(), params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception error) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(error);
            error.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            // With Telegram installed, opens the handle through the tg scheme; otherwise sends the
            // user to the store page for the package.
            if (id == R.id.telegram) {
                if (isPackageInstalled(context, telegramPackage)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + AppConstants.SOCIAL_HANDLE)));
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(AppConstants.MARKET_URL_PREFIX + telegramPackage));
                    startActivity(browserIntent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (id == R.id.btn_customer) {
                // The call-back reply comes back through onResult as SUCCESS, FAILED, ERROR or
                // another status, and each is shown in an alert.
                submitRequest();
            }
        } catch (Exception e) {
            // Fall back to the store page when the app link cannot be opened
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // This fallback uses PLAY_STORE_URL_PREFIX, while the not-installed branch above uses
            // MARKET_URL_PREFIX.
            browserIntent.setData(Uri.parse(AppConstants.PLAY_STORE_URL_PREFIX + telegramPackage));
            startActivity(browserIntent);
            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, since the layout is read-only
        // text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contactus);
        context = ContactUsActivity.this;
        callback = this;


        // Built from the application context, so it holds no reference to this activity.
        config = new SessionPrefs(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        // Stops the user from dismissing the dialog by hand; only hideProgress closes it.
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.CONTACT_US_LABEL);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        telegramView = findViewById(R.id.telegram);
        // Installed shows the handle in the primary colour; not installed shows the generic label
        // and keeps the existing colour.
        if (isPackageInstalled(context, telegramPackage)) {
            telegramView.setText(AppConstants.SOCIAL_HANDLE);
            telegramView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else
            telegramView.setText(getString(R.string.telegram));

        customerCareView = findViewById(R.id.customer_care_no);
        // These fields first show whatever the session already holds, so the screen is filled
        // before the settings request returns.
        customerCareView.setText(config.getContact());

        supportHourView = findViewById(R.id.support_hour);
        supportHourView.setText(config.getHrs());

        supportEmailView = findViewById(R.id.support_email);
        supportEmailView.setText(config.getEmailId());

        supportAddressView = findViewById(R.id.support_address);
        supportAddressView.setText(config.getAddress());

        supportMoreView = findViewById(R.id.support_more);
        supportMoreView.setText("Welcome To " + config.getWebsite() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + config.getEmailId());

        // Sent after the views are filled, so a slow or failed reply leaves the cached session
        // values on screen.
        loadContactInfo();

        (findViewById(R.id.telegram)).setOnClickListener(this);
        (findViewById(R.id.btn_customer)).setOnClickListener(this);
    }

    @Override
    public void onRestart() {
        try {
            // onResume follows onRestart in the lifecycle, so after a restart this label is set
            // twice; the work is the same and has no side effects.
            telegramView = findViewById(R.id.telegram);
            if (isPackageInstalled(context, telegramPackage)) {
                telegramView.setText(AppConstants.SOCIAL_HANDLE);
                telegramView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else
                telegramView.setText(getString(R.string.telegram));
        } catch (Exception error) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(error);
            error.printStackTrace();
        }
        // Called after the refresh rather than first, and any failure in the refresh is logged
        // instead of stopping the lifecycle call.
        super.onRestart();
    }

    @Override
    public void onResume() {
        try {
            telegramView = findViewById(R.id.telegram);
            if (isPackageInstalled(context, telegramPackage)) {
                telegramView.setText(AppConstants.SOCIAL_HANDLE);
                telegramView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else
                telegramView.setText(getString(R.string.telegram));
        } catch (Exception error) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(error);
            error.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onResult(String status, String resultJson) {
        try {
            // Runs for every status, so a reply of any kind clears the dialog that submitRequest
            // showed.
            hideProgress();
            // A null status throws here, and the catch below logs it without showing anything to
            // the user.
            if (status.equals("SET")) {
                // The SET branch ignores resultJson and reads the same SessionPrefs getters as
                // onCreate, so new text appears only if those session values were updated before
                // this callback.
                customerCareView = findViewById(R.id.customer_care_no);
                customerCareView.setText(config.getContact());

                supportHourView = findViewById(R.id.support_hour);
                supportHourView.setText(config.getHrs());

                supportEmailView = findViewById(R.id.support_email);
                supportEmailView.setText(config.getEmailId());

                supportAddressView = findViewById(R.id.support_address);
                supportAddressView.setText(config.getAddress());

                supportMoreView = findViewById(R.id.support_more);
                supportMoreView.setText("Welcome To " + config.getWebsite() + "\nMoreover, if you still have any questions and/or comments, or if you wish to contact us for any suggestions or ask for some help, simply email us on " + config.getEmailId());
            } else if (status.equals("SUCCESS")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(resultJson).show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(resultJson).show();
            } else if (status.equals("ERROR")) {
                // ERROR and any unknown status produce the same warning alert with the reply text
                // as content.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(resultJson).show();
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(resultJson).show();

        } catch (Exception error) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(error);
            error.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of calling super.onBackPressed.
        finish();
    }
}
