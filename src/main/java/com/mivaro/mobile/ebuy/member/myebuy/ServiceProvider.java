/*
 * Eager singleton that returns the user and sale services by delegating to the module registry,
 * and lets the hot-patch hook override either lookup. Nothing is cached here, so each call asks
 * the module again.
 */
package com.mivaro.mobile.ebuy.member.myebuy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.user.UserService;

public class ServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class initializes, so getInstance needs no locking. The private constructor
     * keeps this the only instance.
     */
    private static final ServiceProvider instance = new ServiceProvider();

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return instance;
    }

    public UserService getUserService() {
        // Instance methods pass this and false to the hook, whereas the static utilities pass null
        // and true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8566, new Class[0], UserService.class);
        if (proxy.isSupported) {
            return (UserService) proxy.result;
        }
        return Module.getUserService();
    }

    public SaleService getSaleService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8567, new Class[0], SaleService.class);
        if (proxy.isSupported) {
            return (SaleService) proxy.result;
        }
        return Module.getSaleService();
    }
}
