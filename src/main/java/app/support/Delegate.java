package app.support;

/** Does the real work for a holder. */
public interface Delegate {
}
