/*
 * Abstract typed wrapper that passes a Class to ClassTypeBase. The two-argument form casts a
 * wildcard Class unchecked.
 */
package unnamed;

public abstract class ClassBackedType<T> extends ClassTypeBase<T> {
    public ClassBackedType(Class<T> cls) {
        super(cls);
    }

    public ClassBackedType(Class<?> cls, boolean isAbstract) {
        super((Class<T>) cls);
    }
}
