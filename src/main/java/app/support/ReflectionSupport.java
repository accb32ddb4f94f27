package app.support;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.List;

/** Reflection helpers for building objects from JSON. */
public final class ReflectionSupport {
    /** Record support; none on this platform. */
    public static ListChecks accessor;

    private ReflectionSupport() {
    }

    /** "com.example.Foo(int, java.lang.String)". */
    public static String describeConstructor(Constructor<?> constructor) {
        // Uses binary names, so a nested type shows as Outer$Inner.
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(parameters[i].getName());
        }
        return sb.append(')').toString();
    }

    /**
     * Applies the access filters to the type: each filter is a class name prefix (for example
     * "android.") whose types must not be built by reflection. No filters allow every type.
     */
    public static void checkAccess(List filters, Class<?> type) {
        for (Object filter : filters) {
            // Only non-public types under a filtered prefix are blocked, and public ones pass even
            // on a match. A null filter becomes the prefix "null".
            if (type.getName().startsWith(String.valueOf(filter)) && !Modifier.isPublic(type.getModifiers())) {
                throw new IllegalStateException("Reflective access to " + type.getName() + " is blocked by the access filter " + filter);
            }
        }
    }
}
