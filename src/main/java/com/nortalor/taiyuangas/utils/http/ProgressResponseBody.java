/*
 * Wraps an OkHttp response body so that each read from it reports the bytes read so far, the total
 * length and whether the end was reached. The content type and length are passed straight through
 * from the wrapped body. source() builds the counting, buffered source once and returns the same
 * one on every later call.
 */
package com.nortalor.taiyuangas.utils.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() throws IOException {
        if (bufferedSource == null) {
            // Caching matters: a second call creating a new wrapper would start a fresh counter
            // and a separate buffer.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    // 包装数据源，每次读取后回调累计进度
    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            // Running total for this wrapped source, shared across all of its reads.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // The end marker -1 is not added, so reads of 8192, 8192 and then -1 report 8192,
                // 16384 and 16384, with done true only on the last.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The listener runs on whichever thread does the reading, and contentLength is -1
                // when unknown.
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);

                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }
}
