package com.lanvefen

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Like LenientStringTypeAdapter, for non-null fields: a JSON null is read as "".
 */
class LenientNonNullStringTypeAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    /**
     * Never returns null, unlike LenientStringTypeAdapter: a JSON null is consumed and read as "",
     * so non-null Kotlin fields stay filled.
     */
    override fun read(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            else -> reader.nextString()
        }
    }
}
