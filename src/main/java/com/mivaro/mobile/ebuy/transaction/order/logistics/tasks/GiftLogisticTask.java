/*
 * Builds and parses the request for the logistics of a gift linked to one order item. The
 * constructor stores the order, vendor and item identifiers, and getRequestBody sends them to a
 * fixed path under SuningUrl.ORDER_YIZHIMAI_SUNING_COM, together with the client type and the
 * order version. onNetResponse passes the JSON reply to parseResponse. A retCode of "0" gives a
 * successful BasicNetResult holding an OrderLogisticsModel2. Any other code calls onResponsFail
 * and gives a failure result that carries errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.tasks;

import android.content.Context;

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

public class GiftLogisticTask extends CartBaseTask {
    /**
     * Set only in the constructor and read only when the request body is built.
     */
    private String orderId, omsItemId, vendorCode;

    public GiftLogisticTask(String pageId, Context context, String orderId, String vendorCode, String omsItemId){
        super(R.string.order_item_query_logistic);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.omsItemId = omsItemId;
        // Passes the order module, the caller's page id, a fixed identifier and the localized
        // gift-logistics failure text to the base task; the Context argument is not used anywhere
        // in this class.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageId, "ofs-giftLogDetail-20185", TSCommonUtil.getString(R.string.ts_order_gift_logistic_fail));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.ORDER_YIZHIMAI_SUNING_COM);
        stringBuilder.append("mobile/v2/logistic/queryReviewGiftLogistic.do");
        return stringBuilder.toString();
    }
    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast is unchecked, so a reply that is not a JSONObject throws ClassCastException
        // here.
        return parseResponse((JSONObject) result);
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        nameValuePairs.add(new BasicNameValuePair("vendorCode", vendorCode));
        nameValuePairs.add(new BasicNameValuePair("omsItemId", omsItemId));
        nameValuePairs.add(new BasicNameValuePair("clientType","android"));
        nameValuePairs.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return nameValuePairs;
    }

    @Override
    public boolean encryptResponseBody() {
        // Returns true to the base task's encryptResponseBody hook, as PkgLogisticDetailTask and
        // MyPkgListTask do; OrderPkgListTask does not override it.
        return true;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        BasicNetResult netResult = null;
        // optString returns "" for a missing key, so a reply without retCode takes the failure
        // branch, and a missing errMsg becomes an empty message.
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // Only the string "0" counts as success; a numeric 0 also matches because optString
        // converts it to "0".
        if ("0".equals(retCode))  {
            onResponsSuccess();
            // The model is always built with true here, whereas PkgLogisticDetailTask passes its
            // own newLogisticFlag.
            netResult = new BasicNetResult(true, new OrderLogisticsModel2(jsonObject,true));
        } else {
            onResponsFail(retCode, errMsg);
            netResult = new BasicNetResult(errMsg);
        }

        return netResult;

    }
}
