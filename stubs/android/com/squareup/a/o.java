// Adapter: the obfuscated OkHttp 2 name the code calls (FormEncodingBuilder); hands on to com.squareup.okhttp.FormEncodingBuilder.
package com.squareup.a;

import com.squareup.okhttp.FormEncodingBuilder;

public class o {

    private final FormEncodingBuilder builder = new FormEncodingBuilder();

    public o a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public y a() {
        return new y(builder.build());
    }
}
