/*
 * Platform variant that delivers callbacks through a MainThreadExecutor and allows default
 * interface methods to be invoked only from API 26 on.
 */
package app.support;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public final class Java8Platform extends Platform {
    public Java8Platform(boolean enableDefaults) {
        super(enableDefaults);
    }

    @Override public final Executor defaultCallbackExecutor() {
        // Each call creates a new executor instead of reusing one.
        return new MainThreadExecutor();
    }

    @Override public final Object invokeDefaultMethod(Method method, Class declaringClass,
            Object proxy, Object... args) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {
        // Below API 26 the call fails with UnsupportedOperationException. From API 26 on it defers
        // to the superclass.
        if (Build.VERSION.SDK_INT < 26) {
            throw new UnsupportedOperationException(
                    "Calling default methods on API 24 and 25 is not supported");
        }
        return super.invokeDefaultMethod(method, declaringClass, proxy, args);
    }
}
