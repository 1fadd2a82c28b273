/*
 * Builds a GET request whose URL encodes the share code, source, flag and a fixed template value,
 * then turns the JSON reply into a result. A reply counts as success only when its code field
 * reads 200 and it carries a data object, in which case the whole reply is wrapped in
 * ShareRedBagResponse. Network errors become a failed result carrying the error.
 */
package com.mivaro.mobile.snsm.display.shareredbag;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 分享查询分享信息接口
 */
public class ShareCommandTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    //业务编码
    private String shareCode;
    //来源
    private String shareSource;
    //标识
    private String shareFlag;
    //模板编码
    private String shareMode = "2";



    public ShareCommandTask(String shareCode,String shareSource,String shareFlag) {
        super();
        this.shareCode = shareCode;
        this.shareSource = shareSource;
        this.shareFlag = shareFlag;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17928, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Segments are joined with underscores in constructor order. For code A1, source app and
        // flag f, the path after the base host is sharecommand_A1_app_f_2.html. A null argument
        // appears as the text null.
        String strUrl = SuningUrl.PAS_SUNING_COM + "sharecommand_" + shareCode + "_" + shareSource + "_" + shareFlag + "_"+shareMode+".html";
        SuningLog.e("-------ShareMsgCodeTask2-------url---> " + strUrl);
        return strUrl;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent, because all parameters travel in the URL path.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Relies on the framework handing this task a JSONObject. Any other type would throw
        // ClassCastException here.
        JSONObject jsonObj = (JSONObject) response;
        return parseResponse(jsonObj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17929, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        return new BasicNetResult(false, error);
    }

    public SuningNetResult parseResponse(JSONObject jsonResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 17930, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        // When the code key is missing, optString returns an empty value, so the reply fails. A
        // numeric 200 also passes, because optString converts it to the string 200.
        if ("200".equals(jsonResult.optString("code"))&&jsonResult.optJSONObject("data")!=null) {
            return new BasicNetResult(true, new ShareRedBagResponse(jsonResult));
        } else {
            // On failure the result carries an empty string instead of a response object, so
            // callers tell the two cases apart by the success flag.
            return new BasicNetResult(false, "");
        }

    }
}
