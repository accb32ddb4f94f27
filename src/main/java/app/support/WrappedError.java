/*
 * Unchecked Error carrying a message and the Throwable that caused it.
 */
package app.support;

public final class WrappedError extends Error {
    public WrappedError(String str, Throwable th) {
        super(str, th);
    }
}
