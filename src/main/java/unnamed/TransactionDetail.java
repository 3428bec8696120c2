package unnamed;

/**
 * A payment received against an outstanding entry.
 */
public class TransactionDetail {
    /**
     * Both fields hold the server's text as given, unparsed.
     */
    public String amount;
    public String timestamp;

    public String getAmount() {
        return amount;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
