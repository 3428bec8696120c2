package unnamed;

/**
 * A bank account that money is sent to: an iPay beneficiary of the sender, or an Eko recipient,
 * whose customer code the transfer also names.
 */
public class Beneficiary {
    public String id;
    public String nickname;
    /**
     * Kept as text, so compare it with "1" rather than parsing it.
     */
    public String active;
    public String bank;
    public String ifsc;
    public String account;
    /**
     * Customer code of an Eko recipient, with no getter; HomeFragment reads it directly and passes
     * it to the transfer screen.
     */
    public String code;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /** "1" once the beneficiary has been validated. */
    public String getActiveStatus() {
        return active;
    }

    public String getBankName() {
        return bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountNumber() {
        return account;
    }
}
