/*
 * Fetches the logistics detail of one package from queryPkgLogisticDetail.do and wraps the reply
 * in OrderLogisticsModel2. The constructor stores the order, OMS order, vendor, item and
 * express-number identifiers, and turns a null or empty express number into "". The same
 * newLogisticFlag field adds logisticNewFlag=1 to the request and is passed to the model, so
 * setNewLogisticFlag must be called before the task runs for both to agree. A retCode of "0" gives
 * a successful result; any other code calls onResponsFail and returns errMsg as the failure
 * result.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PkgLogisticDetailTask extends CartBaseTask{

    private String orderId, omsOrderId,  expNo, omsItemId, vendorCode;
    /**
     * Stays false unless setNewLogisticFlag is called.
     */
    private boolean newLogisticFlag = false;

    /**
     * This must be set before getRequestBody and parseResponse run, because both read the field.
     */
    public void setNewLogisticFlag(boolean newLogisticFlag) {
        this.newLogisticFlag = newLogisticFlag;
    }

    public PkgLogisticDetailTask(String pageId, Context context, String orderId, String omsOrderId, String vendorCode, String omsItemId, String expNo){
        super(R.string.order_item_query_logistic);
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        this.omsItemId = omsItemId;
        this.expNo = expNo;
        // This keeps the expNo parameter a string, so a null or empty express number is sent as
        // "".
        if(TextUtils.isEmpty(this.expNo))
            this.expNo = "";
        // Passes the order module, the page id, a fixed identifier and the localized
        // package-request failure text to the base task; the Context argument is not used.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageId, "ofs-packageDetail-20194", TSCommonUtil.getString(R.string.ts_order_pkg_request_fail));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.ORDER_YIZHIMAI_SUNING_COM);
        stringBuilder.append("mobile/v2/logistic/queryPkgLogisticDetail.do");
        return stringBuilder.toString();
    }
    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // A non-empty OMS order id always wins here, with no orderFlag check as in
        // OrderPkgListTask.
        if(!TextUtils.isEmpty(omsOrderId)){
            nameValuePairs.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        }else{
            nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        }
        nameValuePairs.add(new BasicNameValuePair("expNo", expNo));
        nameValuePairs.add(new BasicNameValuePair("omsItemId", omsItemId));
        nameValuePairs.add(new BasicNameValuePair("vendorCode", vendorCode));
        nameValuePairs.add(new BasicNameValuePair("clientType","android"));
        // When the flag is false the parameter is left out entirely rather than sent with another
        // value.
        if(newLogisticFlag){
            nameValuePairs.add(new BasicNameValuePair("logisticNewFlag", "1"));
        }
        nameValuePairs.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return nameValuePairs;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        BasicNetResult netResult = null;
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");

        if ("0".equals(retCode))  {
            onResponsSuccess();
            // The model receives the same flag value that decided whether logisticNewFlag went
            // into the request.
            netResult = new BasicNetResult(true, new OrderLogisticsModel2(jsonObject,newLogisticFlag));
        } else {
            onResponsFail(retCode, errMsg);
            netResult = new BasicNetResult(errMsg);
        }

        return netResult;

    }
}
