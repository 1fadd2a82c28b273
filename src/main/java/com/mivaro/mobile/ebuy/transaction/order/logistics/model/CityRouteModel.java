/*
 * Holds a route response's return code, error message, map scale flag, sending and receiving
 * cities, send and arrival times and current-city text, all read with optString. A null object
 * leaves every field null instead of throwing.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class CityRouteModel {
    public String retCode;
    public String errMsg;
    public String mapScaleFlag;
    public String sendCity;
    public String receivingCity;
    public String sendTime;
    public String currentCityContent;
    public String arrivalTime;

    public CityRouteModel(JSONObject object) {
        if (object != null) {
            retCode = object.optString("retCode");
            errMsg = object.optString("errMsg");
            mapScaleFlag = object.optString("mapScaleFlag");
            sendCity = object.optString("sendCity");
            receivingCity = object.optString("receivingCity");
            JSONObject obj = object.optJSONObject("routeInfo");
            sendTime = object.optString("sendTime");
            currentCityContent = object.optString("currentCityContent");
            arrivalTime = object.optString("arrivalTime");
        }
    }
}
