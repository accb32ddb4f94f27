package app.support;

/**
 * Turns one value into another, or null when there is nothing to give.
 */
public interface Mapper {
    /**
     * Null means there is no value, so callers must handle it.
     */
    Object mapToOptional(Object value);
}
