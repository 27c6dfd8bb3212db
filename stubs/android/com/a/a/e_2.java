// Adapter: the obfuscated name under which the code uses fastjson's JSONObject; nested objects come back as e_2 / b_2.
package com.a.a;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class e_2 extends JSONObject {

    public e_2() {
        super();
    }

    public e_2(Map<String, Object> map) {
        super(map);
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof e_2)) {
            return new e_2((JSONObject) value);
        }
        if (value instanceof JSONArray && !(value instanceof b_2)) {
            return new b_2((JSONArray) value);
        }
        return value;
    }

    @Override
    public Object get(Object key) {
        return wrap(super.get(key));
    }

    @Override
    public java.util.Set<Map.Entry<String, Object>> entrySet() {
        for (Map.Entry<String, Object> entry : super.entrySet()) {
            entry.setValue(wrap(entry.getValue()));
        }
        return super.entrySet();
    }

    public String a() {
        return toJSONString();
    }

    public e_2 a(String key, String value) {
        put(key, value);
        return this;
    }

    public e_2 c(String key) {
        return (e_2) wrap(getJSONObject(key));
    }

    public <T> T c(String key, Class<T> type) {
        return getObject(key, type);
    }

    public String e(String key) {
        return getString(key);
    }
}
