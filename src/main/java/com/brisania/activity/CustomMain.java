/*
 * Main home screen that shows the user's balances in the top bar and swaps Home, Settings and SMS
 * fragments into rootLayout from a side drawer and a bottom bar. onCreate stores this activity in
 * AppConstants as the app context and home session listener. That lets other code push fresh
 * balances and names through onSessionUpdated. When AppConstants.RELOAD_PENDING is set, onCreate
 * only posts a balance request and waits. onResult then either restarts the activity with the flag
 * cleared or swaps in a no-internet layout and sets offline, which changes how onBackPressed
 * behaves.
 */
package com.brisania.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.brisania.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.ApiResponse;
import unnamed.BankHelper;
import unnamed.BaseActivity;
import unnamed.OffersRequestClient;
import unnamed.ChangeRequestClient;
import unnamed.NetworkUtil;
import unnamed.CrashLogger;
import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.HomeFragment;
import unnamed.SessionUpdateListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SettingsFragment;
import unnamed.SmsFragment;
import unnamed.StatusRequestClient;

/**
 * Implements three callbacks: drawer item clicks, the balance request's result through
 * ResponseListener, and session refreshes through SessionUpdateListener.
 */
public class CustomMain extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, ResponseListener, SessionUpdateListener {

    public static final String TAG = "CustomMain";
    /**
     * Static, so every instance shares it. It starts at 0, so the first back press never exits: 0
     * + 2000 is far below the current time.
     */
    public static long lastBackPressTime;
    public Toolbar toolbar;
    public SessionPrefs sessionPrefs;
    public BankHelper bankHelper;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    /**
     * onResult sets this to true after it replaces the content with the no-internet layout.
     * onBackPressed then skips the drawer lookup.
     */
    public boolean offline = false;
    public SessionUpdateListener sessionListener;
    public View headerView;
    public NavigationView navigationView;
    public TextView nameText, emailText, balanceText, dmrBalanceText;
    public Context context;
    public BottomNavigationView bottomNavigation;
    /**
     * The three flags record which bottom tab's fragment is showing; after any tab or drawer Home
     * selection exactly one is false. All start true, so tapping the Home tab right after onCreate
     * replaces the Home fragment again.
     */
    public boolean homeSelectable = true;
    public boolean settingSelectable = true;
    public boolean smsSelectable = true;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used in views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Builds an untitled dialog with a transparent window and fills its title and WebView from
     * whatever offer text sessionPrefs holds when it is called. Any failure, such as a missing
     * view id, is logged and no dialog appears.
     */
    public final void showOffersDialog() {
        try {
            Dialog offersDialog = new Dialog(context);
            offersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offersDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            offersDialog.setContentView(R.layout.offers);
            TextView tv = offersDialog.findViewById(R.id.title);
            tv.setText(sessionPrefs.getOfferTitle());
            WebView webView = offersDialog.findViewById(R.id.content);
            // The offer content is loaded as raw HTML with UTF-8 encoding, not as a URL.
            webView.loadData(sessionPrefs.getOfferContent(), "text/html", "UTF-8");
            offersDialog.show();
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            // Unlike the bottom tab, this replaces the Home fragment even when Home is already
            // showing.
            if (id == R.id.nav_home) {
                toolbar.setTitle(getResources().getString(R.string.icon_home));
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.rootLayout, HomeFragment.newInstance());
                fragmentTransaction.commit();
                // The bottom tabs then count Home as the current one, as its own tab does.
                homeSelectable = false;
                settingSelectable = true;
                smsSelectable = true;
            } else if (id == R.id.nav_profile) {
                // Both prefs must hold exactly the string "true". A null value throws here and
                // lands in the outer catch, so the drawer stays open.
                if (sessionPrefs.getCheckGst().equals("true") && sessionPrefs.getForceGst().equals("true")) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(context, MainProfileActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (id == R.id.nav_add) {
                Intent intent = new Intent(context, LoadMoneyActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_kyc) {
                Intent intent = new Intent(context, KycActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_change_password) {
                startActivity(new Intent(context, ChangePasswordActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_notification) {
                startActivity(new Intent(context, NotificationsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_share) {
                // Own try block, so a failed share shows a toast and still reaches the drawer
                // close below rather than the outer catch.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The message is followed by the store URL built from this app's package name;
                    // the parsed Uri turns back into text through concatenation.
                    String shareText = AppConstants.SHARE_APP_MESSAGE +
                            Uri.parse(AppConstants.PLAY_STORE_URL_PREFIX + context.getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(shareIntent, "Invite"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast toast = Toast.makeText(context, context.getResources().
                            getString(R.string.something_try), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            } else if (id == R.id.nav_contact_us) {
                Intent intent = new Intent(context, ContactUsActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_about_us) {
                Intent intent = new Intent(context, AboutUsActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_share_feedback) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_logout) {
                // Saves a logout session state and then finishes this activity. The drawer close
                // below still runs on the finishing instance.
                sessionPrefs.saveOtpSession(AppConstants.LOGOUT_ACTION, AppConstants.STATUS_SUCCESS_CODE,
                        AppConstants.STATUS_SUCCESS_CODE);
                ((Activity) context).finish();
            }
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The balance request needs only the API token and the format pair. Its result comes back
     * through this activity's onResult, which is what ends the reload cycle.
     */
    public void fetchBalance() {
        try {
            // Uses the application context for the connectivity check, while the warning dialog
            // below needs the activity context.
            if (NetworkUtil.ConnectionChecker.isConnected(getApplicationContext())) {
                // The progress dialog was made non-cancelable in onCreate, so only onResult can
                // close it. If no response arrives, it stays on screen.
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> mapParams = new HashMap<>();
                // Both the parameter names and their values come from sessionPrefs, so the request
                // keys are not fixed here.
                mapParams.put(sessionPrefs.getApiParam(), sessionPrefs.getApiToken());
                mapParams.put(sessionPrefs.getFormatParam(), sessionPrefs.getJsonFileParam());
                // The URL joins domain, version segment and the status path with no separators
                // added here. Passing responseListener, which is this activity, routes the reply
                // to onResult.
                StatusRequestClient.getInstance(getApplicationContext()).post(responseListener,
                        sessionPrefs.getDomain() + sessionPrefs.getV5() + sessionPrefs.getUserLastTen(), mapParams);
            } else {
                // With no connection nothing is posted and RELOAD_PENDING stays set, so in the
                // reload pass the drawer and fragments are never built.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so onResult can call it whether or not fetchBalance showed the
     * dialog.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Guarded the same way, so repeated fetchBalance calls do not stack show calls.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Sends the same token and format pair as fetchBalance, but shows no progress and passes null
     * as the listener, so onResult is not called for it.
     */
    public final void fetchOffers() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put(sessionPrefs.getApiParam(), sessionPrefs.getApiToken());
                mapParams.put(sessionPrefs.getFormatParam(), sessionPrefs.getJsonFileParam());
                OffersRequestClient.getInstance(context).post(null,
                        sessionPrefs.getDomain() + sessionPrefs.getV5() + sessionPrefs.getUserOffers(), mapParams);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends only the format pair, with no API token. onResult calls it on success just before the
     * activity restarts.
     */
    public final void fetchSettingChange() {
        try {
            if (NetworkUtil.ConnectionChecker.isConnected(context)) {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put(sessionPrefs.getFormatParam(), sessionPrefs.getJsonFileParam());
                ChangeRequestClient.getInstance(context).post(null,
                        sessionPrefs.getDomain() + sessionPrefs.getV5() + sessionPrefs.getUserChangeSetting(), mapParams);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Both branches need two presses within 2000 ms to exit. For example, a press at t=0 shows the
     * toast and stores 0. A press at t=1500 exits because 0 + 2000 > 1500, while a press at t=2500
     * shows the toast again and stores 2500.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!offline) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // Closing an open drawer does not update lastBackPressTime, so it does not count
                // as the first of the two presses.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // Exit only on a second press within two seconds
                    if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                        super.onBackPressed();
                    } else {
                        Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                // Exit only on a second press within two seconds
                if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                }
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public Bundle savedState = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_main);
        savedState = savedInstanceState;
        context = CustomMain.this;
        // Publishing this instance statically lets other code reach the live home screen.
        // HOME_SESSION_LISTENER is how onSessionUpdated gets called from outside.
        AppConstants.APP_CONTEXT = CustomMain.this;
        responseListener = this;
        sessionListener = this;
        AppConstants.HOME_SESSION_LISTENER = this;
        sessionPrefs = new SessionPrefs(getApplicationContext());
        bankHelper = new BankHelper(getApplicationContext());
        // Created before any fetchBalance call, which relies on it. Because it is not cancelable,
        // only dismissProgress can close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_nav_home));
        setSupportActionBar(toolbar);
        try {
            balanceText = findViewById(R.id.bal);
            dmrBalanceText = findViewById(R.id.dmr_bal);
            // A split balance shows two lines at 12sp; otherwise one line at 14sp and the DMR line
            // is removed from layout.
            if (sessionPrefs.getSeparateDmrBalance().equals("true")) {
                // Double.valueOf normalises the stored text, so "150" displays as "150.0".
                // Non-numeric text throws and skips the rest of the try block, including drawer
                // setup and the notification click handler.
                balanceText.setText(AppConstants.MAIN_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getUserBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                dmrBalanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setText(AppConstants.DMR_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getDmrUserBalance()).toString());
                dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                dmrBalanceText.setVisibility(View.GONE);
                balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getUserBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // Load the status first; the activity restarts itself once it succeeds
            if (AppConstants.RELOAD_PENDING) {
                // This pass builds no drawer, bottom bar or fragment. The relaunch after a
                // successful result runs onCreate again with the flag cleared.
                fetchBalance();
            } else {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                // The toggle links the toolbar's hamburger icon to the drawer. syncState makes the
                // icon match the drawer's current open or closed state.
                drawer.setDrawerListener(toggle);
                toggle.syncState();
                navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                // Clearing first means the drawer shows only drawer_navigation's items, whatever
                // menu the view already had.
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.drawer_navigation);
                // Index 0 is the first header view, which holds the name, email and edit views
                // used below.
                headerView = navigationView.getHeaderView(0);
                nameText = headerView.findViewById(R.id.name);
                nameText.setText(sessionPrefs.getFirstName() + " " + sessionPrefs.getLastName());
                emailText = headerView.findViewById(R.id.email);
                emailText.setText(sessionPrefs.getUserEmail());
                // Uses the same two-flag rule as the drawer's profile item to pick between the two
                // profile screens, then closes the drawer.
                headerView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sessionPrefs.getCheckGst().equals("true") && sessionPrefs.getForceGst().equals("true")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else {
                            Intent intent = new Intent(context, MainProfileActivity.class);
                            startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                    }
                });
                bottomNavigation = findViewById(R.id.bottom_navigation);
                // Returning false when a tab's fragment is already showing tells
                // BottomNavigationView not to treat the tap as a new selection, so no fragment is
                // rebuilt.
                bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.navigation_home:
                                if (homeSelectable) {
                                    HomeFragment homeFragment = HomeFragment.newInstance();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.rootLayout, homeFragment);
                                    fragmentTransaction.commit();
                                    homeSelectable = false;
                                    settingSelectable = true;
                                    smsSelectable = true;
                                    return true;
                                }
                                break;
                            case R.id.navigation_setting:
                                if (settingSelectable) {
                                    SettingsFragment settingsFragment = SettingsFragment.newInstance();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.rootLayout, settingsFragment);
                                    fragmentTransaction.commit();
                                    homeSelectable = true;
                                    settingSelectable = false;
                                    smsSelectable = true;
                                    return true;
                                }
                                break;
                            case R.id.navigation_sms:
                                if (smsSelectable) {
                                    SmsFragment smsFragment = SmsFragment.newInstance();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.rootLayout, smsFragment);
                                    fragmentTransaction.commit();
                                    homeSelectable = true;
                                    settingSelectable = true;
                                    smsSelectable = false;
                                    return true;
                                }
                                break;
                        }
                        return false;
                    }
                });
                // Commits the initial Home fragment but leaves homeSelectable true, as noted on
                // the flags.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.rootLayout, HomeFragment.newInstance());
                fragmentTransaction.commit();
                // Posts the offers request and then, without waiting for it, shows the dialog from
                // offer data sessionPrefs already holds.
                fetchOffers();
                if (sessionPrefs.getOfferEnable().equals("true")) {
                    showOffersDialog();
                }
            }
            // Wired outside the reload check, so the notification icon works in both passes, as
            // long as nothing above threw.
            findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, NotificationsActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            });
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String code, String message) {
        // Runs as fetchBalance's callback. The progress dialog is dismissed before the code is
        // checked, so it closes on both outcomes.
        try {
            dismissProgress();
            // Only the exact response code "OP" counts as success; any other value, including an
            // empty string, swaps in the no-internet layout. A null code throws here and is only
            // logged, leaving the progress dialog already dismissed and the screen unchanged.
            if (code.equals("OP")) {
                // The settings request is posted before the restart and passes no listener, so the
                // restart does not wait for it.
                fetchSettingChange();
                offline = false;
                AppConstants.RELOAD_PENDING = false;
                // Relaunches with this activity's own intent and then finishes the current
                // instance. The new instance's onCreate sees RELOAD_PENDING false and builds the
                // full screen.
                startActivity(getIntent());
                finish();
            } else {
                // Replaces the whole content view. Fields such as balanceText still point at views
                // from the previous layout.
                setContentView(R.layout.activity_nointernet);
                offline = true;
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onSessionUpdated(SessionPrefs helper, ApiResponse response, String transId, String url) {
        try {
            if (helper != null) {
                if (helper.getSeparateDmrBalance().equals("true")) {
                    // Same formatting as onCreate, for example a stored "2500" shows as "2500.0"
                    // after the prefixes. Text that is not a number throws and ends the method in
                    // the catch block.
                    balanceText.setText(AppConstants.MAIN_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(helper.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    dmrBalanceText.setVisibility(View.VISIBLE);
                    dmrBalanceText.setText(AppConstants.DMR_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(helper.getDmrUserBalance()).toString());
                    dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    dmrBalanceText.setVisibility(View.GONE);
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(helper.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // headerView is set only when onCreate builds the drawer, so the lookups are
                // repeated from it when available. Otherwise the last stored text view fields are
                // used as they are.
                if (headerView != null) {
                    nameText = headerView.findViewById(R.id.name);
                    nameText.setText(helper.getFirstName() + " " + helper.getLastName());
                    emailText = headerView.findViewById(R.id.email);
                    emailText.setText(helper.getUserEmail());
                } else {
                    // In the reload pass nameText was never assigned, so this call ends in the
                    // catch block before the image loader step.
                    nameText.setText(helper.getFirstName() + " " + helper.getLastName());
                    emailText.setText(helper.getUserEmail());
                }
            } else {
                if (sessionPrefs.getSeparateDmrBalance().equals("true")) {
                    balanceText.setText(AppConstants.MAIN_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    dmrBalanceText.setVisibility(View.VISIBLE);
                    dmrBalanceText.setText(AppConstants.DMR_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getDmrUserBalance()).toString());
                    dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    dmrBalanceText.setVisibility(View.GONE);
                    balanceText.setText(AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                if (headerView != null) {
                    nameText = headerView.findViewById(R.id.name);
                    nameText.setText(sessionPrefs.getFirstName() + " " + sessionPrefs.getLastName());
                    emailText = headerView.findViewById(R.id.email);
                    emailText.setText(sessionPrefs.getUserEmail());
                } else {
                    nameText.setText(sessionPrefs.getFirstName() + " " + sessionPrefs.getLastName());
                    emailText.setText(sessionPrefs.getUserEmail());
                }
            }
            // Initialises the shared image loader with default settings on the first update only.
            // Later calls find it already initialised and skip this.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration imageConfig = ImageLoaderConfiguration.createDefault(this);
                imageLoader.init(imageConfig);
            }
        } catch (Exception ex) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
