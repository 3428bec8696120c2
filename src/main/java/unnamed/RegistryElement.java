package unnamed;

public interface RegistryElement {
}
