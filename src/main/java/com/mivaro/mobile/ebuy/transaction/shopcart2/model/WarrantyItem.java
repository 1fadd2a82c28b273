/*
 * Holds one item record read from JSON, with the owning shop code passed in separately. It adapts
 * these fields to the CartItemBase accessors with a mapping that does not follow the names:
 * getTitle returns itemNo, getSubtitle cmmdtyCode, getCode cmmdtyName and getUnit warrantyPrice.
 * toJson writes back only itemNo, cmmdtyCode, cmmdtyQty and warrantyPrice. Methods that call
 * PatchProxy return its patched result when isSupported is set.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyItem extends CartItemBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cmmdtyCode;
    public String cmmdtyName;
    public String cmmdtyQty;
    private String collocationFlag;
    public String itemNo;
    public String pictureUrl;
    private String productType;
    private String shopCode;
    public String warrantyPrice;

    /**
     * The JSON key isCollocation is stored in collocationFlag. shopCode comes from the caller and
     * is read only by getImageUrl, to build a fallback URL.
     */
    WarrantyItem(String shopCode2, JSONObject json) {
        this.itemNo = readString(json, "itemNo");
        this.cmmdtyCode = readString(json, "cmmdtyCode");
        this.cmmdtyName = readString(json, "cmmdtyName");
        this.cmmdtyQty = readString(json, "cmmdtyQty");
        this.warrantyPrice = readString(json, "warrantyPrice");
        this.collocationFlag = readString(json, "isCollocation");
        this.pictureUrl = readString(json, "pictureUrl");
        this.productType = readString(json, "productType");
        this.shopCode = shopCode2;
    }

    /**
     * Only the exact string "1" counts; empty, null or "0" all give false.
     */
    public boolean isCollocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15377, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(this.collocationFlag);
    }

    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15378, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // If put throws a JSONException, the message is logged and the object is returned with
        // whatever keys were added before the failure. On this path the result is never null.
        JSONObject json = new JSONObject();
        try {
            json.put("itemNo", this.itemNo);
            json.put("cmmdtyCode", this.cmmdtyCode);
            json.put("cmmdtyQty", this.cmmdtyQty);
            json.put("warrantyPrice", this.warrantyPrice);
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return json;
    }

    @Override
    public String getTitle() {
        return this.itemNo;
    }

    @Override
    public String getSubtitle() {
        return this.cmmdtyCode;
    }

    @Override
    public String getCode() {
        return this.cmmdtyName;
    }

    @Override
    public boolean isDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15379, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The item is disabled exactly when its collocation flag is "1".
        return isCollocation();
    }

    @Override
    public String getImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty pictureUrl wins. Otherwise the URL is built from shopCode and cmmdtyCode.
        return TextUtils.isEmpty(this.pictureUrl) ? TSCommonUtil.getUrl(this.shopCode, this.cmmdtyCode) : TSCommonUtil.getUrl(this.pictureUrl);
    }

    @Override
    public int getQuantity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15381, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // cmmdtyQty is kept as a string and converted through CartUtils.toInt on each call.
        return CartUtils.toInt(this.cmmdtyQty);
    }

    @Override
    public String getUnit() {
        return this.warrantyPrice;
    }

    @Override
    public boolean isEditable() {
        // Always true, so ItemDisplayInfo gives this item the extended image background.
        return true;
    }
}
