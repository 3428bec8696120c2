package unnamed;

/**
 * A reply passed along with a session update; the app's senders pass none.
 */
public class ApiResponse {
}
