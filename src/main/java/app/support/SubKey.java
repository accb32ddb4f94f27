package app.support;

import kotlin.jvm.functions.Function1;

/**
 * Key of an element subtype: matches elements stored under baseKey, and safeCast returns the
 * element when it is of the subtype, else null.
 */
public final class SubKey implements ContextKey {
    public final ContextKey baseKey;
    public final Function1 safeCast;

    /**
     * Both arguments are kept as given; neither is checked for null.
     */
    public SubKey(ContextKey baseKey, Function1 safeCast) {
        this.baseKey = baseKey;
        this.safeCast = safeCast;
    }
}
