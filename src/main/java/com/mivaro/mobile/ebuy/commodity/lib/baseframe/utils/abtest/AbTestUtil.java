/*
 * Reads one experiment value: the scheme string for a module and sub-module comes from
 * ABTestManager and is parsed as a JSON object keyed by experiment key.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.ABTestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * AB测试工具类
 */
public class AbTestUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取指定key对应的实验值
     *
     * @param module 模块
     * @param subModule 子模块
     * @param key 实验key
     * @return 实验值，解析失败时为空字符串
     */
    public static String getAbTestValue(String module, String subModule, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module, subModule, key}, null, changeQuickRedirect, true, 5231, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String value = ABTestManager.getInstance().getProgramme(module, subModule);
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optString gives an empty string for a missing key rather than throwing, so a scheme
            // {"a":"1"} read with key "b" yields "".
            value = jsonObject.optString(key);
        } catch (JSONException e) {
            // A scheme that is not a valid JSON object ends up here, so callers get "" instead of
            // the raw scheme string.
            value = "";
            // ignore
        }
        return value;
    }
}
