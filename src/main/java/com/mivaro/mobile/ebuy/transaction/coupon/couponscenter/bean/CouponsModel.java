/*
 * Models a single coupon, built either empty or from a JSON object whose fields are copied one by
 * one into strings, a double, an int and two lists. The JSON constructor also walks the
 * "showPicUrlList" array. For each entry that is an object, it adds that entry's "showPicUrl" to
 * picList and a ProductInfo built from the same entry to productInfoList, so the two lists grow in
 * step. Fields with no setter are written only by the JSON constructor. Price, reminder, request,
 * usage and refresh flags are set afterwards through setters.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ================================================================
 * 描述：单张优惠券的JB
 * ================================================================
 */
public class CouponsModel extends BaseModel {
    private String actId; // 活动id
    private String actKey;
    private String actType;
    private String startTimeStr; // 起始时间
    private String endTimeStr; // 结束时间
    /**
     * Read with optDouble, so a missing or non-numeric value gives NaN; after a null JSON object
     * or the no-arg constructor it stays 0.0.
     */
    private double parValue; // 优惠券面额
    private String actDesc; // 优惠券关联商品总名还称
    private String shopCode;  //shopCode   字段是个无序表, 只取shopCode和shopName  1010的shopCode是0000000000
    private String shopName; //1010  如果是苏宁自营是苏宁易购
    private String progress; // 进度%率
    private String partnumber;
    private String couponLabel;
    private String cloudValue;
    private String voucherId; // 专享券id 用于购买选券传给订单
    private String couponType;
    private String valueType;
    private String couponRuleStartTime; // 审核通过时间 格式：20161212
    private String applink;
    private String actPicUrl; //优惠券背景图
    private String installmentPeriods;
    private String specialLabel; //创建之家特殊标示
    private String couponRuleId;
    /**
     * Ebuy相关
     */
    private int blankNum;   //空余格子数
    private String recValue;    //领取数量
    private String rewardsDesc; //当前券面值说明
    /**
     * Starts as an empty list so the JSON constructor can append to it; once setProductInfoList
     * replaces it, its entries no longer line up with picList.
     */
    private List<ProductInfo> productInfoList = new ArrayList<>();  //返回图片和商品ID数据列表
    //商品图片
    private final ArrayList<String> picList = new ArrayList<>();
    /**
     * 整形文案
     */
    private String sortContent = "";// 活动类型 高优惠券、超值券
    private String productPrice; //本地化商品价格
    private boolean needRefreshPgPrice;//标志是否需要刷新商品价格
    private List<String> vendorIdAndProductCodeList;//vendorId和productCode组合
    private List<String> dynamicPicList;
    /**
     * Like the other boolean flags, this starts false in both constructors and changes only
     * through its setter.
     */
    private boolean isExclusive;//标志是否是专属优惠券
    private String remindPeople; //  EBuy 获取多少人正在提醒  EBuy需求
    /**
     * Set through setRequest; nothing in this class reads it besides the getter.
     */
    private boolean isRequest; // 判断是否做过网络请求
    private boolean isReminded;  // 是否已经提醒

    private boolean isUsed;//是否使用

    /**
     * Leaves every string but sortContent null, productInfoList and picList empty and the other
     * lists null; code that reads such a model sees null where a JSON-built one sees an empty
     * string.
     */
    public CouponsModel() {
    }

    public String getActDesc() {
        return actDesc;
    }

    public String getActId() {
        return actId;
    }

    public String getActKey() {
        return actKey;
    }

    public String getActPicUrl() {
        return actPicUrl;
    }

    public String getActType() {
        return actType;
    }

    public String getApplink() {
        return applink;
    }

    public int getBlankNum() {
        return blankNum;
    }

    public String getCloudValue() {
        return cloudValue;
    }

    public String getCouponLabel() {
        return couponLabel;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public String getCouponRuleStartTime() {
        return couponRuleStartTime;
    }

    public String getCouponType() {
        return couponType;
    }

    public List<String> getDynamicPicList() {
        return dynamicPicList;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getInstallmentPeriods() {
        return installmentPeriods;
    }

    public double getParValue() {
        return parValue;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProgress() {
        return progress;
    }

    public String getRecValue() {
        return recValue;
    }

    public String getRemindPeople() {
        return remindPeople;
    }

    public String getRewardsDesc() {
        return rewardsDesc;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSortContent() {
        return sortContent;
    }

    public String getSpecialLabel() {
        return specialLabel;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getValueType() {
        return valueType;
    }

    public List<String> getVendorIdAndProductCodeList() {
        return vendorIdAndProductCodeList;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public boolean isNeedRefreshPgPrice() {
        return needRefreshPgPrice;
    }

    public boolean isReminded() {
        return isReminded;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public void setDynamicPicList(List<String> dynamicPicList) {
        this.dynamicPicList = dynamicPicList;
    }

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public void setNeedRefreshPgPrice(boolean needRefreshPgPrice) {
        this.needRefreshPgPrice = needRefreshPgPrice;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRemindPeople(String remindPeople) {
        this.remindPeople = remindPeople;
    }

    public void setReminded(boolean reminded) {
        isReminded = reminded;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setSortContent(String sortContent) {
        this.sortContent = sortContent;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public void setVendorIdAndProductCodeList(List<String> vendorIdAndProductCodeList) {
        this.vendorIdAndProductCodeList = vendorIdAndProductCodeList;
    }

    /**
     * A null object returns at once and leaves the same defaults as the no-arg constructor.
     * Otherwise optString stores an empty string for each missing key, so parsed string fields are
     * non-null but may be empty.
     */
    public CouponsModel(JSONObject obj){
        if(obj == null)
            return;
        actId = obj.optString("actId");
        actKey = obj.optString("actKey");
        actType = obj.optString("actType");
        startTimeStr = obj.optString("startTimeStr");
        endTimeStr = obj.optString("endTimeStr");
        parValue = obj.optDouble("parValue");
        actDesc = obj.optString("actDesc");
        shopCode = obj.optString("shopCode");
        shopName = obj.optString("shopName");
        progress = obj.optString("progress");
        partnumber = obj.optString("partnumber");
        couponLabel = obj.optString("couponLabel");
        cloudValue = obj.optString("cloudValue");
        voucherId = obj.optString("voucherId");
        couponType = obj.optString("couponType");
        valueType = obj.optString("valueType");
        couponRuleStartTime = obj.optString("couponRuleStartTime");
        applink = obj.optString("applink");
        actPicUrl = obj.optString("actPicUrl");
        installmentPeriods = obj.optString("installmentPeriods");
        specialLabel = obj.optString("specialLabel");
        couponRuleId = obj.optString("couponRuleId");
        // optJSONArray returns null when the key is absent or its value is not an array, and the
        // null check below covers both cases.
        JSONArray array = obj.optJSONArray("showPicUrlList");
        blankNum = obj.optInt("blankNum");
        recValue = obj.optString("recValue");
        rewardsDesc = obj.optString("rewardsDesc");
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and such
                // elements are skipped for both lists. This keeps the picture and product lists
                // the same length, e.g. an array of three objects and one number yields two lists
                // of three.
                JSONObject object = array.optJSONObject(i);
                if (null != object) {
                    picList.add(object.optString("showPicUrl"));  //添加图片道列表里
                    // Built from the same entry just after its picture URL, so index i matches in
                    // both lists.
                    ProductInfo productInfo = new ProductInfo(object);
                    productInfoList.add(productInfo);
                }
            }
        }
    }
}
