package com.mivaro.oneplayer.ppstreaming;

import static com.mivaro.oneplayer.ppstreaming.StreamSdkManager.BUILD_TYPE.BUILD_TYPE_DLAN;
import static com.mivaro.oneplayer.ppstreaming.StreamSdkManager.BUILD_TYPE.BUILD_TYPE_DOWNLOAD;
import static com.mivaro.oneplayer.ppstreaming.StreamSdkManager.BUILD_TYPE.BUILD_TYPE_LIVE;
import static com.mivaro.oneplayer.ppstreaming.StreamSdkManager.BUILD_TYPE.BUILD_TYPE_VOD;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayHandler;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.ppstreaming.utils.UrlUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;
import com.mivaro.oneplayer.utils.unionsdk.sdk.ErrorSource;
import com.mivaro.oneplayer.utils.unionsdk.sdk.FtChangeCallBack;
import com.mivaro.oneplayer.utils.unionsdk.sdk.PpboxPlayStatus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * StreamSdkManager是pp流sdk的管理单例
 * 主要功能是sdk初始化，和各种流状态的管理
 * 具体流等等核心功能有StreamSdkHelper类实现
 */
public class StreamSdkManager {
    /**
     * PatchProxy reads this static field; when it holds a registered replacement whose isSupported
     * is true, each guarded method returns early with that replacement's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and never builds a
     * second instance.
     */
    private static StreamSdkManager instance = new StreamSdkManager();
    /**
     * Holds the allowFt setting read in handleOldPlayCallback. BoxPlayHandler receives it there
     * and again in getPlayInfo, so getPlayInfo sees whatever the last old-flow callback stored
     * (null before any).
     */
    private String playHost;
    /**
     * Becomes true only after setStreamConfig returns without throwing. While it stays false,
     * every buildOpenParams call runs initStreamConfig again.
     */
    private boolean configured = false;
    /**
     * Default request timeout in milliseconds. buildPlayLink overwrites it on every call, and
     * handleStreamRequest reuses the last value for live requests.
     */
    private static long timeout = 30000L;
    /**
     * Last ft passed to buildPlayLink, reused by handleStreamRequest when it starts a live request
     * itself.
     */
    private static int defaultFt = 1;
    private static int cacheLimit = 100000;

    private StreamSdkManager() {
        LogUtils.info("ppStreaming: streaming sdk init ====>");
    }

    //    ------------- 构建流的类型  --------------------
    public static final class BUILD_TYPE {
        /**
         * The four build-type codes are distinct ints starting at 100, so 0 can act as "unset".
         * Each open path maps 0 to BUILD_TYPE_LIVE.
         */
        public static final int BUILD_TYPE_VOD = 100; // 点播
        public static final int BUILD_TYPE_LIVE = 101;// 直播
        public static final int BUILD_TYPE_DOWNLOAD = 102; // 下载
        public static final int BUILD_TYPE_DLAN = 103;    // 投屏
    }

    // ----------- Stream和网络切换要用的一些属性  ---
    public static class CloseInfo {
        /**
         * SDK handle returned by the open or next-stream callback; closeStreaming and
         * isNetworkChanged pass it back to the SDK to close that stream.
         */
        final long handle;
        /**
         * True if the device was on a mobile network when the handle was recorded;
         * isNetworkChanged compares it with the current state.
         */
        boolean mobileNetwork;

        CloseInfo(long handle, boolean mobileNetwork) {
            this.handle = handle;
            this.mobileNetwork = mobileNetwork;
        }
    }

    /**
     * Ids of box-play requests still waiting for a result. It is a synchronized list because SDK
     * callbacks may run on other threads; notifyPlayUpdate only delivers results for ids still in
     * it.
     */
    private List<Long> pendingRequests = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Keyed by buildType + "-" + content id, for example "100-12345" for a VOD stream.
     * handleOldPlayCallback adds entries, getNextStreaming and isNetworkChanged read them, and
     * closeStreaming removes them.
     */
    private HashMap<String, CloseInfo> closeInfos = new HashMap<>();

    /**
     * Only returns the eagerly built instance; the lock adds no extra construction guarantee.
     */
    public static synchronized StreamSdkManager getInstance() {
        return instance;
    }

    /**
     * Produces a readable label for the close log only; any code outside the four BUILD_TYPE
     * values gives an empty string.
     */
    private String buildTypeName(int buildType) {
        if (buildType == BUILD_TYPE_DOWNLOAD) {
            return "download";
        } else if (buildType == BUILD_TYPE_DLAN) {
            return "dlna";
        } else if (buildType == BUILD_TYPE_VOD) {
            return "vod";
        } else if (buildType == BUILD_TYPE_LIVE) {
            return "live";
        }
        return "";
    }

