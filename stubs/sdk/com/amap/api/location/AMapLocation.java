// Stand-in for the AMap location SDK's fix (a device's position, which can't be had here): what the
// device stand-in reports, a place or an error code (0 is a fix).
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String poiName;

    /** A fix at the given place. */
    public AMapLocation(double latitude, double longitude, String province, String city, String district, String poiName) {
        this(0);
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.poiName = poiName;
    }

    /** No fix: the error's code. */
    public AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + " " + latitude + "," + longitude + " " + province + city + district + " " + poiName;
    }
}
