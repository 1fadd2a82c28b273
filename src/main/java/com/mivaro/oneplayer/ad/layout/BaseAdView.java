/*
 * Abstract ad view that carries the ad status state machine shared by its subclasses. Each
 * lifecycle call takes statusLock, checks the current adStatus, and then either moves to the next
 * state or logs and returns false. The normal path runs IDLE to INITED (setAdData), to REQUESTING
 * (loadAd), to REQUESTED (prepareFirstMaterial), to PREPAREING (prepareAd), then PREPARED to
 * PLAYING (showAd), to STOP, and back to IDLE (reset). In this class PREPARED can only be reached
 * through setStatus or compareAndSet. targetAdStatus keeps the requested pause or play state while
 * the current state cannot change directly.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 广告状态机的view层
 */
public abstract class BaseAdView extends RelativeLayout {

    protected AdStatusEnums adStatus; // 当前所处的状态
    protected AdStatusEnums targetAdStatus; // 用户最终期望状态

    protected AdParam adParam;

    protected Handler adviewHandler;

    protected IOutPlayerController outerPlayerController;
    protected IOutAdPlayerListener outAdPlayerListener;
    protected IOutInfoProvider outInfoProvider;

    /**
     * Guards every status transition below so that check and change happen together; getAdStatus
     * reads without it.
     */
    protected Lock statusLock;
    /**
     * Increased once per successful loadAd and never cleared by reset, so it keeps counting across
     * ad cycles on the same view.
     */
    protected int adImpId; // count for ad imp ordinal number

    /**
     * Copied from the param's autoPlay in setAdData; it decides what prepareFirstMaterial returns.
     */
    protected boolean isPreLoad; // 是否是预加载

    protected Context mContext;

    protected PointF touchDownPoint; // 触摸按下位置
    protected PointF touchUpPoint; // 触摸抬起位置

    /**
     * 构造方法
     */
    public BaseAdView(Context context) {
        super(context);
        this.adStatus = AdStatusEnums.IDLE;
        // The requested state starts as playing, so unless pause is called the view expects to
        // play once ready.
        targetAdStatus = AdStatusEnums.PLAYING;
        this.statusLock = new ReentrantLock();
        this.adImpId = 0;
        this.isPreLoad = false;
        this.mContext = context;
    }

