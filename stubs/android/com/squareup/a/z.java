// Adapter: the obfuscated OkHttp 2 name the code calls (Response and its Builder); hands on to com.squareup.okhttp.Response.
package com.squareup.a;

import com.squareup.okhttp.Response;

public class z {

    final Response response;

    z(Response response) {
        this.response = response;
    }

    public boolean d() {
        return response.isSuccessful();
    }

    public aa h() {
        return aa.of(response.body());
    }

    public a_2 i() {
        return new a_2(response.newBuilder());
    }

    @Override
    public String toString() {
        return response.toString();
    }

    public static class a_2 {
        private final Response.Builder builder;

        a_2(Response.Builder builder) {
            this.builder = builder;
        }

        public a_2 a(aa body) {
            builder.body(body.real());
            return this;
        }

        public z a() {
            return new z(builder.build());
        }
    }
}
