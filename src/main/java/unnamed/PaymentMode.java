package unnamed;

/**
 * A way a payment can be made (cash, cheque, transfer): its id, its name, and the reference type
 * that decides which details the credit screen asks for.
 */
public class PaymentMode {
    public String id;
    public String name;
    public String type;

    /**
     * Returns only the name; id and type are read as fields.
     */
    public String getPaymentModeName() {
        return name;
    }
}
