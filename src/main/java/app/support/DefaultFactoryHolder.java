package app.support;

import java.util.LinkedHashMap;

/**
 * Base of holders of defaults: extra values keyed for factories, and for stream payload readers
 * the sink their samples go to.
 */
public abstract class DefaultFactoryHolder {
    public final LinkedHashMap<Object, Object> defaults;
    public final SampleSink output;

    protected DefaultFactoryHolder(int initialCapacity) {
        this.defaults = new LinkedHashMap<>(initialCapacity);
        // Factory holders have no sink, so output is null for them.
        this.output = null;
    }

    protected DefaultFactoryHolder(SampleSink output) {
        // Readers start with a map of default capacity.
        this.defaults = new LinkedHashMap<>();
        this.output = output;
    }
}
