/*
 * Keeps the play, ad position and album ids of the current ad and uses them to fill in and send ad
 * failure statistics. setStatsIds stores the ids. reportFailure reuses the stored ids, while
 * reportFailureWithIds takes them as arguments. It stamps the device id and platform, hands the
 * parameters to SNStatisticsManager under a fixed key, then forwards the error code and ids to
 * AdOutStatsManager. The stored ids stay null until setStatsIds has been called.
 */
package com.mivaro.oneplayer.ad.stats;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;

/**
 * 广告统计管理类, 现在主要是用于广告的失败统计, 保存几个必要的参数以及上报统计
 *
 */

public class AdStatsManager {
    private static AdStatsManager instance;
    private Context context;

    private String vv;
    private String posId;
    private String aid;


    private AdStatsManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context passed on the first call is used; contexts passed on later calls are
     * ignored.
     */
    public static AdStatsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatsManager.class) {
                if (instance == null) {
                    instance = new AdStatsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存vv posId aid 以便与统计
     *
     * @param vv     播放id
     * @param posId   广告位id
     * @param aid 专辑id
     */
    public void setStatsIds(String vv, String posId, String aid) {
        this.vv = vv;
        this.posId = posId;
        this.aid = aid;
    }

    /**
     * 上报广告失败
     * @param snStatsPlayParams 提前组装好的统计参数(vv posId aid 等部分参数在这里补充)
     */
    public void reportFailure(SNStatsPlayParams snStatsPlayParams) {
        if (snStatsPlayParams == null) {
            return;
        }
        // Sends whatever ids were stored last, which may belong to an earlier ad if setStatsIds
        // was not called for this one.
        reportFailureWithIds(snStatsPlayParams, this.vv, this.posId, this.aid);
    }

    /**
     * 上报广告的失败
     * @param snStatsPlayParams 提前组装好的统计参数(vv posId aid 等部分参数在这里补充)
     */
    public void reportFailureWithIds(SNStatsPlayParams snStatsPlayParams,
                                     String vv, String posId, String aid) {
        if (snStatsPlayParams == null) {
            return;
        }
        // The caller's params object is changed in place; these fields overwrite any values it
        // already had.
        snStatsPlayParams.setAci(GlobalConfig.getDeviceId2(context));
        //保存广告播放id
        snStatsPlayParams.setVv(vv);
        snStatsPlayParams.setPlf("aph");
        snStatsPlayParams.setPosId(posId);
        snStatsPlayParams.setAid(aid);
        //播报广告失败
        SNStatisticsManager.getInstance().setAdParams("pp_ad_PlayFailure_statistics",snStatsPlayParams);
        //外部错误统计
        AdOutStatsManager.getInstance().reportError(snStatsPlayParams.getEt(),snStatsPlayParams.getVv(),
                snStatsPlayParams.getPosId(),snStatsPlayParams.getAid());
    }


}
