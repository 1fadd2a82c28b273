/*
 * Flattens a JSONObject's top-level entries into NameValuePair parameters, keeping string values
 * as they are and replacing every other value type with an empty string, after a PatchProxy check
 * that can return a patched list instead.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonParserUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * json转参数列表，非字符串的值转为空字符串
     */
    public static List<NameValuePair> jsonToParamsList(JSONObject param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 11153, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A null object gives an empty list rather than null.
        if (param == null || param.keys() == null) {
            return params;
        }
        // If anything inside the loop throws, the message is logged and the pairs gathered up to
        // that point are returned.
        try {
            Iterator ite = param.keys();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                Object object = param.opt(key);
                // Numbers, booleans, nested objects and arrays, and JSONObject.NULL all fail this
                // test, so {"a":"x","b":1} yields a=x and b with an empty value; order follows the
                // object's key iterator.
                if (object instanceof String) {
                    NameValuePair pair = new BasicNameValuePair(key, (String) object);
                    params.add(pair);
                } else {
                    NameValuePair pair = new BasicNameValuePair(key, "");
                    params.add(pair);
                }
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return params;
    }
}
