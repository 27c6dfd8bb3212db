package com.nortalor.taiyuangas.utils;

import com.a.a.a_2;

/**
 * JSON 文本转对象。
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return a_2.a(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
