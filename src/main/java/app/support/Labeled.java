package app.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation carrying an optional name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Labeled {
    /**
     * May be omitted, in which case the empty string is used.
     */
    String value() default "";
}
