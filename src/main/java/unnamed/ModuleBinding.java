/*
 * A final Binding built from a BindingOwner, holding no fields or methods of its own.
 */
package unnamed;

public final class ModuleBinding implements Binding {
    public ModuleBinding(BindingOwner owner) {
    }
}
