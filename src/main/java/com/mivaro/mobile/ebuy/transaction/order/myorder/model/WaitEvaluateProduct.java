/*
 * Holds one product entry parsed by WaitEvaluateProductList, reading each string through the
 * inherited getString helper. getAdId joins its identifiers and other fields into one
 * underscore-separated string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class WaitEvaluateProduct extends MyOrderBaseModel {
    /**
     * Consulted only by the PatchProxy check in getAdId.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String shopId;
    private String commodityCode;
    private String commodityName;
    private String omsOrderId;
    private String omsOrderItemId;

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public String getSourceOrderitemId() {
        return sourceOrderitemId;
    }

    private String sourceOrderId;
    private String sourceOrderitemId;
    /**
     * diamondNum is kept as a string and copied into the id unchanged.
     */
    private String diamondNum;
    private String productImgUrl;

    public String getShopId() {
        return shopId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getDiamondNum() {
        return diamondNum;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    /**
     * Each field comes from the key of the same name through MyOrderBaseModel.getString.
     */
    public WaitEvaluateProduct(JSONObject object) {
        shopId = getString(object, "shopId");
        commodityCode = getString(object, "commodityCode");
        commodityName = getString(object, "commodityName");
        omsOrderId = getString(object, "omsOrderId");
        omsOrderItemId = getString(object, "omsOrderItemId");
        sourceOrderId = getString(object, "sourceOrderId");
        sourceOrderitemId = getString(object, "sourceOrderitemId");
        diamondNum = getString(object, "diamondNum");
        productImgUrl = getString(object, "productImgUrl");
    }

    /**
     * Joins nine parts with underscores in a fixed order: sourceOrderId, sourceOrderitemId,
     * omsOrderId, omsOrderItemId, commodityCode, a constant 0, diamondNum, shopId and
     * commodityName. For example, S1, S2, O1, O2, C1, 5, sh and Bag give
     * S1_S2_O1_O2_C1_0_5_sh_Bag.
     */
    public String getAdId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13210, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // A null field would be appended as the text null; commodityName goes last, so any
        // underscores inside it do not shift the earlier positions.
        builder.append(sourceOrderId).append("_")
                .append(sourceOrderitemId).append("_")
                .append(omsOrderId).append("_")
                .append(omsOrderItemId).append("_")
                .append(commodityCode)
                .append("_0")
                .append("_").append(diamondNum)
                .append("_").append(shopId)
                .append("_").append(commodityName);
        return builder.toString();
    }
}
