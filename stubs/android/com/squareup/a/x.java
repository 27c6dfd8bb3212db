// Adapter: the obfuscated OkHttp 2 name the code calls (Request) and its Builder; hands on to com.squareup.okhttp.Request.
package com.squareup.a;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;

public class x {

    final Request request;

    x(Request request) {
        this.request = request;
    }

    public Headers e() {
        return request.headers();
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 a(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public a_2 a(y body) {
            builder.post(body.body);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
