package app.support;

public interface Adapter {
    /**
     * Builds an adapter holder from an int, a config and an int array.
     */
    AdapterHolder createAdapter(int i, Config config, int[] values);
}
