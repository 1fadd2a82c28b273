package com.mivaro.oneplayer.ad.common.adblock;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.setting.SettingConfig;

/**
 * Limits that keep a stuck ad from holding up the video, from the ad settings: how long an ad may
 * load, start and buffer, how much longer than its length it may take, and how many ads may be
 * skipped for being stuck before the rest are dropped.
 */
public class ADBlockConfig {
    // whether the limits apply (enable is read by the mid-roll, enabled by the pre-roll)
    public boolean enable = true;
    public boolean enabled = true;
    // milliseconds
    public long maxLoadTime;
    public long startTimeout;
    public long bufferingTimeout;
    public long maxBlockedTime;
    public int maxSkipCount;

    public ADBlockConfig(Context context) {
        maxLoadTime = SettingConfig.AdInfo.getAdLoadTimeout(context);
        startTimeout = SettingConfig.AdInfo.getAdLoadTimeout(context);
        bufferingTimeout = SettingConfig.AdInfo.getStuckLongestTime(context);
        maxBlockedTime = SettingConfig.AdInfo.getMaxSinglePieceAdditionalPlayTime(context);
        maxSkipCount = SettingConfig.AdInfo.getMaxStuckTimes(context);
    }
}
