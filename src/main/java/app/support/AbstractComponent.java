package app.support;

/**
 * Root of the component hierarchy.
 */
public abstract class AbstractComponent {
}
