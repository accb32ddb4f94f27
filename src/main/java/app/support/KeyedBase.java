package app.support;

/**
 * Base of the parsed JSON values; subclasses define equality by their content.
 */
public abstract class KeyedBase {
}
