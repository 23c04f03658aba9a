/*
 * Holds two Gson instances: requests write only @Expose fields, so unannotated fields stay out,
 * while responses read every matching field by name, including inherited ones.
 */
package com.example.fastlegend.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 请求只发送标了@Expose的字段，响应按字段名全部解析。
 */
public class JsonUtils {

    private static final Gson requestGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static final Gson responseGson = new Gson();

    public static String toJson(Object object) {
        return requestGson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return responseGson.fromJson(json, classOfT);
    }
}
