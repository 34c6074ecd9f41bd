/*
 * Converts between JSON text and Java values. org.json parses text into nested Map and List trees
 * or flat string maps, and a shared Gson instance serializes objects and reads typed objects and
 * lists. The map converters recurse through toMap and toList, so arrays at any depth become Lists
 * and objects become Maps. The Gson helpers fall back to "{}", "[]" or null on failure, but
 * jsonToList lets parse errors through.
 */
package com.teltaria.sendman.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Null or empty text returns null rather than an empty map. Text that is not a JSON object
     * throws JSONException.
     */
    public static Map<String, Object> jsonToMap(@NonNull String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        return jsonToMap(jsonObject);
    }

    /**
     * Produces a flat map whose values are all strings. Nested structures are not expanded.
     */
    public static Map<String, String> jsonToMapStr(@NonNull String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        return jsonToMapStr(jsonObject);
    }

    public static Map<String, String> jsonToMapStr(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<>();

        // The JSONObject.NULL sentinel yields an empty map instead of a conversion.
        if (json != JSONObject.NULL) {
            map = toMapStr(json);
        }
        return map;
    }

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        // The same sentinel check as jsonToMapStr. JSONObject.NULL gives an empty map.
        if (json != JSONObject.NULL) {
            map = toMap(json);
        }
        return map;
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // A JSON null arrives as the JSONObject.NULL object, not Java null, and is stored as
            // such.
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    private static Map<String, String> toMapStr(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<>();

        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // getString coerces any value to text. For {"a":1,"b":{"c":2}}, a becomes "1" and b
            // becomes the JSON text of the inner object.
            map.put(key, object.getString(key));
        }
        return map;
    }

    /**
     * Mirrors toMap for arrays and keeps element order, so [1,[2],{"k":3}] becomes [1, [2],
     * {k=3}].
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    /**
     * Gson writes any value, so a list still comes out as "[...]". This method and jsonFromList
     * differ only in the fallback text returned on null input or on a serialization failure.
     */
    public static String jsonFromObject(Object jsonObj) {
        if (jsonObj == null) {
            return "{}";
        }
        try {
            return gson.toJson(jsonObj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "{}";
    }

    public static String jsonFromList(Object jsonObj) {
        if (jsonObj == null) {
            return "[]";
        }
        try {
            return gson.toJson(jsonObj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Returns null for null or empty text, a null class, the literal JSON null, or any parse or
     * mapping error, which is printed and swallowed.
     */
    public static <T> T objectFromJson(String jsonString, Class<T> tClass) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        if (tClass == null) {
            return null;
        }
        T result = null;
        try {
            result = gson.fromJson(jsonString, tClass);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Elements must be JSON objects unless tClass is a true primitive such as int.class. Boxed
     * types like Integer.class take the object branch. Parse errors are not caught here, unlike in
     * objectFromJson. Null, empty or "null" text gives an empty list.
     */
    public static <T> ArrayList<T> jsonToList(String jsonString, Class<T> tClass) {
        ArrayList<T> result = new ArrayList<>();
        if (tClass.isPrimitive()) {
            Type token = new TypeToken<ArrayList<JsonPrimitive>>() {
            }.getType();
            ArrayList<JsonPrimitive> jsonList = gson.fromJson(jsonString,
                    token);
            if (jsonList == null) {
                return result;
            }
            for (JsonPrimitive json : jsonList) {
                // Each primitive element is converted on its own. With int.class, "[1,2]" gives a
                // list holding 1 and 2 as Integer values.
                T entity = gson.fromJson(json, tClass);
                result.add(entity);
            }
        } else {
            Type token = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonList = gson.fromJson(jsonString,
                    token);
            if (jsonList == null) {
                return result;
            }
            for (JsonObject json : jsonList) {
                T entity = gson.fromJson(json, tClass);
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Only null, "" and the exact text "{}" count as empty. "{ }" with a space or "[]" returns
     * false.
     */
    public static boolean isEmpty(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return true;
        if (TextUtils.equals(jsonStr, "{}")) return true;
        return false;
    }


}
