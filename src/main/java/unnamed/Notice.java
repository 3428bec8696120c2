package unnamed;

/**
 * A notice from the login reply; its type "0" to "3" picks the colour it is shown in.
 */
public class Notice {
    public String message;
    /**
     * Kept as text, so compare with equals, e.g. "2", not numerically.
     */
    public String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
