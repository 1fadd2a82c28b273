/*
 * Sends a receipt confirmation for items of a cshop order and maps the reply to a
 * ConfirmReceptInfo. setParams stores the order id, the item id string, the vendor code and
 * omsOrderId, and getRequestBody sends them with fixed storeId and catalogId values. onNetResponse
 * casts the reply to JSONObject, and parseResponse picks success or failure from its result field.
 * The same orderItemIds string is both sent and passed into every ConfirmReceptInfo, so callers
 * get back the ids they asked about.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfirmCShopReceiptTask extends CartBaseTask {

    private String orderId;
    private String orderItemIds;
    private String cshopVendorCode;
    private String omsOrderId;

    public ConfirmCShopReceiptTask(String pageName, Context context) {
        super(R.string.order_item_confirm_accept_c);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-receivingGoods-20190",
                context.getString(R.string.ts_order_cshop_factory_confirm));
    }

    public void setParams(String orderId, String orderItemIds, String cshopVendorCode, String omsOrderId) {
        this.orderId = orderId;
        this.orderItemIds = orderItemIds;
        this.cshopVendorCode = cshopVendorCode;
        this.omsOrderId = omsOrderId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v1/onlineOrder/confirmCShopOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // orderItemIds goes out as one value under the key orderitemIds, in whatever format the
        // caller built it.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("orderitemIds", orderItemIds));
        nvps.add(new BasicNameValuePair("cshopVendorCode", cshopVendorCode));
        nvps.add(new BasicNameValuePair("omsOrderId", omsOrderId));


        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    /**
     * There are four outcomes. A result of "0" returns true. A result of "1" or "2" returns false
     * and reports errorCode and msg, and only "2" sets the last ConfirmReceptInfo argument to
     * true. An empty or any other result value falls through to the generic failure below. Every
     * path returns a ConfirmReceptInfo built from the whole reply.
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String result = "";
        String code = "";
        String msg = "";

        if (!TextUtils.isEmpty(result = obj.optString("result"))) {
            if ("0".equals(result)) {
                onResponsSuccess();
                return new BasicNetResult(true, new ConfirmReceptInfo(obj, orderItemIds, false));
            } else if ("1".equals(result)) {
                code = obj.optString("errorCode");
                msg = obj.optString("msg");
                onResponsFail(code, msg);
                return new BasicNetResult(false, new ConfirmReceptInfo(obj, orderItemIds, false));
            } else if ("2".equals(result)) {
                code = obj.optString("errorCode");
                msg = obj.optString("msg");
                onResponsFail(code, msg);
                return new BasicNetResult(false, new ConfirmReceptInfo(obj, orderItemIds, true));
            }
        }
        // Reached when result is missing, empty, or not one of "0", "1" and "2" (for example "3");
        // it is reported and wrapped the same way as "1".
        code = obj.optString("errorCode");
        msg = obj.optString("msg");
        onResponsFail(code, msg);
        return new BasicNetResult(false,
                new ConfirmReceptInfo(obj, orderItemIds, false));
    }


    /**
     * Only delegates to the base task, so network errors are handled exactly as in the parent.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return super.onNetErrorResponse(error);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
