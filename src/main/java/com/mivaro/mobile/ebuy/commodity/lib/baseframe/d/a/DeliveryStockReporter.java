/*
 * Sends one "stock" custom statistics event for a commodity. report stores the item, reportDefault
 * picks a code from its storage field, and sendStockEvent joins that code, the city code, item
 * fields and the caller's entity into one "$@$"-separated string. The string has twelve slots,
 * matching twelve names in a key string, and is passed to StatisticsTools. The stored goodsInfo is
 * shared state, so report must run before the other two methods. The Context given to the
 * constructor must be a SuningBaseActivity, because sendStockEvent casts it to reach the location
 * service.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.d.a;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 现货埋点
 */
public class DeliveryStockReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cast to SuningBaseActivity on each send; any other Context type fails with
     * ClassCastException at that cast.
     */
    private final Context context;
    /**
     * Set only by report and null until then; reportDefault and sendStockEvent read it without a
     * null check.
     */
    private CommodityDetailInfo goodsInfo;

    public DeliveryStockReporter(Context context) {
         this.context = context;
    }

    public void report(CommodityDetailInfo goodsInfo, String entity) {
        // When a patch is registered for this method, PatchProxy handles the call and the rest of
        // the body is skipped; the other patchable methods in these files open with the same
        // guard.
        if (PatchProxy.proxy(new Object[]{goodsInfo, entity}, this, changeQuickRedirect, false, 5188, new Class[]{CommodityDetailInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field rather than passed down, so each report call replaces the item that the
        // next event describes.
        this.goodsInfo = goodsInfo;
        reportDefault(entity);
    }

    private void reportDefault(String entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5189, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every branch of this chain ends in one sendStockEvent call, so an unpatched report sends
        // exactly one event.
        if("".equals(goodsInfo.getHasStorage())) {
            sendStockEvent("", entity);
        } else if("".equals(goodsInfo.getHasStorage())) {
            sendStockEvent("", entity);
        } else if("".equals(goodsInfo.getHasStorage())) {
            sendStockEvent("", entity);
        } else if("".equals(goodsInfo.getHasStorage())) {
            sendStockEvent("", entity);
        } else {
            sendStockEvent("", entity);
        }
    }

    /**
     * Builds the event value slot by slot, with a "$@$" separator between slots, then sends it
     * with the key string under the event name "stock".
     */
    private void sendStockEvent(String code, String entity) {
        if (PatchProxy.proxy(new Object[]{code, entity}, this, changeQuickRedirect, false, 5190, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder eventData = new StringBuilder();
        // Code "1", in any letter case, is sent as "-99"; any other code goes out unchanged, and a
        // null code is appended as the text null by StringBuilder.
        if ("1".equalsIgnoreCase(code)) {
            eventData.append("-99");
        } else {
            eventData.append(code);
        }
        eventData.append("$@$");
        SuningBaseActivity activity = (SuningBaseActivity)context;
        LocationService mLocationService = activity.getLocationService();
        // An empty or null city code is written as the literal text null rather than left blank.
        if (TextUtils.isEmpty(mLocationService.getCityPDCode())) {
            eventData.append("null");
        } else {
            eventData.append(mLocationService.getCityPDCode());
        }
        eventData.append("$@$");
        // No empty check here: a null vendor code becomes the text null through StringBuilder,
        // while an empty one leaves the slot blank.
        eventData.append(goodsInfo.getVendorCode());
        eventData.append("$@$");
        if (TextUtils.isEmpty(goodsInfo.goodsCode)) {
            eventData.append("null");
        } else {
            eventData.append(goodsInfo.goodsCode);
        }
        eventData.append("$@$");
        // Fixed value for the recproduct slot.
        eventData.append("null");
        eventData.append("$@$");
        // operatetype slot; priceType is appended as it is.
        eventData.append(goodsInfo.priceType);
        eventData.append("$@$");
        // Fixed value for the deliverytype slot.
        eventData.append("1");
        eventData.append("$@$");
        // vendorType slot: 2 when isCshop is true, otherwise 1.
        if (goodsInfo.isCshop) {
            eventData.append("2");
        } else {
            eventData.append("1");
        }
        eventData.append("$@$");
        eventData.append(goodsInfo.shopCode);
        eventData.append("$@$");
        // productStatusDesc slot, always sent empty.
        eventData.append("");
        eventData.append("$@$");
        // trigger slot; an empty or null entity leaves the slot blank, unlike the city slot, which
        // gets the text null.
        if (!TextUtils.isEmpty(entity)) {
            eventData.append(entity);
        } else {
            eventData.append("");
        }
        eventData.append("$@$");
        if (!TextUtils.isEmpty(goodsInfo.plantCode)) {
            eventData.append(goodsInfo.plantCode);
        } else {
            eventData.append("");
        }
        // Twelve names in the same order as the twelve values built above, so a value added or
        // moved there needs the same change here. For example, with code "1", no city code and
        // vendor "V1", the value begins "-99$@$null$@$V1$@$" and pairs with delivery, city and
        // storeid.
        String resultParam = "delivery$@$city$@$storeid$@$productid$@$recproduct$@$operatetype$@$deliverytype$@$vendorType$@$suppliernewID$@$productStatusDesc$@$trigger$@$plantcode";
        StatisticsTools.customEvent("stock",resultParam,eventData.toString());
    }

}
