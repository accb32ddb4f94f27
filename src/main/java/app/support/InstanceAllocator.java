package app.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Makes an instance of a class without running any constructor (sun.misc.Unsafe). */
public final class InstanceAllocator {
    public static final InstanceAllocator INSTANCE = new InstanceAllocator();

    /**
     * Fields keep their default values (null, 0, false) because no constructor or field
     * initializer runs. Reflection failures reach the caller.
     */
    public Object newInstance(Class<?> type) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
        return allocate.invoke(unsafe, type);
    }
}
