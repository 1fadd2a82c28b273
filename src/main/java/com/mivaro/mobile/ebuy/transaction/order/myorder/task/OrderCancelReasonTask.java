/*
 * Describes a request for an order's cancel-reason data and turns the JSON reply into a result
 * object. The constructor records the order id, relation flag and page source. getUrl,
 * getRequestBody and getMethod describe the request. onNetResponse casts the reply and hands it to
 * parseResponse. parseResponse reports success or failure through the inherited callbacks and
 * wraps the reply in OrderCancelReasonModel only when retCode is "0".
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderCancelReasonTask extends CartBaseTask {
    /**
     * Static redirect hook; every proxied method below returns the PatchProxy result instead of
     * its body when that result is marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String relationFlag;
    /**
     * All three strings are stored as given and sent unchanged; no null or empty check is made.
     */
    private String pageSource;

    public OrderCancelReasonTask(String pageName, String orderId, String relationFlag, String pageSource) {
        super(R.string.ts_order_cancel_order_title);
        this.relationFlag = relationFlag;
        this.orderId = orderId;
        this.pageSource = pageSource;
        // The failure text is resolved from resources once, here, and handed to the base along
        // with the page name and module tag.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                pageName, "ofs-cancelReasonQ-20182", TSCommonUtil.getString(R.string.ts_order_cancel_order_reason_fail));
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12983,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fixed path appended to the shared base URL; the parameters travel separately through
        // getRequestBody.
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/cancelOrderReason.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12984,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // version is read from OrderPageRouter each time the body is built, not at construction;
        // clientType is always android.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("orderId", orderId));
        list.add(new BasicNameValuePair("relationFlag", relationFlag));
        list.add(new BasicNameValuePair("pageSource", pageSource));
        list.add(new BasicNameValuePair("clientType", "android"));
        list.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return list;
    }

    @Override
    public int getMethod() {
        // Returns 0, the same value as the other tasks in this package.
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // Assumes the reply arrives as a JSONObject; any other type throws ClassCastException
        // here.
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                12985, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // optString gives an empty string when retCode is absent, which fails the check below; a
        // numeric 0 is turned into the string "0", so it passes.
        String retCode = object.optString("retCode");
        SuningNetResult result;
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model is built from the whole reply object, not from a nested field.
            OrderCancelReasonModel model = new OrderCancelReasonModel(object);
            result = new BasicNetResult(true, model);

        } else {
            // errMsg falls back to an empty string when absent; the same text goes to the failure
            // callback and into the failed result.
            String error = object.optString("errMsg");
            onResponsFail(retCode, error);
            result = new BasicNetResult(error);
        }
        return result;
    }

}
