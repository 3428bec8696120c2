package unnamed;

import java.util.List;

/**
 * One operator group of the commission reply: its commissions, and one list of slabs in which
 * each commission's slabs follow the previous commission's.
 */
public class CommissionGroup {
    public String name;
    public String size;
    public List<Commission> commissions;
    /**
     * All commissions' slabs in order. With slab counts 2 and 3, the first owns slabs 0 to 1 and
     * the second 2 to 4.
     */
    public List<CommissionSlab> slabs;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    /**
     * Counts commissions, not slabs.
     */
    public int getItemCount() {
        return commissions.size();
    }

    public List<Commission> getCommissions() {
        return commissions;
    }

    /** A commission rate, as a percent or an amount, with its slab count. */
    public static class Commission {
        public String title;
        public boolean percent;
        public String value;
        public int slabcount;
        /**
         * Transient, so serializers that honour the modifier skip it, and it is never read from
         * the reply.
         */
        public transient List<CommissionSlab> slabs;

        public String getTitle() {
            return title;
        }

        public boolean isPercent() {
            return percent;
        }

        public String getValue() {
            return value;
        }

        public boolean hasSlabs() {
            // A count of zero or below means no slabs.
            return slabcount > 0;
        }

        public int getSlabCount() {
            return slabcount;
        }

        /** The slabs of the whole group; this commission's are its own range of them. */
        public List<CommissionSlab> getSlabs() {
            return slabs;
        }
    }

    /** The rate between two amounts. */
    public static class CommissionSlab {
        public boolean percent;
        public String from;
        public String to;
        /**
         * From, to and amount stay text as given; parse them before comparing amounts.
         */
        public String amount;

        public boolean isPercent() {
            return percent;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getAmount() {
            return amount;
        }
    }
}
