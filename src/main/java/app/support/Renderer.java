package app.support;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** A texture-backed video output shared by several players. */
public final class Renderer {
    /**
     * Copy-on-write lets players be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList<PlayerSlot> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;
}
