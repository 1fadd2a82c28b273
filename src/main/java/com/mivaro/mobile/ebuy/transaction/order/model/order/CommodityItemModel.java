/*
 * Describes one item in an order and turns its fields into display data: an image for an
 * ImageView, a filtered list of service label names, and whether a "more" section may show. The
 * image choice depends on itemFlag, a CommodityItemFlagModel that may be null, and on codes the
 * caller passes in. Each public method with logic first defers to the patch proxy and runs its own
 * body only when no patch is supported. The IpiProductDetail getters hand back the fields
 * themselves, including the flag object, with no checks.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class CommodityItemModel implements IpiProductInfo.IpiProductDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String omsItemId;

    public String storeCode;

    public String price;

    public String qty;

    public String partNumber;

    public String productName;

    public String productImgUrl;

    public String couponPictureUrl;

    public String returnInsuranceContent;

    public String returnStatus;

    public String pptvCardStatus;

    public String refundChangeLabel;

    public CommodityItemFlagModel itemFlag;

    public List<CommodityItemLabelModel> serviceLabelList;

    public CommodityItemLogisticModel logisticInfo;

    public String commodityColorCluster;

    public String medicalExpireDate;

    public ReviewGiftModel reviewGiftInfo;

    public String pgItemContent;

    public String expandAmount;
    public List<CommBtnModel> itemBtnList;

    public String supplierCode;
    public String spsItemType;

    public void loadImage(Context context, String hasPackage1Flag, String venderCode, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, hasPackage1Flag, venderCode, imageView}, this, changeQuickRedirect,
                false, 12341, new Class[]{Context.class, String.class, String.class, ImageView.class},
                void.class).isSupported) {
            return;
        }
        // The placeholder is picked first, by priority: hasPackage1Flag "1" wins, then hyFlag,
        // then ybFlag, and otherwise the default. For example, hasPackage1Flag "0" with hyFlag "1"
        // gives the heyuji drawable.
        int place = R.drawable.com_res_default_background_347x347;
        if ("1".equals(hasPackage1Flag)) {
            place = R.drawable.ts_order_center_store_product_icon_v2;
        } else if (itemFlag != null && "1".equals(itemFlag.hyFlag)) {
            place = R.drawable.ts_order_heyuji;
        } else if (itemFlag != null && "1".equals(itemFlag.ybFlag)) {
            place = R.drawable.ts_common_image_extend;
        }
        // The image source is chosen in this order: product URL; coupon picture when couponFlag is
        // "1" and that picture is set; fixed keys with their own drawables for fsFlag or ybFlag; a
        // supplier-based URL for mptm or lyHwg items; and finally a URL built from the caller's
        // venderCode and partNumber.
        if (!TextUtils.isEmpty(productImgUrl)) {
            Meteor.with(context).loadImage(productImgUrl, imageView, place);
        } else if (itemFlag != null && "1".equals(itemFlag.couponFlag) && !TextUtils.isEmpty(couponPictureUrl)) {
            Meteor.with(context).loadImage(couponPictureUrl, imageView, place);
        } else if (itemFlag != null && "1".equals(itemFlag.fsFlag)) {
            //售后
            Meteor.with(context).loadImage("shouhou", imageView, R.drawable.ts_order_center_shou_hou_icon);
        } else if (itemFlag != null && "1".equals(itemFlag.ybFlag)) {
            Meteor.with(context).loadImage("local", imageView, R.drawable.ts_common_image_extend);
        } else if (itemFlag != null && (("1".equals(itemFlag.mptmFlag) || ("1".equals(itemFlag.lyHwgFlag)))) && !TextUtils.isEmpty(supplierCode)) {
            // mptm and lyHwg items use supplierCode in place of the caller's venderCode. Without a
            // supplier code they fall through to the last branch.
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(supplierCode, partNumber), imageView, place);
        } else {
            Meteor.with(context).loadImage(TSCommonUtil.getUrl(venderCode, partNumber), imageView, place);
        }
    }

    public List<String> getServiceLabelList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12342, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Unless patched, this returns a new list, which stays empty when ListUtil.isNotEmpty
        // rejects serviceLabelList. Null entries and names failing StringUtils.isNotEmpty are
        // skipped, so the order of the kept names is preserved.
        List<String> labels = new ArrayList<String>();
        if (ListUtil.isNotEmpty(serviceLabelList)) {
            for (int i = 0; i < serviceLabelList.size(); i++) {
                CommodityItemLabelModel label = serviceLabelList.get(i);
                if (label != null && StringUtils.isNotEmpty(label.labelName)) {
                    labels.add(serviceLabelList.get(i).labelName);
                }
            }
        }
        return labels;
    }

    public boolean canShowMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12343, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts true and is switched off by either rule: a color cluster or medical expiry date
        // is present, or return insurance is flagged "1" with content. For example, only
        // commodityColorCluster set gives false, and nothing set gives true.
        boolean b = true;
        if (!TextUtils.isEmpty(commodityColorCluster) || !TextUtils.isEmpty(medicalExpireDate)) {
            b = false;
        }
        if (itemFlag != null && "1".equals(itemFlag.returnInsuranceMainFlag)
                && !TextUtils.isEmpty(returnInsuranceContent)) {
            b = false;
        }
        return b;
    }

    /**
     * Returns the flag object itself, which may be null, so callers must null-check it before
     * calling its is-methods.
     */
    @Override
    public IpiProductInfo.IpiCommodityFlags getIPICommodityFlag() {
        return this.itemFlag;
    }

    @Override
    public String getIPIProductImgUrl() {
        return this.productImgUrl;
    }

    @Override
    public String getIPICouponPictureUrl() {
        return this.couponPictureUrl;
    }

    @Override
    public String getIPISupplierCode() {
        return this.supplierCode;
    }

    @Override
    public String getIPIPartNumber() {
        return this.partNumber;
    }
}
