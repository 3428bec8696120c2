/*
 * A shared ValueProvider, reached through INSTANCE, whose provide calls Instances.create on every
 * call.
 */
package unnamed;

public final class SingletonSupplier implements ValueProvider {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    @Override
    public final Object provide() {
        return Instances.create();
    }
}
