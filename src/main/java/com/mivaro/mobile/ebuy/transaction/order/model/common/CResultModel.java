/*
 * Holds a store's product number and activity list, and derives from that list the coupon
 * promotion label to show.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;

import java.util.List;

public class CResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String storeId;

    public String productNumber;
    /**
     * 活动信息
     */
    public List<ActivityInfoModel> activityInfo;

    public String getCouponPromotionLabel() {
        // If a patch is installed for this method, the patch's result is returned and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (ListUtil.isNotEmpty(activityInfo)) {
            for (int i = 0; i < activityInfo.size(); i++) {
                // Takes the first activity whose type id is "11" and whose first bonus is
                // non-null. For example, entries typed 5, 11 with an empty bonus list, and 11 with
                // bonus A first give A's label. If none match, the result is null.
                if (activityInfo.get(i) != null && "11".equals(activityInfo.get(i).activityTypeId)) {
                    if (ListUtil.isNotEmpty(activityInfo.get(i).bonusList) && activityInfo.get(i).bonusList.get(0) != null) {
                        return activityInfo.get(i).bonusList.get(0).couponPromotionLabel;
                    }
                }
            }
        }
        return null;
    }

}
