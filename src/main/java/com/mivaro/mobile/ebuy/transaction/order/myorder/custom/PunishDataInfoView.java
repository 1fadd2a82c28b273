/*
 * Shows a warning text for an order and stays hidden until bindData gets a non-empty description.
 * When the data also has a link name and a URL, the description, link name and a link color are
 * passed to TSCommonUtil.setTextColor to fill the text view, and tapping the content area forwards
 * the URL through BaseModule.homeBtnForward. Otherwise the description is shown as plain text.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PunishDataInfo;
import com.mivaro.mobile.module.BaseModule;

public class PunishDataInfoView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView descView;
    private RelativeLayout contentLayout;

    public PunishDataInfoView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context, null);
    }

    public PunishDataInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunishDataInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated attached to this view, which is then hidden until bindData finds a description.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_punish_data_info, this);
        descView = (TextView) findViewById(R.id.tv_punish_warn_desc);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_punish_content);

        setVisibility(GONE);
    }

    /**
     * punishData must not be null; it is read without a check.
     */
    public void bindData(PunishDataInfo punishData) {
        if (PatchProxy.proxy(new Object[]{punishData}, this, changeQuickRedirect, false, 12899, new Class[]{PunishDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String desc = punishData.getPunishDesc();
        if (TextUtils.isEmpty(desc)) {
            // Returns without touching visibility, so the view keeps its current state, which is
            // hidden on a first bind.
            return;
        }

        setVisibility(VISIBLE);
        String linkName = punishData.getPunishContent();
        // Captured by the click listener below; it and the link name must both be non-empty for
        // the link branch.
        final String linkUrl = punishData.getPunishUrl();

        if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkUrl)) {

            TSCommonUtil.setTextColor(desc, descView, linkName
                    , ContextCompat.getColor(getContext(), R.color.color_ts_order_327AEE));

            // The listener goes on contentLayout rather than on the text view, so taps anywhere in
            // the content area open the link.
            contentLayout.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12900, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BaseModule.homeBtnForward(getContext(), linkUrl);
                }
            });

        } else {
            descView.setText(desc);

        }
    }
}
