/*
 * Reports failures to one of two statistics back ends, gated by a remote switch that is read once
 * when the singleton is built. logFail and logFailToBps follow the same steps: drop the call if
 * context is null or the switch is off, append the user number from getCustNum to detailInfo, and
 * report only when that number is non-empty. logFail sends to BusyStatistic together with a class
 * name, and logFailToBps sends to BPSTools. buildTag assembles the module string passed to these
 * calls.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 统计工具类
 * 【单例模式】
 * 1、 logFail（Context context, String module, String url, String errorCode, String detailInfo, Class logClass） -------业务接口的请求 请使用BusyStatistic平台
 * 2、 logFailToBps(Context context, String module, String url, String errorCode, String detailInfo)   ---------------业务接口以外的操作（如uncaughtException） 请使用BPS平台
 *
 */
public class LogStatisticsUtils {
    private static LogStatisticsUtils instance;
    private boolean logSwitch = false;

    /**
     * The context is read only on the first call; later calls return the existing instance
     * whatever context they pass. If that first context is null, logSwitch stays false and every
     * later report is dropped.
     */
    public static synchronized LogStatisticsUtils getInstance(Context context) {
        if (instance == null)
            instance = new LogStatisticsUtils(context);
        return instance;
    }

    private LogStatisticsUtils(Context context) {
        if (context != null) {
            SwitchManager installManager = SwitchManager.getInstance(context);
            // Any value other than "0" turns logging on, including the default "1" used when the
            // switch is missing.
            String switchValue = installManager.getSwitchValue("collectYXError", "1");
            logSwitch = "0".equals(switchValue) ? false : true;
        }
    }

    /**
     * Fail统计
     *
     * @param context    应用上下文
     * @param module     模块名
     * @param url        请求的url地址,如果没有url那么传 "" 空字符串即可
     * @param errorCode  代目错误码,如果没有errorCode那么传 "" 空字符串即可
     * @param detailInfo basic的描述
     */
    public void logFail(Context context, String module, String url, String errorCode, String detailInfo, Class logClass) {
        if (context == null)
            return;
        try {
            SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail logSwitch = " + logSwitch);
            if (!logSwitch)
                return;
            StringBuffer sb = new StringBuffer("");
            if (detailInfo != null)
                sb.append(detailInfo);
            // Reports are tied to a user, so when there is no customer number nothing is sent.
            // Example: detailInfo "timeout" and number "123" give "timeout_123", and a null
            // detailInfo gives "_123".
            String custNum = getCustNum(context);

            if (!TextUtils.isEmpty(custNum)) {
                sb.append("_").append(custNum);
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail url = " + url + ",module = " + module + ",errorCode = " + errorCode
                        + ",detailInfo = " + sb + ",logClass = " + logClass);
                // Without a logClass that has a non-empty name, the report is attributed to this
                // fixed class name.
                String activityName = "com.mivaro.mobile.yunxin.service.YXBaseChatService";
                if (logClass != null && !TextUtils.isEmpty(logClass.getName())) {
                    activityName = logClass.getName();
                }
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail activityName = " + activityName);
                BusyStatistic.fail(module, activityName, url, errorCode, sb.toString(), null);
            }
        } catch (Exception e) {
            SuningLog.e("LogStatisticsUtils", "doLogStatisticsFail occurred exception");
        }

    }

    /**
     * Fail统计
     *
     * @param context    应用上下文
     * @param module     模块名
     * @param url        请求的url地址,如果没有url那么传 "" 空字符串即可
     * @param errorCode  代目错误码,如果没有errorCode那么传 "" 空字符串即可
     * @param detailInfo basic的描述
     */
    public void logFailToBps(Context context, String module, String url, String errorCode, String detailInfo) {
        if (context == null)
            return;
        try {
            SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail logSwitch = " + logSwitch);
            if (!logSwitch)
                return;
            StringBuffer sb = new StringBuffer("");
            if (detailInfo != null)
                sb.append(detailInfo);
            String custNum = getCustNum(context);

            if (!TextUtils.isEmpty(custNum)) {
                sb.append("_").append(custNum);
                SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail url = " + url + ",module = " + module + ",errorCode = " + errorCode
                        + ",detailInfo = " + sb);
                // Unlike logFail, no class name is passed here, and the last argument to
                // BPSTools.fail is always false.
                BPSTools.fail(context, module, url, errorCode, sb.toString(), false);
            }
        } catch (Exception e) {
            SuningLog.e("LogStatisticsUtils", "doLogStatisticsFail occurred exception");
        }

    }

    /**
     * 构建module字段
     *
     * @param moduleName 模块名
     * @param infoBasic  函数名 / 页面名
     * @return "YX-模块名-函数名"
     */
    public static String buildTag(String moduleName, String infoBasic) {
        // Example: buildTag("chat", "send") gives "YX-chat-send". A null part is appended as the
        // text "null" by StringBuffer.
        return new StringBuffer("YX-").append(moduleName).append("-").append(infoBasic).toString();
    }

    /**
     * 获取用户唯一标识
     * @param context context
     * @return id
     */
    public static String getCustNum(Context context) {
        // Prefers the number cached in YunxinChatConfig's user info and falls back to the chat
        // service's UserService only when that number is empty. Returns "" when neither source is
        // available, or otherwise whatever the fallback returns.
        String userId = "";
        YXUserInfo loginDataCache = YunxinChatConfig.getInstance(context).getUserInfo();
        if (loginDataCache != null) {
            userId = loginDataCache.custNum;
        }
        if (TextUtils.isEmpty(userId)) {
            SuningLog.i("LogStatisticsUtils", "doLogStatisticsFail local user id is null");
            if (YXBaseChatService.getInstance() != null) {
                UserService chatUserServiceImpl = YXBaseChatService.getInstance().getUserService();
                if(chatUserServiceImpl != null){
                    userId = chatUserServiceImpl.getCustNum();
                }
            }
        }
        return userId;
    }
}
