/*
 * Answers per-slot lookups for a channel cart response whose data arrives as parallel lists:
 * prices, activity pictures, sale-store entries and cResult models, all indexed by the same slot
 * position. Each getter first lets the Robust hot-patch hook answer. If no patch supports the
 * call, it reads the item at that position from its list. When the holder is absent, ListUtil
 * reports the list empty, or position falls outside 0..size-1, the getter returns null instead of
 * throwing.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.model.common.ActPicModel;
import com.mivaro.mobile.ebuy.transaction.order.model.common.CResultModel;
import com.mivaro.mobile.ebuy.transaction.order.model.common.HasStockAmountModel;
import com.mivaro.mobile.ebuy.transaction.order.model.common.PriceModel;
import com.mivaro.mobile.ebuy.transaction.order.model.common.SaleStoreModel;

import java.util.List;

public class ChannelCartResult {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActPicModel actPic;

    public List<CResultModel> cResult;

    /**
     * Backs both getPromotionPriceByPos and getCommissionByPos, so one index selects a slot's
     * promotion price and commission from the same entry.
     */
    public List<PriceModel> prices;

    public HasStockAmountModel hasStockAmount;

    public SaleStoreModel saleStore;

    /**
     * 获取促销价格
     * @param position
     * @return
     */
    public String getPromotionPriceByPos(int position){
        // If an installed patch supports this method, its result is returned in place of the code
        // below; otherwise result.isSupported is false and the list lookup runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                12356, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: with three prices, positions 0 to 2 return that entry's promotionPrice, while
        // -1 or 3 fall through to null.
        if(ListUtil.isNotEmpty(prices) && position >= 0 && position<prices.size()){
            return  prices.get(position).promotionPrice;
        }
        return null;
    }

    /**
     * 获取节点图片
     * @param position
     * @return
     */

    public String getActPicByPos(int position){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                12357, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // actPic is null-checked first because the picture list lives inside it.
        if(null!=actPic && ListUtil.isNotEmpty(actPic.data) && position >= 0 && position<actPic.data.size()){
            return  actPic.data.get(position);
        }
        return null;
    }
    /**
     * 获取销量
     * @param position
     * @return
     */

    public String getSaledStoreByPos(int position){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                12358, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same bounds rule as above, applied to the data list held inside saleStore.
        if(null!=saleStore && ListUtil.isNotEmpty(saleStore.data) && position >= 0 && position<saleStore.data.size()){
            return  saleStore.data.get(position).saledStore;
        }
        return null;
    }

    /**
     * 获取佣金
     *
     * @param position
     * @return
     */
    public String getCommissionByPos(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                12359, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ListUtil.isNotEmpty(prices) && position >= 0
                && position < prices.size()) {
            return prices.get(position).commission;
        }
        return null;
    }

    /**
     * 获取赛点活动坑位优惠标语
     *
     * @param position
     * @return
     */
    public String getCouponPromotionLabelByPos(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                12360, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other getters, this one also rejects a null element, returning null rather
        // than calling getCouponPromotionLabel on it.
        if (ListUtil.isNotEmpty(cResult) && position >= 0
                && position < cResult.size() && cResult.get(position) != null) {
            return cResult.get(position).getCouponPromotionLabel();
        }
        return null;
    }

}
