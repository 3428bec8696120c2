/*
 * Runs a form screen that sends a credit or a debit of an amount for a chosen username to the
 * server, together with a payment mode and the proof that mode asks for. onCreate binds the views,
 * picks accountType from the session role, requests the username list and the payment modes (or
 * reuses modes already held in DownlineStore), and wires every listener. Choosing a spinner entry
 * sets paymentMode and referenceType, which decide the visible input rows; the submit click then
 * runs a validator chain chosen by referenceType and hands the values to submitPayment. Every
 * request reports back to onResult through callback, which branches on the result code to refresh
 * balances, reset the form, or fill the spinner and username suggestions.
 */
package com.brisania.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.ApiClient;
import unnamed.ApiRequester;
import unnamed.DownlineStore;
import unnamed.LoginHandler;
import unnamed.NetworkUtil;
import unnamed.SessionUpdateListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Implements View.OnClickListener for the submit button and ResponseListener so that the network
 * helpers can report replies to onResult; the callback field holds this same instance and is what
 * each request passes along as its listener.
 */
public class CreditAndDebitNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener{


    /**
     * Its label is switched between the credit and debit wording by the transaction radio group,
     * and its clicks reach onClick under R.id.btn_credit_debit.
     */
    Button submitButton;

    /**
     * Gets its suggestion adapter from populateUserSuggestions once a username list has been
     * stored, and may be prefilled from the launching intent's extras in onCreate.
     */
    AutoCompleteTextView usernameInput;
    /**
     * Shows amountOptions as drop-down suggestions but still takes any typed text; its watcher
     * wipes a lone "0" and otherwise only checks that the field is non-empty.
     */
    AutoCompleteTextView amountInput;

    /**
     * Payment-detail inputs; for each referenceType only the matching row is made visible,
     * validated in onClick and sent as the payment info, while the other rows are ignored even if
     * they hold text.
     */
    EditText receivedAmountInput,utrNoInput, chequeNoInput, infoInput,
            referenceNoInput;
    /**
     * Note-count inputs, one per face value from 2000 down to 1; each watcher multiplies its count
     * by that face value into the matching total label, and updateTotalAmount sums those labels
     * into the received amount.
     */
    EditText twoThousandInput,oneThousandInput, fiveHundredInput, twoHundredInput, oneHundredInput, fiftyInput,
            twentyInput, tenInput, fiveInput, twoInput, oneInput;

    /**
     * Inline error labels; each validator sets a message and shows its label on failure, hides it
     * on success, and the watchers hide it when the field is emptied.
     */
    TextView utrError,referenceError,chequeError, infoError, amountError, userNameError;
    TextView receivedAmountError;
    /**
     * Per-denomination subtotals written by FieldTextWatcher and summed by updateTotalAmount; an
     * empty label counts as zero in that sum.
     */
    TextView twoThousandTotal,oneThousandTotal,fiveHundredTotal,twoHundredTotal,oneHundredTotal,fiftyTotal,
            twentyTotal,tenTotal,fiveTotal,twoTotal,oneTotal;

    /**
     * Suggestion values only: they are offered as text, and nothing checks that the amount finally
     * entered is one of them.
     */
    String[] amountOptions = {"10", "50", "100", "200", "500", "1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500", "10000", "15000", "20000", "25000"};

    private static final String TAG = CreditAndDebitNewActivity.class.getSimpleName();
    private BankHelper bankHelper;
    private CoordinatorLayout coordinatorLayout;
    private Context context;
    private ResponseListener callback;
    private Spinner paymentModeSpinner;

    /**
     * Replaced in onCreate by a label chosen from the session role; each submit branch in onClick
     * goes ahead only when this is non-null and not equal to the string "user".
     */
    String accountType ="Vendor";

    /**
     * Non-cancelable wait dialog shared by fetchPaymentModes and submitPayment; onResult closes it
     * first thing, whatever the result code.
     */
    private ProgressDialog progressDialog;
    SessionPrefs userSession;


    /**
     * Starts at credit and stays there when the debit radio is hidden; submitPayment treats any
     * value other than 0 or 1 as an error and sends nothing.
     */
    int transactionType = 0;//0->credit,1->debit
    /**
     * Display text of the selected spinner entry, null until the spinner reports a selection;
     * validatePaymentMode rejects it while it equals paymentModeHint.
     */
    String paymentMode = null;
    /**
     * Code that BankHelper.getReferenceType derives from the selected mode's display text. It
     * decides which rows the spinner listener shows, which validator chain onClick runs, and it is
     * sent as the payment mode id. While it is still empty no branch in onClick matches, so a
     * click does nothing and shows no message.
     */
    String referenceType = "";
    /**
     * Placeholder kept at index 0 of paymentModeList; the fallback list in populatePaymentModes
     * holds the same literal, so either way selecting it makes validatePaymentMode fail.
     */
    String paymentModeHint = "Payment Mode";
    private ArrayList<String> userList;
    TextView balanceText;
    TextView dmrBalanceText;
    TextView mainBalanceLabel;
    private Toolbar toolbar;
    private String preselectedUser;
    /**
     * The hint followed by the stored mode names; stays null until populatePaymentModes finds
     * stored modes, and while it is null the spinner listener leaves referenceType unchanged.
     */
    private ArrayList<String> paymentModeList;
    RadioButton  debitRadio;
    private RadioGroup mainRadioGroup;
    RadioGroup modeRadioGroup;
    LinearLayout dmrLayout;

    /**
     * Sent as the type parameter with each submit; keeps its default "main" unless the separate
     * DMR balance is enabled and the DMR radio is chosen.
     */
    String sourceTab="main";



     /**
      * Copied from a static in AppConstants during onCreate, so it can be null; onResult checks
      * before telling it that the session balances were updated.
      */
     SessionUpdateListener homeSessionListener;

