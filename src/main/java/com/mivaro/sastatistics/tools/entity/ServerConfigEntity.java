/*
 * Holds the configuration root that the server returns. Gson's SerializedName annotations map its
 * JSON keys onto nested static classes for app settings, SDK settings and encryption settings. App
 * settings pair an upload interval and an upload count for each event kind, and also carry a list
 * of per-type overrides, click-parameter parsing rules and realtime event-name lists.
 * getUploadConfig walks from the root into the app settings to find the override whose text type
 * equals a given int type. The methods first ask PatchProxy for a replacement result and run their
 * own body only when it reports none.
 */
package com.mivaro.sastatistics.tools.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>Description: 包装类，服务器返回的配置根节点数据接收类</p>
 *
 */
public class ServerConfigEntity {
    /**
     * This is shared by all instances and passed to PatchProxy on each proxied call below; when
     * the proxy reports no supported result, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "appConfig")
    public AppConfig appConfig;

    @SerializedName(value = "sdkConfig")
    public SdkConfig sdkConfig;

    @SerializedName(value = "encryptConfig")
    public EncryptConfig encryptConfig;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30544, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null section is appended as the text null, since StringBuffer.append(Object) does that
        // for a null argument.
        final StringBuffer sb = new StringBuffer("AppSetting{");
        sb.append("appConfig=").append(appConfig);
        sb.append(", sdkConfig=").append(sdkConfig);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Gson leaves this field null when the response has no sdkConfig key, so this tells callers
     * whether that section arrived.
     */
    public boolean isNotNullSdkConfig() {

        return sdkConfig != null;
    }

    public boolean isNotNullAppConfig() {
        return appConfig != null;
    }


    /**
     * 根据上传类型，获取上传配置参数
     */
    public UploadConfig getUploadConfig(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                30545, new Class[]{int.class}, UploadConfig.class);
        if (result.isSupported) {
            return (UploadConfig) result.result;
        }

