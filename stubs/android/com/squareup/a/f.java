// Adapter: the obfuscated OkHttp 2 name the code calls (Callback).
package com.squareup.a;

import java.io.IOException;

public interface f {
    void a(x request, IOException e);

    void a(z response) throws IOException;
}
