package unnamed;

/**
 * A commission package a new downline user can be put on.
 */
public class PackageItem {
    /**
     * Both id and name are Strings; nothing here checks they are set.
     */
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
