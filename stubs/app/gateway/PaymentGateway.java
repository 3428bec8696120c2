package gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the payment gateway that loads the wallet. No money moves: it answers unpaid
 * unless a test sets paid, reports the outcome to the merchant's success or failure URL as the
 * gateway would, and returns RESULT_OK only when paid.
 */
public class PaymentGateway extends Activity {
    public static final int REQUEST_CODE = 1001;
    /** Set only by a test, to act out a payment that went through. */
    public static boolean paid = false;

    /** Opens the gateway for one payment; the merchant's activity gets its result. */
    public static void startPayment(Activity merchant, String amount, String successUrl, String failureUrl, String udf1) {
        Intent intent = new Intent(merchant, PaymentGateway.class);
        intent.putExtra("form", "amount=" + encode(amount) + "&udf1=" + encode(udf1));
        intent.putExtra("surl", successUrl);
        intent.putExtra("furl", failureUrl);
        merchant.startActivityForResult(intent, REQUEST_CODE);
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean success = paid;
        final String url = getIntent().getStringExtra(success ? "surl" : "furl");
        final String form = getIntent().getStringExtra("form") + "&status=" + (success ? "success" : "failure");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(success ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }).start();
    }
}
