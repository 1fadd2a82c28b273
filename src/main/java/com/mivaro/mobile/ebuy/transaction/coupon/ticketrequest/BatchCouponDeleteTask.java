/*
 * Deletes coupons in one request by building a URL that embeds the coupon id string, then reads
 * the JSON reply. Call setCouponId before the task runs. getUrl reads the field directly, so an
 * unset id puts the text "null" into the path. A reply whose operateResult is "1" becomes a
 * success result holding the server's failNumber. Any other reply, or a network error, becomes a
 * result carrying a message.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的卡券列表： 批量删除
 */

public class BatchCouponDeleteTask extends CartBaseTask {
    /**
     * Inserted verbatim between the fixed URL prefix and suffix, with no encoding applied.
     */
    private String couponId;

    public BatchCouponDeleteTask() {

        super(R.string.coupon_coupon_delete_task);
    }



    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        // No body pairs are sent; the coupon id travels in the URL instead.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        // With couponId "12345" the path after the base constant becomes
        // updateCouponStatus2_json_4_12345__.do.
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "updateCouponStatus2_json_4_"
                + couponId + "__.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseBatchDeleteResponse((JSONObject) response);
    }

    public SuningNetResult parseBatchDeleteResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("operateResult"))) {
            onResponsSuccess();
            // optInt yields 0 when failNumber is absent or not numeric, so a success without that
            // key reports zero failures.
            int failNumber = jsonobject.optInt("failNumber");
            return new BasicNetResult(true, failNumber);
        } else {
            this.onResponsFail(jsonobject.optString("errorCode"),
                    jsonobject.optString("errorMessage"));
            return new BasicNetResult(jsonobject.optString("errorMessage"));
        }
    }
}
