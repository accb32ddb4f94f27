package app.support;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects request headers by name. */
public final class HeadersBuilder {
    public final Map<String, Object> headers = new LinkedHashMap<>();

    public HeadersBuilder addHeader(String name, Object value) {
        // A repeated name replaces the earlier value but keeps its first position.
        headers.put(name, value);
        return this;
    }
}
