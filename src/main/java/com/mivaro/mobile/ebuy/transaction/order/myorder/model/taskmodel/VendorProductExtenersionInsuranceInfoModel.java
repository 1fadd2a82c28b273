/*
 * Holds a related item for a vendor product, with a type, title, picture link and name copied from
 * the same-named JSON keys. Unlike the other models here, it is not Parcelable, so it cannot be
 * written to a Parcel directly.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class VendorProductExtenersionInsuranceInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关联类型
     */
    private String relatedType;
    /**
     * 关联标题
     */
    private String relatedTitle;
    /**
     * 关联图片链接
     */
    private String relatedPictureLink;
    /**
     * 关联名称
     */
    private String relatedName;

    /**
     * json must not be null; absent keys become empty strings rather than null.
     */
    public VendorProductExtenersionInsuranceInfoModel(JSONObject json) {
        this.relatedType = json.optString("relatedType");
        this.relatedTitle = json.optString("relatedTitle");
        this.relatedPictureLink = json.optString("relatedPictureLink");
        this.relatedName = json.optString("relatedName");
    }


    public String getRelatedType() {
        return relatedType;
    }

    public String getRelatedTitle() {
        return relatedTitle;
    }

    public String getRelatedPictureLink() {
        return relatedPictureLink;
    }

    public String getRelatedName() {
        return relatedName;
    }
}
