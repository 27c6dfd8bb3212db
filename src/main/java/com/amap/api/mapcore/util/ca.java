/*
 * Adds a boolean check a(LatLng) to by and b.j.
 */
package com.amap.api.mapcore.util;

import com.amap.api.maps.model.LatLng;

public interface ca extends by, com.autonavi.amap.mapcore.b.j {
    boolean a(LatLng e);
}
