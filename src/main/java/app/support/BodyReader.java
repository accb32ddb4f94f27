package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/** Reads a response body's bytes as characters in the given charset. */
public final class BodyReader extends Reader {
    private final Reader delegate;

    public BodyReader(Source source, Charset charset) {
        InputStream in = new InputStream() {
            private final Buffer buffer = new Buffer();

            @Override
            public int read() {
                if (buffer.size == 0 && source.read(buffer, 8192) == -1) {
                    return -1;
                }
                return buffer.readByte() & 0xFF;
            }

            @Override
            public void close() {
                source.close();
            }
        };
        this.delegate = new InputStreamReader(in, charset);
    }

    @Override
    public int read(char[] chars, int offset, int length) throws IOException {
        return delegate.read(chars, offset, length);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
