/*
 * Holds one cached resolution for a host: its cache key, its IP list, and a ttl and expiry time
 * kept as numeric strings that default to "0".
 */
package com.mivaro.dnscache.model;

import com.mivaro.dnscache.core.DnsType;

import java.util.ArrayList;

public final class DnsRecord {
    // 域名
    public String hostName = "";
    // cacheKey
    public String cacheKey = "";
    // ttl
    public String ttl = "0";
    // ip列表
    public ArrayList ipList = null;
    // 过期时间
    public String expireTime = "0";
    // dns配置
    public DnsType settings = null;
}
