/*
 * FrameLayout that inflates the network-error layout into itself and sets its icon from a resource
 * id looked up through EbuyResManager. Taps on the retry button are forwarded to an optional
 * OnLoadRetryListener. The listener is read at click time, so it can be set or replaced after
 * construction, and with no listener a tap does nothing.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.plugin.EbuyResManager;

public class SearchNetErrorView extends FrameLayout {
    public interface OnLoadRetryListener {
        void onRetry();
    }

    /**
     * Stays null until setOnLoadRetryListener is called.
     */
    private OnLoadRetryListener retryListener;

    public SearchNetErrorView(Context context) {
        super(context);
        initView(context);
    }

    public SearchNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchNetErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it.
        LayoutInflater.from(context).inflate(R.layout.layout_search_net_error,this);
        ImageView iconImg = (ImageView) findViewById(R.id.search_no_net_icon);
        iconImg.setImageResource(EbuyResManager.getResId(100005));
        Button retryBtn = (Button) findViewById(R.id.btn_search_retry);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(retryListener != null){
                    retryListener.onRetry();
                }
            }
        });
    }
    public void setOnLoadRetryListener(OnLoadRetryListener listener){
        this.retryListener = listener;
    }
}
