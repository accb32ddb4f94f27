package app.support;

/** The settings a builder hands out; a new instance holds the defaults. */
public final class Settings {
}
