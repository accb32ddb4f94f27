package app.support;

/** A loader that hands its work to the wrapped factory. */
public final class WrappedFactory implements ProcessorFactory {
    public final InstanceConstructor factory;
    public final int kind;

    public WrappedFactory(InstanceConstructor factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }
}
