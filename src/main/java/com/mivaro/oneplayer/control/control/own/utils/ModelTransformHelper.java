/*
 * Converts ad-module models into the control layer's output models. The ClickMsg and
 * AdCountDownData types share simple names across both packages, so the source types are written
 * fully qualified. Each method returns null for null input. Otherwise it builds a fresh output
 * object and copies each source value into one setter in a fixed pairing, with the caller's extra
 * argument stored as well. No state is kept between calls.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.commonutils.control.model.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.ClickMsg;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;

public class ModelTransformHelper {


    /**
     * The top argument becomes the click position, and the model supplies the URL, text and flag.
     */
    public static ClickMsg convertClickMsg(com.mivaro.oneplayer.ad.common.clickrule.ClickMsg model, int top) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(top)}, null, changeQuickRedirect, true, 27639, new Class[]{com.mivaro.oneplayer.ad.common.clickrule.ClickMsg.class, int.class}, ClickMsg.class);
        if (result.isSupported) {
            return (ClickMsg) result.result;
        }
        // Null in gives null out, so callers must handle a missing result.
        if (model == null) {
            return null;
        }
        // A new ClickMsg is built on every call, so results are never shared between callers.
        ClickMsg msg = new ClickMsg();
        msg.setClickPosition(top);
        msg.setUrl(model.getClickUrl());
        msg.setClickText(model.getClickTitle());
        msg.setClicked(model.isJumpable());
        return msg;
    }

    /**
     * The adDuration argument is taken from the caller rather than the model.
     */
    public static AdCountDownData convertCountDownData(com.mivaro.oneplayer.ad.common.countdown.AdCountDownData model, int adDuration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Integer(adDuration)}, null, changeQuickRedirect, true, 27640, new Class[]{com.mivaro.oneplayer.ad.common.countdown.AdCountDownData.class, int.class}, AdCountDownData.class);
        if (result.isSupported) {
            return (AdCountDownData) result.result;
        }
        // Null model gives null, before any field is read.
        if (model == null) {
            return null;
        }
        // Twelve values are copied in a fixed pairing of source getter to target setter, and the
        // adDuration argument is set first.
        AdCountDownData cd = new AdCountDownData();
        cd.setAdDuration(adDuration);
        cd.setSkipSeconds(model.getCountDownType());
        cd.setShowCountDown(model.isSkipEnabled());
        cd.setCurrentTime(model.getCountDownSeconds());
        cd.setTotalTime(model.getRemainSeconds());
        cd.setRemainTime(model.getDelaySeconds());
        cd.setEnabled(model.isShowCountDown());
        cd.setPaused(model.isCountDownPaused());
        cd.setActive(model.isCountDownVisible());
        cd.setDelay(model.getElapsedSeconds());
        cd.setInterval(model.getProgressSeconds());
        cd.setText(model.getCountDownText());
        return cd;
    }

    /**
     * A Robust patch may supply the OutAdInfo instead of the mapping below.
     */
    public static OutAdInfo convertAdInfo(AdInfo adInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adInfo}, null, changeQuickRedirect, true, 27642, new Class[]{AdInfo.class}, OutAdInfo.class);
        if (result.isSupported) {
            return (OutAdInfo) result.result;
        }
        // Returns null when adInfo is null.
        if (adInfo == null) {
            return null;
        }
        // Each setter receives the value of the getter beside it, with no defaults or checks
        // applied.
        OutAdInfo out = new OutAdInfo();
        out.setAutoPlay(adInfo.isEnabled());
        out.setAdType(adInfo.getPosition());
        out.setAdPosition(adInfo.getDuration());
        out.setSkippable(adInfo.isSkippable());
        out.setDuration(adInfo.getIndex());
        out.setStartTime(adInfo.getCount());
        out.setPriority(adInfo.getUiMode());
        out.setEndTime(adInfo.getPlayMode());
        out.setAdUrl(adInfo.getAdSource());
        out.setClickable(adInfo.isManualPlayMode());
        out.setMuted(adInfo.isFullScreenUiMode());
        out.setFullscreen(adInfo.isVasSource());
        return out;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
