package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue that every request client of the app adds to. It is built on
 * the application context, so the queue outlives the screen that first asked for it.
 */
public class NetworkClient {
    public static NetworkClient instance;
    public RequestQueue queue;

    public NetworkClient(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads asking at once cannot build two queues; later callers' contexts
     * are ignored.
     */
    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    public RequestQueue getQueue() {
        return queue;
    }
}
