/*
 * Holds the five top-level string fields of a JSON response and is filled in one step by
 * createFromJSONObj.
 */
package com.mivaro.service.ebuy.service.user.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class YZMCheckNewUserBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String api;
    public String code;
    public String data;
    public String msg;
    public String v;

    /**
     * Returns null for a null input. Otherwise each field gets the matching key's value, or ""
     * when the key is absent, and a nested data object or array is stored as its JSON text.
     */
    public static YZMCheckNewUserBean createFromJSONObj(JSONObject jobj){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jobj}, null, changeQuickRedirect, true, 31423,
                new Class[]{JSONObject.class}, YZMCheckNewUserBean.class);
        if( result.isSupported ){
            return (YZMCheckNewUserBean) result.result;
        }
        if( jobj != null ){
            YZMCheckNewUserBean bean = new YZMCheckNewUserBean();
            bean.api = jobj.optString("api");
            bean.code = jobj.optString("code");
            bean.data = jobj.optString("data");
            bean.msg = jobj.optString("msg");
            bean.v = jobj.optString("v");
            return bean;
        }else {
            return null;
        }
    }

}
