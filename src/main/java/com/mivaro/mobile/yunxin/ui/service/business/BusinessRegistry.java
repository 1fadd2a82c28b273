/*
 * Maps each biz type to the business registered for it, so incoming packets can be routed by type.
 * The concurrent map lets registration and lookup run on different threads.
 */
package com.mivaro.mobile.yunxin.ui.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Map<String, AbstractBusiness> businessMap = null;

    public BusinessRegistry() {
        businessMap = new ConcurrentHashMap<String, AbstractBusiness>();
    }

    /**
     * Returns null for a type with nothing registered. A null flag throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public PacketHandler getHandler(String businessFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessFlag}, this, changeQuickRedirect, false, 24226, new Class[]{String.class}, PacketHandler.class);
        if (result.isSupported) {
            return (PacketHandler) result.result;
        }
        return businessMap.get(businessFlag);
    }

    public void register(AbstractBusiness bussiness) {
        if (PatchProxy.proxy(new Object[]{bussiness},this,changeQuickRedirect,false,24227,new Class[]{AbstractBusiness.class},Void.TYPE).isSupported){
            return;
        }
        // A later registration with the same biz type replaces the earlier one. getBizType must
        // not return null here.
        businessMap.put(bussiness.getBizType(), bussiness);
    }

}
