/*
 * Forwards page events to the ClusterDialogController owned by the module logic. onDataLoaded must
 * supply the logic before onEvent or onRefresh do anything, and both fetch the controller from it
 * afresh on each call. IndexRange events choose a dialog action by their start value, and any
 * IndexEvent resets the count input.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog;

import android.view.View;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class ClusterDialogView extends BaseModuleView {

    ClusterDialogLogic logic;
    private ClusterDialogController controller;

    public ClusterDialogView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Events that arrive before onDataLoaded are dropped, since there is no logic yet to ask
        // for the controller.
        if (logic == null) {
            return;
        }
        controller = logic.getController();
        if (controller == null) {
            return;
        }
        // A start of 1 shows the dialog with the whole range, 2 dismisses it, 0 reloads data, and
        // 3 passes the end value on as the count. For example, a range starting at 3 and ending at
        // 5 sets the count to 5. Any other start is ignored.
        if (event instanceof IndexRange) {
            if (((IndexRange) event).getStart() == 1) {
                controller.showDialog((IndexRange)event);
            } else if (((IndexRange) event).getStart() == 2) {
                controller.dismissDialog();
            } else if (((IndexRange) event).getStart() == 0) {
                controller.loadData();
            } else if (((IndexRange) event).getStart() == 3) {
                controller.updateDialogCount(((IndexRange) event).getEnd());
            }
        } else if (event instanceof IndexEvent) {
            controller.initCountInput();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads the data and then resets the count input, in that order, and does
        // nothing until both a logic and a controller exist.
        if (logic != null) {
            controller = logic.getController();
            if (controller != null) {
                controller.loadData();
                controller.initCountInput();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_cluster_module_view_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.commodity_cluster_module_view;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        this.logic = (ClusterDialogLogic) logic;
    }

    @Override
    public void onRefreshPromotion() {

    }

    @Override
    public void onBindView(View convertView, ModuleDrawables moduleDrawables) {

    }
}
