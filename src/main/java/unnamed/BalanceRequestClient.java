package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the current offer and stores it for the offers popup.
 */
public class BalanceRequestClient extends ApiClient {
    public static BalanceRequestClient instance;

    public BalanceRequestClient(Context context) {
        super(context);
    }

    public static BalanceRequestClient getInstance(Context context) {
        if (BalanceRequestClient.instance == null) {
            BalanceRequestClient.instance = new BalanceRequestClient(context);
        }
        return BalanceRequestClient.instance;
    }

    @Override
    public void onReply(JSONObject json) throws JSONException {
        if (json.getString("statuscode").equals("SUCCESS")) {
            dataStore.saveOffers(json.getString("offersenable"), json.getString("title"), json.getString("content"));
        }
        super.onReply(json);
    }
}
