package app.support;

//BaseTrackRenderer
public abstract class BaseTrackRenderer extends BaseTrackRenderer2 {
}
