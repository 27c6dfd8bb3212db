package com.nortalor.taiyuangas.utils.http;

import c.e;
import c.i;
import c.m;
import c.t;

import com.squareup.a.aa;

import java.io.IOException;

public class ProgressResponseBody extends aa {

    private final aa responseBody;
    private final ProgressListener progressListener;
    private e bufferedSource;

    public ProgressResponseBody(aa responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public com.squareup.a.t a() {
        return responseBody.a();
    }

    @Override
    public long b() {
        return responseBody.b();
    }

    @Override
    public e c() {
        if (bufferedSource == null) {
            bufferedSource = m.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

    // 包装数据源，每次读取后回调累计进度
    private t wrapSource(t source) {

        return new i(source) {
            long totalBytesRead = 0L;

            @Override
            public long a(c.c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.a(sink, byteCount);

                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.onProgress(totalBytesRead, responseBody.b(), bytesRead == -1);

                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
