/*
 * Carries one enrolled activity item as strings: enrollment and activity ids, categories, product
 * and vendor codes, name and description, preheat and activity time windows, price, sort, image,
 * stock, commission and amount range.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

public class EnrollListModel {
    public String enrollId;
    public String actId;
    public String categoryId;
    public String actType;
    public String cateId;
    public String productCode;
    public String venderCode;
    public String itemName;
    public String itemDesc;
    public String preheatStartTime;
    public String preheatEndTime;
    public String activityStartTime;
    public String activityEndTime;
    public String price;
    public String memberNum;
    public String sort;
    public String flag;
    public String imgUrl;
    public String actStore;
    public String commission;
    public String createTime;
    public String origin;
    public String minAmount;
    public String maxAmount;
    public String auditStatus;
}
