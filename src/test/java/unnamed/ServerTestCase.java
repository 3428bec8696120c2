package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Runs each test against a fresh API server stand-in on its default port, with the app's
 * process-wide singletons cleared so that each test starts from a new application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    public ApiServer server;
    public Context context;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(ApiServer.DEFAULT_PORT);
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        if (NetworkClient.instance != null) {
            NetworkClient.instance.getQueue().stop();
        }
        NetworkClient.instance = null;
        LoginHandler.instance = null;
        BannerLoader.instance = null;
    }

    /** Stores the stand-in's start-up configuration through the SessionPrefs setters. */
    public SessionPrefs configure() throws Exception {
        JSONObject config = new JSONObject(new String(new URL(server.domain() + "config").openStream().readAllBytes()));
        SessionPrefs session = new SessionPrefs(context);
        session.setDomain(config.getString(AppConstants.DOMAIN_KEY));
        session.setV5(config.getString(AppConstants.API_VERSION_V5));
        session.saveUserEndpoints(config.getString(AppConstants.DEV_HIT_KEY));
        session.saveDevParams(config.getString(AppConstants.DEV_PARAM_KEY));
        return session;
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive on it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
