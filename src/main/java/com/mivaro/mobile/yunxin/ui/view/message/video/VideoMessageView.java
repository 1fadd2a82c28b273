/*
 * Holds the shared behaviour of chat video bubbles. initViews finds the play button, thumbnail and
 * progress ring, then wires tap to playVideo and long-press to showMenu. A tap plays the local
 * file named in msgContent if it exists. Otherwise it downloads the file from msgContent1 through
 * FileDownloader, asking for confirmation first on non-wifi networks, and opens the player on
 * success. bindMessage loads the thumbnail, and updateButtonState chooses between the play button
 * and the progress ring.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.videosave.ChatItemView;
import com.mivaro.mobile.yunxin.ui.videosave.FileDownloader;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.common.RoundProgressBar;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.base.BaseImageMessageView;

import java.io.File;
import java.util.List;

public abstract class VideoMessageView extends BaseImageMessageView {
    /**
     * These are looked up by id in initViews and stay null until it runs. Subclasses toggle the
     * visibility of playButton and downloadProgress.
     */
    protected ImageView playButton;
    protected ProRoundImageView videoIcon;
    protected RoundProgressBar downloadProgress;

    public VideoMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        playButton = (ImageView) findViewById(R.id.play);
        videoIcon = (ProRoundImageView) findViewById(R.id.video_icon);
        downloadProgress = (RoundProgressBar) findViewById(R.id.downloadProgress);
        // Listeners are attached only after the lookups above, since every one of them
        // dereferences the view fields.
        initListeners();
    }

    private void initListeners() {
        // Tapping either the play button or the thumbnail starts the same playback flow.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        videoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        // Returning true consumes the long-press, so no click (and no playback) follows the menu.
        playButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });

        videoIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });
    }

    private void playVideo() {
        // While the video switch is off, this shows a toast and returns before any file check. The
        // check is skipped entirely when context is null.
        if(context != null && !YxSwitchConfig.getInstance().isOnByDefault(context)) {
            if(activity != null) {
                activity.displayToast("小视频业务暂时关闭，无法播放视频");
            }
            return;
        }
        if(message == null) return;
        // msgContent points at the local copy. If that file exists, playback starts with no
        // network use.
        String filePath = MessageUtils.getFileUrl(message.getMsgContent());
        //查看文件是否已经被下载过
        if (new File(filePath).exists()) {
            openVideo(filePath);
        } else {
            final String fileUrl = MessageUtils.getFileUrl(message.getMsgContent1());
            // This is a path in the video directory with a generated name. If a file already
            // exists there, it is opened instead of downloading.
            String path = PathUtils.getVideoDirectory() + PathUtils.generateUuid() + ".mp4";//保存下载的视频
            if(new File(path).exists()) {
                openVideo(path);
                return;
            }
            // The mobile-data dialog appears unless the net type is exactly "wifi" or
            // ChatUtils.debugEnabled is set. The dialog shows the size taken from msgContent1.
            if (!"wifi".equals(NetworkUtils3.getNetType(activity)) && !ChatUtils.debugEnabled) {
                activity.showNetWorkNoticeDialog("流量提醒",
                        "当前为非WIFI网络，即将消耗" + MessageUtils.getFileSizeText(message.getMsgContent1()) + "流量", "取消", null, "确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is a static on ChatUtils, so once confirmed, later taps on any
                        // video skip this dialog.
                        ChatUtils.debugEnabled = true;
                        // The isDownloading guard keeps a repeated tap from starting a second
                        // download for the same message.
                        if(!message.isDownloading()) {
                            downloadVideo(fileUrl);
                        }
                    }
                });
            } else {
                if(!message.isDownloading()) {
                    downloadVideo(fileUrl);
                }
            }
        }
    }

    private void downloadVideo(String fileUrl) {
        // The connectivity check runs only when activity is non-null.
        if(activity != null && !NetworkUtils3.isNetworkAvailable(activity)) {
            activity.displayToast("网络连接失败，请检查网络设置");
            return;
        }
        // The progress ring replaces the play button before the download starts. A later rebind
        // restores the state through updateButtonState.
        ViewUtils2.setViewVisibility(downloadProgress, View.VISIBLE);
        ViewUtils2.setViewVisibility(playButton, View.GONE);
        FileDownloader.download(message, fileUrl, new ChatItemView() {
            @Override
            public void onSuccess(String fileUrl, final String filePath) {
                if (videoIcon != null) {
                    // Posting through the view runs openVideo on the UI thread. The player opens
                    // only if the activity is still resumed, so a finished download does not
                    // launch playback from the background.
                    videoIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            if(activity != null && activity.isResumed()) {
                                openVideo(filePath);
                            }
                        }
                    });
                }
            }
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {/*视频下载失败*/
                // The failure toast is shown only while the activity is resumed, and it is sent to
                // the UI thread because the callback's thread is not assumed.
                if(activity != null && activity.isResumed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.displayToast("下载文件失败");
                        }
                    });
                }
            }
        });
    }

    private void openVideo(String filePath) {
        ActivityJumpUtils.openVideoPlay(activity, filePath);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation,
            List<MsgEntity> msgList, int position) {
        super.bindMessage(activity, message, conversation, msgList, position);
        // The view tag stores the last thumbnail URL loaded into videoIcon. For example, a
        // recycled view tagged with URL A and bound to a message with URL B reloads and is
        // retagged B, while a rebind with B again skips loading. A null URL shows the default
        // background and sets the tag to null.
        if(this.message != null && videoIcon != null) {
            String tag = MessageUtils.getThumbnailUrl(this.message);
            if(tag != null) {
                if(videoIcon.getTag() == null || !tag.equals(videoIcon.getTag().toString())) {
                    if(context != null) {
                        loadImage10(videoIcon, tag);
                    }
                }
            } else {
                videoIcon.setImageResource(R.drawable.default_background_small);
            }
            videoIcon.setTag(tag);
        }
    }

    public void updateButtonState() {
        // First the message's own downloading flag is checked. Failing that, FileDownloader is
        // asked whether the msgContent1 URL is being fetched, which covers a download started from
        // another bubble of the same file. Only when neither holds does the play button show.
        if(message.isDownloading()) {
            downloadProgress.setProgress(message.getProgress());
            ViewUtils2.setViewVisibility(playButton, View.GONE);
            ViewUtils2.setViewVisibility(downloadProgress, View.VISIBLE);
        } else {
            String fileUrl = MessageUtils.getFileUrl(message.getMsgContent1());
            if(!TextUtils.isEmpty(fileUrl) && FileDownloader.isDownloading(fileUrl)) {
                ViewUtils2.setViewVisibility(playButton, View.GONE);
                ViewUtils2.setViewVisibility(downloadProgress, View.VISIBLE);
            } else {
                ViewUtils2.setViewVisibility(playButton, View.VISIBLE);
                ViewUtils2.setViewVisibility(downloadProgress, View.GONE);
            }
        }
    }
}
