/*
 * Shows the product name in a TextView, with an optional tag drawn as a rounded badge in front of
 * it. onDataLoaded stores the ProductNameLogic and must run before onRefresh. onRefresh reads that
 * logic and either hides the module when there is no name or fills in the text.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productName;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.util.DensityUtil;
import com.mivaro.mobile.ebuy.commodity.util.RoundBackgroundSpan;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.module.Module;

/**
 * 商品标题
 */


public class ProductNameView extends BaseModuleView {

    private TextView nameView;
    private ProductNameLogic logic;

    private static int lineCount = 2;


    //绑定模块
    @Override
    public void onBindView(View v, ModuleDrawables drawables) {
        // A null root leaves nameView unset, so a later refresh that has a name would fail at
        // setText.
        if (v != null) {
            bindNameView(v);
        }
    }

    private void bindNameView(View v) {
        nameView = (TextView) v.findViewById(R.id.tv_goodsdetail_goods_name);
    }


    public ProductNameView(CommodityBaseActivity activity, CommodityController basePager, boolean isInflate) {
        super(activity, basePager, isInflate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_layout_commodity_name;
    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {
        // The cast assumes the framework passes the logic registered by NameModule; any other
        // ModuleLogic throws a ClassCastException.
        this.logic = (ProductNameLogic) moduleLogic;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        inflateLazily();
    }


    //刷新方法
    private void inflateLazily() {
        // Hidden when the name is null or empty, and the text view is left untouched.
        if (!logic.hasGoodsName()) {
            setModuleVisible(false);
            return;
        }
        setModuleVisible(true);
        String goodsName = logic.getGoodsName();
        // 有标签时，在名称前加上圆角背景的标签
        if (getCommodityInfo().nameTag != null && !TextUtils.isEmpty(getCommodityInfo().nameTag.getText())) {
            String tag = getCommodityInfo().nameTag.getText();
            // The tag and the name are joined by a space. For example, tag "Hot" and name "Phone"
            // give "Hot Phone", and the badge span covers indices 0 to 3, which is only the tag.
            final StringBuilder name = new StringBuilder().append(tag).append(" ").append(goodsName);
            final SpannableString spannable = new SpannableString(name);
            // Sizes are converted from dp and sp to pixels: a 15dp corner radius, 2dp padding each
            // way and 10sp text.
            int radius = DensityUtil.dp2px(Module.getApplication(), 15);
            int vPadding = DensityUtil.dp2px(Module.getApplication(), 2);
            int hPadding = DensityUtil.dp2px(Module.getApplication(), 2);
            int textSize = DensityUtil.sp2px(Module.getApplication(), 10);
            int textColor = Module.getApplication().getResources().getColor(R.color.color_ffffff);
            int backgroundColor = Module.getApplication().getResources().getColor(R.color.color_f03426);
            RoundBackgroundSpan roundBackgroundSpan = new RoundBackgroundSpan(textSize, vPadding, radius, textColor, backgroundColor, hPadding);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the badge from spreading over text inserted at either
            // edge of the tag.
            spannable.setSpan(roundBackgroundSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(spannable);
        } else {
            // Without a tag, the plain name is set, which also replaces any badge left from an
            // earlier refresh.
            nameView.setText(goodsName);
        }
    }


    //事件
    @Override
    public void onEvent(BaseEvent event) {

    }

}
