package com.mivaro.mobile.ebuy.transaction.service.util;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对象转换
 */
public class TSObjConvertUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将新 dataModule 的 ProductParam 转换为旧模块的 ProductParam
     */
    public static List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> convertProductParamToOld(List<ProductParam> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14034, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Each element is copied through a JSON round trip, so only fields whose JSON names match
        // in both classes carry over. Order is kept. The list must not be null, since size() is
        // called on it directly.
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> result = new ArrayList<>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            result.add(JSON.parseObject(JSON.toJSONString(list.get(i)), com.mivaro.service.ebuy.service.transaction.modle.ProductParam.class));
        }
        return result;
    }


    /**
     * 将旧模块的 ErrorInfo 转换为新 dataModule 的 ErrorInfo
     */
    public static ErrorInfo convertErrorInfoToNew(com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 14035, new Class[]{com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo.class}, ErrorInfo.class);
        if (result.isSupported) {
            return (ErrorInfo) result.result;
        }
        // Same JSON round trip as above, read back through ErrorInfo's JSON constructor, the only
        // one it has. A null info (a buy that went through) stays null.
        return info == null ? null : new ErrorInfo(new JSONObject((Map) JSON.toJSON(info)));
    }
}
