/*
 * Declares a single reset callback that takes three strings.
 */
package unnamed;

public interface NavigationHelper {
    void reset(String first, String second, String third);
}
