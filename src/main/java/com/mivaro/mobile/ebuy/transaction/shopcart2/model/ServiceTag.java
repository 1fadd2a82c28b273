/*
 * Describes one service tag of a cart item by a flag code, a text and a type, read either from
 * JSON or from a title alone. Each isFlag method overrides BaseServiceInfo and compares the stored
 * flag with fixed code strings. The tag's category is therefore decided by exact text match, and a
 * tag answers true for at most one of the single-code checks. Every such check is guarded by
 * PatchProxy.proxy, which can substitute a patched result.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ServiceTag extends BaseServiceInfo {
    /**
     * Static hook read by PatchProxy.proxy in every flag check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flag code compared as text: "07" or " 7" match none of the checks.
     */
    private String serviceFlag;
    private String serviceText;
    private String serviceType;



    /**
     * Reads all three values with optString, so absent keys become empty strings rather than null,
     * and an empty flag matches no check.
     */
    ServiceTag(JSONObject jsonObject) {
        this.serviceFlag = jsonObject.optString("serviceFlag");
        this.serviceText = jsonObject.optString("serviceText");
        this.serviceType = jsonObject.optString("serviceType");
    }



    /**
     * Builds a tag with flag "7" and empty text, storing the given title as its type; isFlag7
     * therefore returns true for every tag made this way.
     */
    ServiceTag(String title) {
        this.serviceFlag = "7";
        this.serviceText = "";
        this.serviceType = title;
    }



    @Override
    String getServiceText() {
        return this.serviceText;
    }



    /**
     * For title-built tags this returns the title passed to the constructor.
     */
    @Override
    String getServiceType() {
        return this.serviceType;
    }



    /**
     * Public, unlike the other accessors, and returns the raw flag that every check compares
     * against.
     */
    @Override
    public String getServiceFlag() {
        return this.serviceFlag;
    }



    /**
     * True for tags from the title constructor and for JSON tags whose flag is exactly "7".
     */
    @Override
    boolean isFlag7(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15196, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "7".equals(this.serviceFlag);
    }


    /**
     * Exact match on "3"; "30" is a separate code handled by isFlag30.
     */
    @Override
    boolean isFlag3(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15197, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "3".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag30(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15198, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "30".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag28(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15199, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "28".equals(this.serviceFlag);
    }

    /**
     * Exact match on "2"; flags such as "22" or "28" do not satisfy it.
     */
    @Override
    boolean isFlag2(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15200, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "2".equals(this.serviceFlag);
    }
    /**
     * Matches "1" only; "10" through "19" have their own checks.
     */
    @Override
    boolean isFlag1(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15201, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag8(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15202, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "8".equals(this.serviceFlag);
    }
    /**
     * Matches "10" exactly; it does not cover "1" or other codes starting with 1.
     */
    @Override
    boolean isFlag10(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15203, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "10".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag13(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15204, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "13".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag14(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15205, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "14".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag15(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15206, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "15".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag16(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15207, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "16".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag19(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15208, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "19".equals(this.serviceFlag);
    }
    /**
     * The only check that also reads serviceType: it needs flag "17" together with type exactly
     * "Y", so flag "17" with any other type gives false.
     */
    @Override
    boolean isFlag17WithTypeY(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15209, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!("17".equals(this.serviceFlag) && "Y".equals(this.serviceType))) {
            return false;
        }
        return true;
    }
    /**
     * Treats two codes as one category: flag "22" and flag "23" both give true.
     */
    @Override
    boolean isFlag22Or23(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "22".equals(this.serviceFlag) || "23".equals(this.serviceFlag);
    }

    @Override
    boolean isFlag12(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "12".equals(this.serviceFlag);
    }


    /**
     * Codes 27, 28, 29 and 30 each have a separate check, and none of them overlaps another.
     */
    @Override
    boolean isFlag27(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "27".equals(this.serviceFlag);
    }

    @Override
    boolean isFlag29(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15213, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "29".equals(this.serviceFlag);
    }

    /**
     * Flags 45, 46 and 49 are independent exact matches; a flag such as "4" or "450" satisfies
     * none of them.
     */
    @Override
    boolean isFlag45(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15214, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "45".equals(this.serviceFlag);
    }


    @Override
    boolean isFlag46(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15215, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "46".equals(this.serviceFlag);
    }
    @Override
    boolean isFlag49(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15216, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "49".equals(this.serviceFlag);
    }
}
