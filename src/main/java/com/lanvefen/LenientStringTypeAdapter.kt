package com.lanvefen

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a string, number or boolean as its text, so ids sent as 5 or "5" both become "5". JSON
 * null stays null.
 */
class LenientStringTypeAdapter : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                // The null must be consumed here, or the reader would stay on it.
                reader.nextNull()
                null
            }
            // nextString refuses a boolean token, so booleans are read with nextBoolean and become
            // "true" or "false".
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            // nextString returns a number's literal text, e.g. 12 stays "12", not "12.0".
            else -> reader.nextString()
        }
    }
}
