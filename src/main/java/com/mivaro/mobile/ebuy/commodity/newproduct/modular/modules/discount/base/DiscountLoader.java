/*
 * Base for asynchronous discount loaders: each holds the activity and product detail it loads for,
 * plus a CouponsListListener that receives the parsed results, so callers set the callback before
 * calling loadDiscounts.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.CouponsListListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * Discount异步加载基类，数据最先由Loader接收并解析，
 *
 */
public abstract class DiscountLoader {

    public CommodityDetail dataSource;
    public CommodityBaseActivity activity;

    CouponsListListener callback;

    public DiscountLoader(CommodityBaseActivity activity, CommodityDetail dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    /**
     * Set before each loadDiscounts call; the coordinator sets it again every time it starts a
     * load.
     */
    public void setCallback(CouponsListListener callback) {
        this.callback = callback;
    }

    /**
     * 加载优惠券/满赠数据
     *
     * @param userInfo 已登录用户信息
     * @param way      请求方式
     */
    public abstract void loadDiscounts(UserInfo userInfo, int way);
}
