// Stand-in for the AMap location SDK's client (a device, which can't be had here). It reports,
// on the main thread, the place the device was given with setDeviceLocation, or error 12 (no
// fix) while it has none; then again each interval until stopped, unless it was set to once.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation deviceLocation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation where = deviceLocation;
            listener.onLocationChanged(where != null ? where : new AMapLocation(12));
            if (option.onceLocation) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The device's side: where it now is (null: no fix). */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Stops the client for good: it reports nothing more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
