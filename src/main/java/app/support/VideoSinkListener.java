package app.support;

/** Told about the video output: the first frame is ready, or the surface must be set again. */
public interface VideoSinkListener {
    void onRenderReady();

    void reloadSurface();
}
