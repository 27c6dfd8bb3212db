// Adapter: the obfuscated OkHttp 2 name the code calls (RequestBody); hands on to com.squareup.okhttp.RequestBody.
package com.squareup.a;

import com.squareup.okhttp.RequestBody;

import java.io.File;

public class y {

    final RequestBody body;

    y(RequestBody body) {
        this.body = body;
    }

    public static y a(t type, String content) {
        return new y(RequestBody.create(type == null ? null : type.type, content));
    }

    public static y a(t type, File file) {
        return new y(RequestBody.create(type == null ? null : type.type, file));
    }
}
