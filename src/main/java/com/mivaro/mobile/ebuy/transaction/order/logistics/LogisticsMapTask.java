/*
 * Network task that fetches logistics map and route data for an order. A caller fills the query
 * fields through setQueryParams before the task runs. getRequestBody turns them into name-value
 * pairs, adding queryMapFlag, version and clientType unconditionally and every other field only
 * when non-empty. onNetResponse hands the JSON response to parseResponse, which wraps it in a
 * CityRouteModel and reports success only when retCode is "0".
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CityRouteModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogisticsMapTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String expressCompanyCode;
    private String expressNo;
    private String omsOrderId;
    private String deliveryNumber;
    private String tcpStatusCode;

    /**
     * Unlike the other query fields, this one is added to the request without an emptiness check.
     */
    private String queryMapFlag;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject; any other response type throws a ClassCastException
        // here.
        return parseResponse((JSONObject) response);
    }

    /**
     * The base task is built only from the logistics_detail string resource.
     */
    public LogisticsMapTask(String pageName, Context context) {
        super(R.string.logistics_detail);
    }


    /**
     * Must be called before the task runs; if it is skipped, every field stays null, and only
     * queryMapFlag, version and clientType are sent.
     */
    public void setQueryParams(String queryMapFlag, String orderId, String expressCompanyCode,
                               String expressNo, String omsOrderId,
                               String deliveryNumber, String tcpStatusCode) {
        this.queryMapFlag = queryMapFlag;
        this.orderId = orderId;
        this.expressCompanyCode = expressCompanyCode;
        this.expressNo = expressNo;
        this.omsOrderId = omsOrderId;
        this.deliveryNumber = deliveryNumber;
        this.tcpStatusCode = tcpStatusCode;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12279, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v3/logistic/queryLogisticMap.do";
    }


    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12280, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Example: with orderId "123" and every other optional field empty, the body holds
        // queryMapFlag, orderId, version and clientType, in that order.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("queryMapFlag", queryMapFlag));
        if (!TextUtils.isEmpty(orderId)) {
            params.add(new BasicNameValuePair("orderId", orderId));
        }

        if (!TextUtils.isEmpty(expressCompanyCode)) {
            params.add(new BasicNameValuePair("expressCompanyCode", expressCompanyCode));
        }

        if (!TextUtils.isEmpty(expressNo)) {
            params.add(new BasicNameValuePair("expressNo", expressNo));

        }
        if (!TextUtils.isEmpty(omsOrderId)) {
            params.add(new BasicNameValuePair("", omsOrderId));
        }
        if (!TextUtils.isEmpty(deliveryNumber)) {
            params.add(new BasicNameValuePair("deliNumber", deliveryNumber));
        }
        if (!TextUtils.isEmpty(tcpStatusCode)) {
            params.add(new BasicNameValuePair("tcpStatusCode", tcpStatusCode));

        }
        // The order module's version and a fixed client type are appended last on every build.
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        params.add(new BasicNameValuePair("clientType", "android"));
        return params;
    }


    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12281, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // CityRouteModel parses the response; only its retCode and errMsg decide the outcome here.
        CityRouteModel model = new CityRouteModel(response);
        String resultCode = model.retCode;
        String resultMsg = model.errMsg;
        // Putting the literal first makes a null retCode count as a failure instead of throwing.
        if ("0".equals(resultCode)) {
            // On success, the base class is notified and the model travels in the result; on
            // failure, the code and message go to onResponsFail, and the returned result carries
            // no model.
            this.onResponsSuccess();
            return new BasicNetResult(true, model);
        } else {
            this.onResponsFail(resultCode, resultMsg);
        }
        return new BasicNetResult(false);
    }
}
