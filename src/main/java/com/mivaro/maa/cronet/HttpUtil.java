/*
 * Static network helpers: a check for IP-literal hosts and a rewrite of a URL onto the configured
 * backend.
 */
package com.mivaro.maa.cronet;

import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 网络工具
 */
public final class HttpUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private HttpUtil() {
    }

    /**
     * host是否为IP地址（IPv4，或带冒号的IPv6）
     */
    public static boolean verifyAsIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        // IPv4 needs four dot-separated octets from 0 to 255 with no leading zeros. The IPv6 test
        // only needs a colon plus hex digits, colons or dots, so "[fe80::1]" passes once its
        // brackets are stripped.
        return IPV4.matcher(host).matches() || (host.indexOf(':') >= 0 && host.matches("[0-9a-fA-F:.]+"));
    }

    /**
     * MAA的服务都在后端设置（SuningUrl）之下："http://host/path" 变为 后端 + "/host/path"
     */
    public static URL toBackend(URL url) throws MalformedURLException {
        // getFile keeps the path and query; the scheme, port and fragment are dropped.
        return new URL(SuningUrl.getBackend() + "/" + url.getHost() + url.getFile());
    }
}
