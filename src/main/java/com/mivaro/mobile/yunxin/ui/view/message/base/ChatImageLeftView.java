/*
 * Binds an image message shown on the left side of a chat list, using the
 * item_chat_image_left_view layout on top of ImagePreviewMessageView. After the superclass binds,
 * the picture is always shown at full progress and its source comes from getMsgContent1 alone. The
 * view's tag remembers the last source, so a recycled row reloads only when the source changes.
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

import java.util.List;

public class ChatImageLeftView extends ImagePreviewMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatImageLeftView(Context context) {
        this(context, null);
    }

    public ChatImageLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_image_left_view;
    }

    /**
     * Returning true marks this row as the left-hand variant for the superclass;
     * ChatImageRightView returns false.
     */
    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public void bindMessage(SuningBaseActivity context, MsgEntity message, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{context, message, conversation, msgList, new Integer(position)}, this, changeQuickRedirect, false, 25175, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(context, message, conversation, msgList, position);
        // The message field is read only after super.bindMessage, and a null message or missing
        // chatPicture leaves the row untouched.
        if (!(this.message == null || this.chatPicture == null)) {
            String mMsgContent1 = this.message.getMsgContent1();
            chatPicture.setProgress(100);
            if (TextUtils.isEmpty(mMsgContent1)) {
                chatPicture.setImageResource(R.drawable.default_background_small);
            } else if ((this.chatPicture.getTag() == null || !mMsgContent1.equals(this.chatPicture.getTag().toString())) && this.context != null) {
                loadImage10(this.chatPicture, mMsgContent1);
            }
            // The tag is rewritten on every pass, including an empty source, so the next bind
            // compares against it.
            this.chatPicture.setTag(mMsgContent1);
        }
    }
}
