/*
 * Fetches the coupon information attached to one order and returns it as a BalanceCouponInfoModel.
 * Callers construct the task and then call setParams with the order and vendor codes. The request
 * carries only those two values, without the client type and version that the sibling tasks add.
 * The reply is parsed and logged whatever retCode is, and the result is always flagged successful;
 * the retCode outcome is reported only through onResponsSuccess or onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderCouponInfoTask extends CartBaseTask {

    private String orderId;
    private String vendorCode;
    /**
     * This is the SuningLog tag, taken from the class's simple name.
     */
    private static final String logTag = OrderCouponInfoTask.class.getSimpleName();

    public OrderCouponInfoTask(String isPageStartOrPageEnd, Context context) {
        super(R.string.yuding_list);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, isPageStartOrPageEnd, "ofs-wkyq-10051", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Stores the two values that getRequestBody reads; if this is not called first, both are sent
     * as null.
     */
    public void setParams(String orderId, String vendorCode) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/promotion/queryOrderCouponInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String errMsg = json.optString("errMsg");
        String retCode = json.optString("retCode");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        BalanceCouponInfoModel balanceCouponInfoModel = new BalanceCouponInfoModel(json);
        // toString runs on every response, including failed ones, because the model is built
        // before any retCode check affects the return.
        SuningLog.d(logTag, "onNetResponse balanceCouponInfoModel = " + balanceCouponInfoModel.toString());
        return new BasicNetResult(true, balanceCouponInfoModel);
    }
}
