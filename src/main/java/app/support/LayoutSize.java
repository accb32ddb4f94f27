/*
 * Mutable holder for a width, a height and a layout weight, with no behaviour of its own.
 */
package app.support;

public final class LayoutSize {
  public int width;
  public int height;
  public float weight;
}
