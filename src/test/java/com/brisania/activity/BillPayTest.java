/*
 * Robolectric tests of the bill payment screens for landline, water and insurance, each reached
 * from a home tile and an operator picked in a dialog. They fill the form, accept the confirm
 * dialog, and check the result dialog, the shown balance and the USER_CALL records on the stub
 * server. The failures covered are a server-rejected number, an amount over the balance, and a
 * token the server no longer knows.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.brisania.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;
import unnamed.AppConstants;
import unnamed.ServerTestCase;

public class BillPayTest extends ServerTestCase {

    @Test
    public void aLandlineBillIsPaidFromItsTile() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.LANDLINE_BILL_PAY_LABEL);
        // Picking an operator opens the landline screen with that operator filled in.
        pickFromDialog("Airtel Landline");
        LandlineActivity landline = awaitNext(main, LandlineActivity.class);
        assertEquals("Airtel Landline", text(landline.getWindow().getDecorView(), R.id.input_op));

        // Submitting with no number shows the inline error under the number field.
        click(landline, R.id.recharge);
        assertEquals("Enter the number", text(landline.getWindow().getDecorView(), R.id.errorpostpaidNumber));
        // A number ending in a bare dash gets past the form and reaches the server, which answers
        // with a FAILED reply.
        type(landline, R.id.input_postpaidnumber, "0221234567-");
        type(landline, R.id.input_amount, "300");
        click(landline, R.id.recharge);
        clickDialog(R.id.dialog_positive);
        assertEquals("FAILED: Invalid operator, number or amount", awaitDialog("Invalid"));
        // The field holds two parts split at the dash: the first goes out as PARAM_FIELD1 and the
        // second appears in the success message.
        type(landline, R.id.input_postpaidnumber, "0221234567-9876543210");
        type(landline, R.id.input_amount, "300");
        click(landline, R.id.recharge);
        // The confirm dialog's title shows the amount with the rupee sign before the user accepts.
        assertEquals("₹ 300", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
        clickDialog(R.id.dialog_positive);
        assertEquals("SUCCESS: Airtel Landline payment of 300 for 9876543210 is successful", awaitDialog("successful"));
        // The seeded balance of 5000 minus 300 gives 4700, which the balance view shows as the
        // double 4700.0.
        assertEquals("₹ 4700.0", text(landline.getWindow().getDecorView(), R.id.balance));
        assertEquals("0221234567", server.records("USER_CALL").get(0).get("PARAM_FIELD1"));
        assertEquals("ATLL", server.records("USER_CALL").get(0).get("PARAM_CODE"));
    }

    @Test
    public void aWaterBillOverTheBalanceFails() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.WATER_BILL_PAY_LABEL);
        pickFromDialog("Mumbai Water");
        WaterBillActivity water = awaitNext(main, WaterBillActivity.class);
        type(water, R.id.input_number, "MW-2231");
        // 99999 is more than the seeded balance of 5000.00.
        type(water, R.id.input_amount, "99999");
        click(water, R.id.recharge);
        clickDialog(R.id.dialog_positive);
        assertEquals("FAILED: Insufficient balance", awaitDialog("Insufficient"));
        // The balance is unchanged and there is no USER_CALL record, so nothing was charged.
        assertEquals("5000.00", server.user("9000000001").get("balance"));
        assertTrue(server.records("USER_CALL").isEmpty());
    }

    @Test
    public void anExpiredSessionShowsTheServersStatus() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.LANDLINE_BILL_PAY_LABEL);
        pickFromDialog("BSNL Landline");
        LandlineActivity landline = awaitNext(main, LandlineActivity.class);
        // A restarted server holds no token from the login before it.
        server.stop();
        // Reusing DEFAULT_PORT keeps the app's stored domain pointing at the new instance.
        server = new ApiServer(ApiServer.DEFAULT_PORT);
        server.start();
        type(landline, R.id.input_postpaidnumber, "0221234567-9876543210");
        type(landline, R.id.input_amount, "300");
        click(landline, R.id.recharge);
        clickDialog(R.id.dialog_positive);
        assertEquals("FAILED: Session expired, please login again", awaitDialog("Session expired"));
        // The shown balance stays at 5000.0 after the refused payment.
        assertEquals("₹ 5000.0", text(landline.getWindow().getDecorView(), R.id.balance));
    }

    @Test
    public void anInsurancePremiumNeedsTheDateAndIsPaid() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.INSURANCE_PAYMENTS_LABEL);
        pickFromDialog("LIC of India");
        InsuranceActivity insurance = awaitNext(main, InsuranceActivity.class);
        type(insurance, R.id.input_number, "LIC-778899");
        type(insurance, R.id.input_amount, "1200");
        click(insurance, R.id.recharge);
        // Without a date, the form shows the date error instead of sending.
        assertEquals(View.VISIBLE, insurance.findViewById(R.id.errorDate).getVisibility());
        click(insurance, R.id.input_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, so the date is set before the next
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        click(insurance, R.id.recharge);
        clickDialog(R.id.dialog_positive);
        awaitDialog("LIC of India payment of 1200 for LIC-778899 is successful");
        // The server balance of 5000.00 minus 1200 leaves 3800.00.
        assertEquals("3800.00", server.user("9000000001").get("balance"));
        assertEquals(10, server.records("USER_CALL").get(0).get("PARAM_FIELD1").length());
    }
}
