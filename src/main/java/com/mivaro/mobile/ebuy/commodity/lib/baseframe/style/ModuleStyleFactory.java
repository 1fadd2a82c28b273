/*
 * Builds the drawable style for a commodity; the branch for missing goods info and the default
 * branch both return a new RatingBarStyle.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.style;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;

public class ModuleStyleFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * commodityInfoSet must be non-null, because getGoodsInfo is called on it, and each call
     * returns a fresh style instance.
     */
    public static ModuleDrawables createStyle(CommodityDetail commodityInfoSet) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{commodityInfoSet}, null, changeQuickRedirect, true, 5110, new Class[]{CommodityDetail.class}, ModuleDrawables.class);
        if (result.isSupported) {
            return (ModuleDrawables) result.result;
        }
        if (commodityInfoSet.getGoodsInfo() == null) {
            return new RatingBarStyle();
        }
        return new RatingBarStyle();
    }



}
