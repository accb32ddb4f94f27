package app.support;

/** Loads the data of a model. */
public interface ResourceLoader {
}
