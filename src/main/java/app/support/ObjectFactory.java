package app.support;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One class for several small roles, chosen by kind: 2 is the converter of a streamed response
 * body (the body is handed over unread), 3 the context key of the continuation interceptor,
 * 17, 18 and 19 construct an empty queue, concurrent map and string-keyed map for JSON
 * collections; 13 and 22 are handed to factories that only keep them.
 */
public final class ObjectFactory implements BodyConverter, ContextKey, InstanceConstructor {
    /**
     * Shared instances for the two kinds used through constants.
     */
    public static final ObjectFactory KIND_2 = new ObjectFactory(2);
    public static final ObjectFactory KIND_3 = new ObjectFactory(3);

    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object value) {
        switch (kind) {
            case 2:
                // The body is handed back as is, unread.
                return value;
            default:
                // Every kind but 2 throws here.
                throw new UnsupportedOperationException("kind " + kind + " converts nothing");
        }
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 17:
                return new ArrayDeque<>();
            case 18:
                return new ConcurrentHashMap<>();
            case 19:
                // Gson's LinkedTreeMap iterates in insertion order and needs comparable keys, such
                // as JSON member names.
                return new LinkedTreeMap<>();
            default:
                // All other kinds, including 2, 3, 13 and 22, throw here.
                throw new UnsupportedOperationException("kind " + kind + " constructs nothing");
        }
    }
}
