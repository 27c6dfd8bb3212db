/*
 * Adds two boolean setters, a(pressed) and b(infoWindowEnable), to b.l.
 */
package com.amap.api.mapcore.util;

public interface cb extends com.autonavi.amap.mapcore.b.l {
    void a(boolean pressed);

    void b(boolean infoWindowEnable);
}
