/*
 * Holds an app key given at construction plus a constant version string.
 */
package com.mivaro.dnscache.model;

public class MAAConfigReqeust {

    public String AppKey;

    public final String Version = "V2.1";

    public MAAConfigReqeust(String appKey) {
        AppKey = appKey;
    }

}
