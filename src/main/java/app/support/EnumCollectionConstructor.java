package app.support;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Builds an empty EnumSet (kind 2) or EnumMap (kind 3) for the enum named in the type. */
public final class EnumCollectionConstructor implements InstanceConstructor {
    public final int kind;
    public final Type type;

    public EnumCollectionConstructor(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        // Any kind other than 2 is built as an EnumMap.
        String what = kind == 2 ? "EnumSet" : "EnumMap";
        if (type instanceof ParameterizedType) {
            // The first type argument names the enum; for EnumMap<Color, String> it is Color.
            Type enumType = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A wildcard or type variable is not a Class, so it falls through to the exception
            // below.
            if (enumType instanceof Class) {
                return kind == 2 ? EnumSet.noneOf((Class) enumType) : new EnumMap((Class) enumType);
            }
        }
        throw new JsonIOException("Invalid " + what + " type: " + type);
    }
}
