/*
 * Factory interface whose one method, create, returns an Object chosen by the implementer.
 */
package app.support;

public interface Provider {
    Object create();
}
