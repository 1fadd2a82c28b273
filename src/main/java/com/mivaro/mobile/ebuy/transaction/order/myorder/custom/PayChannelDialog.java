/*
 * Shows a bottom-anchored dialog built from an OrderRelationModel, with a head message, a list of
 * related orders and a pay button. All views are found and bound inside onCreate. Tapping the head
 * message logs a click per order type and closes the dialog. Tapping pay closes it and then passes
 * the model's order ids and pay method to the listener set through setOnPayChannelListener.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.RelationAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Bottom sheet listing related orders with a pay action. The caller registers the pay callback
 * through setOnPayChannelListener.
 */
public class PayChannelDialog extends TSDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Read only at click time, so it can be set before or after the dialog is shown; when it is
     * null, pay only dismisses.
     */
    private OnPayChannelListener payListener;
    private String orderType;

    private OrderRelationModel relationModel;

    public PayChannelDialog(Context context, OrderRelationModel orderRelationModel, String orderType) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.relationModel = orderRelationModel;
        this.orderType = orderType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12943, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_relation_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
        }
        setCanceledOnTouchOutside(true);

        TextView topTipView = (TextView) findViewById(R.id.text_top_tip);
        ListView listView = (ListView) findViewById(R.id.list_view);
        TextView payView = (TextView) findViewById(R.id.text_pay);

        topTipView.setText(relationModel.getHeadMsg());
        // With an empty order list no adapter is set and the list is made INVISIBLE, which keeps
        // its layout space instead of collapsing it.
        if (relationModel.getOrderList().size() > 0) {
            listView.setAdapter(new RelationAdapter(context, relationModel.getOrderList()));
        } else {
            listView.setVisibility(View.INVISIBLE);
        }

        // The head message also acts as a close control: it logs an event for orderType "01" or
        // "02" and dismisses either way.
        topTipView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12944, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("01".equals(orderType)) {
                    StatisticsTools.setClickEvent("778030002");
                    StatisticsTools.setSPMClick("778", "030", "778030002", null, null);
                } else if ("02".equals(orderType)) {
                    StatisticsTools.setClickEvent("776049002");
                    StatisticsTools.setSPMClick("776", "049", "776049002", null, null);
                }
                dismiss();
            }
        });
        payView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12945, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();

                if (payListener != null) {
                    payListener.onPayChannelSelected(relationModel.getOrderIds(), relationModel.getPayMethod());
                }
            }
        });
    }

    /**
     * Stores the callback read by the pay button; a later call replaces the earlier one.
     */
    public void setOnPayChannelListener(OnPayChannelListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Receives the order ids and pay method strings exactly as the OrderRelationModel returns
     * them.
     */
    public interface OnPayChannelListener {
        void onPayChannelSelected(String orderIds, String payMethod);
    }
}
