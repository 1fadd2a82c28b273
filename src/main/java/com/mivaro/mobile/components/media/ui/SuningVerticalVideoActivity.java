/*
 * Plays one video in a portrait-locked screen and hands the player's final state back to the
 * caller. onCreate reads a VideoInfo from the launching intent and configures the video view from
 * it. Playback starts only if the info says it was playing, and the first prepare seeks to the
 * saved progress. finish() puts the view's current VideoInfo into the result so the caller can
 * continue from there. A free-flow badge is shown or hidden from a stored flag at startup and
 * again on each matching broadcast, using a receiver that is registered in onCreate and released
 * in onDestroy.
 */
package com.mivaro.mobile.components.media.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class SuningVerticalVideoActivity extends AppCompatActivity {

    private SuningVideoView mVideoView;
    /**
     * Set once the saved progress has been applied, so later prepare callbacks don't seek back
     * again. It stays false while progress is zero or less, which is harmless because the same
     * check fails again.
     */
    private boolean mPrepared = false;

    private String mImgCoverUrl;
    private VideoInfo videoInfo;
    private ImageView mImgFlowFree;
    /**
     * True only between registerFreeReceiver and the unregister in onDestroy. It stops onDestroy
     * from unregistering a receiver that was never registered when onCreate exits early.
     */
    private boolean mReceiverRegistered = false;

    // 免流sp
    private static final String FREE_FLOW_FLAG_SP = "free_flow_flag_sp";
    // 免流广播
    private static final String FREE_FLOW_ACTION = "free_flow_flag_change_action";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpt_activity_ppvideo_player);
        // 固定为竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        // Without a VideoInfo there is nothing to play. Finishing here leaves mVideoView null, so
        // finish() returns a result without video_info and onDestroy skips the unregister.
        if (intent == null || intent.getParcelableExtra("video_info") == null) {
            finish();
            return;
        }
        videoInfo = intent.getParcelableExtra("video_info");
        mImgCoverUrl = intent.getStringExtra("imgCoverUrl");
        mVideoView = (SuningVideoView) findViewById(R.id.svv);
        mVideoView.setVideoTitle(videoInfo.getVideoTitle());
        mVideoView.attachIn(this);
        mVideoView.setErrorText(getString(R.string.cpt_play_ppvideo_reload));
        mVideoView.setFullScreenEnable(false);
        mVideoView.setTitleLayoutEnable(true);
        // The cover is shown before playback starts and shown again by the completion listener
        // below.
        mVideoView.showCoverImage(mImgCoverUrl, ImageView.ScaleType.FIT_CENTER);
        mVideoView.setMuteControlEnable(videoInfo.isMuteEnable());
        mVideoView.enableKeepScreenOn(true);
        if (!TextUtils.isEmpty(videoInfo.getPlayScene())) {
            mVideoView.setPlayScene(videoInfo.getPlayScene());
        }
        mVideoView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVideoView.setOnPreparedListener(new IPPMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Mute is reapplied on every prepare, while the seek below runs at most once.
                mVideoView.setMute(videoInfo.isMute());
                if (!mPrepared && videoInfo.getPlayProgress() > 0) {
                    mPrepared = true;
                    mVideoView.seekTo(videoInfo.getPlayProgress());
                }
            }
        });
        mVideoView.setOnCompletionListener(new IPPMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mVideoView != null) {
                    mVideoView.showCoverImage(mImgCoverUrl, ImageView.ScaleType.FIT_CENTER);
                }
            }
        });
        mVideoView.setVideoPath(videoInfo.getVideoPath());
        // Playback is started here only when the caller's player was playing.
        if (videoInfo.isPlaying()) {
            mVideoView.startPlay();
        }
        mImgFlowFree = (ImageView) findViewById(R.id.img_video_free_flow_vertical);
        // Applies the current flag right away, because the receiver reacts only to later changes.
        showFreeFlow();
        registerFreeReceiver();
    }

    @Override
    public void finish() {
        // The result is RESULT_OK even on the early-exit path, where the intent carries no
        // video_info.
        Intent intent = new Intent();
        if (mVideoView != null) {
            intent.putExtra("video_info", mVideoView.getVideoInfo());
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFreeFlowReceiver != null && mReceiverRegistered) {
            unregisterReceiver(mFreeFlowReceiver);
            mReceiverRegistered = false;
        }
    }

    private void registerFreeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FREE_FLOW_ACTION);
        registerReceiver(mFreeFlowReceiver, intentFilter);
        mReceiverRegistered = true;
    }

    /**
     * Created with the instance, before onCreate runs, so it is never null when registered. It
     * re-evaluates the badge on each free-flow broadcast.
     */
    private BroadcastReceiver mFreeFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FREE_FLOW_ACTION.equals(intent.getAction())) {
                showFreeFlow();
            }
        }
    };

    private void showFreeFlow() {
        //判断图标显示
        if (!isLocalVideo() && "0".equals(SuningSP.getInstance().getPreferencesVal(FREE_FLOW_FLAG_SP, "1"))) {
            Toast.makeText(this, R.string.cpt_play_ppvideo_free_flow_tip, Toast.LENGTH_SHORT).show();
            mImgFlowFree.setVisibility(View.VISIBLE);
        } else {
            mImgFlowFree.setVisibility(View.GONE);
        }
    }

    private boolean isLocalVideo() {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoPath()) && videoInfo.getVideoPath().startsWith("/");
    }
}
