/*
 * Hands out a new, distinct plain Object on every call to create.
 */
package unnamed;

public final class Instances {
    public static Object create() {
        return new Object();
    }
}
