/*
 * Shows a trace entry with a name and a description, hidden until bindData gets a non-null model.
 * When the model has a URL, tapping anywhere on the view first calls the optional callback with
 * two nulls and then forwards the URL through BaseModule.homeBtnForward. A null model hides the
 * view and removes the click handler.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShoreTraceModel;
import com.mivaro.mobile.module.BaseModule;

public class ShoreTraceView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView nameView;
    TextView descView;

    public ShoreTraceView(Context context) {
        super(context);
        initViews();
    }

    public ShoreTraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoreTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_shore_trace, this);
        nameView = (TextView) findViewById(R.id.tv_ts_order_shore_trace_name);
        descView = (TextView) findViewById(R.id.tv_ts_order_shore_trace_desc);
        // Hidden until bindData receives a non-null model.
        setVisibility(GONE);

    }

    public void bindData(final ShoreTraceModel shoreTrace, final CommonCallback<Void, Void> listener) {
        if (PatchProxy.proxy(new Object[]{shoreTrace, listener}, this, changeQuickRedirect, false, 12905, new Class[]{ShoreTraceModel.class, CommonCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shoreTrace != null) {
            setVisibility(VISIBLE);
            // Name and description are set only when non-empty; an empty value leaves the text
            // from the layout or from an earlier bind in place.
            if (!TextUtils.isEmpty(shoreTrace.getShoreTraceName())) {
                nameView.setText(shoreTrace.getShoreTraceName());
            }
            if (!TextUtils.isEmpty(shoreTrace.getShoreTraceDesc())) {
                descView.setText(shoreTrace.getShoreTraceDesc());
            }
            if (!TextUtils.isEmpty(shoreTrace.getShoreTraceUrl())) {
                // The listener is set on the whole view and reads the URL from the model at tap
                // time, so changing that model object after binding changes where a tap goes.
                setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12906, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback runs before navigation; when it is null only the navigation
                        // happens.
                        if (listener != null) {
                            listener.onCallbackResult(null, null);
                        }
                        BaseModule.homeBtnForward(getContext(), shoreTrace.getShoreTraceUrl());
                    }
                });
            } else {
                // Without a URL the click handler is removed, so a reused view cannot open an
                // earlier bind's URL.
                setOnClickListener(null);
            }

        } else {
            setVisibility(GONE);
            setOnClickListener(null);
        }
    }
}
