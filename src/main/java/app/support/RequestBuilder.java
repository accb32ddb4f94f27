package app.support;

/**
 * Collects the parts of an HTTP request while the parameter handlers apply the call's arguments.
 */
public final class RequestBuilder {
    /**
     * Stays null until a parameter handler sets the body.
     */
    public RequestBody body;
}
