/*
 * Loads one page of the user's coupons for a given status and optional type, asking for twelve per
 * page along with client, version, city and channel pairs. Status and type are fixed at
 * construction, while setPageNo can change between requests, so one instance can page through a
 * list. When isSuccess is "1", the reply is mapped by Gson onto MyCouponBean. A failure reply
 * returns its errorDesc, and a network error returns a bare false result.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.GsonUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的卡券列表查询
 */

public class CouponListTask extends CartBaseTask {
    private final String couponStatus;
    private final String couponType;
    /**
     * Sent as given; if setPageNo was never called, the pair carries a null value.
     */
    private String pageNo;

    public CouponListTask(String status,String type) {
        super(R.string.coupon_ebuy_list_task);
        this.couponStatus = status;
        this.couponType = type;

    }

    public void  setPageNo(String pageno){
        this.pageNo = pageno;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("couponStatus", couponStatus));
        list.add(new BasicNameValuePair("pageSize", "12"));
        list.add(new BasicNameValuePair("pageNo", pageNo));
        list.add(new BasicNameValuePair("mobileVersionNo", CartConstants
                .getCartVersion(TSSystemProperty.CPF)));
        // A null or empty type leaves the couponType pair out entirely rather than sending an
        // empty value.
        if(!TextUtils.isEmpty(couponType)) {
            list.add(new BasicNameValuePair("couponType", couponType));
        }
        list.add(new BasicNameValuePair("versionNo",
                ApkUtils.getCurrentVersionName(TransactionApplication.getApplication())));

        list.add(new BasicNameValuePair("clientType", "android"));

        list.add(new BasicNameValuePair("pictureFlag", "1"));
        // The city code comes from the base task's getLocationService(). When it is empty, the
        // fixed code below is sent instead, so the cityId pair is always present.
        String cityId = getLocationService().getCityPDCode();
        if(!TextUtils.isEmpty(cityId)) {
            list.add(new BasicNameValuePair("cityId", cityId));
        }else{
            //默认南京
            list.add(new BasicNameValuePair("cityId", "025"));
        }

        list.add(new BasicNameValuePair("channel", "78"));

        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "mobile/queryCouponList.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseListResponse((JSONObject) response);
    }

    public SuningNetResult parseListResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("isSuccess"))) {
            // Gson maps the re-serialized reply first. The success hook runs only after that
            // mapping returns, unlike CouponDetailTask, where it runs before.
            String listResult = jsonobject.toString();
            MyCouponBean myCouponBean = GsonUtils.createGson()
                    .fromJson(listResult, MyCouponBean.class);

            onResponsSuccess();
            return new BasicNetResult(true, myCouponBean);
        } else {
            this.onResponsFail(jsonobject.optString("errorCode"),
                    jsonobject.optString("errorDesc"));
            // errorDesc becomes the message, and it is an empty string when the reply lacks that
            // key.
            return new BasicNetResult(jsonobject.optString("errorDesc"));
        }
    }
}
