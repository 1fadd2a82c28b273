/*
 * Fixed list footer built from one layout and sized so it can sit in a RecyclerView as an item.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.redpacket.R;

public class JsbRedPacketListBottomView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    public JsbRedPacketListBottomView(Context context) {
        // Chains to the three-argument constructor with null attrs and style 0, so init runs once
        // whichever constructor is used.
        this(context, null, 0);
    }

    public JsbRedPacketListBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsbRedPacketListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16716, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.jsb_red_packet_list_bottom_view, this, true);
        // With attachToRoot true, inflate returns the root, which is this view itself. So these
        // RecyclerView params (full width, wrapped height) go on the bottom view, not on the
        // inflated child.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }
}
