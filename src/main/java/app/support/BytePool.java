package app.support;

/** A pool of reusable byte arrays. */
public interface BytePool {
    byte[] get(int size);

    void put(byte[] array);
}
