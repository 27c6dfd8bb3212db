// Adapter: the obfuscated OkHttp 2 name the code calls (Headers); hands on to com.squareup.okhttp.Headers.
package com.squareup.a;

import com.squareup.okhttp.Headers;

public class q {

    final Headers headers;

    private q(Headers headers) {
        this.headers = headers;
    }

    public static q a(String... namesAndValues) {
        return new q(Headers.of(namesAndValues));
    }
}
