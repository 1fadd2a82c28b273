/*
 * Describes one category node with strings, five ints and a link to a parent node of the same
 * type. The parent link and parentId are set separately and nothing here keeps them consistent, so
 * a node may have a parentId but a null parent, or the reverse. The setters store values without
 * checks, so the ints read 0 and the references read null until set.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class PushCategoryInfoEntity implements Serializable {
    /**
     * A string here, while SubscriptionListEntity stores feedType as an int, so copying a value
     * between the two needs a conversion.
     */
    private String feedType;
    private String categoryCode;
    private String headImage;
    private String name;
    private String description;
    /**
     * level, silentStatus, showNum, showUp and isLeaf have no range checks and read 0 until set,
     * so an explicit 0 cannot be told apart from a missing value.
     */
    private int level;
    private int silentStatus;
    private int showNum;
    private int showUp;
    /**
     * Kept as an int rather than a boolean, and nothing here tests its value.
     */
    private int isLeaf;
    private String shopId;
    private String bgImage;
    private String thirdPartyId;
    /**
     * Following parent repeatedly walks up the tree until it reaches null. Java serialization
     * writes the whole chain along with the node, and its handle table stops a cycle from being
     * written twice.
     */
    private PushCategoryInfoEntity parent;
    private String parentId;

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSilentStatus() {
        return silentStatus;
    }

    public void setSilentStatus(int silentStatus) {
        this.silentStatus = silentStatus;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getShowUp() {
        return showUp;
    }

    public void setShowUp(int showUp) {
        this.showUp = showUp;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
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

    public PushCategoryInfoEntity getParent() {
        return parent;
    }

    public void setParent(PushCategoryInfoEntity parent) {
        this.parent = parent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
