package app.support;

/**
 * Key of an image-loading option, with the value used when the option is not set. Keys are equal
 * when their names are.
 */
public final class OptionKey {
    public final Object defaultValue;
    public final String key;

    public OptionKey(Object defaultValue, String key) {
        this.defaultValue = defaultValue;
        this.key = key;
    }

    public static OptionKey create(Object defaultValue, String key) {
        return new OptionKey(defaultValue, key);
    }

    @Override
    public boolean equals(Object o) {
        // Only the name decides equality and hashing; two keys with one name but different
        // defaults are the same map key.
        return o instanceof OptionKey && key.equals(((OptionKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
