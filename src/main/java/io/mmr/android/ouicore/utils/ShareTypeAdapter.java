/*
 * Converts ShareType to and from JSON for Gson, keeping the ordinal form that shared messages
 * store.
 */
package io.mmr.android.ouicore.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a ShareType as its ordinal. Reads an ordinal or a constant's name; anything else, or an
 * ordinal out of range, reads as null.
 */
public class ShareTypeAdapter extends TypeAdapter<ShareType> {

    @Override
    public void write(JsonWriter out, ShareType value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // For example, QuickMessage is written as the number 18.
            out.value(value.ordinal());
        }
    }

    @Override
    public ShareType read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            int ordinal = in.nextInt();
            ShareType[] values = ShareType.values();
            // With 28 constants, 28 or -1 reads as null rather than throwing.
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
        }
        if (token == JsonToken.STRING) {
            String text = in.nextString();
            for (ShareType type : ShareType.values()) {
                // A string may hold either the name or the ordinal's digits, so "QuickMessage" and
                // "18" both read as QuickMessage.
                if (type.name().equals(text) || String.valueOf(type.ordinal()).equals(text)) {
                    return type;
                }
            }
            return null;
        }
        // Other tokens, such as objects or booleans, are consumed whole so that the reader stays
        // on the next value.
        in.skipValue();
        return null;
    }
}
