/*
 * Stores one map icon's code, title, content, light flag and coordinates; the coordinates come
 * from the snake_case keys site_x and site_y and are kept as strings, not parsed to numbers.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class MapIconModel {
    private String mapIconCode;
    private String mapIconTitle;
    private String mapIconContent;
    private String lightFlag;
    private String siteX;
    private String siteY;

    public MapIconModel(JSONObject object){
        mapIconCode =object.optString("mapIconCode");
        mapIconTitle = object.optString("mapIconTitle");
        mapIconContent = object.optString("mapIconContent");
        lightFlag = object.optString("lightFlag");
        siteX = object.optString("site_x");
        siteY = object.optString("site_y");
    }
}
