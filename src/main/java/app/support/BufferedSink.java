package app.support;

/**
 * A sink whose writes go through its buffer.
 */
public interface BufferedSink {
    Buffer buffer();
}
