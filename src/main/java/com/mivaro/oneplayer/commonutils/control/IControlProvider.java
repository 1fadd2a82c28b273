package com.mivaro.oneplayer.commonutils.control;

import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;

import java.util.Map;

/**
 * Hands the play statistics the host's extra parameters when a play starts.
 */
public interface IControlProvider {

    Map<String, String> getSnsStatisticsMap();

    SNStatsInfoBean getSnStatsInfoBean();

    AdSsaInfo getAdSsaInfo();
}
