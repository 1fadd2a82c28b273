/*
 * Lazily created singleton that holds the current Cart2Model and reads remote switch values
 * through SwitchManager. Its switch checks treat the value "1" as on and anything else, including
 * the default "0", as off. getSafeTips and getTipUrl return an empty string when their switch is
 * off. reset drops the held model and clears the SpecInfoLoader cache together.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SpecInfoLoader;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class Cart2SwitchHelper {

    private static Cart2SwitchHelper instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Cart2SwitchHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,14428,new Class[0],Cart2SwitchHelper.class);
        if (result.isSupported){
            return (Cart2SwitchHelper) result.result;
        }
        // Created on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new Cart2SwitchHelper();
        }
        return instance;
    }

    private Cart2SwitchHelper() {
    }

    /**
     * Cart state held by the singleton; null until setState is called, and null again after reset.
     */
    private Cart2Model state;

    public Cart2Model getState() {
        return state;
    }

    public void setState(Cart2Model state) {
        this.state = state;
    }

    /**
     * Maps type 1, 2 or 3 to its string resource when the safemessage switch is "1". For example,
     * type 2 with the switch on gives ts_cart2_safe_tips_2. Any other type, or the switch off,
     * gives "".
     */
    public String getSafeTips(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)},this,changeQuickRedirect,false,14429,new Class[]{Integer.TYPE},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        String isOpenSafe = SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("safemessage", "0");
        // Calling equals on the "1" literal also handles a null switch value without throwing.
        if (!"1".equals(isOpenSafe)) {
            return "";
        }
        if (type == 1) {
            return BaseModule.getApplication().getResources().getString(R.string.ts_cart2_safe_tips_1);
        }
        if (type == 2) {
            return BaseModule.getApplication().getResources().getString(R.string.ts_cart2_safe_tips_2);
        }
        if (type == 3) {
            return BaseModule.getApplication().getResources().getString(R.string.ts_cart2_safe_tips_3);
        }
        return "";
    }

    public boolean isSoftInputFixEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14430,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        // Read by Cart2CommonHeaderActivityNew.setTranslucentContentView to decide whether its
        // content gets wrapped.
        String isEnabled = SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("needfixsoftinput", "0");
        return "1".equals(isEnabled);
    }

    public static String getTipUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,14431,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // The URL is returned only when isTipEnabled reports the same 1xsd_tishi switch as "1";
        // otherwise the result is "".
        if (isTipEnabled()) {
            return SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchUrl("1xsd_tishi");
        }
        return "";
    }

    public static boolean isTipEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,14432,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        String isEnabled = SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("1xsd_tishi", "0");
        return "1".equals(isEnabled);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14433,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Both the spec cache and the held model are cleared, so neither keeps data from before
        // the reset.
        SpecInfoLoader.clearCache();
        this.state = null;
    }

}
