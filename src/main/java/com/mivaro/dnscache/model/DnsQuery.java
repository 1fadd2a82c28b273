/*
 * Carries one DNS lookup request: the host, client IP, network type and carrier, a session id, a
 * URL path and the DnsType settings given to the constructor. Every String field starts as "" and
 * ipList starts as null.
 */
package com.mivaro.dnscache.model;

import com.mivaro.dnscache.core.DnsType;

import java.util.List;

public final class DnsQuery {
    // 域名
    public String host = "";
    // 客户端IP
    public String ip = "";
    // 网络类型
    public String type = "";
    public List ipList = null;
    // 网络制式（WIFI、4G等）
    public String networkType = "";
    // 运营商
    public String carrier = "";
    // 请求标示
    public String sessionId = "";
    // url路径
    public String url = "";
    // dns配置
    public DnsType settings;

    public DnsQuery(DnsType settings) {
        this.settings = settings;
    }

    public static final class Tag {
        public String value = "";

        public Tag(String clientFrom) {
            this.value = clientFrom;
        }
    }

}
