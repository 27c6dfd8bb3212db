// Adapter: the obfuscated name under which the code calls fastjson's JSON facade; each member hands on to com.alibaba.fastjson.JSON.
package com.a.a;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class a_2 {

    public static <T> T a(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }

    public static <T> T a(e_2 json, Class<T> type) {
        return JSON.toJavaObject(json, type);
    }

    public static String a(Object object) {
        return JSON.toJSONString(object);
    }

    public static e_2 b(String text) {
        return new e_2(JSON.parseObject(text));
    }

    public static <T> List<T> b(String text, Class<T> type) {
        return JSON.parseArray(text, type);
    }
}
