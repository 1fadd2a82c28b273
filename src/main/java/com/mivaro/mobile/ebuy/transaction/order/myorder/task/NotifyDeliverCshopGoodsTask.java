/*
 * Asks for delivery of the cshop goods in one order to be prompted, sending the order id and
 * vendor code set through setParams. It turns the JSON reply into a result carrying the server's
 * errMsg.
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
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * C店商品提醒发货请求
 */
public class NotifyDeliverCshopGoodsTask extends CartBaseTask {
    private String orderId;
    private String vendorCode;

    public NotifyDeliverCshopGoodsTask(String pageName, Context context) {
        super(R.string.order_fa_notify_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddddxq-10012",
                context.getString(R.string.ts_order_sys_or_net_errors));
    }


    /**
     * Call this before the request body is built; both fields stay null otherwise.
     */
    public void setParams(String orderId, String vendorCode) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/onlineOrder/notifyDeliverCshopGoods.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> nvps = new ArrayList<>();

        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));

        return nvps;
    }

    /**
     * A retCode of "0" counts as success and returns a true result holding errMsg. Any other
     * value, including a missing retCode read as "", reports retCode and errMsg to onResponsFail.
     * It then returns a result built from errMsg alone through the single-argument constructor.
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String code = obj.optString("retCode");
        String msg = obj.optString("errMsg");
        if ("0".equals(code)) {
            onResponsSuccess();
            return new BasicNetResult(true, msg);
        } else {
            onResponsFail(code, msg);
            return new BasicNetResult(msg);
        }
    }


    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
