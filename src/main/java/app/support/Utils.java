package app.support;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers of the HTTP client and theme lookups of the widgets.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The class a type stands for, e.g. List for List&lt;String&gt;.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array yields the array class, e.g. List<String>[] gives List[].
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable becomes Object here, whatever its declared bound.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound counts; for ? super X the upper bound is Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }

    public static boolean hasAnnotation(Annotation[] annotations, Class<? extends Annotation> cls) {
        // isInstance also matches subtypes of cls; an empty array returns false.
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The integer the theme gives attr, else defaultDuration.
     */
    public static int resolveDuration(Context context, int attr, int defaultDuration) {
        TypedValue value = new TypedValue();
        // Only integer-typed values count; a dimension or string falls back to defaultDuration.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultDuration;
    }

    /**
     * The interpolator the theme gives attr: an interpolator resource or a
     * "cubic-bezier(x1, y1, x2, y2)" string; else defaultInterpolator.
     */
    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultInterpolator;
        }
        if (value.type == TypedValue.TYPE_STRING) {
            // trim allows leading and trailing spaces around the string.
            String text = String.valueOf(value.string).trim();
            if (text.startsWith("cubic-bezier(") && text.endsWith(")")) {
                // 13 is the length of "cubic-bezier("; the closing parenthesis is cut off as well.
                String[] parts = text.substring(13, text.length() - 1).split(",");
                if (parts.length == 4) {
                    // Each part must parse as a float; otherwise parseFloat throws
                    // NumberFormatException.
                    return new PathInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()), Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
                }
            }
            // Any other string, or a count other than four values, gets the default.
            return defaultInterpolator;
        }
        // Non-string values load as an interpolator resource when they carry one.
        if (value.resourceId != 0) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return defaultInterpolator;
    }
}
