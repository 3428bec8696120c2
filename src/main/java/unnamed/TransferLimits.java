package unnamed;

/**
 * The smallest amount a transfer may send, as the server's recipient list gave it.
 */
public class TransferLimits {
    /**
     * A shared, non-final default: amount "0" with an empty message. Any caller can replace it.
     */
    public static TransferLimits minimum = new TransferLimits("0", "");
    public String amount;
    public String message;

    public TransferLimits(String amount, String message) {
        this.amount = amount;
        this.message = message;
    }

    public String getMinimum() {
        return amount;
    }

    public String getMinimumMessage() {
        return message;
    }
}
