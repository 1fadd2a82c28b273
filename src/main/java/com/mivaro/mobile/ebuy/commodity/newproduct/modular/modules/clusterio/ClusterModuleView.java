/*
 * Shows the selected-product row: a label, a content line and a right arrow, filled from
 * ClusterModuleLogic. The logic arrives through onDataLoaded and the text views through
 * onBindView. Both must be in place before onRefresh, or before an IndexRange event whose start is
 * 0, because the fill methods dereference those fields. A refresh makes the module visible, picks
 * the text by the goods pass flag, and wires a click on the whole module that records a statistic
 * and dispatches an IndexRange event under code 1011.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.clusterio;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;

/**
 * [已选商品信息模块]<br/>
 *
 */
public class ClusterModuleView extends BaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three are bound in onBindView and stay null until then.
     */
    private TextView arrowView, nameView, contentView;
    /**
     * Set in onDataLoaded by casting the generic logic. If this view is paired with any other
     * ModuleLogic, the cast throws ClassCastException.
     */
    private ClusterModuleLogic logic;

    public ClusterModuleView(CommodityBaseActivity activity, CommodityController pager) {
        super(activity, pager, false);
    }


    @Override
    public void onEvent(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5583, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        IndexRange indexRange;
        // Only IndexRange events whose start is 0 refill the texts. Other event types and other
        // start values are ignored.
        if (event instanceof IndexRange && (indexRange = (IndexRange) event).getStart() == 0) {
            inflateLazily();
        }
    }


    @Override
    public void onBindView(View view, ModuleDrawables drawables) {
        if (PatchProxy.proxy(new Object[]{view, drawables}, this, changeQuickRedirect, false, 5584, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        nameView = view.findViewById(R.id.tv_goodsdetail_cluster_name);
        contentView = view.findViewById(R.id.tv_goodsdetail_cluster_content);
        arrowView = view.findViewById(R.id.tv_righticon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_cluster_io_layout;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        this.logic = (ClusterModuleLogic) logic;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefresh();
        setModuleVisible(true);
        inflateLazily();
        bindArrowClick();
    }

    private void inflateLazily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isPass is compared as a string, so only exactly "1" selects the colour/version text. A
        // null value or any other value falls back to the spec summary.
        if ("1".equals(getCommodityInfo().goodsInfo.isPass)) {
            dismissLoadingDialog();
        } else {
            showUnchosenSpec();
        }
    }

    /***
     * 显示 已经选择的颜色版本
     */
    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setModuleVisible(true);
        // The label comes from the choice string resource, and the content comes from the current
        // colour and version names.
        nameView.setText(getActivity().getResources().getString(R.string.cmody_act_goods_detail_choice));
        contentView.setText(logic.getColorVersionText().toString());
    }

    /**
     * 显示 提示选择颜色的文字
     */
    private void showUnchosenSpec() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This branch does not call setModuleVisible. On the refresh path, onRefresh has already
        // done so before getting here.
        nameView.setText(getActivity().getString(R.string.cmody_act_goods_detail_seleced));
        contentView.setText(logic.getSpecSummary());
    }


    /**
     * 显示选择框按钮
     */
    private void bindArrowClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The arrow is made visible on every refresh. Because setOnClickListener keeps a single
        // listener, repeated refreshes replace the listener instead of stacking copies.
        arrowView.setVisibility(View.VISIBLE);
        getModuleView().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5590, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is recorded with fixed statistics codes before the event is
                // dispatched.
                StatisticsTracker.trackClick("6", "140000260", "");
                // An IndexRange(1, 0) is sent under event code 1011 for other modules to handle.
                IndexRange indexRange = new IndexRange(1, 0);
                dispatchEvent(indexRange, 1011);
            }
        });
    }
}
