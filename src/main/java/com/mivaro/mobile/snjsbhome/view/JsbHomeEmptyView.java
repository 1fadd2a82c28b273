/*
 * A frame that inflates the empty-state layout into itself and forwards taps on its retry text to
 * a single listener supplied by the caller. Every constructor runs initView, so the retry view is
 * wired up however the view is created.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snjsbhome.R;

/**
 * 俱乐部首页空白页
 */

public class JsbHomeEmptyView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setOnClickRetryListener is called, and taps before then do nothing.
     */
    private OnRetryClickListener retryListener;

    @FunctionalInterface
    public interface OnRetryClickListener {
        /**
         * 重试回调
         */
        void onRetry();
    }

    public JsbHomeEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public JsbHomeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JsbHomeEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,17719,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // With attachToRoot true, the inflated children are added directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.jsb_home_channel_empty_view,this,true);
        // Looked up after inflation, so the id resolves among the children just added.
        TextView retryBtn = findViewById(R.id.jsb_home_txt_empty_view_retry);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,17720,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // The listener is read at click time, so replacing or clearing it later takes
                // effect on the next tap.
                if (retryListener != null){
                    retryListener.onRetry();
                }
            }
        });
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null turns the retry callback
     * off.
     */
    public void setOnClickRetryListener(OnRetryClickListener listener){
        retryListener = listener;
    }
}
