/*
 * Asks whether an order's coupon can be used and returns the answer as a BalanceCouponModel. After
 * construction, setParams must supply the order id, vendor code and OMS order id, and
 * getRequestBody sends exactly those three values. A retCode of "0" yields the parsed model. Any
 * other code is reported through onResponsFail and returns a failed result with neither a model
 * nor a message.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//查询订单优惠券是否可用
public class QueryCouponUsableTask extends CartBaseTask {

    private String orderId;
    private String vendorCode;
    private String omsOrderId;

    public QueryCouponUsableTask(String isPageStartOrPageEnd, Context context) {
        super(R.string.yuding_can_use);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, isPageStartOrPageEnd, "ofs-wkyq-10050", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/promotion/queryCouponUsable.do";
    }

    /**
     * The parameter order here is orderId, vendorCode, omsOrderId, which differs from
     * OrderReviewInfoTask's setParams. Passing the last two the other way round would send each
     * value under the other's key.
     */
    public void setParams(String orderId, String vendorCode, String omsOrderId) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.omsOrderId = omsOrderId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
            BalanceCouponModel balanceCouponModel = new BalanceCouponModel(json);
            return new BasicNetResult(true, balanceCouponModel);
        } else {
            onResponsFail(retCode, errMsg);
            // errMsg goes only to onResponsFail, so the returned result carries no text.
            return new BasicNetResult(false);
        }
    }
}
