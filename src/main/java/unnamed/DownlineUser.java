package unnamed;

/**
 * A user under the signed-in one, as the downline list names them.
 */
public class DownlineUser {
    /**
     * The username is what the session stores for the chosen user; name is only shown.
     */
    public String username;
    public String name;

    public String getUsername() {
        return username;
    }
}
