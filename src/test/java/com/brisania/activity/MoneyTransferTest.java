/*
 * Drives the money-transfer screens end to end: each test opens the home screen once the settings
 * arrive, taps a transfer tile, answers the sender-mobile dialog and then walks the screens that
 * follow. The static helpers find the dialog's text field, press the newest confirm button and
 * build list rows. The instance helpers wait for the settings and for a sender's beneficiary list.
 * Results are checked both on screen and in the server's maps (otps, remitters, user balances),
 * which the tests also read for issued OTPs and edit before a screen loads.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brisania.R;
import com.brisania.eko.activity.TransferActivity;
import com.brisania.ipaydmr.activity.IPayCreateSenderActivity;
import com.brisania.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.brisania.ipaydmr.activity.IPayOTPActivity;
import com.brisania.ipaydmr.activity.IPayTabsActivity;
import com.brisania.ipaydmr.activity.IPayTransferActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.ServerTestCase;
import unnamed.SessionPrefs;

public class MoneyTransferTest extends ServerTestCase {

    /** Taps a money-transfer tile and answers its question for the sender's mobile. */
    static void askSender(CustomMain main, String tile, String mobile) {
        tapTile(main, tile);
        // The newest dialog must be an AlertDialog, or this cast fails; the mobile goes into the
        // first EditText found in its view tree.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(mobile);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the caller waits
        // for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order: returns view itself if it is an EditText, else the first
     * EditText among its descendants, or null when the tree holds none.
     */
    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the confirm button of the newest alert. */
    static void confirm() {
        // The button id comes from the SweetAlert library's resources, not the app's.
        clickDialog(cn.pedant.SweetAlert.R.id.confirm_button);
    }

    static View row(StickyListHeadersListView list, int position) {
        // A null convert view makes the adapter build a fresh row for position, with the wrapped
        // ListView as its parent.
        return list.getAdapter().getView(position, null, list.getWrappedList());
    }

    /** The main screen once the settings, which name the money-transfer tiles, are stored. */
    CustomMain homeWithSettings() throws Exception {
        CustomMain main = openHome();
        // Tile labels come from these settings, so tapping "Money Transfer 2" before they are
        // stored would find no tile of that name.
        await(() -> new SessionPrefs(context).getEkoName().equals("Money Transfer 2"));
        // Selecting home again after the wait, then idling, shows the home screen after the names
        // are stored.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    IPayTabsActivity openSender(CustomMain main, String mobile) throws Exception {
        askSender(main, "Instant Money Transfer", mobile);
        // For a sender who is already registered and verified, this tile leads to the tabs screen;
        // the first two tests show where new and unverified senders go instead.
        IPayTabsActivity tabs = awaitNext(main, IPayTabsActivity.class);
        StickyListHeadersListView list = tabs.findViewById(R.id.list);
        // The beneficiary list is filled only after a reply, so callers can count rows as soon as
        // this returns.
        await(() -> list.getAdapter() != null);
        return tabs;
    }

    @Test
    public void aNewSenderIsRegisteredByOtp() throws Exception {
        CustomMain main = homeWithSettings();
        // 9811100009 has no remitter yet, so the create-sender screen opens with the mobile
        // already in the user-name field.
        askSender(main, "Instant Money Transfer", "9811100009");
        IPayCreateSenderActivity create = awaitNext(main, IPayCreateSenderActivity.class);
        assertEquals("9811100009", text(create.getWindow().getDecorView(), R.id.input_username));
        // The first OTP request is made with no name, so the required-field error shows before any
        // OTP is sent.
        click(create, R.id.btn_sendotp);
        assertEquals("Enter the sender's first name", text(create.getWindow().getDecorView(), R.id.errorinputFirst));
        type(create, R.id.input_first, "Ravi");
        type(create, R.id.input_surname, "Das");
        type(create, R.id.input_address, "411002");
        click(create, R.id.btn_sendotp);
        awaitDialog("OTP sent to 9811100009");
        assertEquals(View.VISIBLE, create.findViewById(R.id.otp).getVisibility());
        // "0000" is a wrong code that must give the "Invalid OTP" alert; the right one is then
        // read from server.otps, keyed by mobile.
        type(create, R.id.input_otp, "0000");
        click(create, R.id.btn_add);
        assertEquals("Oops…: Invalid OTP", awaitDialog("Invalid OTP"));
        type(create, R.id.input_otp, server.otps.get("9811100009"));
        click(create, R.id.btn_add);
        awaitDialog("is verified");
        confirm();
        awaitNext(create, IPayTabsActivity.class);
        // Verification is checked on the server's remitter record as well as by the alert.
        assertEquals("1", server.remitters.get("9811100009").get("is_verified"));
    }

    @Test
    public void anUnverifiedSenderConfirmsWithTheOtp() throws Exception {
        CustomMain main = homeWithSettings();
        // 9811100002 is known but unverified, so the verify screen opens with the stored name and
        // pin code and needs only the surname and OTP.
        askSender(main, "Instant Money Transfer", "9811100002");
        IPayCreateSenderIsVerifiedActivity verify = awaitNext(main, IPayCreateSenderIsVerifiedActivity.class);
        assertEquals("Vikram Singh", text(verify.getWindow().getDecorView(), R.id.input_first));
        assertEquals("560001", text(verify.getWindow().getDecorView(), R.id.input_address));
        type(verify, R.id.input_surname, "Singh");
        type(verify, R.id.input_otp, server.otps.get("9811100002"));
        click(verify, R.id.btn_add);
        awaitDialog("is verified");
        confirm();
        awaitNext(verify, IPayTabsActivity.class);
        assertEquals("1", server.remitters.get("9811100002").get("is_verified"));
    }

    @Test
    public void beneficiariesAreSearchedValidatedAndDeleted() throws Exception {
        IPayTabsActivity tabs = openSender(homeWithSettings(), "9811100001");
        StickyListHeadersListView list = tabs.findViewById(R.id.list);
        // Sender 9811100001 has three beneficiaries; the search keeps one, BN2, whose validate
        // button shows because it is not yet validated.
        assertEquals(3, list.getAdapter().getCount());
        type(tabs, R.id.input_search, "hdfc");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.validates).getVisibility());
        row(list, 0).findViewById(R.id.validates).performClick();
        confirm();
        IPayOTPActivity validate = awaitNext(tabs, IPayOTPActivity.class);
        // The validation OTP is keyed by beneficiary id; waiting for the key keeps the test from
        // reading null before the request reaches the server.
        await(() -> server.otps.containsKey("BN2"));
        type(validate, R.id.input_otp, server.otps.get("BN2"));
        click(validate, R.id.btn_submit);
        awaitNext(validate, IPayTabsActivity.class);
        assertEquals("1", beneficiary("BN2").get("active"));

        // Clearing the search restores all three rows, so position 2 is BN3, whose deletion is
        // checked.
        type(tabs, R.id.input_search, "");
        row(list, 2).findViewById(R.id.del).performClick();
        confirm();
        IPayOTPActivity delete = awaitNext(tabs, IPayOTPActivity.class);
        // Submitting with no OTP must stay on the screen and set the field's error.
        click(delete, R.id.btn_submit);
        assertEquals("Enter the OTP", ((EditText) delete.findViewById(R.id.input_otp)).getError());
        type(delete, R.id.input_otp, server.otps.get("BN3"));
        click(delete, R.id.btn_submit);
        awaitNext(delete, IPayTabsActivity.class);
        assertNull(beneficiary("BN3"));
    }

    @Test
    public void beneficiariesWithMissingFieldsAreSearchedAndShown() throws Exception {
        // beneficiary returns the server's own maps, so these removals change what the list will
        // load: BN1 loses its IFSC and BN3 its active flag.
        beneficiary("BN1").remove("ifsc");
        beneficiary("BN3").remove("active");
        IPayTabsActivity tabs = openSender(homeWithSettings(), "9811100001");
        StickyListHeadersListView list = tabs.findViewById(R.id.list);
        // Row 1 of the full list is kept and handed back as the convert view below, so the adapter
        // must reset every field the earlier row had set.
        View recycled = row(list, 1);
        type(tabs, R.id.input_search, "das");
        assertEquals(1, list.getAdapter().getCount());
        View shown = list.getAdapter().getView(0, recycled, list.getWrappedList());
        assertEquals("ICICI Bank", text(shown, R.id.bank));
        // The delete button's tag holds the row position, which is 0 in the filtered list.
        assertEquals(0, shown.findViewById(R.id.del).getTag());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.validates).getVisibility());
    }

    /**
     * Scans sender 9811100001's beneficiaries for id and returns the live map from
     * server.remitters, or null once it is deleted; the list cast is unchecked.
     */
    Map<String, String> beneficiary(String id) {
        for (Map<String, String> beneficiary : (List<Map<String, String>>) server.remitters.get("9811100001").get("beneficiaries")) {
            if (beneficiary.get("id").equals(id)) {
                return beneficiary;
            }
        }
        return null;
    }

    @Test
    public void aTransferLowersTheBalanceAndTheSendersLimit() throws Exception {
        IPayTabsActivity tabs = openSender(homeWithSettings(), "9811100001");
        row(tabs.findViewById(R.id.list), 0).findViewById(R.id.trans).performClick();
        IPayTransferActivity transfer = awaitNext(tabs, IPayTransferActivity.class);
        // 25000 is over the sender's remaining 20000.00 and is refused; 1000 is then sent, leaving
        // 20000.00 - 1000 = 19000.00 on the limit line.
        type(transfer, R.id.input_amount, "25000");
        click(transfer, R.id.btn_transfer);
        assertEquals("Oops…: The amount is more than the sender's remaining limit of 20000.00", awaitDialog("remaining limit"));
        type(transfer, R.id.input_amount, "1000");
        click(transfer, R.id.btn_transfer);
        assertEquals("Success: 1000.00 sent to Ramesh Verma", awaitDialog("sent to"));
        assertEquals("Remaining\n₹ 19000.00", text(transfer.getWindow().getDecorView(), R.id.limit));
        // The 1000 also comes off the agent's wallet, 5000.00 - 1000 = 4000.00, both on the server
        // and in the stored prefs.
        assertEquals("4000.00", server.user("9000000001").get("balance"));
        assertEquals("4000.00", new SessionPrefs(context).getUserBalance());
    }

    @Test
    public void anEkoTransferNeedsALocationAndKeepsToTheLimits() throws Exception {
        // Location permissions are granted up front so the transfer screen can read the fix set
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomMain main = homeWithSettings();
        askSender(main, "Money Transfer 2", "9822200001");
        // The beneficiaries come as a list dialog; waiting for its list view makes sure the
        // picker, not the mobile prompt, is the newest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        pickFromDialog("Kavita Joshi (Axis Bank)");
        TransferActivity transfer = awaitNext(main, TransferActivity.class);
        // With no location fix the transfer button stays hidden; setting a GPS fix and pressing
        // the refresh button shows it.
        assertEquals(View.GONE, transfer.findViewById(R.id.btn_transfer).getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(transfer, R.id.btn_refersh);
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.btn_transfer).getVisibility());

        type(transfer, R.id.input_proof, "ABCDE1234F");
        type(transfer, R.id.input_pincode, "411001");
        // The amount is checked as it is typed: 50 is under the minimum of 100 and 30000 is over
        // the limit, each with its own error; 1500 passes.
        type(transfer, R.id.input_amt, "50");
        assertEquals("    The smallest transfer is 100", ((TextInputLayout) transfer.findViewById(R.id.input_layout_amount)).getError());
        type(transfer, R.id.input_amt, "30000");
        assertEquals("The amount is over the transfer limit", ((TextInputLayout) transfer.findViewById(R.id.input_layout_amount)).getError());
        type(transfer, R.id.input_amt, "1500");
        click(transfer, R.id.btn_transfer);
        confirm();
        assertEquals("Summary: 1500.00 sent to Kavita Joshi by IMPS", awaitDialog("Kavita"));
        // After the transfer the amount field is emptied, and the stored balance falls from
        // 5000.00 to 3500.00.
        assertEquals("", text(transfer.getWindow().getDecorView(), R.id.input_amt));
        await(() -> new SessionPrefs(context).getUserBalance().equals("3500.00"));
    }
}
