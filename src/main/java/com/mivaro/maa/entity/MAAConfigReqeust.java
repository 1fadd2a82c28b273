/*
 * Value holder pairing an application key with a protocol version string.
 */
package com.mivaro.maa.entity;

/**
 * MAA配置请求：应用标识和协议版本
 */
public class MAAConfigReqeust {

    public String AppKey;

    public String Version;

    public MAAConfigReqeust(String appKey, String version) {
        AppKey = appKey;
        Version = version;
    }
}
