/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: one
 * located position with the address it falls in.
 */
package com.amap.api.location;

public class AMapLocation {

    /** The position came from satellites. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** The position came from the network (cell or wifi). */
    public static final int LOCATION_TYPE_NETWORK = 6;

    private final double latitude;
    private final double longitude;
    private final int locationType;
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String poiName = "";

    public AMapLocation(double latitude, double longitude, int locationType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationType = locationType;
    }

    void setAddress(String province, String city, String district, String street, String poiName) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        this.street = street == null ? "" : street;
        this.poiName = poiName == null ? "" : poiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocationType() {
        return locationType;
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

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }
}
