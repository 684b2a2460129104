/*
 * Persists the last location fix in the "location" preferences file and rebuilds an AMapLocation
 * from it. saveLoc writes latitude and longitude as floats plus the city and address strings, and
 * getLastLoc reads them back.
 */
package com.ralvato.tianqiforecast.utils;

import com.amap.api.location.AMapLocation;

/**
 * 保存最近一次定位结果
 */
public class LocationUtil {
    private static final String FILE = "location";

    public static void saveLoc(AMapLocation location) {
        // Coordinates are stored as float, so about seven significant digits survive. For example,
        // 116.4 reads back as about 116.40000153.
        SharedPreUtil.putValue(FILE, "latitude", (float) location.getLatitude());
        SharedPreUtil.putValue(FILE, "longitude", (float) location.getLongitude());
        // A null city or address removes that key instead of storing text.
        SharedPreUtil.putValue(FILE, "city", location.getCity());
        SharedPreUtil.putValue(FILE, "address", location.getAddress());
    }

    /**
     * 最近一次保存的定位，没有时为 null
     */
    public static AMapLocation getLastLoc() {
        // The fix counts as never saved only when the city is absent and the latitude reads as the
        // default 0. With a null city but a non-zero latitude, a location is still returned.
        if (SharedPreUtil.getString(FILE, "city") == null && SharedPreUtil.getFloat(FILE, "latitude") == 0) {
            return null;
        }
        AMapLocation location = new AMapLocation("saved");
        location.setLatitude(SharedPreUtil.getFloat(FILE, "latitude"));
        location.setLongitude(SharedPreUtil.getFloat(FILE, "longitude"));
        location.setCity(SharedPreUtil.getString(FILE, "city"));
        location.setAddress(SharedPreUtil.getString(FILE, "address"));
        return location;
    }
}
