/*
 * Builds the two text lines for the selected-product row from the goods info in the commodity info
 * set. getColorVersionText joins the current colour and version names, and getSpecSummary joins
 * the colour and version names with the goods count and a localized unit suffix. ClusterModuleView
 * calls one or the other depending on the goods pass flag. This logic reacts to no events.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.clusterio;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class ClusterModuleLogic extends ModuleLogic {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClusterModuleLogic(CommodityController pager) {
        super(pager);
    }



    /**
     * 获取颜色版本文字
     */
    public StringBuilder getColorVersionText() {
        // When a Robust patch is installed for this method, the patched result is returned instead
        // of running the code below; the same check opens the other patched methods here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5581, new Class[0], StringBuilder.class);
        if (proxyResult.isSupported) {
            return (StringBuilder) proxyResult.result;
        }
        CommodityDetailInfo response = getCommodityInfoSet().goodsInfo;
        StringBuilder builder = new StringBuilder();
        // Null or empty names are skipped. With colour "Red" and version "128G" the result is "Red
        // 128G". With only the version set, it is just "128G" with no leading spaces.
        if (!TextUtils.isEmpty(response.currentColorName)) {
            builder.append(response.currentColorName).append("  ");
        }
        if (!TextUtils.isEmpty(response.currentVersionName)) {
            builder.append(response.currentVersionName);
        }
        return builder;
    }

    /**
     * 获取规格文字
     */
    public String getSpecSummary() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5582, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        CommodityDetailInfo response = getCommodityInfoSet().goodsInfo;
        // Each non-empty name is followed by two spaces, and then the count and unit string are
        // appended. For example, colour "Red", no version and count 2 give "Red  2" plus the unit
        // text. With neither name set, only the count and unit remain.
        String summary = "";
        if (!TextUtils.isEmpty(response.colorName)) {
            summary += response.colorName + "  ";
        }
        if (!TextUtils.isEmpty(response.versionName)) {
            summary += response.versionName + "  ";
        }
        summary += response.goodsCount + getActivity().getString(R.string.cmody_act_promotions_quick_buy_jian);
        return summary;
    }

    /**
     * Left empty, so events sent to this logic have no effect.
     */
    @Override
    public void handleEvent(BaseEvent event) {

    }



}
