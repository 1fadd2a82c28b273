/*
 * Builds analytics event strings for the coupon search screens and sends them through
 * StatisticsTools.customEvent, or through BusyStatistic.fail for request failures. Multi-field
 * events encode keys and values as two parallel strings joined by "$@$". reportExposureDetail,
 * reportEvent and reportComClick feed reportEventWithKeys, which pairs the two lists by position
 * and drops pairs with empty or "null" values before sending. The recommendation, search-exposure
 * and click-time reports call customEvent directly and keep every segment. Product codes are
 * left-padded to 18 characters with SearchUtils.padToEighteenDigits, and the city code and
 * customer number also come from SearchUtils.
 */
package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计分析工具类
 */
public class StatisticsReporter {
    /**
     * Patch redirect passed to each PatchProxy.proxy call here; a supported result short-circuits
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推荐引擎-推荐位曝光
     *
     * @param position
     * @param data
     */
    public static void reportRecommendation(int position, SearchProduct data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data}, null, changeQuickRedirect, true, 7407, new Class[]{Integer.TYPE, SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without reporting when the product or its recommend info is missing.
        if (data == null || data.getExtenalFileds().getRecommendInfo() == null) {
            return;
        }
        // Produces prefix_prefix_1-{position+1}_{source}_{padded recommend code}_{tag}_{padded
        // part number}, with "none" for each empty recommend field. For example, position 0,
        // source "s", code "7", an empty tag and part number "9" give "yqjhy_reccgyqjhy_1-1_s_",
        // then 17 zeros and "7", then "_none_", then 17 zeros and "9".
        StringBuilder exposureValue = new StringBuilder();
        exposureValue.append("yqjhy").append("_");
        exposureValue.append("reccgyqjhy").append("_");
        exposureValue.append("1").append("-");
        // Position is written 1-based.
        exposureValue.append(position + 1).append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendSource())) {
            exposureValue.append("none");
        } else {
            exposureValue.append(data.getExtenalFileds().getRecommendInfo().getRecommendSource());
        }
        exposureValue.append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendProductCode())) {
            exposureValue.append("none");
        } else {
            exposureValue.append(SearchUtils.padToEighteenDigits(data.getExtenalFileds().getRecommendInfo().getRecommendProductCode()));
        }
        exposureValue.append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendTag())) {
            exposureValue.append("none");
        } else {
            exposureValue.append(data.getExtenalFileds().getRecommendInfo().getRecommendTag());
        }
        exposureValue.append("_").append(SearchUtils.padToEighteenDigits(data.getPartnumber()));

        StatisticsTools.customEvent("exposure", "expvalue", exposureValue.toString());
    }

    /**
     * 推荐引擎-推荐位点击
     *
     * @param position
     * @param data
     */
    public static void reportRecommendationClick(int position, SearchProduct data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data}, null, changeQuickRedirect, true, 7408, new Class[]{Integer.TYPE, SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || data.getExtenalFileds().getRecommendInfo() == null) {
            return;
        }
        // Segment order differs from the exposure string: the padded part number comes second, a
        // "p" segment follows the position, and the recommend product code is appended without
        // padding.
        StringBuffer keyWord = new StringBuffer();
        keyWord.append("yqjhy").append("_");
        keyWord.append(SearchUtils.padToEighteenDigits(data.getPartnumber())).append("_");
        keyWord.append("reccgyqjhy").append("_");
        keyWord.append("1").append("-").append(position + 1).append("_");
        keyWord.append("p").append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendSource())) {
            keyWord.append("none");
        } else {
            keyWord.append(data.getExtenalFileds().getRecommendInfo().getRecommendSource());
        }
        keyWord.append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendProductCode())) {
            keyWord.append("none");
        } else {
            keyWord.append(data.getExtenalFileds().getRecommendInfo().getRecommendProductCode());
        }
        keyWord.append("_");
        if (TextUtils.isEmpty(data.getExtenalFileds().getRecommendInfo().getRecommendTag())) {
            keyWord.append("none");
        } else {
            keyWord.append(data.getExtenalFileds().getRecommendInfo().getRecommendTag());
        }
        // Sent as a "recommendation" event under the single key "recvalue".
        StatisticsTools.customEvent("recommendation", "recvalue", keyWord.toString());
    }


    /**
     * 商品曝光统计上报
     *
     * @param data
     * @param planid
     * @param addUrl
     * @param flag
     * @param type
     */
    public static void reportSearchExposure(SearchProduct data, String planid, String addUrl, String flag, String type) {
        if (PatchProxy.proxy(new Object[]{data, planid, addUrl, flag, type}, null, changeQuickRedirect, true, 7409, new Class[]{SearchProduct.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null product sends nothing.
        if (data == null) {
            return;
        }
        // 搜索模块,搜索页商品数据曝光
        StringBuilder expvalue = new StringBuilder();
        expvalue.append("appqss").append("_");
        expvalue.append(planid).append("_");
        expvalue.append("pro_").append(addUrl).append("_");
        expvalue.append(flag).append("_");
        expvalue.append("baoguang");
        expvalue.append("-");
        // Type "2" writes 0 here, and any other value, null included, writes 1.
        if ("2".equals(type)) {
            expvalue.append("0");
        } else {
            expvalue.append("1");
        }
        expvalue.append("-");
        // Writes 1 only when the product's tag flag is not "1", it has label text and it has no
        // label icon; otherwise writes 0.
        if (!"1".equals(data.getSnTagFlag())
                && !TextUtils.isEmpty(data.getExtenalFileds().getLabelText())
                && TextUtils.isEmpty(data.getExtenalFileds().getLabelIcon())) {
            expvalue.append("1");
        } else {
            expvalue.append("0");
        }
        // Three keys and three values are joined by "$@$": the full exposure string with padded
        // part number and vendor appended, planid again, and the current city code. Sent directly,
        // so null arguments appear as the text "null".
        StatisticsTools.customEvent("searchexposure", "expvalue$@$ticketID$@$city_cd", expvalue.append("_").append(SearchUtils.padToEighteenDigits(data.getPartnumber())).append("_").append(data.getVendor()).toString() + "$@$" + planid + "$@$" + SearchUtils.getCityCode());
    }

    /**
     * 商品数据曝光
     *
     * @param data
     * @param prdId
     * @param supId
     * @param buName
     * @param type
     * @param pageCatalog
     * @param abMainId
     */
    public static void reportExposureDetail(SearchProduct data, String prdId, String supId, String buName, String type, String pageCatalog, String abMainId, String pageType, String deptName) {
        if (PatchProxy.proxy(new Object[]{data, prdId, supId, buName, type, pageCatalog, abMainId, pageType, deptName}, null, changeQuickRedirect, true, 7410, new Class[]{SearchProduct.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        // Ten keys meet nine values, paired purely by position. The trailing separator yields no
        // extra value because split drops trailing empty strings, so the last key gets "" and
        // reportEventWithKeys omits it, along with any null or empty argument.
        reportEventWithKeys("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$supid$@$activityid$@$salestatus$@$text$@$abMainId",
                buName + "$@$"
                        + type + "$@$"
                        + pageCatalog + "$@$"
                        + abMainId + "$@$"
                        + data.getPartnumber() + "$@$"
                        + data.getVendor() + "$@$"
                        + prdId + "$@$"
                        + supId + "$@$"
                        + pageType + "$@$");
    }

    public static void reportClickTime(String clickDetail) {
        if (PatchProxy.proxy(new Object[]{clickDetail}, null, changeQuickRedirect, true, 7411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The timestamp from getCurrentTime goes first, matching the key order clct_time then
        // clickdetail.
        StatisticsTools.customEvent("click", "clct_time$@$clickdetail", getCurrentTime() + "$@$" + clickDetail);
    }

    public static void reportClickDetail(String clickDetail) {
        if (PatchProxy.proxy(new Object[]{clickDetail}, null, changeQuickRedirect, true, 7412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("click", "clickdetail", clickDetail);
    }

    public static String getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7413, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formatted in the device's default time zone and locale, using the same pattern that
        // SearchUtils.isTimeExpired parses.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    public static void reportEvent(String pageId, String modId, String eleId, String eleType, String text, String abMainId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleType, text, abMainId}, null, changeQuickRedirect, true, 7414, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Product, shop, supplier, sale status, brand and search value are passed as "", which
        // reportEventWithKeys then drops from the event.
        reportComClick(pageId, modId, eleId, eleType, "", "", "", "", "", text, "", abMainId);
    }

    public static void reportComClick(String pageId, String modId, String eleId, String eleType, String prdId, String shopId, String supId, String saleStatus, String brandId, String text, String searchValue, String abMainId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleType, prdId, shopId, supId, saleStatus, brandId, text, searchValue, abMainId}, null, changeQuickRedirect, true, 7415, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Twelve keys and twelve values line up one to one, so abMainId is reported under the
        // activityid key.
        reportEventWithKeys("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$brandid$@$text$@$searchvalue$@$activityid",
                pageId + "$@$"
                        + modId + "$@$"
                        + eleId + "$@$"
                        + eleType + "$@$"
                        + prdId + "$@$"
                        + shopId + "$@$"
                        + supId + "$@$"
                        + saleStatus + "$@$"
                        + brandId + "$@$"
                        + text + "$@$"
                        + searchValue + "$@$"
                        + abMainId);
    }

    /**
     * 事件埋点分段上传
     *
     * @param eventId 事件id
     * @param keys    参数keys
     * @param values  参数values
     */
    public static void reportEventWithKeys(String eventId, String keys, String values) {
        if (PatchProxy.proxy(new Object[]{eventId, keys, values}, null, changeQuickRedirect, true, 7416, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // "$@$" is escaped because $ is a regex metacharacter in split; split also discards
        // trailing empty strings, so a value list ending in separators comes back shorter.
        String[] keysList = keys.split("\\$\\@\\$");
        String[] valuesList = values.split("\\$\\@\\$");
        // Values are normalised to exactly one slot per key, with "" filling the slots beyond the
        // supplied values.
        String valueArray[] = new String[keysList.length];

        /**
         * 矫正keys 和values 列表 避免空值问题发生
         */
        for (int i = 0; i < valueArray.length; i++) {
            if (i < valuesList.length) {
                valueArray[i] = valuesList[i];
            } else {
                valueArray[i] = "";
            }
        }
        // Returns without sending anything when more values than keys were supplied.
        if (keysList.length > valueArray.length || keysList.length < valuesList.length) {
            return;
        }
        StringBuffer keyBuffer = new StringBuffer();
        StringBuffer valueBuffer = new StringBuffer();
        for (int i = 0; i < valueArray.length; i++) {
            // Keeps a key/value pair only when the value is non-empty and not the text "null",
            // which is what concatenating a null argument produces; e.g. keys "a$@$b$@$c" with
            // values "1$@$$@$3" keep a=1 and c=3.
            if (valueArray[i] != null && !valueArray[i].equals("") && !valueArray[i].equals("null")) {
                if (i >= keysList.length) {
                    break;
                }
                keyBuffer.append(keysList[i]).append("$@$");
                valueBuffer.append(valueArray[i]).append("$@$");
            }
        }
        // Strips the final three-character separator, giving "a$@$c" and "1$@$3" for the example
        // above. When every pair was dropped, both buffers are empty and the event goes out with
        // empty keys and values.
        if (keyBuffer.length() > 3 && valueBuffer.length() > 3 && keyBuffer.toString().contains("$@$") && valueBuffer.toString().contains("$@$")) {
            keys = keyBuffer.toString().substring(0, keyBuffer.length() - 3);
            values = valueBuffer.toString().substring(0, valueBuffer.length() - 3);
            StatisticsTools.customEvent(eventId, keys, values);
        } else {
            StatisticsTools.customEvent(eventId, keyBuffer.toString(), valueBuffer.toString());
        }
    }


    public static void reportFailure(String requestMethodName, Class requestModelClz, String requestUrl, String statusCode, String errorMsg, String messageType, String messageBody, String mLastKeyWord) {
        if (PatchProxy.proxy(new Object[]{requestMethodName, requestModelClz, requestUrl, statusCode, errorMsg, messageType, messageBody, mLastKeyWord}, null, changeQuickRedirect, true, 7417, new Class[]{String.class, Class.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer failRes = new StringBuffer();
        // Failure text is keyword_customerNumber_errorMsg, with _messageType_messageBody appended
        // only when a message body is present.
        failRes.append(mLastKeyWord).append("_").append(SearchUtils.getCustNum()).append("_").append(errorMsg);
        if (!TextUtils.isEmpty(messageBody)) {
            failRes.append("_").append(messageType).append("_").append(messageBody);
        }
        // The request model is reported by its class name.
        BusyStatistic.fail(requestMethodName, requestModelClz.getName(), requestUrl, statusCode, failRes.toString(), null);
    }
}
