/*
 * Binds an image message shown on the right side of a chat list, the mirror of ChatImageLeftView.
 * It takes the picture source from getMsgContent when that names an existing file and otherwise
 * from getMsgContent1. It sets a progress value from the message, and uses the same tag check so
 * an unchanged source is not reloaded.
 */
package com.mivaro.mobile.yunxin.ui.view.message.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;

import java.util.List;

public class ChatImageRightView extends ImagePreviewMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatImageRightView(Context context) {
        this(context, null);
    }

    public ChatImageRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_image_right_view;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity context, MsgEntity message, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{context, message, conversation, msgList, new Integer(position)}, this, changeQuickRedirect, false, 25176, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(context, message, conversation, msgList, position);
        if (!(this.message == null || this.chatPicture == null)) {
            String mMsgContent = this.message.getMsgContent();
            int progress = this.message.getProgress();
            // Only a status of exactly 1 keeps the message's own progress; any other status shows
            // the picture as complete.
            if (this.message.getMsgStatus() != 1) {
                progress = 100;
            }
            this.chatPicture.setProgress(progress);
            // fall back to the second content when the first one is empty or not usable
            if (TextUtils.isEmpty(mMsgContent) || !BitmapUtils.isFileExist(mMsgContent)) {
                // The fallback overrides the progress set above: status 1 with progress 40 and a
                // missing file still ends at 100.
                this.chatPicture.setProgress(100);
                mMsgContent = this.message.getMsgContent1();
            }
            // An empty source after the fallback means neither field is usable, so the default
            // placeholder is shown.
            if (TextUtils.isEmpty(mMsgContent)) {
                this.chatPicture.setImageResource(R.drawable.default_background_small);
            } else if ((this.chatPicture.getTag() == null || !mMsgContent.equals(this.chatPicture.getTag().toString())) && this.context != null) {
                loadImage10(this.chatPicture, mMsgContent);
            }
            // Written after every bind, as in the left view, so the next bind of this row compares
            // against this source.
            this.chatPicture.setTag(mMsgContent);
        }
    }
}
