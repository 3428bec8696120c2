/*
 * Fetches a banner list over Volley and hands the outcome to one ResponseListener. A caller gets
 * the shared instance through getInstance, and sendBannerRequest then stores the listener and
 * request details. It queues a SessionStringRequest that uses this object as both its success and
 * its error callback. onResponse parses a JSON array into Banner objects, publishes them in
 * DownlineStore.banners and reports to the listener. onErrorResponse maps the HTTP status to a
 * fixed message and records every failure with CrashLogger.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerLoader implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Static, and created only together with the first instance. It supplies the domain that is
     * put in front of each banner path, and every request is built with it.
     */
    public static SessionPrefs dataStore;
    public static BannerLoader instance;
    public Context context;
    public RequestQueue requestQueue;
    public static final String logTag = "vx" + "1";
    public ResponseListener listener;
    /**
     * Holds the URL and parameters of the latest request so that crash entries name the call that
     * failed. Each new request overwrites it.
     */
    public String lastRequestInfo = "blank";
    public List<Banner> banners;

    public BannerLoader(Context context) {
        this.context = context;
        requestQueue = NetworkClient.getInstance(context).getQueue();

    }

    /**
     * Lazy singleton with no locking around the null check. Only the first caller's context is
     * kept, and later contexts are ignored.
     */
    public static BannerLoader getInstance(Context context) {
        if (BannerLoader.instance == null) {

            BannerLoader.instance = new BannerLoader(context);
            dataStore = new SessionPrefs(context);

        }
        return BannerLoader.instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 502 reply fails every check and falls through to the internal server
                // error message.
                if (error.networkResponse.statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (error.networkResponse.statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);

                } else if (error.networkResponse.statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (error.networkResponse.statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    listener.onResult("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
                }

                if (AppConstants.DEBUG_LOGGING) {
                    Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onResult("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
        }
        // Runs for every error, after the listener has been told, whichever branch was taken.
        CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list is made for each reply. If parsing fails partway, the partial list is
            // not published, because DownlineStore.banners is assigned only after the loop.
            banners = new ArrayList<Banner>();
            // The literal text null, an empty body and an empty array all count as no banners: the
            // store gets the empty list and the listener is not called.
            if ((!response.equals("null")) && (!response.equals("")) && (!response.equals("[]"))) {
                JSONArray array = new JSONArray(response);
                Banner b = null;
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject bannerJSON = array.getJSONObject(i);
                    b = new Banner();
                    b.setPosition(bannerJSON.getString("position"));
                    // Plain string concatenation with no separator added, so a domain D and a path
                    // /a.png give D/a.png.
                    b.setImageUrl(dataStore.getDomain() + bannerJSON.getString("bannerurl"));
                    banners.add(b);
                }
                DownlineStore.banners = banners;
                listener.onResult("899", "Load");
            } else{
                DownlineStore.banners = banners;
            }
        } catch (Exception ex) {
            listener.onResult("ERROR", "Something wrong happening!!");
            CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " " + response));
            if (AppConstants.DEBUG_LOGGING) {
                Log.e(logTag, ex.toString());
            }
            ;
        }
        if (AppConstants.DEBUG_LOGGING) {
            Log.e(logTag, "Response  :: " + response);
        }
        ;
    }

    public void sendBannerRequest(ResponseListener responseListener,
                                 String url, Map<String, String> loginMap) {
        listener = responseListener;
        Request<String> sr = new SessionStringRequest(dataStore, url, loginMap, this, this);
        if (AppConstants.DEBUG_LOGGING) {
            Log.e(logTag, url + loginMap.toString());
        }
        lastRequestInfo = url + loginMap.toString();
        int socketTimeout = 300000;
        // Volley's DefaultRetryPolicy here sets a 300000 ms first timeout, one retry and a
        // multiplier of 1.0, which doubles the timeout to 600000 ms for that retry.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        sr.setRetryPolicy(policy);
        // Add the request to the queue.
        requestQueue.add(sr);
    }
}
