/*
 * Chooses body converters by type. Request bodies of any RequestBody type share one converter.
 * Responses are matched as HttpBody (streaming or buffered, chosen by annotation), Void, or Unit,
 * and anything else gets null.
 */
package app.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ConverterFactory extends ConverterProvider {
    public boolean checkForUnitType;

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        // isAssignableFrom accepts RequestBody itself and any subtype of its raw class.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
            return PixKeyUtil.REQUEST_CONVERTER;
        }
        return null;
    }

    @Override
    public final BodyConverter responseBodyConverter(Type type, Annotation[] annotations, RetrofitInstance retrofit) {
        if (type == HttpBody.class) {
            // A StreamingBody annotation on the call selects the streaming converter; without it
            // the buffered one is used.
            if (Utils.hasAnnotation(annotations, StreamingBody.class)) {
                return ObjectFactory.KIND_2;
            } else {
                return Unit.INSTANCE_1;
            }
        } else if (type == Void.class) {
            return PixKeyUtil.VOID_CONVERTER;
        } else if (checkForUnitType) {
            // Referencing Unit.class can throw NoClassDefFoundError when that class cannot be
            // loaded. The flag is then cleared, so later calls skip the check and return null at
            // once.
            try {
                if (type == Unit.class) {
                    return Unit.INSTANCE_2;
                }
            } catch (NoClassDefFoundError e) {
                checkForUnitType = false;
            }
            return null;
        } else {
            return null;
        }
    }
}
