/*
 * Resolves one playable URL for a single cid at a requested definition. requestPlayUrl builds a
 * play-link item from the cid, the allowed-Ft setting, the source id as ppi and a fresh vvid. It
 * passes the item to the StreamSdkManager singleton together with a VodInfoCallback that keeps the
 * cid, the definition and the caller's Callback. The SDK answers later through that callback.
 * Unless the stored callback is null, each answer ends in one call of onUrlReady or onUrlError.
 */
package com.mivaro.oneplayer.mediastation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

public class GetUrlPlayRequestHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the outcome of requestPlayUrl. onUrlError gets the SDK's message when the request
     * fails, and an empty string whenever a response is rejected.
     */
    public interface Callback {
        void onUrlReady(String url);
        void onUrlError(String errorMsg);
    }

    public static void requestPlayUrl(Context context, String cid, String sourceId, int definition, Callback callback) {
        // When a Robust patch redirect supports this call, the patched code runs instead and the
        // rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{context, cid, sourceId, definition, callback}, null, changeQuickRedirect, true, 27892, new Class[]{Context.class, String.class, String.class, int.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        BuildPlayLinkItem.BuildPlayLinkBuilder buildPlayLinkBuilder = new BuildPlayLinkItem.BuildPlayLinkBuilder();
        buildPlayLinkBuilder.setCid(cid);
        buildPlayLinkBuilder.setAllowFt(SettingConfig.PlayInfo.getAllowFt(context));
        buildPlayLinkBuilder.setPpi(sourceId);
        // Each request gets a new random, lowercased vvid, and the same value is written to the
        // log below.
        buildPlayLinkBuilder.setVvid(UUID.randomUUID().toString().toLowerCase());
        buildPlayLinkBuilder.setContext(context);
        BuildPlayLinkItem playLinkItem = buildPlayLinkBuilder.build();
        LogUtils.debug("mediastation GetUrlPlayRequestHelper 开始请求play接口，参数#  cid:" + playLinkItem.cid + ",alowFt:" + playLinkItem.allowFt + ",ppi:" + playLinkItem.ppi + ",vvid:" + playLinkItem.vvid);
        // The call is asynchronous, and requestPlayUrl returns before any result arrives.
        // VodInfoCallback keeps the cid to check the response and the definition to pick an
        // episode from it.
        StreamSdkManager.getInstance().getVodInfo(playLinkItem, new VodInfoCallback(cid, definition, callback));
    }

    public static class VodInfoCallback implements StreamSdkManager.IOnVodInfoCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Callback callback;
        private String cid;
        private int definition;

        public VodInfoCallback(String cid, int definition, Callback callback) {
            this.cid = cid;
            this.definition = definition;
            this.callback = callback;
        }

        @Override
        public void onError(ErrMsg errMsg) {
            if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 27893, new Class[]{ErrMsg.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback play接口请求失败：" + errMsg);
            // Forwards the SDK's own error text, while every rejection in onVodInfo reports an
            // empty string.
            callback.onUrlError(errMsg.getErrorMessage());
        }

        @Override
        public void onVodInfo(ArrayList<VodInfoBean> vodInfoBeans) {
            if (PatchProxy.proxy(new Object[]{vodInfoBeans}, this, changeQuickRedirect, false, 27894, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback == null) {
                LogUtils.error("mediastation GetUrlPlayRequestHelper callback == null");
                return;
            }
            if (vodInfoBeans != null && vodInfoBeans.size() > 0) {
                // Only the first bean is inspected, and any further beans in the list are ignored.
                VodInfoBean vodInfoBean = vodInfoBeans.get(0);
                if (vodInfoBean != null && vodInfoBean.getEpisodes() != null) {
                    // 判断一下返回的cid跟源cid一致
                    if (!TextUtils.equals(cid, vodInfoBean.getTitle())) {
                        // A response whose title differs from the requested cid is rejected, so an
                        // answer meant for another cid never yields a URL.
                        LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback cid获取数据不匹配");
                        callback.onUrlError("");
                        return;
                    }
                    // 根据清晰度取相应的链接对象
                    VodInfoBean.ListBean listBean = VodInfoBean.findEpisodeWithUrl(vodInfoBean.getEpisodes(), definition, VodInfoBean.defaultIndex);
                    // A null result means no usable episode entry was found for the definition.
                    if (listBean != null) {
                        // The position is compared with the current epoch time in seconds, so it
                        // acts as the URL's expiry. With now = 1000 and position = 1200 the URL is
                        // delivered, while position = 1000 or 900 reports it as expired.
                        long now = System.currentTimeMillis() / 1000;
                        if (now < listBean.getPosition()) {
                            if (!TextUtils.isEmpty(listBean.getUrl())){
                                callback.onUrlReady(listBean.getUrl());
                            } else {
                                LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback url为空");
                                callback.onUrlError("");
                            }
                        } else {
                            LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback url已过期");
                            callback.onUrlError("");
                        }
                    } else {
                        callback.onUrlError("");
                    }
                } else {
                    LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback play接口获取数据错误");
                    callback.onUrlError("");
                }
            } else {
                LogUtils.error("mediastation GetUrlPlayRequestHelper VodInfoCallback play接口获取的视频信息列表为空");
                callback.onUrlError("");
            }
        }
    }
    
}