    /**
     * 初始化，IDLE => INITED
     */
    public boolean setAdData(AdParam param, Handler adHandler, IOutPlayerController outerPlayerController, IOutInfoProvider outInfoProvider) {
        // Accepted only from IDLE, and param must be non-null because its autoPlay field is read.
        // The player listener is not set here, and reset clears it.
        statusLock.lock();
        try {
            if (this.adStatus == AdStatusEnums.IDLE) {
                this.adStatus = AdStatusEnums.INITED;
                this.adParam = param;
                this.adviewHandler = adHandler;
                this.outerPlayerController = outerPlayerController;
                this.outInfoProvider = outInfoProvider;
                this.isPreLoad = param.autoPlay;
            } else {
                LogUtils.error("adlog: can not init ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    public AdStatusEnums getAdStatus() {
        return adStatus;
    }

    /**
     * 加载请求广告，INITED => REQUESTING
     */
    public boolean loadAd() {
        statusLock.lock();
        try {
            if (this.adStatus == AdStatusEnums.INITED) {
                this.adStatus = AdStatusEnums.REQUESTING;
                // Counts only successful load requests, because failed calls return before
                // reaching this line.
                adImpId++;
            } else {
                LogUtils.error("adlog: can not load ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    /**
     * 广告加载成功，REQUESTING => REQUESTED；预加载时返回false
     */
    public boolean prepareFirstMaterial() {
        // With preloading, the first call moves REQUESTING to REQUESTED and returns false, and a
        // second call in REQUESTED returns true. Without preloading, the first call returns true
        // and any later call returns false.
        statusLock.lock();
        try {
            if (this.adStatus == AdStatusEnums.REQUESTING) {
                LogUtils.error("adlog: prepare first material adStatus: " +
                        this.adStatus);
                this.adStatus = AdStatusEnums.REQUESTED;
                if (this.isPreLoad) {
                    LogUtils.error("adlog: prepare first material return false " +
                            " isPreLoad " + this.isPreLoad +" adStatus: " +
                            this.adStatus);
                    //当不是预加载状态的时候才返回true，即不执行准备动作
                    return false;
                }
            } else if (this.adStatus == AdStatusEnums.REQUESTED && this.isPreLoad) {
                LogUtils.error("adlog: prepare first material return true " +
                        "isPreLoad: " + this.isPreLoad +" adStatus: " +
                        this.adStatus);
                return true;
            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    /**
     * 准备播放，REQUESTED、ADFINISH、ADERROR => PREPAREING
     */
    public boolean prepareAd() {
        statusLock.lock();
        try {
            // Accepting ADFINISH and ADERROR lets the same view prepare another ad after one ends
            // or fails, without going through reset.
            if (this.adStatus == AdStatusEnums.REQUESTED || this.adStatus == AdStatusEnums.ADFINISH
                    || this.adStatus == AdStatusEnums.ADERROR) {

                this.adStatus = AdStatusEnums.PREPAREING;

            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    /**
     * 提前加载，仅在PLAYING状态下可用
     */
    public boolean advanceLoadAd() {
        statusLock.lock();
        try {
            // Changes no state; it only reports whether an early load may start, which holds only
            // while PLAYING.
            if (this.adStatus == AdStatusEnums.PLAYING) {
                // 播放中，状态不变
            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    /**
     * 开始播放广告，PREPARED => PLAYING
     */
    public boolean showAd() {
        statusLock.lock();
        try {
            // Only PREPARED can start playback; PREPAREING is rejected here.
            if (this.adStatus == AdStatusEnums.PREPARED) {
                this.adStatus = AdStatusEnums.PLAYING;

            } else {
                LogUtils.error("adlog: can not show ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    public String getPositionId() {
        // Null before setAdData and again after reset.
        if (null != this.adParam) {
            return this.adParam.getAdId();
        } else {
            return null;
        }
    }

    public boolean pause() {
        statusLock.lock();
        try {
            // Rejects IDLE, STOP, ERROR and PAUSE. In any other state, such as REQUESTING or
            // PREPAREING, it records only the requested pause and returns true, so the request can
            // be applied later.
            if (this.adStatus == AdStatusEnums.PLAYING) {
                this.adStatus = AdStatusEnums.PAUSE;
                targetAdStatus = AdStatusEnums.PAUSE;
            } else if (this.adStatus == AdStatusEnums.IDLE || this.adStatus == AdStatusEnums.STOP || this.adStatus == AdStatusEnums.ERROR
                    || this.adStatus == AdStatusEnums.PAUSE) {
                LogUtils.error("adlog: can not pause ad module for wrong status stage - " + this.adStatus.name());
                return false;
            } else {
                // 只更改期望状态
                targetAdStatus = AdStatusEnums.PAUSE;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    public boolean resume(boolean fromAdPause) {
        statusLock.lock();
        try {
            // Mirrors pause. It rejects IDLE, STOP, ERROR and PLAYING, and in other states it only
            // sets the requested state back to PLAYING.
            if (this.adStatus == AdStatusEnums.PAUSE) {
                this.adStatus = AdStatusEnums.PLAYING;
                targetAdStatus = AdStatusEnums.PLAYING;
                return true;
            } else if (this.adStatus == AdStatusEnums.IDLE || this.adStatus == AdStatusEnums.STOP || this.adStatus == AdStatusEnums.ERROR
                    || this.adStatus == AdStatusEnums.PLAYING) {
                LogUtils.error("adlog: can not start ad module for wrong status stage - " + this.adStatus.name());
                return false;
            } else {
                targetAdStatus = AdStatusEnums.PLAYING;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
    }

    public boolean stopAd(int closeViewType) {
        statusLock.lock();
        try {
            // Stopping works from every state except STOP and ERROR, so a second stop returns
            // false.
            if (this.adStatus == AdStatusEnums.STOP || this.adStatus == AdStatusEnums.ERROR) {
                LogUtils.error("adlog: can not stop ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
            this.adStatus = AdStatusEnums.STOP;
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    /**
     * Skips all transition checks and leaves targetAdStatus unchanged.
     */
    public void setStatus(AdStatusEnums status) {
        statusLock.lock();
        try {
            adStatus = status;
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Check and write happen under one lock. A call such as compareAndSet(PREPAREING, PREPARED)
     * returns false if stopAd has already moved the state to STOP.
     */
    public boolean compareAndSet(AdStatusEnums expect, AdStatusEnums newStatus) {
        statusLock.lock();
        try {
            if (adStatus != expect) {
                return false;
            }

            adStatus = newStatus;
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    public boolean reset() {
        statusLock.lock();
        try {
            // Reset works only after STOP or ERROR. It keeps outInfoProvider, the context,
            // isPreLoad and adImpId, so a later setAdData overwrites the first of these.
            if (this.adStatus == AdStatusEnums.STOP || this.adStatus == AdStatusEnums.ERROR) {
                this.adStatus = AdStatusEnums.IDLE;
                targetAdStatus = AdStatusEnums.PLAYING;
                adParam = null;
                adviewHandler = null;
                outerPlayerController = null;
                outAdPlayerListener = null;
            } else {
                LogUtils.error("adlog: can not reset ad module for wrong status stage - " + this.adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each PointF is created once and reused. The stored coordinates are relative to this view
        // and always hold the latest down and up positions, and the event is still dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (null == touchDownPoint) {
                touchDownPoint = new PointF();
            }
            touchDownPoint.set(ev.getX(), ev.getY());
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (null == touchUpPoint) {
                touchUpPoint = new PointF();
            }
            touchUpPoint.set(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * The abstract hooks are package-private, so subclasses have to be in this package to
     * implement them.
     */
    abstract void prepareVideo(VastAdInfo adInfo);

    abstract void prepareImage(VastAdInfo adInfo);

    /**
     * player拦截touch事件时，显示的view如果决定由自己消耗此次事件，返回true，如果决定向下传递此次事件，
     * 给player，返回false
     * @param inFullscreen 是否处于全屏模式
     * @param eventType 触发的事件类型
     * @return 触发事件是否由播放器view消耗
     */
    abstract boolean needDispatchNextClickEvent(boolean inFullscreen, int eventType);

    abstract void changeScreenType(int screenType);
}
