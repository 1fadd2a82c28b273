/*
 * Gives the chat video bubble its right-side form. It supplies the right layout and reports itself
 * as not left-side. While the bound message has status 1, it shows the progress ring with the
 * message's progress and switches back to the play button once that reaches 100. Any other status
 * uses the shared updateButtonState logic.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

public class VideoRightMessageView extends VideoMessageView {

    public VideoRightMessageView(Context context) {
        this(context, null);
    }

    public VideoRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_video_right_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
                            List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, message, conversation, msgList, position);
        // The binding may leave message null, so this returns before reading its status.
        if(this.message == null) {
            return;
        }
        // With status 1, the ring tracks message.getProgress(). For example, progress 40 shows the
        // ring at 40 and hides the play button.
        if(this.message.getMsgStatus() == 1) {
            ViewUtils2.setViewVisibility(playButton, View.GONE);
            ViewUtils2.setViewVisibility(downloadProgress, View.VISIBLE);
            downloadProgress.setProgress(this.message.getMsgStatus() == 1 ? this.message.getProgress() : 100);
            // The value is read back from the bar. At 100 the ring is hidden and the play button
            // shown again, so a completed item looks idle.
            if(downloadProgress.getProgress() == 100) {
                ViewUtils2.setViewVisibility(downloadProgress, View.GONE);
                ViewUtils2.setViewVisibility(playButton, View.VISIBLE);
            }
        } else {
            // Every status other than 1 takes the same download-state path as incoming videos.
            updateButtonState();
        }
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }
}
