/*
 * Saves the coupons chosen for an order and vendor, and wraps the server reply in a
 * BalanceCouponInfoModel. setParams must run before the request is built: it stores the ids and
 * turns the coupon list into a JSON array string, which getRequestBody sends as couponParams.
 * parseResponse reports the retCode outcome through the CartBaseTask statistics hooks. It returns
 * a result flagged true in every case, so that flag does not reflect retCode.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfoModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveCouponTask extends CartBaseTask {
    private String orderId;
    private String vendorCode;
    /**
     * Holds the JSON array text, "[]" when no coupons are given. It stays null until setParams
     * runs, and while it is null getRequestBody leaves the pair out.
     */
    private String couponParams;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SaveCouponTask(String page, Context context) {
        super(R.string.yuding_save);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, page, "ofs-wkyq-10052", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Each coupon becomes {"couponNo":…,"couponType":…}, so two coupons give a two-element array
     * string. A null or empty list leaves couponParams as "[]".
     */
    public void setParams(String orderId, String vendorCode, List<BalanceCouponInfo> balanceCouponInfoList) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.couponParams = "[]";
        if (balanceCouponInfoList != null && balanceCouponInfoList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < balanceCouponInfoList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("couponNo", balanceCouponInfoList.get(i).getCouponNo());
                    jsonObject.put("couponType", balanceCouponInfoList.get(i).getCouponType());
                } catch (JSONException e) {
                    SuningLog.e(SaveCouponTask.class.getSimpleName(), "setParams e =" + e);
                } finally {
                    // Because the put happens in finally, the array gets one element per coupon
                    // even if a put throws; that element may then be partly filled or empty.
                    jsonArray.put(jsonObject);
                }
            }
            couponParams = jsonArray.toString();
        }
        SuningLog.e(SaveCouponTask.class.getSimpleName(), "mCouponParams =" + couponParams);
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/promotion/saveCoupon.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));
        if (couponParams != null)
            nvps.add(new BasicNameValuePair("couponParams", couponParams));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String errMsg = response.optString("errMsg");
        String retCode = response.optString("retCode");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The model is built whatever retCode is, so a failed reply still yields a model inside a
        // true result.
        BalanceCouponInfoModel balanceCouponInfoModel = new BalanceCouponInfoModel(response);
        return new BasicNetResult(true, balanceCouponInfoModel);
    }
}
