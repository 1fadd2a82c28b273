/*
 * Routes internal playback statistics to the SA statistics wrapper, kept apart from other business
 * statistics. One shared instance comes from getInstance, is configured by init and may be given a
 * StatsCallback. The play and online-play methods hand their parameter maps to the callback first,
 * whatever the enabled flag, then pass them with a type code to setTypeParams. setTypeParams
 * uploads them under the tag oneplayer together with the stored context. Until init sets enabled
 * to true, every upload path returns early.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.sastatistic.SaStatisticHelper;
import com.mivaro.oneplayer.utils.sastatistic.sdk.SaStatisticWrapper;

import java.util.Map;

/**
 * @title 统计数据管理 专门管理内部统计数据，与其它业务统计隔开 <br/>
 */
public class SNStatisticsManager {
    /**
     * Robust hot-patch hook: the methods that call PatchProxy first ask whether a patch is
     * installed and, when the result is supported, return the patch's result instead of running
     * their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SNStatisticsManager() {
    }
    /**
     * Single Instance
     */
    private static SNStatisticsManager instance;
    /**
     * is Statistics enabled or disabled
     */
    private boolean enabled;
    private StatsCallback callback;
    /**
     * Null until init, and passed to the wrapper on every typed upload.
     */
    private Context context;
    private final SaStatisticWrapper saStatisticWrapper;

    {
        // Runs on construction, so the singleton fetches the wrapper once and keeps it.
        saStatisticWrapper = SaStatisticHelper.getSaStatisticWrapper();
    }

    /**
     * get SNStatisticsManager instance
     *
     * @return SNStatisticsManager
     */
    public static SNStatisticsManager getInstance() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26775, new Class[0], SNStatisticsManager.class);
        if (ret.isSupported) {
            return (SNStatisticsManager) ret.result;
        }
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited for the lock from
            // creating another instance.
            synchronized (SNStatisticsManager.class) {
                if (instance == null) {
                    instance = new SNStatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * SNStatistics init
     *
     * @param context
     * @param enabled
     */
    public void init(Context context, final boolean enabled) {
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Set custom event
     *
     * @param transDataId
     * @param url
     * @param args
     */
    public void setCustomEvent(String transDataId, String url, Map args) {

        if (PatchProxy.proxy(new Object[]{transDataId, url, args}, this, changeQuickRedirect, false, 26776, new Class[]{String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            // Any Exception from the wrapper is caught here and not passed on to the caller.
            saStatisticWrapper.setCustomEvent(transDataId, url, args);
        } catch (Exception e) {
        }
    }

    /**
     * Set ad params
     *
     * @param url
     * @param bean
     */
    public void setAdParams(String url, SNStatsPlayParams bean) {
        if (PatchProxy.proxy(new Object[]{url, bean}, this, changeQuickRedirect, false, 26777, new Class[]{String.class, SNStatsPlayParams.class}, void.class).isSupported) {
            return;
        }
        setCustomEvent(url, "", SNStatisticsHelper.getAdParams(bean));
    }

    /**
     * Set heart beat event
     *
     * @param bean
     */
    public void setHeartBeatEvent(SNStatsPlayParams bean) {
        // Heartbeats skip the callback and rely on the enabled check inside setTypeParams, so they
        // are dropped while disabled.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 26778, new Class[]{SNStatsPlayParams.class}, void.class).isSupported) {
            return;
        }
        // 23: 心跳数据类型
        setTypeParams(23, SNStatisticsHelper.getHeartBeatParams(bean), SNStatisticsHelper.getHeartBeatExtMapParams(bean));
    }

    /**
     * 初始化播放
     *
     * @param adBean
     */
    public void setPlayParams(SNStatsPlayParams adBean) {
        if (PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, 26779, new Class[]{SNStatsPlayParams.class}, void.class).isSupported) {
            return;
        }
        // The callback fires before the enabled check, so a listener sees play data even when
        // uploading is off; tag 1 marks this play event, while setPlayOnlineParams uses 2.
        if (callback != null) {
            callback.onStatisticInfo(SNStatisticsHelper.getPlayParams(adBean), SNStatisticsHelper.getPlayExtMapParams(adBean), 1);
        }
        if (!enabled) {
            return;
        }
        // 15: 播放数据类型
        setTypeParams(15, SNStatisticsHelper.getPlayParams(adBean), SNStatisticsHelper.getPlayExtMapParams(adBean));
    }

    /**
     * 打底
     *
     * @param adBean
     */
    public void setPlayOnlineParams(SNStatsPlayParams adBean) {
        if (PatchProxy.proxy(new Object[]{adBean}, this, changeQuickRedirect, false, 26780, new Class[]{SNStatsPlayParams.class}, void.class).isSupported) {
            return;
        }
        // Same order as setPlayParams: the listener hears it first with tag 2, and the upload
        // follows only when enabled.
        if (callback != null) {
            callback.onStatisticInfo(SNStatisticsHelper.getPlayOnlineParams(adBean), SNStatisticsHelper.getPlayOnlineExtMapParams(adBean), 2);
        }
        if (!enabled) {
            return;
        }
        // 16: 在线播放数据类型
        setTypeParams(16, SNStatisticsHelper.getPlayOnlineParams(adBean), SNStatisticsHelper.getPlayOnlineExtMapParams(adBean));
    }

    /**
     * 各统计类型的数据上传
     *
     * @param dataType
     * @param map
     * @param extMap
     */
    private void setTypeParams(int dataType, Map<String, String> map, Map<String, String> extMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), map, extMap}, this, changeQuickRedirect, false, 26781, new Class[]{int.class, Map.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Needed because setHeartBeatEvent reaches here without checking the flag itself.
        if (!enabled) {
            return;
        }
        try {
            // The debug log shares the try block, so it is written only after the wrapper returns
            // normally; an Exception is logged as an error instead of propagating.
            saStatisticWrapper.setTypeParams(context, dataType, "oneplayer", map, extMap);
            LogUtils.debug("SNStats sdk dataType = " + dataType + ",map:" + map + "=============extMap:" + extMap);
        } catch (Exception e) {
            LogUtils.error("SNStatisticsManager Exception:" + e);
        }
    }

    /**
     * 添加统计回调
     *
     * @param callback
     */
    public void setStatsCallback(StatsCallback callback) {
        this.callback = callback;
    }
}
