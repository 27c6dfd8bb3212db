// Adapter: the obfuscated OkHttp 2 name the code calls (OkHttpClient); hands on to com.squareup.okhttp.OkHttpClient.
package com.squareup.a;

import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class v {

    final OkHttpClient client;

    public v() {
        this(new OkHttpClient());
    }

    private v(OkHttpClient client) {
        this.client = client;
    }

    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    public void b(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    public v x() {
        return new v(client.clone());
    }

    /** The interceptors; one added here is added to the client too. */
    public List<s> v() {
        return new ArrayList<s>() {
            @Override
            public boolean add(s interceptor) {
                client.interceptors().add(interceptor.real());
                return super.add(interceptor);
            }
        };
    }

    public e a(x request) {
        return new e(client.newCall(request.request));
    }
}
