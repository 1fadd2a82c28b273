/*
 * Describes one tag parsed from a JSON object. Its relative picture path is turned into a full URL
 * by putting the CMS image prefix in front of it.
 */
package com.mivaro.mobile.snsm.host.settings.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import org.json.JSONObject;

public class TagItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String elementName;
    private String picUrl;
    private String productSpecialFlag;
    /**
     * Defaults to "2" and is not read from the JSON, so only setType changes it.
     */
    private String type = "2";

    public TagItem2(JSONObject json) {
        if (json != null) {
            elementName = json.optString("elementName");
            String url = json.optString("picUrl");
            // An empty picUrl leaves the field null rather than producing a bare prefix. For
            // example, "a.png" becomes the CMS prefix followed by "a.png".
            if (url != null && !"".equals(url)) {
                picUrl = ImageUrlBuilder.getCMSImgPrefixURI() + url;
            }
            productSpecialFlag = json.optString("productSpecialFlag");
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getElementName() {
        return elementName;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

}
