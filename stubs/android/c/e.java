// Adapter: the obfuscated Okio name the code uses for okio.BufferedSource; hands on to it.
package c;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.Sink;
import okio.Timeout;

public class e implements t {

    public final BufferedSource source;

    public e(BufferedSource source) {
        this.source = source;
    }

    public long a(Sink sink) throws IOException {
        return source.readAll(sink);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return source.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
