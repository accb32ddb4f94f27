package app.support;

/** A source of input a component reads from. */
public interface InputSource {
}
