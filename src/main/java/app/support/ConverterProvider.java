package app.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Gives the converter for a type, or null when it does not handle that type.
 */
public abstract class ConverterProvider {
    /**
     * Both defaults return null, so a subclass overrides only the direction it can handle.
     */
    public BodyConverter requestBodyConverter(Type type) {
        return null;
    }

    public BodyConverter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
        return null;
    }
}
