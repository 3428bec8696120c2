/*
 * Runs a bill-payment screen for an operator chosen earlier, which arrives through intent extras
 * as a code, a name and an icon URL. onCreate reads those extras, wires the views and attaches one
 * InputWatcher to each input. Tapping the recharge button validates the operator, then the number,
 * then the amount, and shows a confirmation dialog. Its Continue button calls sendRecharge, which
 * shows a progress dialog and posts the request with this activity as listener. onRechargeResponse
 * hides that dialog, updates the stored balance for known statuses and reports the outcome in an
 * alert.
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

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ImageLoaderHelper;
import unnamed.MaterialDialogBuilder;
import unnamed.NetworkUtil;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.RechargeResponseListener;
import unnamed.SessionPrefs;

/**
 * Acts as its own click listener for the recharge button and as the RechargeResponseListener that
 * ApiClient calls back once a request finishes.
 */
public class WaterBillActivity extends BaseActivity implements View.OnClickListener, RechargeResponseListener {

    public static final String TAG = WaterBillActivity.class.getSimpleName();
    public EditText numberInput, amountInput;
    public TextView balanceText, errorAmount, errorNumber, marqueeText, operatorText;
    public Button rechargeButton;
    public ImageView iconView;
    public ProgressDialog progressDialog;
    public Context context;
    public SessionPrefs userPrefs;
    public BankHelper bankHelper;
    /**
     * These defaults hold only when the intent has no extras. When extras exist, each field is
     * overwritten with its extra, which is null for a missing key, so validateOperator checks
     * operatorCode for both null and empty.
     */
    public String rechargeType = "Recharge", operatorName = "", operatorCode = "", iconUrl = "";
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this in onCreate and handed to ApiClient, so server replies come back into
     * onRechargeResponse.
     */
    public RechargeResponseListener responseListener;

