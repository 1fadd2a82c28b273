/*
 * Queries the member base info endpoint and passes the outcome straight to a JavaScript callback
 * context. The URL path gains a msi-web prefix only in the sit environment. setParam may replace
 * the default queryEppActiveStat value of "1" before the request is built. A non-null JSON reply
 * goes to the callback's success as a string and also becomes the task's successful result; a null
 * reply or a network error calls error with the fixed code -1.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 会员基础信息查询
 */
public class MemberBasicInfoJSTask extends SuningJsonTask {
    /**
     * Receives one success or error call for each response this task handles.
     */
    private CallbackContext back;
    private String queryEppActiveStat = "1";
    /**
     * The fixed error code passed to the callback on both failure paths.
     */
    private int error = -1;

    public MemberBasicInfoJSTask(CallbackContext callbackContext){
            this.back = callbackContext;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The environment is compared without case, so "SIT" also selects the msi-web path.
        if("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
            return   SuningUrl.MY_API_SUNING_COM+ "msi-web/api/member/queryMemberBaseInfo.do";
        }else {
            return   SuningUrl.MY_API_SUNING_COM+ "api/member/queryMemberBaseInfo.do";
        }
    }


    /**
     * Takes effect only if called before the request is built, since getRequestBody reads the
     * field at that point.
     */
    public void setParam(String queryEppActiveStat){
        this.queryEppActiveStat = queryEppActiveStat;
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new BasicNameValuePair("queryEppActiveStat",queryEppActiveStat));
        return pairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        SuningLog.i("MemberBasicInfoJSTask return "+result);
        BasicNetResult basicNetResult = new BasicNetResult(false);
        // Any non-null JSON counts as success; the reply's own fields are not checked.
        if (result != null) {
            basicNetResult = new BasicNetResult(true, result.toString());
            back.success(result.toString());
        }else{
            back.error(error);
        }
        return basicNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // this.error is the -1 field, not the SuningNetError parameter that shadows it.
        back.error(this.error);
        return new BasicNetResult(false);
    }
}
