/*
 * Parses JSON text into an instance of the given class using fastjson.
 */
package com.nortalor.taiyuangas.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON 文本转对象。
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
