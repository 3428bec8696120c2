/*
 * Robolectric tests of the KYC screen: a rejected KYC stays editable and shows its remark, and a
 * fresh one is filled in, given four photos and submitted until the server marks it as screening.
 * Photos come from pick, which answers the screen's gallery request with a small PNG served
 * through the shadow content resolver. That way the screen reads real image bytes without a device
 * gallery.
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
import android.view.View;

import com.brisania.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.ServerTestCase;

public class KycActivityTest extends ServerTestCase {

    /** Picks a photo for one of the four image fields, as the picker would hand it back. */
    void pick(KycActivity kyc, int field, int requestCode) throws Exception {
        // Each photo field starts an ACTION_GET_CONTENT request with its own request code, 101 to
        // 104 in the order used below.
        click(kyc, field);
        ShadowActivity.IntentForResult started = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        // The picker hands back a content uri; the gallery behind it is this stream.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The result is encoded as PNG so the screen can decode the returned stream as an image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Putting the request code in the path gives each field a different uri.
        Uri photo = Uri.parse("content://media.test/photo/" + requestCode);
        // The uri is bound to the stream, so opening it through the content resolver yields these
        // bytes.
        shadowOf(kyc.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the result the way the picker would, with the uri as the intent's data.
        shadowOf(kyc).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void aRejectedKycStaysEditableWithTheRemark() throws Exception {
        // The seeded status and remark are what the screen should show when it opens.
        server.user("9000000001").put("kycstatus", "REJECTED");
        server.user("9000000001").put("kycremark", "Shop photo is blurred");
        openHome();
        // Built after openHome, so the screen has a session from which to load the KYC state.
        KycActivity kyc = org.robolectric.Robolectric.buildActivity(KycActivity.class).setup().get();
        assertEquals("Your KYC is REJECTED", text(kyc.getWindow().getDecorView(), R.id.kyc_status));
        assertEquals("Shop photo is blurred", text(kyc.getWindow().getDecorView(), R.id.kyc_reason));
        // A rejected KYC leaves the fields enabled and the upload button visible, so it can be
        // sent again.
        assertTrue(kyc.findViewById(R.id.input_aadhaarnumber).isEnabled());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void uploadedDocumentsGoToScreening() throws Exception {
        // Camera and storage are granted up front so that no permission prompt stops the photo
        // picks.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        CustomMain main = openHome();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_kyc));
        KycActivity kyc = awaitNext(main, KycActivity.class);
        assertEquals("Your KYC is REQUIRED", text(kyc.getWindow().getDecorView(), R.id.kyc_status));

        // A short number sets the layout's error as soon as it is typed, before any upload.
        type(kyc, R.id.input_aadhaarnumber, "1234");
        assertEquals("Enter a valid 12 digit Aadhaar number",
                ((TextInputLayout) kyc.findViewById(R.id.input_layout_aadhaar)).getError());
        type(kyc, R.id.input_aadhaarnumber, "123412341234");
        type(kyc, R.id.input_pan, "ABCDE1234F");
        click(kyc, R.id.btn_upload);
        // Upload checks the photos in order and names the first one missing.
        assertEquals("Add the Aadhaar front photo", ShadowToast.getTextOfLatestToast());

        pick(kyc, R.id.aadhaar_front_click, 101);
        pick(kyc, R.id.aadhaar_back_click, 102);
        pick(kyc, R.id.profile_click, 103);
        // Picking the profile photo hides the profile_hide view.
        assertEquals(View.GONE, kyc.findViewById(R.id.profile_hide).getVisibility());
        click(kyc, R.id.btn_upload);
        // With three photos set, only the shop photo is still missing.
        assertEquals("Add the shop photo", ShadowToast.getTextOfLatestToast());
        pick(kyc, R.id.shop_click, 104);
        click(kyc, R.id.btn_upload);

        assertEquals("Success: KYC documents submitted", awaitDialog("KYC documents submitted"));
        await(() -> text(kyc.getWindow().getDecorView(), R.id.kyc_status).equals("Your KYC is SCREENING"));
        // After submission the upload button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, kyc.findViewById(R.id.btn_upload).getVisibility());
        // The server stored the Aadhaar number under the user's mobile number.
        assertEquals("123412341234", server.kycs.get("9000000001").get("aadhaarnumber"));
        // The shop photo reached the server in the user's kyc folder, named after its upload
        // parameter.
        assertTrue(server.files.get("kyc/9000000001/PARAM_SHOP.jpg").length > 0);
    }
}
