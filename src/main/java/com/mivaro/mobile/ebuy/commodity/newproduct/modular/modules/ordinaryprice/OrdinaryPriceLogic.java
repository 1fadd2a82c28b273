/*
 * Derives the price module's display state from the goods info in the commodity info set.
 * refreshSaleInfo records whether goods info exists and whether a sale count is present, and
 * loadSaleInfo clears both flags. The view reads these flags and also calls the selling-price and
 * net-price checks, which re-read goods info on each call. Those checks and getSaleNum dereference
 * goodsInfo directly, so callers gate them on isProductPresent or isSaleNumShown.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.ordinaryprice;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

public class OrdinaryPriceLogic extends ModuleLogic {
    private boolean saleNumShown;
    private boolean hasProduct;
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrdinaryPriceLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void refreshSaleInfo() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5984,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.refreshSaleInfo();
        // The result is cached so the view can test for a product without touching goodsInfo,
        // which may be null.
        hasProduct = getCommodityInfoSet().goodsInfo!=null;
        // The && short-circuits, so saleNum is read only when goodsInfo is non-null.
        saleNumShown = hasProduct && !TextUtils.isEmpty(getCommodityInfoSet().goodsInfo.saleNum);
    }

    @Override
    public void loadSaleInfo() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5985,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.loadSaleInfo();
        // Clears both flags after a new load, so results from the previous refresh are not shown.
        hasProduct = false;
        saleNumShown = false;
    }

    String getSaleNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5986,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return getCommodityInfoSet().goodsInfo.saleNum;
    }

    boolean isSaleNumShown() {
        return saleNumShown;
    }

    boolean hasSellingPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5987,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        CommodityDetailInfo detailInfo = getCommodityInfoSet().goodsInfo;
        // An empty sellingPrice counts as 0, and a parsed price must exceed 0.001. For example,
        // "0.00" gives false and "0.01" gives true.
        return (!TextUtils.isEmpty(detailInfo.sellingPrice) ? CommonUtil.parseFloat(detailInfo.sellingPrice) : 0.0F) > 0.001;
    }

    boolean isNetPriceShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5988,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        CommodityDetailInfo detailInfo = getCommodityInfoSet().goodsInfo;
        float sp = !TextUtils.isEmpty(detailInfo.sellingPrice) ? CommonUtil.parseFloat(detailInfo.sellingPrice) : 0.0F;
        float np = !TextUtils.isEmpty(detailInfo.netPrice) ? CommonUtil.parseFloat(detailInfo.netPrice) : 0.0F;
        // Example: selling 89.00, net 99.00 and hasStorage "Y" gives true. A net price equal to
        // the selling price also passes, while a net price of 0, or any hasStorage other than
        // exactly "Y", fails.
        return sp <= np && np > 0.0F && TextUtils.equals("Y", detailInfo.hasStorage);
    }

    boolean isProductPresent() {
        return hasProduct;
    }

    @Override
    public void handleEvent(BaseEvent baseEvent) {

    }
}
