/*
 * Turns selected string extras of an Android Bundle into a URL query string of key=value pairs
 * joined by '&', and only does so when the switch "channelparaswitch" reads "1". buildQueryString
 * reads each known key in a fixed order and cleans its value through valueOrEmpty, which blanks
 * "null" and "undefined". For some keys, such as names, titles and descriptions, the cleaned value
 * also goes through encodeUtf8 before it is appended. Each method first offers its arguments to
 * PatchProxy.proxy, passing the shared changeQuickRedirect field and a number of its own, and
 * returns the proxied result whenever isSupported is set. The class holds no other state, so its
 * methods can be called in any order.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.net.URLEncoder;

/**
 * url拼接工具类
 * 暂时不支持数组
 */

public class UrlParamsBuilder {
    /**
     * All three methods pass this field to PatchProxy.proxy, each with its own number: 20436,
     * 20437 and 20438. It is public, static and not final, so code outside the class can assign
     * it; nothing in this class does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // "null" and "undefined" coming from script pages count as empty
    private static String valueOrEmpty(String value) {
        // The argument is boxed into an Object array, and the parameter and return types are given
        // as Class objects, so the proxy can match this exact signature. The null receiver fits a
        // static method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 20436,
                new Class[]{String.class}, String.class);
        // When the proxy reports isSupported, its result replaces this method's own body entirely;
        // otherwise execution falls through to the check below.
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so null, "", "null" and "undefined"
        // all map to "". The equals checks are exact and case-sensitive, so any other string,
        // including " " or "NULL", comes back unchanged.
        return TextUtils.isEmpty(value) || "null".equals(value) || "undefined".equals(value) ? "" : value;
    }

    /**
     * 构建uri参数
     *
     * @param bundle
     */
    public static String buildQueryString(Bundle bundle, Context context) {
        // Same proxy check as in valueOrEmpty, here with number 20437 and both parameters boxed in
        // declaration order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle, context}, null, changeQuickRedirect, true,
                20437, new Class[]{Bundle.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The query starts empty and stays empty unless the switch is on and the bundle is
        // non-null. On this method's own path the result is therefore "" in every skipped case,
        // never null.
        String query = "";
        // The switch is looked up before the bundle is checked, so SwitchManager.getInstance runs
        // with this context even when bundle is null.
        String isChanegRedirectUrl = SwitchManager.getInstance(context).getSwitchValue("channelparaswitch", "0");
        // Only the exact string "1" turns building on; "0" or any other value read for
        // channelparaswitch leaves query empty. Example: with the switch at "1" and only
        // productCode="A1" and shopCode="S2" in the bundle, the result is
        // "productCode=A1&shopCode=S2".
        if (bundle != null && "1".equals(isChanegRedirectUrl)) {
            // Bundle.getString returns null both for a missing key and for a key mapped to a value
            // that is not a String. An int or long extra under one of these names is therefore
            // skipped as if it were absent.
            String productCode = bundle.getString("productCode");
            // productCode is the only key appended without a leading '&'; every later key carries
            // its own '&' prefix.
            if (productCode != null) {
                query += "productCode=" + valueOrEmpty(productCode);
            }
            String shopCode = bundle.getString("shopCode");
            // Keys checked with != null keep values that are present but blank. shopCode="" and
            // shopCode="null" both append "&shopCode=" with nothing after the '='.
            if (shopCode != null) {
                query += "&shopCode=" + valueOrEmpty(shopCode);
            }
            String supplierCode = bundle.getString("supplierCode");
            if (supplierCode != null) {
                query += "&supplierCode=" + valueOrEmpty(supplierCode);
            }
            String productType = bundle.getString("productType");
            if (productType != null) {
                query += "&productType=" + valueOrEmpty(productType);
            }
            String vendorId = bundle.getString("vendorId");
            if (vendorId != null) {
                query += "&vendorId=" + valueOrEmpty(vendorId);
            }
            String productName = bundle.getString("productName");
            // productName and promotionInfo are percent-encoded after blanking. For example, "red
            // bag" becomes "red+bag" and "a&b" becomes "a%26b", so their spaces and '&' do not add
            // separators to the query.
            if (productName != null) {
                query += "&productName=" + encodeUtf8(valueOrEmpty(productName));
            }
            String promotionInfo = bundle.getString("promotionInfo");
            if (promotionInfo != null) {
                query += "&promotionInfo=" + encodeUtf8(valueOrEmpty(promotionInfo));
            }
            String handwork = bundle.getString("handwork");
            if (handwork != null) {
                query += "&handwork=" + valueOrEmpty(handwork);
            }
            String contentId = bundle.getString("contentId");
            if (contentId != null) {
                query += "&contentId=" + valueOrEmpty(contentId);
            }
            String promotionId = bundle.getString("promotionId");
            if (promotionId != null) {
                query += "&promotionId=" + valueOrEmpty(promotionId);
            }
            // The suffix-2 keys repeat the first ten keys in the same order, with the same rules:
            // != null presence, and encoding only for productName2 and promotionInfo2.
            String productCode2 = bundle.getString("productCode2");
            if (productCode2 != null) {
                query += "&productCode2=" + valueOrEmpty(productCode2);
            }
            String shopCode2 = bundle.getString("shopCode2");
            if (shopCode2 != null) {
                query += "&shopCode2=" + valueOrEmpty(shopCode2);
            }
            String supplierCode2 = bundle.getString("supplierCode2");
            if (supplierCode2 != null) {
                query += "&supplierCode2=" + valueOrEmpty(supplierCode2);
            }
            String productType2 = bundle.getString("productType2");
            if (productType2 != null) {
                query += "&productType2=" + valueOrEmpty(productType2);
            }
            String vendorId2 = bundle.getString("vendorId2");
            if (vendorId2 != null) {
                query += "&vendorId2=" + valueOrEmpty(vendorId2);
            }
            String productName2 = bundle.getString("productName2");
            if (productName2 != null) {
                query += "&productName2=" + encodeUtf8(valueOrEmpty(productName2));
            }
            String promotionInfo2 = bundle.getString("promotionInfo2");
            if (promotionInfo2 != null) {
                query += "&promotionInfo2=" + encodeUtf8(valueOrEmpty(promotionInfo2));
            }
            String handwork2 = bundle.getString("handwork2");
            if (handwork2 != null) {
                query += "&handwork2=" + valueOrEmpty(handwork2);
            }
            String contentId2 = bundle.getString("contentId2");
            if (contentId2 != null) {
                query += "&contentId2=" + valueOrEmpty(contentId2);
            }
            String promotionId2 = bundle.getString("promotionId2");
            if (promotionId2 != null) {
                query += "&promotionId2=" + valueOrEmpty(promotionId2);
            }

            // The suffix-3 group has nine keys. It has no productName3 and appends promotionInfo3
            // last, where it is the group's only encoded value.
            String productCode3 = bundle.getString("productCode3");
            if (productCode3 != null) {
                query += "&productCode3=" + valueOrEmpty(productCode3);
            }
            String shopCode3 = bundle.getString("shopCode3");
            if (shopCode3 != null) {
                query += "&shopCode3=" + valueOrEmpty(shopCode3);
            }
            String supplierCode3 = bundle.getString("supplierCode3");
            if (supplierCode3 != null) {
                query += "&supplierCode3=" + valueOrEmpty(supplierCode3);
            }
            String productType3 = bundle.getString("productType3");
            if (productType3 != null) {
                query += "&productType3=" + valueOrEmpty(productType3);
            }
            String vendorId3 = bundle.getString("vendorId3");
            if (vendorId3 != null) {
                query += "&vendorId3=" + valueOrEmpty(vendorId3);
            }
            String handwork3 = bundle.getString("handwork3");
            if (handwork3 != null) {
                query += "&handwork3=" + valueOrEmpty(handwork3);
            }
            String contentId3 = bundle.getString("contentId3");
            if (contentId3 != null) {
                query += "&contentId3=" + valueOrEmpty(contentId3);
            }
            String promotionId3 = bundle.getString("promotionId3");
            if (promotionId3 != null) {
                query += "&promotionId3=" + valueOrEmpty(promotionId3);
            }
            String promotionInfo3 = bundle.getString("promotionInfo3");
            if (promotionInfo3 != null) {
                query += "&promotionInfo3=" + encodeUtf8(valueOrEmpty(promotionInfo3));
            }


            // The suffix-4 group holds only six keys, none of them encoded, and it ends at
            // handwork4.
            String productCode4 = bundle.getString("productCode4");
            if (productCode4 != null) {
                query += "&productCode4=" + valueOrEmpty(productCode4);
            }
            String shopCode4 = bundle.getString("shopCode4");
            if (shopCode4 != null) {
                query += "&shopCode4=" + valueOrEmpty(shopCode4);
            }
            String supplierCode4 = bundle.getString("supplierCode4");
            if (supplierCode4 != null) {
                query += "&supplierCode4=" + valueOrEmpty(supplierCode4);
            }
            String productType4 = bundle.getString("productType4");
            if (productType4 != null) {
                query += "&productType4=" + valueOrEmpty(productType4);
            }
            String vendorId4 = bundle.getString("vendorId4");
            if (vendorId4 != null) {
                query += "&vendorId4=" + valueOrEmpty(vendorId4);
            }
            String handwork4 = bundle.getString("handwork4");
            if (handwork4 != null) {
                query += "&handwork4=" + valueOrEmpty(handwork4);
            }

            String themeCode = bundle.getString("themeCode");
            // From themeCode on, many keys use TextUtils.isEmpty instead of != null, which also
            // drops "". themeCode="" appends nothing, while themeCode="null" still appends
            // "&themeCode=": "null" is not empty at the check, and valueOrEmpty blanks it only
            // afterwards.
            if (!TextUtils.isEmpty(themeCode)) {
                query += "&themeCode=" + valueOrEmpty(themeCode);
            }
            String themeName = bundle.getString("themeName");
            if (!TextUtils.isEmpty(themeName)) {
                query += "&themeName=" + encodeUtf8(valueOrEmpty(themeName));
            }

            String isSnhd = bundle.getString("isSnhd");
            // isSnhd follows the same drop-if-empty rule but is not encoded.
            if (!TextUtils.isEmpty(isSnhd)) {
                query += "&isSnhd=" + valueOrEmpty(isSnhd);
            }

            String shopLogo = bundle.getString("shopLogo");
            // shopLogo and shopName are encoded, so a value such as "a/b.png" is appended as
            // "a%2Fb.png".
            if (!TextUtils.isEmpty(shopLogo)) {
                query += "&shopLogo=" + encodeUtf8(valueOrEmpty(shopLogo));
            }
            String shopName = bundle.getString("shopName");
            if (!TextUtils.isEmpty(shopName)) {
                query += "&shopName=" + encodeUtf8(valueOrEmpty(shopName));
            }
            // The android_ prefix exists only on the local variable; the key written to the query
            // is the bare name, here "labelCode". This key returns to the != null rule, so an
            // empty string still yields "&labelCode=".
            String android_labelCode = bundle.getString("labelCode");
            if (android_labelCode != null) {
                query += "&labelCode=" + valueOrEmpty(android_labelCode);
            }
            String android_shopId = bundle.getString("shopId");
            if (android_shopId != null) {
                query += "&shopId=" + valueOrEmpty(android_shopId);
            }
            String android_activityId = bundle.getString("activityId");
            if (android_activityId != null) {
                query += "&activityId=" + valueOrEmpty(android_activityId);
            }
            String android_activityId2 = bundle.getString("activityId2");
            if (android_activityId2 != null) {
                query += "&activityId2=" + valueOrEmpty(android_activityId2);
            }
            // The activity keys append their values after blanking alone, with no encoding,
            // keeping the != null rule.
            String android_activitySecretKey = bundle.getString("activitySecretKey");
            if (android_activitySecretKey != null) {
                query += "&activitySecretKey=" + valueOrEmpty(android_activitySecretKey);
            }
            String android_activitySecretKey2 = bundle.getString("activitySecretKey2");
            if (android_activitySecretKey2 != null) {
                query += "&activitySecretKey2=" + valueOrEmpty(android_activitySecretKey2);
            }
            String android_collectId = bundle.getString("collectId");
            if (android_collectId != null) {
                query += "&collectId=" + valueOrEmpty(android_collectId);
            }
            // grppurId and grppurId2 are interleaved with collectId2 here; grppurId3 and grppurId4
            // come much later, so each one's place in the output follows this code order, not its
            // numeric suffix.
            String android_grppurId = bundle.getString("grppurId");
            if (android_grppurId != null) {
                query += "&grppurId=" + valueOrEmpty(android_grppurId);
            }
            String android_collectId2 = bundle.getString("collectId2");
            if (android_collectId2 != null) {
                query += "&collectId2=" + valueOrEmpty(android_collectId2);
            }
            String android_grppurId2 = bundle.getString("grppurId2");
            if (android_grppurId2 != null) {
                query += "&grppurId2=" + valueOrEmpty(android_grppurId2);
            }
            String android_homeTitle = bundle.getString("homeTitle");
            // homeTitle and homeNick are encoded; conferenceCode just below is not.
            if (android_homeTitle != null) {
                query += "&homeTitle=" + encodeUtf8(valueOrEmpty(android_homeTitle));
            }
            String android_homeNick = bundle.getString("homeNick");
            if (android_homeNick != null) {
                query += "&homeNick=" + encodeUtf8(valueOrEmpty(android_homeNick));
            }
            String android_conferenceCode = bundle.getString("conferenceCode");
            if (android_conferenceCode != null) {
                query += "&conferenceCode=" + valueOrEmpty(android_conferenceCode);
            }
            String android_categoryName = bundle.getString("categoryName");
            // categoryName is encoded, while picVersion, position and the channel ids that follow
            // are appended after blanking only.
            if (android_categoryName != null) {
                query += "&categoryName=" + encodeUtf8(valueOrEmpty(android_categoryName));
            }
            String android_picVersion = bundle.getString("picVersion");
            if (android_picVersion != null) {
                query += "&picVersion=" + valueOrEmpty(android_picVersion);
            }
            String android_picVersion2 = bundle.getString("picVersion2");
            if (android_picVersion2 != null) {
                query += "&picVersion2=" + valueOrEmpty(android_picVersion2);
            }
            String android_position = bundle.getString("position");
            if (android_position != null) {
                query += "&position=" + valueOrEmpty(android_position);
            }
            String android_subChnlId = bundle.getString("subChnlId");
            if (android_subChnlId != null) {
                query += "&subChnlId=" + valueOrEmpty(android_subChnlId);
            }
            String android_subChnlName = bundle.getString("subChnlName");
            // Each subChnlName variant is encoded, while each subChnlId variant is not. All four
            // keep the != null rule, so empty strings still produce the bare key.
            if (android_subChnlName != null) {
                query += "&subChnlName=" + encodeUtf8(valueOrEmpty(android_subChnlName));
            }
            String android_subChnlId2 = bundle.getString("subChnlId2");
            if (android_subChnlId2 != null) {
                query += "&subChnlId2=" + valueOrEmpty(android_subChnlId2);
            }
            String android_subChnlName2 = bundle.getString("subChnlName2");
            if (android_subChnlName2 != null) {
                query += "&subChnlName2=" + encodeUtf8(valueOrEmpty(android_subChnlName2));
            }
            String android_name = bundle.getString("name");
            // name, chanCode, sourceFrom and sourceName keep the != null rule; only name and
            // sourceName are encoded.
            if (android_name != null) {
                query += "&name=" + encodeUtf8(valueOrEmpty(android_name));
            }
            String android_chanCode = bundle.getString("chanCode");
            if (android_chanCode != null) {
                query += "&chanCode=" + valueOrEmpty(android_chanCode);
            }
            String android_sourceFrom = bundle.getString("sourceFrom");
            if (android_sourceFrom != null) {
                query += "&sourceFrom=" + valueOrEmpty(android_sourceFrom);
            }
            String android_sourceName = bundle.getString("sourceName");
            if (android_sourceName != null) {
                query += "&sourceName=" + encodeUtf8(valueOrEmpty(android_sourceName));
            }
            String bannerTransparentImgUrl = bundle.getString("bannerTransparentImgUrl");
            // Among the image keys from here to whitePictureUrl4, only bannerTransparentImgUrl
            // goes through encodeUtf8. The eight pictureUrl and whitePictureUrl keys are appended
            // after blanking alone.
            if (!TextUtils.isEmpty(bannerTransparentImgUrl)) {
                query += "&bannerTransparentImgUrl=" + encodeUtf8(valueOrEmpty(bannerTransparentImgUrl));
            }
            String pictureUrl = bundle.getString("pictureUrl");
            if (!TextUtils.isEmpty(pictureUrl)) {
                query += "&pictureUrl=" + valueOrEmpty(pictureUrl);
            }
            String pictureUrl2 = bundle.getString("pictureUrl2");
            if (!TextUtils.isEmpty(pictureUrl2)) {
                query += "&pictureUrl2=" + valueOrEmpty(pictureUrl2);
            }
            String pictureUrl3 = bundle.getString("pictureUrl3");
            if (!TextUtils.isEmpty(pictureUrl3)) {
                query += "&pictureUrl3=" + valueOrEmpty(pictureUrl3);
            }
            String pictureUrl4 = bundle.getString("pictureUrl4");
            if (!TextUtils.isEmpty(pictureUrl4)) {
                query += "&pictureUrl4=" + valueOrEmpty(pictureUrl4);
            }
            String whitePictureUrl = bundle.getString("whitePictureUrl");
            if (!TextUtils.isEmpty(whitePictureUrl)) {
                query += "&whitePictureUrl=" + valueOrEmpty(whitePictureUrl);
            }
            String whitePictureUrl2 = bundle.getString("whitePictureUrl2");
            if (!TextUtils.isEmpty(whitePictureUrl2)) {
                query += "&whitePictureUrl2=" + valueOrEmpty(whitePictureUrl2);
            }
            String whitePictureUrl3 = bundle.getString("whitePictureUrl3");
            if (!TextUtils.isEmpty(whitePictureUrl3)) {
                query += "&whitePictureUrl3=" + valueOrEmpty(whitePictureUrl3);
            }
            String whitePictureUrl4 = bundle.getString("whitePictureUrl4");
            if (!TextUtils.isEmpty(whitePictureUrl4)) {
                query += "&whitePictureUrl4=" + valueOrEmpty(whitePictureUrl4);
            }
            String android_activeId = bundle.getString("activeId");
            // The block from activeId to orign2 lists seven keys, then their suffix-2 variants in
            // the same order. All of them drop empty strings. A value of "undefined" still
            // contributes the key with an empty value, because only the later valueOrEmpty call
            // blanks it.
            if (!TextUtils.isEmpty(android_activeId)) {
                query += "&activeId=" + valueOrEmpty(android_activeId);
            }
            String android_actType = bundle.getString("actType");
            if (!TextUtils.isEmpty(android_actType)) {
                query += "&actType=" + valueOrEmpty(android_actType);
            }
            String android_cateId = bundle.getString("cateId");
            if (!TextUtils.isEmpty(android_cateId)) {
                query += "&cateId=" + valueOrEmpty(android_cateId);
            }
            String android_amount = bundle.getString("amount");
            if (!TextUtils.isEmpty(android_amount)) {
                query += "&amount=" + valueOrEmpty(android_amount);
            }
            String android_pgPrice = bundle.getString("pgPrice");
            if (!TextUtils.isEmpty(android_pgPrice)) {
                query += "&pgPrice=" + valueOrEmpty(android_pgPrice);
            }
            String android_memberNum = bundle.getString("memberNum");
            if (!TextUtils.isEmpty(android_memberNum)) {
                query += "&memberNum=" + valueOrEmpty(android_memberNum);
            }
            String android_orign = bundle.getString("orign");
            if (!TextUtils.isEmpty(android_orign)) {
                query += "&orign=" + valueOrEmpty(android_orign);
            }
            String android_activeId2 = bundle.getString("activeId2");
            if (!TextUtils.isEmpty(android_activeId2)) {
                query += "&activeId2=" + valueOrEmpty(android_activeId2);
            }
            String android_actType2 = bundle.getString("actType2");
            if (!TextUtils.isEmpty(android_actType2)) {
                query += "&actType2=" + valueOrEmpty(android_actType2);
            }
            String android_cateId2 = bundle.getString("cateId2");
            if (!TextUtils.isEmpty(android_cateId2)) {
                query += "&cateId2=" + valueOrEmpty(android_cateId2);
            }
            String android_amount2 = bundle.getString("amount2");
            if (!TextUtils.isEmpty(android_amount2)) {
                query += "&amount2=" + valueOrEmpty(android_amount2);
            }
            String android_pgPrice2 = bundle.getString("pgPrice2");
            if (!TextUtils.isEmpty(android_pgPrice2)) {
                query += "&pgPrice2=" + valueOrEmpty(android_pgPrice2);
            }
            String android_memberNum2 = bundle.getString("memberNum2");
            if (!TextUtils.isEmpty(android_memberNum2)) {
                query += "&memberNum2=" + valueOrEmpty(android_memberNum2);
            }
            String android_orign2 = bundle.getString("orign2");
            if (!TextUtils.isEmpty(android_orign2)) {
                query += "&orign2=" + valueOrEmpty(android_orign2);
            }
            String android_labelCode2 = bundle.getString("labelCode2");
            // labelCode2 and the labelName keys go back to the != null rule. labelName values are
            // encoded, so labelName="x y" gives "&labelName=x+y".
            if (android_labelCode2 != null) {
                query += "&labelCode2=" + valueOrEmpty(android_labelCode2);
            }
            String android_labelName = bundle.getString("labelName");
            if (android_labelName != null) {
                query += "&labelName=" + encodeUtf8(valueOrEmpty(android_labelName));
            }
            String android_labelName2 = bundle.getString("labelName2");
            if (android_labelName2 != null) {
                query += "&labelName2=" + encodeUtf8(valueOrEmpty(android_labelName2));
            }
            String android_sugGoodsDes = bundle.getString("sugGoodsDes");
            // The sugGoodsDes keys both drop empty strings and are encoded.
            if (!TextUtils.isEmpty(android_sugGoodsDes)) {
                query += "&sugGoodsDes=" + encodeUtf8(valueOrEmpty(android_sugGoodsDes));
            }
            String android_sugGoodsDes2 = bundle.getString("sugGoodsDes2");
            if (!TextUtils.isEmpty(android_sugGoodsDes2)) {
                query += "&sugGoodsDes2=" + encodeUtf8(valueOrEmpty(android_sugGoodsDes2));
            }
            String price = bundle.getString("price");
            // The price keys append their text as given, after blanking; "9.90" appears as
            // "&price=9.90".
            if (!TextUtils.isEmpty(price)) {
                query += "&price=" + valueOrEmpty(price);
            }
            String price2 = bundle.getString("price2");
            if (!TextUtils.isEmpty(price2)) {
                query += "&price2=" + valueOrEmpty(price2);
            }
            String price3 = bundle.getString("price3");
            if (!TextUtils.isEmpty(price3)) {
                query += "&price3=" + valueOrEmpty(price3);
            }
            String labelCode3 = bundle.getString("labelCode3");
            // labelCode3, labelName3 and picVersion3 use the != null rule, and of these only
            // labelName3 is encoded.
            if (labelCode3 != null) {
                query += "&labelCode3=" + valueOrEmpty(labelCode3);
            }
            String labelName3 = bundle.getString("labelName3");
            if (labelName3 != null) {
                query += "&labelName3=" + encodeUtf8(valueOrEmpty(labelName3));
            }
            String picVersion3 = bundle.getString("picVersion3");
            if (picVersion3 != null) {
                query += "&picVersion3=" + valueOrEmpty(picVersion3);
            }
            String shownum = bundle.getString("shownum");
            // From shownum through channelCode, every key drops empty strings and is appended
            // without encoding.
            if (!TextUtils.isEmpty(shownum)) {
                query += "&shownum=" + valueOrEmpty(shownum);
            }
            String android_brandId = bundle.getString("brandId");
            if (!TextUtils.isEmpty(android_brandId)) {
                query += "&brandId=" + valueOrEmpty(android_brandId);
            }
            String android_brandId2 = bundle.getString("brandId2");
            if (!TextUtils.isEmpty(android_brandId2)) {
                query += "&brandId2=" + valueOrEmpty(android_brandId2);
            }
            String android_prodId = bundle.getString("prodId");
            if (!TextUtils.isEmpty(android_prodId)) {
                query += "&prodId=" + valueOrEmpty(android_prodId);
            }
            String android_prodId2 = bundle.getString("prodId2");
            if (!TextUtils.isEmpty(android_prodId2)) {
                query += "&prodId2=" + valueOrEmpty(android_prodId2);
            }
            String android_version = bundle.getString("version");
            if (!TextUtils.isEmpty(android_version)) {
                query += "&version=" + valueOrEmpty(android_version);
            }
            String android_env = bundle.getString("env");
            if (!TextUtils.isEmpty(android_env)) {
                query += "&env=" + valueOrEmpty(android_env);
            }
            String android_channelCode = bundle.getString("channelCode");
            if (!TextUtils.isEmpty(android_channelCode)) {
                query += "&channelCode=" + valueOrEmpty(android_channelCode);
            }

            String android_grppurId3 = bundle.getString("grppurId3");
            // grppurId3 and grppurId4 keep the != null rule, unlike the groupId keys just after
            // them.
            if (android_grppurId3 != null) {
                query += "&grppurId3=" + valueOrEmpty(android_grppurId3);
            }
            String android_grppurId4 = bundle.getString("grppurId4");
            if (android_grppurId4 != null) {
                query += "&grppurId4=" + valueOrEmpty(android_grppurId4);
            }
            String android_groupId = bundle.getString("groupId");
            // All four groupId keys and videoTime drop empty strings and are not encoded.
            if (!TextUtils.isEmpty(android_groupId)) {
                query += "&groupId=" + valueOrEmpty(android_groupId);
            }
            String android_groupId2 = bundle.getString("groupId2");
            if (!TextUtils.isEmpty(android_groupId2)) {
                query += "&groupId2=" + valueOrEmpty(android_groupId2);
            }
            String android_groupId3 = bundle.getString("groupId3");
            if (!TextUtils.isEmpty(android_groupId3)) {
                query += "&groupId3=" + valueOrEmpty(android_groupId3);
            }
            String android_groupId4 = bundle.getString("groupId4");
            if (!TextUtils.isEmpty(android_groupId4)) {
                query += "&groupId4=" + valueOrEmpty(android_groupId4);
            }
            String android_videoTime = bundle.getString("videoTime");
            if (!TextUtils.isEmpty(android_videoTime)) {
                query += "&videoTime=" + valueOrEmpty(android_videoTime);
            }
            String android_title = bundle.getString("title");
            // title and title2 are encoded after blanking, so a title of "a=b" is sent as "a%3Db".
            if (!TextUtils.isEmpty(android_title)) {
                query += "&title=" + encodeUtf8(valueOrEmpty(android_title));
            }
            String android_title2 = bundle.getString("title2");
            if (!TextUtils.isEmpty(android_title2)) {
                query += "&title2=" + encodeUtf8(valueOrEmpty(android_title2));
            }

            String android_u = bundle.getString("u");
            // The keys u and c go out under the same names, with blanking and drop-if-empty only;
            // nothing here reads their values further.
            if (!TextUtils.isEmpty(android_u)) {
                query += "&u=" + valueOrEmpty(android_u);
            }
            String android_c = bundle.getString("c");
            if (!TextUtils.isEmpty(android_c)) {
                query += "&c=" + valueOrEmpty(android_c);
            }
            String siteTrace_sceneIds = bundle.getString("sceneIds");
            // The siteTrace_ prefix, like android_, exists only on the local variables; sceneIds,
            // cityId and districtCode are written under their bare names.
            if (!TextUtils.isEmpty(siteTrace_sceneIds)) {
                query += "&sceneIds=" + valueOrEmpty(siteTrace_sceneIds);
            }
            String siteTrace_cityId = bundle.getString("cityId");
            if (!TextUtils.isEmpty(siteTrace_cityId)) {
                query += "&cityId=" + valueOrEmpty(siteTrace_cityId);
            }
            String siteTrace_districtCode = bundle.getString("districtCode");
            if (!TextUtils.isEmpty(siteTrace_districtCode)) {
                query += "&districtCode=" + valueOrEmpty(siteTrace_districtCode);
            }

            // count and the labelType, labelDesc and catalogueId keys below all drop empty values.
            // Among them, only the labelDesc and catalogueName keys are encoded.
            String count = bundle.getString("count");
            if (!TextUtils.isEmpty(count)) {
                query += "&count=" + valueOrEmpty(count);
            }
            String labelType = bundle.getString("labelType");
            if (!TextUtils.isEmpty(labelType)) {
                query += "&labelType=" + valueOrEmpty(labelType);
            }
            String labelType2 = bundle.getString("labelType2");
            if (!TextUtils.isEmpty(labelType2)) {
                query += "&labelType2=" + valueOrEmpty(labelType2);
            }
            String labelDesc = bundle.getString("labelDesc");
            if (!TextUtils.isEmpty(labelDesc)) {
                query += "&labelDesc=" + encodeUtf8(valueOrEmpty(labelDesc));
            }
            String labelDesc2 = bundle.getString("labelDesc2");
            if (!TextUtils.isEmpty(labelDesc2)) {
                query += "&labelDesc2=" + encodeUtf8(valueOrEmpty(labelDesc2));
            }
            String labelDesc3 = bundle.getString("labelDesc3");
            if (!TextUtils.isEmpty(labelDesc3)) {
                query += "&labelDesc3=" + encodeUtf8(valueOrEmpty(labelDesc3));
            }
            String catalogueId = bundle.getString("catalogueId");
            if (!TextUtils.isEmpty(catalogueId)) {
                query += "&catalogueId=" + valueOrEmpty(catalogueId);
            }
            String catalogueId2 = bundle.getString("catalogueId2");
            if (!TextUtils.isEmpty(catalogueId2)) {
                query += "&catalogueId2=" + valueOrEmpty(catalogueId2);
            }
            String catalogueName = bundle.getString("catalogueName");
            if (!TextUtils.isEmpty(catalogueName)) {
                query += "&catalogueName=" + encodeUtf8(catalogueName);
            }
            String catalogueName2 = bundle.getString("catalogueName2");
            if (!TextUtils.isEmpty(catalogueName2)) {
                query += "&catalogueName2=" + encodeUtf8(catalogueName2);
            }
            String multiDepiction = bundle.getString("multiDepiction");
            // multiDepiction and multiDepiction2 drop empty strings and are appended without
            // encoding.
            if (!TextUtils.isEmpty(multiDepiction)) {
                query += "&multiDepiction=" + valueOrEmpty(multiDepiction);
            }
            String multiDepiction2 = bundle.getString("multiDepiction2");
            if (!TextUtils.isEmpty(multiDepiction2)) {
                query += "&multiDepiction2=" + valueOrEmpty(multiDepiction2);
            }
            String promotionType = bundle.getString("promotionType");
            // The promotionType keys return to the != null rule, so an empty value still yields
            // "&promotionType=".
            if (promotionType != null) {
                query += "&promotionType=" + valueOrEmpty(promotionType);
            }
            String promotionType2 = bundle.getString("promotionType2");
            if (promotionType2 != null) {
                query += "&promotionType2=" + valueOrEmpty(promotionType2);
            }

            String contentIdOne = bundle.getString("contentIdOne");
            // contentIdOne and contentIdTwo are spelled-out keys kept separate from contentId and
            // contentId2; each gets its own entry when present.
            if (contentIdOne != null) {
                query += "&contentIdOne=" + valueOrEmpty(contentIdOne);
            }
            String contentIdTwo = bundle.getString("contentIdTwo");
            if (contentIdTwo != null) {
                query += "&contentIdTwo=" + valueOrEmpty(contentIdTwo);
            }

            String prdId = bundle.getString("prdId");
            // prdId and prdId2 are separate from prodId and prodId2 above; when both spellings are
            // present, both appear in the query.
            if (prdId != null) {
                query += "&prdId=" + valueOrEmpty(prdId);
            }

            String prdId2 = bundle.getString("prdId2");
            if (prdId2 != null) {
                query += "&prdId2=" + valueOrEmpty(prdId2);
            }

            String carrefourType = bundle.getString("carrefourType");
            // This is the last key appended. Any key added after it lands at the end of the query,
            // since the order of these blocks is the output order.
            if (carrefourType != null) {
                query += "&carrefourType=" + valueOrEmpty(carrefourType);
            }

        }

        // This line is reached whether building ran or was skipped. The string carries no leading
        // '?' and no base URL.
        return query;
    }

    /**
     * Percent-encodes a value as UTF-8 form data with URLEncoder. Null input, empty input and any
     * encoding failure all give "", never null.
     */
    private static String encodeUtf8(String value) {
        // Same proxy check as the other methods, with number 20438.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 20438,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only non-empty values are encoded. For example, "猫 b" becomes "%E7%8C%AB+b": the
        // character becomes its three UTF-8 bytes written as %XX, and the space becomes '+'.
        if (!TextUtils.isEmpty(value)) {
            try {
                // URLEncoder.encode with a charset name declares UnsupportedEncodingException;
                // catching Exception also covers any runtime failure in the call.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                // On failure the value is replaced by "" rather than kept, so a failed encode
                // never passes the original text into the query.
                value = "";
            }
            return value;
        } else {
            // This branch also handles null, since TextUtils.isEmpty(null) is true. Values cleaned
            // by valueOrEmpty arrive here as "" when they were "null" or "undefined".
            return "";
        }
    }
}
