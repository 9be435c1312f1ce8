package com.jalvetor.zwy.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an int that the server may send as null, "" or a number in a string; those read as 0.
 */
public class IntTypeAdapter extends TypeAdapter<Number> {
    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // nextString also takes a bare number token, so 12 and "12" both arrive here as text.
        String value = in.nextString();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            // Parsed as a double, then cut toward zero: "3.9" gives 3 and "-2.5" gives -2.
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
