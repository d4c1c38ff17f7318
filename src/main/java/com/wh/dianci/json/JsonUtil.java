/*
 * Parses JSON into model classes through one shared Gson, which is thread-safe.
 */
package com.wh.dianci.json;

import com.google.gson.Gson;

/**
 * Json 转换工具
 */
public class JsonUtil {
    private static Gson gson = new Gson();

    /**
     * json 字符串转成对象
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
