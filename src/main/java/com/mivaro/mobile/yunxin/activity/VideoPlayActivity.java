/*
 * Plays a local video file full-screen, loops it, and offers a long-press menu to save it.
 * onCreate runs initViews and then initData, which reads the "fileUrl" intent extra, checks the
 * file exists, records the screen size and builds the MediaPlayer. When the surface is created,
 * surfaceCreated attaches the player to it and starts asynchronous preparation. onPrepared then
 * scales the SurfaceView to fit the screen and starts playback, and onCompletion seeks back to
 * zero to replay. The player is released and nulled on tap, surface loss, errors and destroy, and
 * onResume builds a new one when the field is null.
 */
package com.mivaro.mobile.yunxin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.permission.PermissionManager;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.videosave.VideoSaver;

import java.io.File;
import java.util.List;

/**
 * One object serves as every MediaPlayer listener and as the SurfaceHolder callback;
 * prepareMediaPlayer and initData register it, so all player and surface events land on the shared
 * mediaPlayer and surfaceView fields below.
 */
public class VideoPlayActivity extends SuningBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Redirect handle from the Robust patching library, passed to each PatchProxy.proxy call at
     * the top of the methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    /**
     * Screen size in pixels, read in initData and used by onPrepared as the box the video is
     * scaled to fit.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private TextView playText;
    private RelativeLayout mainLayout;
    /**
     * Local file path from the "fileUrl" intent extra; it is both the player's data source and the
     * file offered by the save menu.
     */
    private String videoPath = "";
    /**
     * Obtained in initData; requestAudioFocus and releaseAudioFocus both go through it.
     */
    private AudioManager audioManager;

    /**
     * True from the moment saveVideo starts a save until its callback reports back; while set,
     * showSaveMenu only shows a toast.
     */
    private boolean isSaving;
    /**
     * Set to this in initData; toasts and the save call go through it.
     */
    private SuningBaseActivity baseActivity;

    /**
     * initViews must run before initData, because initData reads surfaceView to bind the surface
     * callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a loaded patch handles this method, isSupported is true and the body below is
        // skipped; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21712, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_surface_play);
        initViews();
        initData();
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceView = (SurfaceView) findViewById(R.id.play_surface);
        playText = (TextView) findViewById(R.id.play_text);
        mainLayout = (RelativeLayout) findViewById(R.id.play_main);

        // A tap anywhere closes the player. Focus release, stop and release sit in one try so that
        // any exception is only logged and finish still runs.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    releaseAudioFocus();
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    // Nulling both fields lets onDestroy and surfaceDestroyed skip a second
                    // release of the same player.
                    surfaceHolder = null;
                    mediaPlayer = null;
                } catch (Exception e) {
                    SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=initData Exception=" + e.getMessage());
                }
                finish();
            }
        });
        // A long press opens the save menu for the current path. Returning true consumes the
        // press, so the tap listener does not also fire and close the screen.
        mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21736, new Class[]{View.class},
                        Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                showSaveMenu(videoPath);
                return true;
            }
        });
    }

    /**
     * Builds a full-width, content-height popup. It is focusable so it receives key and touch
     * input while shown.
     */
    public PopupWindow createPopupWindow(View layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 21714, new Class[]{View.class},
                PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.bottomPopupAnimation);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Shows the bottom save menu unless a save is already running. The forward entry of the shared
     * menu layout is hidden, so only save and cancel remain.
     */
    private void showSaveMenu(final String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 21715, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "_fun#saveVideoPopWindow:isSaving = " + isSaving + " ,imageUrl=" + videoUrl);
        // Prevents a second save from starting while the first callback has not yet cleared the
        // flag.
        if (isSaving) {
            baseActivity.displayToast("视频正在保存");
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View layout = layoutInflater.inflate(R.layout.popup_pic_menu, null);
        final PopupWindow popupWindow = createPopupWindow(layout);

        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);

        TextView saveText = (TextView) layout.findViewById(R.id.tvSavePic);
        TextView cancelText = (TextView) layout.findViewById(R.id.tvCancel);
        TextView forwardBtn = (TextView) layout.findViewById(R.id.tvForward);
        forwardBtn.setVisibility(View.GONE);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21737, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i("VideoPlayActivity", "_fun#saveVideoPopWindow:onClick = " + v);
                // Saving needs write access to external storage. 2705 is the request code handed
                // to PermissionManager, and the result arrives in onPermissionResult.
                PermissionManager.getInstance().requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2705, new PermissionManager.PermissionCallback() {
                            @Override
                            public void onPermissionResult(List<PermissionResultModel> resultModeList) {
                                if (PatchProxy.proxy(new Object[]{resultModeList}, this, changeQuickRedirect, false, 21738, new Class[]{List.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only the first result entry is inspected, and it must be both
                                // granted and for WRITE_EXTERNAL_STORAGE. On denial nothing else
                                // happens here and the popup stays open.
                                if (resultModeList != null && resultModeList.size() != 0) {
                                    PermissionResultModel permissionResultModel = resultModeList.get(0);
                                    if (permissionResultModel.isGrant() && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionResultModel.getPermissionName())) {

                                        // 保存视频
                                        saveVideo(popupWindow, videoUrl);

                                    }
                                }

                            }

                            // The agreement-dialog result is not acted on; only onPermissionResult
                            // drives saving.
                            @Override
                            public void onDialogAgreeResult(boolean agreed) {

                            }
                        }

                );

            }
        });

        // Cancel just closes the menu; no save state is touched.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21739, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Starts the save through VideoSaver and closes the menu. An empty url or a missing popup ends
     * early with the failure toast instead.
     */
    private void saveVideo(final PopupWindow popupWindow, String url) {
        if (PatchProxy.proxy(new Object[]{popupWindow, url}, this, changeQuickRedirect, false, 21716, new Class[]{PopupWindow.class,
                String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((TextUtils.isEmpty(url) && baseActivity != null) || popupWindow == null) {
            baseActivity.displayToast("视频保存失败");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        }
        // Set before the save call so that a long press while the save runs is refused by
        // showSaveMenu.
        isSaving = true;
        VideoSaver.saveVideo(baseActivity.activity, url, new VideoSaver.SaveCallback() {
            @Override
            public void onSuccess(int code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 21740, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                isSaving = false;
                // A code of 1 shows the saved toast; any other success code, for example 0, shows
                // the already-exists toast. Both paths clear isSaving.
                if (code == 1) {
                    baseActivity.displayToast("视频保存成功");
                } else {
                    baseActivity.displayToast("该视频已经存在");
                }
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21741, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isSaving = false;
                baseActivity.displayToast("视频保存失败");
            }
        });
        // The menu closes right after the save is started, without waiting for the callback; the
        // result is reported only by toast.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Resolves the video path, validates it and wires the surface. It then builds the player,
     * which cannot start until surfaceCreated fires.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        baseActivity = this;
        // 得到文件活动地址
        if (getIntent() == null) {
            return;
        }
        try {
            Intent intent = getIntent();
            videoPath = intent.getStringExtra("fileUrl");
            // An empty extra or a path with no file on disk shows a toast and finishes, returning
            // before any player or surface setup.
            if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
                if (baseActivity != null) {
                    baseActivity.displayToast("找不到视频");
                }
                finish();
                return;
            }
            // Stored for onPrepared; with the values unset, the scaling there has no screen box to
            // divide by.
            mScreenHeight = getDeviceInfoService().getScreenHeight(activity);
            mScreenWidth = getDeviceInfoService().getScreenWidth(activity);
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "#fun=initData:get path exception=" + e.getMessage());
        }
        audioManager = (AudioManager) baseActivity.getSystemService(Context.AUDIO_SERVICE);
        SuningLog.i("VideoPlayActivity", "#fun=initData:get pathString=" + videoPath);
        // 绑定Surface
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The push-buffers type only matters on old platform versions; newer ones choose the
        // surface type themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Creates the player and sets its data source now, so it already exists when
        // surfaceCreated hands it the display.
        prepareMediaPlayer();
    }

    /**
     * Surface loss, errors and taps leave mediaPlayer null, so on returning to the foreground a
     * fresh player is built; the next surfaceCreated prepares it.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (mediaPlayer == null) {
            prepareMediaPlayer();
        }
        SuningLog.i("VideoPlayActivity", "#fun=onResume");
    }

    /**
     * Pauses and releases audio focus only when playback is active. The player is kept so that it
     * can resume while the surface survives.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        try {
            // Only the playing state is checked here. A player that is prepared but not playing
            // keeps its focus request.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                releaseAudioFocus();
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "#fun=onPause:e=" + e.getMessage());
        }
        SuningLog.i("VideoPlayActivity", "#fun=onPause");
    }

    /**
     * All exits go through here. When YxSwitchConfig asks for an activity animation,
     * finishActivity(true) is used and the inherited hostActivity gets an exit transition with the
     * inherited transitionMode. Otherwise it is a normal finish.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (YxSwitchConfig.getInstance().isNeedActivityAnim(activity)) {
            super.finishActivity(true);
            if (hostActivity != null) {
                hostActivity.overridePendingTransition(0, transitionMode);
            }
        } else {
            super.finish();
        }
    }

    /**
     * Final cleanup in case no tap or surface callback already released the player; the null check
     * makes it a no-op after such a release.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (null != surfaceHolder) {
            surfaceHolder = null;
        }
        try {
            if (null != mediaPlayer) {
                releaseAudioFocus();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=onDestroy Exception=" + e.getMessage());
        }
    }

    /**
     * Only logs; the video size is set once, in onPrepared, not on surface size changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
        if (PatchProxy.proxy(new Object[]{holder, format, width, height}, this, changeQuickRedirect, false, 21722,
                new Class[]{SurfaceHolder.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "#fun=surfaceChanged:surfaceChanged called");
    }

    /**
     * The display must be attached before prepareAsync so decoded frames have a target.
     * Preparation completes later on the player's thread and arrives in onPrepared.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 21723, new Class[]{SurfaceHolder.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "#fun=surfaceCreated:srefaceCreated called");
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            SuningLog.i("VideoPlayActivity", "#fun=surfaceCreated:srefaceCreated e=" + e.getMessage());
        }
    }

    /**
     * A player whose surface is gone is released and nulled, so onResume can build a new one for
     * the next surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 21724, new Class[]{SurfaceHolder.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            SuningLog.i("VideoPlayActivity", "#fun=surfaceDestroyed:surfaceDestroyed called");
            if (null != mediaPlayer) {
                releaseAudioFocus();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=surfaceDestroyed Exception=" + e.getMessage());
        }
    }

    /**
     * Only logs; the size is taken once from the player in onPrepared.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (PatchProxy.proxy(new Object[]{mp, width, height}, this, changeQuickRedirect, false, 21725, new Class[]{MediaPlayer.class,
                int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "#fun=onVideoSizeChanged:Video Size Change onVideoSizeChanged called");
    }

    /**
     * Only logs; replayVideo seeks but does not wait for this callback.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 21726, new Class[]{MediaPlayer.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "#funonSeekComplete:onSeekComplete called");
    }

    /**
     * Scales the video to fit inside the screen while keeping its aspect ratio, then starts
     * playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 21727, new Class[]{MediaPlayer.class},
                Void.TYPE).isSupported) {
            return;
        }
        int vWidth = mp.getVideoWidth();
        int vHeight = mp.getVideoHeight();
        SuningLog.i("VideoPlayActivity", "onPrepared vWidth = " + vWidth + ",vHeight = " + vHeight);
        try {
            // 计算压缩系数
            float rateX = ((float) vWidth) / mScreenWidth;
            float rateY = ((float) vHeight) / mScreenHeight;
            // The larger ratio is the dimension that overflows most. Example: a 1920x1080 video on
            // a 1080x1920 screen gives rateX≈1.778 and rateY≈0.5625, so rate≈1.778 and the view
            // becomes ceil(1080.0)=1080 by ceil(607.5)=608.
            float rate = Math.max(rateX, rateY);
            int factVWidth = (int) Math.ceil(vWidth / rate);
            int factVHeight = (int) Math.ceil(vHeight / rate);
            // FrameLayout params are used, so the SurfaceView is expected to sit in a FrameLayout
            // parent.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(factVWidth, factVHeight);
            surfaceView.setLayoutParams(param);
            // Playback starts only after the layout size is set; if the sizing throws, the
            // exception is logged and start is skipped.
            mp.start();
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "_fun#onPrepared:Exception=" + e.getMessage());
        }
    }

    /**
     * Logs the known info codes and returns false, telling the player this listener did not handle
     * the event.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, 21728, new Class[]{MediaPlayer.class,
                int.class, int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.i("VideoPlayActivity", "#fun=onInfo:some msg or alarm");
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                SuningLog.i("VideoPlayActivity", "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                SuningLog.i("VideoPlayActivity", "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                SuningLog.i("VideoPlayActivity", "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                SuningLog.i("VideoPlayActivity", "MEDIA_INFO_METADATA_UPDATE");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Logs the what and extra codes, then tears down the player, shows the cannot-play toast and
     * closes the screen.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, 21729, new Class[]{MediaPlayer.class,
                int.class, int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.i("VideoPlayActivity", "#fun=onError:onError called");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                SuningLog.i("VideoPlayActivity", "Play Error=MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                SuningLog.i("VideoPlayActivity", "Play Error=MEDIA_ERROR_SERVER_DIED");
                break;
            default:
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                SuningLog.i("VideoPlayActivity", "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                SuningLog.i("VideoPlayActivity", "MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                SuningLog.i("VideoPlayActivity", "MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                SuningLog.i("VideoPlayActivity", "MEDIA_ERROR_TIMED_OUT");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                SuningLog.i("VideoPlayActivity", "MEDIA_ERROR_UNSUPPORTED");
                break;
            default:
                break;
        }
        // Same teardown as surfaceDestroyed: focus released, stopped if playing, released and
        // nulled.
        try {
            if (null != mediaPlayer) {
                releaseAudioFocus();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=onDestroy Exception=" + e.getMessage());
        }
        if (null != baseActivity) {
            baseActivity.displayToast("无法播放该视频");
        }
        finish();
        return false;
    }

    /**
     * Shows the play text and immediately starts the video again from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 21730, new Class[]{MediaPlayer.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VideoPlayActivity", "#fun=onCompletion:onComletion called");
        playText.setVisibility(View.VISIBLE);
        replayVideo();
    }

    /**
     * init MediaPlayer
     */
    private void prepareMediaPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new player is built each time this runs, and every event listener is bound to this
        // activity before the data source is set.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        SuningLog.i("VideoPlayActivity", "pathString = " + videoPath);
        try {
            // The focus result is not checked, so a denied request still goes on to set the
            // source.
            requestAudioFocus();
            mediaPlayer.setDataSource(videoPath);
            SuningLog.i("VideoPlayActivity", "setDataSource called");
        } catch (Exception e) {
            SuningLog.i("VideoPlayActivity", "Exception=" + e.getMessage());
            try {
                if (null != mediaPlayer) {
                    releaseAudioFocus();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (null != baseActivity) {
                    baseActivity.displayToast("无法播放该视频");
                }
                finish();
            } catch (Exception e2) {
                SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=onDestroy Exception=" + e2.getMessage());
            }
        }
    }

    /**
     * replay Video
     */
    private void replayVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a live player it seeks to zero and restarts. Without one it only rebuilds the
        // player, and playback then waits for the next surfaceCreated to prepare it.
        try {
            if (null != mediaPlayer) {
                mediaPlayer.seekTo(0);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else {
                prepareMediaPlayer();
            }
        } catch (Exception e) {
            SuningLog.i(VideoPlayActivity.class.getSimpleName(), "#fun=againPlayVideo Exception=" + e.getMessage());
        }
    }

    /**
     * release audio focus
     */
    public void releaseAudioFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null listener matches the null listener given in requestAudioFocus, so this abandons
        // that same request.
        this.audioManager.abandonAudioFocus(null);
    }

    /**
     * request audio focus
     *
     * @return 是否获得焦点
     */
    public boolean requestAudioFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21734, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requests short-term focus on the music stream and returns true only when
        // AUDIOFOCUS_REQUEST_GRANTED comes back.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Fixed title string returned to the base activity; unlike the other methods, it has no patch
     * guard.
     */
    @Override
    public String getStatisticsTitle() {
        return "云信消息-视频播放";
    }
}
