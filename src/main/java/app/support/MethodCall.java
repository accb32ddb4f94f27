/*
 * Pairs a reflected Method with an unmodifiable view of a parameter list, and prints them as the
 * declaring class name, the method name followed by "()", then the list.
 */
package app.support;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodCall {
    public final Method method;
    public final List siblings;

    public MethodCall(Method method, ArrayList parameters) {
        this.method = method;
        this.siblings = Collections.unmodifiableList(parameters);
    }

    @Override
    public final String toString() {
        return String.format("%s.%s() %s", this.method.getDeclaringClass().getName(), this.method.getName(), this.siblings);
    }
}
