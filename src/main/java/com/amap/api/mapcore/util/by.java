/*
 * Adds a boolean query m() to com.autonavi.amap.mapcore.b.h.
 */
package com.amap.api.mapcore.util;

public interface by extends com.autonavi.amap.mapcore.b.h {
    boolean m();
}
