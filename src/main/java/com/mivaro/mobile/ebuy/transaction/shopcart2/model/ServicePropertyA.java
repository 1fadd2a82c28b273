/*
 * Reads one service entry's flag, text and type from JSON and implements the BaseServiceInfo
 * checks on it. Each isFlagN test compares the raw serviceFlag string with its number, so at most
 * one of them is true, and none is when the flag is missing or holds another value. The fields are
 * set once in the constructor and never changed in this class, so the answers stay fixed for the
 * object's life.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 服务信息 组合
 *
 *
 */
public class ServicePropertyA extends BaseServiceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serviceFlag; // 服务标识

    private String serviceText; // 服务描述

    private String serviceType; // 服务类型

    ServicePropertyA(JSONObject obj) {
        // optString turns missing keys into empty strings, which match no flag; obj must not be
        // null.
        serviceFlag = obj.optString("serviceFlag");
        serviceText = obj.optString("serviceText");
        serviceType = obj.optString("serviceType");
    }


    // 服务信息
    @Override
    String getServiceText() {
        // May be empty but not null, because the value was read with optString.
        return serviceText;
    }

    // 服务类型
    @Override
    String getServiceType() {
        return serviceType;
    }

    // 是否满足标记1规则
    @Override
    boolean isFlag1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15257, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison is on strings, so "01" or " 1" does not count as flag 1.
        return "1".equals(serviceFlag);
    }

    // 是否满足标记5规则
    @Override
    boolean isFlag5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15258, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "5".equals(serviceFlag);
    }

    // 是否满足标记7规则
    @Override
    boolean isFlag7() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "7".equals(serviceFlag);
    }

    // 是否满足标记2规则
    @Override
    boolean isFlag2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15260, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each flag test calls PatchProxy first and uses its result when it reports isSupported.
        return "2".equals(serviceFlag);
    }

    // 是否满足标记6规则
    @Override
    boolean isFlag6() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15261, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "6".equals(serviceFlag);
    }

    // 是否满足标记3规则
    @Override
    boolean isFlag3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15262, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "3".equals(serviceFlag);
    }

    // 是否满足标记10规则
    @Override
    boolean isFlag10() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15263, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compared as a whole string, so "10" matches only here and never isFlag1.
        return "10".equals(serviceFlag);
    }

}
