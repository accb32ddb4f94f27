/*
 * Holds a value that a DialogProducer computes on the first getValue call. Double-checked locking
 * on a volatile field lets concurrent callers share one result, and toString never triggers the
 * computation.
 */
package app.support;

import java.io.Serializable;

public final class LazyList implements Serializable {
    public volatile Object value;
    public DialogProducer initializer;
    public final Object lock;

    public LazyList(final DialogProducer initializer) {
        super();
        this.initializer = initializer;
        // Marker.UNINITIALIZED is the sentinel that tells "not yet computed" apart from a computed
        // null.
        this.value = Marker.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public final String toString() {
        Object value;
        if (this.value != Marker.UNINITIALIZED) {
            value = this.getValue();
        }
        else {
            value = "Lazy value not initialized yet.";
        }
        return String.valueOf(value);
    }

    public final Object getValue() {
        final Object value = this.value;
        final Marker uninitialized = Marker.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        synchronized (this.lock) {
            Object o;
            if ((o = this.value) == uninitialized) {
                final DialogProducer initializer = this.initializer;
                initializer.getClass();
                o = initializer.invoke();
                this.value = o;
                // Clearing the producer after the value is stored lets whatever it references be
                // released; a later call never needs it.
                this.initializer = null;
            }
            return o;
        }
    }
}
