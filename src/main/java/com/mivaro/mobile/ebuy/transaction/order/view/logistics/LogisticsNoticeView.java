/*
 * A banner that starts hidden and shows one message at a time. setComplainMsg and setSalesMsg make
 * the banner visible, then call setMsgType, which shows only the views for that type (1002:
 * complain text; 1003: sales text and icon) and records it in msgType, and finally set the text.
 * The close icon hides the banner and, only when the recorded type is 1003, sends two click
 * statistics events.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 物流提示信息
 */

public class LogisticsNoticeView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored before initView in every constructor, since initView inflates its layout from it.
     */
    private final Context context;
    /**
     * Last type passed to setMsgType. It stays 0 until the first message, so closing before any
     * message sends no statistics.
     */
    private int msgType;

    private TextView noticeTipsView;
    private TextView noticeView;
    private TextView complainView;
    private TextView salesView;
    private ImageView salesIconView;

    public LogisticsNoticeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LogisticsNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LogisticsNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout into this view, caches the text and icon views, wires the clicks and
     * starts hidden until a message arrives.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.ts_order_logistics_details_notice, this);
        noticeTipsView = (TextView) root.findViewById(R.id.tv_ts_order_logistics_msg_notice_tips);
        noticeView = (TextView) root.findViewById(R.id.tv_ts_order_logistics_msg_notice);
        // The notice text and the close icon share onClick, which acts only on the close icon's
        // id.
        noticeView.setOnClickListener(this);
        complainView = (TextView) root.findViewById(R.id.tv_ts_order_logistics_msg_complain);
        salesView = (TextView) root.findViewById(R.id.tv_ts_order_logistics_msg_sales);
        salesIconView = (ImageView)root.findViewById(R.id.iv_ts_order_logistics_msg_sales);
        root.findViewById(R.id.iv_ts_order_logistics_msg_close).setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * Each view is visible only for its own type and GONE for every other. Example: 1003 shows the
     * sales text and icon and hides the tips, notice and complain views. A type outside 1001–1003
     * hides all five.
     */
    private void setMsgType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 13532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1001) {
            noticeTipsView.setVisibility(VISIBLE);
        } else {
            noticeTipsView.setVisibility(GONE);
        }
        if (type == 1001) {
            noticeView.setVisibility(VISIBLE);
        } else {
            noticeView.setVisibility(GONE);
        }
        if (type == 1002) {
            complainView.setVisibility(VISIBLE);
        } else {
            complainView.setVisibility(GONE);
        }
        if (type == 1003) {
            salesView.setVisibility(VISIBLE);
        } else {
            salesView.setVisibility(GONE);
        }
        if (type == 1003) {
            salesIconView.setVisibility(VISIBLE);
        } else {
            salesIconView.setVisibility(GONE);
        }
        msgType = type;
    }

    /**
     * 暴露隐藏方法，供外部隐藏
     */
    public void hide(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(GONE);
    }

    public void setComplainMsg(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The banner is shown and switched to the complain type before its text is set.
        setVisibility(View.VISIBLE);
        setMsgType(1002);

        if (complainView != null){
            complainView.setText(msg);
        }
    }

    public void setSalesMsg(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13535, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The banner is shown and switched to the sales type, which also shows the sales icon,
        // before its text is set.
        setVisibility(VISIBLE);
        setMsgType(1003);

        if (salesView != null){
            salesView.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13536, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the close icon hides the banner. The next setComplainMsg or setSalesMsg call shows
        // it again.
        if (v.getId() == R.id.iv_ts_order_logistics_msg_close) {
            hide();
            // Statistics are sent only when closing a sales notice. Closing a complain notice just
            // hides the banner.
            if (msgType == 1003) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("775", "002", "", null, null);
            }
        }
    }
}
