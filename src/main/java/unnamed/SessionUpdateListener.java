package unnamed;

/**
 * Told that the stored session (balance, profile) changed, so a screen can redraw from it.
 */
public interface SessionUpdateListener {
    /**
     * Read current values from session here, not from copies taken earlier.
     */
    void onSessionUpdated(SessionPrefs session, ApiResponse response, String transId, String url);
}
