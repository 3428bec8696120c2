package unnamed;

/**
 * An operator the server offers for a service type, such as a landline or water board.
 */
public class OperatorItem {
    public String type;
    public String code;
    public String name;
    /**
     * A String, unlike PlanItem's icon, which is a resource id.
     */
    public String icon;
}
