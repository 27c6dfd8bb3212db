// Adapter: the obfuscated OkHttp 2 name the code calls (MultipartBuilder); hands on to com.squareup.okhttp.MultipartBuilder.
package com.squareup.a;

import com.squareup.okhttp.MultipartBuilder;

public class u {

    public static final t e = new t(MultipartBuilder.FORM);

    private final MultipartBuilder builder = new MultipartBuilder();

    public u a(t type) {
        builder.type(type.type);
        return this;
    }

    public u a(q headers, y body) {
        builder.addPart(headers.headers, body.body);
        return this;
    }

    public y a() {
        return new y(builder.build());
    }
}
