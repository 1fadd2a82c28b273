/*
 * Asks `GetUrlPlayRequestHelper` for a play URL built from the play info's vid, the device PPI and
 * the format type. On a non-empty URL it stores the URL in the play info and submits
 * `UrlPlayCommand`. An error or an empty URL is only logged (an empty URL not even that), so
 * playback does not start.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.PPIUtils;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.mediastation.utils.GetUrlPlayRequestHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 支持端上直接输入cid进行播放视频
 */
public class Cid2UrlPlayCommond extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Cid2UrlPlayCommond(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null || core.getPlayInfo() == null) {
            return;
        }

        // An empty vid cannot be resolved, so the request is not sent.
        if (TextUtils.isEmpty(core.getPlayInfo().getVid())) {
            LogUtils.error("Cid2UrlPlayCommond: cid为空");
            return;
        }

        GetUrlPlayRequestHelper.requestPlayUrl(core.getContext(), core.getPlayInfo().getVid(), PPIUtils.getPpi(core.getContext()), core.getPlayInfo().getFormatType(), new GetUrlPlayRequestHelper.Callback() {
            @Override
            public void onUrlReady(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27405, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty URL is dropped without a log or a follow-up command.
                if (!TextUtils.isEmpty(url)) {
                    LogUtils.error("Cid2UrlPlayCommond: play接口获取url成功");
                    LogUtils.debug("Cid2UrlPlayCommond url:" + url);
                    // Play info is checked again here because it is read when the callback runs,
                    // not when the request was sent.
                    if (core.getPlayInfo() != null) {
                        core.getPlayInfo().setUrl(url);
                    }
                    // `UrlPlayCommand` reads the URL from the play info set just above.
                    submitCommand(new UrlPlayCommand(core));
                }
            }

            @Override
            public void onUrlError(String error) {
                LogUtils.error("Cid2UrlPlayCommond: play接口获取url失败: " + error);

            }
        });
    }
}
