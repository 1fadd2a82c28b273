/*
 * Base for JSON network tasks that report CommodityActivity as their page name. It gives
 * subclasses the SuningCaller singleton's encryption switch and encrypt call, each able to be
 * replaced by the PatchProxy redirect.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

public abstract class EncryptedJsonTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the switch from SuningCaller on every call; nothing is cached here.
     */
    public boolean isEncryptEnable2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5330, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SuningCaller.getInstance().isEncryptEnable();
    }

    public String encrypt2(String plainText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plainText}, this, changeQuickRedirect, false, 5331, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String encrypt = SuningCaller.getInstance().encrypt(plainText);
        // A null or empty encryption result becomes an empty string, so this path never returns
        // null.
        return TextUtils.isEmpty(encrypt) ? "" : encrypt;
    }

    public String getPageName() {
        return "CommodityActivity";
    }
}
