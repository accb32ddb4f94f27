/*
 * Groups three reflected Method handles, named getter, setter and reset, as one immutable value;
 * it neither checks nor invokes them.
 */
package app.support;

import java.lang.reflect.Method;

public final class MethodTriple {
    public final Method getterMethod;
    public final Method setterMethod;
    public final Method resetMethod;

    public MethodTriple(final Method getterMethod, final Method setterMethod, final Method resetMethod) {
        this.getterMethod = getterMethod;
        this.setterMethod = setterMethod;
        this.resetMethod = resetMethod;
    }
}
