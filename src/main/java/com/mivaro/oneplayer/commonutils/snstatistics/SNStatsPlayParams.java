/*
 * Extends StatsAdParams with a Robust patch hook on resetData, and clears its data on
 * construction.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.snstatistics.params.StatsAdParams;

/**
 * @title 统计相关参数封装<br/>
 * @describe 统计相关参数封装<br/>
 */
public class SNStatsPlayParams extends StatsAdParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SNStatsPlayParams() {
        // Calls the overridable resetData, so the patch hook applies from construction on.
        resetData();
    }

    /**
     * 此处负责重置相关数据
     */
    @Override
    public void resetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26782, new Class[0], void.class).isSupported) {
            return;
        }
        super.resetData();
    }

}
