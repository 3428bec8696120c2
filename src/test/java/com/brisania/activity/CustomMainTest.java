/*
 * Robolectric tests of the home screen CustomMain: the reload after login, the offline state after
 * a failed reload, the offers popup, the drawer and the bottom tabs, back-to-exit, logout, banners
 * and the SMS tab. Most tests start from openHome and drive the drawer through select. They then
 * check the next started activity, the values stored in SessionPrefs or the static AppConstants
 * flags.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brisania.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.ServerTestCase;
import unnamed.SessionPrefs;

public class CustomMainTest extends ServerTestCase {

    /**
     * Calls the activity's listener directly with the menu item, the same call a tap on the drawer
     * entry makes.
     */
    void select(CustomMain main, int item) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item));
    }

    @Test
    public void theFirstOpenReloadsTheBalanceAndSettings() throws Exception {
        // The seeded 4321.50 must come back through the reload and show as the double 4321.5.
        server.user("9000000001").put("balance", "4321.50");
        CustomMain main = openHome();
        assertEquals("Main ₹ 4321.5", text(main.getWindow().getDecorView(), R.id.bal));
        assertEquals("DMR ₹ 1200.0", text(main.getWindow().getDecorView(), R.id.dmr_bal));
        // RELOAD_PENDING is false once the reload has succeeded.
        assertFalse(AppConstants.RELOAD_PENDING);
        // The settings reach SessionPrefs after the screen opens, so the contact is awaited rather
        // than read at once.
        await(() -> new SessionPrefs(context).getContact().equals("9000000099"));
    }

    @Test
    public void aFailedReloadShowsTheOfflineScreen() throws Exception {
        // Built without openHome first; the test expects the reload to fail with the network
        // message.
        CustomMain reloading = Robolectric.buildActivity(CustomMain.class).setup().get();
        assertEquals("Oops…: " + context.getString(R.string.network_conn), awaitDialog("internet"));
        assertTrue(reloading.offline);
        // After the failure RELOAD_PENDING is still true, the opposite of the first test.
        assertTrue(AppConstants.RELOAD_PENDING);
    }

    @Test
    public void theOffersPopupShowsTheStoredOffer() throws Exception {
        openHome();
        // The test waits until the stored offer flag is true, then opens a second CustomMain,
        // which shows the popup.
        await(() -> new SessionPrefs(context).getOfferEnable().equals("true"));
        Robolectric.buildActivity(CustomMain.class).setup();
        assertEquals("Festive cashback", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        CustomMain main = openHome();
        // items and screens are parallel arrays: the drawer item at index i must open the screen
        // at index i.
        int[] items = {R.id.nav_profile, R.id.nav_add, R.id.nav_kyc, R.id.nav_change_password, R.id.nav_notification,
                R.id.nav_contact_us, R.id.nav_about_us, R.id.nav_share_feedback};
        Class<?>[] screens = {MainProfileActivity.class, LoadMoneyActivity.class, KycActivity.class,
                ChangePasswordActivity.class, NotificationsActivity.class, ContactUsActivity.class,
                AboutUsActivity.class, FeedbackActivity.class};
        for (int i = 0; i < items.length; i++) {
            select(main, items[i]);
            // asSubclass turns each entry into an Activity class so awaitNext can take it, and it
            // throws if an entry is not an Activity.
            awaitNext(main, screens[i].asSubclass(Activity.class));
        }
        // The notification button on the home screen opens the same screen as the drawer entry.
        main.findViewById(R.id.notification).performClick();
        awaitNext(main, NotificationsActivity.class);
        select(main, R.id.nav_share);
        // Share starts a chooser, and the actual share intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds the store link, built from the URL prefix and the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppConstants.PLAY_STORE_URL_PREFIX + "com.brisania"));
    }

    @Test
    public void theProfileAsksForTheGstinWhenTheSettingsForceIt() throws Exception {
        // These seed properties make the server's settings turn on both the GST check and the
        // force flag.
        server.seed.setProperty("settings.checkgst", "true");
        server.seed.setProperty("settings.forcegst", "true");
        CustomMain main = openHome();
        // The forced setting must be stored before the profile opens, or the empty GSTIN would not
        // be refused.
        await(() -> new SessionPrefs(context).getForceGst().equals("true"));
        select(main, R.id.nav_profile);
        ProfileActivity profile = awaitNext(main, ProfileActivity.class);
        // An empty GSTIN gets a field error while the setting forces it.
        type(profile, R.id.input_gstin, "");
        click(profile, R.id.btn_update);
        assertEquals("Enter your GSTIN", ((android.widget.TextView) profile.findViewById(R.id.input_gstin)).getError());
        type(profile, R.id.input_gstin, "27ABCDE1234F1Z5");
        click(profile, R.id.btn_update);
        assertEquals("Success: Profile updated", awaitDialog("Profile updated"));
        assertEquals("27ABCDE1234F1Z5", server.user("9000000001").get("gstin"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        CustomMain main = openHome();
        // Resetting the static time makes this press count as a first press, whatever earlier
        // tests did.
        CustomMain.lastBackPressTime = 0;
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheScreen() throws Exception {
        CustomMain main = openHome();
        select(main, R.id.nav_logout);
        // Logout stores the word logout as the login state.
        assertEquals("logout", new SessionPrefs(context).getUserLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeTabShowsTheServersBanners() throws Exception {
        CustomMain main = openHome();
        // Banners load after the screen opens, and the server supplies two.
        await(() -> ((android.view.ViewGroup) main.findViewById(R.id.banners)).getChildCount() == 2);
        View second = ((android.view.ViewGroup) main.findViewById(R.id.banners)).getChildAt(1);
        // Each banner view's content description is its image URL on the local stub server.
        assertEquals("http://127.0.0.1:8086/app/banner/2.png", second.getContentDescription());
    }

    @Test
    public void theSettingsTabDoesWhatTheDrawerDoes() throws Exception {
        CustomMain main = openHome();
        // The tab's fragment is in place only after the main looper idles.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Home from the drawer, then the settings tab again.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_home));
        main.bottomNavigation.setSelectedItemId(R.id.navigation_setting);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // In the settings list, position 2 is the contact entry and position 5 logs out.
        ListView list = main.findViewById(R.id.list);
        assertEquals(AppConstants.CONTACT_US_LABEL, list.getItemAtPosition(2));
        list.performItemClick(null, 2, 2);
        awaitNext(main, ContactUsActivity.class);
        // The stored login state shows that position 5 logged the user out.
        list.performItemClick(null, 5, 5);
        assertEquals("logout", new SessionPrefs(context).getUserLogin());
    }

    @Test
    public void theSmsTabTextsTheSupportNumber() throws Exception {
        CustomMain main = openHome();
        // The contact must be stored before the clicks, because the smsto uri is built from it
        // when the user sends.
        await(() -> new SessionPrefs(context).getContact().equals("9000000099"));
        main.bottomNavigation.setSelectedItemId(R.id.navigation_sms);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty message gets a field error and starts no activity.
        click(main, R.id.btn_sms);
        assertEquals("Enter a message", ((android.widget.TextView) main.findViewById(R.id.input_sms)).getError());
        type(main, R.id.input_sms, "Please call me back");
        click(main, R.id.btn_sms);
        // The started intent carries the smsto uri and the text in sms_body, as
        // SmsFragment.onClick builds them.
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("smsto:9000000099", sms.getDataString());
        assertEquals("Please call me back", sms.getStringExtra("sms_body"));
    }
}
