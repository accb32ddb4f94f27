package app.support;

/** The companion object of a screen class; callers only touch it to load the class. */
public final class ActivityCompanion {
}
