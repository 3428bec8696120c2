/*
 * Handles the site-settings reply. On statuscode SUCCESS it stores every setting field through
 * dataStore and then notifies the listener with code SET and the reply's status. Any other
 * statuscode goes to the parent handler unchanged.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the site settings (support contacts, GST rules, service names) and stores them; "SET"
 * tells the listener that they are stored.
 */
public class ChangeRequestClient extends ApiClient {
    public static ChangeRequestClient instance;

    public ChangeRequestClient(Context context) {
        super(context);
    }

    /**
     * Creates one shared client on the first call; the context of any later call is ignored.
     */
    public static ChangeRequestClient getInstance(Context context) {
        if (ChangeRequestClient.instance == null) {
            ChangeRequestClient.instance = new ChangeRequestClient(context);
        }
        return ChangeRequestClient.instance;
    }

    @Override
    public void onReply(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is missing, and every argument is read before
        // setSettings runs, so a reply lacking any key stores nothing.
        if (!json.getString("statuscode").equals("SUCCESS")) {
            super.onReply(json);
            return;
        }
        dataStore.setSettings(json.getString("website"), json.getString("contact"), json.getString("email"),
                json.getString("address"), json.getString("hrs"), json.getString("back"), json.getString("backpath"),
                json.getString("checkgst"), json.getString("forcegst"), json.getString("gstreadonly"),
                json.getString("allowgstskip"), json.getString("isusername"), json.getString("spname"),
                json.getString("ekoname"), json.getString("clarename"), json.getString("rbldmr"),
                json.getString("ipaydmrname"));
        // Notifies only after storing, so a listener reacting to SET already sees the new
        // settings.
        notifyListener("SET", json.getString("status"));
    }
}
