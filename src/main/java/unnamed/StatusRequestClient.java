/*
 * Handles the reply to a status request: on a SUCCESS status code it stores the balance and the
 * parsed operator list in dataStore, then calls notifyListener with the status text. Any other
 * status code goes to ApiClient's default reply handling. One shared instance is kept in a static
 * field and built lazily by getInstance.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Refreshes the balance and the operator list; "OP" tells the listener that both are stored.
 */
public class StatusRequestClient extends ApiClient {
    public static StatusRequestClient instance;

    public StatusRequestClient(Context context) {
        super(context);
    }

    /**
     * The context of the first call is the one kept; later calls get the same instance whatever
     * context they pass.
     */
    public static StatusRequestClient getInstance(Context context) {
        if (StatusRequestClient.instance == null) {
            StatusRequestClient.instance = new StatusRequestClient(context);
        }
        return StatusRequestClient.instance;
    }

    @Override
    public void onReply(JSONObject json) throws JSONException {
        if (!json.getString("statuscode").equals("SUCCESS")) {
            super.onReply(json);
            return;
        }
        dataStore.setUserBalance(json.getString("balance"));
        // Gson maps each element of the operators array onto an OperatorItem, after the array is
        // turned back into a JSON string.
        OperatorItem[] operators = new Gson().fromJson(json.getJSONArray("operators").toString(), OperatorItem[].class);
        dataStore.saveOperators(Arrays.asList(operators));
        notifyListener("OP", json.getString("status"));
    }
}
