/*
 * Fetches one page of orders from the wait-balance-pay order list endpoint with a fixed page size
 * of ten. It maps the reply onto OrderListResult with Gson instead of parsing the JSONObject by
 * hand. Unlike the other tasks here, the caller supplies the title string id, and setModuleClass
 * is never called. A reply Gson cannot map gives a failed result without either response callback.
 * A mapped reply is reported by its retCode. Network errors go straight to the base handler.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：待支付尾款订单列表任务
 */
public class WaitBalancePayOrderListTask extends CartBaseTask {
    /**
     * Static redirect hook; each method below defers to a supported PatchProxy result before
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page number kept as a string and sent verbatim, for example "2" is sent alongside pageSize
     * "10".
     */
    private String page;

    public WaitBalancePayOrderListTask(int strId, String page) {
        // The title resource id is the caller's choice, not a fixed resource as in the other
        // tasks.
        super(strId);
        this.page = page;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12995,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryWaitBalancePayOrderList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12996,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page", page));
        // Page size is fixed here rather than taken from the caller.
        list.add(new BasicNameValuePair("pageSize", "10"));
        list.add(new BasicNameValuePair("clientType", "android"));
        list.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return list;
    }

    @Override
    public int getMethod() {
        // Same value as the sibling tasks.
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                12997, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        SuningNetResult result;
        OrderListResult model = null;
        try {
            // A new Gson per call; the JSONObject is turned back into text with String.valueOf and
            // parsed again into OrderListResult.
            Gson gson = new Gson();
            model = gson.fromJson(String.valueOf(object), OrderListResult.class);
        } catch (Exception e) {
            SuningLog.e("Gson 解析数据异常");
        }
        // A null model gives a failed result with no message, and neither onResponsSuccess nor
        // onResponsFail runs.
        if (model != null) {
            // retCode is read from the mapped field; if the reply lacks it, the field is null and
            // the failure branch is taken.
            if ("0".equals(model.retCode)) {
                onResponsSuccess();
                result = new BasicNetResult(true, model);
            } else {
                onResponsFail(model.retCode, model.errMsg);
                // The failed result's text is the mapped errMsg, which may be null when the reply
                // has none.
                result = new BasicNetResult(model.errMsg);
            }
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false,
                12998, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Adds nothing beyond the redirect check; the base class handles the network error.
        return super.onNetErrorResponse(netError);
    }
}