    static {
        // Lets AppCompat inflate vector drawables from resources; being a static block it runs
        // once when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens; focusAndShowKeyboard later
        // switches the window to always-visible when a failed validator moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_credit_debit_new);

        // context and callback are assigned before any request starts below, because fetchUserList
        // and fetchPaymentModes pass callback as the reply listener and show their dialogs on
        // context.
        context = this;
        callback = this;
        homeSessionListener = AppConstants.HOME_SESSION_LISTENER;
        // Every request parameter name, endpoint fragment, balance, flag and role this screen uses
        // is read from this session object.
        userSession = new SessionPrefs(getApplicationContext());
        bankHelper = new BankHelper(context);
        // Created before fetchPaymentModes runs, since that method shows it at once; made
        // non-cancelable so the user cannot dismiss it while a request is pending.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Maps each known session role to a different label constant, e.g. a "Dealer" session gets
        // VENDOR_LABEL and an "SDealer" session gets MDEALER_LABEL; any unlisted role falls
        // through to USER_KEY.
        if(userSession.getUserRole().equals("Vendor")){
            accountType = AppConstants.MEMBER_LABEL;
        }else if(userSession.getUserRole().equals("Dealer")){
            accountType = AppConstants.VENDOR_LABEL;
        }else if(userSession.getUserRole().equals("MDealer")){
            accountType = AppConstants.DEALER_LABEL;
        }else if(userSession.getUserRole().equals("SDealer")){
            accountType = AppConstants.MDEALER_LABEL;
        }else {
            accountType = AppConstants.USER_KEY;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.credit_debit));
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar's back arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        // Layout components
        usernameInput = (AutoCompleteTextView) findViewById(R.id.input_username);
        userNameError = (TextView) findViewById(R.id.errorinputUserName);
        // usernameInput is bound on the line above, which matters because the reply to this
        // request comes back through onResult and the USER branch there writes the suggestion
        // adapter into that field.
        fetchUserList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_list_item_1, amountOptions);

        amountInput = (AutoCompleteTextView) findViewById(R.id.input_amount);
        amountInput.setAdapter(adapter);

        amountError = (TextView) findViewById(R.id.errorinputAmount);

        receivedAmountInput = (EditText) findViewById(R.id.input_receamount);
        receivedAmountError = (TextView) findViewById(R.id.errorinputReceAmount);

        twoThousandInput = (EditText) findViewById(R.id.input_two_thousand);
        oneThousandInput = (EditText) findViewById(R.id.input_one_thousand);
        fiveHundredInput = (EditText) findViewById(R.id.input_five_hundred);
        twoHundredInput = (EditText) findViewById(R.id.input_two_hundred);
        oneHundredInput = (EditText) findViewById(R.id.input_one_hundred);
        fiftyInput = (EditText) findViewById(R.id.input_fifty);
        twentyInput = (EditText) findViewById(R.id.input_twenty);
        tenInput = (EditText) findViewById(R.id.input_ten);
        fiveInput = (EditText) findViewById(R.id.input_five);
        twoInput = (EditText) findViewById(R.id.input_two);
        oneInput = (EditText) findViewById(R.id.input_one);

        twoThousandTotal = (TextView) findViewById(R.id.input_two_thousand_total);
        oneThousandTotal = (TextView) findViewById(R.id.input_one_thousand_total);
        fiveHundredTotal = (TextView) findViewById(R.id.input_five_hundred_total);
        twoHundredTotal = (TextView) findViewById(R.id.input_two_hundred_total);
        oneHundredTotal = (TextView) findViewById(R.id.input_one_hundred_total);
        fiftyTotal = (TextView) findViewById(R.id.input_fifty_total);
        twentyTotal = (TextView) findViewById(R.id.input_twenty_total);
        tenTotal = (TextView) findViewById(R.id.input_ten_total);
        fiveTotal = (TextView) findViewById(R.id.input_five_total);
        twoTotal = (TextView) findViewById(R.id.input_two_total);
        oneTotal = (TextView) findViewById(R.id.input_one_total);

        receivedAmountInput = (EditText) findViewById(R.id.input_receamount);
        receivedAmountError = (TextView) findViewById(R.id.errorinputReceAmount);

        chequeNoInput = (EditText) findViewById(R.id.input_cheque_no);
        chequeError = (TextView) findViewById(R.id.errorinputCheque);

        referenceNoInput = (EditText) findViewById(R.id.input_reference_no);
        referenceError = (TextView) findViewById(R.id.errorinputReference);

          utrNoInput = (EditText) findViewById(R.id.input_utr_no);
          utrError = (TextView) findViewById(R.id.errorinputUTR);

        infoInput = (EditText) findViewById(R.id.input_info);
        infoError = (TextView) findViewById(R.id.errorinputInfo);
        submitButton = (Button) findViewById(R.id.btn_credit_debit);

        mainBalanceLabel = (TextView) findViewById(R.id.main_text);
        balanceText = (TextView) findViewById(R.id.bal_current);
        // Double.valueOf followed by toString normalizes the stored balance text, so a stored
        // "1500" is shown as RUPEE_PREFIX followed by "1500.0".
        balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getUserBalance()).toString());
        debitRadio = (RadioButton) findViewById(R.id.debit);

        // When the reverse flag is "false" the debit radio is hidden and the title reads credit
        // only, so transactionType cannot leave 0 on this screen.
        if (userSession.getUserReverseFlag().equals("false")){
            debitRadio.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.credit));
        }
        mainRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        // Keeps transactionType and the button label in step with the selected radio;
        // submitPayment reads transactionType to choose between the add and the subtract endpoint.
        mainRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.credit) {
                    transactionType = 0;
                    submitButton.setText(getResources().getString(R.string.hint_credit_bal));

                } else if (checkedId == R.id.debit) {
                    transactionType = 1;
                    submitButton.setText(getResources().getString(R.string.hint_debit_bal));
                }
            }
        });

        dmrLayout = (LinearLayout) findViewById(R.id.dmr_view);

        dmrLayout = (LinearLayout) findViewById(R.id.dmr_view);
        dmrLayout = (LinearLayout) findViewById(R.id.dmr_view);
        dmrBalanceText = (TextView) findViewById(R.id.dmr_current);

        modeRadioGroup = (RadioGroup) findViewById(R.id.radiogroupdmr);


        // With a separate DMR balance both balances are shown and the DMR radio group drives
        // sourceTab; otherwise the DMR row and its labels are hidden, the main label is renamed to
        // the plain account balance, and sourceTab keeps "main".
        if (userSession.getSeparateDmrBalance().equals("true")) {
            dmrLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmrBalanceText.setVisibility(View.VISIBLE);
            // Same formatting as the main balance, e.g. a stored "250" is shown with the prefix as
            // "250.0".
            dmrBalanceText.setText(AppConstants.RUPEE_PREFIX +
                    Double.valueOf(userSession.getDmrUserBalance()).toString());

            modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.main) {
                        sourceTab = "main";
                    } else if (checkedId == R.id.dmr) {
                        sourceTab = "dmr";
                    }
                }
            });
        } else {
            dmrLayout.setVisibility(View.GONE);
            mainBalanceLabel.setText(getResources().getString(R.string.acount_balance));
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmrBalanceText.setVisibility(View.GONE);
        }

        paymentModeSpinner = (Spinner) findViewById(R.id.select_paymentmode);

        // FETCH_PAYMENT_MODES is a static flag that onResult clears when a MODE reply arrives, so
        // later openings of this screen build the spinner from the modes already in DownlineStore
        // without another request.
        if (AppConstants.FETCH_PAYMENT_MODES) {
            // Load payment modes from server
            fetchPaymentModes();
        } else {
            populatePaymentModes();
        }

        // Each selection recomputes paymentMode and referenceType, then resets the optional rows:
        // notes, info, cheque, reference and UTR rows and their errors are hidden, the received
        // row is shown and made editable, and finally only the rows the new type needs are brought
        // back.
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3) {

                try{
                    // For position 0 this is the hint text, which validatePaymentMode later
                    // rejects.
                    paymentMode = paymentModeSpinner.getSelectedItem().toString();
                    // Only looked up when the server-backed list is in use; with the one-entry
                    // fallback list referenceType keeps whatever value it had.
                    if (paymentModeList != null) {
                        referenceType = BankHelper.getReferenceType(context,
                                paymentMode);
                    }

                    // Row visibility is only touched when stored modes exist; with none, the
                    // layout keeps the state it had before this selection.
                    if (DownlineStore.paymentModes != null
                            && DownlineStore.paymentModes.size() > 0) {
                        findViewById(R.id.notes).setVisibility(View.GONE);
                        findViewById(R.id.info).setVisibility(View.GONE);
                        findViewById(R.id.received).setVisibility(View.VISIBLE);
                        receivedAmountInput.setClickable(true);
                        receivedAmountInput.setCursorVisible(true);
                        receivedAmountInput.setEnabled(true);
                        receivedAmountInput.setFocusableInTouchMode(true);
                        findViewById(R.id.cheque).setVisibility(View.GONE);
                        findViewById(R.id.reference).setVisibility(View.GONE);
                        findViewById(R.id.utr).setVisibility(View.GONE);
                        chequeError.setVisibility(View.GONE);
                        infoError.setVisibility(View.GONE);
                        referenceError.setVisibility(View.GONE);
                        utrError.setVisibility(View.GONE);
                        // API_KEY_ONE is the only type that shows the notes grid; onClick pairs it
                        // with buildDenominationJson and validateInfo, and the received amount
                        // here can only be changed through the note counts.
                        if (referenceType
                                .equals(AppConstants.API_KEY_ONE)) {
                            findViewById(R.id.notes).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.info).setVisibility(
                                    View.VISIBLE);
                            // Received amount is computed from the denominations
                            receivedAmountInput.setClickable(false);
                            receivedAmountInput.setCursorVisible(false);
                            receivedAmountInput.setEnabled(false);
                            receivedAmountInput.setFocusableInTouchMode(false);
                        } else if (referenceType
                                .equals(AppConstants.API_KEY_TWO)){

                            // API_KEY_TWO adds the cheque row, matching the validateCheque step in
                            // its onClick branch.
                            findViewById(R.id.cheque).setVisibility(
                                    View.VISIBLE);
                        }else if (referenceType
                                .equals(AppConstants.API_KEY_THREE)) {
                            // API_KEY_THREE shows the info row but hides the received row, which
                            // is why onClick sends a fixed "0" as the received amount for this
                            // type.
                            findViewById(R.id.info).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.received).setVisibility(
                                    View.GONE);
                        }else if (referenceType
                                .equals(AppConstants.API_KEY_FOUR)) {
                            // API_KEY_FOUR, FIVE, SEVEN and EIGHT all show the same
                            // reference-number row and share validateReference in onClick.
                            findViewById(R.id.reference).setVisibility(
                                    View.VISIBLE);

                        } else if (referenceType.equals(AppConstants.API_KEY_FIVE)) {
                            findViewById(R.id.reference).setVisibility(
                                    View.VISIBLE);
                        } else if (referenceType.equals(AppConstants.API_KEY_SEVEN)) {
                            findViewById(R.id.reference).setVisibility(
                                    View.VISIBLE);
                        } else if (referenceType.equals(AppConstants.API_KEY_EIGHT)) {
                            findViewById(R.id.reference).setVisibility(
                                    View.VISIBLE);
                        }else if (referenceType.equals(AppConstants.API_KEY_SIX)) {
                            // API_KEY_SIX and NINE both show the UTR row and share validateUtr in
                            // onClick.
                            findViewById(R.id.utr).setVisibility(
                                    View.VISIBLE);
                        }else if (referenceType.equals(AppConstants.API_KEY_NINE)) {
                            findViewById(R.id.utr).setVisibility(
                                    View.VISIBLE);
                        }

                    }
                }catch (Exception e) {

                    e.printStackTrace();
                    // A failure inside the listener is logged to CrashLogger and the screen keeps
                    // running with whatever rows were already changed.
                    CrashLogger.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        try {
            // Setting the supplied profile from the previous activity
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra's key is the session's username parameter name, so the caller must
                // store the username under that same key; a non-String value makes the cast throw,
                // which the catch below logs.
                preselectedUser = (String) extras.get(userSession.getUsernameParam());
                if (preselectedUser != null) {
                    usernameInput.setText(preselectedUser);
                    // Set Cursor to End
                    usernameInput.setSelection(usernameInput.getText().length());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

        // Wires the submit button by id; this is the same view held in submitButton, so onClick
        // receives it under R.id.btn_credit_debit.
        findViewById(R.id.btn_credit_debit).setOnClickListener(this);

        // Setting text watchers for all input fields
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        // Each FieldTextWatcher keeps the view it was built with and branches on that view's id,
        // so one class serves all seventeen inputs.
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
        twoThousandInput.addTextChangedListener(new FieldTextWatcher(twoThousandInput));
        oneThousandInput.addTextChangedListener(new FieldTextWatcher(oneThousandInput));
        fiveHundredInput.addTextChangedListener(new FieldTextWatcher(fiveHundredInput));
        twoHundredInput.addTextChangedListener(new FieldTextWatcher(twoHundredInput));
        oneHundredInput.addTextChangedListener(new FieldTextWatcher(oneHundredInput));
        fiftyInput.addTextChangedListener(new FieldTextWatcher( fiftyInput));
        twentyInput.addTextChangedListener(new FieldTextWatcher(twentyInput));
        tenInput.addTextChangedListener(new FieldTextWatcher(tenInput));
        fiveInput.addTextChangedListener(new FieldTextWatcher(fiveInput));
        twoInput.addTextChangedListener(new FieldTextWatcher(twoInput));
        oneInput.addTextChangedListener(new FieldTextWatcher(oneInput));
        receivedAmountInput.addTextChangedListener(new FieldTextWatcher(receivedAmountInput));
        chequeNoInput.addTextChangedListener(new FieldTextWatcher(chequeNoInput));
        referenceNoInput.addTextChangedListener(new FieldTextWatcher(referenceNoInput));
        utrNoInput.addTextChangedListener(new FieldTextWatcher(utrNoInput));
        infoInput.addTextChangedListener(new FieldTextWatcher(infoInput));
    }



    @Override
    public void onClick(View v) {
        try {
            // Only the submit button is handled. Each referenceType branch below checks
            // accountType and then runs its validators in a fixed order; && stops at the first
            // failure, so only that field's error shows and only that field takes focus.
            switch (v.getId()) {
                case R.id.btn_credit_debit:
                    try{
                        // For API_KEY_ONE the denomination JSON is built before validation; an
                        // empty string means building failed, and it blocks the submit without a
                        // message.
                        if(referenceType.equals(AppConstants.API_KEY_ONE)){
                            String denomination = buildDenominationJson();

                            // accountType is always assigned in onCreate, so this test only stops
                            // submission when the role mapping produced the literal "user".
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && !denomination.equals("")
                                        && validateReceivedAmount() && validateInfo()) {

                                    // The info text goes in the payment info slot, next to the
                                    // denomination JSON and the received amount computed from the
                                    // note counts.
                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            denomination,
                                            infoInput.getText().toString().trim(), referenceType);
                                }
                            }

                        }else if(referenceType.equals(AppConstants.API_KEY_TWO)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateCheque()) {

                                    // The cheque number travels in the payment info slot with an
                                    // empty denomination string.
                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            chequeNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_THREE)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateInfo()) {

                                    // The received amount is sent as "0" because the received row
                                    // is hidden for this type, and the info text is the payment
                                    // info.
                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            "0",
                                            "",
                                            infoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_FOUR)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateReference()) {

                                    // The reference number travels as payment info; the FIVE,
                                    // SEVEN and EIGHT branches below repeat this exact chain and
                                    // call.
                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            referenceNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_FIVE)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateReference()) {

                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            referenceNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_SEVEN)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateReference()) {

                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            referenceNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_EIGHT)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateReference()) {

                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            referenceNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }else if(referenceType.equals(AppConstants.API_KEY_SIX)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateUtr()) {

                                    // The UTR number travels as payment info; the NINE branch
                                    // below repeats this chain and call.
                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            utrNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        } else if(referenceType.equals(AppConstants.API_KEY_NINE)){
                            if (accountType != null && !accountType.equals("user")) {

                                if (validateUsername() && validatePaymentMode()
                                        && validatePaymentId() && validateAmount()
                                        && validateReceivedAmount()
                                        && validateUtr()) {

                                    submitPayment(transactionType, usernameInput.getText()
                                                    .toString().trim(), amountInput.getText().toString().trim(),
                                            receivedAmountInput.getText().toString().trim(),
                                            "",
                                            utrNoInput.getText().toString().trim(), referenceType);
                                }
                            }
                        }
                        break;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from validation or submission are logged and leave the form as it was, with
            // no dialog shown.
            CrashLogger.getInstance().recordException(e);
        }
    }


    /**
     * Method to submit the credit/debit request to server
     */
    private void submitPayment(int creditType,
                               final String username,
                               String amount,
                               String receivedAmt,
                               String denomination,
                               final String paymentInfo,
                               final String paymentMode) {
        // Builds the request body with parameter names read from the session and posts it to the
        // add endpoint for creditType 0 or the subtract endpoint for 1. The last argument carries
        // referenceType from onClick, not the spinner's display text. The reply comes back through
        // onResult, which closes the progress dialog opened here.
        try{

            // When offline, only the warning is shown: no dialog opens and no request is sent.
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // Keys are whatever names the session returns, e.g. the amount goes under
                // getAmountParam(); as this is a HashMap, two getters returning the same name
                // would leave only the later value.
                Map<String, String> params = new HashMap<String, String>();
                params.put(userSession.getApiParam(), userSession.getApiToken());
                params.put(userSession.getUserIdParam(), username);
                params.put(userSession.getAmountParam(), amount);
                params.put(userSession.getAmtRcvdParam(), receivedAmt);
                params.put(userSession.getDenomParam(), denomination);
                params.put(userSession.getPaymentModeIdParam(), paymentMode);//referencType(id)
                params.put(userSession.getPaymentInfoParam(), paymentInfo);//info,cheque,referenceno etc
                // Tells the server which balance the entry applies to: "main" unless the DMR radio
                // was chosen.
                params.put(userSession.getTypeParam(), sourceTab);
                params.put(userSession.getFormatParam(), userSession.getJsonFileParam());

                // Each endpoint is the session's domain, then its version segment, then the action
                // path, joined with no separator added here.
                if (creditType == 0) {
                    ApiClient.getInstance(context).post(callback,
                            userSession.getDomain()+userSession.getV5()+userSession.getUserAdd(), params);
                } else if (creditType == 1) {
                    ApiClient.getInstance(context).post(callback,
                            userSession.getDomain()+userSession.getV5()+userSession.getUserSub(), params);
                } else {
                    // Any other creditType closes the dialog just opened and warns without sending
                    // anything.
                    hideProgress();
                    new SweetAlertDialog(context,
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.something))
                            .show();
                }
            } else {
                // Displaying an error Dialog
                new SweetAlertDialog(context,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Method to fetch payment modes from server
     */
    public void fetchPaymentModes() {
        // Posts only the token and the format to the payment-mode endpoint. The dialog shown here
        // stays up until onResult hides it, and a MODE result there clears FETCH_PAYMENT_MODES and
        // rebuilds the spinner from DownlineStore.paymentModes.
        try{

            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {

                progressDialog.setMessage("Please wait Loading.....");

                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(userSession.getApiParam(), userSession.getApiToken());
                params.put(userSession.getFormatParam(), userSession.getJsonFileParam());

                // Uses ApiRequester instead of ApiClient, but passes the same callback, so its
                // reply lands in the same onResult as a submit.
                ApiRequester.getInstance(getApplicationContext()).post(callback,
                        userSession.getDomain()+userSession.getV5()+userSession.getUserPayMode(), params);

            } else {
                // Displaying an error Dialog
                new SweetAlertDialog(context,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Method to fetch users list from server
     */
    public void fetchUserList() {
        // Unlike fetchPaymentModes it opens no progress dialog, so the form stays usable while the
        // list loads; a USER result in onResult turns DownlineStore.downlineUsers into username
        // suggestions.
        try{
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(userSession.getApiParam(), userSession.getApiToken());
                params.put(userSession.getFormatParam(), userSession.getJsonFileParam());

                ApiRequester.getInstance(getApplicationContext()).post(callback,
                        userSession.getDomain()+userSession.getV5()+userSession.getUserPerson(), params);

            } else {
                // Displaying an error Dialog
                new SweetAlertDialog(context,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check lets callers show the dialog more than once without error; hideProgress
     * does the same, which onResult relies on when a reply arrives for a request that never opened
     * it.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Produces a JSON array of eleven objects ordered by face value from 2000 down to 1, each
     * pairing the value under DENOMINATION_KEY with the trimmed note count under NOTES_KEY. An
     * empty count is sent as an empty string, not "0". E.g. three 500 notes give an object whose
     * DENOMINATION_KEY is "500" and whose NOTES_KEY is "3". Any failure returns "", which onClick
     * reads as a reason not to submit.
     */
    private String buildDenominationJson(){

        try{
            try {
                JSONObject js1 = new JSONObject();
                js1.put(AppConstants.DENOMINATION_KEY, "2000");
                js1.put(AppConstants.NOTES_KEY, twoThousandInput.getText().toString().trim());

                JSONObject js11 = new JSONObject();
                js11.put(AppConstants.DENOMINATION_KEY, "1000");
                js11.put(AppConstants.NOTES_KEY, oneThousandInput.getText().toString().trim());

                JSONObject js2 = new JSONObject();
                js2.put(AppConstants.DENOMINATION_KEY, "500");
                js2.put(AppConstants.NOTES_KEY, fiveHundredInput.getText().toString().trim());

                JSONObject js3 = new JSONObject();
                js3.put(AppConstants.DENOMINATION_KEY, "200");
                js3.put(AppConstants.NOTES_KEY, twoHundredInput.getText().toString().trim());

                JSONObject js4 = new JSONObject();
                js4.put(AppConstants.DENOMINATION_KEY, "100");
                js4.put(AppConstants.NOTES_KEY,oneHundredInput.getText().toString().trim() );

                JSONObject js5 = new JSONObject();
                js5.put(AppConstants.DENOMINATION_KEY, "50");
                js5.put(AppConstants.NOTES_KEY, fiftyInput.getText().toString().trim());

                JSONObject js6 = new JSONObject();
                js6.put(AppConstants.DENOMINATION_KEY, "20");
                js6.put(AppConstants.NOTES_KEY,twentyInput.getText().toString().trim() );

                JSONObject js7 = new JSONObject();
                js7.put(AppConstants.DENOMINATION_KEY, "10");
                js7.put(AppConstants.NOTES_KEY,tenInput.getText().toString().trim() );

                JSONObject js8 = new JSONObject();
                js8.put(AppConstants.DENOMINATION_KEY, "5");
                js8.put(AppConstants.NOTES_KEY,fiveInput.getText().toString().trim() );

                JSONObject js9 = new JSONObject();
                js9.put(AppConstants.DENOMINATION_KEY, "2");
                js9.put(AppConstants.NOTES_KEY, twoInput.getText().toString().trim());

                JSONObject js10 = new JSONObject();
                js10.put(AppConstants.DENOMINATION_KEY, "1");
                js10.put(AppConstants.NOTES_KEY, oneInput.getText().toString().trim());

                // The put order below sets the array order, which therefore runs 2000, 1000, 500
                // and so on down to 1.
                JSONArray array = new JSONArray();
                array.put(js1);
                array.put(js11);
                array.put(js2);
                array.put(js3);
                array.put(js4);
                array.put(js5);
                array.put(js6);
                array.put(js7);
                array.put(js8);
                array.put(js9);
                array.put(js10);

                return array.toString();


            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    return  "";
    }

    /**
     * Handles replies to all four requests. The dialog is closed first so that every branch,
     * errors included, leaves the screen usable. SUCCESS redraws both balances from the session
     * and notifies the home listener if one was set.
     */
    @Override
    public void onResult(String resultCode, String description) {
        try{

            hideProgress();

            if (resultCode.equals("SUCCESS")) {
                // Both labels are redrawn even when the DMR row is hidden, since setting text on a
                // gone view has no visible effect.
                balanceText.setText( AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getUserBalance()).toString());
                dmrBalanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getDmrUserBalance()).toString());

                if(homeSessionListener != null){
                    homeSessionListener.onSessionUpdated(userSession, null, "1", "2");
                }

            } else if(resultCode.equals("CRDR"))
            {
               // A completed credit or debit starts refreshBalance, whose reply also returns to
               // this method through callback.
               refreshBalance();

                // Displaying a success message to the user
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(description)
                        .show();

                // Resetting all the fields;
                usernameInput.setText("");
                // Clearing the note counts below fires their watchers, which empty each subtotal
                // and let updateTotalAmount clear the received amount too.
                amountInput.setText("");
                receivedAmountInput.setText("");
                infoInput.setText("");
                chequeNoInput.setText("");
                referenceNoInput.setText("");
                utrNoInput.setText("");
                twoThousandInput.setText("");
                oneThousandInput.setText("");
                fiveHundredInput.setText("");
                twoHundredInput.setText("");
                oneHundredInput.setText("");
                fiftyInput.setText("");
                twentyInput.setText("");
                tenInput.setText("");
                fiveInput.setText("");
                twoInput.setText("");
                oneInput.setText("");
                // Rebuilding the adapter brings the spinner back to the hint entry for the next
                // entry.
                populatePaymentModes();
            }else if (resultCode.equals("MODE")) {
                // Flag to indicate that payment modes were retrieved from server
                AppConstants.FETCH_PAYMENT_MODES = false;
                // Fills the spinner now that the modes are stored; the flag cleared above stops
                // the next onCreate from fetching them again.
                populatePaymentModes();
            }else if (resultCode.equals("USER")) {
                // Rebuilds the username suggestions from DownlineStore.downlineUsers.
                populateUserSuggestions();
            }else if (resultCode.equals("NOUSER")) {



            } else if (resultCode.equals("FAILED")) {
                // FAILED and ERROR both show the server's description; any unknown code falls to
                // the last branch, which shows the generic server message instead. NOUSER changes
                // nothing on screen.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(description)
                        .show();

            } else if (resultCode.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(description)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Builds the spinner list with the hint at index 0 and the stored mode names after it, so
     * position i above 0 shows paymentModes.get(i - 1); e.g. stored modes A and B give "Payment
     * Mode", "A", "B". With no stored modes the spinner gets a one-entry list holding only the
     * hint text, and paymentModeList is left as it was.
     */
    private void populatePaymentModes() {

        try{
            if (DownlineStore.paymentModes != null
                    && DownlineStore.paymentModes.size() > 0) {
                String entry = null;
                paymentModeList = new ArrayList<String>();
                paymentModeList.add(0, paymentModeHint);
                // i reads the stored list while j, kept one ahead, writes after the hint slot.
                for (int i = 0, j = 1; i < DownlineStore.paymentModes.size(); i++, j++) {
                    entry = DownlineStore.paymentModes.get(i).getPaymentModeName();
                    paymentModeList.add(j, entry);
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1, paymentModeList);

                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                // Applying the adapter
                paymentModeSpinner.setAdapter(dataAdapter);
            } else {
                String[] modes = new String[]{"Payment Mode"};
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1, modes);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                paymentModeSpinner.setAdapter(spinnerArrayAdapter);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Copies each stored username into a fresh list for the autocomplete; with no stored users the
     * adapter holds a single empty string, which replaces any earlier suggestions.
     */
    private void populateUserSuggestions() {
        try{
            if (DownlineStore.downlineUsers != null
                    && DownlineStore.downlineUsers.size() > 0) {

                userList = new ArrayList<String>();
                for (int i = 0; i < DownlineStore.downlineUsers.size(); i++) {
                    userList.add( DownlineStore.downlineUsers.get(i).getUsername());
                }

                ArrayAdapter<String> userListAdapter = new ArrayAdapter<String>
                        (context, android.R.layout.simple_list_item_1, userList);

                usernameInput.setAdapter(userListAdapter);

            } else {
                String[] userList = new String[]{""};
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        this, android.R.layout.simple_list_item_1, userList);

                usernameInput.setAdapter(spinnerArrayAdapter);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }


    /**
     * Only when focus is actually taken does the window switch to an always-visible keyboard,
     * replacing the always-hidden mode set in onCreate; nothing in this class sets it back.
     */
    private void focusAndShowKeyboard(View view)
    {
        if(view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Accepts only a trimmed username of at least 10 characters: an empty name gets
     * err_msg_usernamep, while "abc123" (6 characters) gets err_v_msg_usernamep. Both failures
     * show the label and move focus to the field.
     */
    private boolean validateUsername() {
        try{
            if (usernameInput.getText().toString().trim().length() < 1) {
                userNameError.setText(getString(R.string.err_msg_usernamep));
                userNameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(usernameInput);
                return false;
            } else {

                if (usernameInput.getText().toString().trim().length() > 9) {
                    userNameError.setVisibility(View.GONE);
                } else {
                    userNameError.setText(getString(R.string.err_v_msg_usernamep));
                    userNameError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(usernameInput);
                    return false;
                }
            }

            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only checks that something was typed; the text is not parsed or range-checked here, so any
     * non-empty value passes.
     */
    private boolean validateAmount() {
        try{
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amountp));
                amountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * For API_KEY_ONE this field is filled by updateTotalAmount, so it fails until at least one
     * note count is above zero.
     */
    private boolean validateReceivedAmount() {
        try{

            if (receivedAmountInput.getText().toString().trim().length() < 1) {
                receivedAmountError.setText(getString(R.string.err_msg_receivedamount));
                receivedAmountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(receivedAmountInput);
                return false;
            } else {
                receivedAmountError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Fails on an empty trimmed cheque number and focuses that field; its only caller in onClick
     * is the API_KEY_TWO branch.
     */
    private boolean validateCheque() {
        try{

            if (chequeNoInput.getText().toString().trim().length() < 1) {
                chequeError.setText(getString(R.string.err_msg_cheque));
                chequeError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard( chequeNoInput);
                return false;
            } else {
                chequeError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Fails on empty trimmed info text; used by the API_KEY_ONE and API_KEY_THREE branches, whose
     * info row is shown.
     */
    private boolean validateInfo() {
        try{
            if (infoInput.getText().toString().trim().length() < 1) {
                infoError.setText(getString(R.string.err_v_msg_info));
                infoError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard( infoInput);
                return false;
            } else {
                infoError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }


    /**
     * Fails on an empty trimmed reference number; shared by the FOUR, FIVE, SEVEN and EIGHT
     * branches.
     */
    private boolean validateReference() {
        try{
            if (referenceNoInput.getText().toString().trim().length() < 1) {
                referenceError.setText(getString(R.string.err_msg_reference));
                referenceError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard( referenceNoInput);
                return false;
            } else {
                referenceError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }


    /**
     * Fails on an empty trimmed UTR number; shared by the SIX and NINE branches.
     */
    private boolean validateUtr() {
        try{
            if (utrNoInput.getText().toString().trim().length() < 1) {
                utrError.setText(getString(R.string.err_msg_utr));
                utrError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard( utrNoInput);
                return false;
            } else {
                utrError.setVisibility(View.GONE);
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Fails while the spinner still shows the hint; if paymentMode is still null, the equals call
     * throws and the catch returns false as well.
     */
    private boolean validatePaymentMode() {
        try{
            if (paymentMode.equals(paymentModeHint)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_payment))
                        .show();
                return false;
            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return false;
        }
    }


    private boolean validatePaymentId() {
        try{
            if (referenceType == null && referenceType .equals("")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.select_payment_id))
                        .show();
                return false;

            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
            return false;
        }
    }


    /**
     * Live validation and arithmetic for one input, chosen by the bound view's id; only
     * afterTextChanged does any work.
     */
    public class FieldTextWatcher implements TextWatcher {
        private View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {

            try{
                // Text fields only re-validate when non-empty and hide their error when emptied,
                // so clearing a field never shows an error.
                switch (view.getId()) {

                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        }else {
                            userNameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_amount:
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            // A lone "0" is wiped; that setText fires this watcher again with
                            // empty text, which hides the error instead of validating.
                            if (amountInput.getText().toString().trim().equals("0")) {
                                amountInput.setText("");
                            } else {
                                validateAmount();
                            }
                        }else {
                            amountError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_receamount:
                        if (!receivedAmountInput.getText().toString().trim().isEmpty()) {
                            if (receivedAmountInput.getText().toString().trim().equals("0")) {
                                receivedAmountInput.setText("");
                            } else {
                                validateReceivedAmount();
                            }
                        }else {
                            receivedAmountError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_two_thousand:
                        if (!twoThousandInput.getText().toString().trim().isEmpty()) {
                            if (twoThousandInput.getText().toString().trim().equals("0")) {
                                twoThousandInput.setText("");
                            } else {
                                // Count times face value, e.g. a count of "3" becomes 6000. A
                                // count too long for an int makes parseInt throw, which the catch
                                // below logs, leaving the previous subtotal and received amount
                                // unchanged.
                                int total = Integer.parseInt(twoThousandInput.getText().toString().trim())*2000;
                                twoThousandTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            // An emptied count clears its subtotal and recomputes the sum, so
                            // removing notes lowers the received amount at once.
                            twoThousandTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    // Same pattern as the 2000 case with face value 1000; the cases down to
                    // input_one repeat it for 500, 200, 100, 50, 20, 10, 5, 2 and 1.
                    case R.id.input_one_thousand:
                        if (!oneThousandInput.getText().toString().trim().isEmpty()) {
                            if (oneThousandInput.getText().toString().trim().equals("0")) {
                                oneThousandInput.setText("");
                            } else {
                                int total = Integer.parseInt(oneThousandInput.getText().toString().trim())*1000;
                                oneThousandTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            oneThousandTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    case R.id.input_five_hundred:
                        if (!fiveHundredInput.getText().toString().trim().isEmpty()) {
                            if (fiveHundredInput.getText().toString().trim().equals("0")) {
                                fiveHundredInput.setText("");
                            } else {
                                int total = Integer.parseInt(fiveHundredInput.getText().toString().trim())*500;
                                fiveHundredTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            fiveHundredTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    case R.id.input_two_hundred:
                        if (!twoHundredInput.getText().toString().trim().isEmpty()) {
                            if (twoHundredInput.getText().toString().trim().equals("0")) {
                                twoHundredInput.setText("");
                            } else {
                                int total = Integer.parseInt(twoHundredInput.getText().toString().trim())*200;
                                twoHundredTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            twoHundredTotal.setText("");
                            updateTotalAmount();
                        }
                        break;
                    case R.id.input_one_hundred:
                        if (!oneHundredInput.getText().toString().trim().isEmpty()) {
                            if (oneHundredInput.getText().toString().trim().equals("0")) {
                                oneHundredInput.setText("");
                            } else {
                                int total = Integer.parseInt(oneHundredInput.getText().toString().trim())*100;
                                oneHundredTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            oneHundredTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    case R.id.input_fifty:
                        if (!fiftyInput.getText().toString().trim().isEmpty()) {
                            if (fiftyInput.getText().toString().trim().equals("0")) {
                                fiftyInput.setText("");
                            } else {
                                int total = Integer.parseInt(fiftyInput.getText().toString().trim())*50;
                                fiftyTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            fiftyTotal.setText("");
                            updateTotalAmount();
                        }
                        break;
                    case R.id.input_twenty:
                        if (!twentyInput.getText().toString().trim().isEmpty()) {
                            if (twentyInput.getText().toString().trim().equals("0")) {
                                twentyInput.setText("");
                            } else {
                                int total = Integer.parseInt(twentyInput.getText().toString().trim())*20;
                                twentyTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            twentyTotal.setText("");
                            updateTotalAmount();
                        }
                        break;
                    case R.id.input_ten:
                        if (!tenInput.getText().toString().trim().isEmpty()) {
                            if (tenInput.getText().toString().trim().equals("0")) {
                                tenInput.setText("");
                            } else {
                                int total = Integer.parseInt(tenInput.getText().toString().trim())*10;
                                tenTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            tenTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    case R.id.input_five:
                        if (!fiveInput.getText().toString().trim().isEmpty()) {
                            if (fiveInput.getText().toString().trim().equals("0")) {
                                fiveInput.setText("");
                            } else {
                                int total = Integer.parseInt(fiveInput.getText().toString().trim())*5;
                                fiveTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            fiveTotal.setText("");
                            updateTotalAmount();
                        }
                        break;
                    case R.id.input_two:
                        if (!twoInput.getText().toString().trim().isEmpty()) {
                            if (twoInput.getText().toString().trim().equals("0")) {
                                twoInput.setText("");
                            } else {
                                int total = Integer.parseInt(twoInput.getText().toString().trim())*2;
                                twoTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            twoTotal.setText("");
                            updateTotalAmount();
                        }
                        break;
                    case R.id.input_one:
                        if (!oneInput.getText().toString().trim().isEmpty()) {
                            if (oneInput.getText().toString().trim().equals("0")) {
                                oneInput.setText("");
                            } else {
                                int total = Integer.parseInt(oneInput.getText().toString().trim())*1;
                                oneTotal.setText(""+total);
                                updateTotalAmount();
                            }
                        }else {
                            oneTotal.setText("");
                            updateTotalAmount();
                        }
                        break;

                    // The four proof fields only re-check emptiness; their errors are hidden when
                    // the field is cleared.
                    case R.id.input_cheque_no:
                        if (!chequeNoInput.getText().toString().trim().isEmpty()) {
                            validateCheque();
                        }else {
                            chequeError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_reference_no:
                        if (!referenceNoInput.getText().toString().trim().isEmpty()) {
                           validateReference();
                        }else {
                            referenceError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_utr_no:
                        if (!utrNoInput.getText().toString().trim().isEmpty()) {
                            validateUtr();
                        }else {
                            utrError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_info:
                        if (!infoInput.getText().toString().trim().isEmpty()) {
                            validateInfo();
                        }else {
                            infoError.setVisibility(View.GONE);
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }



    /**
     * Sums the eleven subtotal labels, reading an empty label as "0", and writes the sum into
     * receivedAmountInput; e.g. subtotals 4000 and 300 give "4300". A zero sum clears the field
     * rather than writing "0".
     */
    private void updateTotalAmount() {

        try{
            String totalTwoThousandM = "0";
            if (twoThousandTotal.getText().toString().trim().length() > 0){
                totalTwoThousandM =twoThousandTotal.getText().toString().trim();
            }else {
                totalTwoThousandM="0";
            }

            String totalOneThousandM = "0";
            if (oneThousandTotal.getText().toString().trim().length() > 0){
                totalOneThousandM =oneThousandTotal.getText().toString().trim();
            }else {
                totalOneThousandM="0";
            }

            String totalFiveHunderdM = "0";
            if (fiveHundredTotal.getText().toString().trim().length() > 0){
                totalFiveHunderdM =fiveHundredTotal.getText().toString().trim();
            }else {
                totalFiveHunderdM="0";
            }

            String totalTwoHunderdM = "0";
            if (twoHundredTotal.getText().toString().trim().length() > 0){
                totalTwoHunderdM =twoHundredTotal.getText().toString().trim();
            }else {
                totalTwoHunderdM="0";
            }

            String totalOneHunderdM = "0";
            if (oneHundredTotal.getText().toString().trim().length() > 0){
                totalOneHunderdM =oneHundredTotal.getText().toString().trim();
            }else {
                totalOneHunderdM="0";
            }

            String totalfiftyM = "0";
            if (fiftyTotal.getText().toString().trim().length() > 0){
                totalfiftyM =fiftyTotal.getText().toString().trim();
            }else {
                totalfiftyM="0";
            }

            String totaltwentyM = "0";
            if (twentyTotal.getText().toString().trim().length() > 0){
                totaltwentyM =twentyTotal.getText().toString().trim();
            }else {
                totaltwentyM="0";
            }

            String totaltenM = "0";
            if (tenTotal.getText().toString().trim().length() > 0){
                totaltenM =tenTotal.getText().toString().trim();
            }else {
                totaltenM="0";

            }

            String totalfiveM = "0";
            if (fiveTotal.getText().toString().trim().length() > 0){
                totalfiveM =fiveTotal.getText().toString().trim();
            }else {
                totalfiveM="0";

            }

            String totaltwoM = "0";
            if (twoTotal.getText().toString().trim().length() > 0){
                totaltwoM =twoTotal.getText().toString().trim();
            }else {
                totaltwoM="0";

            }

            String totaloneM = "0";
            if (oneTotal.getText().toString().trim().length() > 0){
                totaloneM =oneTotal.getText().toString().trim();
            }else {
                totaloneM="0";

            }

            int total = Integer.parseInt(totalTwoThousandM)
                    +Integer.parseInt(totalOneThousandM)
                    +Integer.parseInt(totalFiveHunderdM)
                    +Integer.parseInt(totalTwoHunderdM)
                    +Integer.parseInt(totalOneHunderdM)
                    +Integer.parseInt(totalfiftyM)
                    +Integer.parseInt(totaltwentyM)
                    +Integer.parseInt(totaltenM)
                    +Integer.parseInt(totalfiveM)
                    +Integer.parseInt(totaltwoM)
                    +Integer.parseInt(totaloneM);

            if (total == 0){
                // Writing the field fires its own FieldTextWatcher, which runs
                // validateReceivedAmount for non-empty text before the check below runs again.
                receivedAmountInput.setText("");
            }else {
                receivedAmountInput.setText(""+total);
            }

            if (!receivedAmountInput.getText().toString().trim().isEmpty()) {
                if (receivedAmountInput.getText().toString().trim().equals("0")) {
                    receivedAmountInput.setText("");
                } else {
                    validateReceivedAmount();
                }
            }else {
                receivedAmountError.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
            // The tag is logged ahead of the exception so the report shows which screen failed.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

    }

    /**
     * Re-sends the login request with the username, password and device id stored in the session
     * and passes this activity as the listener, so the reply arrives in onResult. The CRDR branch
     * calls this after each credit or debit the server reports as done.
     */
    private void refreshBalance() {

        try{
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {


                Map<String, String> params = new HashMap<String, String>();
                params.put(userSession.getUserIdParam(), userSession.getUserName());
                params.put(userSession.getPasswordParam(), userSession.getUserPass());
                params.put(userSession.getIpAddressParam(), userSession.getDeviceId());
                params.put(userSession.getFormatParam(), userSession.getJsonFileParam());
                LoginHandler.getInstance(context).sendLoginRequest(callback, userSession.getUserName(), userSession.getUserPass(), true, userSession.getDomain()+userSession.getV5()+userSession.getUserLogins(), params);
            } else {
                // Displaying an error Dialog
                new SweetAlertDialog(context,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

}
