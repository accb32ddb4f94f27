/*
 * Declares one abstract execute step for subclasses to implement.
 */
package app.support;

public abstract class Task {
  public abstract void execute();
}
