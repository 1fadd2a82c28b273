/*
 * Describes one block with a name, description, image and background image, feed id, type, shop id
 * and a third-party id, all Strings, plus an int show count; each field is set and read
 * independently with no checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OfficalBlockEntity implements Serializable {
    private String officalName;
    private String officalImage;
    private String officalFeedId;
    /**
     * Type is free text; nothing here limits it to a fixed set of values.
     */
    private String officalType;
    private String shopId;
    /**
     * A separate image from officalImage; the two are stored and returned independently.
     */
    private String bgImage;
    /**
     * Kept apart from shopId and officalFeedId; none of the three is derived from another.
     */
    private String thirdPartyId;
    private String officalDesc;
    /**
     * The only numeric field; it reads 0 until set, while the String fields read null.
     */
    private int officalShowNum;

    public String getOfficalName() {
        return officalName;
    }

    public void setOfficalName(String officalName) {
        this.officalName = officalName;
    }

    public String getOfficalImage() {
        return officalImage;
    }

    public void setOfficalImage(String officalImage) {
        this.officalImage = officalImage;
    }

    public String getOfficalFeedId() {
        return officalFeedId;
    }

    public void setOfficalFeedId(String officalFeedId) {
        this.officalFeedId = officalFeedId;
    }

    public String getOfficalType() {
        return officalType;
    }

    public void setOfficalType(String officalType) {
        this.officalType = officalType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getOfficalDesc() {
        return officalDesc;
    }

    public void setOfficalDesc(String officalDesc) {
        this.officalDesc = officalDesc;
    }

    public int getOfficalShowNum() {
        return officalShowNum;
    }

    public void setOfficalShowNum(int officalShowNum) {
        this.officalShowNum = officalShowNum;
    }
}
