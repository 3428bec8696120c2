/*
 * Collects a policy number, a date and an amount for an operator chosen earlier, checks them, asks
 * for confirmation and then posts a payment request. onCreate reads the operator from the
 * launching intent's extras and binds the views. onClick either opens the date picker or runs the
 * checks in a fixed order before showing a confirmation dialog. Its positive button calls
 * sendRecharge, which passes this activity as the listener, and onRechargeResponse dismisses the
 * progress dialog, updates the stored balance and clears the inputs. The picker's day, month and
 * year fields are shared between onCreate and showDatePicker, and progressDialog is shared by
 * showProgress and dismissProgress.
 */
package com.brisania.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ImageLoaderHelper;
import unnamed.MaterialDialogBuilder;
import unnamed.NetworkUtil;
import unnamed.ApiResponse;
import unnamed.RechargeResponseListener;
import unnamed.SessionPrefs;

/**
 * Listens for its own view clicks and receives the reply to the request it sends, so the same
 * instance plays both roles.
 */
public class InsuranceActivity extends BaseActivity implements View.OnClickListener, RechargeResponseListener {
    /**
     * Used as the crash-log prefix; most handlers append a short tag naming where the exception
     * was caught.
     */
    public static final String TAG = InsuranceActivity.class.getSimpleName();
    public Toolbar toolbar;
    public BankHelper bankHelper;
    public EditText numberInput, dateInput, amountInput;
    public TextView numberError, dateError, amountError, marqueeText, balanceText, operatorText;
    public Button rechargeButton;
    public DatePickerDialog datePickerDialog;
    public Calendar calendar;
    /**
     * These defaults are replaced with today's date in onCreate. month follows Calendar.MONTH and
     * is zero-based, so January is 0.
     */
    public int dayOfMonth = 1, month = 1, year = 2018;
    public ImageView iconView;
    public Context context;
    public SessionPrefs preferences;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The extras overwrite these when a bundle is present, and a missing key yields null. A null
     * operatorCode is caught later by validateOperator.
     */
    public String rechargeType = "Recharge", operatorName = "", operatorCode = "", iconUrl = "";
    /**
     * Holds this activity and is handed to ApiClient in sendRecharge.
     */
    public RechargeResponseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hidden mode is set again at the end of onCreate. Without that, the
        // focusAndShowKeyboard call on the number field would leave the window in always-visible
        // mode when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        context = this;
        listener = this;
        preferences = new SessionPrefs(context);
        bankHelper = new BankHelper(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only
        // dismissProgress closes it.
        progressDialog.setCancelable(false);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each extra is cast to String. A value of another type throws and jumps to the
                // catch, so fields read before it keep their new values and later ones keep their
                // defaults.
                rechargeType = (String) bundle.get(AppConstants.TYPE_KEY);
                operatorCode = (String) bundle.get(AppConstants.OPCODE_KEY);
                iconUrl = (String) bundle.get(AppConstants.OPICON_KEY);
                operatorName = (String) bundle.get(AppConstants.OPNAME_KEY);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(exception);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.INSURANCE_PAYMENTS_LABEL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // setSelected(true) is what lets a marquee-style TextView scroll, and single-line mode is
        // needed for it as well.
        marqueeText.setText(Html.fromHtml(preferences.buildAppNotice()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(R.id.balance);
        // Double.toString always shows a decimal part, so a balance of 100 is displayed as the
        // prefix followed by "100.0".
        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(preferences.getUserBalance()).toString());
        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoaderHelper.loadImage(iconView, iconUrl, null);
        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        numberInput =(EditText) findViewById(R.id.input_number);
        focusAndShowKeyboard(numberInput);
        numberError = (TextView) findViewById(R.id.errorNumber);
        dateInput = (EditText) findViewById(R.id.input_date);
        dateError = (TextView) findViewById(R.id.errorDate);
        // Until the user picks a date, the picker opens on the current day.
        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        amountInput =  (EditText) findViewById(R.id.input_amount);
        amountError =  (TextView) findViewById(R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(R.id.recharge);

        // This is the same view as dateInput; a tap opens the picker.
        findViewById(R.id.input_date).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);
        // One watcher class serves both fields and uses the view id to decide which field to
        // check.
        numberInput.addTextChangedListener(new FieldWatcher(numberInput));
        amountInput.addTextChangedListener(new FieldWatcher(amountInput));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.input_date:
                    showDatePicker();
                    break;
                case R.id.recharge:
                    try {
                        // Checks run in order: operator, then number, date and amount. The first
                        // failure stops the chain and shows only its own message. The number and
                        // amount checks also move focus to their field.
                        if (validateOperator()) {
                            if (validateNumber()) {
                                if (validateDate()) {
                                    if (validateAmount()) {
                                        MaterialDialogBuilder.MaterialDialogBuilderImpl builder = new MaterialDialogBuilder.MaterialDialogBuilderImpl(InsuranceActivity.this);
                                        // The confirmation shows the amount as the title, the
                                        // operator as the subtitle and the policy number as the
                                        // message, so the user sees exactly what will be sent.
                                        builder.setIcon(iconView.getDrawable())
                                                .setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim())
                                                .setSubtitle(operatorName)
                                                .setMessage(numberInput.getText().toString().trim())
                                                .setNegativeButtonColor(R.color.red)
                                                .setNegativeButtonText(getResources().getString(R.string.cancel))
                                                .setNegativeClickListener(new MaterialDialogBuilder.NegativeClickListener() {
                                                    @Override
                                                    public void onClick(View view, Dialog dialog) {
                                                        // Cancelling clears the number and amount but keeps
                                                        // the chosen date and the picker's stored day, month
                                                        // and year.
                                                        dialog.dismiss();
                                                        numberInput.setText("");
                                                        amountInput.setText("");
                                                    }
                                                })
                                                .setPositiveButtonText(getResources().getString(R.string.Continue))
                                                .setPositiveButtonColor(R.color.green)
                                                .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                                    @Override
                                                    public void onClick(View view, Dialog dialog) {
                                                        dialog.dismiss();
                                                        // The inputs are read again when Continue is
                                                        // pressed. The date text goes in as field1 and
                                                        // field2 is always empty here.
                                                        sendRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, dateInput.getText().toString().trim(), "");

                                                    }
                                                })
                                                .build().show();
                                    }
                                }
                            }
                        }
                        // This runs after every press of the button, whether or not the checks
                        // passed. It hides any keyboard that a failed check asked for, while focus
                        // stays on the failing field.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        CrashLogger.getInstance().log(TAG + "  rechclk()");
                        CrashLogger.getInstance().recordException(exception);
                    }
                    break;

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  onClk");
            CrashLogger.getInstance().recordException(exception);
        }
    }

    @Override
    public void onRechargeResponse(String status, String message, ApiResponse rechargeResponse) {
        SweetAlertDialog builder;
        try {
            // The progress dialog is closed first, so it never stays up, whatever the outcome.
            dismissProgress();
            // Only a RECHARGE status with a parsed reply is treated as an answer from the server.
            // Status strings are compared exactly and are case-sensitive.
            if (status.equals("RECHARGE") && rechargeResponse != null) {
                // SUCCESS and PENDING are handled the same way: the returned balance is stored and
                // shown, and the success icon is used.
                if (rechargeResponse.getStatus().equals("SUCCESS")) {
                    preferences.setUserBalance(rechargeResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(preferences.getUserBalance()).toString());
                    builder = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    builder.setTitleText(rechargeResponse.getStatus())
                            .setContentText(rechargeResponse.getMessage())
                            .show();
                } else if (rechargeResponse.getStatus().equals("PENDING")) {
                    preferences.setUserBalance(rechargeResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(preferences.getUserBalance()).toString());
                    builder = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    builder.setTitleText(rechargeResponse.getStatus())
                            .setContentText(rechargeResponse.getMessage())
                            .show();
                } else if (rechargeResponse.getStatus().equals("FAILED")) {
                    preferences.setUserBalance(rechargeResponse.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(preferences.getUserBalance()).toString());
                    builder = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    builder.setTitleText(rechargeResponse.getStatus())
                            .setContentText(rechargeResponse.getMessage())
                            .show();
                } else {
                    // Any other status leaves the stored balance unchanged and shows a warning
                    // with the server's text.
                    builder = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    builder.setTitleText(rechargeResponse.getStatus())
                            .setContentText(rechargeResponse.getMessage())
                            .show();
                }
                // Runs for every RECHARGE reply, whatever its status. Number and amount are
                // cleared and the date is kept.
                numberInput.setText("");
                amountInput.setText("");
            } else if (status.equals("ERROR")) {
                builder = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                builder.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                builder = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                builder.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  oR");
            CrashLogger.getInstance().recordException(exception);
        }
    }
    /**
     * The operator comes only from the intent extras, so this fails when the screen was opened
     * without one. There is no field to mark, which is why a dialog is shown instead of an inline
     * error.
     */
    public final boolean validateOperator() {
        SweetAlertDialog builder;
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                builder = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                builder.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.select_op_again))
                        .show();
                return false;
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateOP");
            CrashLogger.getInstance().recordException(exception);
            return false;
        }
    }

    /**
     * Text is trimmed first, so input made only of spaces counts as empty. The watcher calls this
     * only for non-empty text, so from there it can only pass and hide the error.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                    numberError.setText(getString(R.string.err_msg_policy));
                    numberError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(numberInput);
                    return false;
            }
            numberError.setVisibility(View.GONE);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateNumber");
            CrashLogger.getInstance().recordException(exception);
            return true;
        }
    }
    public final boolean validateDate() {
        try {
            // Only the length is checked, not the format. The text comes from the picker, so any
            // text of 8 or more characters passes, for example "07-03-2024".
            if (dateInput.getText().toString().trim().length() < 8) {
                    // Unlike the number and amount checks, this does not move focus, because the
                    // date is entered through the picker.
                    dateError.setText(getString(R.string.hint_date));
                    dateError.setVisibility(View.VISIBLE);
                    return false;
            }
            dateError.setVisibility(View.GONE);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(exception);
            return true;
        }
    }
    /**
     * Only emptiness is checked here. A lone "0" is cleared by the watcher before this check can
     * see it on submit.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                    amountError.setText(getString(R.string.err_msg_amount));
                    amountError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(amountInput);
                    return false;
            }
            amountError.setVisibility(View.GONE);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  validateAmount");
            CrashLogger.getInstance().recordException(exception);
            return true;
        }
    }

    /**
     * requestFocus returns false when the view cannot take focus, and then the input mode is left
     * as it is. The keyboard is requested through the window's input mode rather than shown
     * directly.
     */
    public final void focusAndShowKeyboard(final View view) {
        if (view.requestFocus()) {
            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }

    /**
     * Checking isShowing makes this safe to call when no request is running, as the reply handler
     * does on every path.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * The parameter keys come from SessionPrefs, not from constants, so the request layout
     * depends on the stored session values. With no network, only a dialog is shown and no request
     * is made.
     */
    public final void sendRecharge(final String number, final String amount, final String op, final String field1, final String field2) {
        try {
            // With no connection, the progress dialog is never shown, so onRechargeResponse is not
            // needed to close it.
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Shown before the request is posted and closed by dismissProgress when the reply
                // arrives.
                showProgress();
                // The keys are read from the session, so if two stored parameter names are equal,
                // the later put overwrites the earlier value in this map.
                Map<String, String> params = new HashMap<String, String>();
                params.put(preferences.getApiParam(), preferences.getApiToken());
                params.put(preferences.getMobileNumberParam(), number);
                params.put(preferences.getCodeParam(), op);
                params.put(preferences.getAmountParam(), amount);
                params.put(preferences.getField1Param(), field1);
                params.put(preferences.getField2Param(), field2);
                params.put(preferences.getFormatParam(), preferences.getJsonFileParam());
                // The URL is made by joining three stored parts with no separator, so any slashes
                // must already be part of those values.
                ApiClient.getInstance(context).postRequest(listener, preferences.getDomain() + preferences.getV5() + preferences.getUserCall(), params);
            } else {
                SweetAlertDialog builder = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                builder.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashLogger.getInstance().log(TAG + "  oRC");
            CrashLogger.getInstance().recordException(exception);
        }

    }
    /**
     * The guard stops a second show from a repeated tap while a request is already in progress.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    public final void showDatePicker() {
        try {
            // The picker opens on the last chosen date, or on today if none has been chosen.
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // picker months are zero-based
                    String formattedDate = (month + 1) + "/" + day + "/" + year;
                    // Picking 7 March 2024 gives month 2, so the text is "3/7/2024". Date's string
                    // constructor reads this as month, day, year, and it is then reformatted with
                    // the app's day-month-year pattern.
                    Date date = new Date(formattedDate);
                    SimpleDateFormat dateFormat =new SimpleDateFormat(AppConstants.DATE_FORMAT_DMY);
                    String finalDate = dateFormat.format(date);
                    dateInput.setText(finalDate);
                    // The qualifier is needed because the callback parameters hide the fields.
                    // month is stored zero-based, so reopening the picker shows the same date.
                    InsuranceActivity.this.year = year;
                    InsuranceActivity.this.month = month;
                    InsuranceActivity.this.dayOfMonth = day;
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        } catch (Exception exception) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }
    /**
     * One watcher is bound to a single view and checks it on each change, hiding errors rather
     * than raising them while the user types.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Switching on the view id lets the same class handle both the number and the amount
            // field.
            switch (view.getId()) {
                case R.id.input_amount:

                        // The amount check is called only for non-empty text, so here it only
                        // hides an error. If the text is exactly "0", it is cleared. For example,
                        // deleting the "1" from "10" leaves "0", which is emptied; "05" is kept.
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            validateAmount();
                        // a lone zero amount is cleared
                        if( amountInput.getText().toString().trim().equals("0"))
                        {
                            // Setting the text from inside onTextChanged fires this watcher again.
                            // That second call sees an empty field and takes the else branch.
                            amountInput.setText("");
                        }
                        } else {
                            // An emptied field hides its error instead of showing one, so clearing
                            // the input does not flag it until the button is pressed.
                            amountError.setVisibility(View.GONE);
                        }

                    break;
                case R.id.input_number:

                        // This branch catches its own exceptions, while the amount branch above
                        // has no catch of its own.
                        try {
                            if (!numberInput.getText().toString().trim().isEmpty()) {
                                validateNumber();
                            } else {
                                numberError.setVisibility(View.GONE);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            CrashLogger.getInstance().log(TAG + "  input_pn");
                            CrashLogger.getInstance().recordException(exception);
                        }

                    break;

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }
}
