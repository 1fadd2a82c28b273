package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 优惠券数据更新回调
 */
public interface CouponsListListener {

    /**
     * 优惠券列表数据更新回调
     */
    void onCouponsUpdated(List<CouponsInfo> visible, List<CouponsInfo> invisible);

    /**
     * 优惠券映射数据更新回调
     */
    void onCouponMapUpdated(Map<String, TreeNode> data);
}
