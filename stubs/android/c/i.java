// Adapter: the obfuscated Okio name the code uses for okio.ForwardingSource; a(c_2, long) is read(Buffer, long).
package c;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class i implements t {

    private final Source delegate;

    public i(Source delegate) {
        this.delegate = delegate;
    }

    public long a(c_2 sink, long byteCount) throws IOException {
        return delegate.read(sink.buffer, byteCount);
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        return a(new c_2(sink), byteCount);
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
