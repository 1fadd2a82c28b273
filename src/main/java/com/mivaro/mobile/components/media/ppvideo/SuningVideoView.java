/*
 * Wraps a PPTVView player and a SuningMediaController overlay in one FrameLayout and drives them
 * through the MediaController.MediaPlayerControl methods and the LifecycleFragment lifecycle
 * callbacks. Callers set a path or a play-list parameter, then call startPlay or start. Player
 * events arrive in mPlayerStatusListener, which packs each into a numbered Message for mHandler;
 * the handler then updates the status code, controller buttons, audio focus, screen-on flag and
 * client listeners. The int mVideoStatus is the shared state: 4 is what isPlaying treats as
 * playing, 1 is set on pause, 2 on error, 5 on completion and -1 at construction. Apart from the
 * constructors, only onVideoStatus writes it, and it also refreshes the controller. attachIn must
 * be called before onPause, onResume and onDestroy can reach the view; onDestroy releases the
 * player and the SDK that startPlay initialises lazily.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.components.media.view.LifecycleFragment;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;
import java.util.Map;

public class SuningVideoView extends FrameLayout implements
        MediaController.MediaPlayerControl, LifecycleFragment.LifecycleListener {

    /**
     * Every guarded method first asks PatchProxy whether this redirect handles the call; when the
     * result reports isSupported, the method returns at once (with the patched result, for
     * non-void methods) and its own body is skipped. While this field is null, the bodies below
     * run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SuningVideoView";
    /**
     * The player view inflated from the layout. proceedWith can swap it for another view's
     * instance, so each use goes through this field rather than a cached copy.
     */
    private PPTVView mVideoView;
    /**
     * Overlay inflated from the same layout. It is assumed non-null in most methods, because init
     * finds it before any of them can run.
     */
    private SuningMediaController mMediaController;
    /**
     * Status code shared by the whole class: -1 at construction, 1 paused, 2 error, 4 playing (the
     * only value isPlaying accepts), 5 completed. The play button handler also sets 3, which has
     * no case in onVideoStatus and so hides both middle buttons.
     */
    private int mVideoStatus;
    private LifecycleFragment mLifecycleFragment;
    /**
     * isPlayingWhenStop remembers in onPause whether playback was running, so onResume resumes
     * only in that case; isOnBuffering is set between buffer start and buffer end messages and
     * decides the loading spinner and the middle play icon.
     */
    private boolean isPlayingWhenStop, isOnBuffering;

    private String mVideoPath;
    private String mVideoTitle;
    /**
     * Kept so onVideoCompleted can show the same cover again once playback ends.
     */
    private String mCoverImgUrl;
    private String mPlayScene;
    private String mPlayListParam; // 播放列表参数
    /**
     * Also passed into the play parameter in startPlay, and it keeps audio focus held after a
     * completion message.
     */
    private boolean mLoopPlay = false; // 是否循环播放

    private Context mContext;

    private IPPMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IPPMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IPPMediaPlayer.OnErrorListener mOnErrorListener;
    private IPPMediaPlayer.OnVideoProgressChangeListener mProgressListener;
    private IPPMediaPlayer.OnBufferListener mOnBufferListener;
    private IPPMediaPlayer.OnStartedListener mOnStartedListener;
    private IPPMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;

    private IPPMediaPlayer.OnStatisticInfoListener mOnStatisticInfoListener;
    private ISNPPMediaController.OnVisibleChangedListener mOnVisibleChangeListener;
    private IPPMediaPlayer.OnVideoStatusChangeListener mVideoStatusChangeListener;

    private FullScreenHelper mFullScreenHelper;
    private FrameLayout mVideoContainer;

    /**
     * Index into the player's scale type list, applied by enableScaleType when the player starts;
     * values outside the list are ignored.
     */
    private int mVideoScaleType = 1;
    /**
     * While false, keepVideoScreenOn does nothing, so start, pause and errors leave the view's
     * screen-on flag untouched.
     */
    private boolean mEnableKeepScreenOn = false;
    /**
     * Kept only to be reported in getVideoInfo; the controller's own button state is set
     * separately.
     */
    private boolean mEnableMuteControl = false;
    /**
     * Corner radius for the video texture; only values above 0 are applied, so the default -1
     * means square corners.
     */
    private float mVideoRoundCorners = -1;

    /**
     * All three constructors set the status to -1 before init, so isPlaying is false and
     * onVideoStatus has not yet been called. Field initialisers such as mPlayerStatusListener and
     * mHandler run right after super(), so both exist when init registers the listener.
     */
    public SuningVideoView(Context context) {
        super(context);
        mVideoStatus = -1;
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoStatus = -1;
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoStatus = -1;
        init(context);
    }

    /**
     * OnPreparedListener
     */
    private void onPrepared() {
        // Reached from message 1005. The cover is hidden once the stream is ready, the client is
        // told, and then audio focus is requested; the request is skipped when muted.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideCoverImage();
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        requestAudioFocus();
    }

    private void onPlayerStarted() {
        // Reached from message 1007. The scale type and rounded corners are applied here rather
        // than at setup, because both need a started player: the scale type list and the texture
        // view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        enableScaleType();
        setVideoRoundCorners();
    }

    private void onVideoCompleted() {
        // Restores the default cover, stops the player without the render flag, and hides the
        // controller. The handler has already set status 5 before this runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showCoverImage(mCoverImgUrl);//缺省封面
        if (null != mVideoView) {
            mVideoView.stop(false);
        }
        mMediaController.hide();
    }

    /**
     * onSizeChanged
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the controller overlay exactly the size of this view, e.g. a new 1080x608 size
        // makes the controller 1080x608 too. If the controller has no layout params yet, nothing
        // is resized.
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 2370, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (SuningLog.logEnabled) {
            SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");
        }
        if (mMediaController.getLayoutParams() != null) {
            mMediaController.getLayoutParams().width = w;
            mMediaController.getLayoutParams().height = h;
            mMediaController.requestLayout();
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2371, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored context is used later for SDK init and release, for play-list playback and
        // for statistics.
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.cpt_layout_ppvideo_player, this);

        mVideoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        mVideoView = (PPTVView) findViewById(R.id.view_pp_video_view);
        mMediaController = (SuningMediaController) findViewById(R.id.view_pp_video_controller);
        // Black background fills any letterbox area around the video.
        setBackgroundColor(Color.BLACK);

        // Defaults: controller enabled, title bar hidden and mute button hidden until
        // setTitleLayoutEnable or setMuteControlEnable changes them.
        mMediaController.setEnabled(true);
        mMediaController.setTitleEnable(false);
        mMediaController.setMuteControlEnable(false);

        // The player is initialised before the controller is bound to this view, and the
        // controller starts hidden.
        mVideoView.initVideoView(context, null);
        mMediaController.setMediaPlayer(this);
        mMediaController.setAnchorView(SuningVideoView.this);
        mMediaController.hide();

        mMediaController.setMiddlePlayClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2449, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While buffering, the status is forced to 3 first; isPlaying then reports false,
                // so the click always calls start() rather than pause(). For example, a click
                // during buffering with status 4 goes 4 to 3, then start() resumes or restarts
                // playback and sets 4 again.
                if (isOnBuffering) {
                    onVideoStatus(3);
                }
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });

        mMediaController.setMiddleReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reload button is shown only in error status 2, and this handler resumes or
                // replays through retryVideo.
                retryVideo();
            }
        });

        mMediaController.setOnVisibleChangedListener(new ISNPPMediaController.OnVisibleChangedListener() {
            @Override
            public void onVisibleChanged(boolean visible) {

                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2451, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                // While playing, the middle play icon follows the controller's visibility; in any
                // other status it stays visible, so a paused or finished video always offers a
                // play button. The client's listener is called after this adjustment.
                if (isPlaying()) {
                    mMediaController
                            .setMiddlePlayVisibility(visible ? View.VISIBLE : View.GONE);
                } else {
                    mMediaController.setMiddlePlayVisibility(View.VISIBLE);
                }
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onVisibleChanged(visible);
                }

            }
        });

        mMediaController.setMuteControlListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2452, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles between volume 0 and 1 through setMute, which also updates the button
                // state.
                onMuteClick();
            }
        });

        // From here on, player callbacks arrive in mPlayerStatusListener and are forwarded to
        // mHandler.
        mVideoView.setOnPlayerStatusListener(mPlayerStatusListener);
        mFullScreenHelper = new FullScreenHelper(context);
        mMediaController
                .setOnVideoFullScreenListener(new IPPMediaPlayer.OnVideoFullScreenListener() {
                    @Override
                    public void onVideoFullScreenClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2453, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // Full screen switching is left to FullScreenHelper. The title back button
                        // and the hardware back key in onKeyDown both lead back to normal size.
                        mFullScreenHelper.switchFullScreen(SuningVideoView.this);
                    }
                });

        mMediaController.setOnTitleBackClickListener(new IPPMediaPlayer.OnTitleBackClickListener() {
            @Override
            public void onTitleBackClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2454, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mFullScreenHelper.switchToNormalScreen(SuningVideoView.this);
            }
        });


    }

    private void onMuteClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the current volume to decide the direction: volume 0 unmutes to 1, and any other
        // volume mutes to 0.
        setMute(!isMute());
    }


    @Deprecated
    public void setRender(int render) {
    }

    @Override
    public int getAudioSessionId() {
        // These MediaPlayerControl answers are fixed values: no audio session id, no pause or seek
        // capability reported, and 0 buffer percentage.
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }


    /**
     * 设置视频资源PATH
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 2373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stores the path; playback begins with startPlay or start. A non-empty path takes
        // priority over the play-list parameter.
        mVideoPath = videoPath;
    }

    /**
     * 设置视频资源URI
     *
     * @param uri
     */
    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 2374, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URI leaves the stored path unchanged; any other URI is stored in its string form.
        if (uri == null) {
            return;
        }
        setVideoPath(uri.toString());
    }

    public void setPlayListParam(String playListParam) {
        // Used by startPlay only when no video path is set.
        mPlayListParam = playListParam;
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With neither a path nor a play-list parameter there is nothing to play, so the status
        // stays as it was.
        if (TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(mPlayListParam)) {
            return;
        }

        try {
            //初始化SDK
            if (!PPVideoConfig.mIsInit) {
                PPVideoConfig.initPPSDK(mContext);
            }

            if (!TextUtils.isEmpty(mVideoPath)) {
                // The play parameter is built from the loop flag and play scene, so setLoopPlay
                // and setPlayScene must be called before this method to take effect.
                String playParam = PPVideoManager.getInstance().getPlayParam(mLoopPlay, mPlayScene);
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "playParam == " + playParam);
                }
                mVideoView.playUrl(getContext(), mVideoPath, playParam);
            } else if (!TextUtils.isEmpty(mPlayListParam)) {
                mVideoView.play(mContext, mPlayListParam);
            }

            // Status 4 is set as soon as playback is requested, before the player's own start
            // callback (message 1007) sets it again. If any step above throws, the exception is
            // only logged and neither this status nor audio focus is set.
            onVideoStatus(4);
            requestAudioFocus();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "startPlay error:" + e.getMessage());
            }
        }
    }

    /**
     * 重试
     */
    public void retryVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2376, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A position above 0 means the stream was already playing, so it is resumed in place;
        // otherwise it is replayed from the start. Audio focus is not requested here, unlike
        // restart.
        if (mVideoView != null) {
            if (mVideoView.getCurrentPosition() > 0) {
                mVideoView.resume();
            } else {
                mVideoView.replay();
            }
            onVideoStatus(4);
        }
    }

    /**
     * 重新 start
     */
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always replays from the start, whatever the current position is.
        if (mVideoView != null) {
            mVideoView.replay();
            onVideoStatus(4);
            requestAudioFocus();
        }
    }


    public boolean hasStart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2378, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Reports the same as isPlaying, i.e. status 4.
        return isPlaying();
    }


    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens while already playing. A position above 0 resumes the current stream;
        // position 0 goes through startPlay, which needs a path or play-list parameter. Screen-on
        // is requested in every case, subject to mEnableKeepScreenOn.
        if (mVideoView != null && !isPlaying()) {
            if (mVideoView.getCurrentPosition() > 0) {
                mVideoView.resume();
                requestAudioFocus();
            } else {
                startPlay();
            }
            onVideoStatus(4);
        }
        keepVideoScreenOn(true);
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a playing video is paused; it then gets status 1, which shows the middle play
        // button, and audio focus is released. The screen-on flag is cleared even when nothing was
        // playing.
        if (mVideoView != null && isPlaying()) {
            mVideoView.pause(false);
            onVideoStatus(1);
            abandonAudioFocus();
        }
        keepVideoScreenOn(false);
    }

    /**
     * 恢复播放（同start）
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same path as start, including its check that playback is not already running.
        start();
    }

    @Override
    public int getDuration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (mVideoView != null) {
            // The player's duration is scaled by 1000 before it is returned, e.g. 90 becomes
            // 90000.
            return (int) mVideoView.getDuration() * 1000;
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The player's position is returned unscaled, and 0 when there is no player view.
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mVideoView != null) {
            if (SuningLog.logEnabled) {
                SuningLog.e("seekTo===" + position / 1000);
            }
            // The position is divided by 1000 with integer division before the seek, e.g. 12500
            // seeks to 12 and 999 seeks to 0.
            mVideoView.seek(position / 1000);
        }
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("isplaying==" + mVideoStatus);
        }
        // Driven only by the cached status code, not by a query to the player, so it is true from
        // the moment startPlay, start or retry set 4 until another status is set.
        return mVideoStatus == 4;
    }

    public void onVideoStatus(int videoStatus) {
        if (PatchProxy.proxy(new Object[]{videoStatus}, this, changeQuickRedirect, false, 2386, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onVideoStatus==" + videoStatus);
        }
        // Stored first so that isPlaying, used in the loading check below, already sees the new
        // code.
        mVideoStatus = videoStatus;
        //Internal Status
        int videoState = mVideoStatus;
        // Both middle buttons start hidden; codes without a case here (such as -1 or 3) leave them
        // hidden.
        int middlePlayVisibility = View.GONE;
        int middleReloadVisibility = View.GONE;
        switch (videoState) {
            case 1:
                // Paused (1) and completed (5) show the play button; error (2) shows only the
                // reload button.
                middlePlayVisibility = View.VISIBLE;
                middleReloadVisibility = View.GONE;
                break;
            case 2:
                middlePlayVisibility = View.GONE;
                middleReloadVisibility = View.VISIBLE;
                break;
            case 4:
                //MediaController showing时才显示播放图标
                middlePlayVisibility = mMediaController.isShowing() && !isOnBuffering ? View.VISIBLE : View.GONE;
                middleReloadVisibility = View.GONE;
                break;
            case 5:
                middlePlayVisibility = View.VISIBLE;
                middleReloadVisibility = View.GONE;
                break;
            default:
                break;
        }
        mMediaController.setMiddlePlayVisibility(middlePlayVisibility);
        mMediaController.setMiddleReloadVisibility(middleReloadVisibility);
        // The spinner needs both conditions: buffering and status 4. Buffering while paused shows
        // no spinner.
        mMediaController.setMiddleLoadingVisibility(isOnBuffering && isPlaying() ? View.VISIBLE : View.GONE);
        mMediaController.updatePlayState();

        // Clients are told after the controller has been updated, with the raw code.
        if (mVideoStatusChangeListener != null) {
            mVideoStatusChangeListener.onVideoStatusChanged(mVideoStatus);
        }
    }

    private void setMiddleLoadingVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 2387, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets only the spinner's visibility; mVideoStatus and the middle buttons are left as they
        // are.
        mMediaController.setMiddleLoadingVisibility(visibility);
    }

    public void upateFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2388, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Asks the controller to refresh its full screen display; the full screen state itself is
        // kept by mFullScreenHelper.
        mMediaController.updateFullScreen();
    }

    private void sendMessage(Message msg) {

        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2389, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every player callback passes through here, so the handler thread does all controller and
        // listener work.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 销毁
     */
    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Order: the SDK is released if it was initialised, then the view is uninitialised,
            // its listener detached so no further messages are posted, and finally the player
            // released. Any exception is caught and logged, so a failed teardown does not reach
            // the caller.
            if (mVideoView != null) {
                if (PPVideoConfig.mIsInit) {
                    PPVideoConfig.unintPPSDK(mContext);
                }
                mVideoView.unInitVideoView();
                mVideoView.setOnPlayerStatusListener(null);
                release();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "destory exception" + e.getMessage());
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases only the player view; the SDK and status listener stay as they are, unlike in
        // destory.
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    public void stop(boolean stopRender) {
        if (PatchProxy.proxy(new Object[]{new Byte(stopRender ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2392, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mVideoView != null) {
            // Forwards the render flag unchanged; the status code is not updated here.
            mVideoView.stop(stopRender);
        }
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void attachIn(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2393, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the activity's framework FragmentManager, so the lifecycle callbacks follow that
        // activity.
        attachIn(activity.getFragmentManager());
    }

    public void attachIn(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2394, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the manager that holds the given fragment, which is null when that fragment is not
        // attached.
        attachIn(fragment.getFragmentManager());
    }


    public void attachIn(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 2395, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most one fragment under LifecycleFragment.TAG is kept per manager. With none, this
        // view's fragment is added and committed with state loss allowed, so a call after
        // onSaveInstanceState does not throw.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(LifecycleFragment.TAG);
        if (fragment == null) {
            if (mLifecycleFragment == null) {
                mLifecycleFragment = new LifecycleFragment();
            }
            transaction.add(mLifecycleFragment, LifecycleFragment.TAG);
            mLifecycleFragment.addLifecycleListener(this);
            transaction.commitAllowingStateLoss();
        } else {
            // When the tagged fragment is already this view's own instance, only the listener is
            // registered and no transaction is committed.
            if (fragment == mLifecycleFragment) {
                mLifecycleFragment.addLifecycleListener(this);
            } else { // 已存在其他实例，需要先移除
                // A different instance under the tag is removed, and this view's fragment takes
                // its place. The transaction is committed only in the branch where this view's
                // fragment is not yet added.
                transaction.remove(fragment);
                if (mLifecycleFragment == null) {
                    mLifecycleFragment = new LifecycleFragment();
                }
                if (!mLifecycleFragment.isAdded()) {
                    transaction.add(mLifecycleFragment, LifecycleFragment.TAG);
                    mLifecycleFragment.addLifecycleListener(this);
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes only when onPause found the video playing, so a video the user paused stays
        // paused.
        if (isPlayingWhenStop) {
            resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is recomputed on every pause, so each onResume follows the most recent onPause.
        if (isPlaying()) {
            isPlayingWhenStop = true;
            pause();
        } else {
            isPlayingWhenStop = false;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host's destroy tears the player down through destory.
        destory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public VideoInfo getVideoInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2399, new Class[0], VideoInfo.class);
        if (proxyResult.isSupported) {
            return (VideoInfo) proxyResult.result;
        }
        // A snapshot of the current state, used by proceedWith to carry playback over. An empty or
        // null path is stored as "".
        return new VideoInfo(TextUtils.isEmpty(mVideoPath) ? "" : mVideoPath, mVideoTitle, getCurrentPosition(), isPlaying(),
                isMute(), isCompleted(), mEnableMuteControl, mPlayScene, mVideoStatus, mLoopPlay);
    }

    /**
     * 接管VideoView（视图替换，实例不变）
     *
     * @param videoView
     */
    public void proceedWith(SuningVideoView videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 2400, new Class[]{SuningVideoView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoView == null) {
            return;
        }
        // Both views drop the PPTVView from their containers before this view adopts the other
        // view's player, so one player view never has two parents; this view's previous player is
        // no longer referenced.
        videoView.removeVideoView();
        removeVideoView();
        this.mVideoView = videoView.mVideoView;
        // 恢复播放信息
        VideoInfo videoInfo = videoView.getVideoInfo();
        int videoStatus = -1;
        if (videoInfo != null) {
            if (!TextUtils.isEmpty(videoInfo.getVideoPath())) {
                setVideoPath(videoInfo.getVideoPath());
            }
            // 恢复播放状态
            videoStatus = videoInfo.getVideoStatus();
        }
        // Re-applying the copied status refreshes this view's controller buttons; without info the
        // status becomes -1.
        onVideoStatus(videoStatus);
        // Re-pointing the player's callbacks at this view's listener makes later events update
        // this view's controller and listeners instead of the old view's.
        mVideoView.setOnPlayerStatusListener(mPlayerStatusListener);
        mVideoContainer.addView(mVideoView);
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setVolume(float volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 2401, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mVideoView != null) {
            // The volume is set before any focus call because requestAudioFocus checks isMute,
            // which reads this same volume. Volume 0 releases focus and any other value requests
            // it; with no player nothing changes.
            mVideoView.setVolume(volume);
            if (volume == 0) {
                abandonAudioFocus();
            } else {
                requestAudioFocus();
            }
        }
    }

    /**
     * 获取音量
     *
     * @return
     */
    public float getVolume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2402, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        }
        // Without a player the volume reads as 0, which also makes isMute true.
        return mVideoView != null ? mVideoView.getVolume() : 0;
    }

    /**
     * 静音状态
     *
     * @return
     */
    public boolean isMute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2403, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Exactly 0 counts as muted; any other volume, however small, does not.
        return getVolume() == 0 ? true : false;
    }

    /**
     * 是否循环播放
     *
     * @param loopPlay
     */
    public void setLoopPlay(boolean loopPlay) {
        mLoopPlay = loopPlay;
    }

    /**
     * 设置播放场景
     *
     * @param playScene
     */
    public void setPlayScene(String playScene) {
        mPlayScene = playScene;
    }

    /**
     * 是否播放已经完成
     *
     * @return
     */
    public boolean isCompleted() {
        // True only in status 5, which the completion message sets; a later start or error
        // replaces it.
        return mVideoStatus == 5;
    }

    /**
     * 获取播放状态
     *
     * @return
     */
    public int getVideoStatus() {
        return mVideoStatus;
    }

    /**
     * 设置提示消息文案
     *
     * @param errorInfo
     */
    public void setErrorText(String errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 2404, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setErrorInfo(errorInfo);
    }

    /**
     * 设置封面
     *
     * @param url
     */
    public void showCoverImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is stored even when no controller exists, so completion can restore it later.
        mCoverImgUrl = url;
        if (this.mMediaController != null) {
            mMediaController.showCoverImage(url);
        }
    }

    /**
     * 设置封面
     *
     * @param url
     */
    public void showCoverImage(String url, ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{url, scaleType}, this, changeQuickRedirect, false, 2406, new Class[]{String.class, ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like the single-argument version, but also passes the image scale type to the
        // controller.
        mCoverImgUrl = url;
        if (this.mMediaController != null) {
            mMediaController.showCoverImage(url, scaleType);
        }
    }

    /**
     * 隐藏封面
     */
    public void hideCoverImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMediaController != null) {
            mMediaController.hideCoverImage();
        }
    }

    /**
     * 隐藏控制器
     */
    public void hideMediaController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    /**
     * 设置静音播放
     *
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2409, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Muting sets volume 0 and releases focus; unmuting sets full volume 1 and requests focus.
        // The controller's button then shows the same state.
        setVolume(mute ? 0 : 1);
        mMediaController.setMuteControlState(mute);

    }


    @Deprecated
    public void setMuteEnable(boolean mute) {
        setMute(mute);
    }

    /**
     * 是否显示静音功能按钮
     *
     * @param enable
     */
    public void setMuteControlEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2410, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After the button is enabled or hidden, its state is set from the current volume, so a
        // view muted earlier shows as muted.
        mEnableMuteControl = enable;
        mMediaController.setMuteControlEnable(enable);
        // 修正状态
        mMediaController.setMuteControlState(isMute());
    }

    /**
     * 设置控制器背景
     *
     * @param bgColor
     */
    public void setControllerBg(String bgColor) {
        if (PatchProxy.proxy(new Object[]{bgColor}, this, changeQuickRedirect, false, 2411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mMediaController.setControllerBg(bgColor);
    }

    /**
     * 设置标题栏可见性
     *
     * @param visiblily
     */
    public void setTitleLayoutEnable(boolean visiblily) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiblily ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2412, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows or hides the controller's title bar.
        mMediaController.setTitleEnable(visiblily);
    }

    /**
     * 设置视频名称
     *
     * @param videoTitle
     */
    public void setVideoTitle(String videoTitle) {
        if (PatchProxy.proxy(new Object[]{videoTitle}, this, changeQuickRedirect, false, 2413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored for getVideoInfo and shown in the controller's title.
        mVideoTitle = videoTitle;
        mMediaController.setTitle(videoTitle);
    }


    public void removeVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the player from the container only; the mVideoView field still references it.
        mVideoContainer.removeView(mVideoView);
    }

    /**
     * 回退控制
     *
     * @param onClickListener
     */
    public void setOnBackListener(OnClickListener onClickListener) {

        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 2415, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        mMediaController.setOnBackClickListener(onClickListener);
    }

    /**
     * 控制器是否显示
     *
     * @param enable
     */
    public void setMediaControllerEnable(boolean enable) {

        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2416, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Hides the whole controller overlay; its listeners and state stay as they are.
        mMediaController.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setOnVisibleChangedListener(ISNPPMediaController.OnVisibleChangedListener onVisibleChangedListener) {
        this.mOnVisibleChangeListener = onVisibleChangedListener;
    }

    public void setOnVideoStatusChangeListener(IPPMediaPlayer.OnVideoStatusChangeListener onVideoStatusChangeListener) {
        this.mVideoStatusChangeListener = onVideoStatusChangeListener;
    }

    /**
     * 全屏监听（已作废）
     *
     * @param l
     */
    @Deprecated
    public void setOnFullScreenListener(OnClickListener l) {

        mMediaController.setOnFullScreenListener(l);
    }

    /**
     * 设置是否显示全屏功能
     *
     * @param show
     */
    public void setFullScreenEnable(boolean show) {

        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2417, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        mMediaController.setFullScreenEnable(show);
    }


    public void setOnCompletionListener(IPPMediaPlayer.OnCompletionListener OnCompletionListener) {
        this.mOnCompletionListener = OnCompletionListener;
    }

    public void setOnPreparedListener(IPPMediaPlayer.OnPreparedListener OnPreparedListener) {
        this.mOnPreparedListener = OnPreparedListener;
    }

    public void setOnErrorListener(IPPMediaPlayer.OnErrorListener OnErrorListener) {
        this.mOnErrorListener = OnErrorListener;
    }

    public void setOnVideoProgressChangeListener(IPPMediaPlayer.OnVideoProgressChangeListener OnVideoProgressChangeListener) {
        this.mProgressListener = OnVideoProgressChangeListener;
    }

    public void setOnBufferListener(IPPMediaPlayer.OnBufferListener OnBufferListener) {
        this.mOnBufferListener = OnBufferListener;
    }

    public void setOnStartListener(IPPMediaPlayer.OnStartedListener onStartedListener) {
        this.mOnStartedListener = onStartedListener;
    }

    public void setOnVideoSizeChangedListener(IPPMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnStatisticInfoListener(IPPMediaPlayer.OnStatisticInfoListener onStatisticInfoListener) {
        this.mOnStatisticInfoListener = onStatisticInfoListener;
    }

    /**
     * 底部时间轴
     *
     * @param show
     */
    public void setBottomProgressEnable(boolean show) {

        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2418, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        mMediaController.setBottomProgressEnable(show);
    }

    /**
     * 播完停留在最后一帧
     *
     * @param keepLastFrame
     */
    public void setKeepLastFrame(boolean keepLastFrame) {

        if (PatchProxy.proxy(new Object[]{new Byte(keepLastFrame ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2419, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mVideoView != null) {
            // Forwarded to the player only when a player view exists.
            mVideoView.setKeepLastFrame(keepLastFrame);
        }
    }

    public void setBottomControlEnable(boolean show) {

        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2420, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        mMediaController.setBottomControlEnable(show);
    }

    /**
     * 视频画面放大类型
     *
     * @param scaleType
     */
    public void setVideoScaleType(int scaleType) {
        // Stored only; it takes effect the next time the player starts (message 1007).
        mVideoScaleType = scaleType;
    }

    /**
     * 设置视频播放保持屏幕常亮
     *
     * @param keepScreenOn
     */
    public void enableKeepScreenOn(boolean keepScreenOn) {
        // Only records the setting; start, pause and error then apply it through
        // keepVideoScreenOn.
        mEnableKeepScreenOn = keepScreenOn;
    }

    /**
     * 播放视频时保持屏幕常亮
     */
    private void keepVideoScreenOn(boolean keepScreenOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2421, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the feature is off, calls are ignored, so a flag set while it was on stays set.
        if (mEnableKeepScreenOn) {
            setKeepScreenOn(keepScreenOn);
        }
    }

    private void enableScaleType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2422, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != mVideoView) {
            // The index must be at least 0 and below the list size, e.g. with three scale types 0,
            // 1 and 2 apply and 3 is ignored. A null list leaves the scale as it is.
            List<Integer> scaleTypeList = mVideoView.getScaleTypeList();
            if (null != scaleTypeList
                    && scaleTypeList.size() > mVideoScaleType
                    && mVideoScaleType >= 0) {
                mVideoView.changeScaleType(mVideoScaleType);
            }
        }
    }

    public void setRoundCorners(float corners) {
        // On releases before Lollipop the radius is never stored, so it stays -1 and no outline is
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoRoundCorners = corners;
        }
    }

    private void setVideoRoundCorners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2423, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Applied on each player start, and only when the texture view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mVideoRoundCorners > 0) {
            if (null != mVideoView && null != mVideoView.getTextureView()) {
                ViewOutlineProvider viewOutlineProvide = new ViewOutlineProvider() {

                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 2455, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The outline's size comes from the view's on-screen visible rectangle,
                        // moved to origin 0,0. For example, a visible rect of (100,200,500,425)
                        // gives a rounded rect of (0,0,400,225).
                        Rect mRect = new Rect();
                        view.getGlobalVisibleRect(mRect);
                        Rect result = new Rect(0, 0, mRect.right - mRect.left - 0, mRect.bottom - mRect.top - 0);
                        outline.setRoundRect(result, mVideoRoundCorners);
                    }
                };
                mVideoView.getTextureView().setOutlineProvider(viewOutlineProvide);
                // Clipping to the outline is what actually rounds the visible video corners.
                mVideoView.getTextureView().setClipToOutline(true);
            }
        }
    }

    public PPTVView getPPTVView() {
        return mVideoView;
    }

    private void requestAudioFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When muted, focus is not requested, so other audio keeps playing. The request uses no
        // focus listener, the music stream and a transient gain.
        if (!isMute()) {
            // 获取焦点
            AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 放弃音频焦点
        ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    public void setOnVideoClickListener(SuningMediaController.OnVideoClickListener onVideoClickListener) {
        if (PatchProxy.proxy(new Object[]{onVideoClickListener}, this, changeQuickRedirect, false, 2426, new Class[]{SuningMediaController.OnVideoClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mMediaController) {
            // Forwarded only when the controller exists.
            mMediaController.setOnVideoClickListener(onVideoClickListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2427, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the first back key event (repeat count 0) in full screen is consumed, switching
        // back to normal size; all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mFullScreenHelper.isFullScreen()) {
            mFullScreenHelper.switchToNormalScreen(this);
            return true;
        }
        return false;
    }

    public boolean isFullScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2428, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Without a helper the view reports not full screen.
        return mFullScreenHelper != null ? mFullScreenHelper.isFullScreen() : false;
    }

    /**
     * PPTVViewListener-播放器状态监听实现类
     */
    BasePlayerStatusListener mPlayerStatusListener = new BasePlayerStatusListener() {
        // Each forwarding callback below only packs its values into a Message for mHandler, so
        // state and UI changes happen on the handler's thread rather than the caller's. Ad,
        // stream-switch and first-frame callbacks are left empty.
        @Override
        public void onGetFirstKeyFrame(int videoType) {

        }

        @Override
        public void onAdLoading() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdFinished() {

        }

        @Override
        public void onAdHasLink(boolean hasLink) {

        }

        @Override
        public void onAdClick(String url, int delta) {

        }

        @Override
        public void onAdCountDown(int showTime) {

        }

        @Override
        public void onAdSizeChanged(int screenWidth, int screenHeight) {

        }

        @Override
        public void onAdError(int errorCode, int arg) {

        }

        @Override
        public void onPauseAdFinished() {

        }

        @Override
        public void onAdWebViewVisibleChanged(int state) {

        }

        @Override
        public void onPauseAdView() {

        }

        @Override
        public void changFtStart(int position) {

        }

        @Override
        public void changFtEnd(int position) {

        }

        @Override
        public void onPlayInfoErrorCode(String videoUrl, String errorCode) {
            // Only logged; error handling runs through onError (message 1002).
            if (PatchProxy.proxy(new Object[]{videoUrl, errorCode}, this, changeQuickRedirect, false, 2430, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onPlayInfoErrorCode:" + "+s>>>>" + errorCode);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 2431, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferingUpdate:" + percent);
            }
            Message msg = Message.obtain();
            // Percent goes in arg1; message 1010 hands it to the buffer listener.
            msg.what = 1010;
            msg.arg1 = percent;
            sendMessage(msg);
        }

        @Override
        public void onBufferStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2432, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferStart:");
            }
            Message msg = Message.obtain();
            // Message 1003 sets isOnBuffering and refreshes the spinner when playing.
            msg.what = 1003;

            sendMessage(msg);
        }

        @Override
        public void onBufferEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferEnd");
            }
            Message msg = Message.obtain();
            // Message 1004 clears isOnBuffering and refreshes the spinner when playing.
            msg.what = 1004;

            sendMessage(msg);
        }

        @Override
        public void onVideoLoop() {

        }

        @Override
        public void onCompletion() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2434, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onCompletion");
            }
            Message msg = Message.obtain();
            // Message 1006 sets status 5, restores the cover and notifies the client.
            msg.what = 1006;

            sendMessage(msg);
        }

        @Override
        public void onError(int what, int extra, int tag) {
            if (PatchProxy.proxy(new Object[]{what, extra, tag}, this, changeQuickRedirect, false, 2435, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onError:i>>" + what);
                SuningLog.e(TAG, "onError:i1>>" + extra);
                SuningLog.e(TAG, "onError:i2>>" + tag);
            }
            Message msg = Message.obtain();
            // Both codes go in the message; the handler passes both to the error listener but only
            // extra (arg2) to the statistics call. The tag value is logged only.
            msg.what = 1002;
            msg.arg1 = what;
            msg.arg2 = extra;
            sendMessage(msg);
        }

        @Override
        public void onLoading(boolean isLoading) {
            // Loading changes are only logged; the spinner follows the buffer start and end
            // messages instead.
            if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2436, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onLoading:" + isLoading);
            }

        }

        @Override
        public void onPrepared() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2437, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onPrepared:" + mVideoStatus);
            }
            Message msg = Message.obtain();
            // Message 1005 runs the outer onPrepared on the handler's thread.
            msg.what = 1005;
            sendMessage(msg);
        }

        @Override
        public void onProgressUpdate(int cur, int total) {
            if (PatchProxy.proxy(new Object[]{cur, total}, this, changeQuickRedirect, false, 2438, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onProgressUpdate:>>i" + cur);
                SuningLog.e(TAG, "onProgressUpdate:>>i1" + cur);
            }

            Message msg = Message.obtain();
            // Only the current position is passed on in arg1; total is not forwarded.
            msg.what = 1001;
            msg.arg1 = cur;
            sendMessage(msg);
        }

        @Override
        public void onPaused() {
            // No message is sent, so the status is not changed here; pause() already set 1 when
            // the pause came from this view.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2439, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onPaused:");
            }
        }

        @Override
        public void onResolutionChanged(int prev) {
            if (PatchProxy.proxy(new Object[]{prev}, this, changeQuickRedirect, false, 2440, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onResolutionChanged");
            }
        }

        @Override
        public void onStarted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStarted");
            }
            Message msg = Message.obtain();
            // Message 1007 applies scale and corners, sets status 4 and notifies the client.
            msg.what = 1007;
            sendMessage(msg);
        }

        @Override
        public void onStoped() {
            // No message is sent for a stop, so the status stays as it was.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2442, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStoped");
            }
        }

        @Override
        public void onSeekStartFromUser() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSeekStartFromUser");
            }
        }

        @Override
        public void onSeekComplete(int delta, int arg) {
            if (PatchProxy.proxy(new Object[]{delta, arg}, this, changeQuickRedirect, false, 2444, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSeekComplete:" + "i>>" + delta);
                SuningLog.e(TAG, "onSeekComplete:" + "i1>>" + arg);
            }
        }

        @Override
        public void onStatus(int status) {
            if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 2445, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStatus:" + status);
            }
        }

        @Override
        public void onSizeChanged(int videoWidth, int videoHeight) {
            if (PatchProxy.proxy(new Object[]{videoWidth, videoHeight}, this, changeQuickRedirect, false, 2446, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSizeChanged: video width = " + videoWidth);
                SuningLog.e(TAG, "onSizeChanged: video height = " + videoHeight);
            }
            Message msg = Message.obtain();
            // Video width and height go in arg1 and arg2 for the size listener.
            msg.what = 1011;
            msg.arg1 = videoWidth;
            msg.arg2 = videoHeight;
            sendMessage(msg);
        }


        @Override
        public void onSubmitPeerLog(String s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2447, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSubmitPeerLog:" + "s>>" + s);
            }
        }

        @Override
        public void onStatisticInfo(Map<String, String> statistics_data,
                                    Map<String, String> realtime_data, int controlByte) {
            if (PatchProxy.proxy(new Object[]{statistics_data, realtime_data, controlByte}, this, changeQuickRedirect, false, 2448, new Class[]{Map.class, Map.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Forwarded directly, without the handler, so the client listener runs on the thread
            // the player calls from.
            if (mOnStatisticInfoListener != null) {
                mOnStatisticInfoListener.onStatisticInfo(statistics_data, realtime_data, controlByte);
            }

        }
    };

    /**
     * A Handler built without a Looper binds to the Looper of the thread constructing this view,
     * which is where all the cases below run.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2429, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    // The controller redraws its progress itself; the client gets only the
                    // position from arg1.
                    mMediaController.setProgress();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(msg.arg1);
                    }
                    break;
                case 1003:
                    // The flag is set before onVideoStatus so the spinner check there sees it. The
                    // status is refreshed only when playing, because the spinner needs status 4.
                    isOnBuffering = true;
                    if (isPlaying()) {
                        onVideoStatus(4);
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferStart();
                    }
                    break;
                case 1004:
                    isOnBuffering = false;
                    if (isPlaying()) {
                        onVideoStatus(4);
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferEnd();
                    }
                    break;
                case 1005:
                    onPrepared();
                    break;
                case 1006:
                    // Status 5 is set before onVideoCompleted so the controller shows the play
                    // button. Focus is kept while looping so the next pass plays without a new
                    // request.
                    onVideoStatus(5);
                    onVideoCompleted();
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion();
                    }
                    if (!mLoopPlay) {
                        abandonAudioFocus();
                    }
                    break;
                case 1010:
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingUpdate(msg.arg1);
                    }
                    break;
                case 1007:
                    // Scale and corners are applied before status 4 is set and before the client's
                    // onStarted runs.
                    onPlayerStarted();
                    onVideoStatus(4);
                    if (mOnStartedListener != null) {
                        mOnStartedListener.onStarted();
                    }
                    break;
                case 1011:
                    if (mVideoSizeChangedListener != null) {
                        mVideoSizeChangedListener.onVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    break;
                case 1002:
                    // Status 2 shows the reload button; the client gets what and extra, statistics
                    // get extra, and screen-on is released subject to mEnableKeepScreenOn.
                    onVideoStatus(2);
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(msg.arg1, msg.arg2);
                    }
                    // 统计
                    PPBusyStatistic.errorStatistic(mContext, msg.arg2);
                    // 关闭屏幕常亮
                    keepVideoScreenOn(false);
                    break;
                // Codes not listed here are ignored.
                default:
                    break;
            }
        }
    };
}
