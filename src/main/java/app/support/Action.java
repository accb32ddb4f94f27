/*
 * Single-method callback contract: implementers run their work when execute is called.
 */
package app.support;

public interface Action {
	void execute();
}
