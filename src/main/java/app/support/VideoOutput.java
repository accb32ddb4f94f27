package app.support;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** A surface over a texture that players draw into; released by TaskRunner kind 28. */
public final class VideoOutput {
    /**
     * Copy-on-write, so the list can be walked while entries are added or removed.
     */
    public final CopyOnWriteArrayList<VideoListenerEntry> listeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture texture;
    public Surface surface;

    public VideoOutput(SurfaceTexture texture) {
        this.texture = texture;
        // The surface is made at once from texture, so the two start out paired.
        this.surface = new Surface(texture);
    }
}
