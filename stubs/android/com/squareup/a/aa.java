// Adapter: the obfuscated OkHttp 2 name the code calls (ResponseBody); hands on to com.squareup.okhttp.ResponseBody.
package com.squareup.a;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

public abstract class aa {

    public abstract t a();

    public abstract long b();

    public abstract c.e c();

    public String f() throws IOException {
        return real().string();
    }

    static aa of(final ResponseBody body) {
        return new aa() {
            @Override
            public t a() {
                return new t(body.contentType());
            }

            @Override
            public long b() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public c.e c() {
                try {
                    return new c.e(body.source());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            ResponseBody real() {
                return body;
            }
        };
    }

    ResponseBody real() {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                t type = a();
                return type == null ? null : type.type;
            }

            @Override
            public long contentLength() {
                return b();
            }

            @Override
            public BufferedSource source() {
                return c().source;
            }
        };
    }
}
