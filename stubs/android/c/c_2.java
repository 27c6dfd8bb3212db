// Adapter: the obfuscated Okio name the code uses for okio.Buffer (final there, so it is held).
package c;

import okio.Buffer;

public class c_2 {

    final Buffer buffer;

    c_2(Buffer buffer) {
        this.buffer = buffer;
    }
}
