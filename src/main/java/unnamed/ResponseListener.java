package unnamed;

/**
 * Told the outcome of a request: a result code such as "SUCCESS", "FAILED" or "ERROR" and the
 * server's message.
 */
public interface ResponseListener {
    /**
     * Codes are plain strings; compare them with equals, not ==.
     */
    void onResult(String code, String message);
}
