/*
 * Robolectric test of the phone booking flow: a mobile number gets an OTP, and the pay button
 * appears only after that OTP is validated. The booking is then paid with a name, address and
 * pincode. The test reads the OTP the stub server issued and checks the new balance and the joined
 * field the server received.
 */
package com.brisania.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brisania.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.ServerTestCase;

public class JioBookingTest extends ServerTestCase {

    @Test
    public void aPhoneIsBookedAfterTheOtpIsValidated() throws Exception {
        CustomMain main = openHome();
        tapTile(main, AppConstants.JIO_PHONE_BOOKING_LABEL);
        JioBookingActivity jio = awaitNext(main, JioBookingActivity.class);
        // The booking amount is prefilled as 1500.
        assertEquals("1500", text(jio.getWindow().getDecorView(), R.id.input_amount));

        type(jio, R.id.input_number, "98765");
        click(jio, R.id.getotp);
        // A five-digit number is refused before any OTP request.
        assertEquals("Enter a valid 10 digit mobile number", text(jio.getWindow().getDecorView(), R.id.errorNumber));
        type(jio, R.id.input_number, "9876543210");
        click(jio, R.id.getotp);
        awaitDialog("OTP sent to 9876543210");

        type(jio, R.id.input_otp, "0000");
        click(jio, R.id.validateotp);
        assertEquals("Oops…: Invalid OTP", awaitDialog("Invalid OTP"));
        // After a wrong OTP the pay button stays hidden.
        assertEquals(View.GONE, jio.findViewById(R.id.recharge).getVisibility());
        // bookingOtps holds the OTP the stub server issued to this number.
        type(jio, R.id.input_otp, server.bookingOtps.get("9876543210"));
        click(jio, R.id.validateotp);
        await(() -> jio.findViewById(R.id.recharge).getVisibility() == View.VISIBLE);

        type(jio, R.id.input_name, "Asha Rao");
        type(jio, R.id.input_address, "4 Lake View");
        type(jio, R.id.input_pincode, "411001");
        click(jio, R.id.recharge);
        clickDialog(R.id.dialog_positive);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title).equals("SUCCESS"));
        // 5000 minus 1500 leaves 3500, shown as 3500.0.
        assertEquals("₹ 3500.0", text(jio.getWindow().getDecorView(), R.id.balance));
        // Name, address and pincode travel together in PARAM_FIELD2, joined by pipes, with spaces
        // encoded as plus signs.
        assertEquals("Asha+Rao|4+Lake+View|411001", server.records("USER_CALL").get(0).get("PARAM_FIELD2"));
    }
}
