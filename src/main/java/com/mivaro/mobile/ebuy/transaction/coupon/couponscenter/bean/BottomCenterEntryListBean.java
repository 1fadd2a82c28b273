/*
 * Plain data bean for one entry with twelve fields: element name, description and type, color,
 * link type and URL, picture URL, model and template ids, product special flag, sequence and trick
 * point. Every field has a getter and a setter, and none of them checks its value.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BottomCenterEntryListBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * color is kept as an unparsed String.
     */
    private String color;
    private String elementDesc;
    private String elementName;
    /**
     * elementType and linkType are raw ints; this bean gives them no meaning and no range check.
     */
    private int elementType;
    private int linkType;
    private String linkUrl;
    /**
     * modelFullId and templateFullId are int ids, 0 when never set.
     */
    private int modelFullId;
    /**
     * picUrl is stored raw, with no CMS URL conversion like the one in AdvertTagModel.
     */
    private String picUrl;
    private String productSpecialFlag;
    /**
     * sequence is stored as given; nothing here sorts entries by it.
     */
    private int sequence;
    private int templateFullId;
    private String trickPoint;

    /**
     * Starts with every String null and every int 0, to be filled through setters.
     */
    public BottomCenterEntryListBean() {
    }

    /**
     * Parameters follow field declaration order; several String and int parameters sit side by
     * side, so a swapped pair compiles without error and lands in the wrong field.
     */
    public BottomCenterEntryListBean(String color, String elementDesc, String elementName, int elementType, int linkType, String linkUrl, int modelFullId, String picUrl, String productSpecialFlag, int sequence, int templateFullId, String trickPoint) {
        this.color = color;
        this.elementDesc = elementDesc;
        this.elementName = elementName;
        this.elementType = elementType;
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.modelFullId = modelFullId;
        this.picUrl = picUrl;
        this.productSpecialFlag = productSpecialFlag;
        this.sequence = sequence;
        this.templateFullId = templateFullId;
        this.trickPoint = trickPoint;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getModelFullId() {
        return modelFullId;
    }

    public void setModelFullId(int modelFullId) {
        this.modelFullId = modelFullId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTemplateFullId() {
        return templateFullId;
    }

    public void setTemplateFullId(int templateFullId) {
        this.templateFullId = templateFullId;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }
}
