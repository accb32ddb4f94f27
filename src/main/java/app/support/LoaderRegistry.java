package app.support;

import java.util.ArrayList;
import java.util.List;

/** The loaders registered for a player. */
public final class LoaderRegistry {
    /**
     * Kept in registration order. ArrayList is not synchronized, so use it from one thread.
     */
    public final List<Object> loaders = new ArrayList<>();
}
