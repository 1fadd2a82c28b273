/*
 * Holds the goods name for the name module: a load clears it, a refresh copies it from the current
 * goods info, and the view reads it back.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productName;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 商品名称
 */


public class ProductNameLogic extends ModuleLogic {

    private String goodsName;

    public ProductNameLogic(CommodityController basePager) {
        super(basePager);
    }

    @Override
    public void loadSaleInfo() {
        super.loadSaleInfo();
        // Cleared on load so that a name from an earlier product is not shown before the next
        // refresh.
        goodsName = null;
    }

    @Override
    public void refreshSaleInfo() {
        super.refreshSaleInfo();
        loadGoodsName();;
    }

    private void loadGoodsName() {
        CommodityDetailInfo product = getCommodityInfoSet().getGoodsInfo();
        // Without goods info the field keeps its prior value, which is null if loadSaleInfo ran
        // first.
        if (product == null) return;
        goodsName = product.goodsName;
    }

    public boolean hasGoodsName() {
        // False for both null and an empty string, so the view hides in either case.
        return goodsName != null && goodsName.length() != 0;
    }

    public String getGoodsName() {
        return goodsName;
    }


    //事件
    @Override
    public void handleEvent(BaseEvent event) {

    }

}
