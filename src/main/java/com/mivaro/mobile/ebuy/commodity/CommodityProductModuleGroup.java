/*
 * Module group for the detail page's product page, built on AlterableModuleManager.
 * createModuleHolder gives the controller's buy module as the holder; its root view is page 0 of
 * the pager. onInitView adds thirteen modules in a fixed order: images, price, discount entry,
 * name, a placeholder, group-buy, service and evaluation modules, a second placeholder, then the
 * detail title, detail content and detail link modules. It then calls shutdownExecutor. The pager
 * controller runs onInitView at setup, again when page 0 is selected while the group is not
 * destroyed, and from rebuildPrimaryPresenter.
 */
package com.mivaro.mobile.ebuy.commodity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.AlterableModuleManager;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.clusterio.CommodityClusterModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.DetailModuleBase;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detailtitle.CommodityDetailTitleModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.discountA.DiscountEnterModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationentrance.EvaluationEntranceModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationtitle.EvaluationTitleModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage.CommodityGoodsImageModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.lookgoodsdetail.LookGoodsDetailModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.ordinaryprice.CommodityOrdinaryPriceModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.blank.PlaceHolder4BlankModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productName.NameModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productdetail.CommodityProductDetailModule;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server.CommodityServerModule;

/**
 * Description: 商品子模组
 */
public class CommodityProductModuleGroup extends AlterableModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityProductModuleGroup(CommodityBaseActivity baseActivity, CommodityController commodityController) {
        super(baseActivity, commodityController);
    }

    @Override
    public DetailModuleBase createModuleHolder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4756, new Class[0], DetailModuleBase.class);
        if (result.isSupported) {
            return (DetailModuleBase) result.result;
        }
        // The head/foot group uses the module dispatcher instead. This group's modules go with the
        // buy module.
        return getCommodityInfoSet().getBuyModule();
    }

    @Override
    public void onInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //商品模块
        addModule(new CommodityGoodsImageModule(getActivity(), getCommodityInfoSet()));//商品图片
        addModule(new CommodityOrdinaryPriceModule(getActivity(), getCommodityInfoSet()));//价格信息
        addModule(new DiscountEnterModule(getActivity(), getCommodityInfoSet()));//优惠信息入口
        addModule(new NameModule(getActivity(), getCommodityInfoSet()));//商品名称
        // This placeholder and the later one differ only in their numeric argument, 2024 here and
        // 2023 below.
        addModule(new PlaceHolder4BlankModule(getActivity(), getCommodityInfoSet(), 2024));//占位模块
        addModule(new CommodityClusterModule(getActivity(), getCommodityInfoSet()));//拼团模块
        addModule(new CommodityServerModule(getActivity(), getCommodityInfoSet()));
        addModule(new EvaluationTitleModule(getActivity(), getCommodityInfoSet()));//评论概览
        addModule(new EvaluationEntranceModule(getActivity(), getCommodityInfoSet()));//评论
        addModule(new PlaceHolder4BlankModule(getActivity(), getCommodityInfoSet(), 2023));//占位模块
        //详情模块
        addModule(new CommodityDetailTitleModule(getActivity(), getCommodityInfoSet()));//商品详情
        addModule(new CommodityProductDetailModule(getActivity(), getCommodityInfoSet()));//详情内容
        addModule(new LookGoodsDetailModule(getActivity(), getCommodityInfoSet()));//查看商品详情

        //关闭线程池
        shutdownExecutor();
    }
}
