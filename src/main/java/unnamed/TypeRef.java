/*
 * A root marker interface with no members; SimpleTypeRef extends it.
 */
package unnamed;

public interface TypeRef {
}
