package app.support;

/**
 * A Source whose whole remaining content can be moved into a Buffer.
 */
public interface ByteSource extends Source {
    long readAll(Buffer sink);
}
