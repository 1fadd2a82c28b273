/*
 * Builds routing Bundles for consultation pages and hands them to Module.pageRouter. The product,
 * order and shop entry points all target page id 240002 and differ only in which keys they fill.
 * The service-center entry targets 240004 with no bundle. isOnlineServiceOn reads a remote switch
 * so callers can decide whether to offer these entries. Every method first lets PatchProxy take
 * over the call.
 */
package com.mivaro.mobile.consult.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.consult.model.OrderConsultInfo;
import com.mivaro.mobile.consult.model.ProductConsultInfo;
import com.mivaro.mobile.consult.model.ShopConsultInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 商家咨询或问答路由配置、路由方法
 *
 */
public class ConsultRouter {

    /**
     * Public, non-final page-type names. None of the methods in this class read them.
     */
    public static String fourGoodPageType = "fourGoodpage";
    public static String orderConsultType = "orderconsult";        //订单咨询页
    public static String sendADConsultType = "sendADCounsult";            //送安装咨询页
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String returnConsultType = "returnCounsult";        //退换货咨询页
    public static String complaintsType = "ComplaintsProposals";     //投诉建议页
    public static String afterSaleType = "afterSaleService";         //售后服务
    public static String b2cThirdPartyType = "b2cThirdParty";        //b2c第三方商品信息页
    public static String wapCustomType = "wapCustom";

    /**
     * 在线客服开关是否打开
     */
    public static boolean isOnlineServiceOn(Context context) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{context}, null, changeQuickRedirect, true, 2001,
                        new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Reads the "showOnlineSer" switch with "" as its default. Only the exact value "0" turns
        // the service off, so a missing or unset switch counts as on.
        return !"0".equals(SwitchManager.getInstance(context
                .getApplicationContext()).getSwitchValue(
                "showOnlineSer", ""));
    }

    public static void openProductConsult(Activity activity, ProductConsultInfo info) {
        if (PatchProxy
                .proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 2002,
                        new Class[]{Activity.class, ProductConsultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info routes nowhere. A null activity is not checked here.
        if (info == null)
            return;

        Bundle bundle = new Bundle();

        boolean isHwc = false;
        // An own-shop product with factorySendFlag "1" is routed like a third-party store.
        if (info.isOwnShop && "1".equals(info.factorySendFlag)) {
            isHwc = true;
        }
        // Chooses between the store and self-run key sets. Example: shopCode "S1" with isOwnShop
        // false, or isOwnShop true with factorySendFlag "1", sends shopCode with isCStore true.
        // Otherwise the bundle gets b2cGroupId, groupmember, classCode and gId with isCStore
        // false.
        if ((!TextUtils.isEmpty(info.shopCode) && !info.isOwnShop) || isHwc) {
            bundle.putString("shopCode", info.shopCode);
            bundle.putBoolean("isCStore", true);
        } else {
            bundle.putString("b2cGroupId", info.b2cGroupId);
            bundle.putBoolean("isCStore", false);
            bundle.putString("groupmember", info.groupmember);
            bundle.putString("classCode", info.classCode);
            bundle.putString("gId", info.gId);
        }
        bundle.putBoolean("isSWL", info.isSWL);

        // productUrl and productType are added only when non-empty. The remaining keys are always
        // put, even when null.
        if (!TextUtils.isEmpty(info.productUrl)) {
            bundle.putString("productUrl", info.productUrl);
        }
        bundle.putString("productId", info.productId);
        // The key is spelled "comeFrompage", and the order and shop methods use the same spelling;
        // the receiving page reads it under this name.
        bundle.putString("comeFrompage", info.comeFromPage);
        bundle.putString("goodsName", info.goodsName);
        bundle.putString("shopName", info.shopName);
        bundle.putString("factorySendFlag", info.factorySendFlag);
        bundle.putString("goods_price", info.goodsPrice);
        bundle.putString("brandId", info.brandId);
        if (!TextUtils.isEmpty(info.productType)) {
            bundle.putString("productType", info.productType);
        }
        // Product, order and shop consults all open page id 240002 and are told apart only by the
        // bundle contents.
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void openOrderConsult(Activity activity, OrderConsultInfo info) {
        if (PatchProxy
                .proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 2003,
                        new Class[]{Activity.class, OrderConsultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null)
            return;

        Bundle bundle = new Bundle();

        // Unlike the product path, isCStore and shopCode come straight from info, with no
        // branching on shop type.
        bundle.putString("shopCode", info.shopCode);
        bundle.putBoolean("isCStore", info.isCStore);
        bundle.putBoolean("isSWL", info.isSWL);

        bundle.putString("comeFrompage", info.comeFromPage);
        bundle.putString("goodsName", info.goodsName);
        bundle.putString("shopName", info.shopName);
        bundle.putString("factorySendFlag", info.factorySendFlag);
        bundle.putString("orderCode", info.orderCode);
        bundle.putString("groupmember", info.groupmember);
        bundle.putString("productId", info.productId);
        bundle.putString("order_productCode", info.orderProductCode);
        bundle.putString("order_cost", info.orderCost);
        bundle.putString("order_datetime", info.orderDatetime);
        bundle.putString("order_status", info.orderStatus);
        bundle.putString("cityName", info.cityName);
        bundle.putString("commodityCategory", info.commodityCategory);
        bundle.putString("deliveryType", info.deliveryType);
        bundle.putString("installType", info.installType);
        // pageSource and gId are the only optional keys here. They are omitted when empty rather
        // than stored as null or "".
        if (!TextUtils.isEmpty(info.pageSource)) {
            bundle.putString("pageSource", info.pageSource);
        }
        bundle.putString("order_productImage", info.orderProductImage);
        if (!TextUtils.isEmpty(info.gId)) {
            bundle.putString("gId", info.gId);
        }
        bundle.putString("business", info.business);
        bundle.putString("saleType", info.saleType);
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void openShopConsult(Activity activity, ShopConsultInfo info) {
        if (PatchProxy
                .proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 2004,
                        new Class[]{Activity.class, ShopConsultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without routing if either info or activity is null.
        if (info == null || activity == null)
            return;

        Bundle bundle = new Bundle();
        // Sends only shopCode, isCStore, comeFrompage and shopName. isSWL and gId from the base
        // class are left out.
        bundle.putString("shopCode", info.shopCode);
        bundle.putBoolean("isCStore", info.isCStore);
        bundle.putString("comeFrompage", info.comeFromPage);
        bundle.putString("shopName", info.shopName);
        Module.pageRouter(activity, 0, 240002, bundle);
    }

    public static void openServiceCenter(Activity activity) {
        if (PatchProxy
                .proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2006,
                        new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens page id 240004 with a null bundle, so no arguments reach the service centre.
        Module.pageRouter(activity, 0, 240004, null);
    }
}
