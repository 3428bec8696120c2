package unnamed;

/**
 * A member in an outstanding report: who, and what they still owe.
 */
public class MemberInfo {
    public String userid;
    public String name;
    /**
     * A String, shown unchanged after the rupee prefix in the list.
     */
    public String outstanding;

    public String getUserId() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getOutstanding() {
        return outstanding;
    }
}
