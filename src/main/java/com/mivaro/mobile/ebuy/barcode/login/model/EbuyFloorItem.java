package com.mivaro.mobile.ebuy.barcode.login.model;

import org.json.JSONObject;

/**
 * One item of a CMS floor (an ad or a button): its name, picture and link.
 */
public class EbuyFloorItem {

    private String name;
    private String iconUrl;
    private String linkUrl;

    public EbuyFloorItem(JSONObject json) {
        name = json.optString("elementName");
        iconUrl = json.optString("picUrl");
        linkUrl = json.optString("linkUrl");
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
