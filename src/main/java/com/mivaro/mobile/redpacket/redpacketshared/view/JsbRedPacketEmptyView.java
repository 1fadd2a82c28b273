/*
 * Empty-state panel for the red packet list. It inflates its layout straight into itself and wires
 * the retry text to open a page through BaseModule.pageRouter. The two listener setters just store
 * what they are given.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.redpacket.R;

/**
 * 说明:红包列表空状态显示
 */
public class JsbRedPacketEmptyView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    private OnClickRetryListener mOnClickRetryListener;

    private OnClickMyRedPacketListener onClickMyRedPacketListener;

    TextView tv_wait_share_packet;
    TextView tv_my_packet;
    LinearLayout layout_ll_my_packet;
    private ImageView iv_get_money;


    public interface OnClickRetryListener {
    }

    public interface OnClickMyRedPacketListener {
    }

    public JsbRedPacketEmptyView(Context context) {
        super(context);
        init(context);
    }

    public JsbRedPacketEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JsbRedPacketEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16714, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept so the click handler, which runs later, can pass a Context to the router.
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this FrameLayout, which is
        // why findViewById on this view finds the retry text.
        inflater.inflate(R.layout.jsb_red_packet_channel_empty_view, this, true);

        // The layout must contain this id, because the result is used without a null check.
        TextView txtRetry = (TextView) findViewById(R.id.jsb_home_txt_empty_view_retry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Routes with fixed arguments through BaseModule, using the context stored in
                // init.
                BaseModule.pageRouter(mContext, 0, 1001, null);
            }
        });
    }


    /**
     * 点击重新请求
     *
     * @param listener 接口
     */
    public void setOnClickRetryListener(OnClickRetryListener listener) {
        mOnClickRetryListener = listener;
    }

    public void setOnClickMyRedPacketListener(OnClickMyRedPacketListener listener) {
        onClickMyRedPacketListener = listener;
    }


}
