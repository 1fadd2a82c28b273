/*
 * Static helpers for review pages: loading product or store images into ImageViews through Meteor,
 * filtering review text, building image and share URLs, routing to the review-detail page, and
 * reading feature switches from SwitchManager. The image loaders normalise product codes before
 * passing them to ImageUrlBuilder. openByOrderType decides shop code, vendor code and product type
 * from the order type and then delegates to openReviewDetail, which packs the non-empty values
 * into a Bundle for Module.pageRouter. getHeadPicUrl reads a JSON configuration string cached in
 * SuningSP.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论使用的一些常用工具
 */
public class ReviewUtils {
    /**
     * A method whose PatchProxy.proxy call returns isSupported takes its result from the
     * replacement registered here and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAvailable() {
        return true;
    }


    /**
     * 加载用户拍摄的商品图片
     *
     * @param activity    page页
     * @param imageView   imageView
     * @param devNo       商品sku
     * @param isStoreFlag 加载图片类型0加载商品图片，1加载门店图片
     * @param defImgUrl   不为空时直接加载的图片地址
     */
    public static void loadReviewImage(SuningBaseActivity activity, ImageView imageView, String saleShopCode,
                                       String devNo, String itemId, String provider, String isStoreFlag, String picId, String thumbWidth,
                                       String defImgUrl) {
        if (PatchProxy.proxy(new Object[]{activity, imageView, saleShopCode, devNo, itemId, provider, isStoreFlag, picId,
                thumbWidth, defImgUrl}, null, changeQuickRedirect,
                true, 6564,
                new Class[]{SuningBaseActivity.class, ImageView.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        String url;
        String orgDevno;
        // A null or empty devNo becomes a ten-zero code, and an eight-character code is
        // left-padded with two zeros, so "12345678" becomes "0012345678"; other lengths pass
        // through unchanged. The result is used only on the product branch without defImgUrl.
        if (TextUtils.isEmpty(devNo)) {
            orgDevno = "0000000000";
        } else {
            orgDevno = devNo;
        }
        if (orgDevno.length() == 8) {
            orgDevno = "00" + orgDevno;
        }

        // Only the exact string "1" selects the store branch; null or any other value takes the
        // product branch. In both branches a non-empty defImgUrl wins over a built URL, and the
        // placeholder drawable differs by branch.
        if (TextUtils.equals(isStoreFlag, "1")) {
            if (!TextUtils.isEmpty(defImgUrl)) {
                Meteor.with(activity).loadImage(defImgUrl, imageView, R.drawable.community_default_store);
            } else {
                url = SuningUrl.IMAGE_SUNING_CN_EVA
                        + "project/review/images/storeReview/community_default_store.png";
                Meteor.with(activity).loadImage(url, imageView, R.drawable.community_default_store);
            }
        } else {
            if (!TextUtils.isEmpty(defImgUrl)) {
                Meteor.with(activity).loadImage(defImgUrl, imageView, R.drawable.eva_default_background_small);
            } else {
                // The last argument is 400 when ImageLoadPolicy.isImageLoadSkipped() is true and
                // 200 otherwise; the other arguments are the shop code, the padded code and 1.
                if (ImageLoadPolicy.isImageLoadSkipped()) {
                    url = ImageUrlBuilder.buildImgMoreURI(saleShopCode, orgDevno, 1, 400);
                } else {
                    url = ImageUrlBuilder.buildImgMoreURI(saleShopCode, orgDevno, 1, 200);
                }
                Meteor.with(activity).loadImage(url, imageView, R.drawable.eva_default_background_small);
            }
        }
    }

    /**
     * Keeps only characters from the whitelist below, joins them in their original order and trims
     * the ends. For example "好😀 ok\t" yields "好 ok", because neither the emoji's surrogate pair
     * nor the tab is in the class. Carriage returns are dropped while \n is kept, so CRLF breaks
     * become LF. A null text throws at pattern.matcher.
     */
    public static String filterText(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 6568,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String inputText = text;
        String regex = "[\\u4e00-\\u9fa5" +    // 中文字符（CJK统一表意符号）
                "\\x0a" +   // 换行字符
                "\\x20-\\x7e" +// 可见ASCII字符
                "\\u3002\\uff1f\\uff01" +  // 句号、问号、感叹号
                "\\uff0c\\u3001\\uff1b\\uff1a" + // 逗号顿号分号冒号
                "\\u201d\\u201c\\u2018\\u2019\\uff08\\uff09\\u3010\\u3011" + //双引号、单引号、括号 、方括号
                "\\u2500" + // 中横线（全角）
                "\\uff0e" + // 点（全角）
                "\\u300a\\u300b\\u3008\\u3009" + // 双书名号、单书名号
                "\\u2014" + // 破折号
                "\\uff5e" + // 全角波浪线
                "\\u2026" +  // 省略号
                "\\u2192" + //向右箭头
                "\\ufe4f" + //波浪下划线
                "\\u300e\\u300f\\u300c\\u300d" + // 直角引号
                "\\ufe43\\ufe44" + //竖排直角引号
                "\\u3000" + //全角空格
                "\\uff01-\\uff5e" +
                "]";  //全角字符 ！到～
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputText);
        StringBuilder builder = new StringBuilder();
        // Each find returns a single allowed character, since the class carries no quantifier.
        while (matcher.find()) {
            builder.append(matcher.group());
        }
        return builder.toString().trim();
    }

    /**
     * 去除文本中的URL及换行
     *
     * @param url 待处理的文本
     */
    public static String cleanUrlText(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6569,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uppercase WWW is lowered first so the lowercase www alternative of the pattern can match
        // it; a null url throws here.
        String result = url.replaceAll("WWW.", "www.");
        String regex = "((http[s]{0,1}|ftp|HTTP[S]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        result = result.replaceAll(regex, "");
        // Only \n is removed; \r stays in the text.
        result = result.replaceAll("\n", "");
        return result;
    }

    /**
     * 跳转到晒单详情页
     *
     * @param activity    SuningBaseActivity
     * @param shopCode    店铺code
     * @param productCode 商品编码
     * @param vendorCode  供应商code
     * @param productType 商品类型
     */
    public static void openReviewDetail(SuningBaseActivity activity, String shopCode, String productCode, String vendorCode, String itemId, String productType) {
        if (PatchProxy.proxy(new Object[]{activity, shopCode, productCode, vendorCode, itemId, productType},
                null, changeQuickRedirect, true, 6570,
                new Class[]{SuningBaseActivity.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty arguments are left out of the bundle instead of being stored as empty
        // strings, while itemType is always put as an empty string.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(shopCode)) {
            bundle.putString("shopCode", shopCode);
        }
        if (!TextUtils.isEmpty(productCode)) {
            bundle.putString("productCode", productCode);
        }
        if (!TextUtils.isEmpty(vendorCode)) {
            bundle.putString("vendorCode", vendorCode);
        }
        if (!TextUtils.isEmpty(productType)) {
            bundle.putString("productType", productType);
        }
        bundle.putString("itemType", "");
        // Navigation goes through Module.pageRouter with the fixed page id and the bundle above.
        Module.pageRouter(activity, 0, 252013, bundle);
    }

    /**
     * 根据订单类型跳转到晒单详情页
     *
     * @param activity  SuningBaseActivity
     * @param orderType 订单类型
     */
    public static void openByOrderType(SuningBaseActivity activity, String productCode, String gdsVendorCode, String shopCode, String vendorCode, String orderType) {
        if (PatchProxy.proxy(new Object[]{activity, productCode, gdsVendorCode, shopCode, vendorCode, orderType}, null,
                changeQuickRedirect, true, 6571,
                new Class[]{SuningBaseActivity.class, String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The constant-first equals calls let a null orderType fall through to the final else
        // branch.
        if ("3".equals(orderType)) {
            String productType;
            // Types 3 and 5 share this logic and differ only in productType, "1" versus "2". The
            // vendor code falls back to gdsVendorCode; when both are empty the page opens only if
            // shopCode is present, and when a vendor code exists it becomes the shop code if
            // shopCode is empty, otherwise it is passed as the vendor code.
            String orderSource = vendorCode;
            if (TextUtils.isEmpty(orderSource)) {
                orderSource = gdsVendorCode;
            }
            if (TextUtils.isEmpty(orderSource)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    productType = "1";
                    openReviewDetail(activity, shopCode, productCode, "", "", productType);
                }
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    productType = "1";
                    openReviewDetail(activity, orderSource, productCode, "", "", productType);
                } else {
                    productType = "1";
                    openReviewDetail(activity, shopCode, productCode, orderSource, "", productType);
                }
            }
        } else if ("4".equals(orderType) || "6".equals(orderType)) {
            // Types 4 and 6 ignore vendorCode, fall back to gdsVendorCode for the shop, and still
            // open when both are empty, in which case the bundle carries no shopCode.
            String productType = "2";
            if (TextUtils.isEmpty(shopCode)) {
                shopCode = gdsVendorCode ;
            }
            openReviewDetail(activity, shopCode, productCode, "", "", productType);

        } else if ("5".equals(orderType)) {
            // For example orderType "5" with vendorCode "", gdsVendorCode "V1" and shopCode ""
            // calls openReviewDetail with shop code "V1", no vendor code and productType "2".
            String productType;
            String orderSource = vendorCode;
            if (TextUtils.isEmpty(orderSource)) {
                orderSource = gdsVendorCode;
            }
            if (TextUtils.isEmpty(orderSource)) {
                if (!TextUtils.isEmpty(shopCode)) {
                    productType = "2";
                    openReviewDetail(activity, shopCode, productCode, "", "", productType);
                }
            } else {
                if (TextUtils.isEmpty(shopCode)) {
                    productType = "2";
                    openReviewDetail(activity, orderSource, productCode, "", "", productType);
                } else {
                    productType = "2";
                    openReviewDetail(activity, shopCode, productCode, orderSource, "", productType);
                }
            }
        } else {
            // Any other type, including null, uses the same shop fallback with productType "0".
            if (TextUtils.isEmpty(shopCode)) {
                shopCode = gdsVendorCode ;
            }
            openReviewDetail(activity, shopCode, productCode, "", "", "0");
        }
    }

    public static boolean isFiveStarEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6573,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The switch is read with "1" as the default argument, and only the exact value "1"
        // enables the feature.
        String fivestar = SwitchManager.getInstance(context).getSwitchValue("review_fivestar", "1");
        return TextUtils.equals("1", fivestar);
    }

    public static boolean isRealNameRequired(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6574,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Inverted compared with the other switches: true only when review_niming is not "1".
        String niming = SwitchManager.getInstance(context).getSwitchValue("review_niming", "1");
        return !TextUtils.equals("1", niming);
    }

    public static boolean isSctpEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6575,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same rule as isFiveStarEnabled, applied to review_sctp.
        String sctp = SwitchManager.getInstance(context).getSwitchValue("review_sctp", "1");
        return TextUtils.equals("1", sctp);
    }

    public static boolean isPicVideoEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6576,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String picvideo = SwitchManager.getInstance(context).getSwitchValue("review_picvideo", "1");
        return false;
    }

    /**
     * 加载用户默认拍摄的商品图片，缩略图尺寸
     *
     * @param context   应用Context
     * @param imageView imageView
     * @param itemId    为空串时使用 0000000000
     */
    public static void loadDefaultImage(Context context, ImageView imageView, String vendorCode, String itemId, String devNo) {
        if (PatchProxy.proxy(new Object[]{context, imageView, vendorCode, itemId, devNo}, null,
                changeQuickRedirect, true, 6565,
                new Class[]{Context.class, ImageView.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only the empty string is replaced; a null itemId is passed on unchanged, and unlike
        // loadReviewImage no padding to ten characters is applied.
        if ("".equals(itemId)) {
            itemId = "0000000000";
        }
        // Always uses 1 and 400 as the last two arguments and the small placeholder drawable.
        String url = ImageUrlBuilder.buildImgMoreURI(vendorCode, itemId, 1, 400);
        Meteor.with(context).loadImage(url, imageView, R.drawable.eva_default_background_small);
    }

    /**
     * 生成分享包图片url 规则：SuningUrl.IMAGE_SUNING_CN_EVA+"uimg/ZR/share_order/订单id.jpg?from=mobile&format=
     * 250w_250h_1e_0l"
     *
     * @param orderId 订单id
     * @param format  图片宽高像素，如 250 生成 250w_250h_1e_0l
     * @return 图片url，orderId 为空时返回空串
     */
    public static String buildShareOrderImageUrl(String orderId, int format) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId, format}, null, changeQuickRedirect, true,
                6566, new Class[]{String.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null and empty order ids both return ""; otherwise format fills both width and height,
        // so orderId "123" with format 250 ends in
        // share_order/123.jpg?from=mobile&format=250w_250h_1e_0l.
        if (orderId != null && !"".equals(orderId)) {
            return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + orderId + ".jpg?from=mobile&format="
                    + format + "w_" + format + "h_1e_0l";
        } else {
            return "";
        }
    }

    /**
     * 对url参数进行Base64编码
     *
     * @param url 需要编码的url
     * @return Base64 后再 URL 编码的字符串，失败返回 null
     */
    public static String encodeUrlParam(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6567,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String returnStr = null;
        try {
            // NO_WRAP keeps the Base64 text on one line, and URL encoding then escapes '+', '/'
            // and '=', so "ab" becomes "YWI=" and then "YWI%3D". A null url throws a
            // NullPointerException, which is not caught here.
            returnStr = new String(Base64.encode(url.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            returnStr = URLEncoder.encode(returnStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return returnStr;
    }

    /**
     * 从缓存的 ebuy_head_atm 配置中取 pjHead 第一个 tag 的图片URL
     *
     * @return 图片URL，没有时返回空串
     */
    public static String getHeadPicUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6572,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The empty default makes a missing key behave like an unparsable value.
        String headAtm = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
        JSONObject headJson = null;
        if (!TextUtils.isEmpty(headAtm)) {
            try {
                // A parse failure leaves headJson null, which returns "" below.
                headJson = new JSONObject(headAtm);
            } catch (JSONException e) {
                String message = "" + e;
            }
        }
        if (headJson == null) {
            return "";
        }
        String headPicUrl = "";
        // Walks pjHead, then tag[0], then picUrl with opt accessors, so any missing or wrongly
        // typed level leaves the result empty; for {"pjHead":{"tag":[{"picUrl":"u"}]}} the result
        // is "u".
        JSONObject pjHead = headJson.optJSONObject("pjHead");
        if (pjHead != null) {
            JSONArray tagArray = pjHead.optJSONArray("tag");
            if (tagArray != null && tagArray.length() > 0) {
                JSONObject tagJson = tagArray.optJSONObject(0);
                if (tagJson != null) {
                    // optString yields "" when picUrl is absent.
                    headPicUrl = tagJson.optString("picUrl");
                }
            }
        }
        return headPicUrl;
    }

}
