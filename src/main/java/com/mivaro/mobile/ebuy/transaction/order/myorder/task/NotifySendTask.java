/*
 * Sends a delivery reminder for a single order. setOrderId stores the id, and getRequestBody sends
 * it as the only form pair. parseResponse, reached through onNetResponse, maps retCode to a true
 * or false result.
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
 * 提醒发货
 */
public class NotifySendTask extends CartBaseTask {

    private String orderId;

    public NotifySendTask(String pageName, Context context) {
        super(R.string.order_item_notify_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-wsddzycs-10011",
                context.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/onlineOrder/notifySend.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> nvps = new ArrayList<>();

        nvps.add(new BasicNameValuePair("orderId", orderId));

        return nvps;
    }

    /**
     * A retCode of "0" means success. Anything else, such as "-1" or a missing code read as "",
     * calls onResponsFail with the code and errMsg. Both branches return errMsg as the data, so
     * even on success the caller receives whatever text the server put there.
     */
    public SuningNetResult parseResponse(JSONObject obj) {
        String code = obj.optString("retCode");
        String msg = obj.optString("errMsg");
        if ("0".equals(code)) {
            onResponsSuccess();
            return new BasicNetResult(true, msg);
        } else {
            onResponsFail(code, msg);
            return new BasicNetResult(false, msg);
        }
    }


    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    /**
     * Returns method code 0 to the base task, the same value every other task in this package
     * returns.
     */
    @Override
    public int getMethod() {
        return 0;
    }
}
