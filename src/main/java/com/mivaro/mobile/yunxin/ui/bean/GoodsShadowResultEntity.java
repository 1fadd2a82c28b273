/*
 * Records the state of one request through public mutable fields: whether it was made, its index,
 * its result flag, its URL, the returned ProductEntity and a start and end pair. toString prints
 * them all unless PatchProxy, through the shared changeQuickRedirect, supplies the text.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsShadowResultEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isRequest;
    public int index;
    public boolean requestResult;
    public String requestUrl;
    public ProductEntity resultEntity;
    public int start;
    public int end;
    /**
     * index starts at -1 rather than 0, so a fresh object can be told apart from one whose index
     * was set to 0. start and end are not set here and keep Java's default of 0.
     */
    public GoodsShadowResultEntity() {
        isRequest = false;
        index = -1;
        requestResult = false;
        requestUrl = "";
        resultEntity = null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23307,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // resultEntity is joined in by string concatenation, so a null prints as null and a set
        // value uses ProductEntity's own toString.
        return "GoodsShadowResultEntity{" + "isRequest="
                + isRequest + ", index="
                + index + ", requestResult="
                + requestResult + ", requestUrl='"
                + requestUrl + '\'' + ", resultEntity="
                + resultEntity + ", start="
                + start + ", end="
                + end + '}';
    }
}
