package app.support;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GL view of a 360° video; holds the surface the players draw into and the players to hand a new
 * surface to.
 */
public class VideoSurfaceHost extends GLSurfaceView {
    /**
     * Posts to the main thread, since GLSurfaceView rendering runs on its own GL thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so it can be walked while players are added or removed.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    public VideoSurfaceHost(Context context) {
        super(context);
    }
}
