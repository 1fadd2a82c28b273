package com.mivaro.oneplayer.commonutils.snstatistics;

import java.util.Map;

/**
 * Receives each statistics record as it is sent: its parameters, extra parameters and type.
 */
public interface StatsCallback {

    void onStatisticInfo(Map<String, String> params, Map<String, String> extras, int type);
}
