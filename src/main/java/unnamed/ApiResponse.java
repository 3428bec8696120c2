package unnamed;

/**
 * The server's answer to a payment: its status (SUCCESS, PENDING or FAILED), the message to show
 * and the wallet balance after it. Session updates pass none.
 */
public class ApiResponse {
    public String status;
    public String message;
    public String balance;

    /**
     * Stores the three values as given, with no checks, so any of them may be null or empty; the
     * balance stays text.
     */
    public ApiResponse(String status, String message, String balance) {
        this.status = status;
        this.message = message;
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }
}
