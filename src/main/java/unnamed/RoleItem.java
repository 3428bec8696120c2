package unnamed;

/**
 * A role a new downline user can have: the code the server takes and the name shown.
 */
public class RoleItem {
    /**
     * code goes to the server; name is only shown to the user.
     */
    public String code;
    public String name;

    public RoleItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
