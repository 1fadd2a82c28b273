/*
 * Builds play-service request URLs, runs the single and batch play requests on background thread
 * pools, and turns their results or failures into callbacks carrying ErrMsg values. requestBoxPlay
 * builds the URL on the caller's thread and fetches it on ThreadPool. handleBoxPlayResponse then
 * parses the body into a BoxPlayInfo for callback.onPlayInfo. A caller can then hand that
 * BoxPlayInfo to buildPlayLink, which rewrites the ft and mt query values, registers DRM callbacks
 * on the UnionSdkWrapper and asks it for the final URL. The serial number and ft reported with
 * that URL are parsed from the URL itself. State is shared through the StreamSdkHelper singleton
 * fields and the mutable DRMStatisticsInfo.current object, which the request, link and DRM
 * callbacks all write.
 */
package com.mivaro.oneplayer.ppstreaming.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.VodInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.DRMStatisticsInfo;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.ppstreaming.StreamSdkHelper;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;
import com.mivaro.oneplayer.ppstreaming.model.PlayRequestInfo;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.oneplayer.utils.unionsdk.sdk.StreamingResult;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkListenter;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static helpers and no fields, so every call depends only on its arguments, the
 * Context-backed settings and the shared singletons it touches.
 */
public class UrlUtils {
    /**
     * 批量播放接口地址(ups)
     */
    private static String buildBatchPlayUrl(Context context) {
        // The batch and single play endpoints share getUpsBaseUrl, so the host is chosen again
        // from current settings on every call.
        return getUpsBaseUrl(context) + "/ups-service/batch/urlplay";
    }

    private static String buildPlayUrl(Context context) {
        // Used by both the encrypted and plain branches of buildPlayRequestUrl, so both target the
        // same path on the chosen host.
        return getUpsBaseUrl(context) + "/ups-service/play";
    }

