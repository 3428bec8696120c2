package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans of the list PlanActivity shows, one line each.
 */
public class PlanHolder {
    /**
     * Shared and mutable: each plan load clears and refills this one list.
     */
    public static List<String> sharedPlanList = new ArrayList<>();
}
