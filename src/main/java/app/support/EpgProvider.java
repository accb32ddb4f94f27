package app.support;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback, e.g. (stream id, response listener) for a channel row's short EPG, or
 * (scope, continuation) for a coroutine body.
 */
public interface EpgProvider extends Function2<Object, Object, Object> {
    /**
     * The meaning of each argument depends on the caller.
     */
    @Override
    Object invoke(Object first, Object second);
}
