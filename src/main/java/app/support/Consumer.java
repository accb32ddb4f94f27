package app.support;

/** Receives one value. */
public interface Consumer {
    /**
     * The value comes as Object, so receivers cast it themselves.
     */
    void accept(Object value);
}
