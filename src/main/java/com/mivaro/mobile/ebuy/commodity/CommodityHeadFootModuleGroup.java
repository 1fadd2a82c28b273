/*
 * Module group for the detail page's head, foot and group-buy dialog modules, built on
 * AlterableModuleManager. createModuleHolder gives the controller's module dispatcher as the
 * holder. onInitView adds three modules in a fixed order and then calls shutdownExecutor.
 * CommodityDetailPagerController creates this group and calls onInitView once, in its constructor.
 */
package com.mivaro.mobile.ebuy.commodity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.AlterableModuleManager;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler.CommodityHeadModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog.CommodityClusterDialogmodule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.DetailModuleBase;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue.CommodityFootModule;

/**
 * Description: 头尾子模组
 */
public class CommodityHeadFootModuleGroup extends AlterableModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityHeadFootModuleGroup(CommodityBaseActivity baseActivity, CommodityController commodityController) {
        super(baseActivity, commodityController);
    }

    @Override
    public DetailModuleBase createModuleHolder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4798, new Class[0], DetailModuleBase.class);
        if (result.isSupported) {
            return (DetailModuleBase) result.result;
        }
        // The product group returns getBuyModule here instead. The holder is the only difference
        // in how the two groups are set up.
        return getCommodityInfoSet().getModuleDispatcher();
    }

    @Override
    public void onInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //头部
        addModule(new CommodityHeadModule(getActivity(), getCommodityInfoSet()));//商品头部
        addModule(new CommodityFootModule(getActivity(), getCommodityInfoSet()));//底部
        addModule(new CommodityClusterDialogmodule(getActivity(), getCommodityInfoSet()));//拼团弹窗

        //关闭线程池
        shutdownExecutor();
    }
}
