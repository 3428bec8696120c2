package unnamed;

import android.content.Context;

/**
 * Empties the cache of the app's request queue, so that no reply from before a transfer is reused.
 */
public class CacheManager {
    public static CacheManager instance;
    public Context context;

    public CacheManager(Context context) {
        // Keeps the application context, not the caller's, so the shared instance never holds a
        // screen alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context makes the one instance; later contexts are ignored.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public void clear() {
        NetworkClient.getInstance(context).getQueue().getCache().clear();
    }
}
