/*
 * Requests the review information for one order and returns it as an OrderReviewInfoModel. The
 * constructor only sets up the statistics module. setParams must then supply the order id, OMS
 * order id, vendor code and query type, which getRequestBody sends together with client type and
 * order version. On a retCode of "0" the reply is parsed into the model; otherwise only errMsg is
 * used and no model is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***  
* @Description:  查询订单评价信息
*/
public class OrderReviewInfoTask extends CartBaseTask {

    private String orderId;
    private String omsOrderId;
    private String vendorCode;
    private String queryType;

    public OrderReviewInfoTask(String isPageStartOrPageEnd, Context context) {
        super(R.string.order_item_evaluate);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, isPageStartOrPageEnd, "ofs-pjsd-10040", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /*** 
    * @Description: 设置请求参数， 
    * @param:   orderId 订单号
     *           omsOrderId
     *               vendorCode 商家编码
     *               queryType 查询类型
    * @return:  
    */ 
    public void setParams(String orderId, String omsOrderId, String vendorCode, String queryType) {
        // None of the four values is checked or given a default, so null or empty values pass
        // straight into the request body.
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        this.queryType = queryType;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryOrderReviewInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("queryType", queryType));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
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
        // A numeric 0 in the reply also matches here, because optString converts it to "0".
        if ("0".equals(retCode)) {
            onResponsSuccess();
            OrderReviewInfoModel orderReviewInfoModel = new OrderReviewInfoModel(json);
            return new BasicNetResult(true, orderReviewInfoModel);
        } else {
            onResponsFail(retCode, errMsg);
            // The failure result is built from errMsg alone, with no model attached.
            return new BasicNetResult(errMsg);
        }
    }
}
