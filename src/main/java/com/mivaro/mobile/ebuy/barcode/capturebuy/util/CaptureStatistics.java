/*
 * Reports a click event to the statistics tool with the given detail appended after a "$@$"
 * separator.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 扫一扫拍照购统计
 */
public class CaptureStatistics {

    public static void trackClick(String detail){
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$"+detail);
    }

}
