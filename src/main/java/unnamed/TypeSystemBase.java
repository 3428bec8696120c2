/*
 * Declares three operations: test and change the nullable mark of a SimpleTypeRef, and get one
 * from a TypeRef.
 */
package unnamed;

public interface TypeSystemBase {
    boolean isMarkedNullable(SimpleTypeRef type);

    SimpleTypeRef asSimpleType(TypeRef type);

    SimpleTypeRef withNullability(SimpleTypeRef type, boolean nullable);
}
