package com.mivaro.service.ebuy.service.location.localization;

/**
 * A located position and the address it falls in: the map's names (province, city, district,
 * street, point of interest) and the app's own city name and codes for it.
 */
public class EBuyLocation {
    public double latitude;
    public double longitude;
    public String province;
    public String cityName;
    public String district;
    public String street;
    public String poiName;
    /** The app's name for the located city. */
    public String snCityName;
    /** The city's B2C code. */
    public String cityId;
    public String cityCodePd;
    public String provincePDCode;
    public String districtPdCode;
    public String districtLesCode;
    public String streetCode;
    /** When the position was located, in milliseconds. */
    public long locateTimeMillion;

    @Override
    public String toString() {
        return "EBuyLocation{" + latitude + "," + longitude + " " + province + " " + cityName + " " + district
                + " " + street + "}";
    }
}
