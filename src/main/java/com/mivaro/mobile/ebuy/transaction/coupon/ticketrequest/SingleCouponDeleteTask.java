/*
 * Deletes a single coupon by embedding its id in the URL and sending no body. Call setCouponId
 * first, since getUrl reads the field directly and an unset id becomes the text "null" in the
 * path. operateResult "1" gives a success result with no payload. Other replies give a fixed
 * localized failure message, while network errors pass the transport message on.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 调用接口，删除卡券。
 */
public class SingleCouponDeleteTask extends
        CartBaseTask {
    private String couponId;

    public SingleCouponDeleteTask() {

        super(R.string.coupon_coupon_delete_task);
    }

    /**
     * Lets a caller choose the string resource passed to the base task instead of the default
     * delete resource.
     */
    public SingleCouponDeleteTask(int resId) {
        super(resId);
    }



    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        // Differs from BatchCouponDeleteTask only in the segment updateCouponStatus versus
        // updateCouponStatus2. For id "12345" the path ends in
        // updateCouponStatus_json_4_12345__.do.
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "updateCouponStatus_json_4_"
                + couponId + "__.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseSingleDeleteResponse((JSONObject) response);
    }

    public SuningNetResult parseSingleDeleteResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("operateResult"))) {
            onResponsSuccess();
            return new BasicNetResult(true);
        } else {
            this.onResponsFail(jsonobject.optString("errorCode"),
                    jsonobject.optString("errorMessage"));
            // The server's errorMessage reaches only the failure hook; the returned result always
            // shows the bundled text.
            return new BasicNetResult(ResourceUtils.getString(
                    R.string.ts_coupon_delete_single_fail));
        }
    }
}
