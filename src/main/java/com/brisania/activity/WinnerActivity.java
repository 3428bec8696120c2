/*
 * Shows a list of winners with sticky headers, loaded when the screen opens and again on each
 * pull-to-refresh. loadWinners posts the API token and format parameter with this activity as the
 * ResponseListener. onResult stops the refresh spinner and either rebuilds the list through
 * setupListView or shows a warning with the server's message. setupListView also sets the global
 * AppConstants.LIST_LOADED flag.
 */
package com.brisania.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisania.R;

import java.util.HashMap;
import java.util.Map;

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.AppConstants;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.BaseActivity;
import unnamed.CrashLogger;
import unnamed.DownlineStore;
import unnamed.NetworkUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.WinnerListAdapter;
import unnamed.ApiRequester;

/**
 * Lists winners fetched from the server. The response carries only a type and message, and the
 * list data itself is read from DownlineStore.winners once "WIN" arrives.
 */
public class WinnerActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = WinnerActivity.class.getSimpleName();

    static {
        // Runs once at class load, before any instance exists, so compat vector drawables from
        // resources are enabled before the layout inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Toolbar toolbar;
    public Context context;
    public SessionPrefs userPrefs;
    public ResponseListener responseListener;
    public SwipeRefreshLayout swipeRefresh;
    public AlphaInAnimationAdapter animationAdapter;
    public WinnerListAdapter listAdapter;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_winner);
        context = WinnerActivity.this;
        responseListener = WinnerActivity.this;
        // Preferences are built on the application context, unlike the WaterBill screen, which
        // uses the activity.
        userPrefs = new SessionPrefs(getApplicationContext());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours.
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.WINNER_LABEL);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar's navigation icon acts as Back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first load starts before the refresh listener is attached; later pulls call the same
        // method.
        loadWinners();
        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadWinners();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogger.getInstance().recordException(ex);
        }
    }

    public final void loadWinners() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                // The spinner is turned on here and turned off only in onResult, or right away
                // when offline.
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                // Only the token and the format parameter are sent, with keys taken from
                // SessionPrefs, to domain + V5 + winner path.
                params.put(userPrefs.getApiParam(), userPrefs.getApiToken());
                params.put(userPrefs.getFormatParam(), userPrefs.getJsonFileParam());
                ApiRequester.getInstance(context).post(responseListener, userPrefs.getDomain() + userPrefs.getV5() + userPrefs.getUserWinner(), params);
            } else {
                // When offline, the spinner is stopped at once and no request is sent.
                swipeRefresh.setRefreshing(false);
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String type, String message) {
        try {
            swipeRefresh.setRefreshing(false);
            // "WIN" means DownlineStore.winners has been filled; the whole adapter chain is rebuilt on
            // every refresh.
            if (type.equals("WIN")) {
                setupListView();
            } else if (type.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new WinnerListAdapter from the current DownlineStore.winners and
     * replaces the list's adapter, so items already shown are discarded.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // A process-wide flag, set before building the adapters and left set even if the steps
            // below throw.
            AppConstants.LIST_LOADED = true;
            listAdapter = new WinnerListAdapter(this, DownlineStore.winners);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            // The adapters are wrapped in layers: the list adapter inside AlphaInAnimationAdapter,
            // and that inside StickyListHeadersAdapterDecorator, which is attached to the sticky
            // list through StickyListHeadersListViewWrapper before being set as its adapter. Both
            // animators use 500 ms.
            animationAdapter = new AlphaInAnimationAdapter(listAdapter);
            StickyListHeadersAdapterDecorator headerDecorator = new StickyListHeadersAdapterDecorator(animationAdapter);
            headerDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            headerDecorator.getViewAnimator().setAnimationDurationMillis(500);
            stickyList.setAdapter(headerDecorator);
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
