// Adapter: the obfuscated Okio name the code uses for okio.Okio; hands on to it.
package c;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Okio;
import okio.Sink;

public class m {

    public static e a(t source) {
        return new e(Okio.buffer(source));
    }

    public static Sink b(File file) throws FileNotFoundException {
        return Okio.sink(file);
    }
}
