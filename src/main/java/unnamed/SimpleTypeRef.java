/*
 * A marker subtype of TypeRef that declares no members.
 */
package unnamed;

public interface SimpleTypeRef extends TypeRef {
}
