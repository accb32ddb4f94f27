package app.support;

import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Caches, per observer class, whether it has lifecycle-annotated methods and which event each one
 * handles.
 */
public final class ObserverClassInfo {
    public static final ObserverClassInfo instance = new ObserverClassInfo();

    public final HashMap hasLifecycleMethods = new HashMap();
    public final HashMap handlerMethods = new HashMap();

    /**
     * Looks only at the methods passed in. The results replace any earlier entry for cls.
     */
    public HashMap createInfo(Class<?> cls, Method[] methods) {
        HashMap handlers = new HashMap();
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            // Lets non-public handler methods be invoked reflectively later.
            method.setAccessible(true);
            handlers.put(method, annotation.value());
        }
        handlerMethods.put(cls, handlers);
        // An empty handler map gives false, so classes without annotated methods can be skipped.
        hasLifecycleMethods.put(cls, !handlers.isEmpty());
        return handlers;
    }
}
