package a2;

/** The type whose name the repository is registered under in the ServiceLocator. */
public interface AppRepositoryKey {
}
