/*
 * Holds six session strings that are fixed by the constructor and only read back through getters.
 * isOk reports whether the irm, tradeMA and userName values are all present. The PatchProxy hook
 * can supply isOk's result in place of the body.
 */
package com.mivaro.mobile.bean.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class CookieBean implements Serializable {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result is supported,
     * that result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String irm;
    private String tradeMA;
    private String rolloutLdc;
    private String userName;
    private String icon;
    private String custNo;

    public CookieBean(String irm, String tradeMA, String rolloutLdc,
                      String userName, String icon, String custNo) {
        this.irm = irm;
        this.tradeMA = tradeMA;
        this.rolloutLdc = rolloutLdc;
        this.userName = userName;
        this.icon = icon;
        this.custNo = custNo;
    }

    public String getIrm() {
        return irm;
    }

    public String getTradeMA() {
        return tradeMA;
    }

    public String getRolloutLdc() {
        return rolloutLdc;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }

    public String getCustNo() {
        return custNo;
    }

    public boolean isOk() {

          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2019,
                new Class[]{}, boolean.class);
          if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
               // TextUtils.isEmpty counts both null and "" as empty, so isOk is false as soon as
               // any one of the three is missing. For example, userName "" gives false.
               // rolloutLdc, icon and custNo are never checked.
               return !TextUtils.isEmpty(irm) && !TextUtils.isEmpty(tradeMA)
                      && !TextUtils.isEmpty(userName);
    }
}
