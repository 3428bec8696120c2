package unnamed;

/**
 * A bank account of the company that a payment request can name.
 */
public class BankItem {
    /**
     * getBankId returns this id for a bank whose shown name matches exactly.
     */
    public String id;
    public String name;

    public String getBankName() {
        return name;
    }
}
