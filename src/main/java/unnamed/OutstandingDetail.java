/*
 * A plain holder for one given amount and its repayments. Amounts, remarks and note counts are
 * kept as strings as received, while the three counters are ints. Every field is public and also
 * readable through a matching getter. Nothing here converts, validates or totals the values, so
 * callers parse the strings themselves.
 */
package unnamed;

import java.util.List;

/**
 * One amount given to a member: what is still pending and received, the notes it was paid in
 * (each note count empty when none), and the payments received against it.
 */
public class OutstandingDetail {
    /**
     * The fields from twoThousand through one hold a count for each note or coin value, in falling
     * order of value.
     */
    public String amountGiven, amountPending, amountReceived, remarks, twoThousand, oneThousand, fiveHundred, twoHundred, oneHundred, fifty, twenty, ten, five, two, one, timestamp, tranId;
    public int pendingCount, collectableAmount, rowCount;
    /**
     * getReceivedEntries returns this same list, so changes a caller makes to it show up here, and
     * it stays null until something assigns it.
     */
    public List<TransactionDetail> receivedEntries;

    public String getAmountGiven() {
        return amountGiven;
    }

    public String getAmountPending() {
        return amountPending;
    }

    public String getAmountReceived() {
        return amountReceived;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTwoThousand() {
        return twoThousand;
    }

    public String getOneThousand() {
        return oneThousand;
    }

    public String getFiveHundred() {
        return fiveHundred;
    }

    public String getTwoHundred() {
        return twoHundred;
    }

    public String getOneHundred() {
        return oneHundred;
    }

    public String getFifty() {
        return fifty;
    }

    public String getTwenty() {
        return twenty;
    }

    public String getTen() {
        return ten;
    }

    public String getFive() {
        return five;
    }

    public String getTwo() {
        return two;
    }

    public String getOne() {
        return one;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTranId() {
        return tranId;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getCollectableAmount() {
        return collectableAmount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public List<TransactionDetail> getReceivedEntries() {
        return receivedEntries;
    }
}
