/*
 * Gives instances value equality: two wrappers are equal when their ObjectMaps are equal, and the
 * hash comes from the same map, so equals and hashCode agree.
 */
package app.support;

public final class EqualityWrapper extends KeyedBase {

    public final ObjectMap map;

    public EqualityWrapper() {
        SortKeyProvider sortKeyProvider = ObjectMap.defaultProvider;
        this.map = new ObjectMap(false);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof EqualityWrapper) && ((EqualityWrapper) obj).map.equals(this.map));
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
