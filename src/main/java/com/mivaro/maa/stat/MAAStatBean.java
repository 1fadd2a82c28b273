/*
 * Builds one JSON statistics record for the uploader. The constructor fills in device, app and SDK
 * identity plus a formatted timestamp. toJsonString then adds the network type, Wi-Fi signal
 * strength and ten request counters taken from MaaStat, and serialises the bean with JsonUtils.
 * Because getReqCountData zeroes the counters it reads, each call reports only the requests
 * counted since the previous call. Any exception is logged and turned into an empty string, which
 * the uploader treats as nothing to send.
 */
package com.mivaro.maa.stat;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.util.DeviceInfo2;
import com.mivaro.maa.util.JsonUtils;
import com.mivaro.maa.log.MaaLog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MAAStatBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Build values are read when each bean is constructed, so they describe the running device.
     */
    public String producerName = Build.MANUFACTURER;
    public String accessMode;
    public int clientOSVersion = Build.VERSION.SDK_INT;

    public String time = "";
    public String appid = "";
    public String deviceToken = "";

    public String deviceType = Build.MANUFACTURER + " " + Build.MODEL;
    public int reqCount = 0;
    public int reqCountSucc = 0;
    public int reqCountFail = 0;
    public int reqCount1s = 0;
    public int rssi = 0;
    public String appName = "";
    public String appVersion = "";
    public String lip = "";
    public String maaVersion = "";
    public String sdkVersion = "";
    public int reqCount404 = 0;    // 请求返回404的次数
    public int reqCount4xx = 0;    // 请求返回400-499（除404）的次数
    public int reqCount5xx = 0;    // 请求返回500-599的次数
    public int reqCountDnsFail = 0;
    public int reqCountConnectFail = 0;
    public int reqCountOtherFail = 0;

    public MAAStatBean() {
        // The time is formatted in the fixed Asia/Shanghai zone whatever the device zone is,
        // giving a 19-character "yyyy-MM-dd HH:mm:ss" string.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sfd.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        time = sfd.format(Long.valueOf(System.currentTimeMillis()));
        appid = GlobalContext.MAAKey;
        appName = DeviceInfo2.getAppName(GlobalContext.getContext());
        appVersion = DeviceInfo2.getAppVersion(GlobalContext.getContext());
        // maaVersion is a literal here, unlike sdkVersion and deviceToken, which are copied from
        // GlobalContext.
        maaVersion = "2.0.8";
        sdkVersion = GlobalContext.ctsdkVersion;
        deviceToken = GlobalContext.ctDeviceToken;
    }

    /**
     * Static: every call constructs a fresh bean, so identity fields and the timestamp are re-read
     * each time.
     */
    public static String toJsonString() {

        // When the patch proxy reports the call as handled, its result replaces the whole method
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1439, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            MAAStatBean bean = new MAAStatBean();
            bean.accessMode = DeviceInfo2.getNetworkType(GlobalContext.getContext());
            Context context = GlobalContext.getContext();
            // rssi is only queried when the network type is WIFI and is 0 otherwise; the network
            // type is read again here, separately from accessMode above.
            bean.rssi = (DeviceInfo2.getNetworkType(context) == DeviceInfo2.NetworkType.WIFI) ? DeviceInfo2.getRssi(context) : 0;
            // Array positions follow getReqCountData, so index 7 (switchingProtocolsCount) fills
            // reqCountDnsFail, 8 (processingCount) fills reqCountConnectFail, and 9
            // (retryableFailCount) fills reqCountOtherFail.
            int[] datas = MaaStat.getInstance().getReqCountData();
            bean.reqCount = datas[0];
            bean.reqCountSucc = datas[1];
            bean.reqCountFail = datas[2];
            bean.reqCount1s = datas[3];
            bean.reqCount404 = datas[4];
            bean.reqCount4xx = datas[5];
            bean.reqCount5xx = datas[6];
            bean.reqCountDnsFail = datas[7];
            bean.reqCountConnectFail = datas[8];
            bean.reqCountOtherFail = datas[9];
            return JsonUtils.toJson(bean).toString();
        } catch (Exception e) {
            MaaLog.logError("StatBean", "buildJson failure", e);
            return "";
        }
    }
}
