/*
 * Shows one member's outstanding records for a date range as an expandable list, with running
 * totals above it. onCreate resolves the member id from the intent extras and
 * DownlineStore.members, then calls fetchDetails, which posts a request through ApiRequester with
 * this activity as the callback. When onResult gets the "OUTD" key, showDetails reads the totals
 * and records held in DownlineStore, buildGroups turns each record into a GroupItem whose children
 * are its received entries, and DetailsAdapter renders them. Swipe-to-refresh and a "COLLECT"
 * result both repeat fetchDetails with the same stored id and dates. Most steps catch their own
 * exceptions and report them to CrashLogger instead of crashing.
 */
package com.brisania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.ApiRequester;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.MemberInfo;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Acts as its own ResponseListener, so every network reply for this screen, whatever its key,
 * comes back through onResult.
 */
public class OutDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	public static final String TAG = OutDetailsActivity.class.getSimpleName();

	/**
	 * Holds the activity itself, set in onCreate; dialogs and ApiRequester need it, and the field
	 * is not set until onCreate runs.
	 */
	public Context context;
	/**
	 * Set to this in onCreate and passed to ApiRequester.post as the receiver of the reply.
	 */
	public ResponseListener listener;
    public SessionPrefs prefs;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;

	public TextView totalGivenView, totalReceivedView, totalOutstandingView;
    /**
     * Start as empty strings and are replaced in onCreate from the extras and the member list.
     * Swipe refresh and the "COLLECT" reply reuse these same values, so every later request asks
     * for the same member and range.
     */
    public String selectedId = "", startDate = "", endDate = "";

    public AnimatedExpandableListView listView;
    public DetailsAdapter adapter;

    static {
        // Lets AppCompat inflate vector drawables from resources; a static block runs this once,
        // before any instance of the activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * One outstanding record as shown in a group row. In the denomination fields an empty string
     * means the card for that note stays hidden; timestamp holds either the pattern
     * yyyy-MM-dd'T'HH:mm:ss or the literal text "null".
     */
    public static class GroupItem {
        public String givenAmount, pendingAmount, receivedAmount, memo, timestamp, oneAmount, twoAmount, fiveAmount, tenAmount, twentyAmount, fiftyAmount, oneHundredAmount, twoHundredAmount, fiveHundredAmount, oneThousandAmount, twoThousandAmount, tranId;
        public int pendingCount, collectableAmount, rowCount;
        public List<ChildItem> children = new ArrayList<ChildItem>();
    }

    /**
     * One received entry under a record: the amount text and its timestamp, in the same form as
     * GroupItem.timestamp.
     */
    public static class ChildItem {
        public String amount, timestamp;
    }

    /**
     * Caches the child row's views in the row's tag so a recycled row skips findViewById.
     */
    public static class ChildHolder {
        public TextView amountView, timestampView;
    }

    /**
     * Caches every view of a group row, one card and one text per denomination, so that recycled
     * rows are rebound without another lookup.
     */
    public static class GroupHolder {
        public CardView cardDetails, cardOneThousand, cardTwoThousand, cardFiveHundred, cardTwoHundred, cardOneHundred, cardFifty, cardTwenty, cardTen, cardFive, cardTwo, cardOne;
        public TextView givenView, pendingView, receivedView, oneThousandView, twoThousandView, fiveHundredView, twoHundredView, oneHundredView, fiftyView, twentyView, tenView, fiveView, twoView, oneView, tranIdView, timestampView;
    }

    /**
     * Groups start out null, so setGroups must be called before the list asks for counts or items;
     * showDetails does this before setAdapter.
     */
    public class DetailsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {
        public LayoutInflater inflater;
        public List<GroupItem> groups;

        public DetailsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setGroups(List<GroupItem> groups) {
            this.groups = groups;
        }

        @Override
        public ChildItem getChild(int groupPosition, int childPosition) {
            // Positions index straight into groups and children with no bounds check, so they must
            // come from the list view for the current data.
            return groups.get(groupPosition).children.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            ChildItem item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.list_outdetails_expand_child, parent, false);
                holder.amountView = (TextView) convertView.findViewById(R.id.amtreceived);
                holder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            try {
                holder.amountView.setText(item.amount);
                // The server's literal "null" text is shown as is rather than parsed. A real null
                // timestamp throws on equals and goes to the catch, which also shows the raw
                // value.
                if (!item.timestamp.equals("null")) {
                    SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // DateFormat.parse(String) may stop before the end of the text, so anything
                    // after the seconds is ignored rather than being an error. Text that does not
                    // match throws ParseException, and the catch shows the raw timestamp.
                    Date date = simpleDateFormatOne.parse(item.timestamp);

                    // Output is day-month-year with a 12-hour clock and an AM/PM marker, for
                    // example 14:05:00 becomes 02:05 PM.
                    SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    holder.timestampView.setText(simpleDateFormatTwo.format(date));
                } else {
                    holder.timestampView.setText(item.timestamp);
                }
            } catch (Exception e) {
                holder.timestampView.setText(item.timestamp);
                CrashLogger.getInstance().log(TAG);
                CrashLogger.getInstance().recordException(e);
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // A group with no received entries returns 0, so it expands to nothing.
            return groups.get(groupPosition).children.size();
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            GroupItem item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_outdetails_expand, parent, false);
                holder.cardDetails = (CardView) convertView.findViewById(R.id.card_details);
                holder.givenView = (TextView) convertView.findViewById(R.id.amtgiven);
                holder.pendingView = (TextView) convertView.findViewById(R.id.amtpending);
                holder.receivedView = (TextView) convertView.findViewById(R.id.amtreceived);
                holder.cardTwoThousand = (CardView) convertView.findViewById(R.id.card_two_thousand);
                holder.cardOneThousand = (CardView) convertView.findViewById(R.id.card_one_thousand);
                holder.cardFiveHundred = (CardView) convertView.findViewById(R.id.card_five_hundred);
                holder.cardTwoHundred = (CardView) convertView.findViewById(R.id.card_two_hundred);
                holder.cardOneHundred = (CardView) convertView.findViewById(R.id.card_one_hundred);
                holder.cardFifty = (CardView) convertView.findViewById(R.id.card_fifty);
                holder.cardTwenty = (CardView) convertView.findViewById(R.id.card_twenty);
                holder.cardTen = (CardView) convertView.findViewById(R.id.card_ten);
                holder.cardFive = (CardView) convertView.findViewById(R.id.card_five);
                holder.cardTwo = (CardView) convertView.findViewById(R.id.card_two);
                holder.cardOne = (CardView) convertView.findViewById(R.id.card_one);
                holder.twoThousandView = (TextView) convertView.findViewById(R.id.two_thousand);
                holder.oneThousandView = (TextView) convertView.findViewById(R.id.one_thousand);
                holder.fiveHundredView = (TextView) convertView.findViewById(R.id.five_hundred);
                holder.twoHundredView = (TextView) convertView.findViewById(R.id.two_hundred);
                holder.oneHundredView = (TextView) convertView.findViewById(R.id.one_hundred);
                holder.fiftyView = (TextView) convertView.findViewById(R.id.fifty);
                holder.twentyView = (TextView) convertView.findViewById(R.id.twenty);
                holder.tenView = (TextView) convertView.findViewById(R.id.ten);
                holder.fiveView = (TextView) convertView.findViewById(R.id.five);
                holder.twoView = (TextView) convertView.findViewById(R.id.two);
                holder.oneView = (TextView) convertView.findViewById(R.id.one);
                holder.tranIdView = (TextView) convertView.findViewById(R.id.tranid);
                holder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // If any field throws, such as a null denomination, the remaining fields of this row
            // keep whatever the recycled view showed before. The error is recorded without the TAG
            // log line.
            try {
                holder.givenView.setText(item.givenAmount);
                holder.pendingView.setText(item.pendingAmount);
                holder.receivedView.setText(item.receivedAmount);

                // Each denomination sets its visibility in both branches because rows are
                // recycled. A row reused from a record with this note would otherwise keep the
                // card visible with old text. An empty string hides the card with GONE, so it
                // takes no space.
                if (!item.twoThousandAmount.equals("")) {
                    holder.twoThousandView.setText(item.twoThousandAmount);
                    holder.cardTwoThousand.setVisibility(View.VISIBLE);
                } else {
                    holder.cardTwoThousand.setVisibility(View.GONE);
                }

                if (!item.oneThousandAmount.equals("")) {
                    holder.oneThousandView.setText(item.oneThousandAmount);
                    holder.cardOneThousand.setVisibility(View.VISIBLE);
                } else {
                    holder.cardOneThousand.setVisibility(View.GONE);
                }

                if (!item.fiveHundredAmount.equals("")) {
                    holder.fiveHundredView.setText(item.fiveHundredAmount);
                    holder.cardFiveHundred.setVisibility(View.VISIBLE);
                } else {
                    holder.cardFiveHundred.setVisibility(View.GONE);
                }

                if (!item.twoHundredAmount.equals("")) {
                    holder.twoHundredView.setText(item.twoHundredAmount);
                    holder.cardTwoHundred.setVisibility(View.VISIBLE);
                } else {
                    holder.cardTwoHundred.setVisibility(View.GONE);
                }

                if (!item.oneHundredAmount.equals("")) {
                    holder.oneHundredView.setText(item.oneHundredAmount);
                    holder.cardOneHundred.setVisibility(View.VISIBLE);
                } else {
                    holder.cardOneHundred.setVisibility(View.GONE);
                }

                if (!item.fiftyAmount.equals("")) {
                    holder.fiftyView.setText(item.fiftyAmount);
                    holder.cardFifty.setVisibility(View.VISIBLE);
                } else {
                    holder.cardFifty.setVisibility(View.GONE);
                }

                if (!item.twentyAmount.equals("")) {
                    holder.twentyView.setText(item.twentyAmount);
                    holder.cardTwenty.setVisibility(View.VISIBLE);
                } else {
                    holder.cardTwenty.setVisibility(View.GONE);
                }

                if (!item.tenAmount.equals("")) {
                    holder.tenView.setText(item.tenAmount);
                    holder.cardTen.setVisibility(View.VISIBLE);
                } else {
                    holder.cardTen.setVisibility(View.GONE);
                }

                if (!item.fiveAmount.equals("")) {
                    holder.fiveView.setText(item.fiveAmount);
                    holder.cardFive.setVisibility(View.VISIBLE);
                } else {
                    holder.cardFive.setVisibility(View.GONE);
                }

                if (!item.twoAmount.equals("")) {
                    holder.twoView.setText(item.twoAmount);
                    holder.cardTwo.setVisibility(View.VISIBLE);
                } else {
                    holder.cardTwo.setVisibility(View.GONE);
                }

                if (!item.oneAmount.equals("")) {
                    holder.oneView.setText(item.oneAmount);
                    holder.cardOne.setVisibility(View.VISIBLE);
                } else {
                    holder.cardOne.setVisibility(View.GONE);
                }

                holder.tranIdView.setText(item.tranId);

                // Its own try keeps a bad timestamp from reaching the outer catch; the raw text is
                // shown and the error is logged with TAG.
                try {
                    if (!item.timestamp.equals("null")) {
                        SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = simpleDateFormatOne.parse(item.timestamp);

                        SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        holder.timestampView.setText(simpleDateFormatTwo.format(date));
                    } else {
                        holder.timestampView.setText(item.timestamp);
                    }
                } catch (Exception e) {
                    holder.timestampView.setText(item.timestamp);
                    CrashLogger.getInstance().log(TAG);
                    CrashLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.getInstance().recordException(e);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // The ids given here are the plain group and child positions.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onClick(View v) {
            try {
                // A view whose tag is missing or not an Integer throws here, and the error is
                // logged.
                int pos = (Integer) v.getTag();
            } catch (Exception e) {
                CrashLogger.getInstance().log(TAG);
                CrashLogger.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one GroupItem for each record in DownlineStore.outstandingDetails to the given list
     * and returns that same list. The item is added only after its children are built, so an
     * exception leaves out that record and every record after it, while keeping those already
     * added. An empty store returns the list unchanged.
     */
    public final List<GroupItem> buildGroups(List<GroupItem> groups) {
        try {
            if (DownlineStore.outstandingDetails.size() > 0 && DownlineStore.outstandingDetails != null) {
                for (int i = 0; i < DownlineStore.outstandingDetails.size(); i++) {
                    GroupItem item = new GroupItem();
                    item.givenAmount = DownlineStore.outstandingDetails.get(i).getAmountGiven();
                    item.pendingAmount = DownlineStore.outstandingDetails.get(i).getAmountPending();
                    item.receivedAmount = DownlineStore.outstandingDetails.get(i).getAmountReceived();
                    item.pendingCount = DownlineStore.outstandingDetails.get(i).getPendingCount();
                    item.collectableAmount = DownlineStore.outstandingDetails.get(i).getCollectableAmount();
                    item.rowCount = DownlineStore.outstandingDetails.get(i).getRowCount();
                    item.memo = DownlineStore.outstandingDetails.get(i).getRemarks();
                    item.twoThousandAmount = DownlineStore.outstandingDetails.get(i).getTwoThousand();
                    item.oneThousandAmount = DownlineStore.outstandingDetails.get(i).getOneThousand();
                    item.fiveHundredAmount = DownlineStore.outstandingDetails.get(i).getFiveHundred();
                    item.twoHundredAmount = DownlineStore.outstandingDetails.get(i).getTwoHundred();
                    item.oneHundredAmount = DownlineStore.outstandingDetails.get(i).getOneHundred();
                    item.fiftyAmount = DownlineStore.outstandingDetails.get(i).getFifty();
                    item.twentyAmount = DownlineStore.outstandingDetails.get(i).getTwenty();
                    item.tenAmount = DownlineStore.outstandingDetails.get(i).getTen();
                    item.fiveAmount = DownlineStore.outstandingDetails.get(i).getFive();
                    item.twoAmount = DownlineStore.outstandingDetails.get(i).getTwo();
                    item.oneAmount = DownlineStore.outstandingDetails.get(i).getOne();
                    item.timestamp = DownlineStore.outstandingDetails.get(i).getTimestamp();
                    item.tranId = DownlineStore.outstandingDetails.get(i).getTranId();
                    // A null transactions list leaves the group without children.
                    if (DownlineStore.outstandingDetails.get(i).getReceivedEntries() != null && DownlineStore.outstandingDetails.get(i).getReceivedEntries().size() > 0) {
                        // Each received entry becomes one child, in store order, and these are the
                        // rows shown when the group expands.
                        for (int j = 0; j < DownlineStore.outstandingDetails.get(i).getReceivedEntries().size(); j++) {
                            ChildItem dummy = new ChildItem();
                            dummy.amount = DownlineStore.outstandingDetails.get(i).getReceivedEntries().get(j).getAmount();
                            dummy.timestamp = DownlineStore.outstandingDetails.get(i).getReceivedEntries().get(j).getTimestamp();
                            item.children.add(dummy);
                        }
                    }
                    groups.add(item);
                }
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * The arguments shadow the fields of the same names; callers pass those fields.
     */
    public final void fetchDetails(String selectedId, String startDate, String endDate) {
        try {
            // With no connection, the spinner stops and a warning dialog is shown, and no request
            // is made, so the list already on screen stays.
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                // Hides the totals panel while loading; showDetails shows it again when the "OUTD"
                // reply arrives.
                findViewById(R.id.total).setVisibility(View.GONE);

                // Every key comes from SessionPrefs, so the request's field names depend on the
                // stored session and are not fixed here. The token, member id, both dates and the
                // response format are sent together.
                Map<String, String> params = new HashMap<String, String>();
                params.put(prefs.getApiParam(), prefs.getApiToken());
                params.put(prefs.getUserIdKeyParam(), selectedId);
                params.put(prefs.getDateOneParam(), startDate);
                params.put(prefs.getDateTwoParam(), endDate);
                params.put(prefs.getFormatParam(), prefs.getJsonFileParam());
                // The URL is domain, then version segment, then endpoint path, joined with no
                // separator added, so each prefs value must carry its own slashes. The reply
                // arrives later at onResult through listener.
                ApiRequester.getInstance(context).post(listener, prefs.getDomain() + prefs.getV5() + prefs.getUserOutstandDetails(), params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the totals and builds a new adapter over a fresh list each time, so a refresh replaces
     * the rows and does not add to them. It depends on DownlineStore already holding the data for
     * this reply.
     */
    public final void showDetails() {
        try {
            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalGivenView.setText(DownlineStore.outstandingTotal.getTotalGiven());
            totalReceivedView.setText(DownlineStore.outstandingTotal.getTotalReceived());
            totalOutstandingView.setText(DownlineStore.outstandingTotal.getTotalOutstanding());

            List<GroupItem> items = buildGroups(new ArrayList<GroupItem>());
            adapter = new DetailsAdapter(this);
            adapter.setGroups(items);

            listView = (AnimatedExpandableListView) findViewById(R.id.list_view);
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            // Returning true consumes the click, so the list's default expand does not run as
            // well, and only the animated expand or collapse takes effect.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });

            // Place the group indicator at the right edge of the screen
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // getSize gives the usable width in pixels.
            int width = size.x;
            // Converts 50dp to pixels; at a density of 3 this is 150, so on a 1080-pixel-wide
            // screen the indicator spans pixels 930 to 1080.
            int goffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            listView.setIndicatorBoundsRelative(width - goffset, width);
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
                default:
                    break;
			}
		} catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Order matters here: context, listener, prefs and swipeRefresh must all be set before
	 * fetchDetails runs, because it uses each of them.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outdetails);

        context = this;
        listener = this;
        prefs = new SessionPrefs(getApplicationContext());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.OUTSTANDING_DETAILS_LABEL);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The totals stay hidden until the first successful reply.
        findViewById(R.id.total).setVisibility(View.GONE);
        totalGivenView = (TextView) findViewById(R.id.totalamtgiven);
        totalReceivedView = (TextView) findViewById(R.id.totalamtreceived);
        totalOutstandingView = (TextView) findViewById(R.id.totalamtoutstanding);

        try {
            Bundle bundle = getIntent().getExtras();
            int pos = 0;
            if (bundle != null) {
                // "P" is an index into DownlineStore.members and is 0 when there are no extras.
                // The date extras are read under the same keys that fetchDetails sends as
                // parameter names, and a missing key gives null.
                pos = bundle.getInt("P");
                startDate = bundle.getString(prefs.getDateOneParam());
                endDate = bundle.getString(prefs.getDateTwoParam());
            }
            // With no members, selectedId stays "" and the request is still sent. A position past
            // the end throws, the catch records it, and the id also stays "".
            if (DownlineStore.members.size() > 0 && DownlineStore.members != null) {
                MemberInfo chosen = DownlineStore.members.get(pos);
                selectedId = chosen.getUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

        try {
            // Loads once at startup; the refresh listener repeats the same call with the same
            // stored values.
            fetchDetails(selectedId, startDate, endDate);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchDetails(selectedId, startDate, endDate);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up item closes the screen; the navigation icon reaches the same place
		// through onBackPressed.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResult(String key, String result) {
		try {
            swipeRefresh.setRefreshing(false);
            // "OUTD" means the details have arrived, and showDetails renders them from
            // DownlineStore.
            if (key.equals("OUTD")) {
                showDetails();
            } else if (key.equals("COLLECT")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(result).show();
                fetchDetails(selectedId, startDate, endDate);
            } else if (key.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(result).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(result).show();
            }
		} catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
}
