// Adapter: the obfuscated OkHttp 2 name the code calls (Interceptor and its Chain); hands on to com.squareup.okhttp.Interceptor.
package com.squareup.a;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class s {

    public abstract z a(a_2 chain) throws IOException;

    Interceptor real() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return s.this.a(new a_2(chain)).response;
            }
        };
    }

    public static class a_2 {
        private final Interceptor.Chain chain;

        a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        public x a() {
            return new x(chain.request());
        }

        public z a(x request) throws IOException {
            return new z(chain.proceed(request.request));
        }
    }
}
