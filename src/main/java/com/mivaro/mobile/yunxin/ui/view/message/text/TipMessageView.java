/*
 * Shows a message's tip text in place of its content, reusing the left-side text layout.
 * bindMessage runs the full base binding first and then overwrites the text and the long-press
 * listener, so the base link text is replaced while any base touch listener stays attached. The
 * menu offers only item 1, and copying yields the same tip text.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

/**
 * 显示提示文本的消息
 */
public class TipMessageView extends LeftTextMessageView {

    public TipMessageView(Context context) {
        super(context);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> msgEntities, int position) {
        super.bindMessage(activity, message, conversation, msgEntities, position);
        if (message == null) {
            return;
        }
        // Reads the bound field rather than the parameter, so it depends on the base bind having
        // stored the message.
        contentView.setText(this.message.getShowTip());
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return false;
            }
        });
    }

    @Override
    public int[] getMenuItems() {
        if (message == null) {
            return null;
        }
        return new int[] { 1 };
    }

    @Override
    public String getMenuCopyText() {
        return message.getShowTip();
    }
}
