package unnamed;

public abstract class ClassTypeBase<T> {
    public final Class<T> handledType;

    public ClassTypeBase(Class<T> handledType) {
        this.handledType = handledType;
    }
}
