/*
 * Supplies the right-hand voice message row. It names the item_chat_voice_right_view layout and
 * answers false to isLeftSide, and leaves all binding to BaseVoiceView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

public class RightVoiceMessageView extends BaseVoiceView {
    /**
     * Static hook read by PatchProxy; each guarded method here returns early when the proxy result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightVoiceMessageView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_voice_right_view;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity entity, List<MsgEntity> entities, int position) {
        // Boxes the arguments for the patch check; if no patch handles the call, binding falls
        // through unchanged to BaseVoiceView.
        if (PatchProxy.proxy(new Object[]{activity, message, entity, entities, new Integer(position)}, this, changeQuickRedirect, false, 25622, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, entity, entities, position);
    }
}
