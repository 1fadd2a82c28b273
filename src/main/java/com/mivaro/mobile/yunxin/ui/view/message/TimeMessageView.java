/*
 * Decides whether a message row shows a time header and what time that header displays.
 * bindMessage reads the inherited messages list and mPosition index. Rows of type "214" show the
 * next message's time, or the current server time when they are last, through
 * updateTimeFromNeighbor. Other rows show their own formatted time when they are first in the
 * list, when they sit at position 1 after a "216" row, or when the gap to the time from
 * getLastMsgTime is large enough for DataUtils.isTimeGapExceeded. getScrollTop includes the
 * header's height whenever the header is visible.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

import java.util.List;

/**
 * 时间
 */
public abstract class TimeMessageView extends MenuMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TimeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set from R.id.item_time in initViews; while it is null, bindMessage changes nothing.
     */
    protected TextView timeView;

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, messages, new Integer(position)}, this, changeQuickRedirect, false, 25218, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.bindMessage(activity, msgEntity, convEntity, messages, position);
        if (msgEntity == null) {
            return;
        }

        // Without the header view or the message list there is nothing to compare against, so the
        // row is left as it is.
        if (timeView == null || this.messages == null) {
            return;
        }

        String type = msgEntity.getMsgType();
        // A "214" row never shows its own time.
        if ("214".equals(type)) {
            updateTimeFromNeighbor();
            return;
        }

        String showTime = DataUtils.formatRelativeDate(msgEntity.getMsgTime(), true);
        // An empty formatted time hides the header, whatever the position.
        if (!TextUtils.isEmpty(showTime)) {
            // The first row always shows its time, because there is no earlier message to compare
            // with.
            if (mPosition == 0) {
                ViewUtils2.setViewVisibility(timeView, VISIBLE);
                timeView.setText(showTime);
            } else if (mPosition == 1) {// 前一条为216类型消息时直接显示时间
                MsgEntity preMsgEntity = this.messages.get(mPosition - 1);
                if (preMsgEntity != null && "216".equals(preMsgEntity.getMsgType())) {
                    ViewUtils2.setViewVisibility(timeView, VISIBLE);
                    timeView.setText(showTime);
                } else {
                    // prevTime is 0 when no earlier valid message exists; the gap check then
                    // decides on its own.
                    long prevTime = getLastMsgTime();
                    boolean result = DataUtils.isTimeGapExceeded(msgEntity.getMsgTime(), prevTime);
                    if (result) {
                        ViewUtils2.setViewVisibility(timeView, VISIBLE);
                        timeView.setText(showTime);
                    } else {
                        ViewUtils2.setViewVisibility(timeView, GONE);
                    }
                }
            } else {
                long prevTime = getLastMsgTime();
                boolean result = DataUtils.isTimeGapExceeded(msgEntity.getMsgTime(), prevTime);
                if (result) {
                    ViewUtils2.setViewVisibility(timeView, VISIBLE);
                    timeView.setText(showTime);
                } else {
                    ViewUtils2.setViewVisibility(timeView, GONE);
                }
            }

        } else {
            ViewUtils2.setViewVisibility(timeView, GONE);
        }

    }

    /**
     * 214类型消息显示下一条消息的时间，最后一条时显示当前时间
     */
    private void updateTimeFromNeighbor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25219, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String showTime;
        // The next message's time is used when a later row exists. For example, with 3 messages,
        // position 1 uses the time of messages[2], while position 2 is last and uses the server
        // time.
        if (messages.size() >= 2 && mPosition + 1 < messages.size()) {// 非最后一条时
            MsgEntity nextMsgEntity = messages.get(mPosition + 1);
            showTime = DataUtils.formatRelativeDate(nextMsgEntity.getMsgTime(), true);
        } else {// 最后一条
            long nowTime = DataUtils.getServerTimeMillis();
            showTime = DataUtils.formatRelativeDate(nowTime, true);
        }

        if (!TextUtils.isEmpty(showTime)) {
            ViewUtils2.setViewVisibility(timeView, VISIBLE);
            timeView.setText(showTime);
        } else {
            ViewUtils2.setViewVisibility(timeView, GONE);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25220, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initViews();

        try {
            // A failed lookup is swallowed, which leaves timeView null.
            timeView = (TextView) findViewById(R.id.item_time);
        } catch (Exception e) {
        }
    }

    /**
     * 获取当前位置之前最近一条有效消息的时间
     */
    public long getLastMsgTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25221, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        } else {
            if (messages != null) {
                // Walks backwards from the row just above this one, skipping null entries, times
                // of 0 or less, and "216" rows. For example, with [A t=100, B "216" t=200, C], C
                // gets 100. It returns 0 if no row qualifies.
                for (int i = mPosition - 1; i >= 0; i--) {
                    MsgEntity msgEntity = messages.get(i);
                    if (msgEntity != null && msgEntity.getMsgTime() > 0) {
                        String type = msgEntity.getMsgType();
                        if (!"216".equals(type)) {// 排除216类型消息
                            return messages.get(i).getMsgTime();
                        }
                    }
                }
            }
            return 0;
        }
    }

    @Override
    public int getScrollTop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25222, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else if (timeView != null && timeView.getVisibility() != GONE) {
            // When the header takes space, the scroll offset is the row's top plus 50dp converted
            // to pixels plus the header's height, minus 1. When the header is GONE, the base value
            // is used.
            return this.getTop() + DimenUtils2.dip2px(this.getContext(), 50.0F) + timeView.getHeight() - 1;
        } else {
            return super.getScrollTop();
        }
    }
}
