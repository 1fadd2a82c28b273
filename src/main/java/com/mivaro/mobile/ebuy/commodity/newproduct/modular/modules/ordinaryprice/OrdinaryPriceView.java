/*
 * Renders the ordinary-price block. onBindView looks up four text views and onDataLoaded stores
 * the OrdinaryPriceLogic. onRefresh hides the module when the logic reports no product; otherwise
 * it shows the module, fills the price texts through inflateLazily, then sets the sale count
 * through dismissLoadingDialog. inflateLazily picks the main price label, a struck-through net
 * price and a cash line, while dismissLoadingDialog only toggles the sale-number text. Both
 * helpers are called only in the product-present branch.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.ordinaryprice;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

public class OrdinaryPriceView extends BaseModuleView {
    private TextView ordPriceText;
    private TextView oriPriceText;
    private TextView cashText;
    private TextView saleNumText;
    private OrdinaryPriceLogic logic;
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrdinaryPriceView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public void onBindView(View convertView, ModuleDrawables drawables) {
        if (PatchProxy.proxy(new Object[]{convertView,drawables},this,changeQuickRedirect,false,5989,new Class[]{View.class,ModuleDrawables.class},Void.TYPE).isSupported){
            return;
        }
        ordPriceText = (TextView) convertView.findViewById(R.id.tv_ord_price_value);
        oriPriceText = (TextView) convertView.findViewById(R.id.tv_price_ori_price);
        cashText = (TextView) convertView.findViewById(R.id.tv_priceview_cash);
        saleNumText = (TextView) convertView.findViewById(R.id.tv_priceview_salenum);
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        // The cast assumes CommodityOrdinaryPriceModule's logic, and onRefresh needs this field
        // set before it runs.
        this.logic = (OrdinaryPriceLogic) logic;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5990,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onRefresh();
        // This is false before any refreshSaleInfo or right after loadSaleInfo, so the module
        // stays hidden until a refresh finds goods info.
        if (logic.isProductPresent()){
            setModuleVisible(true);
            inflateLazily();
            dismissLoadingDialog();
        }else {
            setModuleVisible(false);
        }
    }

    /**
     * Reads goodsInfo from the view's getCommodityInfo rather than from the logic, and assumes it
     * is non-null.
     */
    private void inflateLazily() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5991,new Class[0],Void.TYPE).isSupported){
            return;
        }
        CommodityDetailInfo detailInfo = getCommodityInfo().goodsInfo;

        if (logic.hasSellingPrice()){
            // A non-empty lowerPrice takes priority and is shown as given; otherwise sellingPrice
            // is shown after formatPrice.
            if (!TextUtils.isEmpty(detailInfo.lowerPrice)) {
                GoodsDetailPriceFormatter.setPriceStyleWithOffset(ordPriceText, String.format(getActivity().getString(R.string.cmody_group_price), detailInfo.lowerPrice), 30, 24, 20, 20, 2);
            } else {
                GoodsDetailPriceFormatter.setPriceStyle(ordPriceText, String.format(getActivity().getString(R.string.cmody_group_price), GoodsDetailPriceFormatter.formatPrice(detailInfo.sellingPrice)), 30, 24, 20, 2);
            }
        }else {
            // Reached when sellingPrice is empty or parses to 0.001 or less, for example "0".
            ordPriceText.setText(CommonUtil.getStringById(R.string.cmody_no_sales));
        }

        // When hidden, the net price is GONE, so it takes no space in the layout.
        if (logic.isNetPriceShown()){
            oriPriceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on afterwards.
            oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oriPriceText.getPaint().setAntiAlias(true);
            oriPriceText.setVisibility(View.VISIBLE);
            oriPriceText.setText(String.format(getActivity().getString(R.string.cmody_group_price), GoodsDetailPriceFormatter.formatPrice(detailInfo.netPrice)));
        }else {
            oriPriceText.setVisibility(View.GONE);
        }

        // cashPrice is shown as given, without formatPrice, and hidden when empty.
        if (!TextUtils.isEmpty(detailInfo.cashPrice)){
            cashText.setVisibility(View.VISIBLE);
            cashText.setText(detailInfo.cashPrice);
        }else {
            cashText.setVisibility(View.GONE);
        }
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5992,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // getSaleNum is called only when the logic's flag says saleNum is non-empty.
        if (logic.isSaleNumShown()){
            saleNumText.setVisibility(View.VISIBLE);
            saleNumText.setText(logic.getSaleNum());
        }else {
            saleNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_ord_price_layout;
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }
}
