/*
 * Groups fixed string codes into three nested holders, AppCode, AppVariant and AppMode, which have
 * no logic of their own.
 */
package com.mivaro.mobile.yunxin.ui.config;

public class AppConstants {

    /**
     * Each AppCode constant is a distinct short upper-case string, so an exact string comparison
     * tells them apart.
     */
    public static class AppCode {
        public static final String SUNING_STORE = "SNMD";
        public static final String SUNING_GROUPER = "SNTZ";
        public static final String SUNING_ESTM = "ESTM";
        public static final String SUNING_SNYG = "SNYG";
        public static final String SUNING_SNHL = "SNHL";
        public static final String SUNING_SNYGJS = "SNYGJS";
        public static final String SUNING_PPTV = "PPTV";
        public static final String SUNING_SNXDDZ = "SNXDDZ";
        public static final String SUNING_SNXDGK = "SNXDGK";
        public static final String SUNING_SNYT = "SNYT";
        public static final String SUNING_SNYFB = "SNYFB";

    }

    /**
     * AppVariant and AppMode hold the same three values under the same names, so a value from
     * either holder equals its counterpart in the other.
     */
    public static class AppVariant {
        public static final String SUNING_SNYG = "snygjs-gcm";
        public static final String SUNING_SNXDDZ = "xshopdz-gcm";
        public static final String SUNING_SNXDGK = "xshop-gcm";

    }

    public static class AppMode {
        public static final String SUNING_SNYG = "snygjs-gcm";
        public static final String SUNING_SNXDDZ = "xshopdz-gcm";
        public static final String SUNING_SNXDGK = "xshop-gcm";

    }
}
