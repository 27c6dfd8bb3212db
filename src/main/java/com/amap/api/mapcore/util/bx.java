/*
 * Joins bz and com.autonavi.amap.mapcore.b.e, adding no members.
 */
package com.amap.api.mapcore.util;

public interface bx extends bz, com.autonavi.amap.mapcore.b.e {
}
