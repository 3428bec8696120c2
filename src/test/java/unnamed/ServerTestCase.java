package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.brisania.R;
import com.brisania.activity.CustomMain;
import com.brisania.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Runs each test against a fresh API server stand-in on the port that the app's configuration URL
 * names, with the app's process-wide singletons cleared so that each test starts from a new
 * application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    /**
     * Each class here must have a public static field named "instance". stopServer sets it to null
     * by reflection, and a class without one fails every teardown with NoSuchFieldException.
     */
    public static final Class<?>[] SINGLETONS = {NetworkClient.class, LoginHandler.class, BannerLoader.class,
            ApiClient.class, StatusRequestClient.class, OffersRequestClient.class, ChangeRequestClient.class,
            ApiRequester.class};
    public ApiServer server;
    public Context context;

    @Before
    public void startServer() throws Exception {
        // A new server per test, and its state lives only in memory, so users, tokens and records
        // never carry over between tests.
        server = new ApiServer(ApiServer.DEFAULT_PORT);
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The queue is only reachable through the instance, so it is stopped before the loop below
        // sets instance to null.
        if (NetworkClient.instance != null) {
            NetworkClient.instance.getQueue().stop();
        }
        for (Class<?> singleton : SINGLETONS) {
            singleton.getField("instance").set(null, null);
        }
        // These flags and the notices are static, so they outlive the test. They are reset here so
        // that the next test does not inherit them.
        AppConstants.RELOAD_PENDING = true;
        AppConstants.FETCH_PAYMENT_MODES = true;
        AppConstants.FETCH_BANKS = true;
        DownlineStore.notices = null;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive on it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit of 15 s. The condition is checked before any idling, so one that
        // already holds returns without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply; the screen shows \"" + dialogText() + "\"");
            }
            // Each round moves the main looper's clock 10 ms and then sleeps 10 ms of real time,
            // giving the reply threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Title and message of the newest alert dialog, once one shows that text. */
    public static String awaitDialog(String expected) throws InterruptedException {
        await(() -> dialogText().contains(expected));
        return dialogText();
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a SweetAlert dialog has content_text. Any other latest dialog, such as an operator
        // list, gives "", and so does no dialog at all.
        if (dialog == null || dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text) == null) {
            return "";
        }
        return text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text) + ": "
                + text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
    }

    /** Taps the Home tile with this label. */
    public static void tapTile(CustomMain main, String label) {
        ViewGroup tiles = main.findViewById(R.id.tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every child of R.id.tiles is cast to TextView, and the label must match exactly.
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(label)) {
                tiles.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no tile " + label);
    }

    /** Picks an entry of the newest list dialog, such as the operator a tile asks for. */
    public static void pickFromDialog(String entry) {
        // The latest dialog must be an androidx AlertDialog, or this cast throws.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are compared with equals, so the item objects must be the exact strings
            // given.
            if (list.getItemAtPosition(i).equals(entry)) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Picks the spinner entry with this text, as a user's choice does. */
    public static void select(android.widget.Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Taps a button of the newest app dialog (confirmation or result). */
    public static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start the given screen, then opens that screen. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // The one-element array lets the lambda hand the intent out.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails when the first started screen is another one; that intent has been consumed either
        // way.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The login screen once the start-up configuration has been stored. */
    public LoginActivity openLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wait ends once the login path from the configuration reply is stored. A new
        // SessionPrefs per round reads the stored value afresh.
        await(() -> !new SessionPrefs(context).getUserLogins().isEmpty());
        return login;
    }

    /** The session as the login screen stored the start-up configuration. */
    public SessionPrefs configure() throws InterruptedException {
        openLogin();
        return new SessionPrefs(context);
    }

    public LoginActivity submitLogin(String user, String password) throws InterruptedException {
        LoginActivity login = openLogin();
        type(login, R.id.input_user, user);
        type(login, R.id.input_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Signs the plain retailer in and returns the main screen after its first balance reload. */
    public CustomMain openHome() throws InterruptedException {
        CustomMain reloading = awaitNext(submitLogin("9000000001", "pass123"), CustomMain.class);
        // The first CustomMain starts a second one, so the screen to use is the one that this
        // second wait gets.
        return awaitNext(reloading, CustomMain.class);
    }
}
