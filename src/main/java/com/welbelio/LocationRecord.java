/*
 * Holds one location entry as a plain bean whose three annotated fields map to columns of the
 * annotated table, with the full location object carried alongside it in memory.
 */
package com.welbelio;

import com.amap.api.location.AMapLocation;

/**
 * Location entry stored through the annotated columns; the location object itself is not persisted.
 */
@DbTable(name = "c")
public class LocationRecord {

    /**
     * Area code is kept as text, with the same column type as the address field.
     */
    @DbField(name = "a2", type = 6)
    private String adCode;

    /**
     * Numeric timestamp column, which stays zero until setTime is called.
     */
    @DbField(name = "a3", type = 5)
    private long time;

    @DbField(name = "a4", type = 6)
    private String address;

    private AMapLocation location;

    /**
     * Returns null until setLocation is called on this instance.
     */
    public final AMapLocation getLocation() {
        return location;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setLocation(AMapLocation location) {
        this.location = location;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public final String getAdCode() {
        return adCode;
    }

    public final long getTime() {
        return time;
    }
}
