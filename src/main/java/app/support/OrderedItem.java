package app.support;

/**
 * An element that carries its own sort position.
 */
public final class OrderedItem {
    /**
     * Sort key; this class never compares the value itself.
     */
    public final int order;
    public final Object value;

    public OrderedItem(int order, Object value) {
        this.order = order;
        this.value = value;
    }
}
