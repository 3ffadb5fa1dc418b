/*
 * Creates a Baidu LocationClient in the constructor and applies the options built by
 * getLocationOption. Those options request high accuracy, bd09ll coordinates, a 3000 ms scan span,
 * and address, description and POI list data. Constructing the object only configures the client.
 */
package com.app.model;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {

    public Object lock;
    public LocationClient locationClient = null;
    public LocationClientOption locationOption;

    public LocationService(Context context) {
        lock = new Object();
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getLocationOption());
            }
        }
    }

    /**
     * Builds the options once and caches them in locationOption; later calls return the same
     * instance.
     */
    public LocationClientOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll：百度经纬度坐标
            locationOption.setCoorType("bd09ll");
            // The 3000 ms value sets the interval between periodic location requests.
            locationOption.setScanSpan(3000);
            locationOption.setIsNeedAddress(true);
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setNeedDeviceDirect(false);
            locationOption.setLocationNotify(false);
            locationOption.setIgnoreKillProcess(true);
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setIsNeedLocationPoiList(true);
            locationOption.SetIgnoreCacheException(false);
            locationOption.setAddrType("all");
            locationOption.setIsNeedAltitude(false);
        }
        return locationOption;
    }
}
