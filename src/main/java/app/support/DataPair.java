/*
 * Holder with two final fields that pairs a ResultCallback2 with a MetadataLoadCallback.
 */
package app.support;

public final class DataPair {
    public final ResultCallback2 name;
    public final MetadataLoadCallback value;

    public DataPair(ResultCallback2 name, MetadataLoadCallback value) {
        this.name = name;
        this.value = value;
    }
}
