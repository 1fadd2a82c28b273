/*
 * Sends one order id to the relation-order endpoint and parses the JSON reply into an
 * OrderRelationModel when retCode is "0". The request side is getUrl, getRequestBody and
 * getMethod. onNetResponse casts the reply to JSONObject and forwards it to parseResponse. On any
 * other retCode, the reply's errMsg is reported through onResponsFail and becomes the failed
 * result's text.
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
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：关联订单
 */
public class RelationOrderTask extends CartBaseTask {
    /**
     * Static redirect hook; a supported PatchProxy result replaces each proxied method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only request-specific parameter, sent under the key omsOrderId exactly as given.
     */
    private String omsOrderId;

    public RelationOrderTask(String pageName, String omsOrderId) {
        super(R.string.ts_order_relation_order_title);
        this.omsOrderId = omsOrderId;
        // Failure text comes from resources through TSCommonUtil, so no Context is needed here,
        // unlike the tasks that take one.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                pageName, "ofs-relationOrder-20191", TSCommonUtil.getString(R.string.ts_order_relation_order_fail));
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12989,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fixed path appended to the shared base URL.
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryRelationOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12990,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // A null id is still added as a pair; nothing here filters it.
        list.add(new BasicNameValuePair("omsOrderId", omsOrderId));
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
        // A reply of any type other than JSONObject throws ClassCastException at this cast.
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                12991, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // A missing retCode becomes an empty string and takes the failure branch.
        String retCode = object.optString("retCode");
        SuningNetResult result;
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model receives the whole reply object.
            OrderRelationModel entity = new OrderRelationModel(object);
            result = new BasicNetResult(true, entity);
        } else {
            // An absent errMsg yields an empty string, which becomes the failed result's text.
            String error = object.optString("errMsg");
            onResponsFail(retCode, error);
            result = new BasicNetResult(error);
        }
        return result;
    }
}
