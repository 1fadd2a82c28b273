package com.mivaro.dnscache;

/**
 * HttpDNS的状态回调
 */
public interface HttpDNSListener {

    /**
     * 域名的客户端IP列表与上次不同（diff为true）或相同
     */
    void notifyDiffStatus(String host, boolean diff);
}
