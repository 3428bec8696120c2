package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service: breadcrumbs and caught exceptions go to the device
 * log instead of a remote crash console.
 */
public class CrashLogger {
    public static final String logTag = "CrashLogger";
    public static CrashLogger instance;

    /**
     * Synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized CrashLogger getInstance() {
        if (instance == null) {
            instance = new CrashLogger();
        }
        return instance;
    }

    public void log(String message) {
        Log.i(logTag, message);
    }

    public void recordException(Throwable throwable) {
        // Logged at error level with its stack trace; the exception is not rethrown, so the app
        // keeps running.
        Log.e(logTag, "Non-fatal exception", throwable);
    }
}
