/*
 * Shows a left-side message that carries both a voice clip and its text. bindMessage parses the
 * message content as JSON into a VoiceMessage, puts its text in textView and hands playback to the
 * embedded VoicePlayView. Speaker, earpiece and delete hooks run the parent's handling first and
 * then pass the action on to that VoicePlayView. A long press on the bubble opens the parent's
 * menu, whose entries getMenuItems chooses.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voicetext;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import java.util.List;

/**
 * 接收到的语音消息View
 */
public class LeftVoiceMessageView extends SendStatusMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both views are looked up in initViews; the methods below use them without null checks, so
     * they rely on initViews having run.
     */
    private VoicePlayView voicePlayView;
    protected TextView textView;

    public LeftVoiceMessageView(Context context) {
        super(context, null);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        textView = (TextView) findViewById(R.id.item_text);
        voicePlayView = (VoicePlayView) findViewById(R.id.voicePlayView);
        // A long press anywhere on the bubble opens the menu and returns true, which consumes the
        // event so no click follows on release.
        findViewById(R.id.chat_layout).setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25654, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                showMenu();
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_voice_text_left_view;
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25649, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // With no message bound there is no menu, signalled by null.
        if (message == null) {
            return null;
        }
        // With the voice switch on, the first item depends on the saved voice-mode flag, e.g. true
        // gives {4, 1} and false gives {3, 1}; with the switch off only {1} remains.
        boolean isSpeakerMode = ChatUtils2.getVoiceModeSetting(context, false);
        if (YxSwitchConfig.getInstance().isOnByDefault(context)) {
            return isSpeakerMode ? new int[]{4, 1} : new int[]{3, 1};
        } else {
            return new int[]{1};
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity entity, List<MsgEntity> entities, final int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, entity, entities, new Integer(position)}, this, changeQuickRedirect, false, 25650, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, entity, entities, position);
        // A null message keeps whatever text and voice state the row showed before.
        if (message == null) {
            return;
        }
        VoiceMessage voiceMessage = null;
        // Null content makes Gson return null and a parse error is swallowed, so voiceMessage
        // stays null and the row's views are left untouched.
        try {
            voiceMessage = new Gson().fromJson(message.getMsgContent(), VoiceMessage.class);
        } catch (Exception e) {
        }
        if (voiceMessage != null) {
            textView.setText(voiceMessage.getText());
            // Passes the inherited activity, presenter and message fields, read only after
            // super.bindMessage has run, rather than the parameters.
            voicePlayView.bind(this.activity, presenter, context, this.message, voiceMessage);
        }
    }

    @Override
    public void onSpeakerPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onSpeakerPlay();
        // Lets VoicePlayView save the new mode and, when audio is playing, restart this clip so
        // the change takes effect.
        voicePlayView.setSpeakerMode();
    }

    @Override
    public void onEarpiecePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEarpiecePlay();
        voicePlayView.setEarpieceMode();
    }

    @Override
    public void deleteMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.deleteMessage();
        // Also deletes the clip's downloaded local file, if its path is set and the file exists.
        voicePlayView.deleteVoiceFile();
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
