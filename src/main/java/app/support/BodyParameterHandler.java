/*
 * Parameter handler that turns one method argument into the request body by running it through a
 * BodyConverter and storing the result on the RequestBuilder.
 */
package app.support;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends ParameterHandler {
    public final Method method;
    public final int paramIndex;
    public final BodyConverter converter;

    public BodyParameterHandler(Method method, int paramIndex, BodyConverter converter) {
        this.method = method;
        this.paramIndex = paramIndex;
        this.converter = converter;
    }

    @Override
    public final void apply(RequestBuilder builder, Object value) {
        // Null is rejected with a parameter error naming the method and argument index. An
        // IOException from the converter is rethrown the same way, with the exception attached as
        // the cause.
        if (value != null) {
            try {
                builder.body = (RequestBody) this.converter.convert(value);
            } catch (IOException e) {
                throw CoroutineUtils.parameterErrorWithCause(this.method, e, this.paramIndex, "Unable to convert " + value + " to RequestBody");
            }
        } else {
            throw CoroutineUtils.parameterError(this.method, this.paramIndex, "Body parameter value must not be null.");
        }
    }
}
