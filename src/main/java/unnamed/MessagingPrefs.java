/*
 * Stores a single boolean flag in the "com.google.firebase.messaging" shared preferences file,
 * opened in private mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class MessagingPrefs {
    public static SharedPreferences getPrefs(Context context) {
        // The application context is preferred; the given context is used only when
        // getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }

        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static void setProxyNotificationInitialized(Context context, boolean initialized) {
        android.content.SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("proxy_notification_initialized", initialized);
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        editor.apply();
    }

    public static boolean isProxyNotificationInitialized(Context context) {
        // Returns false until the flag has been set.
        return getPrefs(context).getBoolean("proxy_notification_initialized", false);
    }
}
