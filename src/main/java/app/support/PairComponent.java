package app.support;

/** A component made of a dependency and the store it uses. */
public final class PairComponent {
    /**
     * Both parts are set once at construction and never replaced.
     */
    public final Dependency dependency;
    public final ConfigStore store;

    public PairComponent(Dependency dependency, ConfigStore store) {
        this.dependency = dependency;
        this.store = store;
    }
}
