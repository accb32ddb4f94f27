/*
 * Exposes a single integer count from whatever object implements it.
 */
package app.support;

public interface Countable {
	int count();
}
