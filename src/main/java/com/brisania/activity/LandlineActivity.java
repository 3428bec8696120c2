/*
 * Lets the user pay a landline bill for the operator that the starting intent names. onCreate
 * reads the operator extras, binds the views and attaches one FieldTextWatcher to the number input
 * and one to the amount input. Tapping the recharge button runs the operator, number and amount
 * checks and then shows a confirmation dialog. Continue calls sendRecharge, which opens the shared
 * progressDialog and posts a parameter map through ApiClient with this activity as the callback.
 * onRechargeResponse closes that spinner, shows a dialog for the status, updates the stored
 * balance for known statuses and clears the inputs. Validation errors appear only on a click,
 * while the watchers only hide them as the user types.
 */
package com.brisania.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ImageLoaderHelper;
import unnamed.MaterialDialogBuilder;
import unnamed.NetworkUtil;
import unnamed.RechargeResponseListener;
import unnamed.SessionPrefs;

/**
 * Screen for paying a landline bill. The operator comes in through intent extras, the number and
 * amount are checked locally, and the request goes to the server through ApiClient, which answers
 * in onRechargeResponse.
 */
public class LandlineActivity extends BaseActivity implements View.OnClickListener, RechargeResponseListener {

    // Activity TAG identifier
    public static final String TAG = LandlineActivity.class.getSimpleName();
    /**
     * Holds this activity so ApiClient posts its result back to onRechargeResponse.
     */
    public RechargeResponseListener callback;
    public SessionPrefs userPrefs;
    public BankHelper bankHelper;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Overwritten from the intent extras in onCreate, and it becomes null when extras exist but
     * lack the type key.
     */
    public String type = "Recharge";
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The postpaid field takes either a single number or landline-dash-mobile, which the Continue
     * handler splits. acNumberField is sent as typed, with no check and no watcher.
     */
    public EditText postpaidNumberField, acNumberField;
    public EditText amountField;
    public ImageView iconView;
    public Button rechargeButton;
    public TextView marqueeText, balanceText;
    public TextView numberError, amountError, operatorText;
    /**
     * Filled from the intent extras. Each becomes null if the bundle lacks its key, and
     * validateOperator checks operatorCode for exactly that case.
     */
    public String operatorName = "", operatorCode ="", iconUrl = "";

    @Override
    // Initializing variable and TAG
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the keyboard closed at start. focusField later switches the mode to always
        // visible, and the last line of onCreate sets it back to hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);

        // Session class instance//
        context = LandlineActivity.this;
        callback = this;
        userPrefs = new SessionPrefs(context);
        bankHelper = new BankHelper(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // getting intent values
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.get returns null for an absent key, so these fields can end up null
                // instead of keeping their defaults. A value of another type throws
                // ClassCastException, which is caught below and leaves the remaining fields as
                // they were.
                type = (String) extras.get(AppConstants.TYPE_KEY);
                operatorCode = (String) extras.get(AppConstants.OPCODE_KEY);
                iconUrl = (String) extras.get(AppConstants.OPICON_KEY);
                operatorName = (String) extras.get(AppConstants.OPNAME_KEY);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        // set data in widget

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.LANDLINE_BILL_PAY_LABEL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Displaying marquee title and notice
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice from SessionPrefs is parsed as HTML. Single-line mode and the selected state
        // let the text scroll as a marquee when the layout asks for marquee ellipsizing.
        marqueeText.setText(Html.fromHtml(userPrefs.buildAppNotice()));
        marqueeText.setSelected(true);
        // account balance
        balanceText = (TextView) findViewById(R.id.balance);
        // Double.valueOf(...).toString() prints a decimal part, so a balance of 150 shows as the
        // prefix followed by 150.0.
        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());

