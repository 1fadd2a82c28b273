/*
 * Static helpers that drive playback requests to the `StreamSdkManager` singleton and route the
 * results back into a `ControlCore`. Each request is built from the core's `PlayInfo` and the user
 * model into a `BuildPlayLinkItem`. Its listeners write the returned play URL, serial number,
 * format type and extra info back into `PlayInfo`, then fan events out to the core's
 * `IPlayerCallBack` list. The box-info stage must come first: `notifyPlayInfo` stores the
 * `BoxPlayInfo` on the core and sets the extra info, which the play-URL handlers later reuse. A
 * stored serial number marks an open stream until `closeLastStream2` closes it and resets it to
 * -1. The class also sets up pre, mid, end and pause ads, picks start positions, reports play
 * statistics and converts `BoxPlayInfo` into `MipStreamData`.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.SourceType;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BitStream;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.download.OPDownloadManager;
import com.mivaro.oneplayer.commonutils.download.OnDownloadListener;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseBitStreamItem;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipBitStreamData;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;
import com.mivaro.oneplayer.control.bridge.model.UserModel;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.EndAdControlImpl;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IEndAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IExOutInfoProvider;
import com.mivaro.oneplayer.control.control.own.ad.IMidAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.ad.MiddleAdControlImpl;
import com.mivaro.oneplayer.control.control.own.ad.PreAdControlImpl;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.sastatistic.SaStatisticHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayHelper {

    public static int sCounter = 0;

    /**
     * 开始调用外部进行播放
     * @param core
     * @param boxPlayConsumer 接收BoxPlayInfo
     * @param urlConsumer 接收播放串和序列号
     */
    public static void startPlay(final ControlCore core,
                                 final Consumer<BoxPlayInfo> boxPlayConsumer,
                                 final Function<String,Long> urlConsumer){
        // Callbacks hear `onRequestPlayInfoStart` synchronously on the caller's thread, before any
        // request goes out.
        notifyRequestPlayInfoStart(core);
        long currentTime = System.currentTimeMillis();
        // The same timestamp is stored as the ad play time and passed to `openStreaming`, so both
        // record one instant. This line also dereferences `PlayInfo`, so the builder's
        // null-`PlayInfo` case cannot reach `openStreaming` from here.
        core.getPlayInfo().setAdPlayTime(currentTime);
        StreamSdkManager.getInstance().openStreaming(buildStartPlayLink(core,boxPlayConsumer,urlConsumer), currentTime);
    }

    private static BuildPlayLinkItem buildStartPlayLink(final ControlCore core,
                                                        final Consumer<BoxPlayInfo> boxPlayConsumer,
                                                        final Function<String,Long> urlConsumer) {
        // `createLinkBuilder` yields null when the core or its `PlayInfo` is null; the link is
        // then null too.
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createLinkBuilder("起播",core);
        if (builder == null){
            return null;
        }
        // Box-play stage. `onBoxPlayResponse` carries the media info that gets stored on the core,
        // and `onBoxPlaySuccess` hands the info to the caller's consumer and then tells callbacks.
        builder.setOnPlayUpdateListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String protocol, ErrMsg errMsg, long serverTime) {
                LogUtils.error("control onError() old play信息获取出错:" + errMsg);
                notifyError(errMsg, core);
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long serverTime) {
                LogUtils.error("control onBoxPlaySuccess() old play信息返回成功");
                boxPlayConsumer.accept(boxPlayInfo);
                notifyBoxplaySuccess(core);
            }

            @Override
            public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long serverTime) {
                LogUtils.error("control onBoxPlayResponse() old play媒资信息返回成功");
                // The live flag is set before the null return, so `PlayInfo` reflects the response
                // whenever one arrives.
                if (boxPlayInfo != null && core.getPlayInfo() != null) {
                    core.getPlayInfo().setLive(boxPlayInfo.isLiveStream());
                }

                if (boxPlayInfo == null){
                    return;
                }

                // Order matters: the watermark and episode layer are set up first, then
                // `notifyPlayInfo` writes the box info into the core and rewrites the extra info
                // for the current format type.
                downloadWatermark(boxPlayInfo, core);
                ViewHelper.addEpisodeNumberLayer(core, boxPlayInfo);
                notifyPlayInfo(boxPlayInfo, core);
            }

            @Override
            public void onRequestFinished(long t1, long t2) {
                LogUtils.error("control onRequestFinished() 统计old play接口调用耗时ok");
                // Only `PlayInfo` is null-checked; `getStatisticsStartPlay()` is assumed to be
                // non-null.
                if (core.getPlayInfo() != null) {
                    core.getPlayInfo().getStatisticsStartPlay().requestStartTime = t1;
                    core.getPlayInfo().getStatisticsStartPlay().requestEndTime = t2;
                }
            }
        });
        builder.setOnGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String protocol, ErrMsg msg) {
                LogUtils.error("control old play获取播放串出错: " + msg + ", isVideoPlaying: " + core.getPlayerManager().isPlaying());
                notifyError(msg, core);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                // An empty URL is dropped without error, so neither the consumer nor the callbacks
                // hear about this response.
                if (TextUtils.isEmpty(playUrl)) {
                    return;
                }

                LogUtils.error("control old play onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control old play onResponse():播放地址：" + playUrl);
                LogUtils.error("control old play onResponse():序列号：" + serialNumber);
                PlayInfo playInfo = core.getPlayInfo();
                // When the server returns another format type, `PlayInfo` adopts it and callbacks
                // get `onFtChanged` before the URL consumer runs.
                if (ft != playInfo.getFormatType()) {
                    LogUtils.error("control 码流切换了:" + ft);
                    playInfo.setFormatType(ft);
                    notifyFtChanged(ft, core);
                }

                // A URL starting with "rtmp" forces the extra info to "rtmp"; any other scheme
                // keeps the extra info that `notifyPlayInfo` set.
                String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : playInfo.getExtraInfo();
                playInfo.setExtraInfo(legalProtocol);
                core.getPlayInfo().setPlayStr2(playUrl);
                // This serial number is what `closeLastStream2` later uses to close the stream,
                // and what `requestStreamByVid` sends as text.
                core.getPlayInfo().setLastPosition(serialNumber);

                // The caller's consumer runs first; `onPlayerStrPrepared` then goes to callbacks
                // with the box info stored on the core.
                urlConsumer.apply(playUrl,serialNumber);
                playerStrPreparedNotifyIfNeed(core.getBoxPlayInfo(),playUrl,core);
            }
        });
        return builder.build();
    }

    /**
     * 切换码流
     * @param core
     * @param ft
     * @param vid
     * @param urlConsumer 接收媒资信息和播放串
     */
    public static void switchSeamStream(final ControlCore core,
                                        final int ft,
                                        final String vid,
                                        final Function<BoxPlayInfo,String> urlConsumer){
        long currentTime = System.currentTimeMillis();
        // As in `startPlay`, one timestamp is used both as the ad play time and as the request
        // time.
        core.getPlayInfo().setAdPlayTime(currentTime);
        StreamSdkManager.getInstance().getNextStreaming(buildSeamSwitchLink(core,ft,vid,urlConsumer), currentTime);
    }

    private static BuildPlayLinkItem buildSeamSwitchLink(final ControlCore core,
                                                         final int ft,
                                                         final String vid,
                                                        final Function<BoxPlayInfo,String> urlConsumer) {
        // Same null rule as `createLinkBuilder`: a missing core or `PlayInfo` gives a null link.
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createLinkBuilder("老play有缝切码流",core);
        if (builder == null){
            return null;
        }
        builder.setOnGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String protocol, ErrMsg msg) {
                LogUtils.error("control onError() old play 非无缝切码流获取播放串出错:" + msg);
                notifyError(msg,core);
                // Inside this `onError`, `ft` is the captured argument. It is written back after
                // callbacks are told. In the success handler below, the parameter `ft` shadows it.
                core.getPlayInfo().setFormatType(ft);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                LogUtils.error("control onGettingPlayUrlSuccess() old play 非无缝切码流获取播放串成功：" + playUrl);
                String legalProtocol =
                        playUrl.startsWith("rtmp") ? "rtmp" : core.getPlayInfo().getExtraInfo();
                core.getPlayInfo().setExtraInfo(legalProtocol);
                core.getPlayInfo().setPlayStr2(playUrl);
                core.getPlayInfo().setLastPosition(serialNumber);
                // The consumer receives the box info already stored on the core, not a new one,
                // because this path has no box-play stage.
                urlConsumer.apply(core.getBoxPlayInfo(),playUrl);
            }
        });
        return builder.build();
    }



    /**
     * 老play方式获取播放串
     */
    private static void requestPlayUrlByOldPlay(Context context, PlayInfo playInfo, IAppInfoProvider provider, IGettingPlayUrlCallback callback, BoxPlayInfo boxInfo) {

        // `playIndex` is fixed at 0 here, whereas core-based requests pass `core.getPlayIndex()`.
        long currentTime = System.currentTimeMillis();

        // A null provider gives a null user model; `createPlayLinkBuilder` then only logs it, and
        // no login, VIP or token fields are set.
        UserModel userModel = provider == null ? null : provider.getUserModel();
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createPlayLinkBuilder(context, playInfo, userModel, "DLNA模块切码流，老PLAY", 0);

        // This happens only when `playInfo` is null, and then the caller's callback is never
        // invoked.
        if (builder == null) {
            return;
        }
        builder.setOnGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {

            @Override
            public void onError(String protocol, ErrMsg msg) {
                if (callback != null) {
                    callback.onError(protocol, msg.getErrorCode());
                }
                LogUtils.error("control 获取播放串出错: " + msg);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                // An empty URL is reported as an error with protocol "0" and code 0, so the
                // callback always hears back on this path.
                if (TextUtils.isEmpty(playUrl)) {
                    if (callback != null) {
                        callback.onError("0", 0);
                    }
                    return;
                }

                LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control onResponse():播放地址：" + playUrl);
                LogUtils.error("control onResponse():序列号：" + serialNumber);

                if (ft != playInfo.getFormatType()) {
                    LogUtils.error("control 码流切换了:" + ft);
                    playInfo.setFormatType(ft);
                }
                String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : playInfo.getExtraInfo();
                playInfo.setExtraInfo(legalProtocol);
                playInfo.setPlayStr2(playUrl);
                playInfo.setLastPosition(serialNumber);
                if (callback != null) {
                    // `convertPlayInfo` returns null when `boxInfo` is null or conversion throws,
                    // so `onSuccess` can receive null data next to a valid URL.
                    callback.onSuccess(convertPlayInfo(boxInfo, playInfo), playUrl, null);
                }
            }
        });
        StreamSdkManager.getInstance().getNextStreaming(builder.build(), currentTime);
    }

    /**
     * 获取指定码流的播放串
     */
    public static void playWithUrl(Context context, PlayInfo playInfo,
                            IAppInfoProvider provider, IGettingPlayUrlCallback callback, BoxPlayInfo boxInfo) {
        // A null `PlayInfo` ends the call without notifying the callback.
        if (playInfo == null) {
            return;
        }
        //检验上层业务是否让播放
        if (provider != null && !provider.videoCanPlay()) {
            LogUtils.error("control 上层业务不让播放");
            return;
        }

        //是否走老play的逻辑
        if (!ConfigUtil.isUseNewPlay(context, null, playInfo.getVid(), playInfo.getSectionId())) {
            requestPlayUrlByOldPlay(context, playInfo, provider, callback, boxInfo);
            return;
        }

        // 请求播放串
        boolean isUserVip = provider != null && provider.getUserModel() != null && provider.getUserModel().vip;
        // The request uses `PlayInfo`'s current format type. Its last argument is `true`, where
        // `playStreamByIndex` passes `false`.
        StreamSdkManager.getInstance().getPlayUrl(context,
                playInfo.getFormatType(),
                new StreamSdkManager.AbsOnGettingPlayUrlListener() {
                    @Override
                    public void onError(String id, ErrMsg errMsg) {
                        if (callback != null) {
                            callback.onError(id, errMsg.getErrorCode());
                        }
                        LogUtils.error("control 获取播放串出错: " + errMsg);
                    }

                    @Override
                    public void onGettingPlayUrlSuccess(final String playUrl, final long serialNumber, int ft, final long serverTime, String errmsg) {
                        if (TextUtils.isEmpty(playUrl)) {
                            if (callback != null) {
                                callback.onError("0", 0);
                            }
                            return;
                        }

                        LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                        LogUtils.error("control onResponse():播放地址：" + playUrl);
                        LogUtils.error("control onResponse():序列号：" + serialNumber);

                        // Only `PlayInfo` is updated when the format type changes; no
                        // `onFtChanged` goes out, because there is no core whose callbacks could
                        // be told.
                        if (ft != playInfo.getFormatType()) {
                            LogUtils.error("control 码流切换了:" + ft);
                            playInfo.setFormatType(ft);
                        }
                        playInfo.setPlayStr2(playUrl);
                        playInfo.setLastPosition(serialNumber);
                        String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : playInfo.getExtraInfo();
                        playInfo.setExtraInfo(legalProtocol);
                        if (callback != null) {
                            callback.onSuccess(convertPlayInfo(boxInfo, playInfo), playUrl, errmsg);
                        }
                    }
                },
                playInfo.getVvid(),
                isUserVip,
                true);
    }

    /**
     * 开始请求播放串，并返回媒资信息，具体参见 {@link BoxPlayInfo}
     */
    public static void startPlayWithBoxInfo(final ControlCore core,final Consumer<BoxPlayInfo> consumer){
        // Callbacks hear of the request start before the link is built.
        notifyRequestPlayInfoStart(core);
        long currentTime = System.currentTimeMillis();
        core.getPlayInfo().setAdPlayTime(currentTime);
        // Timeout and retry count are resolved with a source value of 0, so a positive
        // `PlayerConfig` value wins and the local setting applies otherwise. For example, a stream
        // timeout of 0 in `PlayerConfig` falls through to `getPlayReqTimeout`.
        StreamSdkManager.getInstance().buildPlayLink(buildBoxPlayLink(core,consumer), currentTime, resolveLongSetting(core,0,core.getContext()), resolveIntSetting(core,0,core.getContext()));
    }

    /**
     * 有缝切码流
     *
     * @param ft
     * @param vid
     * @param callback
     */
    public static void sendSeamRequest(final ControlCore core,
                                       final int ft,
                                       final String vid,
                                       final Function<BoxPlayInfo, String> callback) {
        long currentTime = System.currentTimeMillis();
        core.getPlayInfo().setAdPlayTime(currentTime);
        // `buildSeamLink` picks a two-stage box-play flow or a direct URL flow depending on
        // `isBoxOrLive()`.
        StreamSdkManager.getInstance().handleStreamRequest(buildSeamLink(core,ft,vid,callback), currentTime);
    }

    public static void requestStreamByVid(String vid,final ControlCore core,final int ft,String boxPlayId){
        // The stored serial number goes over as text. After `closeLastStream2` has run, that is
        // "-1".
        StreamSdkManager.getInstance().changeFtSeamless(vid, buildNoSeamLink(core, ft, boxPlayId), String.valueOf(core.getPlayInfo().getLastPosition()));
    }

    private static BuildPlayLinkItem buildNoSeamLink(final ControlCore core, final int ft, final String boxPlayId) {
        // `createLinkBuilder` still adds the core's `PlayInfo` and user model to this request.
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createLinkBuilder("无缝切码流", core);
        if (builder == null) {
            return null;
        }
        builder.setOnGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String id, ErrMsg errMsg) {
                // `errMsg` may be null here. It is guarded only for logging; `notifyError` still
                // wraps it, even if null, in the list callbacks receive.
                if (errMsg != null) {
                    LogUtils.error("control onError() 无缝切码流失败：" + errMsg.toString());
                }
                // On failure, the format type and extra info are restored from the arguments the
                // caller captured, `ft` and `boxPlayId`.
                core.getPlayInfo().setFormatType(ft);
                core.getPlayInfo().setExtraInfo(boxPlayId);
                notifyError(errMsg, core);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                LogUtils.error("control onGettingPlayUrlSuccess() 无缝切码率成功");
                // Success only reports `PlayInfo`'s current format type. The returned URL, serial
                // number and `ft` are not stored.
                notifyFtChanged(core.getPlayInfo().getFormatType(), core);
            }
        });

        return builder.build();
    }

    private static BuildPlayLinkItem buildSeamLink(final ControlCore core,
                                                  final int ft,
                                                  final String vid,
                                                  final Function<BoxPlayInfo, String> callback) {
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createLinkBuilder("有缝切码流",core);

        if (builder == null) {
            return null;
        }

        // Box or live playback goes through a box-play stage first and then fetches the URL by
        // index; other playback asks for the URL directly.
        if (core.isBoxOrLive()) {
            builder.setOnPlayUpdateListener(new StreamSdkManager.IOnPlayUpdateListener() {
                @Override
                public void onError(String protocol, ErrMsg errMsg, long serverTime) {
                    LogUtils.error("control onError() 非无缝切码流 boxplay  stream出错:" + errMsg);
                    // The failed switch restores `ft` and puts the `vid` argument into the extra
                    // info. Callbacks then hear `onFtChangedFail`, followed by the error.
                    core.getPlayInfo().setFormatType(ft);
                    core.getPlayInfo().setExtraInfo(vid);
                    notifyFtChangedFail(core);
                    notifyError(errMsg, core);
                }

                @Override
                public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long serverTime) {
                    LogUtils.error("control onBoxPlaySuccess() 非无缝切码流成功返回play信息，下一步获取播放串。。。");

                    ControlCore controlCore = core;
                    // The URL is requested with `PlayInfo`'s format type at this moment.
                    // `playStreamByIndex` updates it again if the server returns a different one.
                    playStreamByIndex(controlCore, controlCore.getPlayInfo().getFormatType(), new Function<String, Long>() {
                        @Override
                        public void apply(String urlStr, Long position) {
                            LogUtils.error("control apply() 非无缝切码流播放串获取成功");
                            core.getPlayInfo().setPlayStr2(urlStr);
                            core.getPlayInfo().setLastPosition(position.longValue());
                            // The caller gets the box info from this response, not the one stored
                            // on the core.
                            callback.apply(boxPlayInfo,urlStr);
                        }
                    });
                    // `onBoxplaySuccess` fires as soon as the URL request has been sent, before
                    // the URL has arrived.
                    notifyBoxplaySuccess(core);
                }

                @Override
                public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long serverTime) {
                    // Unlike the start-play paths, this response skips the live flag, the
                    // watermark and the episode layer; it only stores and announces the box info.
                    if (boxPlayInfo != null) {
                        LogUtils.error("control onBoxPlaySuccess() 直播非无缝切码流更新play信息成功");
                        notifyPlayInfo(boxPlayInfo, core);
                    }
                }

                @Override
                public void onRequestFinished(long t1, long t2) {
                    LogUtils.error("control onRequestFinished() 统计play接口调用耗时ok");
                    if (core.getPlayInfo() != null) {
                        core.getPlayInfo().getStatisticsStartPlay().requestStartTime = t1;
                        core.getPlayInfo().getStatisticsStartPlay().requestEndTime = t2;
                    }
                }
            });
        } else {
            builder.setOnGettingPlayUrlListener(new StreamSdkManager.IOnGettingPlayUrlListener() {
                @Override
                public void onError(String id, ErrMsg errMsg) {
                    LogUtils.error("control onError() boxplay 非无缝切码流获取播放串出错:" + errMsg);
                    // In this branch, callbacks are told about the failure before the format type
                    // is restored from `ft`; the box branch restores it first.
                    notifyFtChangedFail(core);
                    notifyError(errMsg, core);
                    core.getPlayInfo().setFormatType(ft);
                }

                @Override
                public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                    LogUtils.error("control onGettingPlayUrlSuccess() 非无缝切码流获取播放串成功：" + playUrl);
                    core.getPlayInfo().setPlayStr2(playUrl);
                    core.getPlayInfo().setLastPosition(serialNumber);
                    String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : core.getPlayInfo().getExtraInfo();
                    core.getPlayInfo().setExtraInfo(legalProtocol);
                    callback.apply(core.getBoxPlayInfo(), playUrl);
                    // The server time is kept in the start-play statistics only when that
                    // statistics object exists.
                    if (core.getPlayInfo().getStatisticsStartPlay() != null) {
                        core.getPlayInfo().getStatisticsStartPlay().serverTime = serverTime;
                    }
                }
            });
        }
        return builder.build();
    }

    private static BuildPlayLinkItem buildBoxPlayLink(final ControlCore core,final Consumer<BoxPlayInfo> callback) {
        // The weak reference is made from the argument itself, so this check only catches a null
        // core. The listeners below then look the core up through `ref` and stop once it has been
        // collected.
        final WeakReference<ControlCore> ref = new WeakReference<ControlCore>(core);
        if (ref.get() == null){
            return null;
        }
        BuildPlayLinkItem.BuildPlayLinkBuilder builder = createLinkBuilder("起播",core);
        if (builder == null){
            return null;
        }
        builder.setOnPlayUpdateListener(new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String protocol, ErrMsg errMsg, long serverTime) {
                LogUtils.error("control onError() boxplay play信息获取出错:" + errMsg);
                ControlCore c = ref.get();
                if (c == null){
                    return;
                }
                // Error code 91024 while the player is running stops the player before the error
                // goes out.
                if (errMsg.getErrorCode() == 91024 && c.getPlayerManager() != null && c.getPlayerManager().isPlaying()){//DRM视频获取失败时停止播放
                    c.getPlayerManager().stop();
                }
                notifyError(errMsg, c);
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long serverTime) {
                LogUtils.error("control onBoxPlaySuccess() play信息返回成功,继续后续操作");
                // The consumer is called before the reference check, so it gets the box info even
                // after the core is gone.
                callback.accept(boxPlayInfo);
                ControlCore c = ref.get();
                if (c == null){
                    return;
                }
                notifyBoxplaySuccess(c);
            }

            @Override
            public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long serverTime) {
                LogUtils.error("control onBoxPlayResponse() 媒资信息返回成功：" + boxPlayInfo);
                ControlCore c = ref.get();
                if (c == null) {
                    return;
                }
                // The live flag is set before the null return, as on the start-play path.
                if (boxPlayInfo != null && c.getPlayInfo() != null) {
                    c.getPlayInfo().setLive(boxPlayInfo.isLiveStream());
                }

                if (boxPlayInfo == null){
                    return;
                }

                downloadWatermark(boxPlayInfo, c);
                ViewHelper.addEpisodeNumberLayer(c, boxPlayInfo);
                notifyPlayInfo(boxPlayInfo, c);
            }

            @Override
            public void onRequestFinished(long t1, long t2) {
                LogUtils.error("control onRequestFinished() 统计play接口调用耗时ok");
                if (core.getPlayInfo() != null) {
                    core.getPlayInfo().getStatisticsStartPlay().requestStartTime = t1;
                    core.getPlayInfo().getStatisticsStartPlay().requestEndTime = t2;
                }
            }
        });
        return builder.build();
    }

    /**
     * The play index and user model come from the core; a missing app-info provider simply gives a
     * null user model.
     */
    private static BuildPlayLinkItem.BuildPlayLinkBuilder createLinkBuilder(String buildType,ControlCore core){
        if (core == null){
            return null;
        }
        UserModel userModel = core.getAppInfoProvider() == null ? null : core.getAppInfoProvider().getUserModel();
        return createPlayLinkBuilder(core.getContext(),core.getPlayInfo(), userModel, buildType, core.getPlayIndex());
    }

    /**
     * 创建BuildPlayLinkBuilder
     * @param context
     * @param info 播放信息实体
     * @param userModel 用户信息实体
     * @return
     */
    private static BuildPlayLinkItem.BuildPlayLinkBuilder createPlayLinkBuilder(Context context, PlayInfo info, UserModel userModel, String buildType, int playIndex) {
        // A null `PlayInfo` is the only case that yields no builder.
        if (info == null) {
            return null;
        }

        BuildPlayLinkItem.BuildPlayLinkBuilder builder = new BuildPlayLinkItem.BuildPlayLinkBuilder();
        builder.setContext(context);

        //区分sectionId、vid、sid的播放方式
        if (!TextUtils.isEmpty(info.getSectionId())) {
            builder.setSectionId(info.getSectionId());
        } else if (!TextUtils.isEmpty(info.getVid())) {
            builder.setVideoId(info.getVid());
        } else {
            builder.setVideoId(info.getSid());
        }

        builder.setSeekTime(info.getSeekTime());
        //来源
        builder.setViewFrom(info.getViewFrom());

        int ft = info.getFormatType();
        // A format type of -1 means none has been chosen, so the default bitstream from settings
        // is used.
        ft = ft != -1 ? ft : SettingConfig.PlayInfo.getDefaultBitstream(context);
        builder.setFt(ft);
        builder.setExtraInfo(info.getExtraInfo());
        builder.setAudioOnly(info.isAudioOnly());
        builder.setPlayType(info.getPlayType());


        if (userModel != null) {
            builder.setJumpType(userModel.jumpType);
            builder.setVip(userModel.vip);
            // Login is inferred from a non-empty user name, not from the token.
            builder.setLogin(!TextUtils.isEmpty(userModel.userName));
            builder.setToken(userModel.token);
            // The cast to `short` keeps only the low 16 bits, so a port of 70000 would become
            // 4464.
            builder.setPort((short)userModel.port);
            builder.setPpi(userModel.ppi);

        } else {
            LogUtils.error("control 用户动态信息userModel未传入");
        }
        builder.setVvid(info.getVvid());
        // These are the same two codes `closeLastStream2` picks from `isBoxOrLive()` when closing
        // the stream.
        builder.setLinkType(info.isLive() ? 101 : 100);

        builder.setUsePlayCache(SettingConfig.PlayInfo.isUsePlayCache(context));
        builder.setPlayMode(info.getPlayMode());
        builder.setPlayIndex(playIndex);
        builder.setRetryCount(info.getRetryCount());
        // Every built request is logged with its reason: the operation goes out at error level,
        // and the parameters at debug level.
        logRequestInfo(buildType, info, userModel);
        return builder;
    }



    /**
     * 旧有缝切清晰度
     *
     * @param controlCore
     * @param userSelectedFt 用户选择的清晰度
     * @param callback
     */
    public static void playStreamByIndex(final ControlCore controlCore,
                                         final int userSelectedFt,
                                         final Function<String, Long> callback) {
        // Null core or `PlayInfo` ends the call silently; the callback never runs.
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return;
        }

        // 检验上层业务是否让播放
        if (controlCore.getAppInfoProvider() != null && !controlCore.getAppInfoProvider().videoCanPlay()) {
            LogUtils.error("control 上层业务不让播放");
            return;
        }

        boolean isUserVip = controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null && controlCore.getAppInfoProvider().getUserModel().vip;
        // The URL is fetched for the format type the user selected. The server may still answer
        // with another one, which the success handler adopts.
        StreamSdkManager.getInstance().getPlayUrl(controlCore.getContext(),
                userSelectedFt, new StreamSdkManager.IOnGettingPlayUrlListener() {
                    @Override
                    public void onError(String id, ErrMsg errMsg) {
                        LogUtils.error("control 获取播放串出错: " + errMsg + ", isVideoPlaying: " + controlCore.getPlayerManager().isPlaying());
                        // As in `buildBoxPlayLink`, error 91024 stops a running player before the
                        // error is reported.
                        if (errMsg.getErrorCode() == 91024 && controlCore.getPlayerManager() != null && controlCore.getPlayerManager().isPlaying()) {
                            LogUtils.error("control DRM视频报错 停止播放");
                            controlCore.getPlayerManager().stop();
                        }
                        notifyError(errMsg, controlCore);
                    }

                    @Override
                    public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                        if (TextUtils.isEmpty(playUrl)) {
                            return;
                        }
                        LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                        LogUtils.error("control onResponse():播放地址：" + playUrl);
                        LogUtils.error("control onResponse():序列号：" + serialNumber);

                        PlayInfo playInfo = controlCore.getPlayInfo();
                        // A changed format type is stored and announced before the URL is stored
                        // and passed on.
                        if (ft != playInfo.getFormatType()) {
                            LogUtils.error("control 码流切换了:" + ft);
                            playInfo.setFormatType(ft);
                            notifyFtChanged(ft, controlCore);
                        }

                        controlCore.getPlayInfo().setPlayStr2(playUrl);
                        controlCore.getPlayInfo().setLastPosition(serialNumber);
                        String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : playInfo.getExtraInfo();
                        playInfo.setExtraInfo(legalProtocol);
                        // The server time is recorded for start-play statistics when that object
                        // exists.
                        if (controlCore.getPlayInfo().getStatisticsStartPlay() != null) {
                            controlCore.getPlayInfo().getStatisticsStartPlay().serverTime = serverTime;
                        }

                        // The caller's callback runs before `onPlayerStrPrepared`, matching the
                        // start-play path.
                        callback.apply(playUrl,serialNumber);
                        playerStrPreparedNotifyIfNeed(controlCore.getBoxPlayInfo(),playUrl,controlCore);
                    }
                }, controlCore.getPlayInfo().getVvid(), isUserVip, false);
    }

    // 下载水印
    private static void downloadWatermark(final BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        // Any one of three conditions skips the watermark: caching disabled in `PlayerConfig`,
        // watermark disabled in settings, or no logo URL.
        if (!controlCore.getPlayerConfig().isCacheEnabled()
                || !SettingConfig.PlayerInfo.isWatermarkEnabled(controlCore.getContext())
                || TextUtils.isEmpty(boxPlayInfo.getLogoUrl())) {
            LogUtils.error("control ppLogo() 不需要水印");
            // When skipping, the container's tag state is marked as showing no watermark, so it
            // does not keep an earlier one flagged as shown.
            if (controlCore.getContainer() != null && controlCore.getContainer().getTag() instanceof ViewHelper.ContainerInfo) {
                ViewHelper.ContainerInfo containerInfo = (ViewHelper.ContainerInfo) controlCore.getContainer().getTag();
                if (containerInfo != null) {
                    containerInfo.watermarkShown = false;
                }
            }
            return;
        }

        LogUtils.error("control 现在开始下载水印()");
        // The logo is saved under the fixed name "pplogo.png" in the logo directory.
        OPDownloadManager.Builder builder = new OPDownloadManager.Builder(controlCore.getContext(), boxPlayInfo.getLogoUrl(), "pplogo.png", DirectoryManager.logoDir);
        builder.setListener(new OnDownloadListener() {
            @Override
            public void onDownloadError(String downUrl, String reason, int errorCode) {
                LogUtils.error("control 下载水印失败： " + reason);
            }

            @Override
            public void onSuccess(String downUrl, String savedPath) {
                LogUtils.error("control 下载水印成功！");
                // Only a successful download adds the watermark; a failure is just logged, and the
                // watermark flag is left alone.
                ViewHelper.addWatermark(controlCore, savedPath, boxPlayInfo);
            }

            @Override
            public void onFinished(int successNum, int failedNum) {
                LogUtils.error("control 下载水onComplete  successNum： " + successNum);
            }

            @Override
            public void onProgress(String downUrl, long downSize, int percent) {
            }

            @Override
            public void onPreDownload(String downUrl, long fileSize, String savedPath) {
            }
        });
        builder.build().start();
    }

    // 通知用户清晰度切换失败
    private static void notifyFtChangedFail(final ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        final List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        // The callback list is read now but walked later on the main thread, so it reflects any
        // changes made in between.
        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (IPlayerCallBack callback : callbacks) {
                    if (callback != null) {
                        callback.onFtChangedFail();
                    }
                }
            }
        });
    }

    // 播放信息获取错误，通知用户
    private static void notifyError(final ErrMsg errMsg, final ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        final List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        controlCore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (IPlayerCallBack callback : callbacks) {
                    if (callback != null) {
                        // Each callback receives its own one-element list, so no callback can
                        // change what another receives.
                        ArrayList<ErrMsg> errMsgs = new ArrayList<>();
                        errMsgs.add(errMsg);
                        callback.onError(errMsgs);
                    }
                }
            }
        });
        // The settings start call runs after every error report, on the caller's thread, while the
        // error delivery is only posted.
        SettingConfig.start(controlCore.getContext());
    }

    // 通知用户清晰度切换
    private static void notifyFtChanged(final int ft, ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        final List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        // Unlike `notifyError` and `notifyFtChangedFail`, this runs synchronously on whatever
        // thread delivered the result.
        for (IPlayerCallBack callBack : callbacks) {
            if (callBack != null) {
                callBack.onFtChanged(ft);
            }
        }
    }

    // 通知播放实体信息请求开始
    private static void notifyRequestPlayInfoStart(ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        final List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        // Runs on the caller's thread, before the stream request is made.
        for (IPlayerCallBack callback : callbacks) {
            if (callback != null) {
                callback.onRequestPlayInfoStart();
            }
        }
    }

    // 通知播放信息已返回
    private static void notifyPlayInfo(final BoxPlayInfo boxInfo, ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        // When settings disallow rtmp, the given box info is changed in place before it is stored
        // or passed on.
        if (boxInfo != null && !SettingConfig.PlayInfo.isAllowRtmp(controlCore.getContext())) { // 过滤rtmp
            LogUtils.error("control 过滤rtmp");
            boxInfo.removeRtmpItems();
        }

        // The box info is stored even when it is null, which clears the core's previous value.
        controlCore.setBoxPlayInfo(boxInfo); // 回写到controlcore

        PlayInfo playInfo = controlCore.getPlayInfo();
        if (playInfo != null && boxInfo != null) {
            // The extra info becomes the box info's entry for the current format type; the URL
            // handlers later keep it unless the URL starts with "rtmp".
            String dynamicValue = boxInfo.getExtraInfo(playInfo.getFormatType());
            playInfo.setExtraInfo(dynamicValue);
            if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null) {
                playInfo.setUsername(controlCore.getAppInfoProvider().getUserModel().userName);
            }
        }

        List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        // Callbacks receive the core's `PlayInfo` after the extra info and user name have been
        // updated.
        for (IPlayerCallBack callback : callbacks) {
            if (callback != null) {
                callback.onPlayInfo(boxInfo, controlCore.getPlayInfo());
            }
        }
    }

    // 启播成功回调
    private static void notifyBoxplaySuccess(ControlCore controlCore) {
        if (controlCore == null) {
            return;
        }

        List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks == null) {
            return;
        }

        // Delivered synchronously on the thread that received the box-play success.
        for (IPlayerCallBack callback : callbacks) {
            if (callback != null) {
                callback.onBoxplaySuccess();
            }
        }
    }

    /**
     * 在请求到playUrlStr的地方回调
     *
     * @param boxPlayInfo
     * @param playUrlStr
     * @param controlCore
     */
    private static void playerStrPreparedNotifyIfNeed(final BoxPlayInfo boxPlayInfo,final String playUrlStr,final ControlCore controlCore){
        if (controlCore != null){
            List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
            if (callbacks != null){
                for (final IPlayerCallBack callback : callbacks){
                    if (callback != null){
                        // The statistics map defaults to an empty map. It is replaced by the
                        // provider's map when a provider exists, and that map is fetched again for
                        // each callback.
                        Map<String, String> staticVal = new HashMap<String, String>();
                        if (controlCore.getAppInfoProvider() != null) { // 增加统计参数
                            staticVal = controlCore.getAppInfoProvider().getSnsStatisticsMap();
                        }
                        // The serial number reported is -1 when the core has no `PlayInfo`.
                        callback.onPlayerStrPrepared(boxPlayInfo,staticVal,playUrlStr,controlCore.getPlayInfo() == null ? -1L : controlCore.getPlayInfo().getLastPosition());
                    }
                }
            }
        }
    }

    public static void handlePreAd2(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        // The flow is put into its pre-ad state before the ad parameters are built and the ad
        // starts.
        controlCore.getFlowManage().playPreAd();
        final AdParam adparam = buildAdParam("300001", boxPlayInfo, controlCore);

        if (controlCore.getPlayInfo().isAdPreload()) {
            LogUtils.error("control handlePreAd() 广告预加载");
            // The preload flag only marks the parameters; the ad is still started below.
            adparam.preload = true;
        }

        // The pre-ad control is created once and kept on the core; later calls reuse it. Its info
        // provider reports the ad as enabled unconditionally.
        IPreAdControl adControl = controlCore.getPreAdControl();
        if (adControl == null) {
            adControl = new PreAdControlImpl(controlCore, new IOutInfoProvider() {
                @Override
                public boolean isPlaying() {
                    return controlCore.getPlayerManager().isPlaying();
                }

                @Override
                public boolean isAdEnabled() {
                    return true;
                }
            });
            controlCore.setPreAdControl(adControl);
        }

        LogUtils.error("control handlePreAd() 启动前贴广告");
        adControl.startAd(adparam, new IAdControl.SimpleAdListener() {
            @Override
            public void onAdFinished() {
                LogUtils.error("control handlePreAd() onAdEnd");
                FlowManage f = controlCore.getFlowManage();
                f.playMainVideo();
                f.playMainVideo();

                // The main video starts only if the flow is neither destroyed nor stopped. The
                // local source is played here only if `onLastAdWillEnd` has not already got the
                // player truly started.
                if (!f.isDestroyed() && !f.isStopped() && controlCore.getPlayerManager() != null) {
                    if (!controlCore.getPlayerManager().isStartIndeed()) {
                        playLocalSource(controlCore);
                    }
                    controlCore.getPlayerManager().start();
                }
            }

            @Override
            public void onLastAdWillEnd() {
                LogUtils.error("control onLastAdWillEnd() 前贴广告快要结束了");
                // Starting the main source as the last ad nears its end lets the player prepare
                // before `onAdFinished` calls `start()`.
                playLocalSource(controlCore);
            }
        });
    }

    public static void handleEndAd2(BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        if (controlCore == null || controlCore.getPlayerManager() == null || boxPlayInfo == null) {
            return;
        }

        IAppInfoProvider appInfoProvider = controlCore.getAppInfoProvider();
        // Only an `AbsAppInfoProvider` can turn end ads off; any other provider type, or none,
        // lets them run.
        if (appInfoProvider instanceof AbsAppInfoProvider) {
            if (!((AbsAppInfoProvider) appInfoProvider).endAdEnable()) {
                return;
            }
        }

        final AdParam adparam = buildAdParam("300002", boxPlayInfo, controlCore);

        IEndAdControl endControl;
        // The `instanceof` test also catches a null control, so a missing one is created and
        // stored on the core.
        if (controlCore.getEndAdControl() instanceof IEndAdControl) {
            endControl = (IEndAdControl) controlCore.getEndAdControl();
        } else {
            endControl = new EndAdControlImpl(controlCore, createExOutInfoProvider(boxPlayInfo, controlCore));
            controlCore.setEndAdControl(endControl);
        }
        LogUtils.error("control handleEndAd() 启动后贴广告");
        endControl.startAd(adparam, new IAdControl.SimpleAdListener() {
            @Override
            public void onAdFinished() {
                FlowManage f = controlCore.getFlowManage();
                // The flow completes only if it is neither stopped nor destroyed; `PlayHelper$19`
                // completes without this check.
                if (!f.isStopped() && !f.isDestroyed()) {
                    controlCore.getFlowManage().complete();
                }
            }

            @Override
            public void onAdStart() {
                controlCore.getFlowManage().playEndAd();
            }

            @Override
            public void onLastAdWillEnd() {
                LogUtils.error("control onLastAdWillEnd() 后贴广告快要结束了");
            }
        });
    }

    private static IExOutInfoProvider createExOutInfoProvider(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        return new IExOutInfoProvider() {
            @Override
            public boolean isPlaying() {
                return controlCore != null
                        && controlCore.getPlayerManager() != null
                        && controlCore.getPlayerManager().isPlaying();
            }

            @Override
            public boolean isAdEnabled() {
                // The enable check reads `midAdEnable()` for every control built with this
                // provider, including the end-ad control.
                return controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().midAdEnable();
            }

            @Override
            public int getCurrentPosition() {
                return controlCore.getPlayerManager() != null ? controlCore.getPlayerManager().getCurrentPosition() : 0;
            }

            @Override
            public int getDuration() {
                return controlCore.getPlayerManager() != null ? controlCore.getPlayerManager().getDuration() : 0;
            }

            @Override
            public int getHeadTime() {
                // With title skipping on, the head time is the box info point of type 2; otherwise
                // it is the box info's own head time.
                boolean skipTitlesAndTrailers = controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().skipTitlesAndTrailers();
                if (skipTitlesAndTrailers) {
                    return getPointTime(controlCore, 2);
                } else {
                    return boxPlayInfo.getHeadTime();
                }
            }
        };
    }

    private static void playLocalSource(final ControlCore controlCore) {
        // The fetched play URL takes priority, played from the computed start position. Otherwise
        // a raw URL is played from the seek time. If both are empty, nothing plays.
        if (controlCore.getPlayerManager() != null && controlCore.getPlayInfo() != null
                && !TextUtils.isEmpty(controlCore.getPlayInfo().getPlayStr2())) {
            controlCore.getPlayerManager().play2(getPlayUrl(controlCore), computeStartPosition(controlCore));
        } else if (controlCore.getPlayerManager() != null && controlCore.getPlayInfo() != null
                && !TextUtils.isEmpty(controlCore.getPlayInfo().getUrl())) {
            controlCore.getPlayerManager().play2(controlCore.getPlayInfo().getUrl(), controlCore.getPlayInfo().getSeekTime());
        }
    }

    public static String getPlayUrl(final ControlCore controlCore) {
        String url = "";
        // Returns "" for a null core or `PlayInfo`; it can return null if the play URL was never
        // set.
        if (controlCore != null && controlCore.getPlayInfo() != null) {
            url = controlCore.getPlayInfo().getPlayStr2();
            if (!TextUtils.isEmpty(controlCore.getPlayInfo().getDownloadPath())) {
                // A download path overrides the play URL and, as a side effect, switches the
                // format type to the download's format.
                url = controlCore.getPlayInfo().getDownloadPath();
                controlCore.getPlayInfo().setFormatType(controlCore.getPlayInfo().getDownloadFormat());
            }
        }
        return url;
    }

    /**
     * 开始插播
     */
    public static void handleMiddleAd2(final BoxPlayInfo boxPlayInfo, final ControlCore controlCore) {
        if (controlCore == null || controlCore.getPlayerManager() == null || boxPlayInfo == null) {
            return;
        }

        // Live streams get no mid ad.
        if (boxPlayInfo.isLiveStream()) {
            return;
        }

        final AdParam adparam = buildAdParam("300008", boxPlayInfo, controlCore);

        // The mid-ad control is created once and reused from the core afterwards.
        IMidAdControl endControl = controlCore.getMidAdControl();
        if (endControl == null) {
            endControl = new MiddleAdControlImpl(controlCore, createExOutInfoProvider(boxPlayInfo, controlCore));
            controlCore.setMidAdControl(endControl);
        }
        LogUtils.error("control handleMiddleAd() 中插广告启动，会在一定时机播放");
        endControl.startAd(adparam, new IAdControl.SimpleAdListener() {
            @Override
            public void onAdFinished() {
                FlowManage f = controlCore.getFlowManage();
                // Resuming is skipped if the flow was stopped or destroyed while the ad ran.
                if (!f.isStopped() && !f.isDestroyed()) {
                    controlCore.getFlowManage().playMainVideo();
                    if (controlCore.getPlayerManager() != null) {
                        controlCore.getPlayerManager().resume();
                    }
                }
            }

            @Override
            public void onAdStart() {
                // The flow switches to its mid-ad state and the main player pauses for the ad.
                controlCore.getFlowManage().playMidAd();
                if (controlCore.getPlayerManager() != null) {
                    controlCore.getPlayerManager().pause();
                }
            }
        });
    }

    public static void handlePauseAd(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        if (controlCore == null || controlCore.getPlayerManager() == null) {
            return;
        }

        // Only the parameters are built and stored on the core; no ad control is started here.
        AdParam adParam = buildAdParam("300003", boxPlayInfo, controlCore);
        controlCore.setAdParam(adParam);
    }

    /**
     * 构建广告信息
     * @param adId 广告id：前贴"300001";暂停"300003";后贴"300002";中插"300008"
     * @param boxPlayInfo
     * @param controlCore
     * @return
     */
    private static AdParam buildAdParam(String adId, BoxPlayInfo boxPlayInfo,
                                        ControlCore controlCore) {
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return null;
        }

        PlayInfo playInfo = controlCore.getPlayInfo();
        if (playInfo == null) {
            return null;
        }
        BoxPlayInfo.DataBean.ProgramBean programBean = getProgramBean(boxPlayInfo);
        // Duration is 0 without a program or media. Box or live playback uses 30 × 60 = 1800;
        // everything else uses the program's total duration.
        long duration = programBean == null || programBean.getMedia() == null ? 0 : controlCore.isBoxOrLive() ? (long) (30 * 60) : programBean.getTotalDuration();

        // The program id becomes the cid as text; without a program, the cid is "".
        String cid = programBean == null ? "" : String.valueOf(programBean.getProgramId());
        String vvid = playInfo.getVvid();

        AdParam adparam = new AdParam(adId, vvid, "", cid, duration);

        // With a section id, the channel id is emptied and the section id is sent instead;
        // otherwise the vid is the channel id.
        if (!TextUtils.isEmpty(playInfo.getSectionId())) {
            adparam.sectionId = playInfo.getSectionId();
            adparam.setChid("");
        } else {
            adparam.setChid(playInfo.getVid());
        }

        adparam.setVideoTitle(programBean != null ? programBean.getTitle() : "");
        // The video type is "0" when there is no program bean.
        adparam.setVideoType(String.valueOf(programBean != null ? boxPlayInfo.getMediaType() : 0));
        adparam.sid = playInfo.getSid();

        adparam.saVid = SaStatisticHelper.getSaStatisticWrapper().getVid();
        if (controlCore.getPlayerConfig() != null) {
            adparam.tag = controlCore.getPlayerConfig().getTitle();
            adparam.adSource = controlCore.getPlayerConfig().getCoverUrl();
        }

        if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null) {
            adparam.userName = controlCore.getAppInfoProvider().getUserModel().userName;
            adparam.adPlatform = controlCore.getAppInfoProvider().getUserModel().adPlatform;
        }

        // Only this view-from value on a non-Wi-Fi network sets the ad style and a local file path
        // derived from the play URL.
        if ("9".equals(playInfo.getViewFrom()) && !NetworkUtils.isWifiNetwork(controlCore.getContext())) {
            adparam.adStyle = "105";
            adparam.filePath = getFilePath(playInfo.getUrl());
        }

        // The VIP flag is sent only for the mid ad id, as "1" or "0", and only when a user model
        // exists.
        if ("300008".equals(adId)) {
            if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().getUserModel() != null) {
                adparam.isVip = controlCore.getAppInfoProvider().getUserModel().vip ? "1" : "0";
            }
        }

        adparam.setLive(controlCore.isBoxOrLive() ? 1 : 0);
        LogUtils.error("control" + "广告id：" + adId + "\n" + "，广告参数：" + adparam);
        return adparam;
    }

    private static BoxPlayInfo.DataBean.ProgramBean getProgramBean(BoxPlayInfo boxPlayInfo) {
        if (boxPlayInfo == null || boxPlayInfo.getData() == null) {
            return null;
        }

        return boxPlayInfo.getData().getProgram();
    }

    public static long computeStartPosition(ControlCore controlCore) {
        long position = 0;
        // Priority: a stored stop position (anything but -1) wins. Non-box playback then uses a
        // non-zero seek time, and after that the title-skip point. Box or live playback without a
        // stop position starts at 0.
        if (controlCore.getStopPosition() != -1) {
            position = controlCore.getStopPosition();
        } else if (!controlCore.isBoxOrLive()) {
            if (controlCore.getPlayInfo() != null
                    && controlCore.getPlayInfo().getSeekTime() != 0) {
                position = controlCore.getPlayInfo().getSeekTime();
            } else if (controlCore.getAppInfoProvider() != null && controlCore.getAppInfoProvider().skipTitlesAndTrailers()
                    && controlCore.getBoxPlayInfo() != null) {
                // Point times are multiplied by 1000. For example, a point-type-1 time of 90 gives
                // a start of 90000; a time of 0 leaves the position at 0.
                int startTime = getPointTime(controlCore, 1) * 1000;
                if (startTime > 0) {
                    position = startTime;
                }
            }
        }
        int endTime = getPointTime(controlCore, 1) * 1000;
        // The skip-tail flag is set when the point-type-1 time is non-zero and the position does
        // not pass it. For example, 0 ≤ 90000 sets it, while a stop position of 120000 does not.
        if (endTime != 0 && position <= endTime && controlCore.getFlowManage() != null) {
            controlCore.getFlowManage().setSkipTail(true);
        }
        return position;
    }

    /**
     * Synchronized on the class, so point lookups from different threads run one at a time.
     */
    public synchronized static int getPointTime(ControlCore controlCore, int pointType) {
        if (controlCore == null || controlCore.getBoxPlayInfo() == null || controlCore.getBoxPlayInfo().getPoints() == null) {
            return 0;
        }

        for (BoxPlayInfo.DataBean.ProgramBean.MediaBean.PointBean pointBean : controlCore.getBoxPlayInfo().getPoints()) {
            // The first point of the requested type wins. Its time is cast to `int`, and 0 is
            // returned when no such point exists.
            if (pointBean.getPointType() == pointType) {
                return (int) pointBean.getPointTime();
            }
        }
        return 0;
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        try {
            if (filePath.startsWith("file:///")) {
                String[] array = filePath.split("/");
                return array[array.length - 1];
            }
        } catch (Exception ignore) {
        }

        return "";
    }

    public static String getFilePath(String path) {
        try {
            if (path.startsWith("file:///")) {
                return path.substring(7, path.length());
            }
        } catch (Exception e) {
            // A null path throws inside the `try` and ends here, so the method returns "".
            LogUtils.error(e + path);
        }

        return "";
    }

    public static void logRequestInfo(String reason, PlayInfo playInfo, UserModel userModel) {
        LogUtils.error("control " + "请求stream模块，操作： " + reason + "\n");
        if (playInfo != null) {
            LogUtils.debug("control " + "请求stream模块，playInfo参数： " + playInfo + "\n");
        }
        if (userModel != null) {
            LogUtils.debug("control " + "请求stream模块，userModel参数： " + userModel + "\n");
        }
    }

    /**
     * The statistics of a play go out through SNStatisticsManager with the play params the stats
     * helper collects: the play record, the heartbeat (DAC) and online records when the main video
     * starts, and the online record again when the play stops and the stop is to be told.
     */
    public static void reportPlay(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        // The box info only gates the report; the parameters themselves come from the core's stats
        // helper.
        SNStatsPlayParams params = getStatsPlayParams(boxPlayInfo, controlCore);
        if (params != null) {
            SNStatisticsManager.getInstance().setPlayParams(params);
        }
    }

    public static void reportDac(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        SNStatsPlayParams params = getStatsPlayParams(boxPlayInfo, controlCore);
        if (params != null) {
            SNStatisticsManager.getInstance().setHeartBeatEvent(params);
        }
    }

    public static void reportOnline(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        SNStatsPlayParams params = getStatsPlayParams(boxPlayInfo, controlCore);
        if (params != null) {
            SNStatisticsManager.getInstance().setPlayOnlineParams(params);
        }
    }

    public static void sendStopStats(ControlCore controlCore, boolean notifyStop) {
        if (notifyStop && controlCore != null) {
            // Nothing is reported unless `notifyStop` is true and there is a core.
            reportOnline(controlCore.getBoxPlayInfo(), controlCore);
        }
    }

    private static SNStatsPlayParams getStatsPlayParams(BoxPlayInfo boxPlayInfo, ControlCore controlCore) {
        // Any missing piece yields null, and each report method then skips the report.
        if (boxPlayInfo == null || controlCore == null || controlCore.getStatsHelper() == null) {
            return null;
        }
        return controlCore.getStatsHelper().getPlayParams();
    }

    /**
     * 关闭旧串
     * @param controlCore
     * @param isSleep
     */
    public static void closeLastStream2(ControlCore controlCore,boolean isSleep){
        if (controlCore == null
                || controlCore.getPlayInfo() == null || controlCore.getPlayInfo().getLastPosition() == -1) {
            return; // -1或者null不关流
        }
        // The build type uses the same two codes `createPlayLinkBuilder` sets as the link type.
        int buildType = controlCore.isBoxOrLive() ? 101 : 100;
        if (controlCore.getPlayInfo() != null) {
            String vid = controlCore.getPlayInfo().getVid();
            LogUtils.error("control closeLastStream() 关闭流，buildType：" + buildType + ",vid:" + vid + ",SerialNum:" + controlCore.getPlayInfo().getLastPosition());
            StreamSdkManager.getInstance().closeStreaming(buildType,vid,controlCore.getPlayInfo().getLastPosition(),isSleep);
            // Resetting the serial number to -1 turns a second call into a no-op, so the same
            // stream is not closed twice.
            controlCore.getPlayInfo().setLastPosition(-1L);
        }
    }

    public static SourceType getSourceType(ControlCore controlCore) {
        if (controlCore == null) {
            return SourceType.play;
        }
        // A source type set on `PlayInfo` wins over the platform check.
        if (controlCore.getPlayInfo() != null && controlCore.getPlayInfo().getSourceType() != null) {
            return controlCore.getPlayInfo().getSourceType();
        }
        if (controlCore.getPlayerConfig() == null) {
            return SourceType.play;
        }

        PlayerConfig config = controlCore.getPlayerConfig();
        // Only the platforms "other.sportsdk" and "detail.sportsdk" map to `sports_play`; any
        // other value, including null, maps to `play`.
        return !TextUtils.equals(config.getPlatform(), "other.sportsdk") && !TextUtils.equals(config.getPlatform(), "detail.sportsdk")
                ? SourceType.play : SourceType.sports_play;
    }


    /**
     * 将原始的BoxPlayInfo，转换为MipStreamData
     * @param boxPlayInfo
     * @param playInfo
     * @return
     */
    public static MipStreamData convertPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
        if (boxPlayInfo == null) {
            return null;
        }
        // Any exception during conversion is logged and yields null rather than a partly filled
        // object.
        try {
            MipStreamData mipStreamdDta = new MipStreamData();

            mipStreamdDta.setProgramId(String.valueOf(boxPlayInfo.getProgramId()));
            mipStreamdDta.setStreamType(boxPlayInfo.getResourceType());
            mipStreamdDta.setPlayUrl(boxPlayInfo.getPlayUrl());
            mipStreamdDta.setFileSize(boxPlayInfo.getFileSize());
            mipStreamdDta.setPaid(boxPlayInfo.isPaid());
            mipStreamdDta.setTrial(boxPlayInfo.isTrial());
            mipStreamdDta.setLogo(boxPlayInfo.getLogo());
            mipStreamdDta.setStartOffset(boxPlayInfo.getHeadTime());

            if (boxPlayInfo.getData() != null) {
                if (boxPlayInfo.getData().getProgram() != null) {//节目单信息
                    BoxPlayInfo.DataBean.ProgramBean programBean = boxPlayInfo.getData().getProgram();
                    mipStreamdDta.setVideoName(programBean.getName());
                    mipStreamdDta.setTitle(programBean.getTitle());
                    mipStreamdDta.setStartTime(programBean.getStartTime());
                    mipStreamdDta.setDuration(programBean.getTotalDuration());
                    mipStreamdDta.setExpireTime(programBean.getEndTime());
                    // The points and their count are copied only when the program has media with a
                    // point list.
                    if (programBean.getMedia() != null && programBean.getMedia().getPoints() != null) {
                        mipStreamdDta.setPoints(programBean.getMedia().getPoints());
                        mipStreamdDta.setPointCount(programBean.getMedia().getPoints().size());
                    }
                }
            }

            mipStreamdDta.setLive(boxPlayInfo.isLiveStream());

            ArrayList<BaseBitStreamItem> bitStreamDataList = new ArrayList<BaseBitStreamItem>();
            ArrayList<BitStream> bitStreamList = boxPlayInfo.getBitStreams();
            if (bitStreamList != null) {
                for (int i = 0; i < bitStreamList.size(); i++) {
                    BitStream org = bitStreamList.get(i);
                    MipBitStreamData bitStreamData = new MipBitStreamData();
                    bitStreamData.setUrl(org.url);
                    bitStreamData.setBitrate(org.bitrate);
                    bitStreamData.setWidth(org.width);
                    bitStreamData.setDefinition(org.itemName);
                    bitStreamData.setHeight(org.height);
                    bitStreamData.setEncrypted(org.drm);
                    bitStreamData.setFileSize(org.size);
                    bitStreamData.setFrameRate(org.frameRate);
                    bitStreamData.setCodec(org.codec);
                    bitStreamDataList.add(bitStreamData);
                    if (playInfo != null) {
                        // If several bitstreams share the current format type, the last one's
                        // bitrate and cdn host are kept.
                        if (org.code == playInfo.getFormatType()) {
                            mipStreamdDta.setBitrate(org.bitrate);
                            mipStreamdDta.setCdnUrl(org.cdnHost);
                            mipStreamdDta.setEncrypted(org.drm);
                        }
                    }
                }

                // Stream items are set only when the box info has a bitstream list; an empty list
                // gives empty items.
                mipStreamdDta.setStreamItems(bitStreamDataList);
            }
            return mipStreamdDta;
        } catch (Exception e) {
            LogUtils.error("convertPlayInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * 播放本地MP4拼接的播放串
     * @param controlCore
     * @param callback
     */
    public static void playLocalMp4(final ControlCore controlCore,final Function<String,Long> callback){
        if (controlCore == null || controlCore.getPlayInfo() == null) {
            return;
        }

        // The local files are named by the channel name and vvid; there is no box-play stage and
        // no empty-URL check.
        StreamSdkManager.getInstance().concatLocalMp4(controlCore.getPlayInfo().getChannelName(), controlCore.getPlayInfo().getVvid(), new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onError(String id, ErrMsg errMsg) {
                LogUtils.error("control 获取本地MP4拼接播放串出错: " + errMsg);
                notifyError(errMsg, controlCore);
            }

            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNumber, int ft, long serverTime) {
                LogUtils.error("control onGettingPlayUrlSuccess() 获取播放串成功。");
                LogUtils.error("control onResponse():播放地址：" + playUrl);
                LogUtils.error("control onResponse():序列号：" + serialNumber);
                controlCore.getPlayInfo().setPlayStr2(playUrl);
                controlCore.getPlayInfo().setLastPosition(serialNumber);
                // Storing the URL and serial number before the callback lets `closeLastStream2`
                // close this stream later.
                callback.apply(playUrl, serialNumber);
                playerStrPreparedNotifyIfNeed(controlCore.getBoxPlayInfo(),playUrl,controlCore);
            }
        });
    }

    // 优先取PlayerConfig中的配置，其次取传入值，最后取本地设置
    private static long resolveLongSetting(ControlCore controlCore,long srcVal,Context context){
        if (controlCore != null  && controlCore.getPlayerConfig() != null) {
            long followInterval = controlCore.getPlayerConfig().getStreamTimeout();
            // Only a positive config value counts; 0 or a negative value falls through.
            if (followInterval > 0) {
                return followInterval;
            }
        }
        if (srcVal > 0){
            return srcVal;
        }
        return SettingConfig.PlayInfo.getPlayReqTimeout(context);
    }

    private static int resolveIntSetting(ControlCore controlCore,int srcVal,Context context){
        if (controlCore != null  && controlCore.getPlayerConfig() != null) {
            int followInterval = controlCore.getPlayerConfig().getStreamRetryCount();
            // Same precedence as `resolveLongSetting`. For example, a config retry count of 0 with
            // a source value of 2 gives 2, and with a source value of 0 the local retry setting is
            // used.
            if (followInterval > 0){
                return followInterval;
            }
        }
        if (srcVal > 0){
            return srcVal;
        }
        return SettingConfig.PlayInfo.getPlayReqRetryTimes(context);
    }
}
