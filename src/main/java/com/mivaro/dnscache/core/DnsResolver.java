package com.mivaro.dnscache.core;

import com.mivaro.dnscache.model.DnsQuery;

/**
 * 一种域名解析方式（HttpDNS服务、公共UDP DNS等）
 */
public interface DnsResolver {

    /**
     * 解析域名，失败返回null
     */
    DnsQuery resolve(String domain, boolean flag);
}
