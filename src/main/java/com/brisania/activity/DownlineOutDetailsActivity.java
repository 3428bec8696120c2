/*
 * Shows one downline member's outstanding transactions for a date range as an expandable list, and
 * lets the user collect a payment against a transaction. onCreate reads a member position and two
 * dates from the intent, resolves the user id from DownlineStore.members, and calls
 * loadOutstandingDetails to post the request. The reply arrives in onResult, where the "OUTD" case
 * runs bindData, which fills the totals and rebuilds the list from DownlineStore through
 * buildDownlineGroups. Tapping a row's collect card opens showCollectDialog, which checks the
 * amount and calls requestCollect; a "COLLECT" reply reloads the details. The swipe spinner is
 * switched on when a request is sent and off in each onResult branch.
 */
package com.brisania.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisania.R;
import com.brisania.view.AnimatedExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiRequester;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ApiClient;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Implementing ResponseListener lets this activity receive network replies in onResult.
 * Implementing View.OnClickListener gives it an activity-level click handler, separate from the
 * one in the adapter.
 */
public class DownlineOutDetailsActivity extends BaseActivity implements  View.OnClickListener, ResponseListener {

    static {
        // Runs once when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = DownlineOutDetailsActivity.class.getSimpleName();
    /**
     * Holds this activity as the callback target that both post calls receive, so every reply is
     * routed to onResult here.
     */
    public ResponseListener listener;
    public Context context;
    public SessionPrefs prefs;
    public Toolbar toolbar;
    public TextView totalGivenText,totalReceivedText,totalOutstandingText;
    public DownlineAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * These start as empty strings and are kept as fields so that a swipe refresh and the reload
     * after a collect repeat the same query. A key missing from the extras turns a date into null,
     * because Bundle.getString returns null for an absent key.
     */
    public String userId="",fromDate="",toDate="";
    public AnimatedExpandableListView listView;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_outdetails);
        // The activity itself, not the application context, is used for the dialogs, because
        // Dialog and SweetAlertDialog need a window-backed context.
        context = DownlineOutDetailsActivity.this;
        listener=this;
        prefs = new SessionPrefs(getApplicationContext());

        // The refresh spinner is driven by hand: each request turns it on and onResult turns it
        // off.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.OUTSTANDING_DETAILS_LABEL);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The totals panel stays hidden until bindData shows it after a successful load.
        findViewById(R.id.total).setVisibility(View.GONE);
        totalGivenText=(TextView)findViewById(R.id.totalamtgiven);
        totalReceivedText=(TextView)findViewById(R.id.totalamtreceived);
        totalOutstandingText=(TextView)findViewById(R.id.totalamtoutstanding);

        try{
            Bundle extras = getIntent().getExtras();
            // The position defaults to 0, so an intent without extras shows the first member in
            // DownlineStore.members.
            int position=0;
            if(extras !=null) {
                position = extras.getInt("P");
                // The dates are read with the same prefs keys that later name the date parameters
                // in the request, so the extras must be written under those keys.
                fromDate = extras.getString(prefs.getDateOneParam());
                toDate = extras.getString(prefs.getDateTwoParam());
            }
            // An empty members list leaves userId as "". A position past the end throws, the catch
            // below handles it, and userId stays "".
            if(DownlineStore.members.size()>0&&DownlineStore.members !=null) {
                userId = DownlineStore.members.get(position).getUserId();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
        }
        try {
            // This first load runs even when userId is still empty, so the request is sent with an
            // empty user id.
            loadOutstandingDetails(userId,fromDate,toDate);
            // The refresh handler reads the fields, not locals, so a pull-to-refresh repeats the
            // same member and date range.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadOutstandingDetails(userId,fromDate,toDate);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
        }
    }

