/*
 * Turns an internal ad error code into an external statistics event and posts it to a handler
 * supplied from outside. reportError drops codes above a limit and maps each known code to a fixed
 * id string. It packs that id and the three ids it is given into an AdStatsEvent, and sendEvent
 * posts the event as message 19. Nothing is posted until setHandler has been given a non-null
 * handler.
 */
package com.mivaro.oneplayer.ad.stats;

import android.os.Handler;
import android.os.Message;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;

/**
 * 对外发送的统计的实现类,只有错误统计对外,所以现在只有错误统计数据
 *
 */

public class AdOutStatsManager {
    /**
     * Created lazily by getInstance, which checks for null once without the lock and again inside
     * it, so concurrent first calls build one instance.
     */
    private static AdOutStatsManager instance;
    private Handler handler;

    private AdOutStatsManager() {

    }

    public static AdOutStatsManager getInstance() {
        if (instance == null) {
            synchronized (AdOutStatsManager.class) {
                if (instance == null) {
                    instance = new AdOutStatsManager();
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void reportError(int et, String vvid, String positionId, String albumId) {
        // Any code whose value is greater than that of MID_AD_PRE_COUNT_DOWN_BLOCK returns here
        // and nothing is sent.
        if (et > AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val()) {
            return;
        }

        // A code at or below the limit that matches none of these values still gets an event, with
        // an empty id.
        String adId = et == AdErrorEnum.REQ_POLICY_FAIL.val() ? "player-ad-20080"
                : et == AdErrorEnum.REQ_VAST_FAIL.val() ? "player-ad-20081"
                : et == AdErrorEnum.REQ_THIRD_VAST_FAIL.val() ? "player-ad-20082"
                : et == AdErrorEnum.REQ_JP_FAIL.val() ? "player-ad-20083"
                : et == AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val() ? "player-ad-20084"
                : et == AdErrorEnum.PARSE_VAST_FAIL.val() ? "player-ad-20085"
                : et == AdErrorEnum.PLAY_FAIL.val() ? "player-ad-20086"
                : et == AdErrorEnum.EMPTY_AD.val() ? "player-ad-20087"
                : et == AdErrorEnum.IMAGE_NOT_DOWNLOAD.val() ? "player-ad-20088"
                : et == AdErrorEnum.AD_INTERNAL_ERR.val() ? "player-ad-20089"
                : et == AdErrorEnum.JS_ERROR.val() ? "player-ad-20090"
                : et == AdErrorEnum.PLAY_START_ERROR_20.val() ? "player-ad-20091"
                : et == AdErrorEnum.AD_SINGLE_BLOCK.val() ? "player-ad-20092"
                : et == AdErrorEnum.AD_BLOCK_SKIP_ALL.val() ? "player-ad-20093"
                : et == AdErrorEnum.AD_TOTAL_BLOCK.val() ? "player-ad-20094"
                : et == AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val() ? "player-ad-20095"
                : "";
        AdStatsEvent event = new AdStatsEvent();
        event.setAdId(adId);
        // The play id travels in the eventType field, the position id in eventUrl and the album id
        // in timestamp, so the receiver must read them from those fields.
        event.setEventType(vvid);
        event.setEventUrl(positionId);
        event.setTimestamp(albumId);
        sendEvent(event);
    }


    public void sendEvent(AdStatsEvent event) {
        // With no handler set or a null event, the report is silently lost.
        if (handler != null && event != null) {
            Message msg = new Message();
            // The receiving handler has to dispatch on what == 19 to pick these events out.
            msg.what = 19;
            msg.obj = event;
            handler.sendMessage(msg);
        }
    }

}
