package app.support;

import com.google.gson.JsonIOException;

/**
 * Stands in for a type that cannot be built (0: an interface or abstract class, 1: a constructor
 * that could not be made accessible); building it throws with the stored message.
 */
public final class FailingConstructor implements InstanceConstructor {
    public final int kind;
    public final String message;

    public FailingConstructor(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public Object construct() {
        // Fails on every call, so the error shows only when an instance is actually needed.
        throw new JsonIOException(message);
    }
}
