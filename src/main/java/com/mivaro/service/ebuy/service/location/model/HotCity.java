package com.mivaro.service.ebuy.service.location.model;

/**
 * A city of the hot city list, with the short name the list shows.
 */
public class HotCity {

    private final City city;
    private final String hotCityName;

    public HotCity(City city, String hotCityName) {
        this.city = city;
        this.hotCityName = hotCityName;
    }

    public City getCity() {
        return city;
    }

    public String getHotCityName() {
        return hotCityName;
    }
}
