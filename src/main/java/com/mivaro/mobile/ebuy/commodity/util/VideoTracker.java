/*
 * Sends video play and exposure events to StatisticsProcessor.setCustomEvent as a "$@$"-separated
 * list of field names plus a "$@$"-separated list of values, matched by position. Both events put
 * 31 in VideoType and "fourpage" in PrdLine.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.sastatistics.StatisticsProcessor;

public class VideoTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void reportPlayEvent(String videoState,String videoTime,String styleCode,String venderId){
        if(PatchProxy.proxy(new Object[]{videoState,videoTime,styleCode,venderId}, null, changeQuickRedirect, true, 4850, new Class[]{String.class,String.class,String.class,String.class}, Void.TYPE).isSupported){
            return;
        }
        StringBuilder param = new StringBuilder(64);
        String keys = "VideoId$@$VideoName$@$VideoType$@$PlayState$@$PlayTime$@$PrdCode$@$PrdLine$@$FirstVideoId$@$ShopCode";
        // Nine values are joined by eight separators: VideoId and VideoName are empty, then 31,
        // videoState, videoTime, styleCode and "fourpage", then an empty FirstVideoId and venderId
        // as ShopCode. An argument containing "$@$" would shift every later field.
        param.append("$@$")
                .append("$@$") .append(31)
                .append("$@$") .append(videoState)
                .append("$@$") .append(videoTime)
                .append("$@$") .append(styleCode)
                .append("$@$") .append("fourpage")
                .append("$@$") .append("$@$")
                .append(venderId);
        StatisticsProcessor.setCustomEvent("Play",keys,param.toString());

    }
    public static void reportExposure(String styleCode,String venderId){
        if(PatchProxy.proxy(new Object[]{styleCode,venderId}, null, changeQuickRedirect, true, 4851, new Class[]{String.class,String.class}, Void.TYPE).isSupported){
            return;
        }

        StringBuilder param = new StringBuilder(64);
        String keys = "VideoId$@$VideoType$@$PrdCode$@$PrdLine$@$ShopCode";
        // Five values are joined by four separators: an empty VideoId, then 31, styleCode,
        // "fourpage" and venderId.
        param.append("$@$")
                .append(31)
                .append("$@$") .append(styleCode)
                .append("$@$") .append("fourpage")
                .append("$@$") .append(venderId);
        StatisticsProcessor.setCustomEvent("VideoExposure",keys,param.toString());

    }
}
