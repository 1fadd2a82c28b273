/*
 * Shared mutable SDK configuration held as public static fields: per-protocol status, sampling
 * percentages, white and black lists, timeouts and connection limits. The defaults leave
 * acceleration off. MAAApi and GlobalContext read these fields to decide how requests are routed.
 * getConfigServer builds the config-server address from a template and a host.
 */
package com.mivaro.maa;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MAAGlobal {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String version = "V2.0";

    public static final String CT_PAGEURL_K = "sn_page_source";
    public static final String CT_TRACE_ID_K = "snTraceId";
    public static final String CT_TRACE_TYPE_K = "snTraceType";
    public static final String CT_TRACE_TYPE_V = "SDK";

    public static final String CT_E_NETWORK = "netlib";

    public static final boolean httpCronet = true;

    /**
     * Both statuses start as CLOSE, so getMaaSpeedUp returns -1 for every URL until they are
     * changed.
     */
    public static maa_status MAA_STATUS = maa_status.CLOSE;
    public static maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;

    /**
     * Read only in SAMPLE status, as a share of requests from 0 to 100. At 0 nothing is sampled
     * and at 100 everything is; at 50, a 1 to 100 draw passes when it is at most 50.
     */
    public static int percent = 50;
    public static int percentHttps = 50;

    //https
    public static boolean isMAA_START_HTTPS = false;

    public static int httpUnreadBodyTimeout = 300;
    public static int httpsUnreadBodyTimeout = 300;

    public static int unReadBodyQueueSize = 100;
    public static int cronetAllConnMax = 256;//默认256
    public static int cronetGroupConnMax = 256;//默认256

    public static int cronetConnTimeout = 20 * 1000;
    public static int cronetReadTimeout = 20 * 1000;
    public static int cronetWriteTimeout = 20 * 1000;
    //http dns
    public static boolean httpdns = false;
    // config  ip skip
    public static boolean httpsIpSkip = true;//true_ip skip

    public static boolean mecdnOpen = false;

    //过滤是黑名单 or 针对白名单过滤
    public static boolean isMAAFilter = false;
    public static boolean isMAAFilterHttps = false;

    public static final String[] CONFIG_DOMAINS = new String[]{
            "fastcfg.primary.example",
            "fastcfg.secondary.example"};

    /**
     * Decoded once at class load with the NO_WRAP flag.
     */
    public static final String configServers = new String(Base64.decode("aHR0cDovL0hPU1QvbWFhL2dldENvbmZpZ0J5VmVyQWxsLmRv", Base64.NO_WRAP));


    public static boolean uaFlag = true;
    /**
     * whiteList is a List, so each contains call scans it linearly, while the blacklists are hash
     * sets.
     */
    public static List<String> whiteList = new ArrayList<String>();
    public static Set<String> blackList = new HashSet<String>();

    // https setting
    public static List<String> whiteListHttps = new ArrayList<String>();
    public static Set<String> blackListHttps = new HashSet<String>();


    // urlconn
    public static boolean urlconnOpen = false;

    /**
     * getMaaSpeedUp treats OPEN as accelerating every eligible URL, SAMPLE as accelerating a
     * percentage of them, and CLOSE as excluding the protocol.
     */
    public static enum maa_status { //"open", "close", "sample"
        OPEN,
        CLOSE,
        SAMPLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * Return codes of MAAApi.getMaaSpeedUp; WHITE_DEFAULT equals MAAApi.MAA_WHITE_DEFAULT.
     */
    public static final int WHITE_FAST = 1;
    public static final int WHITE_NFAST = 0;
    public static final int WHITE_DEFAULT = -1;

    public static String getConfigServer(String pHost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pHost}, null, changeQuickRedirect, true, 1236, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty host falls back to the first config domain. Otherwise pHost replaces the
        // first match of the regex "HOST" in configServers, and the string is returned unchanged
        // if there is no match.
        if (TextUtils.isEmpty(pHost)) {
            return configServers.replaceFirst("HOST", CONFIG_DOMAINS[0]);
        } else {
            return configServers.replaceFirst("HOST", pHost);
        }
    }

    @Deprecated
    public static void setProxyOrEncrypt(int pCode) {

    }

    @Deprecated
    public static void setProxyParameter(String pCode) {

    }

    public static boolean v4Prefer = false;
}
