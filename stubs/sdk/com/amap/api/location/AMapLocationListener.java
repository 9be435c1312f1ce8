// Stand-in for the AMap location SDK (a device): the listener that gets each reported fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