    @Override
    public void onRechargeResponse(String type, String message, ApiResponse response) {
        try {
            // Dismisses the dialog opened by sendRecharge first, so it closes whichever branch
            // runs below.
            hideProgress();

            if (type.equals("RECHARGE") && response != null) {
                if (response.getStatus().equals("SUCCESS")) {
                    // The balance is saved first and then read back for display, so the label
                    // matches storage. Going through Double.valueOf(...).toString() turns a stored
                    // 150 into "150.0" after the rupee prefix.
                    userPrefs.setUserBalance(response.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    alertDialog.setTitleText(response.getStatus());
                    alertDialog.setContentText(response.getMessage());
                    alertDialog.show();
                } else if (response.getStatus().equals("PENDING")) {
                    // PENDING is handled like SUCCESS, including the success-style dialog, with
                    // only the title text differing.
                    userPrefs.setUserBalance(response.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    alertDialog.setTitleText(response.getStatus());
                    alertDialog.setContentText(response.getMessage());
                    alertDialog.show();
                } else if (response.getStatus().equals("FAILED")) {
                    // FAILED still stores the server's balance, because the reply carries it, but
                    // it uses the error dialog style.
                    userPrefs.setUserBalance(response.getBalance());
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    alertDialog.setTitleText(response.getStatus());
                    alertDialog.setContentText(response.getMessage());
                    alertDialog.show();
                } else {
                    // An unrecognised status leaves the stored balance untouched and only shows a
                    // warning.
                    SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText(response.getStatus());
                    alertDialog.setContentText(response.getMessage());
                    alertDialog.show();
                }
                // Clearing both fields fires InputWatcher with empty text, which hides the error
                // labels instead of showing them.
                numberInput.setText("");
                amountInput.setText("");
            } else if (type.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(response.getStatus());
                alertDialog.setContentText(response.getMessage());
                alertDialog.show();
            } else {
                // Reached for any type other than "RECHARGE" or "ERROR", and also for "RECHARGE"
                // when the response is null.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The suffix after TAG tells which method logged the failure in the crash log.
            CrashLogger.getInstance().log(TAG+"  oR");
            CrashLogger.getInstance().recordException(e);
        }
    }


    /**
     * Dismisses only when the dialog is showing, so calling it twice, or before any request, does
     * nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds form parameters whose keys all come from SessionPrefs rather than fixed strings, and
     * posts them to domain + V5 + user-call path. onClick passes empty strings for field1 and
     * field2. When offline, no request is sent and no progress dialog appears.
     */
    public final void sendRecharge(String number, String amount, String optCode, String field1, String field2) {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                // The message is set before showing, so the dialog never appears without text.
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Stays visible until onRechargeResponse calls hideProgress; the dialog is
                // non-cancelable (set in onCreate), so the user cannot close it meanwhile.
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                // The API token goes out with every request under the key that SessionPrefs names.
                params.put(userPrefs.getApiParam(), userPrefs.getApiToken());
                params.put(userPrefs.getMobileNumberParam(), number);
                params.put(userPrefs.getCodeParam(), optCode);
                params.put(userPrefs.getAmountParam(), amount);
                params.put(userPrefs.getField1Param(), field1);
                params.put(userPrefs.getField2Param(), field2);
                params.put(userPrefs.getFormatParam(), userPrefs.getJsonFileParam());
                // The reply is delivered to responseListener, that is onRechargeResponse, and not
                // returned here.
                ApiClient.getInstance(context).postRequest(responseListener,
                        userPrefs.getDomain() + userPrefs.getV5() + userPrefs.getUserCall(),
                        params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG+"  oRC");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Raises the keyboard only if the view actually takes focus; validation failures use it to
     * move the user to the empty field.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarded so a second call while the dialog is up does not show it again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * A single watcher class serves both inputs and tells them apart by the id of the view it was
     * built with; only onTextChanged does any work.
     */
    public class InputWatcher implements TextWatcher {
        public View target;

        public InputWatcher(View target) {
            this.target = target;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (target.getId()) {
                case R.id.input_number:
                    try {
                        // Text here is non-empty, so validateNumber can only hide the error.
                        // Typing therefore never shows a number error; that appears only from the
                        // button's validation.
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            WaterBillActivity.this.validateNumber();
                        } else {
                            errorNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG+"  input_pn");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:
                    // Like the number case, live typing only hides the amount error, since
                    // validateAmount sees non-empty text.
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        WaterBillActivity.this.validateAmount();
                        // Only an exact "0" is cleared: "0" becomes "" and the watcher fires again
                        // to hide the error, while "00" or "0.5" are kept.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        }
                    } else {
                        errorAmount.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }

        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Checks only that the trimmed amount is non-empty, so whitespace counts as empty and nothing
     * numeric is checked. On failure it shows the error and focuses the field. If an exception is
     * caught, it logs and returns true.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorAmount.setText(getString(R.string.err_msg_amount));
                errorAmount.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                errorAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG+"  validateAmount");
            CrashLogger.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * Same rule as validateAmount for the account number: trimmed empty text fails, shows its
     * error label and takes focus, while any exception is logged and still returns true.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorNumber.setText(getString(R.string.err_msg_acount_number));
                errorNumber.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                errorNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Fails when no operator code came in the extras and asks the user to pick the operator again.
     * Unlike the other two validators, a caught exception returns false.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getResources().getString(R.string.oops));
                alertDialog.setContentText(context.getResources().getString(R.string.select_op_again));
                alertDialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG+"  validateOP");
            CrashLogger.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // Checks run left to right and stop at the first failure. For example,
                        // with no operator code, the number and amount error labels are not
                        // touched.
                        if (validateOperator() && validateNumber() && validateAmount()) {


                            // The confirmation dialog shows the trimmed amount with the rupee
                            // prefix as title, the operator name as subtitle and the number as
                            // message.
                            final MaterialDialogBuilder.MaterialDialogBuilderImpl dialog = new MaterialDialogBuilder.MaterialDialogBuilderImpl(this)
                                    .setIcon(iconView.getDrawable())
                                    .setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim())
                                    .setSubtitle(operatorName)
                                    .setMessage(numberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setNegativeClickListener(new MaterialDialogBuilder.NegativeClickListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveButtonColor(R.color.green)
                                    .setPositiveClickListener(new MaterialDialogBuilder.PositiveClickListener() {
                                        @Override
                                        public void onClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                            // The fields are read again when Continue is pressed,
                                            // not captured when the dialog was built.
                                            sendRecharge(numberInput.getText().toString().trim(),
                                                    amountInput.getText().toString().trim(),
                                                    operatorCode, "", "");
                                        }
                                    });
                            dialog.build().show();
                        }
                        // The keyboard is hidden after every tap, whether validation passed or
                        // not.
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.getInstance().log(TAG+"  rechclk()");
                        CrashLogger.getInstance().recordException(e);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and again at the end of onCreate, so that focusView on the
        // number field, which asks for a visible keyboard, is overridden at start-up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterbill);
        context = WaterBillActivity.this;
        // The activity registers itself as listener; sendRecharge reads this field when posting.
        responseListener = this;
        userPrefs = new SessionPrefs(context);
        bankHelper = new BankHelper(context);
        progressDialog = new ProgressDialog(WaterBillActivity.this);
        // Non-cancelable so back presses cannot dismiss it while a request is in flight.
        progressDialog.setCancelable(false);

        try {
            Bundle mExtras = getIntent().getExtras();
            if (mExtras != null) {
                // Each extra is cast to String; a value of another type throws, and the catch
                // below logs it, leaving later fields unset.
                rechargeType = (String) mExtras.get(AppConstants.TYPE_KEY);
                operatorCode = (String) mExtras.get(AppConstants.OPCODE_KEY);
                iconUrl = (String) mExtras.get(AppConstants.OPICON_KEY);
                operatorName = (String) mExtras.get(AppConstants.OPNAME_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.WATER_BILL_PAY_LABEL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // marquee
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The app notice from SessionPrefs is parsed as HTML. Single-line mode plus selection is
        // what lets the text scroll if the layout gives it marquee ellipsizing.
        marqueeText.setText(Html.fromHtml(userPrefs.buildAppNotice()));
        marqueeText.setSelected(true);


        balanceText = (TextView) findViewById(R.id.balance);
        // Shows the stored balance in the same prefix plus Double format used after each response.
        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userPrefs.getUserBalance()).toString());
        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoaderHelper.loadImage(iconView, iconUrl, null);
        operatorText = (TextView) findViewById(R.id.input_op);
        // Shows the operator name from the extras, which may be empty or null.
        operatorText.setText(operatorName);

        numberInput = (EditText) findViewById(R.id.input_number);
        focusView(numberInput);
        errorNumber = (TextView) findViewById(R.id.errorNumber);
        amountInput = (EditText) findViewById(R.id.input_amount);
        errorAmount = (TextView) findViewById(R.id.errorinputAmount);

        rechargeButton = (Button) findViewById(R.id.recharge);
        // Only this button is wired to onClick; its id is the one case the switch handles.
        findViewById(R.id.recharge).setOnClickListener(this);

        // Each watcher receives its own field so onTextChanged can switch on the id.
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
