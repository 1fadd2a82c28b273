/*
 * Requests the package list of one order from queryOrderPkgList.do and turns each JSON object in
 * the reply's pkgList array into a LogisticsInfoModel. The request names the order either by its
 * OMS order id or by its plain order id, chosen from orderFlag, and always adds the vendor code,
 * the client type and the order version. parseResponse stores showNewLogisticFlag as the task tag
 * before it checks for success, so the tag is set on success and on failure alike. Success needs
 * retCode "0" and a pkgList array. The returned list may be empty when the array is empty or holds
 * no objects.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.tasks;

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
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderPkgListTask extends CartBaseTask {

    /**
     * All four are set once in the constructor and only read by getRequestBody.
     */
    private String vendorCode, orderId, orderFlag, omsOrderId;
    public OrderPkgListTask(String pageId, String orderFlag, String orderId, String omsOrderId, String vendorCode) {
        super(R.string.ts_order_logistic_pkg_title);
        this.orderFlag = orderFlag;
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        // Passes the order module, the page id, a fixed identifier and the localized package-list
        // failure text to the base task.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageId, "ofs-package-20193", TSCommonUtil.getString(R.string.ts_order_logistic_pkg_fail));

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.ORDER_YIZHIMAI_SUNING_COM);
        stringBuilder.append("mobile/v2/logistic/queryOrderPkgList.do");
        return stringBuilder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList();
        // the OMS order id is sent only when the order flag is "1"
        if (!TextUtils.isEmpty(omsOrderId) && "1".equals(orderFlag)) {
            nameValuePairs.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        } else {
            // This branch runs when orderFlag is not "1" or omsOrderId is empty; for example,
            // orderFlag "1" with omsOrderId "" sends orderId.
            nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        }
        nameValuePairs.add(new BasicNameValuePair("vendorCode", vendorCode));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        nameValuePairs.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));

        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        BasicNetResult netResult = null;
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // The tag is set before retCode is checked; a missing key stores "".
        setTag(jsonObject.optString("showNewLogisticFlag"));
        JSONArray jsonArray = jsonObject.optJSONArray("pkgList");
        // optJSONArray returns null when pkgList is missing or is not an array, so retCode "0"
        // without a list still takes the failure branch, possibly with an empty errMsg.
        if ("0".equals(retCode) && jsonArray != null) {
            List<LogisticsInfoModel> pkg = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++){
                // Entries that are not objects are skipped; for example, [{...}, "x", {...}] gives
                // two models.
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    pkg.add(new LogisticsInfoModel(object));
                }

            }
            // The success callback runs only after the whole list has been built.
            onResponsSuccess();

            netResult = new BasicNetResult(true, pkg);

        } else {
            onResponsFail(retCode, errMsg);
            netResult = new BasicNetResult(errMsg);
        }

        return netResult;
    }
}