        // operator selected
        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoaderHelper.loadImage(iconView, iconUrl,null);
        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        // number field
        postpaidNumberField = (EditText) findViewById(R.id.input_postpaidnumber);
        // The field takes focus here, but the keyboard stays closed because the mode is reset to
        // hidden at the end of onCreate.
        focusField(postpaidNumberField);
        numberError = (TextView) findViewById(R.id.errorpostpaidNumber);
        // ac number field
        acNumberField = (EditText) findViewById(R.id.input_ac_number);
        // amount field
        amountField = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);
        // Button
        rechargeButton = (Button) findViewById(R.id.recharge);
        // recharge button setting
        findViewById(R.id.recharge).setOnClickListener(this);

        // Add TextChangedListener for each field
        postpaidNumberField.addTextChangedListener(new FieldTextWatcher(postpaidNumberField));
        amountField.addTextChangedListener(new FieldTextWatcher(amountField));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Handles the API callback of the recharge request
     */
    @Override
    public void onRechargeResponse(String code, String message, ApiResponse apiResponse) {

        try {
            // Closes the spinner that sendRecharge opened, before any result dialog is built.
            // Because it runs first, the spinner is closed even if a later step throws into the
            // catch.
            hideProgress();
            // A null response with code "RECHARGE" skips this block and falls into the generic
            // branch.
            if (code.equals("RECHARGE") && apiResponse != null) {

                // SUCCESS, PENDING and FAILED all store and show the balance the server returned.
                // Only the dialog type differs: SUCCESS_TYPE for success and pending, ERROR_TYPE
                // for failed, and WARNING_TYPE for any other status.
                if (apiResponse.getStatus().equals("SUCCESS")) {
                    // The returned balance is stored first, and the label then re-reads it from
                    // userPrefs, so the screen shows exactly what was saved.
                    userPrefs.setUserBalance(apiResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(apiResponse.getStatus())
                            .setContentText(apiResponse.getMessage())
                            .show();

                } else if (apiResponse.getStatus().equals("PENDING")) {
                    userPrefs.setUserBalance(apiResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(apiResponse.getStatus())
                            .setContentText(apiResponse.getMessage())
                            .show();

                } else if (apiResponse.getStatus().equals("FAILED")) {

                    userPrefs.setUserBalance(apiResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(apiResponse.getStatus())
                            .setContentText(apiResponse.getMessage())
                            .show();

                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(apiResponse.getStatus())
                            .setContentText(apiResponse.getMessage())
                            .show();
                }

                // reset the fields
                postpaidNumberField.setText("");
                amountField.setText("");
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(apiResponse.getStatus())
                        .setContentText(apiResponse.getMessage())
                        .show();
            } else {
                // Reached for any other code, and for RECHARGE with no response object.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();

            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  oR");
            CrashLogger.getInstance().recordException(e);
        }

    }

    /**
     * Method to hide progress dialog
     */
    public final void hideProgress() {
        // Guarded, so calling it when no spinner is showing does nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * this will check connection and start new api request
     */
    public final void sendRecharge(String number, String amount, String operator, String landline, String acNumber) {
        try {
            // check for internet
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                // prepare request parameters
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // Keys come from SessionPrefs, not literals. The number argument goes under the
                // mobile key and the landline part under field 1. For example, for
                // 0221234567-9876543210 the mobile key holds 9876543210 and field 1 holds
                // 0221234567.
                Map<String, String> jsonParams = new HashMap<String, String>();
                jsonParams.put(userPrefs.getApiParam(), userPrefs.getApiToken());
                jsonParams.put(userPrefs.getMobileNumberParam(), number);
                jsonParams.put(userPrefs.getCodeParam(), operator);
                jsonParams.put(userPrefs.getAmountParam(), amount);
                jsonParams.put(userPrefs.getField1Param(), landline);
                jsonParams.put(userPrefs.getField2Param(), acNumber);
                jsonParams.put(userPrefs.getFormatParam(), userPrefs.getJsonFileParam());
                // The endpoint is the stored domain, then the V5 part, then the user call part,
                // joined with no separator added here. The reply arrives later through callback,
                // which is this activity's onRechargeResponse.
                ApiClient.getInstance(context).postRequest(callback, userPrefs.getDomain() + userPrefs.getV5() + userPrefs.getUserCall(), jsonParams);

            } else {
                // With no connection there is no spinner and no request, only this warning.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  oRC");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * this will set focus on fields
     */
    public final void focusField(View v) {
        // The keyboard mode changes only when the view actually accepted focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * This will show spinner if its not shown already
     */
    public final void showProgress() {
        // Guarded like hideProgress, so a second call does not show the dialog again.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * this will validate the entered amount for recharge
     */
    public final boolean validateAmount() {
        try {
            // Checks only for blank text after trimming. Any other text passes, and a lone 0 is
            // cleared earlier by the watcher.
            if (amountField.getText().toString().trim().length() < 1) {

                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusField(amountField);
                return false;
            } else {
                // Hides an error left over from an earlier failed check.
                amountError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateAmount");
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * this will validate the entered number for recharge
     */
    public final boolean validateNumber() {
        try {
            // Any non-blank text passes, even a bare dash. The Continue handler then splits a bare
            // dash into two empty parts.
            if (postpaidNumberField.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusField(postpaidNumberField);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateNumber");
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * this will check for valid operator
     */
    public final boolean validateOperator() {
        try {
            // A null code comes from missing intent extras, and an empty one is the field default
            // when no extras arrived at all.
            if (operatorCode != null && !operatorCode.equals(""))
                return true;
            else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_op_again))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateOP");
            CrashLogger.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && operator short-circuits, so the checks run in this order and stop
                        // at the first failure. For example, if both number and amount are empty,
                        // only the number error shows and the number field gets focus.
                        if (validateOperator() && validateNumber() && validateAmount()){

                            // The confirmation shows the icon already loaded into iconView, the
                            // amount as the title, the operator name and the entered number.
                            // Nothing is sent until Continue is pressed.
                            new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(AppConstants.RUPEE_PREFIX + amountField.getText().toString().trim())
                                    .setSubtitle(operatorName)
                                    .setMessage(postpaidNumberField.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeClickListener(new MaterialDialogBuilder.NegativeClickListener() {
                                        @Override
                                        public void onClick(View dialog, Dialog mdDialog) {
                                            // Cancelling clears the number and the amount, so the
                                            // user must retype both. The account number stays.
                                            mdDialog.dismiss();
                                            postpaidNumberField.setText("");
                                            amountField.setText("");
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                        @Override
                                        public void onClick(View dialog, Dialog mdDialog) {
                                            mdDialog.dismiss();

                                            // An entry like "0221234567-9876543210" is sent as
                                            // landline "0221234567" and mobile "9876543210". Text
                                            // after a second "-" is dropped. "123-" is sent with an
                                            // empty mobile, which the server refuses.
                                            if (postpaidNumberField.getText().toString().trim().contains("-")) {
                                                String stringSplit = postpaidNumberField.getText().toString().trim();
                                                // The -1 limit keeps trailing empty strings. This
                                                // way "123-" yields two elements and tuple[1] exists
                                                // instead of throwing.
                                                String[] tuple = stringSplit.split("-", -1);
                                                String landline = tuple[0];
                                                String mobile = tuple[1];
                                                sendRecharge(mobile,amountField.getText().toString().trim(),
                                                        operatorCode,landline, acNumberField.getText().toString().trim());
                                            } else
                                                sendRecharge(postpaidNumberField.getText().toString().trim(),amountField.getText().toString().trim(),
                                                        operatorCode,"", acNumberField.getText().toString().trim());



                                        }
                                    }).build().show();
                        }
                        // Runs whether or not validation passed, so the keyboard closes on every
                        // tap of the button.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountField.getWindowToken(), 0);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG + "  rechclk()");
                        CrashLogger.getInstance().recordException(e);
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  onClk");
            CrashLogger.getInstance().recordException(e);
        }

    }




    /**
     * class to for changing text watchers listener
     * and validation of views respectively
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The field this watcher was created for. onTextChanged dispatches on its id, because one
         * class serves both inputs.
         */
        public View watchedView;

        public FieldTextWatcher(View watchedView) {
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

            // Typing never shows a number error. Non-blank text makes validateNumber hide it, and
            // blank text hides it directly.
            switch (watchedView.getId()) {
                case R.id.input_postpaidnumber:
                    try {
                        if (!postpaidNumberField.getText().toString().trim().isEmpty())
                            validateNumber();
                        else
                            numberError.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(LandlineActivity.TAG + "  input_pn");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;


                case R.id.input_amount:
                    if (!amountField.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone 0 is wiped, and setText calls onTextChanged again with empty
                        // text, which hides the error. Entries such as 00 or 05 do not match and
                        // stay as typed.
                        if (amountField.getText().toString().trim().equals("0")) {
                            amountField.setText("");
                        }
                    } else
                        amountError.setVisibility(View.GONE);
                    break;

            }
        }
    }


}
