/*
 * Shows the outstanding details of one downline member over a date range, with the results in an
 * expandable list. onCreate takes a member index and two dates from the intent, looks up that
 * member's user id in the shared DownlineStore.members list, and calls fetchDetails. fetchDetails
 * posts the request, and swipe-to-refresh repeats it with the same fields. The answer comes back
 * through onResult, where the "OUTD" case calls showDetails. showDetails reads totals and rows
 * from static DownlineStore fields rather than from the result string. populateItems turns each
 * detail row into a GroupItem with its received entries as ChildItems, and OutDetailsAdapter draws
 * them.
 */
package com.brisania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ApiRequester;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Registers itself as the ResponseListener, so every request posted from here reports back to
 * onResult on this activity.
 */
public class FosOutDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	static {
		// Lets AppCompat load vector drawables from resources; being in a static block, it runs
		// once when the class is loaded, before any instance exists.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	public static final String TAG = FosOutDetailsActivity.class.getSimpleName();
	
	public Context context;
	public ResponseListener responseListener;
	public SessionPrefs prefs;
	/**
	 * These three fields start empty and are set once in onCreate; the refresh listener and the
	 * COLLECT reload read them again, so every later fetch repeats the first query.
	 */
	public String selectedId = "";
	public String dateFrom = "";
	public String dateTo = "";
	public TextView totalGivenView;
	public TextView totalReceivedView;
	public TextView totalOutstandingView;
	public Toolbar toolbar;
	public SwipeRefreshLayout swipeRefresh;
	public AnimatedExpandableListView listView;
	public OutDetailsAdapter adapter;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outdetails);
		
		// context and responseListener both alias this activity, so anonymous listeners and
		// ApiRequester can reach it without qualifying FosOutDetailsActivity.this.
		context = this;
		responseListener = this;
		prefs = new SessionPrefs(getApplicationContext());
		swipeRefresh = findViewById(R.id.swirefersh);
		
		swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
		
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.OUTSTANDING_DETAILS_LABEL);
		setSupportActionBar(toolbar);
		
		Drawable icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		toolbar.setNavigationIcon(icon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onBackPressed();
			}
		});
		
		// The totals panel stays hidden until showDetails makes it visible after an "OUTD" result.
		findViewById(R.id.total).setVisibility(View.GONE);
		
		totalGivenView = (TextView) findViewById(R.id.totalamtgiven);
		totalReceivedView = (TextView) findViewById(R.id.totalamtreceived);
		totalOutstandingView = (TextView) findViewById(R.id.totalamtoutstanding);
		
		// p stays 0 when there are no extras, so the first member in the list is used by default;
		// Bundle.getInt also returns 0 when the "P" key is missing.
		int p = 0;
		try {
			Bundle extras = getIntent().getExtras();
			if ( extras != null ) {
				p = extras.getInt("P");
				// The extra keys for the dates come from prefs, and fetchDetails uses the same
				// keys as request parameter names.
				dateFrom = extras.getString(prefs.getDateOneParam());
				dateTo = extras.getString(prefs.getDateTwoParam());
			}
			// An empty member list leaves selectedId as "". An index outside the list throws, and
			// the catch below records it, also leaving selectedId as "".
			if ( DownlineStore.members.size() > 0 ) {
				if ( DownlineStore.members != null ) {
					selectedId = DownlineStore.members.get(p).getUserId();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			CrashLogger.getInstance().recordException(e);
		}
		
		try {
			// The first fetch runs even when selectedId is still "", so the server receives an
			// empty user id in that case.
			fetchDetails( selectedId, dateFrom, dateTo );
			
			// Each pull re-sends the request with the same member and dates captured in onCreate.
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					fetchDetails(selectedId, dateFrom, dateTo );
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
			CrashLogger.getInstance().recordException(e);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up/home item just closes the activity, the same result as the
			// navigation icon's back press.
			case android.R.id.home: {
				this.finish();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Posts one outstanding-details request when the device is connected; otherwise it stops the
	 * spinner and shows a warning dialog. It returns nothing, because the data arrives later in
	 * onResult. Any exception is logged and swallowed, so a failed call leaves the screen as it
	 * was.
	 */
	public final void fetchDetails(String selected_id, String datefrom, String dateto)
	{
		try {
			if ( NetworkUtil.ConnectionChecker.isConnected( getApplicationContext() ) ) {
				
				// Turns the spinner on and hides the old totals while the reload is in progress;
				// onResult turns the spinner off again.
				swipeRefresh.setRefreshing(true); findViewById(R.id.total).setVisibility(View.GONE);
				
				// Parameter names all come from prefs. The values are the API token, the member
				// id, both dates and a format value.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(prefs.getApiParam(), prefs.getApiToken() );
				map.put( prefs.getUserIdKeyParam(), selected_id );
				map.put( prefs.getDateOneParam(), datefrom );
				map.put( prefs.getDateTwoParam(), dateto );
				map.put(prefs.getFormatParam(), prefs.getJsonFileParam());
				// The result does not come back from this call. It arrives later through
				// onResult, tagged with a process string.
				ApiRequester.getInstance( context ).post( responseListener, prefs.getDomain() + prefs.getV5() + prefs.getUserOutstandFosDetails(), map );
			}
			else {
				swipeRefresh.setRefreshing(false);
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).
					setTitleText( getString(R.string.oops) ).
					setContentText( getString(R.string.network_conn) ).show();
			}
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch ( v.getId() ) {
				
			}
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResult(String process, String result) {
		try {
			// The spinner is stopped before the branch, so it stops whatever the outcome,
			// including the warning cases.
			swipeRefresh.setRefreshing(false);
			if ( process.equals("OUTD") ) {
				showDetails();
			}
			else if ( process.equals("COLLECT") ) {
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).
					setTitleText( getString(R.string.success) ).
					setContentText( result ).show();
				fetchDetails( selectedId, dateFrom, dateTo );
			}
			else if ( process.equals("ERROR") ) {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).
					setTitleText( getString(R.string.oops) ).
					setContentText( result ).show();
			}
			else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).
					setTitleText( getString(R.string.oops) ).
					setContentText( result ).show();
			}
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the whole list on each call. It shows the totals, creates a new adapter from a
	 * fresh list, attaches the adapter and the group-click handler, and pins the group arrow to
	 * the right edge of the screen.
	 */
	public final void showDetails() {
		try {
			findViewById(R.id.total).setVisibility(View.VISIBLE);
			
			// These values come from static DownlineStore state, not from any argument, so they
			// show whatever that store held when this runs.
			totalGivenView.setText( DownlineStore.outstandingTotal.getTotalGiven() );
			totalReceivedView.setText( DownlineStore.outstandingTotal.getTotalReceived() );
			totalOutstandingView.setText( DownlineStore.outstandingTotal.getTotalOutstanding() );
			
			List< GroupItem > items = populateItems( new ArrayList< GroupItem >() );
			// A new adapter is built each time instead of updating the old one, so the list shows
			// exactly the rows in the store at this moment.
			adapter = new OutDetailsAdapter(FosOutDetailsActivity.this);
			adapter.setItems(items);
			
			listView = (AnimatedExpandableListView) findViewById(R.id.list_view);
			listView.setDividerHeight(0);
			listView.setAdapter(adapter);
			listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// animate expand/collapse
					if ( listView.isGroupExpanded(groupPosition) ) {
						listView.collapseGroupWithAnimation(groupPosition);
					} else {
						listView.expandGroupWithAnimation(groupPosition);
					}
					// Returning true marks the click as handled, so ExpandableListView does not
					// also run its own instant expand on top of the animated one.
					return true;
				}
			});
			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Uses the full display width, not the list width, so the arrow bounds assume the list
			// spans the screen.
			int width = size.x;
			
			// place the group indicator at the right edge of the screen
			final int arrowWidth = 50;
			// Converts 50 dp to pixels. At a density of 2.0 this gives 100 px, so on a screen 1080
			// px wide the indicator runs from 980 to 1080.
			int arrowWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arrowWidth, getResources().getDisplayMetrics());
			listView.setIndicatorBoundsRelative(width - arrowWidthPx, width);
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * One outstanding row. Each denomination field holds a count as text, and an empty string
	 * hides that denomination's card in getGroupView. children holds the row's received entries in
	 * server order.
	 */
	public static class GroupItem {
		
		public String amountGiven;
		public String amountReceived;
		public String amountPending;
		public int pendingCount;
		public String timestamp;
		public int collectableAmount;
		public String one;
		public String two;
		public String five;
		public String ten;
		public String twenty;
		public String fifty;
		public String oneHundred;
		public String twoHundred;
		public String fiveHundred;
		public String oneThousand;
		public String twoThousand;
		public String remarks;
		public String tranId;
		public int rowCount;
		public List< ChildItem > children = new ArrayList< ChildItem >();
	}
	
	/**
	 * Caches the views of one inflated group row so findViewById runs only when the row is first
	 * inflated, not each time it is reused.
	 */
	public static class GroupViewHolder {
		
		public TextView amtGivenView;
		public TextView amtReceivedView;
		public TextView amtPendingView;
		public CardView cardDetails;
		public CardView cardTwoThousand;
		public CardView cardOneThousand;
		public CardView cardFiveHundred;
		public CardView cardTwoHundred;
		public CardView cardOneHundred;
		public CardView cardFifty;
		public CardView cardTwenty;
		public CardView cardTen;
		public CardView cardFive;
		public CardView cardTwo;
		public CardView cardOne;
		
		public TextView oneThousandCount;
		public TextView twoThousandCount;
		public TextView fiveHundredCount;
		public TextView twoHundredCount;
		public TextView oneHundredCount;
		public TextView fiftyCount;
		public TextView twentyCount;
		public TextView tenCount;
		public TextView fiveCount;
		public TextView twoCount;
		public TextView oneCount;
		public TextView tranIdView;
		public TextView timestampView;
		
	}
	
	/**
	 * One received entry under a group: an amount and a raw timestamp string, both shown as text.
	 */
	public static class ChildItem {
		
		public String amount;
		public String timestamp;
	}
	
	
	/**
	 * Caches the two text views of an inflated child row, stored as the row's tag.
	 */
	public static class ChildViewHolder {
		
		public TextView amountView;
		public TextView timestampView;
	}
	
	
	/**
	 * setItems must be called before the adapter is attached, because every count and getter
	 * indexes items directly and would throw while it is null.
	 */
	public class OutDetailsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener  {
		
		public List< GroupItem > items;
		public LayoutInflater inflater;
		
		public OutDetailsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public void setItems(List< GroupItem > items) {
			this.items = items;
		}
		
		@Override
		public ChildItem getChild(int groupPosition, int childPosition) {
			return items.get(groupPosition).children.get(childPosition);
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are the positions themselves, so a child's id is only unique within its group.
			return childPosition;
		}
		
		@Override
		public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
			
			ChildViewHolder holder;
			ChildItem item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.list_outdetails_expand_child, parent, false);
				holder.amountView = (TextView) convertView.findViewById(R.id.amtreceived);
				holder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
				
				convertView.setTag(holder);
			}
			else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			
			try {
				holder.amountView.setText(item.amount);
				// The literal text "null" counts as having no timestamp and is shown as it is. Any
				// other value is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and redrawn as
				// day-month-year with a 12-hour time and an AM/PM marker.
				if ( !item.timestamp.equals("null") ) {
					Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
					holder.timestampView.setText( dateFormat.format(date) );
				}
				else {
					holder.timestampView.setText(item.timestamp);
				}
			}
			catch (Exception e) {
				// A value that fails to parse, or a missing timestamp, ends up here and is shown
				// as the raw value.
				holder.timestampView.setText(item.timestamp);
				CrashLogger.getInstance().log(TAG);
				CrashLogger.getInstance().recordException(e);
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		@Override
		public int getRealChildrenCount(int groupPosition) {
			return items.get(groupPosition).children.size();
		}
		
		@Override
		public GroupItem getGroup(int groupPosition) {
			return items.get(groupPosition);
		}
		
		@Override
		public int getGroupCount() {
			return items.size();
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
			GroupViewHolder holder;
			GroupItem item = getGroup(groupPosition);
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = inflater.inflate(R.layout.list_outdetails_expand, parent, false);
				holder.cardDetails = convertView.findViewById(R.id.card_details);
				holder.amtGivenView = (TextView) convertView.findViewById(R.id.amtgiven);
				holder.amtPendingView = (TextView) convertView.findViewById(R.id.amtpending);
				holder.amtReceivedView = (TextView) convertView.findViewById(R.id.amtreceived);
				
				holder.cardTwoThousand = convertView.findViewById(R.id.card_two_thousand);
				holder.cardOneThousand = convertView.findViewById(R.id.card_one_thousand);
				holder.cardFiveHundred = convertView.findViewById(R.id.card_five_hundred);
				holder.cardTwoHundred = convertView.findViewById(R.id.card_two_hundred);
				holder.cardOneHundred = convertView.findViewById(R.id.card_one_hundred);
				holder.cardFifty = convertView.findViewById(R.id.card_fifty);
				holder.cardTwenty = convertView.findViewById(R.id.card_twenty);
				holder.cardTen = convertView.findViewById(R.id.card_ten);
				holder.cardFive = convertView.findViewById(R.id.card_five);
				holder.cardTwo = convertView.findViewById(R.id.card_two);
				holder.cardOne = convertView.findViewById(R.id.card_one);
				
				holder.twoThousandCount = convertView.findViewById(R.id.two_thousand);
				holder.oneThousandCount = convertView.findViewById(R.id.one_thousand);
				holder.fiveHundredCount = convertView.findViewById(R.id.five_hundred);
				holder.twoHundredCount = convertView.findViewById(R.id.two_hundred);
				holder.oneHundredCount = convertView.findViewById(R.id.one_hundred);
				holder.fiftyCount = convertView.findViewById(R.id.fifty);
				holder.twentyCount = convertView.findViewById(R.id.twenty);
				holder.tenCount = convertView.findViewById(R.id.ten);
				holder.fiveCount = convertView.findViewById(R.id.five);
				holder.twoCount = convertView.findViewById(R.id.two);
				holder.oneCount = convertView.findViewById(R.id.one);
				
				holder.tranIdView = (TextView) convertView.findViewById(R.id.tranid);
				holder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
				
				convertView.setTag(holder);
			}
			else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			
			try {
				holder.amtGivenView.setText( item.amountGiven );
				holder.amtPendingView.setText( item.amountPending );
				holder.amtReceivedView.setText( item.amountReceived );
				// Each denomination follows the same rule. A non-empty count is shown and its card
				// made visible, while an empty one hides the card. Both branches are needed
				// because a recycled row would otherwise keep the previous row's card visibility.
				if ( !item.twoThousand.equals("") ) {
					holder.twoThousandCount.setText(item.twoThousand);
					holder.cardTwoThousand.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardTwoThousand.setVisibility(View.GONE);
				}
				if ( !item.oneThousand.equals("") ) {
					holder.oneThousandCount.setText(item.oneThousand);
					holder.cardOneThousand.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardOneThousand.setVisibility(View.GONE);
				}
				if ( !item.fiveHundred.equals("") ) {
					holder.fiveHundredCount.setText(item.fiveHundred);
					holder.cardFiveHundred.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardFiveHundred.setVisibility(View.GONE);
				}
				if ( !item.twoHundred.equals("") ) {
					holder.twoHundredCount.setText(item.twoHundred);
					holder.cardTwoHundred.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardTwoHundred.setVisibility(View.GONE);
				}
				if ( !item.oneHundred.equals("") ) {
					holder.oneHundredCount.setText(item.oneHundred);
					holder.cardOneHundred.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardOneHundred.setVisibility(View.GONE);
				}
				if ( !item.fifty.equals("") ) {
					holder.fiftyCount.setText(item.fifty);
					holder.cardFifty.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardFifty.setVisibility(View.GONE);
				}
				if ( !item.twenty.equals("") ) {
					holder.twentyCount.setText(item.twenty);
					holder.cardTwenty.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardTwenty.setVisibility(View.GONE);
				}
				if ( !item.ten.equals("") ) {
					holder.tenCount.setText(item.ten);
					holder.cardTen.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardTen.setVisibility(View.GONE);
				}
				if ( !item.five.equals("") ) {
					holder.fiveCount.setText(item.five);
					holder.cardFive.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardFive.setVisibility(View.GONE);
				}
				if ( !item.two.equals("") ) {
					holder.twoCount.setText(item.two);
					holder.cardTwo.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardTwo.setVisibility(View.GONE);
				}
				if ( !item.one.equals("") ) {
					holder.oneCount.setText(item.one);
					holder.cardOne.setVisibility(View.VISIBLE);
				}
				else {
					holder.cardOne.setVisibility(View.GONE);
				}
				holder.tranIdView.setText(item.tranId);
				// The timestamp has its own try, so a parse failure falls back to the raw text
				// without jumping past bindings already done.
				try {
					if ( !item.timestamp.equals("null") ) {
						Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(item.timestamp);
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
						holder.timestampView.setText( dateFormat.format(date) );
					}
					else {
						holder.timestampView.setText(item.timestamp);
						
					}
				}
				catch (Exception e) {
					holder.timestampView.setText(item.timestamp);
					CrashLogger.getInstance().log(TAG);
					CrashLogger.getInstance().recordException(e);
					e.printStackTrace();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				CrashLogger.getInstance().recordException(e);
			}
			
			return convertView;
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		@Override
		public void onClick(View v) {
			try {
				((Integer) v.getTag()).intValue();
			}
			catch (Exception e) {
				CrashLogger.getInstance().log(TAG);
				CrashLogger.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends one GroupItem per entry of DownlineStore.outstandingDetails to the list it is given,
	 * and returns that same list. If an exception occurs partway, the rows already added are still
	 * returned. An empty store returns the list unchanged.
	 */
	public final List< GroupItem > populateItems(List< GroupItem > items) {
		
		try {
			if (DownlineStore.outstandingDetails.size() > 0 ) {
				if ( DownlineStore.outstandingDetails != null ) {
					
					for ( int p = 0; p < DownlineStore.outstandingDetails.size(); p++ ) {
						GroupItem o = new GroupItem();
						o.amountGiven = DownlineStore.outstandingDetails.get(p).getAmountGiven();
						o.amountPending = DownlineStore.outstandingDetails.get(p).getAmountPending();
						o.amountReceived = DownlineStore.outstandingDetails.get(p).getAmountReceived();
						o.pendingCount = DownlineStore.outstandingDetails.get(p).getPendingCount();
						o.collectableAmount = DownlineStore.outstandingDetails.get(p).getCollectableAmount();
						o.rowCount = DownlineStore.outstandingDetails.get(p).getRowCount();
						o.remarks = DownlineStore.outstandingDetails.get(p).getRemarks();
						o.twoThousand = DownlineStore.outstandingDetails.get(p).getTwoThousand();
						o.oneThousand = DownlineStore.outstandingDetails.get(p).getOneThousand();
						o.fiveHundred = DownlineStore.outstandingDetails.get(p).getFiveHundred();
						o.twoHundred = DownlineStore.outstandingDetails.get(p).getTwoHundred();
						o.oneHundred = DownlineStore.outstandingDetails.get(p).getOneHundred();
						o.fifty = DownlineStore.outstandingDetails.get(p).getFifty();
						o.twenty = DownlineStore.outstandingDetails.get(p).getTwenty();
						o.ten = DownlineStore.outstandingDetails.get(p).getTen();
						o.five = DownlineStore.outstandingDetails.get(p).getFive();
						o.two = DownlineStore.outstandingDetails.get(p).getTwo();
						o.one = DownlineStore.outstandingDetails.get(p).getOne();
						o.timestamp = DownlineStore.outstandingDetails.get(p).getTimestamp();
						o.tranId = DownlineStore.outstandingDetails.get(p).getTranId();
						
						// A null or empty list of received entries gives a group with no children,
						// so it expands to nothing.
						if ( DownlineStore.outstandingDetails.get(p).getReceivedEntries() != null ) {
							if (DownlineStore.outstandingDetails.get(p).getReceivedEntries().size() > 0 ) {
								
								for ( int q = 0; q < DownlineStore.outstandingDetails.get(p).getReceivedEntries().size(); q++ ) {
									ChildItem s = new ChildItem();
									s.amount = DownlineStore.outstandingDetails.get(p).getReceivedEntries().get(q).getAmount();
									s.timestamp = DownlineStore.outstandingDetails.get(p).getReceivedEntries().get(q).getTimestamp();
									o.children.add(s);
								}
							}
						}
						// Groups are added in store order, so group positions in the adapter match
						// indexes in outstandingDetails.
						items.add(o);
					}
				}
			}
		}
		catch (Exception e) {
			CrashLogger.getInstance().log(TAG);
			CrashLogger.getInstance().recordException(e);
			e.printStackTrace();
		}
		return items;
	}
}
