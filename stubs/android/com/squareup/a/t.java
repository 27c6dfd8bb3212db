// Adapter: the obfuscated OkHttp 2 name the code calls (MediaType); hands on to com.squareup.okhttp.MediaType.
package com.squareup.a;

import com.squareup.okhttp.MediaType;

public class t {

    final MediaType type;

    t(MediaType type) {
        this.type = type;
    }

    public static t a(String type) {
        return new t(MediaType.parse(type));
    }
}
