/*
 * Base chat row for voice messages, with subclasses supplying the layout. initViews must run
 * before bindMessage, because bindMessage returns early while the cached views or the
 * AnimationDrawable are null. bindMessage wires the tap and long-press handlers, shows the
 * duration and sizes the bubble by length. playVoice plays a local file, or starts a download
 * through FileDownloader with this view as callback and resumes in onVoiceReceived. The
 * VoicePlayManager singleton remembers which message is playing. playerListener posts codes 1, 2
 * and 3 to handler, which starts or resets the icon animation or shows the speaker toast.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.videosave.ChatItemView;
import com.mivaro.mobile.yunxin.ui.videosave.FileDownloader;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;

import java.io.File;
import java.util.List;

/**
 * 语音消息item基类
 *
 */

public abstract class BaseVoiceView extends SendStatusMessageView implements ChatItemView {
    /**
     * When a redirect set here reports isSupported through PatchProxy.proxy, a method returns that
     * result in place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected View voiceLayout;
    protected TextView durationText;
    protected ImageView voiceImage;
    private AnimationDrawable animationDrawable;
    protected String voicePath;
    /**
     * Width is in dp and is applied at a duration of 0 seconds.
     */
    private final int minWidth = 55;//最小的宽度

    public BaseVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        voiceLayout = findViewById(R.id.item_voice_layout);
        durationText = (TextView) findViewById(R.id.item_voice_duration);
        voiceImage = (ImageView) findViewById(R.id.item_voice_img);
        // The icon's background must be an AnimationDrawable, or this cast throws. The handler
        // starts and stops this drawable.
        animationDrawable = (AnimationDrawable) voiceImage.getBackground();
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity oriEntity, List<MsgEntity> dataList, int pos) {
        if (PatchProxy.proxy(new Object[]{activity, message, oriEntity, dataList, new Integer(pos)}, this, changeQuickRedirect, false, 25601, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, oriEntity, dataList, pos);
        // this.activity and this.message are filled by super.bindMessage, so this check has to
        // follow that call.
        if (voiceLayout == null || durationText == null || voiceImage == null || animationDrawable == null || this.activity == null || this.message == null || context == null) {
            return;
        }
        // The comparison is by reference. A recycled row bound to a message other than the playing
        // one is reset to the first animation frame, so it does not keep animating.
        if (this.message != VoicePlayManager.getInstance(this.activity).getMsgEntity()) {
            handler.sendEmptyMessage(2);
        }
        voiceLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25616, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the switch is off, a toast is shown. Tapping the message that is playing
                // stops it. Any other tap starts playback of this row.
                if (!YxSwitchConfig.getInstance().isOnByDefault(BaseVoiceView.this.activity)) {
                    BaseVoiceView.this.activity.displayToast("语音业务暂时关闭，无法播放");
                } else if (BaseVoiceView.this.message == VoicePlayManager.getInstance(BaseVoiceView.this.activity).getMsgEntity() && VoicePlayManager.getInstance(BaseVoiceView.this.activity).isPlaying()) {
                    VoicePlayManager.getInstance(BaseVoiceView.this.activity).stop();
                } else {
                    playVoice();
                }
            }
        });
        voiceLayout.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25617, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                showMenu();
                // Returning true consumes the long press, so the tap handler does not fire as
                // well.
                return true;
            }
        });
        String fileDuration;
        // The duration comes from getMsgContent1 in select, group or editable mode, and from
        // getMsgContent otherwise.
        if (isSelectMode() || isGroupChat() || isEditable()) {
            fileDuration = MessageUtils.getFileDuration(this.message.getMsgContent1());
        } else {
            fileDuration = MessageUtils.getFileDuration(this.message.getMsgContent());
        }
        int duration = StringUtils2.safeParseInt(fileDuration);
        if (!TextUtils.isEmpty(fileDuration)) {
            ViewUtils2.setViewVisibility(durationText, View.VISIBLE);
            // The label is capped at 60 seconds. "12" shows as 12", while 75 shows as 60".
            if (duration < 60) {
                ViewUtils2.setTextViewText(durationText, fileDuration + "\"");
            } else {
                ViewUtils2.setTextViewText(durationText, "60\"");
            }
        } else {
            ViewUtils2.setViewVisibility(durationText, View.GONE);
        }
        // 语音条宽度：最小55dp，随语音秒数增长，60秒时为聊天窗口宽度的0.6
        float width = minWidth + duration * ((0.6f * DimenUtils2.px2dip(context, DimenUtils2.getScreenWidth(context)) - minWidth) / 60f);
        ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
        // The width is worked out in dp and converted back to pixels for the layout params.
        params.width = (int) (DimenUtils2.dip2px(context, width));
        voiceLayout.setLayoutParams(params);
    }

    public void playVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || message == null || presenter == null || context == null) {
            return;
        }
        // presenter.prepareVoicePlay is called before each playback attempt, including attempts
        // that end in a download or a network toast.
        presenter.prepareVoicePlay();
        voicePath = MessageUtils.getMsgFileUrl(message);
        File voiceFile = new File(voicePath);
        if (voiceFile.exists() && voiceFile.isFile()) {
            playDownloadedVoice();
        } else if (!NetworkUtils3.isNetworkAvailable(activity)) {
            activity.displayToast("网络连接失败，请检查网络设置");
        } else {
            String msgFileUrlAlt = MessageUtils.getMsgFileUrlAlt(message);
            // The download uses the alternate URL and passes this view as the ChatItemView
            // callback. The result comes back through onVoiceReceived.
            FileDownloader.download(context, msgFileUrlAlt, this);
        }
    }

    /**
     * 播放语音
     */
    private void playDownloadedVoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && message != null && presenter != null && playerListener != null && !TextUtils.isEmpty(voicePath)) {
            boolean isEarpiece = ChatUtils2.getEarpieceMode(context, false);
            // Earpiece mode defaults to false when no preference is stored. setMsgEntity records
            // this message, so later binds and taps can tell whether it is the one playing.
            VoicePlayManager.getInstance(activity).setMsgEntity(message).setPlayListener(playerListener).play(voicePath, isEarpiece);
        }
    }

    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25604, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.performClick();
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25605, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        } else if (message == null) {
            return null;
        } else {
            boolean mode = ChatUtils2.getEarpieceMode(context, false);
            if (YxSwitchConfig.getInstance().isOnByDefault(context)) {
                if (isSelectMode()) {
                    // When the switch is on, the first code depends on earpiece mode (4 if on, 3
                    // if off). In select mode, the second code is 2 for a recent outgoing message
                    // of chat type "1", and 1 otherwise. For example, earpiece on, select mode and
                    // a recent outgoing type-"1" message give {4, 2}.
                    return mode ? MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType()) ? new int[]{4, 2} : new int[]{4, 1} : MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType()) ? new int[]{3, 2} : new int[]{3, 1};
                } else {
                    return mode ? new int[]{4, 1} : new int[]{3, 1};
                }
            } else if (!isSelectMode()) {
                return new int[]{1};
            } else if (MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType())) {
                return new int[]{2};
            } else {
                return new int[]{1};
            }
        }
    }

    @Override
    public void onSpeakerPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onSpeakerPlay();
        showSpeakerModeToast();
        // The preference is saved before playVoice, because playDownloadedVoice reads it again to
        // choose the route.
        ChatUtils2.setEarpieceMode(context, false);
        // While something is playing, playVoice is called again so audio continues through the
        // newly chosen output.
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            playVoice();
        }
    }

    @Override
    public void onEarpiecePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEarpiecePlay();
        showEarpieceModeToast();
        ChatUtils2.setEarpieceMode(context, true);
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            playVoice();
        }
    }

    public void showEarpieceModeToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.displayToast("已切换到听筒模式");
    }

    @Override
    public void deleteMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.deleteMessage();
        // After the base deletion, the locally cached audio file is removed too. An empty path is
        // skipped.
        if (message != null) {
            voicePath = MessageUtils.getMsgFileUrl(message);
            if (!TextUtils.isEmpty(voicePath)) {
                File voiceFile = new File(voicePath);
                if (voiceFile.exists()) {
                    voiceFile.delete();
                }
            }
        }
    }

    VoicePlayManager.VoicePlayListener playerListener = new VoicePlayManager.VoicePlayListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlayStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25613, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Playback callbacks only post codes to handler, so the animation is changed on the
            // thread whose Looper the handler was created with.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onPlayStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25614, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onProximityChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25615, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // This local variable hides the message field. It only carries code 3.
            Message message = new Message();
            message.what = 3;
            // The speaker toast appears 500 ms after a proximity change.
            handler.sendMessageDelayed(message, 500);
        }
    };

    @Override
    public int getChatItemId() {
        return R.id.item_voice_layout;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPlayStart() {
    }

    public void showSpeakerModeToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.displayToast("已切换到扬声器模式");
    }

    /**
     * The handler is built without an explicit Looper, so it uses the Looper of the thread that
     * constructs this view. It returns false, so the Handler's own handleMessage still runs after
     * this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 25612, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            switch (message.what) {
                case 1:
                    animationDrawable.start();
                    break;
                case 2:
                    // Selecting frame 0 before stop leaves the icon resting on its first frame
                    // instead of wherever the animation paused.
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                    break;
                case 3:
                    showSpeakerModeToast();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onVoiceReceived(final String msgId, final String voiceUrl) {
        if (PatchProxy.proxy(new Object[]{msgId, voiceUrl}, this, changeQuickRedirect, false, 25611, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The check and the playback run on the UI thread, because they touch views and this row's
        // current message.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25618, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // FileDownloader reports the downloaded url in msgId. A row rebound to another
                // message meanwhile ignores the file.
                if (message == null || !TextUtils.equals(msgId, MessageUtils.getMsgFileUrlAlt(message))) {
                    return;
                }
                // playVoice re-derives voicePath from the message, so the fileUrl written below is
                // what it resolves, rather than this assignment.
                voicePath = voiceUrl;
                File voiceFile = new File(voicePath);
                if (voiceFile.exists() && voiceFile.isFile()) {
                    MessageUtils.setJsonMsgContent(message, "fileUrl", voiceUrl);
                    playVoice();
                    return;
                }
                // A missing file is only logged. No retry or toast follows.
                SuningLog.w("接收的语音不存在");
            }
        });
    }
}
