/*
 * Shows either a house decoration payment schedule or a reservation block in its place. Each
 * constructor inflates one layout and adds it as the only child. updateView then picks a mode. If
 * info has a non-empty period list, it fills the period ListView through
 * HouseDecorateDetailAdapter and shows the total amount. Otherwise it passes isFirst and model to
 * the embedded OrderReserveView and hides the period list and the total.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.HouseDecorateDetailAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderReserveInfoModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class MultistageListView extends LinearLayout {

    private MyHeightListView periodList;
    private TextView totalPriceText;
    private OrderReserveView reserveView;
    private LinearLayout totalPriceLayout;

    public MultistageListView(Context context) {
        super(context);
        addView(createView());
    }

    public MultistageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(createView());
    }

    public MultistageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(createView());
    }

    private View createView() {
        // With a null parent, the root's layout attributes are not applied, so addView gives it
        // LinearLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_multistage_list, null);
        reserveView = (OrderReserveView) view.findViewById(R.id.view_yuding);
        periodList = (MyHeightListView) view.findViewById(R.id.list_multistage);
        totalPriceText = (TextView) view.findViewById(R.id.text_multistage_price);
        totalPriceLayout = (LinearLayout) view.findViewById(R.id.linear_total_price);

        return view;
    }

    /**
     * info may be null. model and isFirst are used only when there are no periods.
     */
    public void updateView(final HouseDecorateInfo info, final boolean isFirst, final OrderReserveInfoModel model) {
        if (info != null && info.getPeriodList() != null
                && info.getPeriodList().size() > 0) {
            // The total is the rmb_label text followed by the total amount. setSmallNumTextSize
            // gets 13sp converted to pixels for this device.
            totalPriceText.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_label) +
                    info.getTotalAmount(), DimenUtils.sp2px(getContext(), 13f)));
            // Each call builds a new adapter, which replaces the one from the previous call.
            HouseDecorateDetailAdapter adapter = new HouseDecorateDetailAdapter(getContext(), info.getPeriodList());
            periodList.setAdapter(adapter);
            periodList.setVisibility(VISIBLE);
            reserveView.setVisibility(GONE);
            totalPriceLayout.setVisibility(VISIBLE);
        } else {
            reserveView.bindData(isFirst, model);
            periodList.setVisibility(GONE);
            reserveView.setVisibility(VISIBLE);
            totalPriceLayout.setVisibility(GONE);
        }
    }

}
