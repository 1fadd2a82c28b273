/*
 * Plays the voice clip of one chat row and shows whether it is playing. bind stores the activity,
 * presenter, message and parsed VoiceMessage, then sets the icon from the shared VoicePlayManager
 * instance, which holds one current MsgEntity. A tap either stops that manager, when it is playing
 * this row's message, or runs startPlayback. startPlayback plays a cached local file, or it
 * downloads the URL through FileDownloader and continues in onVoiceReceived. Player callbacks go
 * through handler as codes 1, 2 and 3, so the icon, wave animation and toast change on the
 * handler's thread.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voicetext;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.videosave.ChatItemView;
import com.mivaro.mobile.yunxin.ui.videosave.FileDownloader;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;

import java.io.File;

public class VoicePlayView extends FrameLayout implements ChatItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected SuningBaseActivity activity;
    /**
     * Presenter from bind; in this view it is only checked for null before playback, never called.
     */
    protected YXChatPresenter callback;
    private VoiceMessage voiceMessage;
    private MsgEntity msgEntity;
    private ImageView playIcon;
    private TextView timeText;
    private WaveVoiceView waveView;
    /**
     * Path of the clip to play; startPlayback and deleteVoiceFile refresh it from voiceMessage,
     * and onVoiceReceived sets it from the download result.
     */
    private String localPath;
    /**
     * Bound to the looper of the thread that builds the view. Code 1 shows the playing state, 2
     * the idle state and 3 the speaker toast. Returning false falls through to Handler's default
     * handleMessage, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25632, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            switch (msg.what) {
                case 1:
                    playIcon.setImageResource(R.drawable.icon_voice_text_pause);
                    waveView.startAnimation();
                    break;
                case 2:
                    playIcon.setImageResource(R.drawable.icon_voice_text_play);
                    waveView.stopAnimation();
                    break;
                case 3:
                    showSpeakerModeToast();
                    break;
            }
            return false;
        }
    });
    /**
     * Given to VoicePlayManager in playLocalFile; it only posts codes to handler, so view updates
     * run on the handler's thread whichever thread the player calls from.
     */
    VoicePlayManager.VoicePlayListener playerListener = new VoicePlayManager.VoicePlayListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlayStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25634, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onPlayStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25635, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onProximityChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25636, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The speaker-mode toast appears 500 ms after a proximity change.
            Message message = new Message();
            message.what = 3;
            handler.sendMessageDelayed(message, 500);
        }
    };

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this FrameLayout itself; the tap handler below reads the fields
        // that bind fills.
        LayoutInflater.from(context).inflate(R.layout.item_chat_voice_play_view, this);
        playIcon = (ImageView) findViewById(R.id.voicePlayIcon);
        timeText = (TextView) findViewById(R.id.voiceTextTimeTV);
        waveView = (WaveVoiceView) findViewById(R.id.waveView);
        playIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!YxSwitchConfig.getInstance().isOnByDefault(activity)) {
                    activity.displayToast("语音业务暂时关闭，无法播放");
                    return;
                }
                // Compares by reference: a tap stops playback only when the manager holds this
                // exact MsgEntity and is playing; otherwise it starts this row's clip.
                if (msgEntity == VoicePlayManager.getInstance(activity).getMsgEntity() && VoicePlayManager.getInstance(activity).isPlaying()) {
                    VoicePlayManager.getInstance(activity).stop();
                } else {
                    startPlayback();
                }
            }
        });
    }

    /**
     * Prefers an existing local file; only without one does it need a network connection and a
     * download, whose result comes back through onVoiceReceived.
     */
    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing plays until bind has supplied every part and the message carries a URL, even
        // when a local file already exists.
        if (activity == null || msgEntity == null || callback == null || voiceMessage == null || voiceMessage.getUrl() == null) {
            return;
        }
        localPath = voiceMessage.getLocalPath();
        // A stored path whose file is gone, or that names a directory, falls through to a fresh
        // download.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists() && file.isFile()) {
                playLocalFile();
                return;
            }
        }
        if (!NetworkUtils3.isNetworkAvailable(activity)) {
            activity.displayToast("网络连接失败，请检查网络设置");
            return;
        }
        String url = voiceMessage.getUrl();
        // This view is passed as the download callback, so the row that asked receives
        // onVoiceReceived.
        FileDownloader.download(context, url, this);
    }

    private void playLocalFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || msgEntity == null || callback == null || playerListener == null || TextUtils.isEmpty(localPath)) {
            return;
        }
        // Registers this message and listener on the shared manager before play, so later taps and
        // binds recognise this row as the current one. The saved voice-mode flag is passed as the
        // play mode.
        boolean isSpeakerMode = ChatUtils2.getVoiceModeSetting(context, false);
        VoicePlayManager.getInstance(activity).setMsgEntity(msgEntity).setPlayListener(playerListener).play(localPath, isSpeakerMode);
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onVoiceReceived(String url, String filePath) {
        if (PatchProxy.proxy(new Object[]{url, filePath}, this, changeQuickRedirect, false, 25631, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A download that completes after the activity has left the resumed state is dropped
        // without storing the path.
        if (activity == null || !activity.isResumed()) {
            return;
        }
        // A row rebound to another message meanwhile ignores the file.
        if (!TextUtils.equals(url, voiceMessage.getUrl())) {
            return;
        }
        // Saves the path in voiceMessage and, re-serialized, in the message content, so a later
        // bind parses localPath and plays without downloading again.
        localPath = filePath;
        voiceMessage.setLocalPath(localPath);
        msgEntity.setMsgContent(new Gson().toJson(voiceMessage));
        // Posts the file check and playback to the UI thread; startPlayback then finds the file at
        // localPath and goes on to playLocalFile.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25637, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(localPath);
                if (file.exists() && file.isFile()) {
                    startPlayback();
                } else {
                    SuningLog.w("接收的语音不存在");
                }
            }
        });
    }

    @Override
    public void onPlayStart() {

    }

    public void showSpeakerModeToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.displayToast("已切换到扬声器模式");
        }
    }

    public void bind(SuningBaseActivity activity, YXChatPresenter presenter, Context context, MsgEntity message, VoiceMessage voiceMessage) {
        if (PatchProxy.proxy(new Object[]{activity, presenter, context, message, voiceMessage}, this, changeQuickRedirect, false, 25626, new Class[]{SuningBaseActivity.class, YXChatPresenter.class, Context.class, MsgEntity.class, VoiceMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.callback = presenter;
        this.context = context;
        this.voiceMessage = voiceMessage;
        this.msgEntity = message;
        // Shows the sender name followed by 's, e.g. sender "A" becomes "A's".
        timeText.setText(this.voiceMessage.getSenderName() + "'s");
        // Resets the icon on every bind: it shows the playing state only when the manager holds
        // this exact message and is playing, and the idle state in every other case.
        if (msgEntity != VoicePlayManager.getInstance(activity).getMsgEntity()) {
            handler.sendEmptyMessage(2);
        } else if (VoicePlayManager.getInstance(activity).isPlaying()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Saves false as the voice-mode flag after the toast. When the manager is playing,
     * startPlayback restarts this row's clip, which rereads the flag.
     */
    public void setSpeakerMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showSpeakerModeToast();
        ChatUtils2.saveVoiceModeSetting(context, false);
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            startPlayback();
        }
    }

    /**
     * Mirror of setSpeakerMode that saves true instead.
     */
    public void setEarpieceMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showEarpieceModeToast();
        ChatUtils2.saveVoiceModeSetting(context, true);
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            startPlayback();
        }
    }

    /**
     * Reads the path stored in voiceMessage and deletes that file if it exists; an empty path or a
     * null voiceMessage does nothing.
     */
    public void deleteVoiceFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (voiceMessage != null) {
            localPath = voiceMessage.getLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    public void showEarpieceModeToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.displayToast("已切换到听筒模式");
        }
    }
}
