/*
 * Maps a response object with api, code, data, msg and v keys onto five public string fields,
 * after first letting the Robust patch proxy supply the result.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CheckNewUserBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String api;
    public String code;
    public String data;
    public String msg;
    public String v;

    /**
     * Returns null only for a null input or a patched null; each missing key becomes an empty
     * string, and a nested data object or array is stored as its JSON text, not parsed.
     */
    public static CheckNewUserBean createFromJSONObj(JSONObject o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 17379,
				new Class[]{JSONObject.class}, CheckNewUserBean.class);
		if (result.isSupported) {
			return (CheckNewUserBean) result.result;
		}
        if (o != null){
            CheckNewUserBean bean = new CheckNewUserBean();
            bean.api = o.optString("api");
            bean.code = o.optString("code");
            bean.data = o.optString("data");
            bean.msg = o.optString("msg");
            bean.v = o.optString("v");
            return bean;
        }
        return null;
    }
}
