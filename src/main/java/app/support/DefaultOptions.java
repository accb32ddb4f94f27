/*
 * Holds one shared default Slot, built with the argument 6.
 */
package app.support;

public final class DefaultOptions {
  public static final Slot defaultValue = new Slot(6);
}
