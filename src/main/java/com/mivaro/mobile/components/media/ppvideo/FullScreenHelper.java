/*
 * Moves a video view between its own parent and the Activity's decor view to enter or leave
 * fullscreen, switching the window fullscreen flag and the requested orientation with it. The
 * direction is chosen from the current screen orientation: portrait goes fullscreen, landscape
 * goes back. The parent, index and layout params saved on entry are what switchToNormalScreen uses
 * to put the view back.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * description : 帮助全屏的类
 */
public class FullScreenHelper {
    /**
     * mContext 必须是activity，否则有些功能不能使用
     */
    private Context mContext;
    /**
     * default is false
     */
    private boolean mIsFullScreen = false;
    /**
     * 父布局
     */
    private ViewGroup mVideoParent;
    /**
     * 原父布局中的位置和布局参数
     */
    private int mVideoIndex = -1;
    private ViewGroup.LayoutParams mVideoLayoutParams;


    public FullScreenHelper(Context context) {
        mContext = context;
    }

    /**
     * 切换全屏
     * @param videoView  要处理的View
     */
    public void switchFullScreen(SuningVideoView videoView) {
        // Without an Activity context nothing happens, since the window and orientation calls
        // below need one.
        if (null == mContext || !(mContext instanceof Activity)) {
            return;
        }
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setTitleLayoutEnable(true);
            Activity activity = (Activity) mContext;
            // Parent, index and params must be captured before removeView, because afterwards the
            // view no longer has a parent or a position.
            mVideoParent = (ViewGroup) videoView.getParent();
            mVideoIndex = mVideoParent.indexOfChild(videoView);
            mVideoLayoutParams = videoView.getLayoutParams();
            mVideoParent.removeView(videoView);
            // 移动到Activity，大小是-1,-1
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(videoView, layoutParams);

            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsFullScreen = true;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape this is the same as calling switchToNormalScreen; any other orientation
            // does nothing.
            switchToNormalScreen(videoView);
        }
    }

    /**
     * 切换普通屏幕，明确的添加
     * @param videoView  要处理的View
     */
    public void switchToNormalScreen(SuningVideoView videoView) {
        if (null == mContext || !(mContext instanceof Activity)) {
            return;
        }
        // Portrait means the screen is already normal, so nothing changes, including
        // mIsFullScreen.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setTitleLayoutEnable(false);
            Activity activity = (Activity) mContext;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.removeView(videoView);

            // Without a saved parent the view is only taken off the decor view, and flags and
            // orientation stay as they are. The re-add index is clamped with min: a saved index of
            // 3 with 2 children left inserts at 2, the end.
            if(null != mVideoParent){
                // The view is re-added to the parent at its original index with its original
                // layout params.
                mVideoParent.addView(videoView, Math.min(mVideoIndex, mVideoParent.getChildCount()), mVideoLayoutParams);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mIsFullScreen = false;
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }
}
