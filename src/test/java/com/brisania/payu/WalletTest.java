/*
 * Loads money into the wallet through the pay screen, with PaymentGateway standing in as the
 * gateway activity whose static paid flag decides the result. openPayu opens the load screen from
 * the navigation drawer and goes on to the pay screen. pay runs the gateway and returns its result
 * code, and the tests then check the balances and the callback records on the server.
 */
package com.brisania.payu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brisania.R;
import com.brisania.activity.CustomMain;
import com.brisania.activity.LoadMoneyActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import gateway.PaymentGateway;
import unnamed.ServerTestCase;

public class WalletTest extends ServerTestCase {
    /**
     * Set by openPayu and read after pay, when the tests check the balances these screens show.
     */
    CustomMain main;
    LoadMoneyActivity load;

    @After
    public void unpaid() {
        PaymentGateway.paid = false;
    }

    PayuActivity openPayu(String amount) throws Exception {
        main = openHome();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_add));
        load = awaitNext(main, LoadMoneyActivity.class);
        type(load, R.id.load_amount, amount);
        click(load, R.id.btn_load);
        return awaitNext(load, PayuActivity.class);
    }

    /** Runs the gateway that the pay button opened and hands its result back to the pay screen. */
    void pay(PayuActivity payu) throws Exception {
        click(payu, R.id.pay_now_button);
        Intent request = shadowOf(payu).getNextStartedActivityForResult().intent;
        Activity gateway = Robolectric.buildActivity(PaymentGateway.class, request).setup().get();
        // The gateway finishes on its own; its result code is read only after that.
        await(gateway::isFinishing);
        shadowOf(payu).receiveResult(request, shadowOf(gateway).getResultCode(), null);
    }

    @Test
    public void anAmountUnderTenIsRefused() throws Exception {
        main = openHome();
        load = Robolectric.buildActivity(LoadMoneyActivity.class).setup().get();
        assertEquals("₹ 5000.0", text(load.getWindow().getDecorView(), R.id.pre_amt));
        // Nine is under the minimum of 10, so the notice names the default amount and no payment
        // screen starts.
        type(load, R.id.load_amount, "9");
        click(load, R.id.btn_load);
        assertEquals(View.VISIBLE, load.findViewById(R.id.valid).getVisibility());
        assertEquals("Paying Default Amount ₹ 10", text(load.getWindow().getDecorView(), R.id.valid));
        assertNull(shadowOf(load).getNextStartedActivity());
    }

    @Test
    public void aPaidLoadRaisesBothBalances() throws Exception {
        PayuActivity payu = openPayu("500");
        assertEquals("Ravi Kumar", text(payu.getWindow().getDecorView(), R.id.name));
        assertEquals("₹ 500", text(payu.getWindow().getDecorView(), R.id.amt));
        PaymentGateway.paid = true;
        pay(payu);
        // The paid 500 raises 5000.0 to 5500.0 on both screens and is reported to the success
        // callback.
        await(() -> text(load.getWindow().getDecorView(), R.id.pre_amt).equals("₹ 5500.0"));
        await(() -> text(main.getWindow().getDecorView(), R.id.bal).equals("Main ₹ 5500.0"));
        assertEquals("500", server.records("callbackPayUSuccess.ashx").get(0).get("amount"));
    }

    @Test
    public void anUnpaidLoadLeavesTheBalance() throws Exception {
        PayuActivity payu = openPayu("500");
        pay(payu);
        // Without paid, the fail callback is recorded and the balance stays 5000.00 on the server
        // and on the load screen.
        await(() -> server.records("callbackPayUFail.ashx").size() == 1);
        await(() -> server.tokens.size() == 2);
        assertEquals("5000.00", server.user("9000000001").get("balance"));
        assertEquals("₹ 5000.0", text(load.getWindow().getDecorView(), R.id.pre_amt));
    }
}
