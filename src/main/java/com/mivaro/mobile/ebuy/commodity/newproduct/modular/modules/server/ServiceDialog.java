/*
 * Wraps a supplied BottomDialog with a content view that lists service items in a RecyclerView
 * under a title. The constructor inflates the content and finds its views; setTitle and setItems
 * update them, and show hands the content to the BottomDialog at two thirds of the screen height
 * and opens it. A tap on the shadow image closes an open dialog and records a click, and the
 * dismiss callback records a further click when the BottomDialog reports a dismissal.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PopItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.BottomDialog;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.DismissCallback;
import com.mivaro.mobile.ebuy.commodity.view.recyclerview.manager.CommodityLinearLayoutManager;

import java.util.ArrayList;

/**
 * Description : 商详新版本服务dialog
 */
public class ServiceDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SuningBaseActivity activity;
    /**
     * Supplied by the caller; this class sets its content and dismiss callback on each show.
     */
    private final BottomDialog dialog;

    private TextView titleView;
    private ImageView shadowView;
    private RecyclerView recyclerView;
    private final View contentView;
    /**
     * Created lazily by the first updateItems call.
     */
    private ServiceDialogAdapter adapter;

    public ServiceDialog(SuningBaseActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // Inflated once with no parent; the same view goes to the BottomDialog on every show.
        contentView = activity.getLayoutInflater().inflate(R.layout.cmody_new_server_dialog_layout, null);
        // The views are looked up during construction, so setTitle and setItems can be called
        // right after it.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) contentView.findViewById(R.id.btn_cdialog_item_top);
        shadowView = (ImageView) contentView.findViewById(R.id.iv_dialog_shadow);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rec_goodsdetail_pop_child);
        // Tells RecyclerView that changes to the adapter do not change its own size.
        recyclerView.setHasFixedSize(true);
        CommodityLinearLayoutManager layoutManager = new CommodityLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6058, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only an open dialog is dismissed, so a tap while it is hidden records nothing.
                if (dialog != null && dialog.isShowing()) {
                    StatisticsTracker.trackClick("", "", new String[0]);
                    dialog.dismiss();
                }
            }
        });

    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6053, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(title);
    }

    public void setItems(ArrayList<PopItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6054, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to updateItems, which owns adapter creation.
        updateItems(items);
    }

    private void updateItems(ArrayList<PopItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6055, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is created and attached on the first call only; later calls just hand it the
        // new list.
        if (adapter == null) {
            adapter = new ServiceDialogAdapter(activity);
            adapter.setListener(new ServiceItemListener() {
            });
            recyclerView.setAdapter(adapter);
        }
        // The shadow is made visible whenever items are set.
        shadowView.setVisibility(View.VISIBLE);
        // The list is passed on as given; the adapter treats null as zero rows.
        adapter.setItems(items);

    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Integer height of two thirds of the screen, multiplied before dividing: 1001 px gives
        // 2002 / 3 = 667, where dividing first would give 666.
        dialog.setContent(contentView, activity.getScreenHeight() * 2 / 3);
        // Set again on each show, so this content and callback replace whatever the BottomDialog
        // held before.
        dialog.setDismissCallback(dismissListener);
        dialog.show();
    }

    private final DismissCallback dismissListener = new DismissCallback() {
        @Override
        public void onDismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6057, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Records a click each time the BottomDialog reports a dismissal, including after a
            // shadow tap.
            StatisticsTracker.trackClick("", "", "");
        }
    };
}