    /**
     * 请求块播。
     */
    public static void requestBoxPlay(final PlayRequestInfo playRequestInfo,
                                      final StreamSdkManager.IOnBoxPlayCallback callback,
                                      final StreamSdkManager.IOnPlayUpdateListener updateListener,
                                      final String playId, final long addPlayTime,
                                      Context context, final long timeout, final int retryTimes,
                                      UnionSdkWrapper unionSdkWrapper, int playMode) {
        // The URL is built before the task is queued, so the side effect of filling
        // playRequestInfo.dlnaEncryptedParams has finished by the time requestBoxPlay returns.
        final String url = buildPlayRequestUrl(context, playRequestInfo, unionSdkWrapper, playMode);
        // Every callback and listener below is invoked on the pool thread, not the caller's
        // thread.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // The error code is used as an HTTP status below; timeout and retryTimes are
                // passed straight through from the caller.
                BaseLocalModel model = HttpUtils.httpGetForPlay(url, timeout, retryTimes);
                // update statistics duration of play request
                long duration = System.currentTimeMillis() - startTime;
                LogUtils.error("ppStreaming: Play Response: ErrorCode= " + model.getErrorCode()
                        + "\nMessage = " + model.getMessage());
                // Only 2xx statuses go to parsing; any other code, including connection failures,
                // takes the error branch.
                if (model.getErrorCode() >= 200 && model.getErrorCode() < 300) {
                    String respStr = model.getData();
                    // The raw response is kept on the helper singleton, and playInfoXml is cleared
                    // so later readers do not pair this response with older XML.
                    StreamSdkHelper.getInstance().boxPlayResponse = respStr;
                    StreamSdkHelper.getInstance().playInfoXml = null;
                    LogUtils.error("ppStreaming: Play Response: Data = " + respStr);
                    handleBoxPlayResponse(respStr, callback, updateListener, playId, addPlayTime,
                            model.getErrorCode(), model.getMessage(), duration);
                } else {
                    // Example: status 404 with expType 0 gives ErrMsg(4223, …). Status 403 with
                    // expType 0 and an ordinary message gives null, so the else branch reports
                    // mapCodeToErrorCode(403) = 48403.
                    ErrMsg errMsg = mapErrorToErrMsg(model.getErrorCode(),
                            model.getExpType(), model.getMessage());
                    BoxPlayInfo info = new BoxPlayInfo();
                    if (errMsg != null) {
                        info.setCode(errMsg.getErrorCode());
                        info.setToken(errMsg.getErrorMsg());
                        callback.onPlayInfo(errMsg, updateListener, info, playId,
                                addPlayTime);
                    } else {
                        info.setCode(model.getErrorCode());
                        info.setToken(model.getMessage());
                        callback.onPlayInfo(new ErrMsg(mapCodeToErrorCode(model.getErrorCode()),
                                0, 4, model.getMessage()),
                                updateListener, info, playId, addPlayTime);
                    }
                    // On this path onRequestFinished follows onPlayInfo with a parse time of 0; on
                    // the success path handleBoxPlayResponse reports timing itself.
                    updateListener.onRequestFinished(duration, 0);
                }
            }
        });

    }

    /**
     * 处理块播结果。
     *
     * @param respStr  块播结果。
     * @param playId   播放id .
     * @param duration 请求耗时
     */
    private static void handleBoxPlayResponse(String respStr,
                                              final StreamSdkManager.IOnBoxPlayCallback callback,
                                              final StreamSdkManager.IOnPlayUpdateListener updateListener,
                                              final String playId, final long addPlayTime,
                                              int errCode, String errMsg, long duration) {
        // A 2xx status with an empty body is reported with the fixed code 91023, while the info
        // carries the mapped status, e.g. 200 becomes 48200.
        if (TextUtils.isEmpty(respStr)) {
            BoxPlayInfo info = new BoxPlayInfo();
            info.setCode(mapCodeToErrorCode(errCode));
            info.setToken(errMsg);
            callback.onPlayInfo(new ErrMsg(91023,
                            0, 4, "请求boxPlay接口失败"),
                    updateListener, info, playId, addPlayTime);
            updateListener.onRequestFinished(duration, 0);
            return;
        }
        long parseStartTime = System.currentTimeMillis();
        BoxPlayInfo info = BoxPlayParser.parseBoxPlayInfo(respStr);

        // Timing is reported before any result callback and whatever the parse outcome, with the
        // parse time measured separately from the request duration.
        updateListener.onRequestFinished(duration, System.currentTimeMillis() - parseStartTime);
        // A null parse result means the body could not be read as BoxPlayInfo; it uses the same
        // 91023 code but a different message from the empty-body case.
        if (info == null) {
            info = new BoxPlayInfo();
            info.setCode(mapCodeToErrorCode(errCode));
            info.setToken(errMsg);
            callback.onPlayInfo(new ErrMsg(91023,
                            0, 4, "boxPlay接口数据解析失败"),
                    updateListener, info, playId, addPlayTime);
            return;
        }
        // A nonzero info code is only an error when payMode is not positive. With a positive
        // payMode the info goes to the callback as a success, with a null ErrMsg.
        if (info.getCode() != 0 && info.getPayMode() <= 0) {
            callback.onPlayInfo(new ErrMsg(mapCodeToErrorCode(info.getCode()),
                    0, 4, info.getToken()), updateListener, info, playId, addPlayTime);
            return;
        }
        // A null ErrMsg is how the callback is told the request succeeded.
        callback.onPlayInfo(null, updateListener, info, playId, addPlayTime);
    }

    public static void buildPlayLink(Context context, String playUrl,
                                     BoxPlayInfo info, UnionSdkWrapper unionSdkWrapper,
                                     StreamSdkManager.IOnGettingPlayUrlListener listener, String playId, int ft, String nemoId) {
        // Uses the same gate as handleBoxPlayResponse, so an info passed there as a success also
        // passes here.
        if (info.getCode() != 0 && info.getPayMode() <= 0) {
            listener.onError(playId, new ErrMsg(mapCodeToErrorCode(info.getCode()),
                    0, 4, info.getToken()));
            return;
        }
        // info.name is inserted raw as the JSON value of "resource", so it must already be valid
        // JSON text.
        String resourceStr = " {\"resource\":" + info.name + "}";
        LogUtils.debug("ppStreaming: resourceStr : " + resourceStr);
        // The DRM listener is registered before getPlayUrl, so DRM errors or statistics raised
        // during that call reach this listener and playId.
        setDrmListener(unionSdkWrapper, info, listener, playId);
        // replaceQueryParam only rewrites keys already present. Example: "u?ft=1&mt=2" with ft 3
        // becomes "u?ft=3&mt=2"; a URL without "ft=" is left as is.
        String requestInfoStr = replaceQueryParam(playUrl, "ft", String.valueOf(ft));
        requestInfoStr = replaceQueryParam(requestInfoStr, "mt", info.getItemUrl(ft));
        CommonEncryptionUtil.encryptLog("ppStreaming: requestInfoStr : ", requestInfoStr);
        // duration holds the start timestamp until the next assignment turns it into elapsed
        // milliseconds.
        long duration = System.currentTimeMillis();
        StreamingResult streamingResult = unionSdkWrapper.getPlayUrl(
                context, requestInfoStr, resourceStr);
        duration = System.currentTimeMillis() - duration;
        LogUtils.error("ppStreaming: build play link: getUrl:" + streamingResult.getUrl()
                + "\ngetErrorCode: " + streamingResult.getErrCode());
        // The statistics object is shared, so for a non-DRM result its DRM fields are reset and
        // values from an earlier DRM play are not reported again.
        if (!streamingResult.isDrmVideo()) {
            DRMStatisticsInfo.current.drmFormat = null;
            DRMStatisticsInfo.current.drmLicense = 0;
            DRMStatisticsInfo.current.drmError = 0;
            DRMStatisticsInfo.current.licenseLoaded = 0;
        }
        String newPlayUrl = streamingResult.getUrl();
        // Success needs both a zero error code and a non-empty URL.
        if (streamingResult.getErrCode() == 0 && !TextUtils.isEmpty(newPlayUrl)) {
            // The ft found in the returned URL wins; -1 means none was found, and the requested ft
            // is reported instead.
            int real_ft = parseFtFromUrl(newPlayUrl, info);
            // Listeners of the abstract subtype get the overload that also carries nemoId.
            if (listener instanceof StreamSdkManager.AbsOnGettingPlayUrlListener) {
                ((StreamSdkManager.AbsOnGettingPlayUrlListener) listener).onGettingPlayUrlSuccess(newPlayUrl,
                        parseSerialNum(newPlayUrl), real_ft != -1 ? real_ft : ft, duration, nemoId);
            } else {
                listener.onGettingPlayUrlSuccess(newPlayUrl, parseSerialNum(newPlayUrl),
                        real_ft != -1 ? real_ft : ft, duration);
            }
        } else {
            // The SDK error code is mapped with the "48" prefix, e.g. 5 becomes 485.
            listener.onError(playId, new ErrMsg(mapCodeToErrorCode(streamingResult.getErrCode()),
                    0, 4, "StreamSDK拼串失败"));
        }
    }

    /**
     * Build Play request URL(UPS).
     */
    private static String buildPlayRequestUrl(Context context,
                                              PlayRequestInfo playRequestInfo, UnionSdkWrapper unionSdkWrapper, int playMode) {
        // appPlt, appId, appVer, sdkVer, vvId, version and format are always put, even when empty.
        // The other fields are added only when set.
        Bundle param = new Bundle();
        param.putString("appPlt", playRequestInfo.appPlt);
        param.putString("appId", playRequestInfo.appId);
        param.putString("appVer", playRequestInfo.appVer);
        param.putString("sdkVer", playRequestInfo.sdkVer);
        if (!TextUtils.isEmpty(playRequestInfo.channel)) {
            param.putString("channel", playRequestInfo.channel);
        }
        if (!TextUtils.isEmpty(playRequestInfo.sid)) {
            param.putString("sid", playRequestInfo.sid);
        }
        if (!TextUtils.isEmpty(playRequestInfo.cid)) {
            param.putString("cid", playRequestInfo.cid);
        }
        if (!TextUtils.isEmpty(playRequestInfo.allowFt)) {
            param.putString("allowFt", playRequestInfo.allowFt);
        } else {
            // With no allowFt on the request, the value stored in settings is used.
            param.putString("allowFt", SettingConfig.PlayInfo.getAllowFt(context));
        }
        // The literal text "null" counts as missing, as does an empty value, and the fixed default
        // is sent instead.
        if (!TextUtils.isEmpty(playRequestInfo.ppi) && !"null".equals(playRequestInfo.ppi)) {
            param.putString("ppi", playRequestInfo.ppi);
        } else {
            param.putString("ppi", "AQEBAAAD5wAACZIAAAPnAAAAAPSDQ4AwLgIVAJBLjtwFh2tKb_Y_SQ30Z63OT6vVAhUAjTPiql6F6bJd3TbJiYESDJUbqlI");
        }
        if (!TextUtils.isEmpty(playRequestInfo.type)) {
            param.putString("type", playRequestInfo.type);
        }
        if (!TextUtils.isEmpty(playRequestInfo.pkg)) {
            param.putString("pkg", playRequestInfo.pkg);
        }
        param.putString("vvId", playRequestInfo.vvId);
        param.putString("version", playRequestInfo.version);
        param.putString("format", playRequestInfo.format);
        // streamFormat -1 means unset, and the parameter is left out.
        if (playRequestInfo.streamFormat != -1) {
            param.putString("streamFormat", String.valueOf(playRequestInfo.streamFormat));
        }

        String query = HttpUtils.generateQuery(param);
        String sign = "";
        if (unionSdkWrapper != null) {
            // Without a wrapper the sign stays empty and nothing is appended.
            sign = unionSdkWrapper.antiHotlinkingSign(playRequestInfo.type);
        }
        // The sign is appended only when it contains "ahl_ver"; any other returned text is
        // dropped.
        if (!TextUtils.isEmpty(sign) && sign.contains("ahl_ver")) {
            query = query + "&" + sign;
        }
        // DLNA parameters are captured before the plain token is appended, so they hold the token
        // only in the encrypted form added below.
        if (playMode == 1) {// DLNA

            playRequestInfo.dlnaEncryptedParams = query;
            if (!TextUtils.isEmpty(playRequestInfo.token)) {
                // The token is encrypted with the embedded key string, and "encryptKey=token"
                // marks which parameter was encrypted.
                playRequestInfo.dlnaEncryptedParams += "&" + CommonEncryptionUtil.generateEncryptedKey(playRequestInfo.token,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqe6XLQF2JmXWgfh09t8TTZsOb6bnj+duiWw4G7pd5Uo1/DN7Xij3Tys9E7XBX0gdXKYI9j+6Fr45bM28fzl4AxUxnhzmbExRt1NJarDGMKo49ViRg1VbL+Wh9kRi+rAxBisdRiP2JEAL+Awqu80chZxxdyoI1k3fSLoZsv/PGkwolE71qsEM4BO1J9RWNp0wlNGqgR+bTwLKkoe7oiZaKaMsSBWNIBDkwgGKFJZzXMXMnqGsDmfbdi32j6hW9DdrxjCx/i9Nzahd1TWVnw9O1AHL5PD5kM3HzqkAewBu38sZxw8DSGYqG0fgVAQtiLHhlD/19F4NKxqL8IVCinMBHQIDAQAB",
                        true);
                playRequestInfo.dlnaEncryptedParams += "&encryptKey=token";
            }
            LogUtils.error("ppStreaming: Dlna encryptedParams: " + playRequestInfo.dlnaEncryptedParams);
        }
        // query without the user token, used for logging
        String queryWithoutToken = query;
        // The token is appended after queryWithoutToken was captured, so only the returned URL
        // carries it.
        if (!TextUtils.isEmpty(playRequestInfo.token)) {
            query = query + "&token=" + playRequestInfo.token;
        }
        // When encryption is on, the full query, token included, is passed with two random hex
        // values (arguments 16 and 48) to generateEncryptedUrl. Its result is returned as the
        // complete request URL.
        if (CommonEncryptionUtil.isEncrypt) {
            // random values passed along with the encrypted request
            String test_checksum = CommonEncryptionUtil.randomHexString(16);
            String test_senddata = CommonEncryptionUtil.randomHexString(48);
            String ciphertext = CommonEncryptionUtil.generateEncryptedUrl(buildPlayUrl(context),
                    query, test_senddata, test_checksum,
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqe6XLQF2JmXWgfh09t8TTZsOb6bnj+duiWw4G7pd5Uo1/DN7Xij3Tys9E7XBX0gdXKYI9j+6Fr45bM28fzl4AxUxnhzmbExRt1NJarDGMKo49ViRg1VbL+Wh9kRi+rAxBisdRiP2JEAL+Awqu80chZxxdyoI1k3fSLoZsv/PGkwolE71qsEM4BO1J9RWNp0wlNGqgR+bTwLKkoe7oiZaKaMsSBWNIBDkwgGKFJZzXMXMnqGsDmfbdi32j6hW9DdrxjCx/i9Nzahd1TWVnw9O1AHL5PD5kM3HzqkAewBu38sZxw8DSGYqG0fgVAQtiLHhlD/19F4NKxqL8IVCinMBHQIDAQAB",
                    true);
            LogUtils.error("ppStreaming: Play Request Url: " + ciphertext);
            return ciphertext;
        } else {
            String playBaseUrl = buildPlayUrl(context);
            String url = playBaseUrl + "?" + query;
            // The log line uses the query without the token, while the returned URL includes it.
            LogUtils.error("ppStreaming: Play Request Url: " + playBaseUrl + "?" + queryWithoutToken);
            return url;
        }
    }


    /**
     * 解析播放连接中的串号。
     *
     * @param playUrl 播放链接。
     * @return 串号。
     */
    public static long parseSerialNum(String playUrl) {
        // Example: "x?serialnum=123&y=1" gives 123, and "x?serialnum=45" at the end gives 45. A
        // null URL or one without the key gives 0, and 0 is also the fallback passed to parseLong.
        long serialNum = 0;
        if (playUrl != null && playUrl.contains("serialnum=")) {
            int startIndex = playUrl.indexOf("serialnum=") + "serialnum=".length();
            // The value ends at the next '&' after the key, or at the end of the string when there
            // is none.
            int endIndex = playUrl.indexOf('&', startIndex);
            if (endIndex != -1) {
                serialNum = ParseUtil.parseLong(playUrl.substring(startIndex, endIndex), 0);
            } else {
                serialNum = ParseUtil.parseLong(playUrl.substring(startIndex, playUrl.length()), 0);
            }
        }
        return serialNum;
    }

    /**
     * 映射块播错误码。
     *
     * @param code 原始错误码。
     * @return 映射后错误码。
     */
    public static int mapCodeToErrorCode(int code) {
        // The code is mapped by putting the digits "48" before it, so 5 becomes 485 and 404
        // becomes 48404, while 0 stays 0 to mean success.
        return code == 0 ? 0 : ParseUtil.parseInt("48" + code);
    }

    /**
     * Returns -1 for a null URL, for an ft or mt key with nothing after it, or when neither key is
     * present.
     */
    public static int parseFtFromUrl(String url, BoxPlayInfo info) {
        if (url == null) {
            return -1;
        }

        // The URL is decoded first so that encoded separators and keys are found by the plain
        // string search.
        url = URLDecoder.decode(url);
        // "ft=" is checked before "mt=", so a URL with both reports the ft value directly.
        // Example: "…?ft=2&x=1" gives 2.
        if (url.contains("ft=")) {
            int start = url.indexOf("ft=");
            start += 3;
            // A key at the very end of the string with an empty value gives -1 instead of parsing
            // an empty string.
            if (start >= url.length()) {
                return -1;
            }
            if (url.indexOf("&", start) != -1) {
                return ParseUtil.parseInt("" + url.substring(start, url.indexOf("&", start)));
            } else {
                return ParseUtil.parseInt("" + url.substring(start, url.length()));
            }
        } else if (url.contains("mt=")) {
            int start = url.indexOf("mt=");
            start += 3;
            if (start >= url.length()) {
                return -1;
            }
            if (url.indexOf("&", start) != -1) {
                final int mt = ParseUtil.parseInt("" + url.substring(start, url.indexOf("&", start)));
                return info.getItemCode(mt);
            } else {
                final int mt = ParseUtil.parseInt("" + url.substring(start, url.length()));
                return info.getItemCode(mt);
            }
        }
        return -1;
    }

    /**
     * Rewrites the value of the first occurrence of "param=" up to the next '&' or the end. A null
     * URL, an absent key or a key with nothing after it returns the URL unchanged.
     */
    public static String replaceQueryParam(String url, String param, String value) {
        if (url == null) {
            return url;
        }
        param += "=";
        if (url.contains(param)) {
            int start = url.indexOf(param);
            start += param.length();
            // Example: "u?ft=" ends right after the key, so it is returned as is rather than
            // extended with the value.
            if (start >= url.length()) {
                return url;
            }
            if (url.indexOf("&", start) != -1) {
                StringBuilder sb = new StringBuilder(url);
                // Example: "u?ft=1&mt=2" with param "ft" and value "3": start is 5, the next '&'
                // is at 6, and the result is "u?ft=3&mt=2".
                sb.replace(start, url.indexOf("&", start), value);
                url = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder(url);
                sb.replace(start, url.length(), value);
                url = sb.toString();
            }
        }
        return url;
    }

    /**
     * 获取服务器地址.
     *
     * @return baseUrl .
     */
    private static String getUpsBaseUrl(Context context) {

        final boolean isHttps = SettingConfig.PlayInfo.isHttpsPlay(context);
        String playHost = getFirstPlayHost(SettingConfig.PlayInfo.getNewPlayHosts(context));
        String baseUrl = "";
        if (!TextUtils.isEmpty(playHost)) {
            if (isHttps) {
                baseUrl = "https://" + playHost;
            } else {
                baseUrl = "http://" + playHost;
            }
            LogUtils.info("play用配置项的: " + baseUrl);
            return baseUrl;
        }


        // The fallback address is the backend address plus a path chosen by environment. Both
        // https branches build the same strings, so the https setting does not change this
        // fallback.
        if (isHttps) {
            if (!GlobalConfig.isPrdEnvironment()) {
                baseUrl = SuningUrl.getBackend() + "/media-test.example";//网络环境为sit
            } else {
                baseUrl = SuningUrl.getBackend() + "/" + "media.example";
            }
        } else {
            if (!GlobalConfig.isPrdEnvironment()) {
                baseUrl = SuningUrl.getBackend() + "/media-test.example";//网络环境为sit
            } else {
                baseUrl = SuningUrl.getBackend() + "/" + "media.example";
            }
        }
        LogUtils.info("play用默认的: " + baseUrl);
        return baseUrl;
    }


    /**
     * 播放host拼接
     */
    public static String parsePlayHosts(String playHostsJson) {

        // Joins the non-empty entries with "|". Example: ["a","","b"] gives "a|b", while
        // ["a","b",""] gives "a|b|" because only the last entry is added without a separator.
        if (!TextUtils.isEmpty(playHostsJson)) {
            try {
                JSONArray arrays = new JSONArray(playHostsJson);
                int count = arrays.length();
                String playHosts = "";
                // An empty array falls through to null, as do empty input and text that is not a
                // JSON array.
                if (count > 0) {
                    for (int i = 0; i < count - 1; i++) {
                        if (!TextUtils.isEmpty(arrays.optString(i))) {
                            playHosts += arrays.optString(i) + "|";
                        }
                    }
                    if (!TextUtils.isEmpty(arrays.optString(count - 1))) {
                        playHosts += arrays.optString(count - 1);
                    }
                    LogUtils.error("ppStreaming: playHosts: " + playHosts);
                    return playHosts;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.error("ppStreaming: playHosts error: " + e);
            }
        }
        return null;
    }

    public static String getFirstPlayHost(String playHostsJson) {

        // Returns element 0 as a string; empty input, an empty array or text that is not a JSON
        // array gives null, which getUpsBaseUrl treats as no configured host.
        if (!TextUtils.isEmpty(playHostsJson)) {
            try {
                JSONArray arrays = new JSONArray(playHostsJson);

                int count = arrays.length();
                String playHosts = "";
                if (count > 0) {
                    playHosts = arrays.optString(0);
                    LogUtils.error("ppStreaming: playHosts: " + playHosts);
                    return playHosts;
                }
            } catch (JSONException e) {
                LogUtils.error("ppStreaming: playHosts error: " + e);
            }
        }
        return null;
    }


    /**
     * The third argument is compared with the failure message, not with a host name. A connection
     * type of 4 or 5 overrides the HTTP mapping, and the message check overrides both. Examples:
     * 503 with type 0 gives 4224, any status with type 4 gives 4221, and 418 with type 0 gives
     * null.
     */
    private static ErrMsg mapErrorToErrMsg(int httpErrorCode, int connectExType, String host) {
        int httpMappedCode;
        int errorCode;

        String errMsg;
        if (httpErrorCode == 404) {
            httpMappedCode = 4223;
            errMsg = "play接口请求失败，服务器404错误";
        } else if (httpErrorCode == 503) {
            httpMappedCode = 4224;
            errMsg = "play接口请求失败，服务器503错误";
        } else if (httpErrorCode == 500) {
            httpMappedCode = 4226;
            errMsg = "play接口请求失败，服务器500错误";
        } else {
            errMsg = "";
            httpMappedCode = 0;
        }
        if (connectExType == 4) {
            errorCode = 4221;
            errMsg = "play接口请求失败超时，两种场景：1、用户网络慢 2、play服务器故障导致";
        } else if (connectExType == 5) {
            errorCode = 1;
            errMsg = "Host not found(authoritative)";
        } else {
            errorCode = httpMappedCode;
        }
        // This is an exact equality check, so a longer message that only starts with this text
        // does not match.
        if (host != null && host.equals("Unable to resolve host")) {
            errorCode = 4222;
            errMsg = "play接口请求失败，无网络";
        }
        // Returns null unless both a positive code and a message were set, which leaves the caller
        // to fall back on the mapped raw code.
        if (errorCode > 0 && !TextUtils.isEmpty(errMsg)) {
            return new ErrMsg(errorCode, 0, 4, errMsg);
        }
        return null;
    }

    /**
     * 设置DRM错误及统计回调.
     */
    public static void setDrmListener(UnionSdkWrapper unionSdkWrapper, final BoxPlayInfo info,
                                      final StreamSdkManager.IOnGettingPlayUrlListener listener, final String playId) {
        // The callbacks capture this info, listener and playId, so a later call with another play
        // registers a new listener with its own values.
        unionSdkWrapper.setListenter(new UnionSdkListenter() {
            @Override
            public void onDrmError(String msg) {
                // An empty message is ignored, and no error reaches the listener.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                LogUtils.error("ppStreaming: onDrmError: " + msg);
                int errCode = 91024;
                // A message containing "100626" is reported as 91029, and any other non-empty
                // message as 91024.
                if (msg.contains("100626")) {
                    errCode = 91029;
                }
                listener.onError(playId, new ErrMsg(errCode, 0,
                        1, "DRM解密失败"));
            }

            @Override
            public void onDrmStatisticsResponse(String drmFormat, int drmLicenseLoaded, int drmError, int
                    enableDrmUrlRetry, long licenseLoadTime, String liveOrVod, String vrsVideoId) {
                // Updates the shared statistics object that buildPlayLink resets for non-DRM
                // results; licenseLoaded is 1 only when drmLicenseLoaded equals 1, e.g. 2 gives 0.
                DRMStatisticsInfo.current.drmFormat = drmFormat;
                DRMStatisticsInfo.current.drmLicense = drmLicenseLoaded;
                DRMStatisticsInfo.current.drmError = drmError;
                DRMStatisticsInfo.current.licenseLoaded = drmLicenseLoaded == 1 ? 1 : 0;

                // Sends a "DRM" custom event where the "ft" key carries liveOrVod and "vdnm"
                // carries the play URL of the captured info.
                Map<String, String> customMap = new HashMap<>();
                customMap.put("vdid", String.valueOf(info.getProgramId()));
                customMap.put("ft", liveOrVod);
                customMap.put("vdnm", info.getPlayUrl());
                customMap.put("drm", drmFormat);
                customMap.put("DrmLicense", String.valueOf(drmLicenseLoaded));
                customMap.put("DrmError", String.valueOf(drmError));
                customMap.put("DrmLicenseTime", String.valueOf(licenseLoadTime));
                customMap.put("nemoid", vrsVideoId);
                customMap.put("plid", playId);
                SNStatisticsManager.getInstance().setCustomEvent("DRM", "", customMap);
                LogUtils.error("ppStreaming: onDrmStatisticsResponse: " + customMap.toString());
            }

        });
    }

    /**
     * Unlike requestBoxPlay, the parameters come from GlobalConfig with a fixed sdkVer, version
     * "1" and format "json". There is no sign or token, and no encryption. The ppi fallback works
     * the same way as in buildPlayRequestUrl.
     */
    public static void requestVodInfoBatch(BuildPlayLinkItem buildPlayLinkItem,
                                           Context context, final StreamSdkManager.IOnVodInfoCallback callback) {
        //拼接参数
        Bundle param = new Bundle();
        param.putString("appPlt", GlobalConfig.getAppPlatform());
        param.putString("appId", GlobalConfig.getCurrentAppId());
        param.putString("appVer", GlobalConfig.getAppVerName());
        param.putString("sdkVer", "1.9.42");
        param.putString("channel", GlobalConfig.getChannel(context));
        if (!TextUtils.isEmpty(buildPlayLinkItem.cid)) {
            param.putString("cid", buildPlayLinkItem.cid);
        }
        if (!TextUtils.isEmpty(buildPlayLinkItem.allowFt)) {
            param.putString("allowFt", buildPlayLinkItem.allowFt);
        } else {
            param.putString("allowFt", SettingConfig.PlayInfo.getAllowFt(context));
        }

        if (!TextUtils.isEmpty(buildPlayLinkItem.ppi) && !"null".equals(buildPlayLinkItem.ppi)) {
            param.putString("ppi", buildPlayLinkItem.ppi);//ppi参数
        } else {
            param.putString("ppi", "AQEBAAAD5wAACZIAAAPnAAAAAPSDQ4AwLgIVAJBLjtwFh2tKb_Y_SQ30Z63OT6vVAhUAjTPiql6F6bJd3TbJiYESDJUbqlI");//过滤null、默认带入此ppi
        }
        param.putString("vvId", buildPlayLinkItem.vvId);
        param.putString("version", "1");
        param.putString("format", "json");

        final String query = HttpUtils.generateQuery(param);
        // The URL is built and logged in full on the caller's thread before the request is queued.
        final String url = buildBatchPlayUrl(context) + "?" + query;
        LogUtils.error("ppStreaming: batch Request Url: " + url);
        MediaStationThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // The request always uses a 30000 timeout and 1 retry, and runs on
                // MediaStationThreadPool instead of ThreadPool.
                BaseLocalModel model = HttpUtils.httpGetForPlay(url, 30000, 1);
                LogUtils.error("ppStreaming: Play Response: ErrorCode= " + model.getErrorCode()
                        + "\nMessage = " + model.getMessage());
                if (model.getErrorCode() >= 200 && model.getErrorCode() < 300) {
                    String respStr = model.getData();
                    LogUtils.error("接口请求成功 ppStreaming: Play Response respStr：" + respStr);
                    ArrayList<VodInfoBean> vodInfoBeans = BoxPlayParser.parseVodInfoList(respStr);
                    // A null list from the parser is reported with the fixed code 91032, even
                    // though the HTTP status was 2xx.
                    if (vodInfoBeans != null) {
                        LogUtils.error("ppStreaming: callback.onSuccess");
                        callback.onVodInfo(vodInfoBeans);
                    } else {
                        LogUtils.error("ppStreaming: vodInfoBeans == null");
                        callback.onError(new ErrMsg(91032,
                                0, 4, "请求批量返回播放串接口错误"));
                    }
                } else {
                    // The raw error code is passed through without the "48" mapping or the
                    // mapErrorToErrMsg table that requestBoxPlay applies.
                    callback.onError(new ErrMsg(model.getErrorCode(), 0,
                            4, model.getMessage()));

                }

            }
        });
    }
}
