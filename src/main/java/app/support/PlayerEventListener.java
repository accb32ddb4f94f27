/*
 * Adds no members to EventCallback; implementing it means implementing exactly that contract.
 */
package app.support;

public interface PlayerEventListener extends EventCallback {
}
