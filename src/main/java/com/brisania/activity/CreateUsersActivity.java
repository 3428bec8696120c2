/*
 * Lets a signed-in user register a downline user: it offers the roles the session allows, works
 * out a package for the chosen role, checks the entered details and posts them to the server.
 * onCreate builds the role list into DownlineStore.roles, fills the role spinner, and wires the
 * text watchers, both spinner listeners and the add button. Picking a role sets selectedRoleCode.
 * It then either takes a package id stored in the session or shows the package spinner and fetches
 * the package list; a pick in that spinner sets selectedPackageId. Both network calls report to
 * onResult, which hides the progress dialog and then, by response code, refills the package
 * spinner, resets the form after a success, or shows a warning. Static accessors that take the
 * activity as an argument give the anonymous listeners and FieldWatcher access to its fields and
 * checks.
 */
package com.brisania.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiClient;
import unnamed.ApiRequester;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.RoleItem;
import unnamed.SessionPrefs;

/**
 * Handles clicks on the add button and is the ResponseListener passed to both network clients, so
 * every server reply lands in onResult on this instance.
 */
public class CreateUsersActivity
        extends BaseActivity
        implements View.OnClickListener, ResponseListener {

    /**
     * Label passed to CrashLogger before an exception is recorded.
     */
    public static final String TAG = CreateUsersActivity.class.getSimpleName();
    public ArrayList<String> roleNames;
    public Spinner roleSpinner;
    public SessionPrefs session;
    public LinearLayout roleLayout;
    /**
     * Server code of the chosen role: SDealer, MDealer, Dealer or Vendor. The role listener sets
     * it to "" when the placeholder is picked or no roles exist, and createUser sends it as the
     * role value.
     */
    public String selectedRoleCode = "Vendor";
    /**
     * Display text of the chosen role item. It starts equal to defaultUserType, so
     * validateUserType fails until a real role is picked.
     */
    public String selectedUserType = "Select User Type";
    /**
     * Placeholder put at index 0 of the role spinner. It is also the marker for "nothing chosen"
     * in the role listener and validateUserType.
     */
    public String defaultUserType = "Select User Type";
    public ArrayList<String> packageNames;
    /**
     * Placeholder put at index 0 of the package spinner, which is why package spinner positions
     * are one above the list index.
     */
    public String defaultPackage = "Select Package";
    /**
     * Package id sent by createUser. An empty value means none is chosen, and validatePackage also
     * rejects the text "null".
     */
    public String selectedPackageId = "";
    public LinearLayout packageLayout;
    public Spinner packageSpinner;


    public Toolbar toolbar;
    public EditText usernameInput;
    public EditText firstNameInput;
    public EditText mobileInput;
    public EditText addressInput;
    public EditText emailInput;
    public ProgressDialog progressDialog;
    public TextView errorUsername;
    public TextView errorFirstName;
    public TextView errorMobile;
    public TextView errorAddress;
    public TextView errorEmail;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this activity in onCreate and handed to the network clients so their replies reach
     * onResult.
     */
    public ResponseListener responseListener;

    static {
        // Runs once when the class is loaded, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    // SETTING ACTIVITY CONTENT VIEW AND INITIALISING VIEW OBJECTS
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens; focusView switches it to always visible
        // once a failed check focuses a field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        setContentView(R.layout.activity_createusers);
        context = this;
        responseListener = this;
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss it; it closes through hideProgress, which onResult calls first
        // for every response.
        progressDialog.setCancelable(false);
        session = new SessionPrefs(getApplicationContext());
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow does the same as the system back action.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreateUsersActivity.this.onBackPressed();
                    }
                }
        );
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        usernameInput = (EditText) findViewById(R.id.input_username);
        errorUsername = (TextView) findViewById(R.id.errorinputUserName);
        firstNameInput = (EditText) findViewById(R.id.input_first);
        errorFirstName = (TextView) findViewById(R.id.errorinputFirst);
        mobileInput = (EditText) findViewById(R.id.input_number);
        errorMobile = (TextView) findViewById(R.id.errorinputMobile);
        addressInput = (EditText) findViewById(R.id.input_address);
        errorAddress = (TextView) findViewById(R.id.errorinputAddress);
        emailInput = (EditText) findViewById(R.id.input_email);
        errorEmail = (TextView) findViewById(R.id.errorinputEmail);
        // Each watcher holds its own field, so afterTextChanged can tell which check to run.
        usernameInput.addTextChangedListener(new FieldWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new FieldWatcher(firstNameInput));
        mobileInput.addTextChangedListener(new FieldWatcher(mobileInput));
        addressInput.addTextChangedListener(new FieldWatcher(addressInput));
        emailInput.addTextChangedListener(new FieldWatcher(emailInput));
        roleLayout = (LinearLayout) this.findViewById(R.id.hide_view_role);
        roleSpinner = (Spinner)this.findViewById(R.id.role);
        packageLayout = (LinearLayout) this.findViewById(R.id.hide_view);
        packageSpinner = (Spinner) this.findViewById(R.id.packages);
        // Roles are added in a fixed order (SDealer, MDealer, Dealer, Vendor), each only when its
        // session flag is exactly the text "true". For example, with only the Dealer and Vendor
        // flags set, the list holds Distributor then Retailer.
        List<RoleItem> arrayList = new ArrayList();
        RoleItem superDistributor;
        if (session.getAllowSDealer().equals("true")) {
            superDistributor = new RoleItem("SDealer", "Super Distributor");
            arrayList.add(superDistributor);
        }

        if (this.session.getAllowMDealer().equals("true")) {
            RoleItem masterDistributor = new RoleItem("MDealer", "Master Distributor");
            arrayList.add(masterDistributor);
        }

        if (session.getAllowDealer().equals("true")) {
            RoleItem distributor = new RoleItem("Dealer", "Distributor");
            arrayList.add(distributor);
        }

        if (session.getAllowVendor().equals("true")) {
            RoleItem retailer = new RoleItem("Vendor", "Retailer");
            arrayList.add(retailer);
        }

        // Stored in DownlineStore.roles because loadRoles and the role listener both read the list
        // from there, not from this local variable.
        DownlineStore.roles = arrayList;
        // A signed-in user whose own role is Vendor does not see the role picker.
        if (session.getUserRole().equals("Vendor")) {
            roleLayout.setVisibility(View.GONE);
        } else if (!session.getUserRole().equals("Dealer") && !session.getUserRole().equals("MDealer")) {
            session.getUserRole().equals("SDealer");
        }

        // Must run after DownlineStore.roles is assigned, since loadRoles reads the list from
        // there.
        CreateUsersActivity.this.loadRoles();
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen display name back to its role code, then decides where the
                // package id comes from.
                try {

                    // Stores the shown text, which is a display name such as Distributor, not a
                    // role code.
                    CreateUsersActivity.setUserType(CreateUsersActivity.this, CreateUsersActivity.getRoleSpinner(CreateUsersActivity.this).getSelectedItem().toString());
                    // The placeholder clears the role code and returns early, leaving the package
                    // layout and selectedPackageId as they were.
                    if (CreateUsersActivity.getUserType(CreateUsersActivity.this) == null || CreateUsersActivity.getUserType(CreateUsersActivity.this).equals(CreateUsersActivity.getDefaultUserType(CreateUsersActivity.this))) {
                        CreateUsersActivity.setSelectedRoleCode(CreateUsersActivity.this, "");
                        return;
                    }
                    if (DownlineStore.roles != null && DownlineStore.roles.size() > 0) {
                        // Matches by display name. The loop does not break, so a repeated name
                        // would let the last match win; the four fixed names built in onCreate are
                        // distinct.
                        for (int i = 0; i < DownlineStore.roles.size(); i++) {
                            if (DownlineStore.roles.get(i).getName().equals(CreateUsersActivity.getUserType(CreateUsersActivity.this))) {
                                CreateUsersActivity.setSelectedRoleCode(CreateUsersActivity.this, DownlineStore.roles.get(i).getCode());
                                // For Master Distributor and Distributor, a package stored in the
                                // session is used directly and the package spinner is hidden. The
                                // list is fetched and shown only when that stored value is empty or
                                // the literal text "null".
                                if (CreateUsersActivity.getSelectedRoleCode(CreateUsersActivity.this).equals("MDealer")) {
                                    if (CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineMasterDistPackage().equals("null") || CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineMasterDistPackage().length() == 0) {
                                        CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.VISIBLE);
                                        CreateUsersActivity.triggerPackageRequest(CreateUsersActivity.this);
                                    } else {
                                        CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.GONE);
                                        CreateUsersActivity.setSelectedPackageId(CreateUsersActivity.this, CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineMasterDistPackage());
                                    }
                                } else if (CreateUsersActivity.getSelectedRoleCode(CreateUsersActivity.this).equals("Dealer")) {
                                    if (CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineDistPackage().equals("null") || CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineDistPackage().length() == 0) {
                                        CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.VISIBLE);
                                        CreateUsersActivity.triggerPackageRequest(CreateUsersActivity.this);
                                    } else {
                                        CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.GONE);
                                        CreateUsersActivity.setSelectedPackageId(CreateUsersActivity.this, CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineDistPackage());
                                    }
                                } else if (!CreateUsersActivity.getSelectedRoleCode(CreateUsersActivity.this).equals("Vendor")) {
                                    CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.VISIBLE);
                                    CreateUsersActivity.triggerPackageRequest(CreateUsersActivity.this);
                                } else if (CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineRetailerPackage().equals("null") || CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineRetailerPackage().length() == 0) {
                                    CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.VISIBLE);
                                    CreateUsersActivity.triggerPackageRequest(CreateUsersActivity.this);
                                } else {
                                    CreateUsersActivity.getPackageLayout(CreateUsersActivity.this).setVisibility(View.GONE);
                                    CreateUsersActivity.setSelectedPackageId(CreateUsersActivity.this, CreateUsersActivity.getSession(CreateUsersActivity.this).getDownlineRetailerPackage());
                                }
                            }
                        }
                    } else {
                        // With no roles loaded, no code can be resolved.
                        CreateUsersActivity.setSelectedRoleCode(CreateUsersActivity.this, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashLogger.getInstance().log(CreateUsersActivity.TAG);
                    CrashLogger.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Index 0 is the defaultPackage placeholder, so positions are offset by one.
                    // Position 3 reads DownlineStore.packages.get(2), and position 0 clears the id
                    // so that validatePackage fails.
                    if (position != 0) {
                        CreateUsersActivity.setSelectedPackageId(CreateUsersActivity.this, DownlineStore.packages.get(position - 1).getId());
                    } else {
                        CreateUsersActivity.setSelectedPackageId(CreateUsersActivity.this, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashLogger.getInstance().log(CreateUsersActivity.TAG);
                    CrashLogger.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Routes the add button to onClick on this activity.
        this.findViewById(R.id.btn_add).setOnClickListener(this);

    }

    /**
     * Re-runs a field's check as the user types, so each error label updates live instead of only
     * on submit.
     */
    public class FieldWatcher
            implements TextWatcher {

        public View watchedView;

        public FieldWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //CHECK IF FIELD IS IN VALID FORMAT OR EMPTY
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Non-empty trimmed text runs the field's full check, which may show an error and
                // focus the field. Empty text only hides the label, so the empty-field messages
                // appear only from the add button. For example, typing "abc" in the username field
                // at once shows the err_v_msg_usernamep text, because three characters fails the
                // length test.
                switch (watchedView.getId()) {
                    case R.id.input_username:
                        if (!getUsernameField(CreateUsersActivity.this).getText().toString().trim().isEmpty()) {
                            checkUsernameField(CreateUsersActivity.this);
                        } else {
                            getErrorUsername(CreateUsersActivity.this).setVisibility(View.GONE);
                        }
                        return;
                    case R.id.input_first:
                        if (!getFirstNameField(CreateUsersActivity.this).getText().toString().trim().isEmpty()) {
                            checkFirstNameField(CreateUsersActivity.this);
                        } else {
                            getErrorFirstName(CreateUsersActivity.this).setVisibility(View.GONE);
                        }
                        return;
                    case R.id.input_number:
                        if (!getMobileField(CreateUsersActivity.this).getText().toString().trim().isEmpty()) {
                            checkMobileField(CreateUsersActivity.this);
                        } else {
                            getErrorMobile(CreateUsersActivity.this).setVisibility(View.GONE);
                        }
                        return;
                    case R.id.input_address:
                        if (!getAddressField(CreateUsersActivity.this).getText().toString().trim().isEmpty()) {
                            checkAddressField(CreateUsersActivity.this);
                        } else {
                            getErrorAddress(CreateUsersActivity.this).setVisibility(View.GONE);
                        }
                        return;
                    case R.id.input_email:
                        if (!getEmailField(CreateUsersActivity.this).getText().toString().trim().isEmpty()) {
                            checkEmailField(CreateUsersActivity.this);
                        } else {
                            getErrorEmail(CreateUsersActivity.this).setVisibility(View.GONE);
                        }
                        return;
                    default:
                        return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashLogger.getInstance().recordException(ex);
            }
        }

        @Override
        public void onTextChanged(
                CharSequence s,
                int start,
                int before,
                int count
        ) {
        }
    }

    //validate usertype
    public final boolean validateUserType() {
        // Compares only against the placeholder text. A failure shows a warning dialog, not an
        // inline label.
        try {
            if (this.selectedUserType.equals(this.defaultUserType)) {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getResources().getString(R.string.oops)).setContentText(this.context.getResources().getString(R.string.select_user_type)).show();
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }

    //validate mobile number
    public final boolean validateMobile() {
        try {
            // The trimmed length decides the result: 0 shows err_msg_numberp, 1 to 9 shows
            // err_v_msg_numberp, and 10 or more passes. For example, "98765" fails with the second
            // message and "9876543210" passes; only the length is tested.
            if (this.mobileInput.getText().toString().trim().length() < 1) {
                this.errorMobile.setText(this.getString(R.string.err_msg_numberp));
                this.errorMobile.setVisibility(View.VISIBLE);
                focusView(this.mobileInput);
                return false;
            } else if (this.mobileInput.getText().toString().trim().length() <= 9) {
                this.errorMobile.setText(this.getString(R.string.err_v_msg_numberp));
                this.errorMobile.setVisibility(View.VISIBLE);
                focusView(this.mobileInput);
                return false;
            } else {
                this.errorMobile.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }

    //shift focus to incomplete fields
    public final void focusView(View view) {
        // requestFocus returns true only when the view takes focus, and only then is the keyboard
        // switched to always visible.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    //validate package selection for user
    public final boolean validatePackage() {
        try {
            // Accepts any id that is non-empty and not the literal text "null". For example, ""
            // and "null" fail and "7" passes.
            if (this.selectedPackageId.length() != 0 && !this.selectedPackageId.equals("") && !this.selectedPackageId.equals("null")) {
                return true;
            } else {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.context.getResources().getString(R.string.oops)).setContentText(this.context.getResources().getString(R.string.select_package)).show();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }


    //on click event
    @Override
    public void onClick(View v) {
        try {
            // Only the add button is handled; other view ids fall through and do nothing.
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // Checks run left to right, and && stops at the first one that fails, so
                        // only that field's error shows and focus goes to it. The
                        // selectedPackageId null test comes before validatePackage, whose length
                        // call needs a non-null value.
                        if (this.selectedRoleCode != null && this.validateUserType() && this.selectedPackageId != null && this.validatePackage() && this.validateUsername() && this.validateFirstName() && this.validateMobile() && this.validateAddress() && this.validateEmail()) {
                            // Trimmed values are sent, and the role argument is the role code (for
                            // example Dealer), not the display name.
                            this.createUser(this.selectedRoleCode, this.selectedPackageId, this.usernameInput.getText().toString().trim(), this.firstNameInput.getText().toString().trim(), this.mobileInput.getText().toString().trim(), this.addressInput.getText().toString().trim(), this.emailInput.getText().toString().trim());
                        }
                        break;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
        }
    }

    //server response
    @Override
    public void onResult(String responseCode, String message) {
        try {
            // Runs before any branch, so the progress dialog closes whatever the response code is.
            hideProgress();
            // This code makes the package spinner refill from DownlineStore.packages.
            if (responseCode.equals("PK")) {
                this.loadPackages();
            } else if (responseCode.equals("SUCCESS")) {
                new SweetAlertDialog(this.context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(this.getString(R.string.success)).setContentText(message).show();
                // Both spinners get fresh adapters, each with its placeholder at index 0.
                this.loadPackages();
                this.loadRoles();
                // Clearing each field fires its FieldWatcher with empty text, which hides that
                // field's error label.
                this.usernameInput.setText("");
                this.firstNameInput.setText("");
                this.mobileInput.setText("");
                this.addressInput.setText("");
                this.emailInput.setText("");
                this.packageLayout.setVisibility(View.GONE);
            } else if (responseCode.equals("FAILED")) {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(message).show();
            } else if (responseCode.equals("ERROR")) {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(message).show();
            } else {
                // Any unknown code shows the generic server text instead of the reply message.
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.server)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
        }
    }

    // loading user roles
    public final void loadRoles() {
        try {
            // Skipped when there is no context or no roles, and the spinner's current adapter is
            // then kept.
            if (this.context != null && DownlineStore.roles != null && DownlineStore.roles.size() > 0) {
                this.roleNames = new ArrayList();
                this.roleNames.add(0, this.defaultUserType);
                // n always equals i + 1, so the role names follow the placeholder in list order.
                // For example, two roles give three entries.
                int n = 1;

                int i;
                for (i = 0; i < DownlineStore.roles.size(); ++i) {
                    this.roleNames.add(n, DownlineStore.roles.get(i).getName());
                    ++n;
                }

                // The single-choice row layout is used both for the closed spinner and for its
                // dropdown.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_single_choice, this.roleNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                this.roleSpinner.setAdapter(dataAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    //loading packages
    public final void loadPackages() {


        try {
            // Same pattern as loadRoles, reading DownlineStore.packages. A name at list index i
            // sits at spinner position i + 1, which is the offset the package listener subtracts.
            if (this.context != null && DownlineStore.packages != null && DownlineStore.packages.size() > 0) {
                this.packageNames = new ArrayList();
                this.packageNames.add(0, this.defaultPackage);
                int n = 1;

                int i;
                for (i = 0; i < DownlineStore.packages.size(); ++i) {
                    this.packageNames.add(n, DownlineStore.packages.get(i).getName());
                    ++n;
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_single_choice, this.packageNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                this.packageSpinner.setAdapter(dataAdapter);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    //validatiing user name field
    public final boolean validateUsername() {
        try {
            // Uses the same length rule as the mobile field: at least 10 trimmed characters. For
            // example, "user01" has 6 characters and shows err_v_msg_usernamep.
            if (this.usernameInput.getText().toString().trim().length() < 1) {
                this.errorUsername.setText(this.getString(R.string.err_msg_usernamep));
                this.errorUsername.setVisibility(View.VISIBLE);
                this.focusView(this.usernameInput);
                return false;
            } else if (this.usernameInput.getText().toString().trim().length() <= 9) {
                this.errorUsername.setText(this.getString(R.string.err_v_msg_usernamep));
                this.errorUsername.setVisibility(View.VISIBLE);
                this.focusView(this.usernameInput);
                return false;
            } else {
                this.errorUsername.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }

    //validating first name field
    public final boolean validateFirstName() {
        try {
            // The first name only has to be non-empty after trimming; a blank one shows
            // err_msg_username.
            if (this.firstNameInput.getText().toString().trim().length() < 1) {
                this.errorFirstName.setText(this.getString(R.string.err_msg_username));
                this.errorFirstName.setVisibility(View.VISIBLE);
                this.focusView(this.firstNameInput);
                return false;
            } else {
                this.errorFirstName.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
            return false;
        }
    }

    //validating address field
    public final boolean validateAddress() {
        try {
            // The address only has to be non-empty after trimming.
            if (this.addressInput.getText().toString().trim().length() < 1) {
                this.errorAddress.setText(this.getString(R.string.err_msg_address));
                this.errorAddress.setVisibility(View.VISIBLE);
                this.focusView(this.addressInput);
                return false;
            } else {
                this.errorAddress.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }

    //validating email field
    public final boolean validateEmail() {
        try {
            String email = this.emailInput.getText().toString().trim();
            if (!email.isEmpty() && isValidEmail(email)) {
                this.errorEmail.setVisibility(View.GONE);
                return true;
            } else {
                this.errorEmail.setText(this.getString(R.string.err_v_msg_email));
                this.errorEmail.setVisibility(View.VISIBLE);
                this.focusView(this.emailInput);
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
            return false;
        }


    }

    /**
     * These static methods take the activity as an argument. The anonymous spinner listeners and
     * FieldWatcher read and write the activity's fields and run its checks through them.
     */
    public static String getUserType(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.selectedUserType;
    }

    public static EditText getUsernameField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.usernameInput;
    }

    /**
     * The check wrappers run the full validate method, including setting the error label and
     * focusing the field.
     */
    public static boolean checkUsernameField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.validateUsername();

    }

    /**
     * Stores the display text and returns the same value; the other set methods below follow this
     * pattern.
     */
    public static String setUserType(CreateUsersActivity createUsersActivity, String userType) {
        createUsersActivity.selectedUserType = userType;
        return userType;
    }

    public static TextView getErrorUsername(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.errorUsername;
    }

    public static EditText getFirstNameField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.firstNameInput;
    }

    public static boolean checkFirstNameField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.validateFirstName();
    }

    public static TextView getErrorFirstName(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.errorFirstName;
    }

    public static EditText getMobileField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.mobileInput;
    }




    public static boolean checkMobileField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.validateMobile();

    }






    public static TextView getErrorMobile(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.errorMobile;
    }

    public static EditText getAddressField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.addressInput;
    }

    public static boolean checkAddressField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.validateAddress();

    }

    public static TextView getErrorAddress(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.errorAddress;
    }

    public static EditText getEmailField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.emailInput;
    }

    public static boolean checkEmailField(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.validateEmail();
    }

    public static TextView getErrorEmail(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.errorEmail;
    }

    public static Spinner getRoleSpinner(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.roleSpinner;
    }

    public static String getDefaultUserType(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.defaultUserType;
    }

    public static String getSelectedRoleCode(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.selectedRoleCode;
    }

    public static String setSelectedRoleCode(CreateUsersActivity createUsersActivity, String selectedRoleCode) {
        createUsersActivity.selectedRoleCode = selectedRoleCode;
        return selectedRoleCode;
    }

    public static SessionPrefs getSession(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.session;
    }

    public static LinearLayout getPackageLayout(CreateUsersActivity createUsersActivity) {
        return createUsersActivity.packageLayout;
    }

    public static String setSelectedPackageId(CreateUsersActivity createUsersActivity, String packageId) {
        createUsersActivity.selectedPackageId = packageId;
        return packageId;
    }

    /**
     * Starts the package list request for the given activity.
     */
    public static void triggerPackageRequest(CreateUsersActivity createUsersActivity) {
        createUsersActivity.requestPackages();
    }

    //method to check for valid email identity
    public static boolean isValidEmail(String email) {
        // TextUtils.isEmpty is true for both null and "", so those return false before the whole
        // string is matched against the platform email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    //requesting package list
    public final void requestPackages() {
        try {
            // When offline, a warning dialog is shown and nothing is sent; the progress dialog is
            // not opened.
            if (NetworkUtil.ConnectionChecker.isConnected(this.context)) {
                this.progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                this.showProgress();
                Map<String, String> map = new HashMap();
                // Request key names come from the session, as does the token value, so the field
                // names sent are set there.
                map.put(this.session.getApiParam(), this.session.getApiToken());
                map.put(this.session.getFormatParam(), this.session.getJsonFileParam());
                // The URL joins domain, version segment and path exactly as the session stores
                // them, with no separator added.
                String url = this.session.getDomain() + this.session.getV5() + this.session.getUserPackage();
                // The reply goes to onResult, whose PK branch refills the package spinner.
                ApiRequester.getInstance(this.context).post(this.responseListener, url, map);
            } else {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }


    }

    //creating user
    public final void createUser(String userType, String packageId, String username, String firstName, String mobile, String address, String email) {
        try {
            // When offline, a warning dialog is shown and no request is made.
            if (NetworkUtil.ConnectionChecker.isConnected(this.context)) {
                this.progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                this.showProgress();
                Map<String, String> map = new HashMap();
                map.put(this.session.getApiParam(), this.session.getApiToken());
                // The role code goes under the role key and the package id under the package key;
                // every key name is read from the session.
                map.put(this.session.getRoleParam(), userType);
                map.put(this.session.getPackageIdParam(), packageId);
                map.put(this.session.getUsernameParam(), username);
                map.put(this.session.getEmailParam(), email);
                map.put(this.session.getAddressAddParam(), address);
                map.put(this.session.getMobileParam(), mobile);
                map.put(this.session.getNameParam(), firstName);
                map.put(this.session.getFormatParam(), this.session.getJsonFileParam());
                String url = this.session.getDomain() + this.session.getV5() + this.session.getUserCreate();
                // Creation posts through ApiClient, while the package list uses ApiRequester. Both
                // report back to onResult.
                ApiClient.getInstance(this.context).post(this.responseListener, url, map);
            } else {
                new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText(this.getString(R.string.oops)).setContentText(this.getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }


    }

    public final void showProgress() {
        // The check stops a second request from calling show on a dialog that is already visible.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

    }

    public final void hideProgress() {
        // Does nothing when the dialog is not showing, so onResult can call it for every response.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }


    }




}
