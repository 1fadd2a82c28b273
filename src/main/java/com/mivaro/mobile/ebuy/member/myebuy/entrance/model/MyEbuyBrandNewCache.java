/*
 * Serializable cache record that pairs a version string with a data map; both are stored as given
 * and returned by reference.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Desc  : 新首页缓存实体类
 */
public class MyEbuyBrandNewCache implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 652155465L;
    private String version;
    HashMap<String, Object> dataMap;


    /**
     * Serializing succeeds only if every map value is itself serializable; the static
     * changeQuickRedirect field is not written.
     */
    public MyEbuyBrandNewCache(String version, HashMap<String, Object> dataMap) {
        this.version = version;
        this.dataMap = dataMap;
    }

    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }

    public String getVersion() {
        return version;
    }
}
