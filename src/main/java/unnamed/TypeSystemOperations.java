/*
 * Defines type-system queries over handles and type references: describing, resolving, checking,
 * converting and classifying them. DefaultImpls holds static fallback bodies that take the context
 * explicitly.
 */
package unnamed;

public interface TypeSystemOperations extends TypeSystemBase {
    TypeHandleInfo describe(TypeHandle handle);

    boolean matches(TypeRef type, TypeCheckOption option);

    boolean accepts(TypeRef type);

    LinkedType linkedType(TypeHandle handle);

    boolean isValid(TypeHandle handle);

    TypeHandleInfo resolve(TypeHandle handle);

    TypeRef transform(TypeRef type);

    TypeRef normalize(TypeRef type);

    boolean isResolved(TypeHandle handle);

    TypeRef toTypeRef(LinkedType linkedType);

    TypeHandleKind kindOf(TypeHandle handle);

    final class DefaultImpls {
        /**
         * True only for a SimpleTypeRef that the context reports as nullable; any other kind of
         * type gives false.
         */
        public static boolean isMarkedNullable(TypeSystemOperations context, TypeRef type) {
            return (type instanceof SimpleTypeRef) && context.isMarkedNullable((SimpleTypeRef) type);
        }

        /**
         * Returns the input unchanged when it has no simple form or when withNullability yields
         * null.
         */
        public static TypeRef makeNullable(TypeSystemOperations context, TypeRef type) {
            SimpleTypeRef simpleType = context.asSimpleType(type);
            if (simpleType != null) {
                SimpleTypeRef nullable = context.withNullability(simpleType, true);
                return nullable != null ? nullable : type;
            }
            return type;
        }
    }
}
