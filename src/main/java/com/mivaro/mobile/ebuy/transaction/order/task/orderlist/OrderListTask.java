/*
 * Queries one page of the user's order list and turns the JSON reply into an OrderListResult.
 * Callers construct the task and then call setQueryParams before the request is sent, because
 * getRequestBody reads the four fields that method stores. The reply reaches parseResponse through
 * onNetResponse, where Gson maps it and the outcome is sorted into a success, a server failure
 * carrying errMsg, or a bare failure when mapping produced nothing. Network errors go through
 * onNetErrorResponse to the base task's handling.
 */
package com.mivaro.mobile.ebuy.transaction.order.task.orderlist;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表task
 */
public class OrderListTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String status;
    private String condition;
    private String page;
    private String orderType;

    public OrderListTask(String tag, Context mContext, boolean isBigLoading) {
        super(R.string.query_order_list);
        // Module timing for the order page starts here only when the big loading view is not used;
        // calling getUrl this early works because it reads no fields.
        if (!isBigLoading) {
            ModuleStatistic.getInstance().moduleStart(TSCommonUtil.getString(R.string.order_page), getUrl());
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, tag, "ofs-wsddddlb-10001", TSCommonUtil.getString(R.string.ts_order_data_error));
    }

    /**
     * All four values are stored as given; status, page and ordertype are sent unchanged, so a
     * null here reaches the request body as a null value.
     */
    public void setQueryParams(String status, String condition, String page, String ordertype) {
        this.status = status;
        this.condition = condition;
        this.page = page;
        this.orderType = ordertype;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12140, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryOrderList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12141, new Class[0],
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("status", status));
        parames.add(new BasicNameValuePair("page", page));
        parames.add(new BasicNameValuePair("pageSize", "10"));   //默认每页10条
        // A null or empty condition becomes "", and any other value is trimmed, so "  phone  " is
        // sent as "phone".
        String conditionValue = TextUtils.isEmpty(condition) ? "" : condition;
        parames.add(new BasicNameValuePair("condition", conditionValue.trim()));     //去除输入内容的空格
        parames.add(new BasicNameValuePair("orderType", orderType));
        parames.add(new BasicNameValuePair("clientType", "android"));
        parames.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        parames.add(new BasicNameValuePair("speedFlag", "1"));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12142,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        OrderListResult orderListResult = null;
        try{
            // Any exception from Gson is logged and leaves orderListResult null, which falls
            // through to the bare failure result at the end.
            Gson gson = new Gson();
            orderListResult = gson.fromJson(String.valueOf(response), OrderListResult.class);
        }catch (Exception e){
            SuningLog.e("Gson 解析数据异常");
        }

        if (null != orderListResult) {
            // retCode "0" is the only success; other codes are reported to onResponsFail and
            // returned as a failure carrying errMsg, so a reply with retCode "1" yields a failed
            // result whose message is that errMsg.
            if ("0".equals(orderListResult.retCode)) {
                onResponsSuccess();
                return new BasicNetResult(true, orderListResult);
            } else {
                onResponsFail(orderListResult.retCode, orderListResult.errMsg);
                return new BasicNetResult(orderListResult.errMsg);
            }
        }
        // Reached only when orderListResult is null; on this path nothing is reported to the
        // statistics hooks.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12143,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // The error goes to the base task unchanged unless a replacement implementation is
        // registered.
        return super.onNetErrorResponse(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }
}
