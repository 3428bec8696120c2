/*
 * Shows the user's commission rates as an animated expandable list: one group per entry in
 * DownlineStore.items and one child row per commission, with an optional dropdown of slab ranges.
 * onCreate sets up the toolbar and a non-cancelable progress dialog, then fetchCommission posts
 * the API token and response format. The reply arrives in onResult, which calls showCommissionList
 * on status "COMM". That method builds the rows with buildGroups from DownlineStore.items, not
 * from the response text, and hands them to a CommissionAdapter. buildGroups keeps its running
 * offsets in the groupStart, groupEnd, childStart and childEnd fields.
 */
package com.brisania.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisania.R;
import com.brisania.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.ApiRequester;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

public class CommActivity extends BaseActivity implements ResponseListener {

    public AnimatedExpandableListView listView;
    public CommissionAdapter adapter;
    public Context context;
    public static final String TAG = "CommActivity";
    public SessionPrefs session;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public ResponseListener callback;

    /**
     * Running offsets written by buildGroups. groupStart and groupEnd place each group in the
     * total commission count, and childStart and childEnd give each commission's slab range. All
     * start at 0 and are reset at the first group and at each group's first commission.
     */
    public int groupEnd = 0, groupStart = 0, childEnd = 0, childStart = 0;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);
        context = this; //object need to send to constructures
        callback = this;
        // The session and the network check use the application context. Dialogs use this
        // activity, because a dialog needs an activity window.
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_commision));
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        //to navigate back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the screen closes.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                finish();
            }
        });
        progressDialog = new ProgressDialog(this);// init progress dialog
        progressDialog.setCancelable(false);// set cancelable

        //set commission fetch here
        try {
            // The request is sent as soon as the screen is created. The list appears only once
            // onResult receives status "COMM".
            fetchCommission();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

    }

    //fetch commission
    public final void fetchCommission() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(session.getApiParam(), session.getApiToken());
                params.put(session.getFormatParam(), session.getJsonFileParam());
                // The reply goes to callback, which is this activity, in onResult. The progress
                // dialog stays up until onResult dismisses it.
                ApiRequester.getInstance(getApplicationContext()).post(callback, session.getDomain() + session.getV5() + session.getUserComm(), params);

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

    ////////////////////////ListView Adapter//////////////////////////

    public class CommissionAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {

        public LayoutInflater inflater;

        public List<GroupItem> groups;

        public CommissionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setGroups(List<GroupItem> groups) {
            this.groups = groups;
        }

        @Override
        public ChildItem getChild(int groupPosition, int childPosition) {
            // Child ids are child positions and group ids are group positions. With hasStableIds
            // true, these ids stay valid only while groups is not replaced.
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        // builds the child row
        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            ChildItem item = getChild(groupPosition, childPosition);
            GroupItem group = getGroup(groupPosition);
            // Holder pattern: child views are looked up once per inflated row, and the tag is
            // reused when the list hands back a recycled convertView.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expand_child, parent, false);
                holder.container = (LinearLayout) convertView.findViewById(R.id.expandable_item_social_child_Linear);
                holder.providerView = (TextView) convertView.findViewById(R.id.list_provider);
                holder.percentView = (TextView) convertView.findViewById(R.id.list_percent);
                holder.slabSpinner = (Spinner) convertView.findViewById(R.id.list_slab);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            holder.providerView.setText(item.title);
            holder.percentView.setText(item.percent);
            // A fresh ArrayAdapter is built on every bind, so a recycled spinner shows this row's
            // slabs. The first entry is the "slab" heading added by buildGroups.
            if (item.slabs.size() > 0) {
                holder.slabSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, item.slabs);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                holder.slabSpinner.setAdapter(adapter);
            } else {
                // INVISIBLE, rather than GONE, keeps the spinner's space so rows without slabs
                // stay aligned with rows that have them.
                holder.slabSpinner.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }


        // number of children in a group
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public GroupItem getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            GroupItem item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.list_item_expand, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.expandable_item_social_name);
                holder.iconView = (TextView) convertView.findViewById(R.id.expandable_item_social_icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.nameView.setText(item.name);
            // The group's size string is shown in the icon text view.
            holder.iconView.setText(item.size);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }//end list view adapter

    ///////////////-------------list view show hide function -------------////////////////

    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    public final void showCommissionList() {
        try {
            // Each call builds a new list and a new adapter from the current DownlineStore
            // contents, so a repeated COMM reply replaces all rows.
            List<GroupItem> commissions = buildGroups(new ArrayList<GroupItem>());
            adapter = new CommissionAdapter(CommActivity.this);
            adapter.setGroups(commissions);
            listView = (AnimatedExpandableListView) findViewById(R.id.expandable_lv_social_list_view);
            listView.setAdapter(adapter);
            //In order to show animations, we need to use a custom click handler
            //for our ExpandableListView.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                // Returning true consumes the click, so ExpandableListView does not also run its
                // own non-animated expand or collapse.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // collapse or expand the group with animation
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }

            });

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Returning false leaves child clicks to the list's default handling.
                    return false;
                }

            });

            //Set indicator (arrow) to the right
            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            int padding_in_dp = 50;
            int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources().getDisplayMetrics());
            // Example: a display 1080 px wide at density 2.0 makes 50 dp equal 100 px, so the
            // arrow is drawn between x = 980 and x = 1080, against the right edge.
            listView.setIndicatorBoundsRelative(width - padding_in_px, width);
        } catch (Exception e) {
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String status, String response) {
        try {
            dismissProgress();
            // On success the response text is not read. The rows come from DownlineStore.items.
            if (status.equals("COMM")) {
                showCommissionList();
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


    /**
     * name and size fill the two text views of the group row, and items holds the child rows in
     * display order.
     */
    public static class GroupItem {
        public String name, size;
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * percent holds the formatted rate text. slabs starts as an empty list, so getRealChildView
     * can test its size on any child.
     */
    public static class ChildItem {
        public String title;
        public String percent;
        public ArrayList<String> slabs = new ArrayList<String>();
    }

    public static class GroupViewHolder {
        public TextView nameView;
        public TextView iconView;
    }

    public static class ChildViewHolder {
        public LinearLayout container;
        public TextView providerView;
        public TextView percentView;
        public Spinner slabSpinner;
    }


    //show comm as view group
    public final List<GroupItem> buildGroups(List<GroupItem> commLists) {
        try {
            if (DownlineStore.items.size() > 0 && DownlineStore.items != null) {
                for (int i = 0; i < DownlineStore.items.size(); i++) {
                    // groupStart and groupEnd place the item in the running count of commissions;
                    // its own commission list is read from 0 to its item count.
                    if (i == 0) {
                        groupStart = 0;
                        groupEnd = DownlineStore.items.get(i).getItemCount();
                    } else {
                        groupStart = groupEnd;
                        groupEnd = groupStart + DownlineStore.items.get(i).getItemCount();
                    }
                    GroupItem group = new GroupItem();
                    group.name = DownlineStore.items.get(i).getName();
                    group.size = DownlineStore.items.get(i).getSize();

                    if (AppConstants.DEBUG_LOGGING)
                        Log.e(TAG, "Comm  :: " + DownlineStore.items.get(i).getName());
                    if (AppConstants.DEBUG_LOGGING)
                        Log.e(TAG, "size  :: " + DownlineStore.items.get(i).getSize());
                    if (AppConstants.DEBUG_LOGGING) Log.e(TAG, "old  :: " + groupStart);
                    if (AppConstants.DEBUG_LOGGING) Log.e(TAG, "new  :: " + groupEnd);

                    // Runs groupEnd - groupStart times, which is the item's own getItemCount. For
                    // example, counts 3 and 2 give ranges 0–3 and 3–5, and loops of 3 and 2.
                    // getCommissions must hold at least getItemCount entries.
                    for (int x = 0; x < groupEnd - groupStart; x++) {
                        ChildItem child = new ChildItem();
                        child.title = DownlineStore.items.get(i).getCommissions().get(x).getTitle();
                        if (DownlineStore.items.get(i).getCommissions().get(x).isPercent()) {
                            // A percent rate such as 5 becomes "5 % ". A flat rate becomes " ₹ 5",
                            // with the rupee sign written first.
                            child.percent = DownlineStore.items.get(i).getCommissions().get(x).getValue() + " % ";

                        } else {
                            child.percent = " \u20B9 " + DownlineStore.items.get(i).getCommissions().get(x).getValue();
                        }
                        if (DownlineStore.items.get(i).getCommissions().get(x).hasSlabs()) {
                            child.slabs = new ArrayList<String>();

                            // A group's slabs are one list: offsets run on from one commission to
                            // the next and reset at the group's first commission. For example,
                            // slab counts 2 and 3 read slabs 0 to 1, then 2 to 4. A commission
                            // without slabs leaves childEnd unchanged.
                            if (x == 0) {
                                childStart = 0;
                                childEnd = childStart + DownlineStore.items.get(i).getCommissions().get(x).getSlabCount();
                            } else {
                                childStart = childEnd;
                                childEnd = childStart + DownlineStore.items.get(i).getCommissions().get(x).getSlabCount();
                            }
                            int k = 1;
                            // Index 0 holds the "slab" label, and k starts at 1, so the ranges
                            // follow the label in the order they are read.
                            child.slabs.add(0, "slab");
                            for (int p = childStart; p < childEnd; p++) {
                                String unit;
                                String curr;
                                if (DownlineStore.items.get(i).getCommissions().get(x).getSlabs().get(p).isPercent()) {
                                    unit = " % ";
                                } else {
                                    unit = " \u20B9 ";
                                }
                                // Example: from 10, to 100, percent, amount 2 gives "10 to 100 =
                                // % 2". The unit carries its own spaces, so a space is doubled
                                // after "=".
                                curr = DownlineStore.items.get(i).getCommissions().get(x).getSlabs().get(p).getFrom() +
                                        " to " + DownlineStore.items.get(i).getCommissions().get(x).getSlabs().get(p).getTo() +
                                        " = " + unit + DownlineStore.items.get(i).getCommissions().get(x).getSlabs().get(p).getAmount();
                                child.slabs.add(k, curr);
                                k++;
                            }
                        }
                        group.items.add(child);
                    }
                    commLists.add(group);
                }
            }
            // Groups are returned in DownlineStore order. An empty store gives an empty list, and
            // the adapter then shows no groups.
            return commLists;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
        // After an exception, the groups added before it are still returned, so the list can show
        // only part of the data.
        return commLists;
    }
}
