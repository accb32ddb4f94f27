package app.support;

/** The player that sends a message. */
public interface Owner {
}
