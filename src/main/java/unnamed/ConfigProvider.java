/*
 * Declares one method that returns a Config object.
 */
package unnamed;

public interface ConfigProvider {
    public Config getConfig();
}
