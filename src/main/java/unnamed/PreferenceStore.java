package unnamed;

/**
 * Declares one update callback that takes three strings.
 */
public interface PreferenceStore {
    void update(String first, String second, String third);
}
