/*
 * Robolectric tests of the account screens against the stub server from ServerTestCase: profile,
 * notifications, about, feedback, password change and contact. Each test logs in through openHome
 * first, seeds or reads the server's per-user data, and checks both what the screen shows and what
 * request reached the server.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.brisania.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppConstants;
import unnamed.ServerTestCase;

public class AccountScreensTest extends ServerTestCase {

    <T extends android.app.Activity> T open(Class<T> screen) throws Exception {
        // Logs in through the home screen before the target screen is built, so every test that
        // uses open starts with a session.
        openHome();
        // setup() runs create, start and resume, so the returned screen has already been filled.
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void theProfileShowsTheStoredAccount() throws Exception {
        // The seeded PAN and the verified flag should show as the PAN followed by a verified
        // suffix, as asserted below.
        server.user("9000000001").put("pancard", "ABCDE1234F");
        server.user("9000000001").put("ispancardverified", "true");
        MainProfileActivity profile = open(MainProfileActivity.class);
        assertEquals("Ravi Kumar", text(profile.getWindow().getDecorView(), R.id.name));
        assertEquals("9000000001", text(profile.getWindow().getDecorView(), R.id.mobile));
        assertEquals("ABCDE1234F (verified)", text(profile.getWindow().getDecorView(), R.id.pan));
    }

    @Test
    public void notificationsListTheLoginNotices() throws Exception {
        ListView list = open(NotificationsActivity.class).findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Index 1 is the second of the two notices.
        assertEquals("Bill payments settle within one hour.", list.getItemAtPosition(1));
    }

    @Test
    public void aboutShowsTheVersionAndWebsite() throws Exception {
        openHome();
        // The test waits until the settings reload has stored the website before it builds the
        // about screen.
        await(() -> new unnamed.SessionPrefs(context).getWebsite().equals("www.shop.test"));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.3", text(about.getWindow().getDecorView(), R.id.version));
        assertEquals("www.shop.test", text(about.getWindow().getDecorView(), R.id.website));
    }

    @Test
    public void feedbackIsSentWithItsTitleAndMessage() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.input_title, "App");
        // The first send has a title but no message, so it must stop at the message field's error.
        click(feedback, R.id.btn_send);
        assertEquals("Enter a message", ((TextView) feedback.findViewById(R.id.input_message)).getError());
        type(feedback, R.id.input_message, "Works well");
        click(feedback, R.id.btn_send);
        assertEquals("Success: Thank you for your feedback", awaitDialog("Thank you"));
        // The record at index 0 carries the message of the send that passed the check.
        assertEquals("Works well", server.records("USER_FEEDBACK").get(0).get("PARAM_MESSAGE"));
    }

    @Test
    public void aChangedPasswordSignsOutAndTheOldOneNoLongerWorks() throws Exception {
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.input_old, "wrong");
        type(change, R.id.input_new, "newpass1");
        type(change, R.id.input_conf, "newpass1");
        // On this screen the submit button has the id recharge.
        click(change, R.id.recharge);
        assertEquals("Oops…: Old password does not match", awaitDialog("Old password"));
        type(change, R.id.input_old, "pass123");
        click(change, R.id.recharge);
        // After a successful change the app moves to the login screen, and the server holds the
        // new password.
        awaitNext(change, LoginActivity.class);
        assertEquals("newpass1", server.user("9000000001").get("password"));
        // The activity kept in AppConstants.APP_CONTEXT must also be finishing after the change.
        assertTrue(((android.app.Activity) AppConstants.APP_CONTEXT).isFinishing());
        // A login with the old password must now be refused.
        submitLogin("9000000001", "pass123");
        awaitDialog("Invalid user name or password");
    }

    @Test
    public void contactUsShowsTheSupportDetailsAndSendsCallMe() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class);
        // The support details arrive after the screen opens, so the test waits for the number
        // before it reads the other fields.
        await(() -> text(contact.getWindow().getDecorView(), R.id.customer_care_no).equals("9000000099"));
        assertEquals("9 AM to 9 PM", text(contact.getWindow().getDecorView(), R.id.support_hour));
        click(contact, R.id.btn_customer);
        assertEquals("Success: Our team will call you shortly", awaitDialog("call you"));
        // The call-me request carries the logged-in user's number.
        assertEquals("9000000001", server.records("USER_CALLME").get(0).get("user"));
    }
}
