/*
 * Gives the chat video bubble its left-side form. It supplies the left layout and reports itself
 * as left-side. After the shared binding in VideoMessageView, it also refreshes the play button
 * and progress ring from the message's download state.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

public class VideoLeftMessageView extends VideoMessageView {

    public VideoLeftMessageView(Context context) {
        this(context, null);
    }

    public VideoLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_video_left_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
                            List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, message, conversation, msgList, position);
        // This runs after super.bindMessage so that message is already bound. updateButtonState
        // reads message and downloadProgress without null checks.
        updateButtonState();
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
