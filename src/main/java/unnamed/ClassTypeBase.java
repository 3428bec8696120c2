package unnamed;

/**
 * Generic only so subclasses name the type they handle; the base holds no state.
 */
public abstract class ClassTypeBase<T> {
    /** The handled type is accepted and not kept. */
    public ClassTypeBase(Class<T> handledType) {
    }
}
