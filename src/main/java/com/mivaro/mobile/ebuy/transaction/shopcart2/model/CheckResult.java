/*
 * Parses the order-check response into its head flags, the items whose price changed and the
 * per-item errors, and answers questions about them. The constructor keeps only price entries that
 * report a difference. It also moves errors flagged by isErrorCcf00002 to the end of errorItems,
 * so getErrorCode and getErrorMessage, which read the first entry, report an ordinary error ahead
 * of those. applyCartItems then fills each price entry's image and code from the cart's items, and
 * getPromptContent turns that list into prompt text.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单校验失败处理
 *
 *
 */
public class CheckResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw isSuccess value of cartHeadInfo; only "Y" counts as success.
     */
    private String successFlag;

    private String timeChangedFlag;

    /**
     * Null when the response has no cmmdtyInfos array; otherwise it holds only entries whose price
     * differs.
     */
    public List<PriceInfo> priceItems; // 价格差

    /**
     * Null when the response has no errorInfos array; otherwise ordinary errors come first, then
     * the isErrorCcf00002 ones, each group in response order.
     */
    public List<ItemCheckResult> errorItems; // 校验失败商品信息

    private String citySwitchFlag;

    public CheckResult(JSONObject obj) {
        // 头结果
        JSONObject head = readObject(obj, "cartHeadInfo");
        // Without a head object the flags stay null, so isSuccess and isTimeChanged both report
        // false.
        if (head != null) {
            successFlag = readString(head, "isSuccess");
            citySwitchFlag = readString(head, "citySwitchFlag");
            timeChangedFlag = readString(head, "timeChanged");
        }

        // 商品价格差
        JSONArray array = readArray(obj, "cmmdtyInfos");
        if (array != null) {
            priceItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped.
                JSONObject itemObj = readObjectAt(array, i);
                if (itemObj != null) {
                    PriceInfo info = new PriceInfo(itemObj);

                    // 判断价格是否发生变化
                    if (info.isPriceDifferent()) {
                        // Entries with an unchanged price are dropped here, so the list holds only
                        // changes.
                        priceItems.add(info);
                    }
                }
            }
        }

        // 商品错误码
        JSONArray errorArray = readArray(obj, "errorInfos");
        if (errorArray != null) {
            List<ItemCheckResult> separateErrorList = new ArrayList<>();
            errorItems = new ArrayList<>();
            for (int i = 0; i < errorArray.length(); i++) {
                JSONObject itemObj = readObjectAt(errorArray, i);
                if (itemObj != null) {
                    ItemCheckResult info = new ItemCheckResult(itemObj);
                    // Example: errors [A, B(Ccf00002), C] become [A, C, B], so the first-error
                    // getters report A.
                    if (info.isErrorCcf00002()) {
                        separateErrorList.add(info);
                    } else {
                        errorItems.add(info);
                    }
                }
            }

            // 特殊错误调整到错误列表的最后
            if (!separateErrorList.isEmpty()) {
                errorItems.addAll(separateErrorList);
            }
        }
    }

    // 是否成功
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15233, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(successFlag);
    }

    public boolean isTimeChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15234, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(timeChangedFlag);
    }

    // 获取失败结果
    private ItemCheckResult getFirstErrorItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15235, new Class[0], ItemCheckResult.class);
        if (result.isSupported) {
            return (ItemCheckResult) result.result;
        }
        // Null when errorItems is null or empty; the public getters turn that into an empty
        // string.
        return errorItems != null && !errorItems.isEmpty() ? errorItems.get(0) : null;
    }

    // 获取错误码
    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15236, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ItemCheckResult info = getFirstErrorItem();
        return info != null ? info.errorCode : "";
    }

    // 获取错误消息
    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15237, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ItemCheckResult info = getFirstErrorItem();
        return info != null ? info.errorMessage : "";
    }

    // 是否存在价格差
    public boolean hasPriceDifference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15238, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (priceItems == null || priceItems.isEmpty()) {
            return false;
        }
        // The loop rechecks each entry with isPriceDifferent, the same test the constructor
        // filtered with.
        for (PriceInfo info : priceItems) {
            if (info.isPriceDifferent()) {
                return true;
            }
        }
        return false;
    }

    // 处理商品信息
    public List<PriceInfo> applyCartItems(Map<String, CartItemBase> itemBaseMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemBaseMap}, this, changeQuickRedirect, false, 15239, new Class[]{Map.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        CartItemBase item;
        // Requires that the response had a cmmdtyInfos array, since priceItems is iterated here
        // without a null check. Entries are matched to cart items by itemNo, and an entry with no
        // match keeps its own imageUrl and code. The entries are updated in place, and the same
        // list is returned.
        for (PriceInfo info : priceItems) {
            item = itemBaseMap.get(info.itemNo);
            if (item != null) { // 找到商品，更新商品信息
                info.imageUrl = item.getImageUrl();
                info.code = item.getCode();
            }
        }
        return priceItems;
    }

    /**
     * The price changes as text for the prompt, one line each ("code: price changed from early to
     * now"), after taking the codes from the cart's items.
     */
    public String getPromptContent(Map<String, CartItemBase> itemBaseMap) {
        StringBuilder builder = new StringBuilder();
        for (PriceInfo info : applyCartItems(itemBaseMap)) {
            // The newline goes before every line except the first, so two changes give
            // "line1\nline2" and no changes give an empty string.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            // The string resource is filled with the code, the earlier price and the current
            // price, in that order.
            builder.append(TSCommonUtil.getString(R.string.ts_cart2_price_changed_item, info.code, info.earlyPrice, info.cmmdtyPrice));
        }
        return builder.toString();
    }
}
