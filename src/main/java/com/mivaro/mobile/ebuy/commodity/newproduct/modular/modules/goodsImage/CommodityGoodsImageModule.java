/*
 * Registers the goods image module with the modular page framework. It declares the module
 * required, gives it identity 1000, and supplies its view as a GoodsImageModule built from the
 * hosting activity and base pager.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 展示商品图片模块
 */
public class CommodityGoodsImageModule extends BaseModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityGoodsImageModule(CommodityBaseActivity activity, CommodityController controller) {
        super(activity, controller);
    }

    /***
     * 处理模块消息的逻辑,创建此模块特有的逻辑处理器 {@link ModuleLogic}
     */
    @Override
    public ModuleLogic registerModuleLogic() {
        return null;
    }

    /***
     * 创建或获取模块对应View，此View必须实现 {@link BaseModuleView} 接口
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseModuleView registerModuleView() {
        // A patch may supply the view instead; otherwise a new GoodsImageModule is created on
        // every call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5903, new Class[0],
                BaseModuleView.class);
        if (result.isSupported) {
            return (BaseModuleView) result.result;
        }
        return new GoodsImageModule(getActivity(), getBasePager());
    }

    /*** 模块是否必须存在 */
    @Override
    public boolean getNecessary() {
        // A constant true, so the framework is always told this module must be present.
        return true;
    }

    /***
     * 设置模块的唯一标示-modelIdentity
     * 每个模块有唯一的一个Id标示
     */
    @Override
    public int setModuleIdentity() {
        return 1000;
    }
}
