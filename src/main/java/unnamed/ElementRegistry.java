package unnamed;

public enum ElementRegistry implements RegistryElement {
    DEFAULT
}
