/*
 * Robolectric tests of the login screen against the stub server: the empty form and its default
 * domain, a good login, a wrong password, an empty password refused on the device, and the
 * two-step OTP login. screenText turns the visible part of a view tree into lines of text, so one
 * assertion can cover the whole form.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisania.R;

import org.junit.Test;

import unnamed.ServerTestCase;
import unnamed.SessionPrefs;

public class LoginActivityTest extends ServerTestCase {

    /** The text of every visible view, as a user reads the screen. */
    static String screenText(View view) {
        // A view that is not VISIBLE drops its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows as its hint in brackets; for example, an empty password field
            // gives "[Password]".
            return (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]") + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither text views nor groups add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** README's start command runs this one: it prints what the login screen shows. */
    @Test
    public void startShowsTheLoginForm() throws Exception {
        LoginActivity login = openLogin();
        String shown = screenText(login.getWindow().getDecorView());
        System.out.println(shown);
        // Only the two empty fields and the button are visible, in layout order.
        assertEquals("[User name]\n[Password]\nLogin\n", shown);
        // The stored domain points at the local stub server.
        assertEquals("http://127.0.0.1:8086/app/", new SessionPrefs(context).getDomain());
    }

    @Test
    public void theRightPasswordOpensTheMainScreen() throws Exception {
        awaitNext(submitLogin("9000000001", "pass123"), CustomMain.class);
        // A successful login stores the word login as the login state.
        assertEquals("login", new SessionPrefs(context).getUserLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = submitLogin("9000000001", "nope");
        assertEquals("Oops…: Invalid user name or password", awaitDialog("Invalid"));
        // No screen was started after the failure.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeSending() throws Exception {
        LoginActivity login = submitLogin("9000000001", "");
        assertEquals("Enter your password", ((TextView) login.findViewById(R.id.input_password)).getError());
        // The server has issued no token at all.
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void anOtpLoginAsksForTheOtpThenOpensTheMainScreen() throws Exception {
        LoginActivity login = submitLogin("9000000002", "pass456");
        // This user needs an OTP, and the OTP field appears once the password step is done.
        await(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        type(login, R.id.input_otp, "0000");
        click(login, R.id.btn_verify);
        assertEquals("Oops…: Invalid OTP", awaitDialog("Invalid OTP"));
        // otps holds the OTP the stub server issued to this number.
        type(login, R.id.input_otp, server.otps.get("9000000002"));
        click(login, R.id.btn_verify);
        awaitNext(login, CustomMain.class);
    }
}
