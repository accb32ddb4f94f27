package app.support;

/** Something a component is built on. */
public interface Dependency {
}
