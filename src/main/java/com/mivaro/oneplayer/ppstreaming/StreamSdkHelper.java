/*
 * Turns a boxplay response and a request string into play URLs, switches bit streams, and reports
 * stream state, DRM results and statistics through a single shared instance. requestForBoxPlay
 * stores the request string and starts the boxplay request. getPlayUrl, changeFt and
 * changeFtSeamless then parse boxPlayResponse and try the live pull URL, the audio play list and
 * the VOD URL in turn before asking the union SDK wrapper to build or switch the link. requestInfo
 * is rewritten in place by each bit stream switch, so every later call works from the last
 * switched values. Results and failures go to the caller's listener, not to return values.
 */
package com.mivaro.oneplayer.ppstreaming;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.mivaro.oneplayer.commonutils.control.model.BitStream;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.DRMStatisticsInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.model.PlayRequestInfo;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.ppstreaming.utils.UrlUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.unionsdk.UnionSdkHelper;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.IOnCustomEventListener;
import com.mivaro.oneplayer.utils.unionsdk.sdk.IOnStatisticsResponseListener;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionPrePlayInfo;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应只作为单例使用
 */
public class StreamSdkHelper {
    /**
     * Every method first hands its arguments to PatchProxy.proxy with this redirect; when the
     * result reports isSupported, the method returns straight away (with the proxied result where
     * it has one) and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, so getInstance needs no null check.
     */
    private static StreamSdkHelper instance = new StreamSdkHelper();

    /**
     * The same object is passed to UrlUtils.requestBoxPlay and returned by getPlayRequestInfo. Its
     * protocol is read in getPlayUrl and its peerId in getStatisticsMap.
     */
    private PlayRequestInfo playRequestInfo = new PlayRequestInfo();
    /**
     * This class only reads the field. It must hold the boxplay text before changeFt or
     * changeFtSeamless runs, or they report the boxplay failure.
     */
    public String boxPlayResponse; // 全局保存一份boxplay返回的接口信息
    public String playInfoXml; // 老流play接口返回的xml正文
    /**
     * Set by requestForBoxPlay, then overwritten with new ft, mt and optional requestProtocol
     * values by each bit stream switch. getPlayUrl builds its link from whatever value it holds at
     * that time.
     */
    private String requestInfo;
    public String lastPlayUrl;

    /**
     * Cached from UnionSdkHelper by changeFt, changeFtSeamless and getPlayUrl. reportPlayStatus
     * and closeStream use it when set and otherwise look the wrapper up again without storing it.
     */
    private UnionSdkWrapper unionSdkWrapper;

    private StreamSdkHelper() {
    }

    public static synchronized StreamSdkHelper getInstance() {
        return instance;
    }

