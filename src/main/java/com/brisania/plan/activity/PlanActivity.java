/*
 * Lets the user pick a recharge plan category and shows the matching plan list fragment. onCreate
 * reads the number, operator, circle, plan type and plan kind from the intent. It then fills the
 * spinner with a single category entry chosen from the plan type and kind. Selecting that entry
 * stores its label as planType and replaces the container_mplan fragment with the simple, roffer
 * or DTH plans fragment. The fragment gets the number and operator and, for roffer, the circle.
 * The static accessors read and write these fields on a given activity instance for the selection
 * listener.
 */
package com.brisania.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brisania.R;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DthPlansFragment;
import unnamed.PlanHolder;
import unnamed.PlanItem;
import unnamed.PlanSpinnerAdapter;
import unnamed.RofferPlansFragment;
import unnamed.SessionPrefs;
import unnamed.SimplePlansFragment;

public class PlanActivity extends BaseActivity {

    /**
     * planType starts as the intent's type label but is overwritten with the selected spinner
     * label. After a selection it holds a string resource value, not an AppConstants label.
     */
    public String number = "", operatorId = "", circle = "", planKind = "", planType = "Mobile Plans";
    public Spinner planTypeSpinner;
    /**
     * Each show method rebuilds this list with exactly one item. The selection listener indexes it
     * by spinner position, so it must match the adapter currently set.
     */
    public ArrayList<PlanItem> planList;
    public static final String TAG = PlanActivity.class.getSimpleName();
    public SessionPrefs session;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public Context context;

    /**
     * Each show method replaces planList with one PlanItem named by the category string resource
     * and sets a new adapter over it. Failures are printed and recorded, and the previous adapter
     * stays in place.
     */
    public final void showRofferPlans() {
        try {
            // set adapter for recharge plan spinner
            planList = new ArrayList<>();
            planList.add(0, new PlanItem(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));
            PlanSpinnerAdapter planTypeAdapter = new PlanSpinnerAdapter(context, R.id.custome_txt, planList, 0, 0, 0);
            // attaching data adapter to spinner
            planTypeSpinner.setAdapter(planTypeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * The entry's name must equal R.string.plan_simple, because onItemSelected compares against
     * that resource to choose SimplePlansFragment.
     */
    public final void showSimplePlans() {
        try {
            // set adapter for recharge plan spinner
            planList = new ArrayList<>();
            planList.add(0, new PlanItem(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
            PlanSpinnerAdapter planTypeAdapter = new PlanSpinnerAdapter(context, R.id.custome_txt, planList, 0, 0, 0);
            // attaching data adapter to spinner
            planTypeSpinner.setAdapter(planTypeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Unlike the mobile entries, selecting this one does not reset PlanHolder.sharedPlanList.
     */
    public final void showDthPlans() {
        try {
            // set adapter for recharge plan spinner
            planList = new ArrayList<>();
            planList.add(0, new PlanItem(getResources().getString(R.string.plan_dth), R.drawable.ic_finger_right_direction));
            PlanSpinnerAdapter planTypeAdapter = new PlanSpinnerAdapter(context, R.id.custome_txt, planList, 0, 0, 0);
            // attaching data adapter to spinner
            planTypeSpinner.setAdapter(planTypeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        context = PlanActivity.this;
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation arrow acts as the back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // getting the data passed to this screen
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each extra is cast to String. A missing key gives null, which overwrites the
                // default empty or "Mobile Plans" value. A non-String value throws to the outer
                // catch before the spinner is set up.
                planType = (String) extras.get(AppConstants.TYPE_KEY);
                number = (String) extras.get(AppConstants.MPLAN_NO_KEY);
                operatorId = (String) extras.get(AppConstants.MPLAN_OP_KEY);
                circle = (String) extras.get(AppConstants.MPLAN_CIRCLE_KEY);
                planKind = (String) extras.get(AppConstants.PLAN_KIND);
            }

            planTypeSpinner = (Spinner) findViewById(R.id.Spinner_type);

            // plan type
            if (AppConstants.PREPAID_LABEL.equals(planType)) {    // Mobile
                if (AppConstants.SIMPLE_VALUE.equals(planKind)) {    // Simple plans
                    showSimplePlans();
                } else if (AppConstants.ROFFER_VALUE.equals(planKind)) {     // roffer plans
                    showRofferPlans();
                } else {
                    // Any unrecognised or missing plan kind falls back to simple plans.
                    showSimplePlans();      // use Simple by default
                }
            } else if (AppConstants.DTH_LABEL.equals(planType)) {   // DTH
                showDthPlans();
            }

            // The listener is set after the adapter. A Spinner reports its initial selection once
            // laid out, so the single entry's fragment opens without a user tap.
            planTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The stored planType becomes the entry's display name. The comparisons
                        // below use the same string resources as the show methods, so choosing the
                        // roffer entry stores the text of R.string.plan_roffer and selects
                        // RofferPlansFragment.
                        setPlanType(PlanActivity.this, planList.get(position).getName());
                        if (getPlanType(PlanActivity.this).equals(getResources().getString(R.string.plan_simple))) {
                            // The shared plan list is replaced with an empty one before the new
                            // fragment is created, so the simple and roffer fragments start with
                            // no stored plans.
                            PlanHolder.sharedPlanList = new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.MPLAN_NO_KEY, getNumber(PlanActivity.this));
                            bundle.putString(AppConstants.MPLAN_OP_KEY, getOperatorId(PlanActivity.this));
                            Fragment simplePlansFragment = SimplePlansFragment.newInstance();
                            simplePlansFragment.setArguments(bundle);
                            // replace removes whatever fragment is in container_mplan, so
                            // reselecting never stacks fragments. The transaction is not added to
                            // the back stack.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, simplePlansFragment).commit();
                        } else if (getPlanType(PlanActivity.this).equals(getResources().getString(R.string.plan_roffer))) {
                            PlanHolder.sharedPlanList = new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.MPLAN_NO_KEY, getNumber(PlanActivity.this));
                            bundle.putString(AppConstants.MPLAN_OP_KEY, getOperatorId(PlanActivity.this));
                            // Only the roffer fragment receives the circle.
                            bundle.putString(AppConstants.MPLAN_CIRCLE_KEY, getCircle(PlanActivity.this));
                            Fragment rofferFragment = RofferPlansFragment.newInstance();
                            rofferFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, rofferFragment).commit();
                        } else if (getPlanType(PlanActivity.this).equals(getResources().getString(R.string.plan_dth))) {
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.MPLAN_NO_KEY, getNumber(PlanActivity.this));
                            bundle.putString(AppConstants.MPLAN_OP_KEY, getOperatorId(PlanActivity.this));
                            Fragment dthFragment = DthPlansFragment.newInstance();
                            dthFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, dthFragment).commit();
                        }

                    } catch (Exception e) {
                        // Errors during a selection are printed and recorded but, unlike in
                        // onCreate's outer catch, not logged with the tag.
                        e.printStackTrace();
                        CrashLogger.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // nothing
                }
            });
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * These static helpers read or write fields of the given instance, so planActivity must be
     * non-null. setPlanType returns the value it stored.
     */
    public static String getPlanType(PlanActivity planActivity) {
        return planActivity.planType;
    }

    public static String setPlanType(PlanActivity planActivity, String plantype) {
        planActivity.planType = plantype;
        return plantype;
    }

    public static String getNumber(PlanActivity planActivity) {
        return planActivity.number;
    }

    public static String getOperatorId(PlanActivity planActivity) {
        return planActivity.operatorId;
    }

    public static String getCircle(PlanActivity planActivity) {
        return planActivity.circle;
    }
}
