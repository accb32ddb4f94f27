package app.support;

import java.io.IOException;

/**
 * A resource that is loaded, may fail with IOException, and is later released.
 */
public interface ResourceSource {
    void load() throws IOException;

    void release();
}
