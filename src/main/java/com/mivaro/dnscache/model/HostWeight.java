/*
 * Pairs a host name with a float weight that defaults to zero.
 */
package com.mivaro.dnscache.model;

public final class HostWeight {
    // 域名
    public String host = "";
    // 权重
    public float weight = 0.0f;

}
