/*
 * Sends login and banner requests straight through the app's LoginHandler and BannerLoader,
 * without any screen. Each callback result goes into `results` for the assertions. The checks
 * cover a correct password, a wrong password, a stopped server, a path the server does not know
 * and a reply that is not a login. The checks also cover what each request stores in SessionPrefs
 * and DownlineStore. For the odd replies, the tests also check that the password and the word
 * "DEVHIT" stay out of the exceptions logged under CrashLogger's tag. Every test first calls
 * configure so that the session holds the parameter names and paths the requests need.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreTest extends ServerTestCase {
    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     * Login callbacks add "code:message" to it; the banner callback adds the code alone.
     */
    public final List<String> results = new ArrayList<>();

    void login(SessionPrefs session, String user, String password) throws Exception {
        // The login URL is the stored domain, then the V5 path, then the user-logins path, all
        // read from the configuration that configure stored.
        login(session, session.getDomain() + session.getV5() + session.getUserLogins(), user, password);
    }

    void login(SessionPrefs session, String url, String user, String password) throws Exception {
        // The form names come from the stored configuration, not from literals. The IP-address
        // field is always "device-1", so every login in these tests comes from the same device.
        Map<String, String> params = new HashMap<>();
        params.put(session.getUserIdParam(), user);
        params.put(session.getPasswordParam(), password);
        params.put(session.getIpAddressParam(), "device-1");
        params.put(session.getFormatParam(), session.getJsonFileParam());
        params.put(session.getApiParam(), session.getApiToken());
        LoginHandler.getInstance(context).sendLoginRequest((code, message) -> results.add(code + ":" + message),
                user, password, true, url, params);
        // Returns only once the callback has added its first entry. await fails after 15 seconds
        // if no callback ever comes.
        await(() -> !results.isEmpty());
    }

    @Test
    public void loginWithTheRightPasswordFillsTheSession() throws Exception {
        SessionPrefs session = configure();
        login(session, "9000000001", "pass123");
        assertEquals("SUCCESS:Login successful", results.get(0));
        assertEquals("5000.00", session.getUserBalance());
        assertEquals("Ravi", session.getFirstName());
        // The notices from the login reply are kept in a static store. stopServer resets that
        // store to null after each test.
        assertEquals(2, DownlineStore.notices.size());
        assertEquals("Bill payments settle within one hour.", DownlineStore.notices.get(1).getMessage());
        assertEquals("0", session.getPanCardAmount());
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        login(configure(), "9000000001", "wrong");
        assertEquals("FAILED:Invalid user name or password", results.get(0));
    }

    @Test
    public void loginWithTheServerDownIsAnError() throws Exception {
        SessionPrefs session = configure();
        // Once the server is stopped the connection is refused, and the handler reports that as an
        // ERROR with the app's internal-server-error message.
        server.stop();
        login(session, "9000000001", "pass123");
        assertEquals("ERROR:" + AppConstants.INTERNAL_SERVER_ERROR_MESSAGE, results.get(0));
    }

    static void assertCrashLogHoldsNo(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CrashLogger.logTag)) {
            // String.valueOf turns an entry without a throwable into "null", so entries with no
            // exception pass this check.
            assertFalse(String.valueOf(item.throwable).contains(text));
        }
    }

    @Test
    public void aLoginAtAMissingPathIsReportedOnceAsNotFound() throws Exception {
        SessionPrefs session = configure();
        login(session, "9000000001", "pass123");
        // The first login only signs in, so its result is dropped before the request to the
        // missing path.
        results.clear();
        // A signed-in request to a path the server does not know gets a 404 with a body.
        login(session, session.getDomain() + "nowhere", "9000000001", "pass123");
        // The list must hold exactly one entry, so the 404 must reach the callback once and not
        // also through an error path.
        assertEquals(Arrays.asList("ERROR:" + AppConstants.NOT_FOUND_MESSAGE), results);
        assertCrashLogHoldsNo("pass123");
    }

    @Test
    public void aReplyThatIsNoLoginStaysOutOfTheCrashLog() throws Exception {
        SessionPrefs session = configure();
        // The configuration URL answers with a reply that has no login fields, which the handler
        // turns into its generic error message.
        login(session, context.getString(com.brisania.R.string.config_url), "9000000001", "pass123");
        assertEquals("ERROR:Something wrong happening!!!", results.get(0));
        assertCrashLogHoldsNo("pass123");
        // "DEVHIT" is one of the keys in the configuration reply, so it must not show up in a
        // logged exception either.
        assertCrashLogHoldsNo("DEVHIT");
    }

    @Test
    public void bannersLoadIntoTheStore() throws Exception {
        SessionPrefs session = configure();
        BannerLoader.getInstance(context).sendBannerRequest((code, message) -> results.add(code),
                session.getDomain() + session.getV5() + session.getUserGetSlider(), new HashMap<>());
        await(() -> !results.isEmpty());
        // The banner callback adds only its code, so "899" is the whole entry.
        assertEquals("899", results.get(0));
        assertEquals(2, DownlineStore.banners.size());
        // Each banner's image URL is the stored domain followed by the path given in the reply.
        assertEquals(session.getDomain() + "banner/2.png", DownlineStore.banners.get(1).imageUrl);
    }
}
