/*
 * Holds one tab's category data, filled either from a JSONObject by the constructor or through
 * setters, and read back through getters. Beyond BaseModel it keeps only strings and one boolean,
 * with no logic.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TabModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String saleCatgCode;   //分类的编码

    private String saleCatgName;   //分类的名字

    private String adName;   //广告名称

    private String classLabelUrl;   //角标图片的url

    private String classStyle;    //Class主题样式
    private String flag;     //分类标识
    /**
     * The JSON constructor never reads this, so it stays false unless setCityCate is called.
     */
    private boolean isCityCate;//是否是同城分类


    public TabModel() {
    }

    /**
     * A null object leaves every field null. For a non-null object, optString gives an empty
     * string for any missing key, so the six string fields then never hold null.
     */
    public TabModel(JSONObject jSObject) {
        if (jSObject != null) {
            saleCatgCode = jSObject.optString("saleCatgCode");
            saleCatgName = jSObject.optString("saleCatgName");
            adName = jSObject.optString("adName");
            flag = jSObject.optString("flag");
            classLabelUrl = jSObject.optString("classLabelUrl");
            classStyle = jSObject.optString("classStyle");
        }
    }

    public String getAdName() {
        return adName;
    }

    public String getClassLabelUrl() {
        return classLabelUrl;
    }

    public String getClassStyle() {
        return classStyle;
    }

    public String getFlag() {
        return flag;
    }

    public String getSaleCatgCode() {
        return saleCatgCode;
    }

    public String getSaleCatgName() {
        return saleCatgName;
    }

    public boolean isCityCate() {
        return isCityCate;
    }

    public void setCityCate(boolean cityCate) {
        isCityCate = cityCate;
    }

    public void setClassStyle(String classStyle) {
        this.classStyle = classStyle;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSaleCatgCode(String saleCatgCode) {
        this.saleCatgCode = saleCatgCode;
    }

    public void setSaleCatgName(String saleCatgName) {
        this.saleCatgName = saleCatgName;
    }
}