    /**
     * Sends the collect request for one transaction. The reply comes back through onResult with
     * the code "COLLECT" or "ERROR".
     */
    public final void requestCollect(String transaction_id, String amount) {
        try {
            // The connection is checked first; when offline, only a warning is shown and nothing
            // is sent.
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(prefs.getApiParam(), prefs.getApiToken());
                params.put(prefs.getTranIdParam(), transaction_id);
                params.put(prefs.getAmountParam(), amount);
                params.put(prefs.getFormatParam(), prefs.getJsonFileParam());
                // The URL is built by plain concatenation of the domain, the version segment and
                // the collect path, with no separator added here.
                ApiClient.getInstance(context).post(listener, prefs.getDomain() + prefs.getV5() +  prefs.getUserCollect(), params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        }catch (Exception ex){
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Copies each entry of DownlineStore.outstandingDetails into a GroupItem with its received
     * entries as children, appends them to the passed list, and returns that same list. Because it
     * appends in store order, group position j matches store index j, which the adapter's onClick
     * relies on. A list passed in non-empty keeps its old items ahead of the new ones, and an
     * empty store returns the list unchanged.
     */
    public final List<DownlineOutDetailsActivity.GroupItem> buildDownlineGroups(List<DownlineOutDetailsActivity.GroupItem> groups) {

        try{
            // When the store is empty the loop is skipped and no groups are added.
            if(DownlineStore.outstandingDetails.size()>0&&DownlineStore.outstandingDetails!=null){
                for(int j=0;j<DownlineStore.outstandingDetails.size();j++) {
                    DownlineOutDetailsActivity.GroupItem item = new DownlineOutDetailsActivity.GroupItem();
                    item.amountGiven = DownlineStore.outstandingDetails.get(j).getAmountGiven();
                    item.amountPending = DownlineStore.outstandingDetails.get(j).getAmountPending();
                    item.amountReceived = DownlineStore.outstandingDetails.get(j).getAmountReceived();
                    item.pendingCount = DownlineStore.outstandingDetails.get(j).getPendingCount();
                    item.collectableAmount = DownlineStore.outstandingDetails.get(j).getCollectableAmount();
                    item.rowCount = DownlineStore.outstandingDetails.get(j).getRowCount();
                    // The group's name is taken from the entry's remarks.
                    item.groupName= DownlineStore.outstandingDetails.get(j).getRemarks();
                    // The denomination counts are kept as strings; getGroupView hides each card
                    // whose string is empty.
                    item.twoThousand= DownlineStore.outstandingDetails.get(j).getTwoThousand();
                    item.oneThousand= DownlineStore.outstandingDetails.get(j).getOneThousand();
                    item.fiveHundred= DownlineStore.outstandingDetails.get(j).getFiveHundred();
                    item.twoHundred= DownlineStore.outstandingDetails.get(j).getTwoHundred();
                    item.oneHundred= DownlineStore.outstandingDetails.get(j).getOneHundred();
                    item.fifty= DownlineStore.outstandingDetails.get(j).getFifty();
                    item.twenty= DownlineStore.outstandingDetails.get(j).getTwenty();
                    item.ten= DownlineStore.outstandingDetails.get(j).getTen();
                    item.five= DownlineStore.outstandingDetails.get(j).getFive();
                    item.two= DownlineStore.outstandingDetails.get(j).getTwo();
                    item.one= DownlineStore.outstandingDetails.get(j).getOne();
                    item.timestamp= DownlineStore.outstandingDetails.get(j).getTimestamp();
                    item.tranId= DownlineStore.outstandingDetails.get(j).getTranId();
                    // A null child list leaves the group without children.
                    if(DownlineStore.outstandingDetails.get(j).getReceivedEntries()!=null&&DownlineStore.outstandingDetails.get(j).getReceivedEntries().size()>0) {
                        for (int k = 0; k < DownlineStore.outstandingDetails.get(j).getReceivedEntries().size(); k++) {
                            DownlineOutDetailsActivity.ChildItem child = new DownlineOutDetailsActivity.ChildItem();
                            child.amount = DownlineStore.outstandingDetails.get(j).getReceivedEntries().get(k).getAmount();
                            child.timestamp = DownlineStore.outstandingDetails.get(j).getReceivedEntries().get(k).getTimestamp();

                            item.children.add(child);
                        }
                    }
                    // Each group is added only after all of its children are attached, so a group
                    // in the list always carries its full child list.
                    groups.add(item);
                }
            }

        }catch (Exception ex){
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
            // This returns whatever was added before the exception, not an empty list.
            return groups;
        }
        return groups;
    }

    /**
     * Posts the outstanding-details request for the given user and dates through ApiRequester. The
     * reply is handled in onResult, where "OUTD" rebinds the screen from DownlineStore. It is
     * called at start, on refresh and after a successful collect.
     */
    public final void loadOutstandingDetails(String userId,String fromDate,String toDate) {
        try {

            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                // The old totals are hidden while a new load is pending, and bindData shows them
                // again once data arrives.
                findViewById(R.id.total).setVisibility(View.GONE);
                Map<String, String> params = new HashMap<>();
                params.put(prefs.getApiParam(), prefs.getApiToken());
                params.put(prefs.getUserIdKeyParam(),userId);
                params.put(prefs.getDateOneParam(), fromDate);
                params.put(prefs.getDateTwoParam(), toDate);
                params.put(prefs.getFormatParam(), prefs.getJsonFileParam());
                ApiRequester.getInstance(context).post(listener, prefs.getDomain() + prefs.getV5() + prefs.getUserOutstandDetailsDown(), params);
            } else {
                // The spinner is turned off here because a swipe gesture shows it on its own
                // before this method runs, and no reply will come to clear it.
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        }catch (Exception ex){
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Receives every reply for both requests. res selects the branch, and responseMsg holds the
     * text shown in the dialogs.
     */
    @Override
    public void onResult(String res, String responseMsg) {


        try {

            // Each branch stops the spinner first. "ERROR" and any code not listed below show the
            // same warning with the server message.
            switch (res) {
                case "OUTD":
                    swipeRefresh.setRefreshing(false);
                    // bindData reads DownlineStore, so the data must already be stored there when
                    // "OUTD" arrives.
                    bindData();
                    break;
                case "COLLECT":
                    swipeRefresh.setRefreshing(false);
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText(responseMsg)
                            .show();
                    // Reloading after a successful collect refreshes the pending and received
                    // amounts for the same member and dates.
                    loadOutstandingDetails(userId,fromDate,toDate);
                    break;
                case "ERROR":
                    swipeRefresh.setRefreshing(false);
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(responseMsg)
                            .show();
                    break;
                default:
                    swipeRefresh.setRefreshing(false);
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(responseMsg)
                            .show();
                    break;
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Fills the three totals from DownlineStore.outstandingTotal, builds a new adapter from a
     * fresh group list, and attaches it to the list view. Each call replaces the previous adapter,
     * so a reload starts from a newly built list rather than updating rows in place.
     */
    public final void bindData()
    {
        try {

            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalGivenText.setText(DownlineStore.outstandingTotal.getTotalGiven());
            totalReceivedText.setText(DownlineStore.outstandingTotal.getTotalReceived());
            totalOutstandingText.setText(DownlineStore.outstandingTotal.getTotalOutstanding());
            // A new empty list is passed so that groups from an earlier load are not carried into
            // this one.
            List<DownlineOutDetailsActivity.GroupItem> data = buildDownlineGroups(new ArrayList<DownlineOutDetailsActivity.GroupItem>());
            adapter = new DownlineOutDetailsActivity.DownlineAdapter(this);
            adapter.setGroups(data);
            listView = (AnimatedExpandableListView) findViewById(R.id.list_view);
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // Expanding and collapsing go through the animated calls on
            // AnimatedExpandableListView.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    // Returning true consumes the click, so the list view's default expand or
                    // collapse does not also run on top of the animated one.
                    return true;
                }

            });
            // The width is read in pixels from the default display, which sets the right edge of
            // the group indicator.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            //GET SCREEN SIZE
            display.getSize(size);
            int width = size.x;

            //SET INDICATOR POSITION
            int indicatorWidth = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            listView.setIndicatorBoundsRelative(width - indicatorWidth, width);

        }catch (Exception ex){
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Opens a dialog for one transaction, showing its id and pending amount, with the input
     * prefilled with collectableAmount. That value is also the upper limit the submit check
     * accepts.
     */
    public void showCollectDialog(final String tranId, final int collectableAmount, final String pendingAmount) {
        try {
            final Dialog dialog = new Dialog(context);
            // The window background is made transparent so only the custom layout's own background
            // is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setCancelable(true);
            ((TextView) dialog.findViewById(R.id.id)).setText(tranId);
            ((TextView) dialog.findViewById(R.id.amtreal)).setText(pendingAmount);
            final EditText amountInput = (EditText) dialog.findViewById(R.id.input_amount);
            // Concatenating with "" turns the int into text, so 100 is shown as "100". The next
            // line puts the cursor after the last digit.
            amountInput.setText(collectableAmount + "");
            amountInput.setSelection(amountInput.length());
            final TextView errorView = (TextView) dialog.findViewById(R.id.errorinputAmount);
            Button submitButton = (Button) dialog.findViewById(R.id.submit);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A blank field parses as 0, and text that is no whole number or too large for
                    // an int counts as 0 too; the check below refuses them.
                    int user_amt;
                    try {
                        user_amt = Integer.parseInt((amountInput.getText().toString().trim().length() > 0) ? amountInput.getText().toString().trim() : "0");
                    } catch (NumberFormatException e) {
                        user_amt = 0;
                    }
                    // The upper bound is the collectable amount passed in, so entering 150 when it
                    // is 100 shows the error and keeps the dialog open; zero or less does too.
                    if (user_amt > 0 && user_amt <= collectableAmount) {
                        // The trimmed text is sent, not the parsed int. An input of " 050 " passes
                        // the check as 50 and is sent as "050".
                        requestCollect(tranId, amountInput.getText().toString().trim());
                        errorView.setVisibility(View.GONE);
                        // The dialog closes as soon as the request is sent; the outcome is shown
                        // later by onResult.
                        dialog.dismiss();
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }

            });
            dialog.show();
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

     @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

            }
        }catch (Exception ex){
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

     /**
      * The home item finishes the activity. The toolbar's navigation icon goes through
      * onBackPressed instead.
      */
     @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One transaction row built from an outstanding-details entry. The strings are shown as they
     * come, collectableAmount decides whether the collect card appears, and children holds the
     * received entries shown when the row is expanded.
     */
    public static class GroupItem {
        public String amountGiven,amountPending,amountReceived,timestamp,tranId;
        public int pendingCount,collectableAmount,rowCount;
        public String groupName,oneThousand,twoThousand,fiveHundred,twoHundred,oneHundred,fifty,twenty,ten,five, two,one;


        /**
         * The child list is final and created with the item, so buildDownlineGroups only adds to
         * it and a group without entries has an empty list, not null.
         */
        public final List<DownlineOutDetailsActivity.ChildItem> children = new ArrayList<DownlineOutDetailsActivity.ChildItem>();

    }

    /**
     * One received payment under a transaction. Its timestamp may be the literal text "null",
     * which the adapter shows unformatted.
     */
    public static class ChildItem {
        public String amount,timestamp;

    }

    /**
     * Caches a child row's views in the row's tag so recycled rows skip findViewById.
     */
    public static class ChildHolder {
        public TextView amountText;
        public TextView timestampText;

    }

    /**
     * Caches every view of a group row, including the denomination cards and the collect card, so
     * a recycled row can be rebound without new lookups.
     */
    public static class GroupHolder {
        public TextView amountGiven,amountPending,amountReceived,oneThousandText,twoThousandText,fiveHundredText,twoHundredText,oneHundredText,fiftyText,twentyText,tenText, fiveText,twoText,oneText;
        public TextView tranIdText,timestampText;
        public CardView cardDetails, collectButton,cardOneThousand,cardTwoThousand,cardFiveHundred,cardTwoHundred,cardOneHundred,cardFifty, cardTwenty,cardTen,cardFive,cardTwo,cardOne;
    }

    /**
     * A non-static inner class, so its click handler can call the activity's showCollectDialog.
     * setGroups must run before the adapter is attached, because the count and getter methods read
     * groups directly.
     */
    public class DownlineAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {
        public LayoutInflater inflater;
        public List<DownlineOutDetailsActivity.GroupItem> groups;

        /**
         * Only the inflater is taken from the context; the groups arrive later through setGroups.
         */
        public DownlineAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setGroups(List<DownlineOutDetailsActivity.GroupItem> groups) {
            this.groups = groups;
        }

        @Override
        public DownlineOutDetailsActivity.ChildItem getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).children.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group, and group ids below are group positions.
            return childPosition;
        }

        /**
         * Binds one received entry, inflating the child layout only when no recycled view is given
         * and reusing the cached holder otherwise.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            DownlineOutDetailsActivity.ChildHolder holder;
            DownlineOutDetailsActivity.ChildItem item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                holder = new DownlineOutDetailsActivity.ChildHolder();
                convertView = inflater.inflate(com.brisania.R.layout.list_downline_outdetails_expand_child, parent, false);
                holder.amountText = (TextView) convertView.findViewById(R.id.amtreceived);
                holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp);
                convertView.setTag(holder);
            } else {
                holder = (DownlineOutDetailsActivity.ChildHolder) convertView.getTag();
            }

            try {
                holder.amountText.setText(item.amount);
                // Any timestamp other than the text "null" is parsed as a 24-hour time without a
                // zone and shown as day-month-year with a 12-hour clock and an AM/PM marker. Text
                // that fails to parse lands in the catch, which shows the raw string.
                if (!item.timestamp.equals("null")) {
                    Date timestampDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
                    SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    String timestamp = fmt.format(timestampDate);
                    holder.timestampText.setText(timestamp);
                } else {
                    holder.timestampText.setText(item.timestamp);
                }
            }catch (Exception ex){
                holder.timestampText.setText(item.timestamp);
                CrashLogger.getInstance().log(TAG);
                CrashLogger.getInstance().recordException(ex);
                ex.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return groups.get(groupPosition).children.size();
        }

        @Override
        public DownlineOutDetailsActivity.GroupItem getGroup(int groupPosition) {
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

        /**
         * Binds one transaction row. Every field and card visibility is set on every call, because
         * a recycled view still holds the previous row's state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            DownlineOutDetailsActivity.GroupHolder holder;
            DownlineOutDetailsActivity.GroupItem item = getGroup(groupPosition);
            // The collect card's click listener is attached once, when the view is created. The
            // row it acts on comes from the position tag, which is refreshed on each bind further
            // down.
            if (convertView == null) {
                holder = new DownlineOutDetailsActivity.GroupHolder();
                convertView = inflater.inflate(R.layout.list_downline_outdetails_expand, parent, false);
                holder.cardDetails = (CardView) convertView.findViewById(R.id.card_details);
                holder.collectButton= (CardView) convertView.findViewById(R.id.collect_amt);
                holder.amountGiven= (TextView)convertView.findViewById(R.id.amtgiven);
                holder.amountPending= (TextView)convertView.findViewById(R.id.amtpending);
                holder.amountReceived= (TextView)convertView.findViewById(R.id.amtreceived);
                holder.cardTwoThousand= (CardView) convertView.findViewById(R.id.card_two_thousand);
                holder.cardOneThousand= (CardView) convertView.findViewById(R.id.card_one_thousand);
                holder.cardFiveHundred= (CardView) convertView.findViewById(R.id.card_five_hundred);
                holder.cardTwoHundred= (CardView) convertView.findViewById(R.id.card_two_hundred);
                holder.cardOneHundred= (CardView) convertView.findViewById(R.id.card_one_hundred);
                holder.cardFifty= (CardView) convertView.findViewById(R.id.card_fifty);
                holder.cardTwenty= (CardView) convertView.findViewById(R.id.card_twenty);
                holder.cardTen= (CardView) convertView.findViewById(R.id.card_ten);
                holder.cardFive= (CardView) convertView.findViewById(R.id.card_five);
                holder.cardTwo= (CardView) convertView.findViewById(R.id.card_two);
                holder.cardOne= (CardView) convertView.findViewById(R.id.card_one);
                holder.twoThousandText= (TextView)convertView.findViewById(R.id.two_thousand);
                holder.oneThousandText= (TextView)convertView.findViewById(R.id.one_thousand);
                holder.fiveHundredText= (TextView)convertView.findViewById(R.id.five_hundred);
                holder.twoHundredText= (TextView)convertView.findViewById(R.id.two_hundred);
                holder.oneHundredText= (TextView)convertView.findViewById(R.id.one_hundred);
                holder.fiftyText= (TextView)convertView.findViewById(R.id.fifty);
                holder.twentyText= (TextView)convertView.findViewById(R.id.twenty);
                holder.tenText= (TextView)convertView.findViewById(R.id.ten);
                holder.fiveText= (TextView)convertView.findViewById(R.id.five);
                holder.twoText= (TextView)convertView.findViewById(R.id.two);
                holder.oneText= (TextView)convertView.findViewById(R.id.one);
                holder.tranIdText=(TextView)convertView.findViewById(R.id.tranid);
                holder.timestampText=(TextView)convertView.findViewById(R.id.timestamp);

                holder.collectButton.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (DownlineOutDetailsActivity.GroupHolder) convertView.getTag();
            }

            try {
                holder.amountGiven.setText(item.amountGiven);
                holder.amountPending.setText(item.amountPending);
                holder.amountReceived.setText(item.amountReceived);

                // An empty string hides that denomination's card and a non-empty one shows it with
                // the text. Both branches are needed, since a recycled row may have shown or
                // hidden the card before.
                if(!item.twoThousand.equals("")){
                    holder.twoThousandText.setText(item.twoThousand);
                    holder.cardTwoThousand.setVisibility(View.VISIBLE);
                }else{
                    holder.cardTwoThousand.setVisibility(View.GONE);
                }

                if(!item.oneThousand.equals("")){
                    holder.oneThousandText.setText(item.oneThousand);
                    holder.cardOneThousand.setVisibility(View.VISIBLE);
                }else{
                    holder.cardOneThousand.setVisibility(View.GONE);
                }
                if(!item.fiveHundred.equals("")){
                    holder.fiveHundredText.setText(item.fiveHundred);
                    holder.cardFiveHundred.setVisibility(View.VISIBLE);
                }else{
                    holder.cardFiveHundred.setVisibility(View.GONE);
                }
                if(!item.twoHundred.equals("")){
                    holder.twoHundredText.setText(item.twoHundred);
                    holder.cardTwoHundred.setVisibility(View.VISIBLE);
                }else{
                    holder.cardTwoHundred.setVisibility(View.GONE);
                }
                if(!item.oneHundred.equals("")){
                    holder.oneHundredText.setText(item.oneHundred);
                    holder.cardOneHundred.setVisibility(View.VISIBLE);
                }else{
                    holder.cardOneHundred.setVisibility(View.GONE);
                }

                if(!item.fifty.equals("")){
                    holder.fiftyText.setText(item.fifty);
                    holder.cardFifty.setVisibility(View.VISIBLE);
                }else{
                    holder.cardFifty.setVisibility(View.GONE);
                }
                if(!item.twenty.equals("")){
                    holder.twentyText.setText(item.twenty);
                    holder.cardTwenty.setVisibility(View.VISIBLE);
                }else{
                    holder.cardTwenty.setVisibility(View.GONE);
                }
                if(!item.ten.equals("")){
                    holder.tenText.setText(item.ten);
                    holder.cardTen.setVisibility(View.VISIBLE);
                }else{
                    holder.cardTen.setVisibility(View.GONE);
                }
                if(!item.five.equals("")){
                    holder.fiveText.setText(item.five);
                    holder.cardFive.setVisibility(View.VISIBLE);
                }else{
                    holder.cardFive.setVisibility(View.GONE);
                }
                if(!item.two.equals("")){
                    holder.twoText.setText(item.two);
                    holder.cardTwo.setVisibility(View.VISIBLE);
                }else{
                    holder.cardTwo.setVisibility(View.GONE);
                }
                if(!item.one.equals("")){
                    holder.oneText.setText(item.one);
                    holder.cardOne.setVisibility(View.VISIBLE);
                }else{
                    holder.cardOne.setVisibility(View.GONE);
                }

                // The group position is stored on the collect card so the adapter's onClick can
                // tell which transaction was tapped.
                holder.collectButton.setTag(groupPosition);
                // A collectable amount of 0 or less hides the collect card, so a transaction with
                // nothing to collect has no way to open the dialog.
                if(item.collectableAmount>0){
                    holder.collectButton.setVisibility(View.VISIBLE);
                }else{
                    holder.collectButton.setVisibility(View.GONE);
                }

                holder.tranIdText.setText(item.tranId);
                try {
                    // This uses the same timestamp handling as the child rows: "null" text and
                    // unparseable values are shown raw, and anything else is reformatted.
                    if (!item.timestamp.equals("null")) {
                        Date timestampDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
                        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        String timestamp = fmt.format(timestampDate);
                        holder.timestampText.setText(timestamp);
                    } else {
                        holder.timestampText.setText(item.timestamp);
                    }
                }catch (Exception ex){
                    holder.timestampText.setText(item.timestamp);
                    CrashLogger.getInstance().log(TAG);
                    CrashLogger.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            }catch (Exception ex){
                ex.printStackTrace();
                CrashLogger.getInstance().recordException(ex);
            }
            return convertView;
        }

        /**
         * Handles taps on a row's collect card, using the position tag set during binding to look
         * up the transaction.
         */
        @Override
        public void onClick(View v) {

            try {
                // The tag was stored as an Integer, so this cast unboxes it back to the group
                // position.
                int pos=(int)v.getTag();
                if (v.getId() == R.id.collect_amt) {
                    // Reads straight from DownlineStore.outstandingDetails, not from the adapter's copy, so
                    // the position tag only matches while the list built in buildDownlineGroups
                    // still mirrors that store in the same order; a reload that reorders the store
                    // changes which transaction a visible row collects.
                    showCollectDialog(DownlineStore.outstandingDetails.get(pos).getTranId(),DownlineStore.outstandingDetails.get(pos).getCollectableAmount(),DownlineStore.outstandingDetails.get(pos).getAmountPending());
                }
            }catch (Exception ex){
                CrashLogger.getInstance().log(TAG);
                CrashLogger.getInstance().recordException(ex);
                ex.printStackTrace();
            }

        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Every child row reports itself as selectable.
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }
}
