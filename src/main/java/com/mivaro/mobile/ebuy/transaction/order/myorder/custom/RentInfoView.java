/*
 * Shows a rental status line with an optional link, inflated from one layout into this
 * RelativeLayout. bindData hides the whole view when the status text is empty. Otherwise it shows
 * the text, and it shows and wires the link only when both a button name and a URL are present.
 * Tapping the link forwards the URL through BaseModule.homeBtnForward.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.RentInfo;
import com.mivaro.mobile.module.BaseModule;

/**
 * 租赁情况
 *
 */

public class RentInfoView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView statusView;
    private TextView linkView;

    public RentInfoView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context, null);
    }

    public RentInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_rent_detail_info, this);
        statusView = (TextView) findViewById(R.id.text_rent_status);
        linkView = (TextView) findViewById(R.id.text_rent_link);
    }

    /**
     * rentInfo must not be null. Each call sets visibility for the view and, when there is
     * content, for the link, so rebinding with less data hides what the previous bind showed.
     */
    public void bindData(RentInfo rentInfo) {
        if (PatchProxy.proxy(new Object[]{rentInfo}, this, changeQuickRedirect, false, 12902, new Class[]{RentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = rentInfo.getRentContent();
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
            // Returns before the link is touched, so a hidden view keeps its old link state until
            // a later bind with content.
            return;
        }
        setVisibility(VISIBLE);
        statusView.setText(content);

        String btnName = rentInfo.getBtnName();
        final String btnUrl = rentInfo.getBtnUrl();
        if (!TextUtils.isEmpty(btnName) && !TextUtils.isEmpty(btnUrl)) {
            linkView.setText(btnName);
            linkView.setVisibility(VISIBLE);
            // btnUrl is captured at bind time; a later bind replaces this listener rather than
            // changing its URL.
            linkView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12903, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BaseModule.homeBtnForward(getContext(), btnUrl);
                }
            });
        } else {
            // Clearing the listener drops the previous bind's URL as well as hiding the link.
            linkView.setOnClickListener(null);
            linkView.setVisibility(GONE);
        }

    }
}
