/*
 * Screen that asks a server for outstanding amounts over a chosen date range and shows the
 * returned totals and member list. onCreate builds the views, sets both date fields to today and
 * makes a first request. The two date pickers change only the date text fields. The View button
 * and swipe-to-refresh read those fields and pass them to loadData. loadData posts the request
 * with this activity as the listener, and onResult either calls showResults or shows a warning;
 * showResults reads its data from static fields of DownlineStore and passes on the range stored by
 * loadData.
 */
package com.brisania.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisania.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.BaseActivity;
import unnamed.OutListAdapter;
import unnamed.DownlineStore;
import unnamed.AppConstants;
import unnamed.ApiRequester;
import unnamed.SessionPrefs;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.CrashLogger;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.NetworkUtil;
import unnamed.ResponseListener;

public class OutActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = OutActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources for every screen built after it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public Toolbar toolbar;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public Calendar calendar;
    public TextView fromDateView, toDateView,totalGivenView,totalReceivedView,totalOutstandingView;
    /**
     * These starting values are replaced in onCreate with today's date. Months follow Calendar's
     * zero-based convention, which is also what DatePickerDialog takes.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2017, toDay = 1, toMonth = 1, toYear = 2017;
    /**
     * Holds the range of the last request actually sent, not the picker state. Only loadData sets
     * these, and only when a connection is present; showResults hands them to the list adapter.
     */
    public String fromDate = "", toDate = "";

    public SessionPrefs preferences;
    /**
     * Points to this activity and is passed to ApiRequester, so server replies come back through
     * onResult.
     */
    public ResponseListener resultListener;
    public OutListAdapter listAdapter;
    public SwipeRefreshLayout refreshLayout;
    public AlphaInAnimationAdapter animationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_out);
        context = this;
        resultListener = this;
        preferences = new SessionPrefs(getApplicationContext());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        // Handling Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.LABEL_MY_OUTSTANDINGS);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Handling Calendar instance
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2. That matches what DatePickerDialog
        // expects, so both pickers first open on today.
        fromDay = calendar.get(Calendar.DATE);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DATE);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // Handling TextView referances
        fromDateView = (TextView) findViewById(R.id.dt1);
        toDateView = (TextView) findViewById(R.id.dt2);
        // The text of these two fields is what every request sends. Filling them with today's date
        // in DATE_FORMAT_YMD makes the first load cover only today.
        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD).format(new Date(System.currentTimeMillis())));
// The totals panel stays hidden until a reply arrives that showResults can display.
findViewById(R.id.total).setVisibility(View.GONE);
       totalGivenView= (TextView) findViewById(R.id.totalamtgiven);
        totalReceivedView= (TextView) findViewById(R.id.totalamtreceived);
        totalOutstandingView= (TextView) findViewById(R.id.totalamtoutstanding);


        // Handling Button referances
        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);



        // First fetch, made as soon as the views are ready, using today as both ends of the range.
        loadData(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());


        try {
            // A refresh reads the current field text, so it uses newly picked dates even if View
            // was never pressed.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().recordException(e);
        }

    }

    /**
     * When connected, this starts the spinner, hides the old totals, stores the range and posts
     * parameters whose keys and values come from SessionPrefs. When offline, it stops the spinner
     * and shows a warning instead. Any exception is logged and recorded, and the screen stays as
     * it is.
     */
    public final void loadData(String dt1, String dt2) {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                refreshLayout.setRefreshing(true);
                findViewById(R.id.total).setVisibility(View.GONE);
                // The range is stored before the request goes out, so showResults later labels the
                // list with the range of the most recent request.
                fromDate = dt1;
                toDate = dt2;
                Map<String, String> params = new HashMap<>();
                params.put(preferences.getApiParam(), preferences.getApiToken());
                params.put(preferences.getDateOneParam(), dt1);
                params.put(preferences.getDateTwoParam(), dt2);
                params.put(preferences.getFormatParam(), preferences.getJsonFileParam());
                // The endpoint is built by joining the domain, version and path from preferences.
                // The reply is delivered to onResult, not returned here.
                ApiRequester.getInstance(context).post(resultListener, preferences.getDomain()+preferences.getV5() + preferences.getUserOutstand(), params);
            } else {
                refreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            // Tags the crash log with this screen's name before the exception is recorded.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the totals and list from static DownlineStore fields rather than from the reply
     * string. Those fields must therefore hold the latest data when this runs.
     */
    public void showResults() {
        try {
            se.emilsjolander.stickylistheaders.StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            findViewById(R.id.total).setVisibility(View.VISIBLE);
            totalGivenView.setText(DownlineStore.outstandingTotal.getTotalGiven());
            totalReceivedView.setText(DownlineStore.outstandingTotal.getTotalReceived());
            totalOutstandingView.setText(DownlineStore.outstandingTotal.getTotalOutstanding());

            listAdapter = new OutListAdapter(this, DownlineStore.members,fromDate,toDate);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }



            });
            // Adapter chain: OutListAdapter is wrapped in an alpha fade-in adapter, and that in a
            // sticky-header decorator. The decorator gets a wrapper around the list so its
            // animator can follow scrolling. Both animators wait 500 ms before the first row
            // animates.
            animationAdapter = new AlphaInAnimationAdapter(listAdapter);
            StickyListHeadersAdapterDecorator headerDecorator = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            headerDecorator.getViewAnimator().setInitialDelayMillis(500);
            stickyList.setAdapter(headerDecorator);
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(OutActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Builds a month/day/year string for the Date(String) parser. The +1 turns the
                    // zero-based month into a calendar month, so monthOfYear 0 with dayOfMonth 9
                    // gives a string starting "1/9/".
                    Date selectedDate = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD).format(selectedDate));
                    // Remembers the pick so the dialog reopens on it. No request is sent until
                    // View is pressed or the list is refreshed.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(OutActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same conversion as in the from-date picker. The result is formatted back
                    // into DATE_FORMAT_YMD, the form loadData sends.
                    Date selectedDate = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD).format(selectedDate));
                    // Kept separately from the from-date fields, so the two ends of the range are
                    // picked on their own. Nothing here checks that the to-date falls after the
                    // from-date.
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // date1 and date2 open the two pickers, and btn_view starts a load. Clicks from any
            // other view fall through and do nothing.
            switch (v.getId()) {
                case R.id.date1:
                    showFromDatePicker();
                    break;
                case R.id.date2:
                    showToDatePicker();
                    break;
                case R.id.btn_view:
                    // Sends whatever the date fields show now, after any changes made with the
                    // pickers.
                    loadData(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    break;
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String result_msg) {
        try {
            refreshLayout.setRefreshing(false);
            if (result.equals("OUT")) {
                showResults();
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result_msg)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result_msg)
                        .show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
