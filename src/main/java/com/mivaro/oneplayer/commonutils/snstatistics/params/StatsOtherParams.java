/*
 * Carries one optional extra string map on top of the shared timing base, and callers merge into
 * it over time. The first setFromOutExtMap call after construction or resetData adopts the
 * caller's map object itself. Later calls copy their entries into that same object, so a repeated
 * key takes the newer value.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 其他参数
 */

public class StatsOtherParams extends StatsBaseCommonParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用来扩展存放一些特殊（其他不太常用）的指标，比如存储dmp，暂停广告，直播回看广告相关信息，
     * fromout统计数据中包含了除了必须统计的参数外，还有其他类型广告(包括打点测试广告)-
     *
     * 所有外部调用setFromOutExtMap都会append此map
     */
    private Map<String, String> fromOutExtMap;

    public Map<String, String> getFromOutExtMap() {
        return fromOutExtMap;
    }

    public void setFromOutExtMap(Map<String, String> fromOutExtMap) {
        if (PatchProxy.proxy(new Object[]{fromOutExtMap}, this, changeQuickRedirect, false, 26970, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the first map is kept rather than copied, it must accept putAll: an unmodifiable
        // map fails on the next call, and passing null fails once a map is held.
        if (this.fromOutExtMap == null) {
            this.fromOutExtMap = fromOutExtMap;
        } else {
            this.fromOutExtMap.putAll(fromOutExtMap);
        }
    }

    /**
     * Setting the map back to null makes the next setFromOutExtMap adopt a fresh map instead of
     * merging into the old one.
     */
    @Override
    void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetData();
        fromOutExtMap = null;
    }
}
