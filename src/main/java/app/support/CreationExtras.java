/*
 * Passes an initial capacity straight to DefaultFactoryHolder and adds nothing of its own.
 */
package app.support;

public final class CreationExtras extends DefaultFactoryHolder {
  
  public CreationExtras(int initialCapacity) {
    super(initialCapacity);
  }

}
