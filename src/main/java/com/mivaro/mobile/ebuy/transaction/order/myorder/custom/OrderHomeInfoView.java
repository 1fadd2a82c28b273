/*
 * The store details section of a home service order, marked deprecated and, per its doc, hidden.
 * Its only constructors take an AttributeSet. Each constructor inflates the store layout, adds it
 * as the only child and keeps references to five text views, while the office hours line starts
 * hidden. No method in this class sets the text of those views.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.R;

/**
 * 到家订单 服务门店信息   隐藏
 *
 */
@Deprecated
public class OrderHomeInfoView extends LinearLayout {

    private TextView storeTipText;
    private TextView storeNameText;
    private TextView storeAddressText;
    private TextView contactPhoneText;
    private TextView officeHoursText;

    public OrderHomeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(createView());
    }

    public OrderHomeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(createView());
    }

    private View createView() {
        // Inflated with a null parent, so the root's layout attributes are not applied, and
        // addView adds the root with default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_order_home_info, null);
        storeTipText = (TextView) view.findViewById(R.id.text_store_tip);
        storeNameText = (TextView) view.findViewById(R.id.text_store_name);
        storeAddressText = (TextView) view.findViewById(R.id.text_store_addr);
        contactPhoneText = (TextView) view.findViewById(R.id.text_contact_phone);
        officeHoursText = (TextView) view.findViewById(R.id.text_office_hours);

        // The office hours line is hidden when the view is created, and nothing in this class
        // shows it again.
        officeHoursText.setVisibility(GONE);

        return view;
    }
}
