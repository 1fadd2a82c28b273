/*
 * Network-error placeholder that inflates the error layout into itself and sets the icon from
 * EbuyResManager. Taps on the retry button are forwarded to a single OnLoadRetryListener.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.plugin.EbuyResManager;

/**
 * 网络出错时展示的页面
 */
public class NewSearchNetErrorView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only receiver of retry taps.
     */
    private OnLoadRetryListener retryListener;

    public NewSearchNetErrorView(Context context) {
        super(context);
        initLayout(context);
    }

    public NewSearchNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public NewSearchNetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9685, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attached to this view, so the findViewById lookups that follow search the inflated
        // content.
        LayoutInflater.from(context).inflate(R.layout.new_layout_search_net_error, this, true);
        ImageView icon = (ImageView) findViewById(R.id.search_no_net_icon);
        icon.setImageResource(EbuyResManager.getResId(100005));
        TextView btn = (TextView) findViewById(R.id.btn_search_retry);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9686, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read at tap time, so one set after construction still receives
                // retries; with none set, the tap is ignored.
                if (retryListener != null) {
                    retryListener.onLoadRetry();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null disables retry handling.
     */
    public void setOnLoadRetryListener(OnLoadRetryListener listener) {
        retryListener = listener;
    }

    /**
     * Called once per retry tap while registered.
     */
    public interface OnLoadRetryListener {
        void onLoadRetry();
    }
}
