package unnamed;

/**
 * A kind of plan list in PlanActivity's spinner: its label and icon.
 */
public class PlanItem {
    public String name;
    /**
     * A drawable resource id drawn left of the label; 0 shows no icon.
     */
    public int iconRes;

    public PlanItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }
}
