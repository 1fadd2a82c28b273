/*
 * Static helpers that turn order data into display values: buildSpannable colors or restyles
 * character ranges of a string from a list of event builders, and the image methods pick a
 * placeholder drawable plus an optional image URL for one product in an order list. getImageResUrl
 * unpacks a vendor row and a commodity row and hands them to getImageResUrlFromInfo, which works
 * only through the order, vendor and product interfaces. Every method first calls PatchProxy with
 * its own numeric id and returns that result when it reports support, so the shown bodies run only
 * otherwise.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.constants;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.CodeEvent;
import com.mivaro.mobile.ebuy.transaction.order.base.event.EventBuilder;
import com.mivaro.mobile.ebuy.transaction.order.base.event.StatusEvent;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo.IpiCommodityFlags;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo.IpiOrderInfo;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo.IpiProductDetail;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo.IpiVendorInfo;
import com.mivaro.mobile.ebuy.transaction.order.model.ImageResUrl;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;

/**
 * 订单展示相关工具方法
 */

public class OrderDisplayHelper {
    /**
     * Shared by every PatchProxy.proxy call in this class; the static methods pass null as the
     * target object and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构建SpannableString
     *
     * @param str
     * @param builders 事件构造器，支持多个
     * @return SpannableString
     */
    public static SpannableString buildSpannable(String str, EventBuilder... builders) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, builders}, null, changeQuickRedirect, true, 13124, new Class[]{String.class, EventBuilder[].class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }

        // A null builders array returns null, not a plain SpannableString of str, while an empty
        // array returns str with no spans at all.
        if (builders != null) {
            SpannableString spStr = new SpannableString(str);
            // Builders apply in array order, and each one reads builder.code as the start index
            // and builder.extra as the end index, which must lie within str for setSpan to accept
            // them. Example: for "Paid 12.00" a StatusEvent with code 5 and extra 10 colors
            // "12.00".
            for (int i = 0; i < builders.length; i++) {
                EventBuilder builder = builders[i];
                if (builder instanceof StatusEvent) {
                    // A StatusEvent with an empty name adds no color, so its range keeps only what
                    // other builders give it.
                    if (!TextUtils.isEmpty(builder.name)) {

                        // code2 goes to ContextCompat.getColor, so it must be a color resource id,
                        // and it is resolved through the application context.
                        int color = ContextCompat.getColor(TransactionApplication.getApplication(), ((StatusEvent) builder).code2);
                        spStr.setSpan(new ForegroundColorSpan(color), builder.code, builder.extra, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else if (builder instanceof CodeEvent) {
                    // code3 is handed to StyleSpan as a typeface style such as Typeface.BOLD;
                    // builders that are neither StatusEvent nor CodeEvent add nothing.
                    spStr.setSpan(new StyleSpan(((CodeEvent) builder).code3), builder.code, builder.extra, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            return spStr;

        }
        return null;
    }

    public static ImageResUrl getImageResUrl(VendorListModel vendorListModel, CommodityItemModel commodityItemModel) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{vendorListModel, commodityItemModel}, null, changeQuickRedirect, true, 13125, new Class[]{VendorListModel.class, CommodityItemModel.class}, ImageResUrl.class);
        if (result.isSupported) {
            return (ImageResUrl) result.result;
        }

        if (vendorListModel != null) {
            // The vendor row supplies both the order info, through its curOrderListModel field,
            // and the vendor info itself.
            return getImageResUrlFromInfo(vendorListModel.curOrderListModel, vendorListModel, commodityItemModel);
        }
        // Without a vendor row only product data is available, so neither the order-type
        // placeholder nor the vendor-code URL can be chosen.
        return getImageResUrlFromInfo(null, null, commodityItemModel);
    }

    public static ImageResUrl getImageResUrlFromInfo(IpiOrderInfo orderInfo, IpiVendorInfo vendorInfo, IpiProductDetail productDetail) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfo, vendorInfo, productDetail}, null, changeQuickRedirect, true, 13126, new Class[]{IpiOrderInfo.class, IpiVendorInfo.class, IpiProductDetail.class}, ImageResUrl.class);
        if (result.isSupported) {
            return (ImageResUrl) result.result;
        }

        // The placeholder and the URL are chosen independently; the default background stays when
        // no flag and no order type matches.
        int setImgResId = R.drawable.com_res_default_background_347x347;
        String url = null;
        IpiCommodityFlags ipiCommodityFlag = productDetail != null ? productDetail.getIPICommodityFlag() : null;
        // Flags are tested in a fixed order and the first true one wins, so a product with both
        // the Hy and Yb flags gets the heyuji drawable. The order type "1" is consulted only when
        // no flag matched.
        if (ipiCommodityFlag != null && ipiCommodityFlag.isIPIWdFlag()) {
            setImgResId = R.drawable.ts_order_center_wan_da_icon;
        } else if (ipiCommodityFlag != null && ipiCommodityFlag.isIPIHyFlag()) {
            setImgResId = R.drawable.ts_order_heyuji;
        } else if (ipiCommodityFlag != null && ipiCommodityFlag.isIPIYbFlag()) {
            setImgResId = R.drawable.ts_common_image_extend;
        } else if (ipiCommodityFlag != null && ipiCommodityFlag.isIPIFsFlag()) {
            setImgResId = R.drawable.ts_order_center_shou_hou_icon;
        } else if (orderInfo != null && "1".equals(orderInfo.getIPIOrderType())) {
            setImgResId = R.drawable.ts_order_center_store_product_icon_v2;
        }
        // URL sources in priority order: the product's own image URL, then a coupon picture, then
        // a URL built from the supplier code, then one built from the vendor code; url stays null
        // when none applies. The flag branches can read productDetail because a non-null flag
        // implies a non-null productDetail.
        if (productDetail != null && StringUtils.isNotEmpty(productDetail.getIPIProductImgUrl())) {
            url = productDetail.getIPIProductImgUrl();
        } else if (ipiCommodityFlag != null && ipiCommodityFlag.isIPICouponFlag() && StringUtils.isNotEmpty(productDetail.getIPICouponPictureUrl())) {
            url = productDetail.getIPICouponPictureUrl();
        } else if (ipiCommodityFlag != null && (ipiCommodityFlag.isIPIMptmFlag() || ipiCommodityFlag.isIPILyHwgFlag())
                && StringUtils.isNotEmpty(productDetail.getIPISupplierCode())) {
            // For these two flags the supplier code, not the vendor code, is combined with the
            // part number by TSCommonUtil.getUrl.
            url = TSCommonUtil.getUrl(productDetail.getIPISupplierCode(), productDetail.getIPIPartNumber());
        } else if (vendorInfo != null && productDetail != null) {
            url = TSCommonUtil.getUrl(vendorInfo.getIPIVendorCode(), productDetail.getIPIPartNumber());
        }
        return new ImageResUrl(setImgResId, url);
    }
}
