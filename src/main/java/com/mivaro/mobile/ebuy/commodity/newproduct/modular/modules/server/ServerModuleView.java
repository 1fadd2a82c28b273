/*
 * Renders the service block. After onDataLoaded attaches the logic, a refresh or an IndexEvent
 * calls dismissLoadingDialog, which either hides the module or fills a LabelFlowLayout with the
 * product items and prepares a ServiceDialog with the same list. Tapping the module or any label
 * then shows that dialog. blockView is looked up in onBindView, and the dialog is created once and
 * reused, with its title and items reset on each update.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PopItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.evaluate.view.LabelFlowLayout;

import java.util.ArrayList;

/**
 * Description : 售后条款商详新品
 */
public class ServerModuleView extends BaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LabelFlowLayout blockView;
    private ModuleDrawables callback;
    private ServerModuleLogic logic;
    /**
     * Null until the first update that finds service items; kept and reused after that.
     */
    private ServiceDialog dialog;

    public ServerModuleView(CommodityBaseActivity activity, CommodityController sdk) {
        super(activity, sdk);
    }

    /**
     * Only IndexEvent is handled, and only once onDataLoaded has supplied the logic: the logic
     * sees the event first, then the block is rebuilt from current data.
     */
    @Override
    public void onEvent(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6060, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event instanceof IndexEvent) {
            if (logic != null) {
                logic.handleEvent(event);
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onBindView(View view, ModuleDrawables moduledrawables) {
        if (PatchProxy.proxy(new Object[]{view, moduledrawables}, this, changeQuickRedirect, false, 6061, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        // The root is made visible here; dismissLoadingDialog can still hide the whole module
        // later through setModuleVisible.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        bindBlockView(view, moduledrawables);
    }

    private void bindBlockView(View view, ModuleDrawables moduledrawables) {
        if (PatchProxy.proxy(new Object[]{view, moduledrawables}, this, changeQuickRedirect, false, 6062, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        callback = moduledrawables;
        // A tap anywhere on the module opens the same dialog as a tap on a label.
        getModuleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6066, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                inflateLazily();
            }
        });
        blockView = (LabelFlowLayout) view.findViewById(R.id.commodity_server_block_view);

        blockView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 6067, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A label tap records a click before opening the dialog; a tap on the module
                // itself records nothing.
                StatisticsTracker.trackClick("", "", new String[0]);
                inflateLazily();
            }
        });
    }

    /**
     * Shows the dialog prepared by dismissLoadingDialog; before any update with service items the
     * dialog is null and a tap does nothing.
     */
    private void inflateLazily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_commodity_server;
    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {
        // Stored for onEvent and dismissLoadingDialog; the cast requires the module to pair this
        // view with ServerModuleLogic.
        logic = (ServerModuleLogic) moduleLogic;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefresh();
        // After the base refresh, the block is rebuilt from the current data.
        dismissLoadingDialog();
    }

    /**
     * Decides visibility from the logic's hasService flag and, when shown, rebuilds the labels and
     * the dialog contents from productItems.
     */
    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list comes from getCommodityInfo(), while the flag was derived from
        // getCommodityInfoSet() in the logic's last refreshSaleInfo.
        final ArrayList<PopItemInfo> itemInfos = getCommodityInfo().productItems;
        // A null logic, before onDataLoaded, or a false flag takes the hide branch.
        if (logic != null && logic.hasService()) {
            setModuleVisible(true);

            blockView.setVisibility(View.VISIBLE);
            // The labels are capped at three lines through setLimitLines.
            blockView.setLimitLines(3);
            // A new adapter on every update, so the labels reflect the list just read.
            final ServiceLabelAdapter blockAdapter = new ServiceLabelAdapter(getActivity(), itemInfos);
            // 5 dp spacing both vertically and horizontally between labels.
            blockView.setVeticalAndHorSpaceDp(5, 5);
            blockView.setAdapter(blockAdapter);

            // Built once around the page's BottomDialog from getLoadingDialog() and reused on
            // later updates.
            if (dialog == null) {
                dialog = new ServiceDialog(getActivity(), getLoadingDialog());
            }
            // Title and items are set again on every update, so the reused dialog shows the latest
            // list.
            dialog.setTitle(getActivity().getString(R.string.cmody_act_goods_detail_service_description));
            dialog.setItems(itemInfos);
            // Exposure is recorded on each update that shows the block.
            StatisticsTracker.trackExposure("", "");
        } else {
            setModuleVisible(false);
        }
    }
}
