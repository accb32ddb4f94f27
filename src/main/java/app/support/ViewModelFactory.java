package app.support;

/**
 * Makes view models, optionally with creation extras.
 */
public interface ViewModelFactory {
    ViewModel create(Class cls);

    /**
     * The default ignores extras; override it when creation needs them.
     */
    default ViewModel createWithExtras(Class cls, MutableCreationExtras extras) {
        return create(cls);
    }
}
