package app.support;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * What the HTTP client needs from the platform: where callbacks run and how default interface
 * methods are called through a proxy.
 */
public class Platform {
    public final boolean hasJava8Types;

    public Platform(boolean hasJava8Types) {
        this.hasJava8Types = hasJava8Types;
    }

    /**
     * null: callbacks run on the thread that completes the call.
     */
    public Executor defaultCallbackExecutor() {
        return null;
    }

    /**
     * Runs the interface's default body on the proxy itself, without going back through the
     * proxy's handler.
     */
    public Object invokeDefaultMethod(Method method, Class declaringClass, Object proxy, Object... args)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        try {
            // Uses Lookup's private (Class, int) constructor. The -1 sets every access-mode bit,
            // so unreflectSpecial may call into the declaring interface.
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(declaringClass, -1)
                    .unreflectSpecial(method, declaringClass)
                    .bindTo(proxy)
                    .invokeWithArguments(args);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // The declared exceptions pass through unchanged.
            throw e;
        } catch (Throwable t) {
            // Anything else thrown by the handle call is wrapped.
            throw new InvocationTargetException(t);
        }
    }
}
