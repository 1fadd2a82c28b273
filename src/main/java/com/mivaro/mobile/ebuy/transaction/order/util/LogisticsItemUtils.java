/*
 * Helpers for logistics goods rows: one picks an image URL or a fallback drawable for an item, and
 * the other totals item quantities. Both begin with a PatchProxy check that can substitute a
 * patched result.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.TextCodePair;

import java.util.List;

public class LogisticsItemUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a pair of (urlPath, icon), where urlPath stays null when only the drawable applies.
     * The first pass picks a base icon from storeCode, or from product type "1". The second pass
     * may replace the icon or set a URL. For example, stdCode "review_gift" yields the review-gift
     * drawable with a null URL even when a picture URL exists. Otherwise a non-empty picture URL
     * is used as-is, and the icon from the first pass stays as the placeholder.
     */
    public static TextCodePair getItemIcon(String storeCode, String stdCode, String iconUrl, LogisticsGoodsItem logisticsGoodsItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{storeCode, stdCode, iconUrl, logisticsGoodsItem}, null, changeQuickRedirect, true, 12171, new Class[]{String.class, String.class, String.class, LogisticsGoodsItem.class}, TextCodePair.class);
        if (result.isSupported) {
            return (TextCodePair) result.result;
        }
        int icon = R.drawable.com_res_default_background_347x347;
        if (!TextUtils.isEmpty(storeCode)) {
            icon = R.drawable.ts_order_center_store_product_icon_v2;
        } else if (logisticsGoodsItem != null && "1".equals(logisticsGoodsItem.getProductType())) {
            icon = R.drawable.ts_common_image_extend;
        }
        String urlPath = null;
        if ("review_gift".equals(stdCode)) {
            icon = R.drawable.ts_order_review_gift;
        }else if (logisticsGoodsItem != null && !TextUtils.isEmpty(logisticsGoodsItem.getPictureUrl())){
            urlPath = logisticsGoodsItem.getPictureUrl();
        }   else if (logisticsGoodsItem != null && "1".equals(logisticsGoodsItem.getProductType())) {
            icon = R.drawable.ts_common_image_extend;
        } else if (logisticsGoodsItem != null) {
            // The supplier code is the URL source only when it is non-empty and the product type
            // is "mptm" or "lyHwg". In every other case iconUrl is used, and either source is
            // combined with the vendor code by TSCommonUtil.getUrl.
            if (TextUtils.isEmpty(logisticsGoodsItem.getSupplierCode()) || (!"mptm".equals(logisticsGoodsItem.getProductType()) && !"lyHwg".equals(logisticsGoodsItem.getProductType()))) {
                urlPath = TSCommonUtil.getUrl(iconUrl, logisticsGoodsItem.getVendorCode());
            } else {
                urlPath = TSCommonUtil.getUrl(logisticsGoodsItem.getSupplierCode(), logisticsGoodsItem.getVendorCode());
            }
        }
        return new TextCodePair(urlPath, icon);
    }


    /**
     * Sums the parsed quantity strings of all items; for example, "2" and "3" give 5. A null or
     * empty list gives 0.
     */
    public static int getTotalCount(List<LogisticsGoodsItem> logisticsItemList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logisticsItemList}, null, changeQuickRedirect, true, 12172, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        if (ListUtil.isNotEmpty(logisticsItemList)) {
            for (LogisticsGoodsItem goodsItem : logisticsItemList) {
                count += TSCommonUtil.parserInt(goodsItem.getQuantity());
            }
        }
        return count;
    }
}
