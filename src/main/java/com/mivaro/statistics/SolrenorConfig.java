/*
 * Holds statistics settings as static fields shared by every caller: two listeners and three
 * flags, each with a plain getter and setter and no validation or synchronization.
 * busiErrorFilterFlag and miniProgramFilterFlag start true, catchFatalExceptionFlag starts false,
 * and both listeners start null, so their getters return null until a setter has been called.
 */
package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能描述：用户的统计服务配置
 *
 */
public class SolrenorConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SolrenorListener solrenorListener;
    public static ManuallySpecifyListener manuallySpecifyListener;
    /**
     * No initializer, so it starts false as a static boolean.
     */
    public static boolean catchFatalExceptionFlag;

    public static boolean busiErrorFilterFlag = true;
    public static boolean miniProgramFilterFlag = true;

    public static SolrenorListener getSolrenorListener() {
        return solrenorListener;
    }

    public static ManuallySpecifyListener getManuallySpecifyListener() {
        return manuallySpecifyListener;
    }

    public static boolean isBusiErrorFilterFlag() {
        return busiErrorFilterFlag;
    }

    public static boolean isCatchFatalExceptionFlag() {
        return catchFatalExceptionFlag;
    }

    public static boolean isMiniProgramFilterFlag() {
        return miniProgramFilterFlag;
    }

    /**
     *  业务出错过滤标识
     * @param busiErrorFilterFlag 默认值 true
     */
    public static void setBusiErrorFilterFlag(boolean busiErrorFilterFlag) {
        // The last value written is what every later isBusiErrorFilterFlag call returns.
        SolrenorConfig.busiErrorFilterFlag = busiErrorFilterFlag;
    }

    /** 捕获fatal异常标识
     * @param catchFatalExceptionFlag 默认值 false
     * */
    public static void setCatchFatalExceptionFlag(boolean catchFatalExceptionFlag) {
        SolrenorConfig.catchFatalExceptionFlag = catchFatalExceptionFlag;
    }

    /**
     * 设置采样率回调监听器
     * @param solrenorListener      默认为null
     */
    public static void setSolrenorListener(SolrenorListener solrenorListener) {
        // Passing null clears the listener; readers of getSolrenorListener then receive null
        // again.
        SolrenorConfig.solrenorListener = solrenorListener;
    }

    /**
     * 设置手动埋点监听器
     * @param manuallySpecifyListener 默认值 null
     */
    public static void setManuallySpecifyListener(ManuallySpecifyListener manuallySpecifyListener) {
        // Like the sampling listener, this replaces any previous value and accepts null.
        SolrenorConfig.manuallySpecifyListener = manuallySpecifyListener;
    }

    /**
     * 小程序测量过滤标识
     * @param miniProgramFilterFlag 默认值 true
     */
    public static void setMiniProgramFilterFlag(boolean miniProgramFilterFlag) {
        SolrenorConfig.miniProgramFilterFlag = miniProgramFilterFlag;
    }
}
