/*
 * Wraps one Class object in a public field that is set once.
 */
package app.support;

public final class ClassReference {
  public final Class referencedClass;

  
  public ClassReference(Class referencedClass) {
    this.referencedClass = referencedClass;
  }

}
