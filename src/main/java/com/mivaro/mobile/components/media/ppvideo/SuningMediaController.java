/*
 * Draws and drives a video control overlay on top of a player handed in through setMediaPlayer.
 * The overlay has a title bar with a back button, a middle play/pause, loading and retry area, a
 * bottom bar with a seek bar, times and a full-screen button, plus a cover image, a mute button
 * and a thin bottom progress bar. init inflates the layout and caches the child views.
 * setAnchorView must run next: it wires the middle button and seek bar and sets both progress
 * maxima to 1000, which setProgress and the seek listener depend on. Touches go through a
 * GestureDetector, and mHandler messages hide parts again after a delay. Most methods first ask
 * PatchProxy whether to run a replacement, and return early when it does.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频自定义控制器
 */
public class SuningMediaController extends FrameLayout implements GestureDetector.OnGestureListener,
        ISNPPMediaController {
    /**
     * Message codes handled by mHandler: FADE_OUT hides the bottom bar, MIDDLE_PLAY_FADE_OUT hides
     * the middle button, and SINGLE_TAP clears isDoubleClick.
     */
    private static final int FADE_OUT = 1;
    private static final int MIDDLE_PLAY_FADE_OUT = 2;
    /**
     * Delay in milliseconds used by show() and after play/pause taps and seek drags.
     */
    private static final int DEFAULT_TIME_OUT = 3000;// 默认3s隐藏
    private static final int SINGLE_TAP = 3;
    /**
     * Passed into every PatchProxy.proxy call below. PatchProxy uses it to decide whether a
     * method's body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setMediaPlayer. setProgress checks it for null, but doPauseResume,
     * updatePausePlay, hideMiddlePlayBtn, onDown and the seek listener call it directly, so it
     * must be set before those run.
     */
    private MediaController.MediaPlayerControl mPlayer;
    /**
     * Shared by stringForTime, which clears the builder before each format so the formatter's
     * output never accumulates across calls.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, setProgress
     * returns 0 without touching the views, so playback updates cannot pull the thumb away from
     * the user's finger.
     */
    private boolean mProgressDragging;// 拖动过程中阻止更新进度
    private GestureDetector mGestureDetector;
    private LinearLayout mLayoutController;
    // 标题栏
    private ViewGroup mTitleLayout;
    private TextView mTitleView;
    private View mBackButton;
    // 视频中间按钮
    private ViewGroup mMControlLayout;
    private ImageView mMPauseButton;
    private LinearLayout mReloadLayout;// 错误提示布局
    private TextView mTvReloadTip;// 错误提示
    private Button mBtnReload;// 重试按钮
    private ProgressBar mMLoadingBar;// 中间的加载
    // 视频底部控件
    private ViewGroup mBControlLayout;
    private ProgressBar mBottomProgressBar;// 底部进度
    private SeekBar mProgressBar;
    private TextView mTVCurrentTime;
    private TextView mTVTotalTime;
    private View mFullScreenButton;
    private View.OnClickListener mFullScreenListener;
    private ImageView mImgCover;
    private ImageView mImageMute;

    private boolean isDoubleClick = false;// 是否双击
    /**
     * Read by onVisibleChanged: when true, the thin progress bar is shown only while the bottom
     * controls are hidden.
     */
    private boolean mBottomProgressEnable = false;// 底部进度条显示
    /**
     * Chooses what a press does in onDown: it toggles the bottom bar when true, and toggles the
     * middle play button when false.
     */
    private boolean mBottomControlEnable = true;// 底部控制栏是否支持

    private ISNPPMediaController.OnVisibleChangedListener mVisibleChangedListener;
    private IPPMediaPlayer.OnVideoFullScreenListener mOnVideoFullScreenListener;
    private IPPMediaPlayer.OnTitleBackClickListener mOnTitleBackClickListener;
    /**
     * When set, this listener wins over mOnTitleBackClickListener in the back button's click
     * handler.
     */
    private View.OnClickListener mBackBtnClickListener;
    private OnVideoClickListener mOnVideoClickListener;

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    public SuningMediaController(Context context) {
        super(context);
        init(context);
    }

    public SuningMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuningMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        // When PatchProxy reports the call as supported, the replacement has already run and the
        // inflation below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2320, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This controller is its own gesture listener. onTouchEvent feeds events here, and the
        // detector calls back onDown and onSingleTapUp.
        mGestureDetector = new GestureDetector(getContext(), this);
        LayoutInflater inflate = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them.
        inflate.inflate(R.layout.cpt_ppvideo_extra_controller, this, true);
        mLayoutController = findViewById(R.id.cpt_ll_media_bootom_root);
        mTitleLayout = findViewById(R.id.rl_pp_video_title_extra);
        mTitleView = mTitleLayout.findViewById(R.id.tv_pp_video_title_desc);
        mBackButton = mTitleLayout.findViewById(R.id.iv_pp_video_title_back);
        // Precedence: mBackBtnClickListener is used if set; otherwise mOnTitleBackClickListener;
        // with neither set, the click does nothing.
        mBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2360, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mBackBtnClickListener != null) {
                    mBackBtnClickListener.onClick(v);
                } else if (mOnTitleBackClickListener != null) {
                    mOnTitleBackClickListener.onTitleBackClick(v);
                }
            }
        });
        mMControlLayout = findViewById(R.id.fl_ppvideo_extra_middle_control);
        mMPauseButton = mMControlLayout.findViewById(R.id.ib_ppvideo_middle_play_pause);
        mReloadLayout = mMControlLayout.findViewById(R.id.layout_pp_play_error);
        mTvReloadTip = mMControlLayout.findViewById(R.id.tv_ppvideo_extra_reload_tip);
        mBtnReload = mMControlLayout.findViewById(R.id.btn_error_retry);
        // The error area and the loading spinner start hidden. Callers reveal them through
        // setMiddleReloadVisibility and setMiddleLoadingVisibility.
        mReloadLayout.setVisibility(View.GONE);
        mMLoadingBar = mMControlLayout.findViewById(R.id.pb_ppvideo_extra_loading);
        mMLoadingBar.setVisibility(View.GONE);
        mBControlLayout = findViewById(R.id.fl_ppvideo_extra_bottom_control);
        mProgressBar = mBControlLayout.findViewById(R.id.seekbar_ppvideo_mediacontroller_progress);
        mTVCurrentTime = mBControlLayout.findViewById(R.id.tv_ppvideo_time_current);
        mTVTotalTime = mBControlLayout.findViewById(R.id.tv_ppvideo_total_time);
        mFullScreenButton = mBControlLayout.findViewById(R.id.ib_ppvideo_full_screen);
        // Precedence matches the back button: a plain View.OnClickListener from
        // setOnFullScreenListener wins over the OnVideoFullScreenListener.
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2361, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mFullScreenListener != null) {
                    mFullScreenListener.onClick(v);
                } else if (mOnVideoFullScreenListener != null) {
                    mOnVideoFullScreenListener.onVideoFullScreenClick();
                }
            }
        });
        mImgCover = findViewById(R.id.iv_ppvideo_cover);
        mBottomProgressBar = findViewById(R.id.progressbar_pp_video_progress);
        mImageMute = findViewById(R.id.img_video_mute_ctrl);
        mFormatBuilder = new StringBuilder();
        // Backed by mFormatBuilder and the device's default locale, so the digits come out in that
        // locale's form.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // 以下是为了获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Flips the player state based on isPlaying. It is called from mPauseListener, which then
     * re-shows the bottom bar.
     */
    private void doPauseResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2322, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2323, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A disabled controller reports touches as unhandled. setEnabled also disables the pause
        // button and seek bar.
        if (!isEnabled()) {
            return false;
        }
        // Because onDown always returns true, the detector reports the down event as handled, so
        // the rest of the gesture keeps arriving here.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Formats milliseconds as m:ss with hours only when nonzero. For example, 3725000 ms gives
     * 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1, giving "1:02:05". 125000 ms gives
     * "02:05".
     */
    private String stringForTime(int timeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeMs)}, this, changeQuickRedirect, false, 2324, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to the builder, so it is cleared first or earlier times would stay in
        // front.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Only the bottom bar is hidden, and as INVISIBLE so it keeps its layout space. The visibility
     * callback fires only when the bar was actually showing, so repeated calls notify once.
     */
    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing(mBControlLayout)) {
            mBControlLayout.setVisibility(INVISIBLE);
            onVisibleChanged(false);
        }
    }

    @Override
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2326, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reflects only the bottom bar; the title bar and middle button are not considered.
        return isShowing(mBControlLayout);
    }

    @Override
    public void setAnchorView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2327, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Installs the play/pause toggle and the drag handling. Both progress bars use a 0–1000
        // scale, matching the per-mille math in setProgress and onProgressChanged.
        mMPauseButton.setOnClickListener(mPauseListener);
        mProgressBar.setOnSeekBarChangeListener(mSeekListener);
        mProgressBar.setMax(1000);
        mBottomProgressBar.setMax(1000);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void show(int timeout) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, 2328, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress and times are refreshed before the bar becomes visible, so it never appears
        // with stale values.
        if (!isShowing(mBControlLayout)) {
            setProgress();
            mBControlLayout.setVisibility(VISIBLE);
            onVisibleChanged(true);
        }
        // A timeout of 0 schedules nothing and leaves any FADE_OUT already queued in place.
        if (timeout != 0) {
            // Removing the pending message restarts the countdown. For example, show() at 0 s and
            // again at 2 s hides the bar at 5 s, not 3 s.
            mHandler.removeMessages(FADE_OUT);
            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * 更新播放进度
     *
     * @return 播放进度
     */
    public int setProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2329, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without a player, or during a drag, nothing is updated and 0 is returned.
        if (mPlayer == null || mProgressDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mProgressBar.setProgress((int) pos);
            showBottomProgress((int) pos);
        } else {
            mProgressBar.setProgress(0);
            showBottomProgress(0);
        }
        int percent = mPlayer.getBufferPercentage();
        // The buffer percentage is 0–100, so it is multiplied by 10 to fit the 0–1000 scale; 40%
        // becomes 400.
        mProgressBar.setSecondaryProgress(percent * 10);
        // A duration of exactly 0 shows "--:--" for both times instead of "00:00".
        mTVTotalTime.setText(0 == duration ? "--:--" : stringForTime(duration));
        if (0 == duration) {
            mTVCurrentTime.setText("--:--");
        } else {
            mTVCurrentTime.setText(stringForTime(position));
        }
        // Returns the raw position in milliseconds, not the per-mille value written to the bars.
        return position;
    }

    /**
     * 底部进度条显示播放进度
     *
     * @param progress value
     */
    private void showBottomProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 2330, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The thin bar is updated only while it is VISIBLE; a hidden bar keeps its old value until
        // it next shows and is refreshed.
        int visibility = mBottomProgressBar.getVisibility();
        if (visibility == View.VISIBLE) {
            mBottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // !Note 显示控制条默认显示3秒
        show(DEFAULT_TIME_OUT);
    }

    @Override
    public void updatePlayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updatePausePlay();
    }

    /**
     * 更新暂停播放按钮状态
     */
    private void updatePausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards against the button being null.
        if (mMPauseButton == null) {
            return;
        }
        // The pause icon shows while playing and the play icon while paused, so the icon always
        // offers the opposite action.
        if (mPlayer.isPlaying()) {
            mMPauseButton.setImageResource(R.drawable.cpt_ppvideo_media_embed_pause);
        } else {
            mMPauseButton.setImageResource(R.drawable.cpt_ppvideo_media_embed_play);
        }
    }

    /**
     * 更新暂停播放按钮状态
     */
    public void updateFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only refreshes the middle play/pause icon; the full-screen button is not touched here.
        updatePausePlay();
    }

    /**
     * 设置controller是否显示变化监听
     *
     * @param l 监听器实例
     */
    @Override
    public void setOnVisibleChangedListener(ISNPPMediaController.OnVisibleChangedListener l) {
        mVisibleChangedListener = l;
    }

    /**
     * 设置全屏按钮点击监听器
     */
    public void setOnVideoFullScreenListener(IPPMediaPlayer.OnVideoFullScreenListener listener) {
        mOnVideoFullScreenListener = listener;
    }

    /**
     * 设置全屏按钮点击监听器
     */
    @Deprecated
    public void setOnFullScreenListener(View.OnClickListener listener) {
        // Stored separately from the OnVideoFullScreenListener; the full-screen click handler
        // checks this one first.
        mFullScreenListener = listener;
    }

    /**
     * 是否可全屏
     *
     * @param enable
     */
    public void setFullScreenEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2335, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE, so a disabled button takes no room in the bottom bar.
        mFullScreenButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2336, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children are disabled together with the controller. super.setEnabled makes isEnabled()
        // in onTouchEvent reflect the same flag.
        mMPauseButton.setEnabled(enabled);
        mProgressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 显示中间的播放按钮
     */
    private void showMiddlePlayBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set only when the button is not already VISIBLE, but the hide timer below
        // is restarted either way.
        if (!isShowing(mMPauseButton)) {
            setMiddlePlayVisibility(VISIBLE);
        }
        if (mHandler != null) {
            // !Note 显示中间播放按钮默认显示3秒
            mHandler.removeMessages(MIDDLE_PLAY_FADE_OUT);
            Message msg = mHandler.obtainMessage(MIDDLE_PLAY_FADE_OUT);
            mHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * 隐藏中间的播放按钮
     */
    private void hideMiddlePlayBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button is hidden only while playing, so when playback is paused the play button
        // stays on screen even after the timer fires.
        if (isShowing(mMPauseButton) && mPlayer.isPlaying()) {
            setMiddlePlayVisibility(GONE);
        }
    }

    /**
     * 判断某个view是否显示
     *
     * @param view 需要判断的view
     * @return 是否显示
     */
    private boolean isShowing(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2339, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏/显示controller
     *
     * @param visible 是否显示
     */
    private void onVisibleChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2340, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Object tmp = mTitleLayout.getTag();
        // 标题栏是否启用，由setTitleEnable设置
        boolean isFullScreen = tmp != null && tmp instanceof Boolean ? (Boolean) tmp : false;
        if (isFullScreen) { // !Note 标题栏启用时才显示/隐藏titlebar
            // When the title is enabled it follows the bottom bar, using INVISIBLE so its space is
            // kept.
            mTitleLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (mBottomProgressEnable) {
            // The thin bar is the opposite of the controls: it disappears when they show and
            // appears when they hide, so only one progress view is on screen at a time.
            mBottomProgressBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            mBottomProgressBar.setVisibility(View.GONE);
        }

        // 回调
        if (mVisibleChangedListener != null) {
            // The external listener is notified after the title and thin bar are updated.
            mVisibleChangedListener.onVisibleChanged(visible);
        }
    }

    /**
     * 是否展示标题和标题栏
     *
     * @param enable
     */
    public void setTitleEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2341, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the flag in the view's tag for onVisibleChanged to read, in addition to setting
        // visibility now.
        mTitleLayout.setTag(enable);
        mTitleLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置展示的标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2342, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleView.setText(title);
    }

    public void setControllerBg(String colorValue) {
        if (PatchProxy.proxy(new Object[]{colorValue}, this, changeQuickRedirect, false, 2343, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor throws on an unrecognized string. The exception is caught, so a bad
        // value leaves the background unchanged and is logged only when logging is enabled.
        try {
            mLayoutController.setBackgroundColor(Color.parseColor(colorValue));
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        // Takes precedence over the listener from setOnTitleBackClickListener in the back button
        // handler.
        mBackBtnClickListener = listener;
    }

    /**
     * 设置标题部分返回按钮点击监听
     *
     * @param listener
     */
    public void setOnTitleBackClickListener(IPPMediaPlayer.OnTitleBackClickListener listener) {
        mOnTitleBackClickListener = listener;
    }

    /**
     * 设置中间播放按钮点击监听器
     *
     * @param listener
     */
    public void setMiddlePlayClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2344, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the play/pause toggle installed by setAnchorView. If setAnchorView runs
        // afterward, the toggle comes back, so call order matters.
        mMPauseButton.setOnClickListener(listener);
    }

    /**
     * 中间错误提示
     *
     * @param desc
     */
    public void setErrorInfo(CharSequence desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 2345, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvReloadTip.setText(desc);
    }

    /**
     * 中间重试按钮点击监听器
     *
     * @param listener
     */
    public void setMiddleReloadClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2346, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnReload.setOnClickListener(listener);
    }

    public boolean isLoadingVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2347, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the spinner is exactly VISIBLE.
        return mMLoadingBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置中间loading加载
     *
     * @param visibility
     */
    public void setMiddleLoadingVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2348, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
        mMLoadingBar.setVisibility(visibility);
    }

    /**
     * 设置重试提示相关
     *
     * @param visibility visibility
     */
    public void setMiddleReloadVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mReloadLayout.setVisibility(visibility);
    }

    /**
     * 控制播放按钮显示隐藏
     *
     * @param visibility
     */
    public void setMiddlePlayVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2350, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMPauseButton.setVisibility(visibility);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2351, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the bottom bar enabled, a press toggles it. A fresh show uses the 3 s auto-hide.
        if (mBottomControlEnable) { // !Note 底部控制条显示
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        } else {
            // With the bottom bar disabled, a press only toggles the middle button while playing;
            // when paused, the press changes nothing here.
            if (mPlayer.isPlaying()) {
                if (isShowing(mMPauseButton)) {
                    hideMiddlePlayBtn();
                } else {
                    showMiddlePlayBtn();
                }
            }
        }
        // Returning true claims the down event, which the detector needs in order to report later
        // gestures such as a single tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2352, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each single tap notifies the video click listener, if one is set.
        if (mOnVideoClickListener != null) {
            mOnVideoClickListener.onVideoClick();
        }
        // Returning false leaves the tap reported as not consumed.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not consumed.
        return false;
    }

    /**
     * 显示覆盖图片
     *
     * @param url url
     */
    public void showCoverImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL hides the cover. Otherwise the cover is made visible and Meteor
        // loads the image into it, given a default drawable resource.
        if (!TextUtils.isEmpty(url)) {
            mImgCover.setVisibility(View.VISIBLE);
            Meteor.with(getContext()).loadImage(url, mImgCover, R.drawable.com_res_default_background_347x347);
        } else {
            hideCoverImage();
        }
    }

    /**
     * 显示覆盖图片
     *
     * @param url       url
     * @param scaleType Scale Type
     * @see android.widget.ImageView.ScaleType
     */
    public void showCoverImage(String url, ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{url, scaleType}, this, changeQuickRedirect, false, 2354, new Class[]{String.class, ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scale type is applied even when the URL is empty and the cover ends up hidden.
        mImgCover.setScaleType(scaleType);
        showCoverImage(url);
    }

    /**
     * 隐藏覆盖图片
     */
    public void hideCoverImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mImgCover.setVisibility(View.GONE);
    }

    /**
     * 是否开启底部进度条显示
     */
    public void setBottomProgressEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is always stored for onVisibleChanged. The bar's visibility is set right away
        // only when the bottom controls are disabled; otherwise it changes at the next show or
        // hide.
        mBottomProgressEnable = enable;
        if (!mBottomControlEnable) {
            mBottomProgressBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否开启底部控制条
     *
     * @param enable true 是； false 否
     */
    public void setBottomControlEnable(boolean enable) {
        // Only the flag changes, and it takes effect at the next onDown; a bottom bar already
        // showing stays as it is.
        mBottomControlEnable = enable;
    }

    /**
     * 设置是否有静音控制按钮
     *
     * @param enable
     */
    public void setMuteControlEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2357, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mImageMute.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新静音状态
     *
     * @param isVolumesOff 是否静音中
     */
    public void setMuteControlState(boolean isVolumesOff) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVolumesOff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2358, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Chooses the icon for the current mute state.
        if (isVolumesOff) { // Set Mute method
            mImageMute.setImageResource(R.drawable.cpt_pp_video_mute_disable);
        } else { // Set Disable Mute method
            mImageMute.setImageResource(R.drawable.cpt_pp_video_mute_enable);
        }
    }

    /**
     * 设置静音按钮控制监听器
     *
     * @param listener
     */
    public void setMuteControlListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2359, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier listener on the mute button.
        mImageMute.setOnClickListener(listener);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    /**
     * 播放/暂停
     */
    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2362, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // After toggling, the bottom bar is shown or its hide timer restarted, so it stays up
            // for 3 s after the tap.
            doPauseResume();
            show(DEFAULT_TIME_OUT);
        }
    };

    /**
     * 拖动播放进度
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 2363, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // A one-hour timeout keeps the bar up through the drag. show runs before the flag is
            // set, so its setProgress call can still refresh the bar first.
            show(3600000);
            mProgressDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (PatchProxy.proxy(new Object[]{bar, new Integer(progress), new Byte(fromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2364, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Converts the 0–1000 value back to milliseconds. For example, duration 180000 with
            // progress 250 gives 45000. The product is computed in long.
            long duration = mPlayer.getDuration();
            long newposition = (duration * progress) / 1000L;
            if (SuningLog.logEnabled) SuningLog.e("onProgressChanged==" + "onProgressChanged:" + newposition);

            // Seeks on every user move, not only on release. The current-time text is set directly
            // because setProgress is blocked while dragging.
            mPlayer.seekTo((int) newposition);
            mTVCurrentTime.setText(stringForTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 2365, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag is cleared before setProgress; otherwise setProgress would return early and
            // leave the bar showing the drag value.
            mProgressDragging = false;
            setProgress();
            // Replaces the one-hour timeout from onStartTrackingTouch with the normal 3 s
            // auto-hide.
            show(DEFAULT_TIME_OUT);
        }
    };

    /**
     * 定时隐藏操作栏
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2366, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message codes other than the three constants are ignored.
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case MIDDLE_PLAY_FADE_OUT:
                    hideMiddlePlayBtn();
                    break;
                case SINGLE_TAP:
                    isDoubleClick = false;
                    break;
            }
        }
    };

}
