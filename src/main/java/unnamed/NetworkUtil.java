package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static class ConnectionChecker {
        /** True when the device has a connected network, so a request can be sent. */
        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active; that counts as not connected.
            NetworkInfo network = manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }
    }
}
