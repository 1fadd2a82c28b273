/*
 * Keeps four channel numbers in static fields that start at the production values and are switched
 * per environment by init, while the getters return whatever init last set. Only init reassigns
 * the fields, so it must run before the getters if a non-production environment is wanted.
 */
package com.mivaro.mobile.yunxin.ui.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 渠道号配置
 */
public class YunxinChannelConfig {

    // 默认使用生产环境渠道号
    private static String CHANNEL_ORDER = "13947";
    /**
     * These mutable fields are private, and init is the only code that writes them.
     */
    private static String CHANNEL_INSTALLED = "13948";
    private static String CHANNEL_ARBITRATION_ID = "13951";
    private static String CHANNEL_RETURN = "13949";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed per-environment values that init copies into the mutable fields above; the PRD group
     * equals the starting values.
     */
    protected static final String SIT_CHANNEL_ORDER = "203";
    protected static final String SIT_CHANNEL_INSTALLED = "57";
    protected static final String SIT_CHANNEL_RETURN = "58";
    protected static final String PRE_CHANNEL_ORDER = "2981";
    protected static final String PRE_CHANNEL_INSTALLED = "2980";
    protected static final String PRE_CHANNEL_RETURN = "2982";
    protected static final String CHANNEL_ARBITRATION_ID_PRE = "3150";
    protected static final String PRD_CHANNEL_ORDER = "13947";
    protected static final String PRD_CHANNEL_INSTALLED = "13948";
    protected static final String PRD_CHANNEL_RETURN = "13949";
    protected static final String CHANNEL_ARBITRATION_ID_PRD = "13951";

    /**
     * Returns the current value without checking whether init has run; before any init call it is
     * the production number.
     */
    public static String getChannelOrder() {
        return CHANNEL_ORDER;
    }

    public static String getChannelInstalled() {
        return CHANNEL_INSTALLED;
    }

    public static String getChannelReturn() {
        return CHANNEL_RETURN;
    }


    public static String getChannelArbitrationId() {
        return CHANNEL_ARBITRATION_ID;
    }

    /**
     * Compares env with each constant in turn. PREXG reuses every PRE value, and a null or
     * unlisted env matches no branch and leaves the current values in place, e.g. init(PRE) then
     * init(null) still yields "2981" for orders.
     */
    public static void init(YunxinEnvConfig.Env env) {
        if (env == YunxinEnvConfig.Env.PRD) {
            CHANNEL_ORDER = PRD_CHANNEL_ORDER;
            CHANNEL_INSTALLED = PRD_CHANNEL_INSTALLED;
            CHANNEL_RETURN = PRD_CHANNEL_RETURN;
            CHANNEL_ARBITRATION_ID = CHANNEL_ARBITRATION_ID_PRD;
        } else if (env == YunxinEnvConfig.Env.PRE) {
            CHANNEL_ORDER = PRE_CHANNEL_ORDER;
            CHANNEL_INSTALLED = PRE_CHANNEL_INSTALLED;
            CHANNEL_RETURN = PRE_CHANNEL_RETURN;
            CHANNEL_ARBITRATION_ID = CHANNEL_ARBITRATION_ID_PRE;
        } else if (env == YunxinEnvConfig.Env.SIT) {
            CHANNEL_ORDER = SIT_CHANNEL_ORDER;
            CHANNEL_INSTALLED = SIT_CHANNEL_INSTALLED;
            CHANNEL_RETURN = SIT_CHANNEL_RETURN;
        } else if (env == YunxinEnvConfig.Env.PREXG) {
            CHANNEL_ORDER = PRE_CHANNEL_ORDER;
            CHANNEL_INSTALLED = PRE_CHANNEL_INSTALLED;
            CHANNEL_RETURN = PRE_CHANNEL_RETURN;
            CHANNEL_ARBITRATION_ID = CHANNEL_ARBITRATION_ID_PRE;
        }
    }
}
