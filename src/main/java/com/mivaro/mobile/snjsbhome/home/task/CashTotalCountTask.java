/*
 * Network task that sends a GET with one fixed channel parameter and hands back the raw reply. A
 * non-null JSON reply becomes a successful result holding the whole reply as a string, so parsing
 * is left to whoever reads the result. A null reply or a network error becomes a failed result
 * with no data. Each method first offers the call to PatchProxy with the ChangeQuickRedirect hook,
 * and returns the hook's result when it is supported.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *介绍 [接口获取总收益]
 */
public class CashTotalCountTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A supported redirect supplies the parameter list instead of the one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                17425, new Class[0], List.class);
        if(proxyResult.isSupported){
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The only parameter sent; its value is fixed and not read from any field.
        list.add(new BasicNameValuePair("channel", "78"));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                17424, new Class[0], String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "queryCashTotalCount.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseJSON) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseJSON},this,changeQuickRedirect,false,
                17426, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result = null;
        if(responseJSON != null){
            String json = responseJSON.toString();
            // No field is picked out here; the entire object is serialized, so a reply {"a":1}
            // gives a success result carrying that text.
            result = new BasicNetResult(true, json);
        }else{
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorObj},this,changeQuickRedirect,false,
                17427, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if(proxyResult.isSupported){
            return (SuningNetResult) proxyResult.result;
        }
        // The error object is not inspected; every network error yields the same failed result.
        return new BasicNetResult(false);
    }
}
