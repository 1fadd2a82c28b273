/*
 * Queries the same list endpoint as CouponListTask, but with a page size of 1, so each page number
 * asks for a single coupon of the given status and type. It sends fewer pairs: there is no
 * pictureFlag and no cityId. Parsing matches the list task: isSuccess "1" yields a Gson-mapped
 * MyCouponBean, and any other reply returns its errorDesc. A network error, unlike in the list
 * task, passes the transport message on.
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
 * Description:我的卡券单项查询：/mobile/queryCouponList.do 接口查询
 */

public class CouponSingleListTask extends CartBaseTask {
    private final String couponStatus;
    private final String couponType;
    /**
     * Must be set before getRequestBody. The value is sent unchanged, with no check that it is a
     * number.
     */
    private String pageNo;

    public CouponSingleListTask(String status,String type) {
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
        // One item per page: pageNo "3" asks for the third page, which holds a single coupon.
        list.add(new BasicNameValuePair("pageSize", "1"));
        list.add(new BasicNameValuePair("pageNo", pageNo));
        list.add(new BasicNameValuePair("mobileVersionNo", CartConstants
                .getCartVersion(TSSystemProperty.CPF)));
        // A null or empty type leaves the couponType pair out of the request.
        if(!TextUtils.isEmpty(couponType)) {
            list.add(new BasicNameValuePair("couponType", couponType));
        }
        list.add(new BasicNameValuePair("versionNo",
                ApkUtils.getCurrentVersionName(TransactionApplication.getApplication())));

        list.add(new BasicNameValuePair("clientType", "android"));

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
        // Returns the error's own message, where CouponListTask returns only false.
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseSingleListResponse((JSONObject) response);
    }

    public SuningNetResult parseSingleListResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("isSuccess"))) {
            String listResult = jsonobject.toString();
            MyCouponBean myCouponBean = GsonUtils.createGson()
                    .fromJson(listResult, MyCouponBean.class);

            // The success hook runs only once Gson mapping has returned.
            onResponsSuccess();
            return new BasicNetResult(true, myCouponBean);
        } else {
            this.onResponsFail(jsonobject.optString("errorCode"),
                    jsonobject.optString("errorDesc"));
            // A reply without errorDesc yields an empty message string.
            return new BasicNetResult(jsonobject.optString("errorDesc"));
        }
    }
}
