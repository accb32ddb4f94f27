package app.support;

/** A loader made by an {@link ObjectSupplier} for one kind of model. */
public interface ProcessorFactory {
}