    /**
     * 请求被取消
     */
    public void removePendingRequest(long requestId) {
        // Same guard as every method here: if PatchProxy reports a registered replacement, the
        // method returns before doing its own work.
        if (PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 28053, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long argument is boxed to Long, so this calls List.remove(Object) and removes by
        // value rather than by index. Afterwards notifyPlayUpdate ignores the late result for this
        // id.
        pendingRequests.remove(requestId);
    }

    /**
     * 初始化pp流sdk
     * 配置流相关信息
     *
     * @param context context
     */
    public void initStreamConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28054, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the one-time SDK config string: app identity, platform and channel, fixed
        // protocol versions, then URL-encoded OS version and model, MAC address and device id,
        // ending with systemNumber=0 so no trailing '&' is left.
        StringBuilder uri = new StringBuilder();
        // config?
        uri.append("pptv://config?");
        uri.append("appplt=").append(GlobalConfig.getAppPlatform()).append("&");
        uri.append("appver=").append(GlobalConfig.getAppVerName()).append("&");
        uri.append("appid=").append(GlobalConfig.getCurrentAppId()).append("&");
        uri.append("sdkVer=").append("1.9.42").append("&");
        uri.append("platform=").append(GlobalConfig.getPlatform(context)).append("&");
        uri.append("tunnel=").append(GlobalConfig.getChannel(context)).append("&");
        // version=6
        uri.append("version=6&");

        // gslbversion=2
        uri.append("gslbversion=2&");
        // auth
        uri.append("auth=").append("AUTH_KEY_PLACEHOLDER").append("&");
        uri.append("issupportvirtual=1&");

        // If encoding throws, the exception is only logged, and osv and, when the first call
        // threw, deviceType are left out of the config.
        try {
            uri.append("osv=").append(URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")).append("&");
            uri.append("deviceType=").append(URLEncoder.encode(Build.MODEL, "UTF-8")).append("&");
        } catch (Exception e) {
            LogUtils.error("ppStreaming: encode exception: " + e.getMessage());
        }
        // mac
        uri.append("mac=").append(NetworkUtils.getMacAddress(context)).append("&");
        // imei
        uri.append("imei=").append(GlobalConfig.getDeviceId2(context)).append("&");
        uri.append("systemNumber=0");
        CommonEncryptionUtil.encryptLog("ppStreaming: ~~stream config param: ", uri.toString());

        // SDK paths are set before setStreamConfig: native libraries are loaded from "<app data
        // dir>/lib" and logs go to the app log directory, with SDK logging turned off.
        try {
            String cachePath = DirectoryManager.getLogDir(context);
            File logDir = new File(cachePath);
            cachePath = logDir.getAbsolutePath();

            PPStreamingSDK.libPath = context.getCacheDir().getParentFile().getAbsolutePath() + "/lib";
            PPStreamingSDK.logPath = cachePath;
            PPStreamingSDK.logOn = false;
            StreamSdkHelper.getInstance().setStreamConfig(uri.toString());
            // Set only on success, so a failed configuration is retried on the next
            // buildOpenParams call.
            configured = true;
        } catch (Exception e) {
            LogUtils.error("ppStreaming: setConfig error:" + e, e);
        }
        // Runs even if configuration threw, so the statistics request info always gets the app
        // platform, id, version and SDK version.
        StreamSdkHelper.getInstance().getPlayRequestInfo().setAppInfo(GlobalConfig.getAppPlatform(), GlobalConfig.getCurrentAppId(), GlobalConfig.getAppVerName(), "1.9.42");
    }

    /**
     * 构建播放参数
     */
    private String buildOpenParams(BuildPlayLinkItem playLinkItem, HashMap<String, String> configMap, long requestId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{playLinkItem, configMap, requestId}, this, changeQuickRedirect, false, 28055, new Class[]{BuildPlayLinkItem.class, HashMap.class, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = playLinkItem.context.getApplicationContext();
        // The SDK must be configured before a stream is opened, so the first open triggers
        // configuration if it has not yet succeeded.
        if (!configured) {
            initStreamConfig(context);
        }

        // 固定参数
        configMap.put("cp", String.valueOf(1));
        // userType is "1" only when the user is both logged in and VIP; either flag false gives
        // "0".
        configMap.put("userType", (playLinkItem.isLogin && playLinkItem.isVip) ?
                "1" : "0");
        configMap.put("ppi", playLinkItem.ppi);
        StreamSdkHelper.getInstance().getPlayRequestInfo().ppi = playLinkItem.ppi;
        configMap.put("nddp", "1");
        // 如果ppType有值，传递
        if (!TextUtils.isEmpty(playLinkItem.ppType)) {
            configMap.put("ppType", playLinkItem.ppType);
        }
        // 统计要用
        StreamSdkHelper.getInstance().getPlayRequestInfo().ppType = playLinkItem.ppType;//传递ppType

        // playType is 2 for live and 1 for every other build type, including download and DLNA.
        configMap.put("playType", (playLinkItem.buildType == BUILD_TYPE_LIVE) ?
                String.valueOf(2) : String.valueOf(1));
        // 默认码流值
        int defaultFt = playLinkItem.ft;
        // An intent ft other than -1 overrides the item's ft, but only for VOD. For example, ft=3
        // with intentFt=5 sends ft=5 for VOD, while live still sends ft=3. Download and DLNA send
        // no ft at all.
        if (playLinkItem.intentFt != -1) {
            defaultFt = playLinkItem.intentFt; //intent指定码流
        }
        if (defaultFt != -1 && playLinkItem.buildType == BUILD_TYPE_VOD) {// 点播
            configMap.put("ft", String.valueOf(defaultFt));
        }
        if (playLinkItem.ft != -1 && playLinkItem.buildType == BUILD_TYPE_LIVE) {// 直播
            configMap.put("ft", String.valueOf(playLinkItem.ft));
        }

        // The network type is sampled now. Port 0 means unset and falls back to 9007.
        configMap.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g" : "wifi");
        configMap.put("port", (playLinkItem.port == 0) ? "9007" : String.valueOf(playLinkItem.port));

        // 点播默认传ppvod2
        if (playLinkItem.buildType == BUILD_TYPE_LIVE) {
            // Live uses a different stream type, and only m3u8 as play protocol; every other build
            // type accepts m3u8 or mp4.
            configMap.put("type", "zalnera3");
        } else {
            configMap.put("type", "ppvod2");
        }

        // playProtocol
        configMap.put("playProtocol", (playLinkItem.buildType == BUILD_TYPE_LIVE) ?
                "m3u8" : "m3u8|mp4");
        configMap.put("m3u8Softfts", "3|2|1|0");
        //isaudio，0表示视频模式，1表示音频 模式
        configMap.put("isaudio", (!playLinkItem.isAudio) ? "0" : "1");
        // vvid
        configMap.put("vvid", playLinkItem.vvid);
        // 统计要用
        StreamSdkHelper.getInstance().getPlayRequestInfo().vvId = playLinkItem.vvid;

        // viewfrom
        configMap.put("viewfrom", playLinkItem.viewFrom);

        // seektime
        if (playLinkItem.buildType == BUILD_TYPE_LIVE && playLinkItem.seekTime > 0) {
            // seekTime arrives in milliseconds and is sent in whole seconds for live only; for
            // example 90500 becomes "90". Zero or negative values are omitted.
            configMap.put("seekTime", (playLinkItem.seekTime / 1000) + "");
        }

        configMap.put("virtualmode", "0");

        // token保存进StreamHelper，没有token时不传
        if (!TextUtils.isEmpty(playLinkItem.token)) {
            configMap.put("token", playLinkItem.token);
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().token = playLinkItem.token;

        // Live asks the carrier SDK for its live parameters; download asks with
        // SourceType.download, and everything else asks as play.
        int playMode = (playLinkItem.buildType == BUILD_TYPE_LIVE) ? 2 : 1;
        SourceType sourceType = (playLinkItem.buildType == BUILD_TYPE_DOWNLOAD) ?
                SourceType.download : SourceType.play;
        Map<String, String> defaultPkgs = CarrierSDK.getInstance(context).getPlayOrDownloadParams(
                playMode == 2, sourceType);
        // 统计要用
        String pkg = null;
        // Carrier parameters are merged over the existing keys, so they can replace values set
        // above. Their "pkg" entry is kept for statistics, with an empty value stored as null.
        if (defaultPkgs != null && !defaultPkgs.isEmpty()) {
            configMap.putAll(defaultPkgs);
            pkg = defaultPkgs.get("pkg");
            pkg = TextUtils.isEmpty(pkg) ? null : pkg;
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().pkg = pkg;

        //  extended_params,可扩展字段，加上streamnum
        if (configMap.containsKey("extended_params")) {// 已经有了，拼接后扩展字段
            // streamnum is always placed first. For example, an existing "a=1" becomes
            // "streamnum=2|a=1", and without one the value is just "streamnum=2".
            String preString = configMap.get("extended_params");
            preString = "|" + preString;
            configMap.put("extended_params", "streamnum="
                    + playLinkItem.streamNum + preString);
        } else {
            configMap.put("extended_params", "streamnum="
                    + playLinkItem.streamNum);
        }

        // 统计要用
        if (playLinkItem.startedP2pSdk != -1) {
            // -1 means unknown, in which case isstartedp2psdk is left out.
            configMap.put("isstartedp2psdk", playLinkItem.startedP2pSdk + ""); // 是否启动P2P
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().streamNum = playLinkItem.streamNum;

        StringBuilder uri = new StringBuilder();
        // Keys follow HashMap iteration order, so parameter order is not fixed. The first entry is
        // written without a leading '&', and every later one gets one.
        uri.append("pptv://player?");
        Iterator<Map.Entry<String, String>> it = configMap.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            uri.append(entry.getKey()).append("=").append(entry.getValue());
        }
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            uri.append("&").append(entry.getKey()).append("=")
                    .append(entry.getValue());
        }
        CommonEncryptionUtil.encryptLog("ppStreaming: ~~stream open param === ", uri.toString());

        return uri.toString();
    }

    private boolean checkRequest(BuildPlayLinkItem playLinkItem, long requestId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{playLinkItem, requestId}, this, changeQuickRedirect, false, 28056, new Class[]{BuildPlayLinkItem.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null item or a missing update listener fails silently, because there is nowhere to
        // report the error.
        if (playLinkItem == null) {
            return false;
        }
        // 错误回调容错
        if (playLinkItem.playUpdateListener == null) {
            return false;
        }
        // With a listener available, a missing context is reported as error 91021 with the
        // requestId.
        if (playLinkItem.context == null) {
            playLinkItem.playUpdateListener.onError(playLinkItem.vvid, new ErrMsg(91021, 0, 5, "请求参数错误"),
                    requestId);
            return false;
        }

        return true;
    }

    /**
     * 老pp流打开接口
     */
    public void openStreaming(final BuildPlayLinkItem playLinkItem, final long requestId) {
        // Old open flow: the SDK opens a stream from the parameter string, and
        // handleOldPlayCallback then parses the returned play XML and resolves the final URL.
        if (PatchProxy.proxy(new Object[]{playLinkItem, requestId}, this, changeQuickRedirect, false, 28057, new Class[]{BuildPlayLinkItem.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("ppStreaming: StreamSdkManager openStreaming Start, requestId: " + requestId);
        if (!checkRequest(playLinkItem, requestId)) {
            return;
        }

        final HashMap<String, String> configMap = new HashMap<>();
        final String id;
        // 0 means the caller left the type unset, and it is treated as live.
        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE_LIVE;
        }
        // VOD sends the cid as "vid", or the sid if the cid is empty. Other types prefer the sid
        // under "sid" and fall back to the cid as "vid". The chosen id also becomes part of the
        // closeInfos key.
        if (playLinkItem.buildType == BUILD_TYPE_VOD) {
            id = TextUtils.isEmpty(playLinkItem.cid) ? playLinkItem.sid : playLinkItem.cid;
            configMap.put("vid", id);
        } else {
            if (!TextUtils.isEmpty(playLinkItem.sid)) {
                id = playLinkItem.sid;
                configMap.put("sid", playLinkItem.sid);
            } else {
                id = playLinkItem.cid;
                configMap.put("vid", playLinkItem.cid);
            }
        }
        //backuphosts
        String backUpHostsConfig = UrlUtils.parsePlayHosts(SettingConfig.PlayInfo.getOldPlayHosts(playLinkItem.context));
        // If no backup play hosts are configured, a built-in pair separated by '|' is used.
        if (TextUtils.isEmpty(backUpHostsConfig)) {//兜底
            backUpHostsConfig = "play.api.video.example|play.api.webcdn.video.example";
        }
        configMap.put("playBackupIP", backUpHostsConfig);
        final String openParams = buildOpenParams(playLinkItem, configMap, requestId);
        StreamSdkHelper.getInstance().openStream(openParams, new PPStreamingSDK.Streaming_Callback() {

            @Override
            public void invoke(long handle, long error, PPStreamingSDK.ResponseInfo responseInfo, Object o) {
                if (PatchProxy.proxy(new Object[]{new Long(handle), new Long(error), responseInfo, o}, this, changeQuickRedirect, false, 28077, new Class[]{Long.TYPE, Long.TYPE, PPStreamingSDK.ResponseInfo.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The ft put into configMap by buildOpenParams is passed on, so the callback knows
                // which quality was requested; it is null when no ft was sent.
                handleOldPlayCallback(handle, error, responseInfo, playLinkItem, id, configMap.get("ft"), requestId);

            }
        });
    }

    private void handleOldPlayCallback(final long handle, final long error, final PPStreamingSDK.ResponseInfo responseInfo
            , BuildPlayLinkItem playLinkItem, final String id, String ft, long requestId) {
        // Shared by the open and next-stream callbacks. It records the handle, reports failures in
        // three stages (no response, unparsable XML, error code without pay mode), then delivers
        // the box-play info and finally the play URL.
        if (PatchProxy.proxy(new Object[]{new Long(handle), new Long(error), responseInfo, playLinkItem, id, ft, new Long(requestId)}, this, changeQuickRedirect, false, 28058, new Class[]{Long.TYPE, Long.TYPE, PPStreamingSDK.ResponseInfo.class, BuildPlayLinkItem.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("ppStreaming: old play callback handle: " + handle + " error: " + error);
        // 记录流状态信息
        boolean currentNetwork = NetworkUtils.isMobileNetwork(playLinkItem.context);
        // The handle and network type are recorded before any error check, so even a failed open
        // leaves an entry that closeStreaming can release.
        closeInfos.put(playLinkItem.buildType + "-" + id, new CloseInfo(handle, currentNetwork));

        // Without a response there is no XML to parse. The mapped SDK error is sent as a
        // BoxPlayInfo to the update listener and as errors to both listeners, with source 4 on the
        // update listener and 1 on the URL listener.
        if (responseInfo == null) {
            BoxPlayInfo boxPlayInfo = new BoxPlayInfo();
            boxPlayInfo.setCode(UrlUtils.mapCodeToErrorCode((int) error));
            boxPlayInfo.setToken("老play拼串失败,responseInfo为空");
            if (playLinkItem.playUpdateListener != null) {
                playLinkItem.playUpdateListener.onBoxPlayResponse(boxPlayInfo, requestId);
                playLinkItem.playUpdateListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode((int) error), 0, 4,
                        "老play拼串失败,responseInfo为空"), requestId);
            }
            playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode((int) error), 0, 1,
                    "老play拼串失败,responseInfo为空"));
            return;
        }

        LogUtils.error("ppStreaming: old play xml:\n\r" + responseInfo.playInfo);
        // Storing the XML and clearing boxPlayResponse makes getPlayInfo parse this XML instead of
        // an earlier JSON box-play response.
        StreamSdkHelper.getInstance().playInfoXml = responseInfo.playInfo;// 老流保存play xml
        StreamSdkHelper.getInstance().boxPlayResponse = null;// 老流走这个分支，置空

        // allowFt
        if (playLinkItem.context != null) {
            // Refreshed on each callback when a context exists; otherwise the value from an
            // earlier call stays.
            playHost = SettingConfig.PlayInfo.getAllowFt(playLinkItem.context.getApplicationContext());
        }
        // A null result means the XML could not be turned into a BoxPlayInfo, and the raw SDK
        // error code is reported in the same way as a missing response.
        BoxPlayInfo boxPlayInfo = new BoxPlayHandler(playHost).parse(responseInfo.playInfo);
        if (boxPlayInfo == null) {
            BoxPlayInfo boxPlayInfo_ = new BoxPlayInfo();
            boxPlayInfo_.setCode(UrlUtils.mapCodeToErrorCode((int) error));
            boxPlayInfo_.setToken("老play接口请求失败，媒资信息获取为空");
            if (playLinkItem.playUpdateListener != null) {
                playLinkItem.playUpdateListener.onBoxPlayResponse(boxPlayInfo_, requestId);
                playLinkItem.playUpdateListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode((int) error), 0, 4,
                        "老play接口请求失败，媒资信息获取为空"), requestId);
            }
            playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode((int) error), 0, 1,
                    "老play接口请求失败，媒资信息获取为空"));
            return;
        }

        // A non-zero code is treated as failure only when payMode is 0 or less. Content with a
        // positive pay mode continues to the URL step despite the code.
        if (boxPlayInfo.getCode() != 0 && boxPlayInfo.getPayMode() <= 0) {
            if (playLinkItem.playUpdateListener != null) {
                playLinkItem.playUpdateListener.onBoxPlayResponse(boxPlayInfo, requestId);
                playLinkItem.playUpdateListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode(boxPlayInfo.getCode()), 0, 4,
                        boxPlayInfo.getToken()), requestId);
            }
            playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(UrlUtils.mapCodeToErrorCode(boxPlayInfo.getCode()), 0, 1,
                    boxPlayInfo.getToken()));
            return;
        }
        // The update listener always receives the response before the success call, matching the
        // order in notifyPlayUpdate.
        if (playLinkItem.playUpdateListener != null) {
            playLinkItem.playUpdateListener.onBoxPlayResponse(boxPlayInfo, requestId);
            playLinkItem.playUpdateListener.onBoxPlaySuccess(boxPlayInfo, requestId);
        }

        // The old play response may carry play info but no URL; in that case only the URL listener
        // gets an error.
        if (TextUtils.isEmpty(responseInfo.playUrl)) { //老play接口形式无url
            playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(
                    UrlUtils.mapCodeToErrorCode((int) error)
                    , 0, 1, "请求老Play接口失败"));
        } else {
            BoxPlayInfo.DataBean.ProgramBean.MediaBean.ResourceInfoBean.ItemBean dragBean = boxPlayInfo
                    .getItemByCode(ParseUtil.parseInt(ft));
            if (dragBean != null) {
                dragBean.getQuality();
            }
            // resolveDrmUrl turns the SDK URL into the final play URL; an empty result is reported
            // as DRM failure 91024.
            String vipKey = StreamSdkHelper.getInstance().resolveDrmUrl(boxPlayInfo,
                    playLinkItem.context, responseInfo.playUrl,
                    dragBean, id, playLinkItem.vvid, playLinkItem.playUrlListener);
            if (TextUtils.isEmpty(vipKey)) {
                playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(91024, 0, 5,
                        "Drm解密失败"));
            } else {
                // The delivered ft is the one parsed from the URL, or the requested ft when
                // parsing returns -1. The serial number is parsed from the resolved URL.
                int soft = UrlUtils.parseFtFromUrl(responseInfo.playUrl, boxPlayInfo);
                playLinkItem.playUrlListener.onGettingPlayUrlSuccess(vipKey, UrlUtils.parseSerialNum(vipKey),
                        soft == -1 ? ParseUtil.parseInt(ft) : soft, 0L);
            }
        }
    }

    /**
     * 获取下一个流播地址
     */
    public void getNextStreaming(final BuildPlayLinkItem playLinkItem, final long requestId) {
        // Requests the next segment URL for a stream opened by openStreaming, or reopens the
        // stream if the network type changed since it was recorded.
        if (PatchProxy.proxy(new Object[]{playLinkItem, requestId}, this, changeQuickRedirect, false, 28059, new Class[]{BuildPlayLinkItem.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("ppStreaming: getNextStreaming Start, requestId: " + requestId);
        if (playLinkItem == null) {
            return;
        }
        // 错误回调容错
        if (playLinkItem.playUrlListener == null) {
            return;
        }
        if (playLinkItem.context == null) {
            playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(91021, 0, 5, "请求参数错误"));
            return;
        }
        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE_LIVE;
        }
        // The id is always the cid for VOD and the sid otherwise. It must match the key used when
        // the stream was recorded for the CloseInfo to be found.
        final String id = (playLinkItem.buildType == BUILD_TYPE_VOD) ? playLinkItem.cid : playLinkItem.sid;
        // 网络切换后重新打开流
        if (isNetworkChanged(playLinkItem.context, ParseUtil.parseLong(id), playLinkItem.buildType, 1)) {
            openStreaming(playLinkItem, requestId);
        } else {
            // The SDK is asked for the next stream with the current ft, for example "ft=3". Handle
            // 0 is passed when no stream was recorded for this key.
            PPStreamingSDK.NextStreamingInfo info = new PPStreamingSDK.NextStreamingInfo();
            info.reasonType = 1;
            info.param = "ft=" + playLinkItem.ft;
            CloseInfo closeInfo = closeInfos.get(playLinkItem.buildType + "-" + id);
            long handle = (closeInfo == null) ? 0 : closeInfo.handle;
            StreamSdkHelper.getInstance().getNextStream(handle, info, new PPStreamingSDK.Streaming_Callback() {
                @Override
                public void invoke(long handle, long error, PPStreamingSDK.ResponseInfo response, Object object) {
                    if (PatchProxy.proxy(new Object[]{new Long(handle), new Long(error), response, object}, this, changeQuickRedirect, false, 28078, new Class[]{Long.TYPE, Long.TYPE, PPStreamingSDK.ResponseInfo.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.error("ppStreaming: getNextStreaming callback handle: " + handle + " error: " + error);
                    handleOldPlayCallback(handle, error, response, playLinkItem, id, playLinkItem.ft + "", requestId);
                }
            });

        }
    }

    private boolean isNetworkChanged(Context context, long vodVideoId, int contentType, int reasonType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(vodVideoId), new Integer(contentType), new Integer(reasonType)}, this, changeQuickRedirect, false, 28060, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only returns true when a CloseInfo exists and its network type differs from the current
        // one, for example opened on Wi-Fi (false) and now on mobile (true). No recorded stream
        // counts as unchanged.
        if (reasonType == 1) {
            CloseInfo closeInfo = closeInfos.get(contentType + "-" + vodVideoId);
            // 获取当前网络状态和上一次网络状态
            boolean currentNetwork = NetworkUtils.isMobileNetwork(context);
            if (closeInfo != null && closeInfo.mobileNetwork != currentNetwork) {// 网络切换
                LogUtils.error("ppStreaming: net has changed: Previous: " + closeInfo.mobileNetwork + " now: " + currentNetwork);
                StreamSdkHelper.getInstance().closeStreaming(closeInfo.handle); // 网络发生了变化，之前的流播关掉
                return true;
            }
        }
        return false;
    }

    /**
     * 新pp流请求，返回拼串 Url
     *
     * @param playLinkItem 请求参数model
     * @param requestId    请求id
     * @param timeout      参数传递过来的超时时长
     * @param ft           请求传递过来的ft
     */
    public void buildPlayLink(BuildPlayLinkItem playLinkItem, long requestId, long timeout, int ft) {
        // New flow: it sends sid, cid, allowFt, mt and, for live, requestProtocol, plus the shared
        // parameters, then requests box-play info through the helper. Results pass through
        // notifyPlayUpdate so cancelled requests are dropped.
        if (PatchProxy.proxy(new Object[]{playLinkItem, new Long(requestId), new Long(timeout), new Integer(ft)}, this, changeQuickRedirect, false, 28061, new Class[]{BuildPlayLinkItem.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("ppStreaming: StreamSdkManager build play link Start, requestId: " + requestId);
        if (!checkRequest(playLinkItem, requestId)) {
            return;
        }
        // These values are stored in static fields so that handleStreamRequest can reuse them for
        // later live requests that do not supply them.
        StreamSdkManager.timeout = timeout;
        StreamSdkManager.defaultFt = ft;
        HashMap<String, String> configMap = new HashMap<>();

        // 清空playInfoData
        StreamSdkHelper.getInstance().getPlayRequestInfo().playInfoData = null;

        // Same as the other paths: an unset type of 0 is treated as live.
        if (playLinkItem.buildType == 0) {
            playLinkItem.buildType = BUILD_TYPE_LIVE;
        }
        // sid 直播点播都传递
        if (!TextUtils.isEmpty(playLinkItem.sid)) {
            configMap.put("sid", playLinkItem.sid);
        }
        // 统计要用
        StreamSdkHelper.getInstance().getPlayRequestInfo().sid = playLinkItem.sid;

        // cid 保存，后面统计得用
        if (!TextUtils.isEmpty(playLinkItem.cid)) {
            configMap.put("cid", playLinkItem.cid);
        }
        // 统计要用
        StreamSdkHelper.getInstance().getPlayRequestInfo().cid = playLinkItem.cid;

        // allowFt
        if (!TextUtils.isEmpty(playLinkItem.allowFt)) {
            configMap.put("allowFt", playLinkItem.allowFt);
        }
        StreamSdkHelper.getInstance().getPlayRequestInfo().allowFt = playLinkItem.allowFt;

        configMap.put("mt", "0");

        // requestProtocol 直播才传递
        if (playLinkItem.buildType == BUILD_TYPE_LIVE) {
            // Only live sends requestProtocol, using "live2" when the item leaves it empty.
            if (!TextUtils.isEmpty(playLinkItem.requestProtocol)) {
                configMap.put("requestProtocol", playLinkItem.requestProtocol);
            } else {
                configMap.put("requestProtocol", "live2");
            }
        }
        // 统计要用
        StreamSdkHelper.getInstance().getPlayRequestInfo().statExtra = playLinkItem.statExtra;

        final String openParams = buildOpenParams(playLinkItem, configMap, requestId);
        // The id must be added before requestForBoxPlay, or a callback that fires straight away
        // would find the id missing and be dropped.
        pendingRequests.add(requestId); // 加入到等待的队列中
        StreamSdkHelper.getInstance().requestForBoxPlay(openParams, new IOnBoxPlayCallback() {

            @Override
            public void onPlayInfo(ErrMsg errorMsg, IOnPlayUpdateListener playCallback, BoxPlayInfo boxPlayInfo, String id, long requestId) {
                if (PatchProxy.proxy(new Object[]{errorMsg, playCallback, boxPlayInfo, id, new Long(requestId)}, this, changeQuickRedirect, false, 28079, new Class[]{ErrMsg.class, IOnPlayUpdateListener.class, BoxPlayInfo.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                notifyPlayUpdate(errorMsg, playCallback, boxPlayInfo, id, requestId);
            }
        }, playLinkItem.playUpdateListener, playLinkItem.vvid, requestId, playLinkItem.context, timeout, ft, playLinkItem.playMode);
    }

    private void notifyPlayUpdate(ErrMsg errorMsg, IOnPlayUpdateListener playCallback, BoxPlayInfo
            boxPlayInfo, String id, long requestId) {
        // Delivers a box-play result only while requestId is still pending, sending the response
        // first and then either the error or the success call, and then retires the id.
        if (PatchProxy.proxy(new Object[]{errorMsg, playCallback, boxPlayInfo, id, new Long(requestId)}, this, changeQuickRedirect, false, 28062, new Class[]{ErrMsg.class, IOnPlayUpdateListener.class, BoxPlayInfo.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 请求已经不在等待队列中，就不再回调了
        if (!pendingRequests.contains(requestId)) {
            return;
        }
        // 先更新数据，后回调错误信息
        if (boxPlayInfo != null) {
            // On an error, boxPlayInfo may still be non-null, so the listener can get both the
            // response and the error. On success with null info, onBoxPlaySuccess receives null.
            playCallback.onBoxPlayResponse(boxPlayInfo, requestId);
        }
        if (errorMsg != null) {
            playCallback.onError(id, errorMsg, requestId);
        } else {
            playCallback.onBoxPlaySuccess(boxPlayInfo, requestId);
        }
        // 请求已经完成，从等待队列中删除
        pendingRequests.remove(requestId);
    }

    /**
     * 处理流请求，将streamInfo中UrlRequest的参数组装好传入SDK进行流请求和拼串
     *
     * @param playLinkItem model
     */
    public void handleStreamRequest(BuildPlayLinkItem playLinkItem, long requestId) {
        // Live requests restart buildPlayLink with the last stored timeout and ft. All other types
        // ask the helper for the local play URL at the item's ft, and return silently when there
        // is no URL listener.
        if (PatchProxy.proxy(new Object[]{playLinkItem, new Long(requestId)}, this, changeQuickRedirect, false, 28063, new Class[]{BuildPlayLinkItem.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playLinkItem == null) {
            return;
        }
        // pp流直播，单独走另外一条流程
        if (playLinkItem.buildType == BUILD_TYPE_LIVE) {
            buildPlayLink(playLinkItem, requestId, timeout, defaultFt);
            return;
        }
        // 错误回调容错
        if (playLinkItem.playUrlListener == null) {
            return;
        }
        StreamSdkHelper.getInstance().getPlayUrl(playLinkItem.context, playLinkItem.ft, playLinkItem.playUrlListener, playLinkItem.vvid);
    }

    /**
     * 无缝切码率
     */
    public void changeFtSeamless(String seekTime, BuildPlayLinkItem playLinkItem, String switchUrl) {
        if (PatchProxy.proxy(new Object[]{seekTime, playLinkItem, switchUrl}, this, changeQuickRedirect, false, 28064, new Class[]{String.class, BuildPlayLinkItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playLinkItem == null) {
            return;
        }
        // 错误回调容错
        if (playLinkItem.playUrlListener == null) {
            return;
        }
        //    秒
        long st = 0;
        if (seekTime != null) {
            // seekTime is parsed as milliseconds and sent in whole seconds; for example "125000"
            // becomes "125". A null seekTime sends "0".
            st = ParseUtil.parseLong(seekTime) / 1000;
        }
        LogUtils.error("ppStreaming: changeFtSeamless params: seekTime = " + seekTime + ", ft = "
                + playLinkItem.ft + ", serialNum = " + switchUrl + ", st = " + st);
        StreamSdkHelper.getInstance().changeFtSeamless(String.valueOf(st), playLinkItem, switchUrl, new FtChangeCallBack() {

            @Override
            public void onChangFtSeamlessSuccess(String ft) {
                if (PatchProxy.proxy(new Object[]{ft}, this, changeQuickRedirect, false, 28080, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.error("ppStreaming: onChangFtSeamlessSuccess: ft: " + ft);
                // A seamless switch keeps the current URL, so success reports a null URL, serial
                // number -1 and the new ft.
                playLinkItem.playUrlListener.onGettingPlayUrlSuccess(null, -1, ParseUtil.parseInt(ft), 0);
            }

            @Override
            public void onChangFtSeamlessFail(String errorInfo, int error, ErrorSource errorSource) {
                if (PatchProxy.proxy(new Object[]{errorInfo, new Integer(error), errorSource}, this, changeQuickRedirect, false, 28081, new Class[]{String.class, Integer.TYPE, ErrorSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.error("ppStreaming: onChangFtSeamlessFail: ft: " + errorInfo + ", errorCode: " + error);
                // A null error source is reported as source 0.
                int errSrc = (errorSource != null) ? errorSource.getSource() : 0;
                playLinkItem.playUrlListener.onError(playLinkItem.vvid, new ErrMsg(error, 0, errSrc, "无缝切码流失败"));
            }
        });
    }

    /**
     * 获取空数据错误回调
     */
    public ErrMsg getEmptyError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28066, new Class[0], ErrMsg.class);
        if (proxyResult.isSupported) {
            return (ErrMsg) proxyResult.result;
        }
        // An ErrMsg with code 0, source 3 and an empty message, used where an empty result is
        // reported.
        return new ErrMsg(0, 0, 3, "");
    }

    /**
     * 获取本地播放url
     */
    public void getPlayUrl(Context context, int contentType, IOnGettingPlayUrlListener urlCallback, String serialId, boolean supportedSeek, boolean createSession) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(contentType), urlCallback, serialId, new Byte(supportedSeek ? (byte) 1 : (byte) 0), new Byte(createSession ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28067, new Class[]{Context.class, Integer.TYPE, IOnGettingPlayUrlListener.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (urlCallback == null) {
            return;
        }
        LogUtils.error("ppStreaming: Get Play Url From StreamSDK called, vvid: " + serialId);
        // Only the content type is passed on as the helper's second argument; serialId is passed
        // as the vvid, and supportedSeek and createSession are not used.
        StreamSdkHelper.getInstance().getPlayUrl(context, contentType,
                urlCallback, serialId);
    }

    /**
     * 流打开成功获取流索引数据
     */
    public BoxPlayInfo getPlayInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28068, new Class[0], BoxPlayInfo.class);
        if (proxyResult.isSupported) {
            return (BoxPlayInfo) proxyResult.result;
        }
        BoxPlayInfo playInfo = null;
        // A non-empty JSON box-play response from the new flow takes priority. Otherwise the
        // stored old-flow XML is parsed with the current playHost value.
        if (!TextUtils.isEmpty(StreamSdkHelper.getInstance().boxPlayResponse)) {//json串解析成BoxPlayInfo
            playInfo = BoxPlayParser.parse(StreamSdkHelper.getInstance().boxPlayResponse);
        } else {//老流等返回xml正文，转成BoxPlayInfo类
            playInfo = new BoxPlayHandler(playHost)
                    .parse(StreamSdkHelper.getInstance().playInfoXml);
        }
        return playInfo;
    }

    /**
     * 上报播放状态
     */
    public void reportPlayStatus(final String contentId, PpboxPlayStatus status) {
        if (PatchProxy.proxy(new Object[]{contentId, status}, this, changeQuickRedirect, false, 28069, new Class[]{String.class, PpboxPlayStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls with a null status are ignored and never reach the helper.
        if (status != null) { // boxPlayStatus为空时不统计
            StreamSdkHelper.getInstance().reportPlayStatus(contentId, status);
        }
    }

    /**
     * 获取流播中间的一些已曝光信息,统计用
     *
     * @return 统计用返回数据
     */
    public Map<String, String> getStreamInfo(String serialNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serialNum}, this, changeQuickRedirect, false, 28070, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Delegates to the helper, which keeps the statistics for the given serial number.
        return StreamSdkHelper.getInstance().getStatisticsMap(serialNum);
    }

    /**
     * 退出播放器,关闭流播
     */
    public void closeStreaming(int contentType, String id, long serialNum, boolean hasBackToLastPlayer) {

        // The serial-number session is always closed. The SDK handle and its CloseInfo are
        // released only when not returning to the previous player; in that case the logged handle
        // stays -1 and the entry remains for later use.
        if (PatchProxy.proxy(new Object[]{new Integer(contentType), id, new Long(serialNum), new Byte(hasBackToLastPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28071, new Class[]{Integer.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StreamSdkHelper.getInstance().closeStream(serialNum);
        long closeHandle = -1;
        if (!hasBackToLastPlayer) {
            // 移除流状态信息
            CloseInfo closeInfo = closeInfos.remove(contentType + "-" + id);

            // 先获取记忆的流信息,没有的话，直接关闭
            closeHandle = (closeInfo == null) ? 0 : closeInfo.handle;
            // An unknown key closes handle 0, matching the 0 default used by getNextStreaming.
            StreamSdkHelper.getInstance().closeStreaming(closeHandle);
        }
        LogUtils.error("ppStreaming: closeStreamSDK: buildType = " + buildTypeName(contentType)
                + ", id =" + id + ", serialNum = " + serialNum + ", handle= " + closeHandle);
    }


    /**
     * 拼接本地mp4文件
     */
    public void concatLocalMp4(final String folderPath, final String serialId, final IOnGettingPlayUrlListener urlCallback) {
        if (PatchProxy.proxy(new Object[]{folderPath, serialId, urlCallback}, this, changeQuickRedirect, false, 28072, new Class[]{String.class, String.class, IOnGettingPlayUrlListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Always reports error 91021 through the callback; folderPath is never read.
        urlCallback.onError(serialId, new ErrMsg(91021, 0, 5, "不支持本地mp4文件拼接播放"));
    }

    /**
     * 是否是本地地址url
     */
    public boolean isLocalProxyUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28075, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && host.equals("127.0.0.1")) {
                    return true;
                }
            } catch (Exception e) {
                LogUtils.error("ppStreaming: parse Url error: " + e);
            }
        }

        return false;
    }

    /**
     * 获取试看数据
     */
    public void getVodInfo(final BuildPlayLinkItem playLinkItem, final IOnVodInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{playLinkItem, callback}, this, changeQuickRedirect, false, 28076, new Class[]{BuildPlayLinkItem.class, IOnVodInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item's own context is used for the batch VOD info request, and its results reach
        // callback.
        UrlUtils.requestVodInfoBatch(playLinkItem, playLinkItem.context, callback);
    }

    /**
     * Implemented inside buildPlayLink, where it passes each box-play result to notifyPlayUpdate.
     */
    public interface IOnBoxPlayCallback {
        public void onPlayInfo(ErrMsg bufCallBackError, IOnPlayUpdateListener playCallback, BoxPlayInfo boxPlayInfo, String id, long requestId);
    }

    /**
     * 获取试看回调
     */
    public interface IOnVodInfoCallback {

        /**
         * 获取媒资信息
         */
        public void onVodInfo(ArrayList<VodInfoBean> infoBeans);

        /**
         * 获取播放列表错误信息
         */
        public void onError(ErrMsg bufCallBackError);
    }

    /**
     * 播放状态监听回调
     */
    public interface IOnPlayUpdateListener {

        /**
         * Receives the content id, the error and the requestId, so callers can match an error to
         * the request that caused it.
         */
        public void onError(String id, ErrMsg bufCallBackError, long requestId);

        public void onRequestFinished(long progress, long status);

        /**
         * In this class, onBoxPlayResponse is always called first with the same info before this
         * success call.
         */
        public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long requestId);

        public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long requestId);
    }


    /**
     * 下载获取下载url回调接口
     */
    public interface IOnGettingPlayUrlListener {

        /**
         * 本地播放url回调
         *
         * @param url       播放url
         * @param serialNum 流播播放session
         * @param ft        码率
         * @param extParam  扩展参数
         */
        public void onGettingPlayUrlSuccess(String url, long serialNum, int ft, long extParam);

        /**
         * 获取本地播放url失败
         */
        public void onError(String id, ErrMsg bufCallBackError);
    }

    /**
     * AbsOnGettingPlayUrlListener
     */
    public abstract static class AbsOnGettingPlayUrlListener implements IOnGettingPlayUrlListener {
        /**
         * Per-class field that PatchProxy reads, separate from the outer class's own field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * No-op by default, so subclasses only need the five-argument onGettingPlayUrlSuccess and onError.
         */
        @Override
        public void onGettingPlayUrlSuccess(String url, long serialNum, int ft, long extParam) {
        }

        /**
         * 返回带有名字的url
         */
        public abstract void onGettingPlayUrlSuccess(String url, long serialNum, int ft, long extParam, String name);

    }

}
