// Adapter: the obfuscated name under which the code uses fastjson's JSONArray; nested objects come back as e_2 / b_2.
package com.a.a;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class b_2 extends JSONArray {

    public b_2(List<Object> list) {
        super(list);
    }

    @Override
    public Object get(int index) {
        return e_2.wrap(super.get(index));
    }

    public String a() {
        return toJSONString();
    }
}
