/*
 * Joins by and com.autonavi.amap.mapcore.b.c_2, adding no members.
 */
package com.amap.api.mapcore.util;

public interface bw extends by, com.autonavi.amap.mapcore.b.c_2 {
}