    /**
     * Hands the config string to the streaming SDK and logs the SDK version, so the log shows
     * which version took the config.
     */
    void setStreamConfig(String requestInfo) {
        if (PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 28033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PPStreamingSDK.setConfig(requestInfo);
        LogUtils.error("ppStreaming: StreamingVersion : " + PPStreamingSDK.getStreamingVersion());
    }

    /**
     * Opens a stream directly on the streaming SDK; the SDK reports the result through the
     * callback, and the third argument is always null here.
     */
    void openStream(String requestInfo, PPStreamingSDK.Streaming_Callback callback) {
        if (PatchProxy.proxy(new Object[]{requestInfo, callback}, this, changeQuickRedirect, false, 28034, new Class[]{String.class, PPStreamingSDK.Streaming_Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        PPStreamingSDK.openStreaming(requestInfo, callback, null);
    }

    /**
     * Asks the streaming SDK for the stream that follows streamId; as with openStream, the third
     * argument is always null.
     */
    void getNextStream(long streamId, PPStreamingSDK.NextStreamingInfo requestInfo, PPStreamingSDK.Streaming_Callback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(streamId), requestInfo, callback}, this, changeQuickRedirect, false, 28035, new Class[]{Long.TYPE, PPStreamingSDK.NextStreamingInfo.class, PPStreamingSDK.Streaming_Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        PPStreamingSDK.getNextStreaming(streamId, requestInfo, callback, null);
    }

    /**
     * Starts the boxplay request for a new play. The response is not handled here but by the
     * callback and listener that UrlUtils.requestBoxPlay receives.
     */
    void requestForBoxPlay(String requestInfoStr, StreamSdkManager.IOnBoxPlayCallback callback, StreamSdkManager.IOnPlayUpdateListener listener,
                           String streamId, long futureTime, Context context, long duration, int ft, int playMode) {
        if (PatchProxy.proxy(new Object[]{requestInfoStr, callback, listener, streamId, new Long(futureTime), context, new Long(duration), new Integer(ft), new Integer(playMode)}, this, changeQuickRedirect, false, 28036, new Class[]{String.class, StreamSdkManager.IOnBoxPlayCallback.class, StreamSdkManager.IOnPlayUpdateListener.class, String.class, Long.TYPE, Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("ppStreaming: requestForBoxPlay Start");
        // Stored before the request goes out, so getPlayUrl and the ft switches that follow use
        // this string as their base.
        requestInfo = requestInfoStr;
        // The wrapper is looked up at call time and may be null here. This method does not check
        // it and leaves that case to UrlUtils.
        UrlUtils.requestBoxPlay(playRequestInfo, callback, listener, streamId, futureTime, context, duration, ft, UnionSdkHelper.getUnionSdkWrapper(), playMode);
    }

    /**
     * Switches the current play to item.ft. The listener gets either onGettingPlayUrlSuccess or
     * onError, and the method returns nothing.
     */
    void changeFt(final BuildPlayLinkItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 28037, new Class[]{BuildPlayLinkItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null saved response skips all work and reports the boxplay failure in the
        // final else branch.
        if (!TextUtils.isEmpty(boxPlayResponse)) {
            StreamingResult streamingResult = null;
            // Caches the wrapper in the field, so that reportPlayStatus and closeStream later use
            // the same instance.
            unionSdkWrapper = UnionSdkHelper.getUnionSdkWrapper();
            if (unionSdkWrapper == null) {
                item.listener.onError(item.playId, new ErrMsg(91026, 0, 1, "动态获取目标统一sdkmodule失败"));
                return;
            }
            // The response text is parsed again on each call rather than kept as a BoxPlayInfo.
            // The three handlers below are tried in a fixed order (live pull URL, audio play list,
            // VOD), and the first one that applies answers the listener.
            final BoxPlayInfo boxPlayInfo = BoxPlayParser.parse(boxPlayResponse);
            if (boxPlayInfo == null) {
                item.listener.onError(item.playId, new ErrMsg(91023, 0, 4, "请求boxPlay接口失败"));
                return;
            }
            // 判断是否为拉流方式的url
            if (handlePullUrl(item.ft, item.listener, item.playId, boxPlayInfo)) {
                // handlePullUrl has already told the listener about success or failure, so nothing
                // more runs.
                return;
            }
            // 判断是否为直播有效节目单url
            if (handlePlayUrlList(item.listener, item.playId, boxPlayInfo)) {
                return;
            }
            // 判断为点播正常码率或直播要切拼接时使用的
            if (handleWebId(item.ft, item.listener, item.playId, boxPlayInfo)) {
                // VOD content never reaches the error code check or the union SDK, because
                // handleWebId returns true for it even when its URL is empty.
                return;
            }
            // 错误的状态码判定
            int code = boxPlayInfo.getCode();
            // A nonzero code fails only when payMode is 0 or less. With a positive payMode the
            // switch goes ahead despite the code. The token text is passed as the error message.
            if (code != 0 && boxPlayInfo.getPayMode() <= 0) {
                item.listener.onError(item.playId, new ErrMsg(UrlUtils.mapCodeToErrorCode(code), 0, 4, boxPlayInfo.getToken()));
                return;
            }
            // name is inserted without quotes or escaping, so it must already be JSON text for
            // this resource string to parse.
            final String resourceStr = " {\"resource\":" + boxPlayInfo.name + "}";
            // DRM处理
            UrlUtils.setDrmListener(unionSdkWrapper, boxPlayInfo, item.listener, item.playId);
            // 切换码流
            requestInfo = UrlUtils.replaceQueryParam(requestInfo, "ft", String.valueOf(item.ft));
            // mt is the item URL for the requested ft. It goes into requestInfo and is also passed
            // again to changeFt as the extra "mt=" argument.
            final String mt = boxPlayInfo.getItemUrl(item.ft);
            requestInfo = UrlUtils.replaceQueryParam(requestInfo, "mt", mt);
            if (!TextUtils.isEmpty(item.requestProtocol)) {
                requestInfo = UrlUtils.replaceQueryParam(requestInfo, "requestProtocol", item.requestProtocol);
            }
            // The timing covers only the synchronous changeFt call. The resulting cost is handed
            // to the listener as the last argument of onGettingPlayUrlSuccess.
            long startChangeFtTimeStamp = System.currentTimeMillis();
            streamingResult = unionSdkWrapper.changeFt(item.context, requestInfo, resourceStr, -1, "mt=" + mt);
            long changeFtTimeCost = System.currentTimeMillis() - startChangeFtTimeStamp;
            LogUtils.error("ppStreaming: change ft with seam, requestInfoStr: " + requestInfo + "\nmt: " + mt + "\nresourceStr: " + resourceStr);
            // Clears any DRM statistics left from an earlier DRM stream, so reports for this
            // non-DRM stream do not carry stale license values.
            if (!streamingResult.isDrmVideo()) {
                DRMStatisticsInfo.instance.drmType = null;
                DRMStatisticsInfo.instance.licenseStatus = 0;
                DRMStatisticsInfo.instance.licenseError = 0;
                DRMStatisticsInfo.instance.licenseSuccess = 0;
            }

            // Success needs both a non-empty URL and error code 0. A URL with a nonzero code, or
            // no URL at all, is reported as a stitching failure with the mapped SDK code.
            final String playUrl = streamingResult.getUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                if (streamingResult.getErrCode() == 0 && !TextUtils.isEmpty(playUrl)) {
                    LogUtils.error("ppStreaming: change ft with seam , playLink: " + playUrl);
                    // 从播放地址中获取切换后的ft，获取不到时沿用请求的ft
                    int currentFt = UrlUtils.parseFtFromUrl(playUrl, boxPlayInfo);
                    // parseFtFromUrl returns -1 when the URL does not yield an ft; the requested
                    // ft is then used. For example, a request for ft 3 whose URL names ft 2
                    // reports 2, and a URL that names none reports 3.
                    if (currentFt == -1) {
                        currentFt = item.ft;
                    }
                    // The serial number parsed from the URL goes to the listener together with the
                    // ft and the time cost.
                    item.listener.onGettingPlayUrlSuccess(playUrl, UrlUtils.parseSerialNum(playUrl), currentFt, changeFtTimeCost);
                } else {
                    LogUtils.error("ppStreaming: change ft with seam failed, error code: " + streamingResult.getErrCode());
                    item.listener.onError(item.playId, new ErrMsg(UrlUtils.mapCodeToErrorCode(streamingResult.getErrCode()), 0, 1, "StreamSDK拼串失败"));
                }
            } else {
                item.listener.onError(item.playId, new ErrMsg(UrlUtils.mapCodeToErrorCode(streamingResult.getErrCode()), 0, 1, "StreamSDK拼串失败"));
            }
        } else {
            // Reached only when boxPlayResponse is empty or null.
            item.listener.onError(item.playId, new ErrMsg(91023, 0, 4, "请求boxPlay接口失败"));
        }
    }

    /**
     * Seamless variant of changeFt. It updates requestInfo in the same way but hands the result to
     * the union SDK's FtChangeCallBack instead of the listener. The listener hears only about the
     * early failures.
     */
    void changeFtSeamless(String streamId, BuildPlayLinkItem item, String programName, FtChangeCallBack callback) {
        if (PatchProxy.proxy(new Object[]{streamId, item, programName, callback}, this, changeQuickRedirect, false, 28038, new Class[]{String.class, BuildPlayLinkItem.class, String.class, FtChangeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // No pull URL, play list or VOD handling happens here, unlike changeFt. Any response with
        // a usable code goes straight to the union SDK.
        if (!TextUtils.isEmpty(boxPlayResponse)) {
            unionSdkWrapper = UnionSdkHelper.getUnionSdkWrapper();
            if (unionSdkWrapper == null) {
                item.listener.onError(item.playId, new ErrMsg(91026, 0, 1, "动态获取目标统一sdkmodule失败"));
                return;
            }
            final BoxPlayInfo boxPlayInfo = BoxPlayParser.parse(boxPlayResponse);
            if (boxPlayInfo == null) {
                item.listener.onError(item.playId, new ErrMsg(91023, 0, 4, "请求boxPlay接口失败"));
                return;
            }
            // 错误的状态码判定
            int code = boxPlayInfo.getCode();
            // Same rule as in changeFt: a nonzero code fails only with payMode 0 or less. Here,
            // however, the raw code is passed to ErrMsg without mapping.
            if (code != 0 && boxPlayInfo.getPayMode() <= 0) {
                item.listener.onError(item.playId, new ErrMsg(code, 0, 4, boxPlayInfo.getToken()));
                return;
            }
            // 切换码流
            String resourceStr = " {\"resource\":" + boxPlayInfo.name + "}";
            // Each call overwrites the ft and mt left in requestInfo by earlier switches, so a
            // later getPlayUrl builds from this ft.
            requestInfo = UrlUtils.replaceQueryParam(requestInfo, "ft", String.valueOf(item.ft));
            String mt = boxPlayInfo.getItemUrl(item.ft);
            requestInfo = UrlUtils.replaceQueryParam(requestInfo, "mt", mt);
            // Returns at once. The outcome of the switch arrives through callback, and the log
            // line after it runs before that outcome is known.
            unionSdkWrapper.changeFtSeamless(requestInfo, resourceStr, "mt=" + mt, programName, streamId, callback);
            LogUtils.error("ppStreaming: change ft seamless, requestInfoStr: " + requestInfo + "\nft: " + item.ft + "\nresourceStr: " + resourceStr);
        } else {
            item.listener.onError(item.playId, new ErrMsg(91023, 0, 4, "请求boxPlay接口失败"));
        }
    }

    /**
     * Resolves the first play URL for code (the wanted ft) from the saved boxplay response. The
     * listener always receives the answer.
     */
    void getPlayUrl(final Context context, int code, StreamSdkManager.IOnGettingPlayUrlListener listener, final String playId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(code), listener, playId}, this, changeQuickRedirect, false, 28039, new Class[]{Context.class, Integer.TYPE, StreamSdkManager.IOnGettingPlayUrlListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike changeFt, there is no empty check on boxPlayResponse here. An unusable response
        // shows up only as a null parse result.
        final BoxPlayInfo boxPlayInfo = BoxPlayParser.parse(boxPlayResponse);
        if (boxPlayInfo == null) {
            listener.onError(playId, new ErrMsg(91023, 0, 4, "boxPlay接口数据解析失败"));
            return;
        }
        // 判断是否为拉流方式的url
        if (handlePullUrl(code, listener, playId, boxPlayInfo)) {
            return;
        }
        // The audio-only case reports ft 0, so the nearest bit stream is chosen only after it has
        // been ruled out.
        if (handlePlayUrlList(listener, playId, boxPlayInfo)) {
            return;
        }
        // 选择最接近期望码流的可用码流
        final int actualBitStream = selectNearestBitStream(code, boxPlayInfo);

        // The VOD URL uses the adjusted bit stream rather than the raw code. For example, code 3
        // with enabled streams 1, 2 and 5 asks for VOD ft 2.
        if (handleWebId(actualBitStream, listener, playId, boxPlayInfo)) {
            return;
        }

        // The wrapper is fetched only after the three direct handlers, so a missing union SDK does
        // not block pull, play list or VOD playback.
        unionSdkWrapper = UnionSdkHelper.getUnionSdkWrapper();
        if (unionSdkWrapper == null) {
            listener.onError(playId, new ErrMsg(91026, 0, 1, "动态获取目标统一sdkmodule失败"));
            return;
        }

        // The link is built from the current requestInfo, which already holds any ft and mt
        // written by an earlier switch.
        UrlUtils.buildPlayLink(context, requestInfo, boxPlayInfo, unionSdkWrapper, listener, playId, actualBitStream, playRequestInfo.protocol);

    }


    /**
     * Forwards player state to the union SDK. The call is dropped when streamId is empty, pc is
     * null, or no wrapper can be found.
     */
    void reportPlayStatus(String streamId, PpboxPlayStatus pc) {
        if (PatchProxy.proxy(new Object[]{streamId, pc}, this, changeQuickRedirect, false, 28040, new Class[]{String.class, PpboxPlayStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(streamId) && pc != null) {
            // 为null的时候重新获取一次统一module
            if (unionSdkWrapper == null) {
                // The wrapper found here is not stored, so every call made before one of the
                // caching methods runs looks it up again.
                UnionSdkWrapper globalUnionSdk = UnionSdkHelper.getUnionSdkWrapper();
                if (globalUnionSdk != null) {
                    globalUnionSdk.setPlayerState(streamId, pc);
                }
            } else {
                unionSdkWrapper.setPlayerState(streamId, pc);
            }
        }
    }

    /**
     * Gathers per-stream timing and speed values as strings. Returns null when streamId is empty
     * or no wrapper is found; otherwise it returns a map that always holds downLoadSpeed.
     */
    Map<String, String> getStatisticsMap(final String streamId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 28041, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) return (Map) proxyResult.result;
        if (!TextUtils.isEmpty(streamId)) {
            Map<String, String> streamStatistics = new HashMap<>();
            UnionSdkWrapper globalUnionSdk = UnionSdkHelper.getUnionSdkWrapper();
            if (globalUnionSdk == null) {
                return null;
            }
            // p2pBeginTime and p2pEndTime are added only when the SDK has pre-play info for this
            // stream.
            UnionPrePlayInfo unionPrePlayInfo = globalUnionSdk.getUnionPrePlayInfo(streamId);
            if (unionPrePlayInfo != null) {
                streamStatistics.put("p2pBeginTime", String.valueOf(unionPrePlayInfo.p2pBeginTime));
                streamStatistics.put("p2pEndTime", String.valueOf(unionPrePlayInfo.p2pEndTime));
            }
            streamStatistics.put("downLoadSpeed", String.valueOf(globalUnionSdk.getDownLoadSpeed(streamId)));
            // The CDN timing query is keyed by the numeric peerId from playRequestInfo, not by
            // streamId.
            String cdn_result = globalUnionSdk.getPPBoxPeerStartTimeStatic(ParseUtil.parseInt(playRequestInfo.peerId));
            if (!TextUtils.isEmpty(cdn_result)) {
                try {
                    // Only the JSONObject constructor can throw here, because optString returns an
                    // empty string for missing keys. So either all four timing keys are added, or
                    // none are when the text is not a JSON object.
                    JSONObject json = new JSONObject(cdn_result);
                    String receive_connect_time_utc = json.optString("receive_connect_time_utc");
                    String request_cdn_time_utc = json.optString("request_cdn_time_utc");
                    String response_cdn_time_utc = json.optString("response_cdn_time_utc");
                    String send_data_time_uct = json.optString("send_data_time_utc");

                    streamStatistics.put("receive_connect_time_utc", receive_connect_time_utc);
                    streamStatistics.put("request_cdn_time_utc", request_cdn_time_utc);
                    streamStatistics.put("response_cdn_time_utc", response_cdn_time_utc);
                    streamStatistics.put("send_data_time_utc", send_data_time_uct);
                } catch (JSONException e) {
                    LogUtils.error("ppStreaming: parse PPBoxPeerStartTimeStatic error : " + e.getMessage());
                }
            }
            // A map built here may hold only downLoadSpeed when neither pre-play info nor CDN text
            // is available.
            return streamStatistics;
        } else {
            return null;
        }
    }

    /**
     * Returns the shared instance, not a copy, so any change made by the caller affects later
     * requests and statistics.
     */
    PlayRequestInfo getPlayRequestInfo() {
        return playRequestInfo;
    }


    /**
     * 根据当前的码流，选择码流解析接口中的码流列表中最靠近的码流
     *
     * @param ft 期望的码流
     * @return 返回实际可以用的比特流
     */
    private int selectNearestBitStream(int ft, BoxPlayInfo info) {
        // Returns ft itself when it matches an enabled stream, when info is null, or when the list
        // is null, empty or has no enabled stream.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(ft), info}, this, changeQuickRedirect, false, 28043, new Class[]{Integer.TYPE, BoxPlayInfo.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (Integer) proxyResult.result;
        if (info != null) {
            ArrayList<BitStream> bitStreams = info.getBitStreams();
            if (bitStreams != null && bitStreams.size() > 0) {
                // diff and foundCode start at -1, meaning that no candidate has been taken yet.
                int diff = -1;
                int foundCode = -1;
                for (BitStream stream : bitStreams) {
                    // Disabled streams never count, not even as an exact match.
                    if (!stream.enabled) {
                        continue;
                    }
                    // The first enabled exact match returns at once, whatever comes later in the
                    // list.
                    if (stream.code == ft) {
                        return ft;
                    } else {
                        int currentDiff = Math.abs(ft - stream.code);
                        // A stream further away than the best so far is skipped. An equal distance
                        // replaces the best only if its code is higher.
                        if (diff != -1) {
                            if (currentDiff > diff) {
                                continue;
                            } else {
                                // Tie example: with ft 3 and streams 2 then 4, stream 2 sets
                                // foundCode 2 and diff 1. Stream 4 also has diff 1 and a higher
                                // code, so the result is 4.
                                if (currentDiff < diff || foundCode < stream.code) {
                                    // 更小的差距,或者同样的差距都已高码流为准
                                    foundCode = stream.code;
                                }
                            }
                        } else {
                            foundCode = stream.code;
                        }
                        // Reached only when currentDiff is at most diff, so diff always holds the
                        // smallest distance seen. For example, with ft 3 and streams 1, 2 and 5,
                        // diff goes 2, then 1, stream 5 is skipped, and the result is 2.
                        diff = currentDiff;
                    }
                }
                if (foundCode != -1) {
                    return foundCode;
                }
            }
        }
        return ft;
    }

    /**
     * 处理DRM播放地址，并上报DRM统计信息
     *
     * @param info      解析到的boxplay信息
     * @param context   上下文
     * @param playUrl   解析到的源码流url
     * @param item      目标码流的ItemBean信息
     * @param vdId      上报统计用的vdid
     * @param programId 上报统计和回调错误用的plid
     * @param listener  获取播放地址的回调接口
     * @return 返回播放地址
     */
    String resolveDrmUrl(final BoxPlayInfo info, final Context context, String playUrl,
                         final BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean item,
                         final String vdId, final String programId, final StreamSdkManager.IOnGettingPlayUrlListener listener) {
        // Returns playUrl unchanged when item is null or not a DRM item. Returns the URL from
        // getRealPlayUrl for DRM items, and null when the DRM item has no union SDK to use.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, context, playUrl, item, vdId, programId, listener}, this, changeQuickRedirect, false, 28044, new Class[]{BoxPlayInfo.class, Context.class, String.class, BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean.class, String.class, String.class, StreamSdkManager.IOnGettingPlayUrlListener.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        if (item != null) {
            final int ft = item.getCode();
            // A non-DRM item takes the else branch, which clears DRM statistics left by an earlier
            // play.
            if (item.getQuality() == 1) { // 1代表为Drm播放Url
                UnionSdkWrapper globalUnionSdk = UnionSdkHelper.getUnionSdkWrapper();
                // Returning null here, not the source URL, stops playback of DRM content without
                // going through the DRM step.
                if (globalUnionSdk == null) {
                    LogUtils.error("ppStreaming: get getUnionSdkWrapper failed, end drm process");
                    return null;
                }
                // Captured as a final local so that the custom event listener below can report it
                // later.
                final String vodName = info.getPlayUrl();
                // Both listeners may be called after this method has returned. They write shared
                // statistics and may call listener.onError for programId well after the URL was
                // handed back.
                playUrl = globalUnionSdk.getRealPlayUrl(context, item.getTag(), playUrl, new IOnStatisticsResponseListener() {
                    @Override
                    public void onStatisticsResponse(String url, int status, int error) {
                        if (PatchProxy.proxy(new Object[]{url, new Integer(status), new Integer(error)}, this, changeQuickRedirect, false, 28050, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Overwrites the global DRM statistics with the latest license result, so
                        // the last response wins.
                        DRMStatisticsInfo.instance.drmType = url;
                        DRMStatisticsInfo.instance.licenseStatus = status;
                        DRMStatisticsInfo.instance.licenseError = error;
                        // Status 1 alone counts as success; every other status stores 0.
                        DRMStatisticsInfo.instance.licenseSuccess = status == 1 ? 1 : 0;
                        // This one error value also fails the play through the listener, in
                        // addition to being recorded. Other errors are only recorded.
                        if (error == -100626) {
                            listener.onError(programId, new ErrMsg(91029, 0, 1, "Drm解密失败,设备已root"));
                        }
                    }
                }, new IOnCustomEventListener() {
                    @Override
                    public void onStatisticsResponse(String drm_type, int drm_license_status, int drm_license_error, long drm_license_time_ms, String nemoId) {
                        if (PatchProxy.proxy(new Object[]{drm_type, new Integer(drm_license_status), new Integer(drm_license_error), new Long(drm_license_time_ms), nemoId}, this, changeQuickRedirect, false, 28051, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // ft and vdId are the values captured when resolveDrmUrl ran, not those of
                        // any later switch.
                        Map<String, String> customEventMap = new HashMap<>();
                        customEventMap.put("vdid", vdId);
                        customEventMap.put("ft", String.valueOf(ft));
                        customEventMap.put("vdnm", vodName);
                        customEventMap.put("drm", drm_type);
                        customEventMap.put("DrmLicense", String.valueOf(drm_license_status));
                        customEventMap.put("DrmError", String.valueOf(drm_license_error));
                        customEventMap.put("DrmLicenseTime", String.valueOf(drm_license_time_ms));
                        customEventMap.put("nemoid", nemoId);
                        customEventMap.put("plid", programId);
                        // Sent as a custom "DRM" event with an empty second argument.
                        SNStatisticsManager.getInstance().setCustomEvent("DRM", "", customEventMap);
                        LogUtils.error("ppStreaming: onDrmStatisticsResponse: " + customEventMap.toString());
                    }
                });
            } else { // 清空可能存在的drm信息
                // Reset with the same values that changeFt uses for non-DRM results.
                DRMStatisticsInfo.instance.drmType = null;
                DRMStatisticsInfo.instance.licenseStatus = 0;
                DRMStatisticsInfo.instance.licenseError = 0;
                DRMStatisticsInfo.instance.licenseSuccess = 0;
            }
        }
        return playUrl;
    }

    /**
     * Closes the stream on the union SDK and stops its DRM proxy. Nothing happens only when no
     * wrapper can be found at all.
     */
    void closeStream(long streamId) {
        if (PatchProxy.proxy(new Object[]{new Long(streamId)}, this, changeQuickRedirect, false, 28045, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // As in reportPlayStatus, a wrapper found only through the global lookup is not cached.
        if (unionSdkWrapper == null) {
            UnionSdkWrapper globalUnionSdk = UnionSdkHelper.getUnionSdkWrapper();
            if (globalUnionSdk == null) {
                return;
            } else if (streamId > 0) {
                globalUnionSdk.closeStream(String.valueOf(streamId));
            }
            globalUnionSdk.stopDrmProxy();
        } else {
            // Same rule as the branch above: the stream is closed only for an id above 0, and the
            // DRM proxy stops either way.
            if (streamId > 0) {
                unionSdkWrapper.closeStream(String.valueOf(streamId));
            }
            unionSdkWrapper.stopDrmProxy();
        }
    }

    /**
     * Closes a stream on the streaming SDK itself rather than on the union SDK, and does so on a
     * pool thread.
     */
    void closeStreaming(final long streamId) {
        if (PatchProxy.proxy(new Object[]{new Long(streamId)}, this, changeQuickRedirect, false, 28046, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ids of 0 or less are ignored, and no task is queued.
        if (streamId > 0) {
            // The call returns before the close has run, so a caller cannot rely on the stream
            // being closed when it returns.
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28052, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A fresh CloseInfo is built for each close, with type 1 and param "0".
                    PPStreamingSDK.CloseInfo mCloseInfo = new PPStreamingSDK.CloseInfo();
                    mCloseInfo.closeType = 1;
                    mCloseInfo.param = "0";
                    PPStreamingSDK.closeStreaming(streamId, mCloseInfo);
                }
            });
        }
    }

    /**
     * 处理点播正常码流，直播要切拼接使用的playUrl
     *
     * @return 如果为webId则处理并返回true，否则返回false
     */
    private boolean handleWebId(int ft, StreamSdkManager.IOnGettingPlayUrlListener listener, String playId, BoxPlayInfo info) {
        // Answers the listener and returns true for any VOD response, even when it has no URL, so
        // callers stop at this point.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(ft), listener, playId, info}, this, changeQuickRedirect, false, 28047, new Class[]{Integer.TYPE, StreamSdkManager.IOnGettingPlayUrlListener.class, String.class, BoxPlayInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (info.isVod()) {
            // The VOD name nearest to ft is used, but the ft reported on success is the one passed
            // in.
            String playUrl = info.getNearestVodName(ft);
            if (!TextUtils.isEmpty(playUrl)) {
                // The serial number is -1 and the time cost 0, because no SDK call was made.
                listener.onGettingPlayUrlSuccess(playUrl, -1L, ft, 0L);
            } else {
                listener.onError(playId, new ErrMsg(91025, 0, 4, "云点播返回的播放地址为空"));
            }
            LogUtils.error("ppStreaming: isWebId, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }

    /**
     * 处理拉流
     */
    private boolean handlePullUrl(int ft, StreamSdkManager.IOnGettingPlayUrlListener listener, String playId, BoxPlayInfo info) {
        // Answers the listener and returns true for any live stream response, whether or not a
        // pull URL exists.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(ft), listener, playId, info}, this, changeQuickRedirect, false, 28048, new Class[]{Integer.TYPE, StreamSdkManager.IOnGettingPlayUrlListener.class, String.class, BoxPlayInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (info.isLiveStream()) {
            String playUrl = info.getPullUrlForCode(ft);
            if (!TextUtils.isEmpty(playUrl)) {
                // The pull value carries the URL and its ft separated by "$$". A value like A$$2
                // reports URL A with ft 2.
                listener.onGettingPlayUrlSuccess(playUrl.split("\\$\\$")[0], -1L, ParseUtil.parseInt(playUrl.split("\\$\\$")[1]), 0L);
            } else {
                listener.onError(playId, new ErrMsg(91031, 0, 4, "互动直播拉流地址获取失败"));
            }
            LogUtils.error("ppStreaming: isPullUrl, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }

    /**
     * 处理直播节目单
     */
    private boolean handlePlayUrlList(StreamSdkManager.IOnGettingPlayUrlListener listener, String playId, BoxPlayInfo info) {
        // Answers the listener and returns true whenever the response is audio only, using the
        // first play URL in the list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener, playId, info}, this, changeQuickRedirect, false, 28049, new Class[]{StreamSdkManager.IOnGettingPlayUrlListener.class, String.class, BoxPlayInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        if (info.isAudioOnly()) {
            String playUrl = info.getFirstPlayUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                // The ft is reported as 0 and the serial number as -1, because no bit stream is
                // chosen for this case.
                listener.onGettingPlayUrlSuccess(playUrl, -1L, 0, 0L);
            } else {
                listener.onError(playId, new ErrMsg(91030, 0, 4, "互动直播拉流地址获取失败"));
            }
            LogUtils.error("ppStreaming: isPlayUrlList, playUrl --> : " + playUrl);
            return true;
        }
        return false;
    }
}
