package app.support;

import android.content.Context;

import java.io.IOException;

/**
 * A resource that is loaded, may fail with IOException, and is later released. type says what
 * kind of data it gives (0 asset file descriptor, 1 drawable, else a raw stream) and context is
 * where it is loaded from.
 */
public abstract class ResourceSource {
    public final Context context;
    public final int type;

    protected ResourceSource(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public abstract void load() throws IOException;

    public abstract void release();
}
