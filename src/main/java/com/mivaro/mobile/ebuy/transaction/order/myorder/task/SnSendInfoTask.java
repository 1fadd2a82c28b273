/*
 * Queries shipment information for one order and vendor, optionally narrowed to one item, and
 * wraps a successful JSON reply in SnSendInfoModel. The constructor sets orderId and vendorCode.
 * The item id arrives later through setOmsItemId, so the body reflects whatever was set before it
 * is built. onNetResponse forwards the JSON reply to parseResponse. A failed reply is reported
 * with its errMsg but returns a result carrying only a false flag.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：查询发货信息
 */
public class SnSendInfoTask extends CartBaseTask {
    /**
     * Static redirect hook; when PatchProxy reports a supported result, that value replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * omsItemId is not set by the constructor and stays null until setOmsItemId is called;
     * getRequestBody reads it when the body is built, so the setter must run before that to take
     * effect.
     */
    private String orderId, omsItemId, vendorCode;

    public SnSendInfoTask(String pageName, Context context, String orderId, String vendorCode) {
        super(R.string.ts_order_query_sn_send);
        // Registered before the fields are assigned; the Context is used only to resolve the
        // failure text.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                pageName, "ofs-zycsh-20069", context.getString(R.string.ts_order_query_sn_send_error));
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12992,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fixed path appended to the shared base URL.
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/querySnSend.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12993,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("orderId", orderId));
        // Sent even when null; the pair is always present in the body.
        list.add(new BasicNameValuePair("omsItemId", omsItemId));
        list.add(new BasicNameValuePair("vendorCode", vendorCode));
        list.add(new BasicNameValuePair("clientType", "android"));
        list.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return list;
    }

    @Override
    public int getMethod() {
        // Same value as the other tasks in this package.
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                12994, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        String retCode = object.optString("retCode");
        // Read before the branch but used only on failure; an empty string when absent.
        String errMsg = object.optString("errMsg");
        SuningNetResult result;
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model is built from the whole reply object.
            SnSendInfoModel snSendInfoModel = new SnSendInfoModel(object);
            result = new BasicNetResult(true, snSendInfoModel);
        } else {
            onResponsFail(retCode, errMsg);
            // The failed result carries no message text, so callers see only the false flag;
            // errMsg reaches only onResponsFail.
            result = new BasicNetResult(false);
        }
        return result;
    }
}
