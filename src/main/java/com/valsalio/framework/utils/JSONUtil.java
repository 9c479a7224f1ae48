package com.valsalio.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import app.debug.Logger;

import java.lang.reflect.Type;

/**
 * Gson helpers. Parsing never throws: text that is not valid JSON for the target type gives null
 * (and is logged). A source that is not a String (e.g. a map Gson produced for an untyped field) is
 * converted through its JSON tree.
 */
public final class JSONUtil {
    private static final String TAG = "JSONUtil";
    private static final Gson GSON = new Gson();

    private JSONUtil() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static String toJsonString(Object src) {
        return toJson(src);
    }

    public static String p(Object src) {
        return toJson(src);
    }

    public static <T> T fromJson(Object src, Class<T> cls) {
        return parse(src, (Type) cls);
    }

    public static <T> T fromJson(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T fromJsonType(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T fromJsonWithType(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T fromJsonByType(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T parseJson(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T parseObject(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T e(Object src, Type type) {
        return parse(src, type);
    }

    public static <T> T f(Object src, Type type) {
        return parse(src, type);
    }

    private static <T> T parse(Object src, Type type) {
        if (src == null) {
            return null;
        }
        try {
            if (src instanceof String) {
                String json = (String) src;
                if (json.trim().isEmpty()) {
                    return null;
                }
                return GSON.fromJson(json, type);
            }
            if (src instanceof JsonElement) {
                return GSON.fromJson((JsonElement) src, type);
            }
            return GSON.fromJson(GSON.toJsonTree(src), type);
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            Logger.warn(TAG, "cannot parse as " + type + ": " + e.getMessage());
            return null;
        }
    }

    /** True when text is a JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(t);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
