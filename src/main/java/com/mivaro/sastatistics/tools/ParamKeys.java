/*
 * Constant key names shared by the statistics code. ClickKeys and UtmKeys name the fields of the
 * small JSON records that SysInfoManager writes to preferences for the last ad click and for the
 * utm source. The two string lists name the client parameters kept in storage and the event
 * interface types.
 */
package com.mivaro.sastatistics.tools;

import java.util.Arrays;
import java.util.List;

/**
 * The lists below come from Arrays.asList, so they are fixed-size: set works, but add and remove
 * throw UnsupportedOperationException.
 */
public final class ParamKeys {

   /**
    * Fields of the stored ad-click record. setAdClickId writes both fields, and getSysData reads
    * ct to drop a click that is older than one day.
    */
   public static final class ClickKeys {
        /**
         *  点击时间key
         */
        public static String timeKey = "ct";
        /**
         * 点击信息key
         */
        public static String clickInfoKey = "clickInfo";
    }
  /**
   * Fields of the stored utm record. Its ct has the same name as in ClickKeys but lives in a
   * separate JSON object under the utm preference.
   */
  public static final class UtmKeys {
        /**
         *  时间key
         */
        public static String timeKey = "ct";

        /**
         * utm信息key
         */
        public static String utmInfoKey = "utmInfo";
    }
    /**
     * 客户端需要持久化存储的参数
     */
    public static List<String> clientParamKeys = Arrays.asList("ad_clickid",
            "mac",
            "rom",
            "cpumodel",
            "cpufreq",
            "ram",
            "fst",
            "imeiID",
            "oaid",
            "aaid",
            "vaid",
            "location",
            "memberID",
            "loginName",
            "landType",
            "clientType",
            "ip",
            "downloadChannel",
            "isFirstIn",
            "versionName",
            "previousVersionName",
            "utm",
            "info_fragment_page"
    );
    /**
     * 具有事件信息的接口类型
     */
    public static List<String> pageEventKeys = Arrays.asList("page",
            "info_page",
            "info_pagein",
            "info_launch",
            "info_launchstart",
            "info_search",
            "info_register",
            "info_order",
            "info_custom_event",
            "info_stock_event",
            "info_exposure_event",
            "info_comclick_event",
            "info_play",
            "info_playing",
            "info_push",
            "info_login"
    );
}
