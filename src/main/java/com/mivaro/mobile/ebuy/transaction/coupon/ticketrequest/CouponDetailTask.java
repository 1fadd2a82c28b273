/*
 * Queries one coupon's detail, sending its rules id, number and source plus a client version
 * string as request pairs. setDetailParams must run before getRequestBody, because unset fields
 * are passed through as null values. When isSuccess is "1", the whole reply is re-serialized and
 * mapped by Gson onto CouponDetailEntity. Otherwise the server's errorDesc is returned, falling
 * back to a bundled default message when it is empty. A network error returns that same default
 * message rather than the transport text.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.GsonUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.CouponDetailEntity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponDetailTask extends
        CartBaseTask {

    private String couponRulesId;
    private String couponNo;
    private String couponSource;

    public CouponDetailTask() {
        super(R.string.coupon_detail_task);
    }


    public void setDetailParams(String couponRulesId,
                                String couponNo, String couponSource) {
        this.couponRulesId = couponRulesId;
        this.couponNo = couponNo;
        this.couponSource = couponSource;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("couponRulesId", couponRulesId));
        list.add(new BasicNameValuePair("couponNo", couponNo));
        list.add(new BasicNameValuePair("couponSource", couponSource));

        // The version string comes from CartConstants keyed by TSSystemProperty.CPF; both list
        // tasks send the same pair.
        list.add(new BasicNameValuePair("mobileVersionNo", CartConstants
                .getCartVersion(TSSystemProperty.CPF)));

        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "mobile/queryCouponDetail.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(ResourceUtils.getString(
                R.string.ts_coupon_ebuy_ticket_detail_default_err));
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseDetailResponse((JSONObject) response);
    }

    public SuningNetResult parseDetailResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("isSuccess"))) {
            // The success hook fires before Gson parsing, so it has already run even if mapping
            // the body then throws.
            onResponsSuccess();

            // Converting back to a string lets Gson map the org.json object. Fields absent from
            // the reply keep their Java defaults in the entity.
            String detailResult = jsonobject.toString();
            CouponDetailEntity couponDetailEntity = GsonUtils.createGson()
                    .fromJson(detailResult, CouponDetailEntity.class);
            return new BasicNetResult(true, couponDetailEntity);
        } else {
            // The raw errorDesc, possibly empty, goes to the failure hook before the fallback
            // below is applied.
            this.onResponsFail(jsonobject.optString("errorCode"),
                    jsonobject.optString("errorDesc"));
            ///先从引用中解析出默认的异常数据。
            String optString = jsonobject.optString("errorDesc");
            if (TextUtils.isEmpty(optString)) {
                optString = ResourceUtils.getString(
                        R.string.ts_coupon_ebuy_ticket_detail_default_err);
            }
            return new BasicNetResult(optString);
        }
    }


}
