/*
 * Incoming voice row. It adds an unread red dot on top of BaseVoiceView's playback. bindMessage
 * shows or hides the dot from the message's isRead value. playVoice marks the message read, writes
 * its content back through ConversationDao, and only then calls the base playVoice.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.videosave.ChatItemView;

import java.util.List;

/**
 * 收到的语音消息
 *
 */
public class LeftVoiceView extends BaseVoiceView implements ChatItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The unread dot. If the layout lacks it, both bindMessage and playVoice return early.
     */
    protected ImageView redPointImage;

    public LeftVoiceView(Context context) {
        // Delegates to the attribute constructor with null attributes.
        this(context, null);
    }

    public LeftVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_voice_left_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        redPointImage = (ImageView) findViewById(R.id.item_voice_red_point);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity oriEntity, List<MsgEntity> dataList, int pos) {
        if (PatchProxy.proxy(new Object[]{activity, message, oriEntity, dataList, new Integer(pos)}, this, changeQuickRedirect, false, 25620, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, oriEntity, dataList, pos);
        if (redPointImage == null || this.message == null || this.activity == null) {
            return;
        }
        String isReadFlag = MessageUtils.getIsReadFromJson(message.getMsgContent());
        // Only the value "1" hides the dot. An empty or missing flag, or any other value, shows
        // it.
        if (!TextUtils.isEmpty(isReadFlag) && String.valueOf(1).equals(isReadFlag)) {
            ViewUtils2.setViewVisibility(redPointImage, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(redPointImage, View.VISIBLE);
        }
    }

    @Override
    public void playVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (redPointImage == null || this.message == null || context == null) {
            return;
        }
        try {
            // The flag is written only when it is not already "1", and the dot is hidden at the
            // same moment.
            if (!String.valueOf(1).equals(MessageUtils.getIsReadFlag(this.message))) {
                MessageUtils.setJsonMsgContent(this.message, "isRead", String.valueOf(1));
                ViewUtils2.setViewVisibility(redPointImage, View.GONE);
            }
            // Chat type "3" updates both the point-message content and the conversation's
            // last-message content. All other types use updateMessageContent.
            if ("3".equals(this.message.getChatType())) {
                ConversationDao.updatePointMessageContent(context, this.message.getMsgContent(), this.message.getMsgContent1(), this.message.getMsgId());
                ConversationDao.updateLastMsgContentByMsgId(context, this.message.getMsgContent(), this.message.getMsgId());
            } else {
                ConversationDao.updateMessageContent(context, this.message.getMsgContent(), this.message.getMsgContent1(), this.message.getMsgId());
            }
            // The read state is persisted before playback starts. Any exception in this try,
            // including a database write, skips playback silently.
            super.playVoice();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isLeftSide() {
        // Marks this row as a message from the other side.
        return true;
    }
}
