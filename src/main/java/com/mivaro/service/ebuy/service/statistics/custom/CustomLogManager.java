package com.mivaro.service.ebuy.service.statistics.custom;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.statistics.SolrenorListener;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * Collects custom logs about failed network tasks (module name, detail and the task's URL) and
 * hands them to the CT statistics back end, while the switch has it enabled.
 */
public class CustomLogManager implements SolrenorListener {

    private static CustomLogManager sInstance;

    private boolean enable;

    private CustomLogManager(Context context) {
    }

    public static synchronized CustomLogManager get(Context context) {
        if (sInstance == null) {
            sInstance = new CustomLogManager(context == null ? null : context.getApplicationContext());
        }
        return sInstance;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The statistics SDK's sampling rule: collecting is on when the rule was fetched and normal
     * or urgent logs are sampled.
     */
    @Override
    public void getCustomSamplineRule(int result, String urgentSamplineInDebugMode, boolean normalSamplineInDebugMode,
                                      boolean urgentSamplineInReleaseMode) {
        enable = result == SolrenorListenerResult.SUCCESS.getCode()
                && (normalSamplineInDebugMode || urgentSamplineInReleaseMode);
    }

    public void collect(SuningNetTask task, String module, String detail) {
        if (!enable || task == null) {
            return;
        }
        IStatistics ct = StatisticsManager.getInstance().getCTStatistics();
        if (ct == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", module);
        bundle.putString("key", detail);
        bundle.putString("object", task.getUrl());
        ct.customData(bundle);
    }
}
