package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that posts one form to the API server and hands the reply's statuscode and status to
 * the listener. The request clients that also store part of the reply extend it and override
 * onReply. Like LoginHandler, the listener of the latest post receives the reply.
 */
public class ApiClient implements Response.Listener<String>, Response.ErrorListener {
    /**
     * The field is static and every constructor overwrites it, so the store from the most recently
     * built client is used by all of them.
     */
    public static SessionPrefs dataStore;
    /**
     * ApiRequester keeps its own instance field, so ApiClient.getInstance and
     * ApiRequester.getInstance return two different objects.
     */
    public static ApiClient instance;
    public RequestQueue requestQueue;
    public static final String logTag = "vx" + "2";
    public ResponseListener listener;
    public RechargeResponseListener rechargeListener;
    /**
     * This holds "blank" until the first post. It holds the URL and form of the latest post and is
     * attached to crash reports.
     */
    public String lastRequestInfo = "blank";

    public ApiClient(Context context) {
        requestQueue = NetworkClient.getInstance(context).getQueue();
        dataStore = new SessionPrefs(context);
    }

    public static ApiClient getInstance(Context context) {
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient(context);
        }
        return ApiClient.instance;
    }

    /** A listener may be null when the caller only wants the reply stored. */
    public void notifyListener(String code, String message) {
        // A recharge listener takes precedence, so while one is set, plain listeners get nothing.
        if (rechargeListener != null) {
            rechargeListener.onRechargeResponse(code, message, new ApiResponse(code, message, null));
        } else if (listener != null) {
            listener.onResult(code, message);
        }
    }

    /** Reads the reply; the default passes the server's own statuscode and status on. */
    public void onReply(JSONObject json) throws JSONException {
        if (rechargeListener != null) {
            // A refused session's reply holds no balance; the screens keep the stored one then.
            ApiResponse response = new ApiResponse(json.getString("statuscode"), json.getString("status"),
                    json.has("balance") ? json.getString("balance") : null);
            rechargeListener.onRechargeResponse("RECHARGE", response.getMessage(), response);
            return;
        }
        notifyListener(json.getString("statuscode"), json.getString("status"));
    }

    @Override
    public void onResponse(String response) {
        try {
            onReply(new JSONObject(response));
        } catch (Exception ex) {
            // Unparseable bodies and missing statuscode or status keys all reach the listener as
            // one ERROR.
            notifyListener("ERROR", "Something wrong happening!!!");
            CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " " + response));
            if (AppConstants.DEBUG_LOGGING) {
                Log.e(logTag, ex.toString());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no network response, such as on a timeout or no connection, the code is 0 and the
        // last message is used.
        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        if (statusCode == 404) {
            notifyListener("ERROR", AppConstants.NOT_FOUND_MESSAGE);
        } else if (statusCode == 500) {
            notifyListener("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
        } else if (statusCode == 503) {
            notifyListener("ERROR", AppConstants.MAINTENANCE_MESSAGE);
        } else if (statusCode == 504) {
            notifyListener("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
        } else {
            notifyListener("ERROR", AppConstants.INTERNAL_SERVER_ERROR_MESSAGE);
        }
        CrashLogger.getInstance().recordException(new Exception(lastRequestInfo + " " + error.toString()));
    }

    /** Posts a recharge or bill payment; the reply carries the payment's status and balance. */
    public void postRequest(RechargeResponseListener responseListener, String url, Map<String, String> params) {
        // post() clears rechargeListener, so it must be set after post, never before.
        post(null, url, params);
        rechargeListener = responseListener;
    }

    public void post(ResponseListener responseListener, String url, Map<String, String> params) {
        // Each post replaces the listener, so a reply to an earlier post goes to the latest
        // caller.
        listener = responseListener;
        rechargeListener = null;
        Request<String> sr = new SessionStringRequest(dataStore, url, params, this, this);
        lastRequestInfo = url + params.toString();
        if (AppConstants.DEBUG_LOGGING) {
            Log.e(logTag, lastRequestInfo);
        }
        // The first attempt may take 300 000 ms. Volley adds timeout × 1.0 before the single
        // retry, so 600 000 ms, up to 15 minutes in all, and the server may receive the form
        // twice.
        sr.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(sr);
    }
}
