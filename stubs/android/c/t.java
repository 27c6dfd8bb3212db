// Adapter: the obfuscated Okio name the code uses for okio.Source.
package c;

import okio.Source;

public interface t extends Source {
}
