/*
 * Converts the commodity detail model into the ProductParam the transaction service takes.
 * buildProductParam returns null when goodsInfo is null. Otherwise fillProductParam copies codes,
 * names, quantity, price and shop fields, turning null or empty strings into "", and maps
 * priceType to an activityType code. Callers either use the shared instance from getInstance or
 * construct their own, since the object keeps no per-call state.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;

public class ProductParamFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 获取单例对象
     */
    public static ProductParamFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5877, new Class[0], ProductParamFactory.class)) {
            return (ProductParamFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5877, new Class[0], ProductParamFactory.class);
        }
        // Created on the first call and returned unchanged afterwards; no locking is done.
        if (instance != null) {
            return instance;
        }
        instance = new ProductParamFactory();
        return instance;
    }

    private static ProductParamFactory instance;

    public ProductParamFactory() {
    }

    /**
     * detail is passed along, but the fields filled here are read from goodsInfo only.
     */
    public ProductParam buildProductParam(CommodityDetail detail, CommodityDetailInfo goodsInfo) {
        if (PatchProxy.isSupport(new Object[]{detail, goodsInfo}, this, changeQuickRedirect, false, 5878, new Class[]{CommodityDetail.class, CommodityDetailInfo.class}, ProductParam.class)) {
            return (ProductParam) PatchProxy.accessDispatch(new Object[]{detail, goodsInfo}, this, changeQuickRedirect, false, 5878, new Class[]{CommodityDetail.class, CommodityDetailInfo.class}, ProductParam.class);
        }
        // Null goodsInfo yields null rather than a partly filled param.
        if (goodsInfo == null) {
            return null;
        }

        ProductParam productParam = new ProductParam();
        String goodsAdaptProduct = "";
        fillProductParam(detail, goodsInfo, goodsAdaptProduct, productParam);

        // Set to the empty string on every returned param.
        productParam.accessoryRelationID = "";


        return productParam;
    }

    private ProductParam fillProductParam(CommodityDetail detail, CommodityDetailInfo goodsInfo, String goodsAdaptProduct, ProductParam productParam) {
        if (PatchProxy.isSupport(new Object[]{detail, goodsInfo, goodsAdaptProduct, productParam}, this, changeQuickRedirect, false, 5879, new Class[]{CommodityDetail.class, CommodityDetailInfo.class, String.class, ProductParam.class}, ProductParam.class)) {
            return (ProductParam) PatchProxy.accessDispatch(new Object[]{detail, goodsInfo, goodsAdaptProduct, productParam}, this, changeQuickRedirect, false, 5879, new Class[]{CommodityDetail.class, CommodityDetailInfo.class, String.class, ProductParam.class}, ProductParam.class);
        }
        // Fields not taken from goodsInfo, like itemNo here and overSeasFlag below, are set to ""
        // on every build. salesPrice is copied without nullToEmpty, so a null price stays null.
        productParam.itemNo = "";
        // 商品编码
        productParam.cmmdtyCode = nullToEmpty(goodsInfo.goodsCode);
        // 商品名称
        productParam.cmmdtyName = nullToEmpty(goodsInfo.goodsName);
        // 商品售价
        productParam.salesPrice = goodsInfo.sellingPrice;
        // 商品数量
        productParam.cmmdtyQty = nullToEmpty(goodsInfo.goodsCount);
        // 店铺编码
        productParam.shopCode = nullToEmpty(goodsInfo.vendorCode);
        // 店铺名称
        productParam.shopName = nullToEmpty(goodsInfo.shopName);
        // Mapping: "1" gives "34", "3" gives "35", "4" gives "36" and "5" gives "37"; anything
        // else, including "2", null or "", falls back to "01". For example, priceType "4" yields
        // activityType "36".
        if (TextUtils.equals("1", goodsInfo.priceType)) {
            productParam.activityType = "34";
        } else if (TextUtils.equals("3", goodsInfo.priceType)) {
            productParam.activityType = "35";
        } else if (TextUtils.equals("4", goodsInfo.priceType)) {
            productParam.activityType = "36";
        } else if (TextUtils.equals("5", goodsInfo.priceType)) {
            productParam.activityType = "37";
        } else {
            productParam.activityType = "01";
        }
        //境外商品标识
        productParam.overSeasFlag = "";
        // Returns the same object it was given, filled in place.
        return productParam;
    }

    private String nullToEmpty(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 5880, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 5880, new Class[]{String.class}, String.class);
        }
        // Both null and "" become ""; any other string, including one of only spaces, is returned
        // unchanged.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
