/*
 * Opens the report screens from the home tiles and checks what they build from the server's data:
 * commission rates with slabs, the user's outstandings by date range, a collection from a downline
 * member, the FOS report and contest winners. Lists are read through their adapters, asking for
 * row views directly rather than scrolling. The collection test also counts USER_COLLECT records
 * to show that refused amounts never reach the server. The FOS test seeds a USER_CALL record
 * before opening the report.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.brisania.R;
import com.brisania.view.AnimatedExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.AppConstants;
import unnamed.FosOutFragment;
import unnamed.FosTodayFragment;
import unnamed.ServerTestCase;

public class ReportsTest extends ServerTestCase {

    /**
     * Builds the child view with no convert view and no parent, and returns the text of view id
     * inside it.
     */
    static String child(ExpandableListAdapter adapter, int group, int child, int id) {
        return text(adapter.getChildView(group, child, false, null, null), id);
    }

    @Test
    public void commissionRatesAreGroupedWithTheirSlabs() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.COMMISSION_LABEL);
        CommActivity comm = awaitNext(main, CommActivity.class);
        AnimatedExpandableListView list = comm.findViewById(R.id.expandable_lv_social_list_view);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter rates = list.getExpandableListAdapter();
        // Two provider groups; group 1 holds two rates, the first at 3.2 %, while group 0's third
        // child shows a fixed rupee amount with a spinner of slabs.
        assertEquals(2, rates.getGroupCount());
        assertEquals(2, rates.getChildrenCount(1));
        assertEquals("Tata Play", child(rates, 1, 0, R.id.list_provider));
        assertEquals("3.2 % ", child(rates, 1, 0, R.id.list_percent));
        Spinner slabs = rates.getChildView(0, 2, false, null, null).findViewById(R.id.list_slab);
        assertEquals(" \u20B9 1.5", child(rates, 0, 2, R.id.list_percent));
        // Slab item 1 reads as its range followed by its amount.
        assertEquals("10 to 5000 =  \u20B9 1.5", slabs.getAdapter().getItem(1));
    }

    @Test
    public void commissionWithoutASessionShowsTheServerNotice() throws Exception {
        // Only configure runs here, with no openHome, and the activity is built directly; the
        // alert it shows carries the app's server string.
        configure();
        Robolectric.buildActivity(CommActivity.class).setup();
        assertEquals("Oops…: " + context.getString(R.string.server), awaitDialog("server"));
    }

    @Test
    public void myOutstandingsListMembersForTheDatesAndOpenTheirDetails() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.LABEL_MY_OUTSTANDINGS);
        OutActivity out = awaitNext(main, OutActivity.class);
        StickyListHeadersListView members = out.findViewById(R.id.activity_stickylistheaders_listview);
        await(() -> members.getAdapter() != null);
        // With the default dates one member owes 3000.00 in all.
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("3000.00", text(out.getWindow().getDecorView(), R.id.totalamtoutstanding));

        click(out, R.id.date1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePicker both count months from zero, so the fields pass through
        // unchanged; the start date moves two days back.
        java.util.Calendar twoDaysAgo = java.util.Calendar.getInstance();
        twoDaysAgo.add(java.util.Calendar.DATE, -2);
        picker.updateDate(twoDaysAgo.get(java.util.Calendar.YEAR), twoDaysAgo.get(java.util.Calendar.MONTH),
                twoDaysAgo.get(java.util.Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(out, R.id.btn_view);
        // The wider range holds two members whose total is 7500.00.
        await(() -> members.getAdapter().getCount() == 2);
        assertEquals("7500.00", text(out.getWindow().getDecorView(), R.id.totalamtoutstanding));

        members.getAdapter().getView(0, null, members.getWrappedList()).performClick();
        OutDetailsActivity details = awaitNext(out, OutDetailsActivity.class);
        AnimatedExpandableListView entries = details.findViewById(R.id.list_view);
        await(() -> entries.getExpandableListAdapter() != null);
        assertEquals(2, entries.getExpandableListAdapter().getGroupCount());
        // Group 0 is TR1001: its two-thousand card shows, its one-thousand card is gone, and its
        // first child shows 2000.00 received.
        View first = entries.getExpandableListAdapter().getGroupView(0, false, null, entries);
        assertEquals("TR1001", text(first, R.id.tranid));
        assertEquals(View.VISIBLE, first.findViewById(R.id.card_two_thousand).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.card_one_thousand).getVisibility());
        assertEquals("2000.00", child(entries.getExpandableListAdapter(), 0, 0, R.id.amtreceived));
    }

    @Test
    public void aCollectionFromADownlineMemberLowersTheOutstanding() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.LABEL_DOWNLINE_OUTSTANDINGS);
        // The downline tile first shows a chooser of members; the picked member's entries open
        // next.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        pickFromDialog("Kiran Rao");
        DownlineOutDetailsActivity details = awaitNext(main, DownlineOutDetailsActivity.class);
        AnimatedExpandableListView entries = details.findViewById(R.id.list_view);
        await(() -> entries.getExpandableListAdapter() != null);
        View entry = entries.getExpandableListAdapter().getGroupView(0, false, null, entries);
        assertEquals("1500.00", text(entry, R.id.amtpending));

        entry.findViewById(R.id.collect_amt).performClick();
        // The collect dialog starts with the full pending 1500.
        assertEquals("1500", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.input_amount));
        // Each of these must be refused with the amount error visible: 2000 is over the 1500
        // pending, "" is empty and 99999999999 is far over it.
        for (String refused : new String[]{"2000", "", "99999999999"}) {
            type(ShadowDialog.getLatestDialog(), refused);
            clickDialog(R.id.submit);
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.errorinputAmount).getVisibility());
        }
        type(ShadowDialog.getLatestDialog(), "700");
        clickDialog(R.id.submit);
        // 700 is accepted against TR2001, and the pending amount falls to 1500.00 - 700 = 800.00.
        assertEquals("Success: 700.00 collected against TR2001", awaitDialog("collected"));
        await(() -> text(entries.getExpandableListAdapter().getGroupView(0, false, null, entries), R.id.amtpending).equals("800.00"));
        assertEquals("700", server.records("USER_COLLECT").get(0).get("PARAM_AMOUNT"));
        // One record only: the three refused amounts were never sent.
        assertEquals(1, server.records("USER_COLLECT").size());
    }

    /**
     * Sets the amount field inside the collect dialog, which is a dialog and not an activity.
     */
    static void type(android.app.Dialog dialog, String amount) {
        ((android.widget.EditText) dialog.findViewById(R.id.input_amount)).setText(amount);
    }

    @Test
    public void theFosReportShowsTheChosenUsersDayAndOutstandings() throws Exception {
        // A USER_CALL record for user 9000000003 is stored first, so that user's day list holds
        // one payment of 149 to 9811112222 with code AT.
        Map<String, String> payment = new HashMap<>();
        payment.put("PARAM_CODE", "AT");
        payment.put("PARAM_MOBILE_NUMBER", "9811112222");
        payment.put("PARAM_AMOUNT", "149");
        server.record("USER_CALL", "9000000003", payment, "");
        CustomMain main = openHome();
        tapTile(main, context.getString(R.string.fos_report));
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        pickFromDialog("Suresh Patil");
        FosReportActivity report = awaitNext(main, FosReportActivity.class);
        assertEquals("FOS Report (9000000003)", report.toolbar.getTitle().toString());
        ListView today = null;
        ListView owed = null;
        // Every page that is not the today fragment is cast to the outstandings fragment; any
        // other fragment kind would fail the cast.
        for (androidx.fragment.app.Fragment page : report.getSupportFragmentManager().getFragments()) {
            if (page instanceof FosTodayFragment) {
                today = ((FosTodayFragment) page).paymentList;
            } else {
                owed = ((FosOutFragment) page).memberList;
            }
        }
        // The loop reassigns today and owed, so final copies are made for the lambdas passed to
        // await.
        ListView todayList = today;
        await(() -> todayList.getAdapter() != null && todayList.getCount() == 1);
        assertTrue(((String) today.getItemAtPosition(0)).endsWith("Airtel 9811112222  ₹ 149"));

        ListView owedList = owed;
        await(() -> owedList.getAdapter() != null);
        // The outstandings page lists the member with 1500.00, and tapping that row opens entries
        // starting with TR2001, the same entry as in the collection test.
        assertEquals("Kiran Rao  ₹ 1500.00", owed.getItemAtPosition(0));
        owed.performItemClick(null, 0, 0);
        FosOutDetailsActivity details = awaitNext(report, FosOutDetailsActivity.class);
        AnimatedExpandableListView entries = details.findViewById(R.id.list_view);
        await(() -> entries.getExpandableListAdapter() != null);
        assertEquals("TR2001", text(entries.getExpandableListAdapter().getGroupView(0, false, null, entries), R.id.tranid));
    }

    @Test
    public void theFosReportOfAUserWithoutDownlineShowsTheServersStatus() throws Exception {
        // User 9000000005 has no downline; after login the first main screen starts a second one,
        // and the tile is tapped on that second.
        CustomMain reloading = awaitNext(submitLogin("9000000005", "pass789"), CustomMain.class);
        CustomMain main = awaitNext(reloading, CustomMain.class);
        tapTile(main, context.getString(R.string.fos_report));
        // The report shows the server's "0 users" status as a toast and starts no activity.
        await(() -> "0 users".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void winnersAreListedUnderTheirContest() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.WINNER_LABEL);
        WinnerActivity winners = awaitNext(main, WinnerActivity.class);
        StickyListHeadersListView list = winners.findViewById(R.id.activity_stickylistheaders_listview);
        await(() -> list.getAdapter() != null);
        // Three winners under their contest headers; the header of row 2 is checked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("October 2026", ((android.widget.TextView) list.getAdapter().getHeaderView(2, null, list)).getText().toString());
    }
}
