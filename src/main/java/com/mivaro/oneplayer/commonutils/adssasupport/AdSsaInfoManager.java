/*
 * Gathers ad telemetry for one playback into a shared AdSsaInfo held by a lazily created
 * singleton. reset creates that AdSsaInfo and stamps the first-ad load start, so it must run
 * before the other calls can record anything; paired start and end methods stamp
 * System.currentTimeMillis, and the end side writes the difference into the info. Start stamps are
 * taken even when no info exists, but every write into info is skipped while it is null, before
 * reset or after release. Each public method except release first lets PatchProxy run a patched
 * body and returns early if one did.
 */
package com.mivaro.oneplayer.commonutils.adssasupport;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

public class AdSsaInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until reset and again after release; isInfoPresent checks this before every write.
     */
    private AdSsaInfo info;
    private long adApiRequestStartTime;
    private long adApiRequestEndTime;

    private long preAdStartTime;
    private long preAdEndTime;

    private long adLoadStartTime;
    private long adLoadEndTime;

    private long materialStartTime;
    private long materialEndTime;


    private long firstAdLoadStartTime;
    private long firstAdLoadEndTime;

    /**
     * Lets only the first recordFirstAdStart after each reset write its values; reset clears it.
     */
    private boolean adStartRecorded = false;

    private static AdSsaInfoManager instance;


    /**
     * Builds the instance under the class lock, checking for null again inside so two racing first
     * calls make one manager.
     */
    public static AdSsaInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26541, new Class[0],
                AdSsaInfoManager.class);
        if (result.isSupported) {
            return (AdSsaInfoManager) result.result;
        }
        if (instance == null) {
            synchronized (AdSsaInfoManager.class) {
                if (instance == null) {
                    instance = new AdSsaInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 确认请求广告
     */
    public void setRequestAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26542, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setRequestAd(true);
        }
    }

    /**
     * 是否为第一帖缓存广告
     */
    public void setFirstAdCachePlay(boolean firstFromCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstFromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26543,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setFirstAdCachePlay(firstFromCache);
        }
    }

    /**
     * 记录广告素材开始加载的时间
     */
    public void recordMaterialStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26544, new Class[0], void.class).isSupported) {
            return;
        }
        materialStartTime = System.currentTimeMillis();
    }

    /**
     * 记录广告素材加载结束的时间
     */
    public void recordMaterialEndTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26545, new Class[0], void.class).isSupported) {
            return;
        }
        // Span is the end stamp minus the recordMaterialStartTime stamp; if that was never called
        // the start is 0 and the result is the raw clock value. It overwrites any
        // firstAdPlayLoadTime that recordFirstAdStart already set.
        if (isInfoPresent(info)) {
            materialEndTime = System.currentTimeMillis();
            info.setFirstAdPlayLoadTime(materialEndTime - materialStartTime);
        }
    }

    /**
     * Stamps the request start only; adApiRequestEndTime turns it into a duration.
     */
    public void adApiRequestStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26548, new Class[0], void.class).isSupported) {
            return;
        }
        adApiRequestStartTime = System.currentTimeMillis();
    }

    public void adApiRequestEndTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26549, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            adApiRequestEndTime = System.currentTimeMillis();
            // Stores the API span plus the adLoad span; for example, stamps 1000 and 1250 give
            // 250, and adLoadEndTime minus adLoadStartTime is added to that.
            info.setAdApiRequestTime(adApiRequestEndTime - adApiRequestStartTime
                    + (adLoadEndTime - adLoadStartTime));
        }
    }

    public void setAdCount(int adCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(adCount)}, this, changeQuickRedirect, false, 26551,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setAdCount(adCount);
        }
    }


    /**
     * 根据网络状态和接口返回记录广告请求失败原因
     */
    public void recordAdRequestFail(Context context, BaseLocalModel baseModel) {
        if (PatchProxy.proxy(new Object[]{context, baseModel}, this, changeQuickRedirect, false, 26552,
                new Class[]{Context.class, BaseLocalModel.class}, void.class).isSupported) {
            return;
        }
        if (!isInfoPresent(info)) {
            return;
        }

        // Network state is checked first, so without a connection the reason is 5 whatever the
        // model says; baseModel is dereferenced only in the other branches and must then be
        // non-null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            info.setAdRequestFailReason(5);
        } else if (baseModel.getExpType() == 5) {
            info.setAdRequestFailReason(2);
        } else if (baseModel.getExpType() == 6) {
            info.setAdRequestFailReason(3);
        } else if (baseModel.getExpType() == 4) {
            info.setAdRequestFailReason(1);
        } else {
            // Any other exp type falls through to the model's own error code as the reason.
            info.setAdRequestFailReason(baseModel.getErrorCode());
        }
        // Every recorded failure also sets the not-complete reason to 5.
        info.setAdNotPlayCompleteReason(5);
    }

    public void recordPreAdStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26553, new Class[0], void.class).isSupported) {
            return;
        }
        preAdStartTime = System.currentTimeMillis();
    }

    /**
     * 第一帖广告开始时记录一次耗时和素材类型
     */
    public void recordFirstAdStart(int firstAdType) {
        if (PatchProxy.proxy(new Object[]{new Integer(firstAdType)}, this, changeQuickRedirect, false, 26554,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Example: preAdStartTime 2000, firstAdLoadStartTime 1500 and a current time of 2600 give
        // firstAdPlayLoadTime 600 and adStartTime 1100; later calls do nothing until reset.
        if (!adStartRecorded && isInfoPresent(info)) {
            preAdEndTime = System.currentTimeMillis();
            info.setFirstAdPlayLoadTime(preAdEndTime - preAdStartTime);
            info.setAdStartTime(preAdEndTime - firstAdLoadStartTime);
            info.setFirstAdMaterialType(firstAdType);
            adStartRecorded = true;
        }
    }

    public void setMaterialDownLoadError(int errCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 26555,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setMaterialDownLoadError(errCode);
        }
    }

    public void checkAllAdPlayed(int total, int playedCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), new Integer(playedCount)}, this, changeQuickRedirect, false, 26556,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            // Exact equality only: playedCount above or below total both give false.
            if (playedCount == total) {
                info.setAllAdPlayed(true);
            } else {
                info.setAllAdPlayed(false);
            }
        }
    }

    public void markAdNotPlayCompleteReason4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26557, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setAdNotPlayCompleteReason(4);
        }
    }

    public void recordFirstAdLoadStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26558, new Class[0], void.class).isSupported) {
            return;
        }
        firstAdLoadStartTime = System.currentTimeMillis();
    }

    public void recordFirstAdLoadEndTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26559, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            firstAdLoadEndTime = System.currentTimeMillis();
            // preAdTime is the span from the reset-time stamp, or a later
            // recordFirstAdLoadStartTime, to now.
            info.setPreAdTime(firstAdLoadEndTime - firstAdLoadStartTime);
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26561, new Class[0], void.class).isSupported) {
            return;
        }
        // Stamps the first-ad load start, swaps in a fresh info and clears the first-start guard;
        // the other start and end stamps are not cleared and carry over.
        recordFirstAdLoadStartTime();
        info = new AdSsaInfo();
        adStartRecorded = false;
    }

    /**
     * Drops the static instance and this info with no patch check; the next getInstance builds a
     * new manager, while holders of this one keep an object whose writes are skipped.
     */
    public void release() {
        instance = null;
        info = null;
    }

    public AdSsaInfo getAdSsaInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26563, new Class[0],
                AdSsaInfo.class);
        if (result.isSupported) {
            return (AdSsaInfo) result.result;
        }
        // Logs the snapshot before returning it; returns null when reset has not run since
        // construction or release.
        if (info != null) {
            info.printInfo();
        }
        return info;
    }

    public void markAdNotPlayCompleteReason1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26564, new Class[0], void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setAdNotPlayCompleteReason(1);
        }
    }

    public void setWrapperAd(boolean isNoAd) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNoAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26565,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            // isNoAd true stores 1 and false stores 2, the same value as AdSsaInfo's default.
            info.setWrapperAd(!isNoAd ? 2 : 1);
        }
    }

    public void setXkxAdRequestTime(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 26566,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        if (isInfoPresent(info)) {
            info.setXkxAdRequestTime(duration);
        }
    }

    /**
     * The parameter shadows the field; every caller passes the field itself.
     */
    private boolean isInfoPresent(AdSsaInfo info) {
        if (info != null) {
            return true;
        }
        return false;
    }
}
