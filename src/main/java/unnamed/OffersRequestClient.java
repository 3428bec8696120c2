/*
 * Keeps one lazily created instance and, on each reply, saves the offer fields only when
 * statuscode is SUCCESS, before handing the reply on to ApiClient.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the current offer and stores it for the offers popup.
 */
public class OffersRequestClient extends ApiClient {
    public static OffersRequestClient instance;

    public OffersRequestClient(Context context) {
        super(context);
    }

    public static OffersRequestClient getInstance(Context context) {
        if (OffersRequestClient.instance == null) {
            OffersRequestClient.instance = new OffersRequestClient(context);
        }
        return OffersRequestClient.instance;
    }

    @Override
    public void onReply(JSONObject json) throws JSONException {
        if (json.getString("statuscode").equals("SUCCESS")) {
            // A SUCCESS reply must carry offersenable, title and content; a missing key throws
            // JSONException out of onReply before super runs.
            dataStore.saveOffers(json.getString("offersenable"), json.getString("title"), json.getString("content"));
        }
        // Runs for every reply, successful or not, after any save.
        super.onReply(json);
    }
}
