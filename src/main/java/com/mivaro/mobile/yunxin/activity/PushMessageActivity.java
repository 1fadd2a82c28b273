package com.mivaro.mobile.yunxin.activity;

import android.os.Bundle;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.fragment.NoticeMessageFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;

import java.util.HashMap;

/**
 * The message list of one push conversation of the message centre. The conversation comes in the
 * "map" extra (ConversationUtils.toIntentMap); the list itself is a NoticeMessageFragment.
 */
public class PushMessageActivity extends SuningBaseActivity {

    private ConversationEntity conversation;

    private boolean fromNotice;

    // The block whose list is on screen; null while the conversation's own list is shown.
    private MsgBlockEntity currentBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_push_message, true);
        HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        if (map != null) {
            conversation = ConversationUtils.fromIntentMap(map);
        }
        fromNotice = getIntent().getBooleanExtra("fromNotice", false);
        // a floor of the message centre (conversation type 4, its channel the floor's id) lists
        // the messages of its block
        if (conversation != null && conversation.getConversationType() == 4) {
            currentBlock = YXBlockInfo.getInstance().getBlockByBlockId(this, conversation.getChannelId());
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new NoticeMessageFragment(this, currentBlock)).commitAllowingStateLoss();
    }

    public ConversationEntity getConversation() {
        return conversation;
    }

    public MsgBlockEntity getCurrentBlock() {
        return currentBlock;
    }

    /**
     * True when the page was opened from a notification.
     */
    public boolean isFromNotice() {
        return fromNotice;
    }

    /**
     * The lists read their unread counts themselves: with one list on screen there are no other
     * counts to refresh.
     */
    public void refreshUnreadCounts() {
    }
}
