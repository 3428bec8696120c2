package unnamed;

/**
 * Totals of an outstanding report: given, received back, and still outstanding.
 */
public class OutstandingTotal {
    public String totalgiven;
    public String totalreceived;
    /**
     * All three totals are Strings; none is computed here from the others.
     */
    public String totaloutstanding;

    public String getTotalGiven() {
        return totalgiven;
    }

    public String getTotalReceived() {
        return totalreceived;
    }

    public String getTotalOutstanding() {
        return totaloutstanding;
    }
}
