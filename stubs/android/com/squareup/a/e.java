// Adapter: the obfuscated OkHttp 2 name the code calls (Call); hands on to com.squareup.okhttp.Call.
package com.squareup.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class e {

    private final Call call;

    e(Call call) {
        this.call = call;
    }

    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.a(new x(request), e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new z(response));
            }
        });
    }
}
