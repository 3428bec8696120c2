/*
 * A marker interface that declares no members.
 */
package unnamed;

public interface TypeCheckOption {
}
