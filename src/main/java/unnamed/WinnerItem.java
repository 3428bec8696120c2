package unnamed;

/**
 * A winner of a sales contest: the retailer, the prize and the contest period.
 */
public class WinnerItem {
    public String name;
    public String prize;
    /**
     * Winners with an equal period share one header in WinnerListAdapter.
     */
    public String period;
}
