package app.support;

/** Something that loads and reports when playback can start. */
public interface LoadableSource {
}
