package app.support;

import java.util.HashMap;

/** Animation to the uptime (ms) before which it must not step. */
public final class AnimationMap extends HashMap<Object, Object> {
}