        // Zero and negative types never match, so they return null before the app section is
        // touched.
        if (type <= 0) {
            return null;
        }
        if (appConfig == null) {
            return null;
        }
        // Each level of the path (app section, then its specialconfig list) can be absent; either
        // gap ends the lookup with null.
        List<UploadConfig> uploadConfigList = appConfig.uploadConfig;
        if (uploadConfigList == null) {
            return null;
        }
        // Overrides store their type as text, so the int is turned into a string for the
        // comparison. For example, type 3 becomes "3" and matches an entry whose type is "3"; the
        // list is scanned in order, and the first match is returned, so later entries with the
        // same type are never reached.
        final String typeStr = String.valueOf(type);
        for (UploadConfig config : uploadConfigList) {
            if (typeStr.equals(config.type)) {
                return config;
            }
        }
        // Null means a bad type, a missing section, a missing list or no match alike, so callers
        // cannot tell these cases apart.
        return null;

    }

    /**
     * Default upload settings, read from upload.interval.* and upload.number.* keys and paired by
     * event kind. Any key the response leaves out keeps its int at 0.
     */
    public static class AppConfig {

        @SerializedName(value = "upload.interval.exposure")
        public int exposurePeriod;

        @SerializedName(value = "upload.number.exposure")
        public int exposureSize;

        @SerializedName(value = "upload.interval.access")
        public int pagePeriod;

        @SerializedName(value = "upload.number.access")
        public int pageSize;

        @SerializedName(value = "upload.interval.comclick")
        public int comclickPeriod;

        @SerializedName(value = "upload.number.comclick")
        public int comclickSize;

        @SerializedName(value = "upload.interval.custom")
        public int customPeriod;

        @SerializedName(value = "upload.number.custom")
        public int customSize;

        @SerializedName(value = "upload.interval.launchstart")
        public int launchStartPeriod;

        @SerializedName(value = "upload.number.launchstart")
        public int launchStartSize;
        @SerializedName(value = "upload.interval.register")
        public int registerPeriod;

        @SerializedName(value = "upload.number.register")
        public int registerSize;

        @SerializedName(value = "upload.interval.login")
        public int loginPeriod;

        @SerializedName(value = "upload.number.login")
        public int loginSize;

        @SerializedName(value = "upload.interval.order")
        public int orderPeriod;

        @SerializedName(value = "upload.number.order")
        public int orderSize;

        @SerializedName(value = "upload.interval.search")
        public int searchPeriod;

        @SerializedName(value = "upload.number.search")
        public int searchSize;

        @SerializedName(value = "upload.interval.play")
        public int playPeriod;

        @SerializedName(value = "upload.number.play")
        public int playSize;

        @SerializedName(value = "upload.interval.playing")
        public int playingPeriod;

        @SerializedName(value = "upload.number.playing")
        public int playingSize;

        @SerializedName(value = "upload.interval.push")
        public int pushPeriod;

        @SerializedName(value = "upload.number.push")
        public int pushSize;

        @SerializedName(value = "upload.interval.stock")
        public int stockPeriod;

        @SerializedName(value = "upload.number.stock")
        public int stockSize;

        @SerializedName(value = "upload.interval.pagein")
        public int pageInPeriod;

        @SerializedName(value = "upload.number.pagein")
        public int pageInSize;

        //日志上报请求服务器的周期。
        @SerializedName(value = "requestInterval")
        public int requestInterval;

        /**
         * These are the overrides that getUploadConfig searches. They are read from the
         * specialconfig key, whose name differs from the field's.
         */
        @SerializedName(value = "specialconfig")
        public List<UploadConfig> uploadConfig;

        @SerializedName(value = "appKey")
        public String appKey;

        /**
         * Parsing rules read from the clickparam key; each rule holds its own list of SaDataConfig
         * entries.
         */
        @SerializedName(value = "clickparam")
        public List<ParseConfig> parseConfig;

        @SerializedName(value = "pageid")
        public String pageIdArr;

        /**
         * Switch values are kept as the strings the server sent, not converted to booleans.
         */
        @SerializedName(value = "switch.oaid.sdk")
        public String oaidSwitch;

        @SerializedName(value = "switch.off.logs")
        public String logsSwitch;

        /**
         * The log.url.prd, log.url.pre and log.url.sit keys each fill one plain string field here,
         * with no checks on their content.
         */
        @SerializedName(value = "log.url.prd")
        public String prd;

        @SerializedName(value = "log.url.pre")
        public String pre;

        @SerializedName(value = "log.url.sit")
        public String sit;

        /**
         * Event names grouped by kind, read from the nested realtimeswitch object.
         */
        @SerializedName(value = "realtimeswitch")
        public RealtimeUploadEventNameInfo realtimeUploadEventName;
    }

    public static class SdkConfig {

        /**
         * All SDK fields are copied as sent; serverTime stays a string and is not parsed into a
         * time value.
         */
        @SerializedName(value = "protocol")
        public String protocol;

        // 配置下发的服务器IP地址
        @SerializedName(value = "ip")
        public String ip;

        // 服务器时间
        @SerializedName(value = "serverTime")
        public String serverTime;
        /**
         * These counts stay 0 when the response leaves out their keys.
         */
        @SerializedName(value = "totalSendItems")
        public int totalSendItems;
        @SerializedName(value = "voiceSendItems")
        public int voiceSendItems;
    }

    /**
     * 按类型区分的特殊上传配置
     */
    public static class UploadConfig {

        /**
         * Compared as text with the requested int in getUploadConfig. Unlike AppConfig, an
         * override carries only interval values and no count fields.
         */
        @SerializedName(value = "type")
        public String type;

        @SerializedName(value = "upload.interval.access")
        public int pagePeriod;

        @SerializedName(value = "upload.interval.exposure")
        public int exposurePeriod;

        @SerializedName(value = "upload.interval.comclick")
        public int comclickPeriod;

        @SerializedName(value = "upload.interval.custom")
        public int customPeriod;

        @SerializedName(value = "upload.interval.launchstart")
        public int launchStartPeriod;

        @SerializedName(value = "upload.interval.register")
        public int registerPeriod;

        @SerializedName(value = "upload.interval.login")
        public int loginPeriod;

        @SerializedName(value = "upload.interval.order")
        public int orderPeriod;

        @SerializedName(value = "upload.interval.search")
        public int searchPeriod;

        @SerializedName(value = "upload.interval.play")
        public int playPeriod;
        @SerializedName(value = "upload.interval.playing")
        public int playingPeriod;
        @SerializedName(value = "upload.interval.push")
        public int pushPeriod;
        @SerializedName(value = "upload.interval.stock")
        public int stockPeriod;

        @SerializedName(value = "upload.interval.pagein")
        public int pageInPeriod;


    }

    /**
     * 解析实体类
     */
    public static class ParseConfig {

        @SerializedName(value = "adTypeCode")
        public String adTypeCode;
        @SerializedName(value = "readWay")
        public String readWay;
        /**
         * Each parsing rule lists one or more data entries under the sadata key.
         */
        @SerializedName(value = "sadata")
        public List<SaDataConfig> sadata;
    }

    /**
     * 数据解析实体类
     */
    public static class SaDataConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName(value = "origin")
        public String[] originParse;

        @SerializedName(value = "param")
        public String[] paramParse;

        /**
         * Filled from the boolean decode key; false when the key is absent.
         */
        @SerializedName(value = "decode")
        public boolean decodeType;

        @SerializedName(value = "split")
        public String[] splitParse;

        @SerializedName(value = "eletp")
        public String eletpValue;

        /**
         * Kept as the raw string from the reg key.
         */
        @SerializedName(value = "reg")
        public String reg;

        /**
         * 获取分隔符，拼成 [...] 形式
         */
        public String getSplitValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30546,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // A null or empty split list gives an empty string rather than "[]".
            if (splitParse == null || splitParse.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Entries are joined with no separator in between. For example, split values "," and
            // ";" give "[,;]", which reads as a character class if used as a regular expression.
            for (String s : splitParse) {
                sb.append(s);
            }
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * The encrypt field starts as true. Because the class has a no-argument constructor, Gson runs
     * that initializer, so a response without the ena key leaves encryption on.
     */
    public static class EncryptConfig {
        // 加密开关
        @SerializedName(value = "ena")
        public boolean encrypt = true;
        // 公钥
        @SerializedName(value = "pub")
        public String pubKey;
        // 公钥版本号
        @SerializedName(value = "version")
        public String pubVersion;
    }

    /**
     * 作用:实时上报事件名称信息
     */
    public static class RealtimeUploadEventNameInfo {

        /**
         * Each list is read from the key of the same kind name; a missing key leaves its list
         * null.
         */
        @SerializedName(value = "pagein")
        public List<String> pageIn;
        @SerializedName(value = "custom")
        public List<String> custom;
        @SerializedName(value = "comclick")
        public List<String> comclick;
    }
}
