/*
 * Checks the screens that change other accounts: creating a user, crediting or debiting another
 * user's balance, and sending a payment request with a bank slip. Each test fills the form,
 * triggers a refusal (a short user name, a missing cheque number, no payment mode) and then
 * submits valid data. It checks the alert text and the server's users and records. Balances are
 * read from the server and from the screens, which show them with one decimal place.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.brisania.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConstants;
import unnamed.NetworkClient;
import unnamed.ServerTestCase;

public class UsersCreditPaymentTest extends ServerTestCase {

    /**
     * Fills every field of the create form, so each call replaces what the previous attempt left.
     */
    void fillUser(CreateUsersActivity create, String username) {
        type(create, R.id.input_username, username);
        type(create, R.id.input_first, "Neha Kulkarni");
        type(create, R.id.input_number, "9123456780");
        type(create, R.id.input_address, "7 Station Road");
        type(create, R.id.input_email, "neha@shop.test");
    }

    @Test
    public void aNewDistributorIsCreatedAndCanLogIn() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.ADD_USERS_LABEL);
        CreateUsersActivity create = awaitNext(main, CreateUsersActivity.class);
        Spinner roles = create.findViewById(R.id.role);
        // Three roles are offered; picking Distributor loads its packages, three of them.
        assertEquals(3, roles.getCount());
        // The host reports a spinner's pick more than once, and each report asks for the packages;
        // the package is picked once every reply has reloaded the list.
        Set<Request<?>> pending = ConcurrentHashMap.newKeySet();
        // Volley may report finished requests from threads other than the test's, hence the
        // concurrent set.
        NetworkClient.getInstance(context).getQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                pending.remove(request);
            }
        });
        select(roles, "Distributor");
        Spinner packages = create.findViewById(R.id.packages);
        await(() -> pending.isEmpty() && packages.getCount() == 3);
        select(packages, "Premium");

        fillUser(create, "12345");
        click(create, R.id.btn_add);
        // 12345 has five characters, under the ten needed, so nothing is sent.
        assertEquals("The user name needs at least 10 characters", text(create.getWindow().getDecorView(), R.id.errorinputUserName));
        fillUser(create, "9000000003");
        click(create, R.id.btn_add);
        // 9000000003 already exists on the server.
        assertEquals("Oops…: User name 9000000003 already exists", awaitDialog("already exists"));

        fillUser(create, "9000000011");
        click(create, R.id.btn_add);
        awaitDialog("User 9000000011 created");
        // The role picked as Distributor is stored as Dealer, Premium sends package id 12, and the
        // new user joins the downline of 9000000001.
        assertEquals("Dealer", server.user("9000000011").get("role"));
        assertEquals("12", server.records("USER_CREATE").get(0).get("PARAM_PACKAGEID"));
        assertTrue(server.downlineOf("9000000001").contains("9000000011"));
        // Logging in with the password the server stored shows the account works.
        awaitNext(submitLogin("9000000011", server.user("9000000011").get("password")), CustomMain.class);
    }

    @Test
    public void aChequeCreditMovesTheAmountAndRefreshesTheBalances() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.CREDIT_DEBIT_LABEL);
        CreditAndDebitNewActivity credit = awaitNext(main, CreditAndDebitNewActivity.class);
        Spinner modes = credit.findViewById(R.id.select_paymentmode);
        // Payment modes load from the server; all ten must be there before one can be picked.
        await(() -> modes.getCount() == 10);
        select(modes, "Cheque");
        assertEquals(View.VISIBLE, credit.findViewById(R.id.cheque).getVisibility());

        type(credit, R.id.input_username, "9000000003");
        type(credit, R.id.input_amount, "500");
        type(credit, R.id.input_receamount, "500");
        click(credit, R.id.btn_credit_debit);
        // Cheque shows the cheque field, and a credit without its number stops with this error.
        assertEquals("Enter the cheque number", text(credit.getWindow().getDecorView(), R.id.errorinputCheque));
        type(credit, R.id.input_cheque_no, "CHQ-4411");
        click(credit, R.id.btn_credit_debit);
        assertEquals("Success: 500.00 credited to 9000000003", awaitDialog("credited"));
        // User 9000000003 ends at 1400.00 after the 500, while the sender's 4500.0 shows on this
        // screen and on the main screen.
        assertEquals("1400.00", server.user("9000000003").get("balance"));
        await(() -> text(credit.getWindow().getDecorView(), R.id.bal_current).equals("₹ 4500.0"));
        await(() -> text(main.getWindow().getDecorView(), R.id.bal).equals("Main ₹ 4500.0"));
    }

    @Test
    public void aDebitWithRemarksOnlyTakesTheAmountBack() throws Exception {
        openHome();
        // The credit screen is built directly rather than through its tile, after openHome has
        // run.
        CreditAndDebitNewActivity debit = org.robolectric.Robolectric.buildActivity(CreditAndDebitNewActivity.class).setup().get();
        Spinner modes = debit.findViewById(R.id.select_paymentmode);
        await(() -> modes.getCount() == 10);
        click(debit, R.id.debit);
        select(modes, "Credit");
        // Debit with the Credit mode hides the received-amount field, so only amount and remarks
        // are filled.
        assertEquals(View.GONE, debit.findViewById(R.id.received).getVisibility());
        type(debit, R.id.input_username, "9000000004");
        type(debit, R.id.input_amount, "150");
        type(debit, R.id.input_info, "Returned stock");
        click(debit, R.id.btn_credit_debit);
        awaitDialog("150.00 debited from 9000000004");
        // The 150 moves from 9000000004, ending at 500.00, to 9000000001, ending at 5150.00.
        assertEquals("500.00", server.user("9000000004").get("balance"));
        assertEquals("5150.00", server.user("9000000001").get("balance"));
    }

    @Test
    public void aPaymentRequestIsSentWithItsSlip() throws Exception {
        // Camera and storage permissions are granted so the slip button can start its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CustomMain main = openHome();
        tapTile(main, AppConstants.PAYMENT_REQUEST_LABEL);
        // The payment-request form opens inside the main screen, so its views are found there; its
        // spinners fill from the server.
        Spinner modes = main.findViewById(R.id.select_paymentmode);
        Spinner banks = main.findViewById(R.id.select_bank);
        await(() -> modes.getCount() == 10 && banks.getCount() == 3);
        type(main, R.id.input_amount, "2500");
        type(main, R.id.input_info, "NEFT ref 778");
        click(main, R.id.btn_payment_request);
        // Amount and remarks alone are refused until a payment mode is chosen.
        assertEquals("Oops…: Select a payment mode", awaitDialog("Select a payment mode"));

        select(modes, "NEFT");
        select(banks, "HDFC Bank 55667788");
        click(main, R.id.btn_slip);
        // The picker the slip button started is answered below with a content URI.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // A small green PNG is served for that URI through the shadow content resolver, so the
        // screen decodes a real image and shows it.
        Bitmap slip = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        slip.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        slip.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media.test/slip");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.slip_img).getVisibility());

        click(main, R.id.btn_payment_request);
        clickDialog(R.id.dialog_positive);
        assertEquals("Success: Payment request of 2500.00 sent", awaitDialog("Payment request"));
        // NEFT and the chosen bank go out as ids 6 and 22, together with a non-empty slip.
        assertEquals("22", server.records("USER_PAYREQ").get(0).get("PARAM_BANKID"));
        assertEquals("6", server.records("USER_PAYREQ").get(0).get("PARAM_PAYMENTMODEID"));
        assertTrue(server.records("USER_PAYREQ").get(0).get("slip").length() > 0);

        // The next request, with no slip of its own, sends none.
        select(modes, "NEFT");
        select(banks, "HDFC Bank 55667788");
        type(main, R.id.input_amount, "1200");
        type(main, R.id.input_info, "NEFT ref 779");
        click(main, R.id.btn_payment_request);
        clickDialog(R.id.dialog_positive);
        awaitDialog("1200.00");
        assertEquals("", server.records("USER_PAYREQ").get(1).get("slip"));
    }
}
