/*
 * Shows the message's content as plain text in item_chat_evaluate_success_view, on top of whatever
 * TimeMessageView binds. initViews must run before bindMessage, because bindMessage writes to
 * separateText and only initViews looks it up. The view reports isLeftSide() as false and returns
 * null instead of an array of menu items.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.view.message.TimeMessageView;

import java.util.List;

/**
 * Describe: 满意度邀评--查看满意度详情
 */
public class EvaluateSuccessView extends TimeMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView separateText;

    public EvaluateSuccessView(Context context) {
        this(context, null);
    }

    public EvaluateSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_evaluate_success_view;
    }

    @Override
    public void bindMessage(SuningBaseActivity ctx, MsgEntity model, ConversationEntity conversation, List<MsgEntity> messageSources, int position) {
        if (PatchProxy.proxy(new Object[]{ctx, model, conversation, messageSources, new Integer(position)}, this, changeQuickRedirect, false, 25215, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(ctx, model, conversation, messageSources, position);
        // A null model stops after the superclass binding and leaves separateText with its earlier
        // text.
        if (model == null) {
            return;
        }
        // The content is set as it is, without the JSON decoding the other message views here
        // apply.
        separateText.setText(model.getMsgContent());

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        separateText = (TextView) findViewById(R.id.tv_separate);
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }
}
