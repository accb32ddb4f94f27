package app.support;

/** Holds the platform audio attributes built for playback. */
public interface AudioAttributesSource {
}
