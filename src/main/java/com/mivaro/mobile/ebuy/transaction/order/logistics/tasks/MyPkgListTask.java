/*
 * Loads the current user's package list from queryMyPkgListDetail.do, sending only the client
 * type, a transaction-service version and speedFlag "1". The reply is mapped by Gson onto
 * MyOrderBannerDetailList, and the result succeeds only when that object's package list is
 * non-empty, in which case the result carries the list. A non-zero retCode with a non-empty errMsg
 * gives a failure that carries the message. Every other outcome gives a bare
 * BasicNetResult(false): a network error, any exception while parsing, a missing retCode, an empty
 * list, or a failure code with no message.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.tasks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyOrderBannerDetailList;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPkgListTask extends CartBaseTask{
    /**
     * The caller supplies the resource id, and unlike the other logistics tasks no setModuleClass
     * call is made.
     */
    public MyPkgListTask(int resId) {
        super(resId);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.ORDER_YIZHIMAI_SUNING_COM);
        stringBuilder.append("mobile/v2/logistic/queryMyPkgListDetail.do");
        return stringBuilder.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        BasicNetResult netResult = null;
        // This default is what gets returned on every path that does not replace it below.
        netResult = new BasicNetResult(false);
        try {
            // If retCode is absent, neither onResponsSuccess nor onResponsFail runs.
            if(jsonObject.has("retCode")) {
                String retCode = jsonObject.optString("retCode");
                if ("0".equals(retCode)) {
                    onResponsSuccess();

                    Gson gson = new Gson();
                    // The JSONObject is turned back into text and parsed again by Gson into the
                    // typed model.
                    MyOrderBannerDetailList objectResult = gson.fromJson(String.valueOf(jsonObject), MyOrderBannerDetailList.class);
                    // onResponsSuccess has already run at this point, so a reply of retCode "0"
                    // with pkgList [] counts as a success callback but still returns the false
                    // result.
                    if (objectResult != null && objectResult.getPkgList() != null && objectResult.getPkgList().size() > 0) {
                        netResult = new BasicNetResult(true, objectResult.getPkgList());
                    }
                } else {
                    String errMsg = jsonObject.optString("errMsg");
                    onResponsFail(retCode, errMsg);
                    if (!TextUtils.isEmpty(errMsg)) {
                        netResult = new BasicNetResult(0, -1, errMsg);
                    }
                }
            }
        }
        catch (Exception e){
            SuningLog.e("ebuy banner order crash when interface return");
        }

        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a plain failure without calling onResponsFail.
        return new BasicNetResult(false);
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        // The version comes from the transaction service for TSSystemProperty.OFS, not from
        // OrderPageRouter.getOrderVersion() as in the sibling tasks.
        nameValuePairs.add(new BasicNameValuePair("version", com.mivaro.mobile.module.Module.getTransactionService().getVersion(TSSystemProperty.OFS)));
        nameValuePairs.add(new BasicNameValuePair("speedFlag", "1"));
        return nameValuePairs;
    }
}
