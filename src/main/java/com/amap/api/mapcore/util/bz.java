/*
 * Adds a visibility setter, two boolean queries and r() to b.i.
 */
package com.amap.api.mapcore.util;

import android.graphics.Rect;

public interface bz extends com.autonavi.amap.mapcore.b.i {
    void b(boolean vis);

    boolean c();

    boolean f();

    Rect r();

}
