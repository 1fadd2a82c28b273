/*
 * Preloads play info for a comma-separated list of cids and skips cids already marked as loaded.
 * The caller stores a request with setRequestParams, can ask hasPendingPreload, then calls
 * preloadCids. That method filters out loaded cids, sends one asynchronous getVodInfo request for
 * the rest and records a fresh requestUuid. OnVodInfoCallback holds that uuid and the helper, and
 * drops the answer if a newer request replaced the uuid or the stored cids were cleared. A usable
 * answer is turned into CidInfo entries for the stored definition, after which clearRequestState
 * resets the shared request fields.
 */
package com.mivaro.oneplayer.mediastation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PlayReuqetsHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Callback {
        void onCidInfoReady(List<CidInfo> cidInfos);
    }

    /**
     * Holds the comma-separated cid list. Null or empty means nothing is pending, and the callback
     * then treats its answer as cancelled.
     */
    private String cids;
    private Context context;
    private String sourceId;
    private int definition;

    /**
     * Identifies the latest preload request, so OnVodInfoCallback can discard answers that belong
     * to older requests.
     */
    private String requestUuid;
    /**
     * Holds cids that are already loaded; filterNewCids skips them and markCidLoaded adds to the
     * set. Duplicates collapse because it is a set.
     */
    private Set<String> loadedCids = new HashSet<>();

    /**
     * Copies the given cids into this helper's own set. A null or empty list leaves the set empty.
     */
    public PlayReuqetsHelper(List<String> loadedCids) {
        if (loadedCids != null && loadedCids.size() > 0) {
            this.loadedCids.addAll(loadedCids);
        }
    }

    /**
     * Must be called before preloadCids, which reads all four fields. Context and sourceId go into
     * the play-link item, and definition selects the episode in the response.
     */
    public void setRequestParams(String cids, Context context, String sourceId, int definition) {
        this.cids = cids;
        this.context = context;
        this.sourceId = sourceId;
        this.definition = definition;
    }

    public boolean hasPendingPreload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27897, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean noEmpty = !TextUtils.isEmpty(cids);
        LogUtils.debug("mediastation 是否有cid预加载请求：" + noEmpty);
        return noEmpty;
    }

    public void preloadCids(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 27898, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        final String filteredCids = filterNewCids(cids);
        // If every cid is already loaded, no request is made, but the caller is still answered,
        // with null.
        if (TextUtils.isEmpty(filteredCids)) {
            LogUtils.error("mediastation cid预加载，过滤之后没有要预加载的cid");
            callback.onCidInfoReady(null);
            return;
        }

        BuildPlayLinkItem.BuildPlayLinkBuilder buildPlayLinkBuilder = new BuildPlayLinkItem.BuildPlayLinkBuilder();
        // All new cids travel in one request as a single comma-joined string.
        buildPlayLinkBuilder.setCid(filteredCids);
        // Ft
        buildPlayLinkBuilder.setAllowFt(SettingConfig.PlayInfo.getAllowFt(context));
        // Ppi
        buildPlayLinkBuilder.setPpi(sourceId);
        // Vvid
        buildPlayLinkBuilder.setVvid(UUID.randomUUID().toString().toLowerCase());
        buildPlayLinkBuilder.setContext(context);

        // Set before the request starts, so a late answer to any earlier request no longer
        // matches.
        requestUuid = UUID.randomUUID().toString();

        final BuildPlayLinkItem playLinkItem = buildPlayLinkBuilder.build();
        LogUtils.error("mediastation 开始请求play接口，参数#  cid:" + playLinkItem.cid + ",alowFt:" + playLinkItem.allowFt + ",ppi:" + playLinkItem.ppi + ",vvid:" + playLinkItem.vvid);
        // The callback keeps this helper so it can read requestUuid, cids and definition when the
        // answer arrives.
        StreamSdkManager.getInstance().getVodInfo(playLinkItem, new OnVodInfoCallback(requestUuid, callback, this));
    }

    /**
     * Later preloads skip this cid, and marking the same cid again has no effect.
     */
    public void markCidLoaded(String cid) {
        if (PatchProxy.proxy(new Object[]{cid}, this, changeQuickRedirect, false, 27899, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadedCids != null) {
            loadedCids.add(cid);
        }
    }

    private String filterNewCids(String cids) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cids}, this, changeQuickRedirect, false, 27902, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With cids "a,b,c" and loadedCids {b}, the result is "a,c". If every cid is already
        // loaded, the result is the empty string.
        String[] cidsSplits = cids.split(",");
        StringBuilder idBuilder = new StringBuilder();
        for (String cid : cidsSplits) {
            String msg = "mediastation 添加cid下载任务：" + cid;
            if (loadedCids.contains(cid)) {
                msg += "(已存在)";
            } else {
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                }
                idBuilder.append(cid);
            }
            LogUtils.debug(msg);
        }
        return idBuilder.toString();
    }

    /**
     * After this reset, hasPendingPreload returns false, and a null requestUuid no longer matches
     * the uuid of any callback.
     */
    private void clearRequestState() {
        cids = null;
        context = null;
        sourceId = null;
        definition = 0;
        requestUuid = null;
    }

    public static class OnVodInfoCallback implements StreamSdkManager.IOnVodInfoCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Callback callback;
        private String uuid;
        private final PlayReuqetsHelper helper;

        public OnVodInfoCallback(String uuid, Callback callback, PlayReuqetsHelper helper) {
            this.uuid = uuid;
            this.callback = callback;
            this.helper = helper;
        }

        @Override
        public void onError(ErrMsg errMsg) {
            if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 27904, new Class[]{ErrMsg.class}, Void.TYPE).isSupported) {
                return;
            }
            // The error is only logged. The caller is not notified, and the stored request remains
            // in place.
            LogUtils.error("mediastation play接口请求失败：" + errMsg);
        }

        @Override
        public void onVodInfo(ArrayList<VodInfoBean> vodInfoBeans) {
            if (PatchProxy.proxy(new Object[]{vodInfoBeans}, this, changeQuickRedirect, false, 27905, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            if (helper == null || callback == null) return;
            // uuid判断是否过期
            if (!TextUtils.equals(helper.requestUuid, uuid)) {
                LogUtils.error("mediastation OnVodInfoCallback uuid不相同");
                return;
            }
            // Cleared cids mean the request was reset in the meantime, so the answer is dropped.
            if (TextUtils.isEmpty(helper.cids)) {
                LogUtils.error("mediastation OnVodInfoCallback 取消cid预加载play请求：");
                return;
            }

            if (vodInfoBeans != null && vodInfoBeans.size() > 0) {
                List<CidInfo> vodBeanList = new ArrayList<>();
                for (VodInfoBean vodBean : vodInfoBeans) {
                    // Every non-null bean is used here, with no title check, and a bean without a
                    // matching episode adds nothing.
                    if (vodBean == null) continue;

                    VodInfoBean.ListBean listBean = VodInfoBean.findEpisode(vodBean.getEpisodes(), helper.definition);
                    if (listBean != null) {
                        // The bean's title serves as the cid, and the episode's number text is
                        // parsed to an int.
                        CidInfo cidInfo = CidInfo.create(vodBean.getTitle(), listBean.getUrl(), ParseUtil.parseInt(listBean.getNumber()), listBean.getPosition());
                        vodBeanList.add(cidInfo);
                    }
                }
                // The callback fires only when at least one entry was built, but the request state
                // is cleared either way.
                if (vodBeanList.size() > 0) {
                    callback.onCidInfoReady(vodBeanList);
                }
                helper.clearRequestState();
            } else {
                // An empty answer leaves the request state untouched.
                LogUtils.error("mediastation OnVodInfoCallback play接口获取的视频信息列表为空");
            }
        }
    }
}
