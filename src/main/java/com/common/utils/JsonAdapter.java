/*
 * Converts JSON to and from objects through Gson's adapter interfaces: reading turns an
 * empty-string primitive into null and passes everything else to a plain Gson, while writing emits
 * the object's text form.
 */
package com.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class JsonAdapter<T> implements JsonDeserializer<T>, JsonSerializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        try {
            //trans "" to null
            Log.e("hpt",
                    String.valueOf("json : " + json.toString() + " -- typeOfT " + (Class.forName(typeOfT.getClass().getName()) instanceof Serializable)));
            // The instanceof test checks a Class object, which implements Serializable, so any
            // primitive whose text is empty, such as "", comes back as null.
            if (json.isJsonPrimitive() && json.getAsString().isEmpty() && (Class.forName(typeOfT.getClass().getName())instanceof Serializable)) {
                return null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A fresh Gson has no adapters registered, so this decode does not loop back into this
        // class.
        return new Gson().fromJson(json, typeOfT);
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc,
            JsonSerializationContext context) {
        // Numbers and all other types are written as JSON strings of their toString() text.
        return new JsonPrimitive(src.toString());
    }
}
