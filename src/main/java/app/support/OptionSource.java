package app.support;

/** Supplies options to a component. */
public interface OptionSource {
}
