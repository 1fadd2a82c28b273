/*
 * Builds analytics events for the commodity detail page and hands them to StatisticsTools or
 * StatisticsProcessor. Click and exposure events carry their fields as two parallel strings, one
 * of key names and one of values, each joined by $@$ and matched by position. Every key appended
 * therefore needs exactly one value appended in the same step. The element id goes through
 * formatId, which pads eight-character ids with a trailing zero. Short overloads pass null for the
 * fields they lack and delegate to the full builders, which leave empty fields out. Every method
 * first offers the call to PatchProxy and skips its own body when that reports the call as
 * supported.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * 详情页的埋点工具
 */
public class StatisticsTracker {

    /**
     * Passed to every PatchProxy call in this class; what it holds decides whether a method runs
     * its own body or returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 点击事件
     */
    public static void trackClick(String pageId, String eleId, String... valueSet) {
        if (PatchProxy.proxy(new Object[]{pageId, eleId, valueSet}, null, changeQuickRedirect, true, 5247, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf turns a null eleId into the text "null", which formatId leaves as it is
        // because it is four characters long.
        String formatEleId = formatId(String.valueOf(eleId));
        // Only the click variants register the element id through setClickEvent; the exposure
        // variants skip this call.
        StatisticsTools.setClickEvent(formatEleId);
        // The three leading values, the constant 140, pageId and the formatted id, pair by
        // position with pageid, modid and eleid in that order.
        StringBuilder param1_key = new StringBuilder("pageid" + "$@$" + "modid" + "$@$" + "eleid");
        StringBuilder param2_value = new StringBuilder("140" + "$@$" + pageId + "$@$" + formatEleId);
        // valueSet is read as an eletp value followed by key/value pairs. Odd indices go to the
        // keys and even indices to the values, and index 1 also inserts the eletp key so that
        // valueSet[0] has a name. Example: {"t","prdid","9"} gives keys ending
        // eleid$@$eletp$@$prdid and values ending $@$t$@$9. Callers need zero or an odd count of
        // items to keep both strings the same length.
        for (int i = 0, length = valueSet.length; i < length; i++) {
            if (i % 2 != 0) {
                param1_key.append(i == 1 ? "$@$"+"eletp"+"$@$" : "$@$").append(valueSet[i]);
            } else {
                param2_value.append("$@$").append(valueSet[i]);
            }
        }
        StatisticsTools.customEvent("comclick", param1_key.toString(), param2_value.toString());
    }

    /**
     * 曝光事件
     */
    public static void trackExposure(String pageId, String eleId, String... valueSet) {
        if (PatchProxy.proxy(new Object[]{pageId, eleId, valueSet}, null, changeQuickRedirect, true, 5248, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same encoding as the varargs click, but sent under the exposure event name and without a
        // setClickEvent call.
        String formatEleId = formatId(String.valueOf(eleId));
        StringBuilder param1_key = new StringBuilder("pageid" + "$@$" + "modid" + "$@$" + "eleid");
        StringBuilder param2_value = new StringBuilder("140" + "$@$" + pageId + "$@$" + formatEleId);
        for (int i = 0, length = valueSet.length; i < length; i++) {
            if (i % 2 != 0) {
                param1_key.append(i == 1 ? "$@$"+"eletp"+"$@$" : "$@$").append(valueSet[i]);
            } else {
                param2_value.append("$@$").append(valueSet[i]);
            }
        }
        StatisticsTools.customEvent("exposure", param1_key.toString(), param2_value.toString());
    }

    /**
     * 自定义事件
     */
    public static void trackCustomEvent(String logInfo, String pageName, String data) {
        if (PatchProxy.proxy(new Object[]{logInfo, pageName, data}, null, changeQuickRedirect, true, 5249, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes its three arguments straight to StatisticsTools.customEvent, with no $@$ encoding
        // and no id formatting.
        StatisticsTools.customEvent(logInfo, pageName, data);
    }

    /**
     * SPM点击事件
     */
    public static void trackSpmClick(String pageId, String eleId, String modeId) {
        if (PatchProxy.proxy(new Object[]{pageId, eleId, modeId}, null, changeQuickRedirect, true, 5250, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // eleId + "" also turns null into "null". The id is formatted once for setSPMClick and
        // once for setClickEvent, and 140 and an empty string fill the other setSPMClick slots.
        StatisticsTools.setSPMClick("140", pageId, formatId(eleId + ""), "", modeId);
        StatisticsTools.setClickEvent(formatId(String.valueOf(eleId)));
    }

    /**
     * Delegates to the overload below with no custom parameters; its sixth argument, named tagId
     * here, fills the supid slot there.
     */
    public static void trackClick
            (String pageId,
             int modelId,
             String eletp,
             String productId,
             String shopId,
             String tagId,
             String adId,
             String recommendvalue,
             String searchvalue,
             String salestatus,
             String activityid) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(modelId), eletp, productId, shopId, tagId, adId, recommendvalue, searchvalue, salestatus, activityid}, null, changeQuickRedirect, true, 5251, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackClick(pageId, modelId, eletp, productId, shopId, tagId, adId, recommendvalue, searchvalue, salestatus, activityid, null);
    }

    /**
     * Builds a comclick event from a formatted int element id, then the optional fields that are
     * non-empty, then any custom key/value entries.
     */
    public static void trackClick
            (String pageId,
             int modelId,
             String eletp,
             String productId,
             String shopId,
             String supId,
             String adId,
             String recommendvalue,
             String searchvalue,
             String salestatus,
             String activityid, Map<String, String> cusParam) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(modelId), eletp, productId, shopId, supId, adId, recommendvalue, searchvalue, salestatus, activityid, cusParam}, null, changeQuickRedirect, true, 5252, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int is formatted as text, so an eight-digit id such as 12345678 becomes 123456780,
        // while ids of any other length pass through unchanged.
        String eleId = formatId(String.valueOf(modelId));
        StatisticsTools.setClickEvent(eleId);
        StringBuilder param1_key = new StringBuilder("pageid" + "$@$" + "modid" + "$@$" + "eleid");
        StringBuilder param2_value = new StringBuilder("140" + "$@$" + pageId + "$@$" + formatId(modelId + ""));
        // Each optional field adds its key and its value in the same step, and only when
        // TextUtils.isEmpty is false, so null or empty fields drop out and the two strings stay
        // aligned. Example: with pageId pg, modelId 12345678 and only productId P1 set, the keys
        // end in eleid$@$prdid and the values read 140$@$pg$@$123456780$@$P1.
        if (!TextUtils.isEmpty(eletp)) {
            param1_key.append("$@$" + "eletp");
            param2_value.append("$@$" + eletp);
        }
        if (!TextUtils.isEmpty(productId)) {
            param1_key.append("$@$" + "prdid");
            param2_value.append("$@$" + productId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            param1_key.append("$@$" + "shopid");
            param2_value.append("$@$" + shopId);
        }
        if (!TextUtils.isEmpty(supId)) {
            param1_key.append("$@$" + "supid");
            param2_value.append("$@$" + supId);
        }
        if (!TextUtils.isEmpty(adId)) {
            param1_key.append("$@$" + "adid");
            param2_value.append("$@$" + adId);
        }
        if (!TextUtils.isEmpty(recommendvalue)) {
            param1_key.append("$@$" + "recvalue");
            param2_value.append("$@$" + recommendvalue);
        }
        if (!TextUtils.isEmpty(searchvalue)) {
            param1_key.append("$@$" + "searchvalue");
            param2_value.append("$@$" + searchvalue);
        }
        if (!TextUtils.isEmpty(salestatus)) {
            param1_key.append("$@$" + "salestatus");
            param2_value.append("$@$" + salestatus);
        }
        if (!TextUtils.isEmpty(activityid)) {
            param1_key.append("$@$" + "activityid");
            param2_value.append("$@$" + activityid);
        }
        // Custom entries come after the fixed fields, in the map's own key iteration order; an
        // entry whose key or value is empty is skipped whole, so alignment holds.
        if (cusParam != null && !cusParam.isEmpty()) {
            Iterator<String> ite = cusParam.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next().toString();
                String value = cusParam.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    param1_key.append("$@$").append(key);
                    param2_value.append("$@$").append(value);
                }
            }
        }
        StatisticsTools.customEvent("comclick", param1_key.toString(), param2_value.toString());
    }

    /**
     * 曝光事件
     */
    public static void trackExposure(String pageId, int modelId) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(modelId)}, null, changeQuickRedirect, true, 5253, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // First hop of a two-step delegation: the int overload converts modelId to text and calls
        // the String builder, so only the three base entries are sent.
        trackExposure(pageId, modelId, null, null, null, null, null, null, null, null, null);
    }

    public static void trackExposure(String pageId, String modelId) {
        if (PatchProxy.proxy(new Object[]{pageId, modelId}, null, changeQuickRedirect, true, 5254, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All optional fields are null and drop out, leaving an exposure event with just the
        // pageid, modid and eleid entries.
        trackExposure(pageId, modelId, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Both other exposure overloads that take a model id end up in this String-id builder. Unlike
     * the click builder it takes no custom map and does not call setClickEvent.
     */
    public static void trackExposure
            (String pageId, String modelId,
             String eletp,
             String productId,
             String shopId,
             String supId,
             String adId,
             String recommendvalue,
             String searchvalue,
             String salestatus,
             String activityid) {
        if (PatchProxy.proxy(new Object[]{pageId, modelId, eletp, productId, shopId, supId, adId, recommendvalue, searchvalue, salestatus, activityid}, null, changeQuickRedirect, true, 5255, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null modelId stays null here but becomes "null" through eleId + "" below. Applying
        // formatId a second time changes nothing more, because a padded id is nine characters
        // long.
        String eleId = formatId(modelId);
        StringBuilder param1_key = new StringBuilder("pageid" + "$@$" + "modid" + "$@$" + "eleid");
        StringBuilder param2_value = new StringBuilder("140" + "$@$" + pageId + "$@$" + formatId(eleId + ""));
        // Same aligned, skip-if-empty appends as in the click builder, in the same field order.
        if (!TextUtils.isEmpty(eletp)) {
            param1_key.append("$@$" + "eletp");
            param2_value.append("$@$" + eletp);
        }
        if (!TextUtils.isEmpty(productId)) {
            param1_key.append("$@$" + "prdid");
            param2_value.append("$@$" + productId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            param1_key.append("$@$" + "shopid");
            param2_value.append("$@$" + shopId);
        }
        if (!TextUtils.isEmpty(supId)) {
            param1_key.append("$@$" + "supid");
            param2_value.append("$@$" + supId);
        }
        if (!TextUtils.isEmpty(adId)) {
            param1_key.append("$@$" + "adid");
            param2_value.append("$@$" + adId);
        }
        if (!TextUtils.isEmpty(recommendvalue)) {
            param1_key.append("$@$" + "recvalue");
            param2_value.append("$@$" + recommendvalue);
        }
        if (!TextUtils.isEmpty(searchvalue)) {
            param1_key.append("$@$" + "searchvalue");
            param2_value.append("$@$" + searchvalue);
        }
        if (!TextUtils.isEmpty(salestatus)) {
            param1_key.append("$@$" + "salestatus");
            param2_value.append("$@$" + salestatus);
        }
        if (!TextUtils.isEmpty(activityid)) {
            param1_key.append("$@$" + "activityid");
            param2_value.append("$@$" + activityid);
        }
        StatisticsTools.customEvent("exposure", param1_key.toString(), param2_value.toString());
    }

    /**
     * Converts the int id with String.valueOf and delegates; its sixth argument, tagId, is sent
     * under the supid key.
     */
    public static void trackExposure
            (String pageId, int modelId,
             String eletp,
             String productId,
             String shopId,
             String tagId,
             String adId,
             String recommendvalue,
             String searchvalue,
             String salestatus,
             String activityid) {
        if (PatchProxy.proxy(new Object[]{pageId, new Integer(modelId), eletp, productId, shopId, tagId, adId, recommendvalue, searchvalue, salestatus, activityid}, null, changeQuickRedirect, true, 5256, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        trackExposure(pageId, String.valueOf(modelId), eletp, productId, shopId, tagId, adId, recommendvalue, searchvalue, salestatus, activityid);
    }

    /**
     * 8位编号末尾补"0"
     */
    private static String formatId(String id) {
        // When the PatchProxy call is supported, its result is returned in place of the padding
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 5257, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only a length of exactly 8 is padded: 12345678 gives 123456780, while 1234567 or
        // 123456789 come back as they are, and null is returned as null.
        if (id != null && id.length() == 8) {
            return id +"0";
        }
        return id;
    }

    /**
     * 错误埋点
     *
     * @param errcode 错误编码
     */
    public static void reportError(String errcode, CommodityDetail detail) {
        if (PatchProxy.proxy(new Object[]{errcode, detail}, null, changeQuickRedirect, true, 5258, new Class[]{String.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder param1Key = new StringBuilder();
        StringBuilder param2Value = new StringBuilder();
        // Twelve key names joined by $@$, in the same order that the twelve values are appended
        // below.
        param1Key.append("bizid").append("$@$")
                .append("errcode").append("$@$")
                .append("region").append("$@$")
                .append("errsource").append("$@$")
                .append("issuper").append("$@$")
                .append("mbrlevel").append("$@$")
                .append("productClass").append("$@$")
                .append("magemode").append("$@$")
                .append("saleactivity").append("$@$")
                .append("brand").append("$@$")
                .append("shop").append("$@$")
                .append("productGroup");

        // The first four values fill bizid with the fixed fourpage, errcode with the argument,
        // region with the location service's city code and errsource with the sale service's
        // one-level source.
        param2Value.append("fourpage").append("$@$")
                .append(errcode).append("$@$")
                .append(Module.getLocationService().getCityPDCode()).append("$@$")
                .append(Module.getSaleService().getOneLevelSource());
        // With no user service or no user info, issuper is sent as 0 and mbrlevel as empty; the
        // level is read only for a logged-in user.
        boolean isSuperMember = false;
        String memberLevel = "";
        UserService userService = Module.getUserService();
        if (userService != null && userService.getUserInfo() != null) {
            isSuperMember = userService.getUserInfo().isPayMember();
            if (userService.isLogin()) {
                memberLevel = StatisticsTracker.getMemberLevel();
            }
        }
        param2Value
                .append("$@$")
                .append(isSuperMember ? "1" : "0")
                .append("$@$")
                .append(memberLevel);
        // detail itself is dereferenced with no check, so callers must pass a non-null detail; a
        // null goodsInfo only empties the goods fields.
        CommodityDetailInfo goodsInfo = detail.goodsInfo;
        // The last six values fill productClass, magemode, saleactivity, brand, shop and
        // productGroup. magemode takes one of three string resources, picked by whether goodsInfo
        // is null and then by its isCshop flag. brand is always sent empty.
        param2Value
                .append("$@$")
                .append(goodsInfo == null ? "" : goodsInfo.businessId)
                .append("$@$")
                .append(
                        goodsInfo == null ?
                                Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type9) :
                                (detail.goodsInfo.isCshop ?
                                        Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type7) :
                                        Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type8)))
                .append("$@$")
                .append(
                        goodsInfo == null ? "" : goodsInfo.priceType)
                .append("$@$")
                .append("")
                .append("$@$")
                .append(
                        goodsInfo == null ? "" : goodsInfo.vendorCode)
                .append("$@$")
                .append(
                        goodsInfo == null ? "" : goodsInfo.categoryCode);
        // Sent through StatisticsProcessor.setCustomEvent with an empty first argument, not
        // through StatisticsTools like the click and exposure events.
        StatisticsProcessor.setCustomEvent("", param1Key.toString(), param2Value.toString());
    }

    /**
     * 获取会员级别
     */
    private static String getMemberLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5259, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        UserInfo userInfo = Module.getUserService().getUserInfo();
        String result = "";
        // Checks login and user info itself, so a logged-out user or missing user info yields an
        // empty level even without the caller's own checks.
        if (!Module.getUserService().isLogin() || userInfo == null) {
            return "";
        }
        if ("".equals(userInfo.custLevelNum)) {
            result = "";
        } else if ("".equals(userInfo.custLevelNum)) {
            result = "";
        } else if ("".equals(userInfo.custLevelNum)) {
            result = "";
        } else if ("".equals(userInfo.custLevelNum)) {
            result = "";
        } else {
            result = "";
        }
        return result;
    }

}
