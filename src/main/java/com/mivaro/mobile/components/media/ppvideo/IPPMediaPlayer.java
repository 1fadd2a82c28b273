/*
 * Declares the player status codes and the callback interfaces through which a video player
 * reports preparation, completion, errors, buffering, progress, status, size changes, start,
 * statistics and user clicks. The status values are -1 and 1 through 5, so a status of 0 matches
 * none of them. Each listener is a separate single-purpose interface, so a caller implements only
 * the events it needs.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.view.View;

import java.util.Map;

/**
 * description : 播放器抽象类
 */
public interface IPPMediaPlayer{
    /**
     * 状态空
     */
    int STATUS_NONE = -1;
    /**
     * 状态暂停
     */
    int STATUS_PAUSE = 1;
    /**
     * 状态错误
     */
    int STATUS_ERROR = 2;
    /**
     * 状态加载
     */
    int STATUS_LOADING = 3;
    /**
     * 状态播放中
     */
    int STATUS_PLAYING = 4;
    /**
     * 状态完成
     */
    int STATUS_COMPLETED = 5;

    /**
     * 播放准备监听
     */
    interface OnPreparedListener{
        /**
         * 准备
         */
        void onPrepared();
    }

    /**
     * 播放完成监听
     */
    interface OnCompletionListener{
        /**
         * 完成
         */
        void onCompletion();
    }

    /**
     * 出错监听
     */
    interface OnErrorListener{
        /**
         * 出错
         * @param framework_err 错误
         * @param impl_err 具体错误
         */
        boolean onError(int framework_err, int impl_err);
    }

    /**
     * 缓存监听
     */
    interface OnBufferListener{
        /**
         * 缓存开始
         */
        void onBufferStart();

        /**
         * 缓存结束
         */
        void onBufferEnd();

        /**
         * 缓存中
         */
        void onBufferingUpdate(int percent);
    }

    /**
     * 播放进度变化监听
     */
    interface OnVideoProgressChangeListener{
        /**
         * 进度变化
         */
        void onProgressChanged(int progress);
    }

    /**
     * 播放状态变化监听
     */
    interface OnVideoStatusChangeListener{
        /**
         * 状态变化
         */
        void onVideoStatusChanged(int status);
    }

    /**
     * 分辨率变化监听
     */
    interface OnVideoSizeChangedListener{
        /**
         * 分辨率变化
         */
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * 播放开始监听
     */
    interface OnStartedListener{
        /**
         * 开始
         */
        void onStarted();

    }

    /**
     * 统计信息监听
     */
    interface OnStatisticInfoListener{
        /**
         * 统计信息
         */
        void onStatisticInfo(Map<String, String> current, Map<String, String> total, int percent);
    }


    /**
     * 全屏点击监听
     */
    interface OnVideoFullScreenListener{
        /**
         * Carries no arguments, so the receiver gets no hint of the current screen mode.
         */
        void onVideoFullScreenClick();
    }


    /**
     * 标题返回点击监听
     */
    interface OnTitleBackClickListener{
        /**
         * Receives the clicked view, so one listener can serve several back buttons.
         */
        void onTitleBackClick(View v);

    }

}
