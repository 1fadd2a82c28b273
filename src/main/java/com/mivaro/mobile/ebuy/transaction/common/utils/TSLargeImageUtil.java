/*
 * Reads CMS image configuration stored as JSON in SuningSP under ebuy_head_atm and turns it into
 * image URLs for order screens. getCommonImagesUrl parses one named group into a map from each
 * node's modelFullCode to its first tag's picUrl, and every public getter asks it for the
 * orderHead group. The cart4 getter returns the raw map values, while the order list, detail title
 * and detail background getters put ImageUrlBuilder.getCMSImgPrefixURI() in front of the value.
 * Each call reads and parses the stored JSON again; this class keeps no cached copy.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取CMS骨架图片数据
 */
public class TSLargeImageUtil {

    /**
     * CMS图片数据的缓存键
     */
    private static final String EBUY_HEAD_ATM = "ebuy_head_atm";
    /**
     * As in the other helpers, a PatchProxy result marked isSupported is returned in place of each
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * cart4头部图片
     */
    public static String[] getCart4ImagesUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11230, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Null when the group yields no map; otherwise a two-element array whose entries may each
        // be null when its code is absent.
        String[] cart4ImagesUrl = null;
        final String orderHeadPref = "orderHead";
        Map<String, String> keyMaps = getCommonImagesUrl(orderHeadPref);
        if (keyMaps != null) {
            String cart4Headbt = keyMaps.get("cart4Headbt");

            String cart4Headbjt = keyMaps.get("cart4Headbjt");

            // Index 0 holds cart4Headbt and index 1 cart4Headbjt; unlike the other getters, these
            // values get no CMS prefix.
            cart4ImagesUrl = new String[2];
            cart4ImagesUrl[0] = cart4Headbt;
            cart4ImagesUrl[1] = cart4Headbjt;
        }
        return cart4ImagesUrl;
    }

    /**
     * 订单列表图片地址
     */
    public static String getOrderListImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11231, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cmsImgUrl = null;

        final String orderDetailPref = "orderHead";
        Map<String, String> keyMaps = getCommonImagesUrl(orderDetailPref);
        if (keyMaps != null) {
            String prefixKey = "orderHeadlist";
            // A missing or empty orderHeadlist value leaves the result null instead of a bare
            // prefix; a value of x.png gives the CMS prefix followed by x.png.
            if (!TextUtils.isEmpty(keyMaps.get(prefixKey))) {
                String localPref = ImageUrlBuilder.getCMSImgPrefixURI();
                cmsImgUrl = localPref + keyMaps.get(prefixKey);
            }
        }
        return cmsImgUrl;
    }

    /**
     * 订单详情标题图片地址
     */
    public static String getOrderDetailTitleImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11232, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cmsImgUrl = null;
        final String orderDetailPref = "orderHead";
        Map<String, String> keyMaps = getCommonImagesUrl(orderDetailPref);
        if (keyMaps != null) {
            String prefixKey = "orderHeaddetail1";
            // Same steps as the list image, keyed by orderHeaddetail1.
            if (!TextUtils.isEmpty(keyMaps.get(prefixKey))) {
                String imageHead = ImageUrlBuilder.getCMSImgPrefixURI();
                cmsImgUrl = imageHead + keyMaps.get(prefixKey);
            }
        }
        return cmsImgUrl;
    }

    /**
     * 订单详情背景图片地址
     * orderHeaddetail2
     */
    public static String getOrderDetailBgImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11233, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String asiaCMSImgUrl = null;
        final String orderDetailPref = "orderHead";
        Map<String, String> keyMaps = getCommonImagesUrl(orderDetailPref);
        if (keyMaps != null) {
            String prefixKey = "orderHeaddetail2";
            // Same steps as the list image, keyed by orderHeaddetail2.
            if (!TextUtils.isEmpty(keyMaps.get(prefixKey))) {
                String localPref = ImageUrlBuilder.getCMSImgPrefixURI();
                asiaCMSImgUrl = localPref + keyMaps.get(prefixKey);
            }
        }
        return asiaCMSImgUrl;
    }

    /**
     * 获取cms的图片地址
     *
     * @param key 缓存数据中的分组名
     * @return modelFullCode 到第一个 tag 的 picUrl 的映射，无数据时返回 null
     */
    public static Map<String, String> getCommonImagesUrl(final String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 11234, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> keyMaps = null;
        // A null or empty group name returns null without reading preferences.
        if (!TextUtils.isEmpty(key)) {
            String availJsonObj = SuningSP.getInstance().getPreferencesVal(EBUY_HEAD_ATM, "");
            try {
                // If the stored text is not valid JSON, the JSONException is caught and logged
                // below and null is returned.
                JSONObject jsonObject = new JSONObject(availJsonObj);
                JSONObject itemJsonObject = jsonObject.optJSONObject(key);
                // A missing group, or a missing or empty nodes array, returns null; an array whose
                // nodes all lack tags returns an empty map.
                if (itemJsonObject != null) {
                    JSONArray nodeArray = itemJsonObject.optJSONArray("nodes");
                    if (ListUtil.isNotEmpty(nodeArray)) {
                        keyMaps = new HashMap<>();
                        for (int i = 0; i < nodeArray.length(); i++) {
                            JSONObject nodeJsonObj = nodeArray.optJSONObject(i);
                            if (nodeJsonObj != null) {
                                // Nodes without a non-empty tag array are skipped; only the first
                                // tag of each node is read.
                                JSONArray tagJsonObj = nodeJsonObj.optJSONArray("tag");
                                if (ListUtil.isNotEmpty(tagJsonObj)) {
                                    // Example: nodes
                                    // [{"modelFullCode":"orderHeadlist","tag":[{"picUrl":"a.png"}]}]
                                    // produce {orderHeadlist=a.png}; a repeated modelFullCode
                                    // keeps the last node's picUrl.
                                    String localKey = nodeJsonObj.optString("modelFullCode");
                                    keyMaps.put(localKey, tagJsonObj.optJSONObject(0).optString("picUrl"));
                                }

                            }
                        }
                    }
                }
            } catch (JSONException exp) {
                SuningLog.e(exp.getMessage());
            }
        }
        return keyMaps;
    }

    /**
     * 去掉第一个"/"及其之前的部分，拼接图片域名
     */
    private static String getImageUrl(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11235, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String imageUrl = null;
        // Null or empty text gives null.
        if (!TextUtils.isEmpty(text)) {
            // With no slash, indexOf returns -1 and the whole text is kept; "abc/d/e.png" becomes
            // "d/e.png", which is then appended to SuningUrl.IMAGE_SUNING_CN.
            String subUrl = text.substring(text.indexOf("/") + 1);
            imageUrl = SuningUrl.IMAGE_SUNING_CN + subUrl;
        }
        return imageUrl;
    }

}
