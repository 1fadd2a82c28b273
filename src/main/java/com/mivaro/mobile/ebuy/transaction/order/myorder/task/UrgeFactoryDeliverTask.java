/*
 * Sends a request urging the factory to ship one order and returns the server's urge tip. The
 * caller supplies the task type passed to CartBaseTask, and this class calls no setModuleClass.
 * The order is sent as b2cOrderId, with the platform under sourceName instead of clientType.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 催促厂家发货
 */
public class UrgeFactoryDeliverTask extends CartBaseTask {
    private String b2cOrderId;
    private String vendorCode;

    /**
     * taskType is passed straight to CartBaseTask, while the other tasks here pass a fixed string
     * resource or -1.
     */
    public UrgeFactoryDeliverTask(int taskType, String b2cOrderId, String vendorCode) {
        super(taskType);
        this.b2cOrderId = b2cOrderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/operation/newUrgeFactoryDeliver.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("b2cOrderId", b2cOrderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("sourceName", "android"));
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
        // Both branches return urgeTip rather than errMsg, so the returned text comes from the
        // same key either way; only the flag and the onResponsSuccess or onResponsFail call
        // differ. If urgeTip is missing, the result holds "".
        if ("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, json.optString("urgeTip"));

        } else {
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(false, json.optString("urgeTip"));
        }
    }
}
