/*
 * Drives the plan screen and checks the plan kind its type spinner preselects and the rows its
 * list shows after the server's reply. The screen is reached in two ways: through the Home
 * screen's R-Offer tile, or by starting it directly with an intent. For the tile, `plans` picks
 * the operator in the list dialog and types the number into the first EditText that `input` finds.
 * It then presses a dialog button and waits for the started screen. `planList` holds each check
 * back until the list has an adapter. The server, sign-in and waiting all come from
 * ServerTestCase.
 */
package com.brisania.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.brisania.R;
import com.brisania.activity.CustomMain;
import com.brisania.plan.activity.PlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.PlanItem;
import unnamed.ServerTestCase;

public class PlanActivityTest extends ServerTestCase {

    /**
     * Searches the view tree depth-first, children in index order, and returns the first EditText.
     * It returns null when none is found, so a dialog without an input field makes the caller's
     * setText throw a NullPointerException.
     */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asks the R-Offer tile for an operator and a number, then presses one of its buttons. */
    PlanActivity plans(CustomMain main, String operator, String number, int button) throws Exception {
        tapTile(main, AppConstants.ROFFER_LABEL);
        pickFromDialog(operator);
        // The operator dialog has been answered, so the newest dialog is now the one that asks for
        // the number. It is cast to the androidx AlertDialog so that its buttons can be fetched.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText(number);
        dialog.getButton(button).performClick();
        // Runs the queued main-thread work, such as the click handler and any toast, before the
        // caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With an empty number no screen is started. awaitNext would then wait the full 15 seconds
        // and fail, so null is returned at once instead.
        return number.isEmpty() ? null : awaitNext(main, PlanActivity.class);
    }

    static ListView planList(PlanActivity plans) throws Exception {
        ListView list = plans.findViewById(R.id.list);
        // The adapter is only set once the server's reply has arrived. await keeps running the
        // main looper until then and fails after 15 seconds.
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void rofferAndDthPlansComeFromThePlanService() throws Exception {
        CustomMain main = openHome();
        // An empty number starts no plan screen; the only sign of the refusal is the toast checked
        // next.
        assertNull(plans(main, "Airtel", "", DialogInterface.BUTTON_NEUTRAL));
        assertEquals("Enter the number", ShadowToast.getTextOfLatestToast());

        PlanActivity roffer = plans(main, "Airtel", "9876543210", DialogInterface.BUTTON_NEUTRAL);
        // The neutral button opens the plan screen with the R-Offer kind already chosen in the
        // type spinner.
        assertEquals("R-Offer plans", ((PlanItem) ((Spinner) roffer.findViewById(R.id.Spinner_type)).getSelectedItem()).getName());
        ListView offers = planList(roffer);
        assertEquals(2, offers.getCount());
        // Each row shows the price after the rupee sign, two spaces, and then the plan's
        // description.
        assertEquals("₹ 155  Special offer for this number: 1 GB/day, 24 days", offers.getItemAtPosition(0));

        // The positive button on the same tile, with a DTH operator, opens the list of DTH packs.
        ListView dth = planList(plans(main, "Tata Play", "301234567", DialogInterface.BUTTON_POSITIVE));
        assertEquals("₹ 690  Hindi basic pack, 3 months", dth.getItemAtPosition(1));
    }

    @Test
    public void mobilePlansWithoutAPlanKindAreSimplePlans() throws Exception {
        // configure only opens the login screen until the start-up configuration is stored. The
        // plan screen is then built straight from an intent, without signing in or tapping a tile.
        configure();
        Intent intent = new Intent(context, PlanActivity.class)
                .putExtra(AppConstants.TYPE_KEY, AppConstants.PREPAID_LABEL)
                .putExtra(AppConstants.MPLAN_NO_KEY, "9876543210");
        // setup() takes the activity through create, start and resume, so the spinner has its
        // selection when it is read.
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.plan_simple),
                ((PlanItem) ((Spinner) plans.findViewById(R.id.Spinner_type)).getSelectedItem()).getName());
    }

    @Test
    public void anInvalidNumberGetsNoPlans() throws Exception {
        // "98765" has five digits. The list still gets an adapter, so planList returns, but with
        // zero rows once the screen shows the status "Invalid number".
        PlanActivity simple = plans(openHome(), "Vi", "98765", DialogInterface.BUTTON_POSITIVE);
        await(() -> text(simple.getWindow().getDecorView(), R.id.plan_status).equals("Invalid number"));
        assertEquals(0, planList(simple).getCount());
    }
}
