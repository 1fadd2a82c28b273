/*
 * Requests one page of the user's order red packet tokens and parses the JSON reply into an
 * OrderTokenResult. The caller sets the page with setPageNum, and getRequestBody sends it as
 * pageNum. On a reply, onNetResponse hands the JSON to parseResponse, which checks the top-level
 * code and then calls parseData, parseOrderInfo, parseRedPackets and parseRedPacketTokens down the
 * nesting. parseResponse saves the raw text in responseText before parseData runs, so a failure
 * statistic sent from parseData carries the same body. Most methods first ask the Robust
 * PatchProxy whether a patch redirect handles the call, and run their own body only when it does
 * not.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页获取用户订单的红包token列表
 */
public class OrderTokenListTask extends SuningJsonTask {
    /**
     * Patch redirect consulted by the PatchProxy.proxy calls below; while it declines a call, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page number sent as the pageNum request parameter; it stays 0 until setPageNum is called.
     */
    private int pageNum;
    /**
     * Raw text of the latest reply, saved by parseResponse so that the failure report in parseData
     * can attach it.
     */
    private String responseText;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The reply arrives as an Object and is cast to JSONObject; all parsing is delegated to
        // parseResponse.
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }

    /**
     * Call this before the task runs, because getRequestBody reads pageNum when it builds the
     * request; without the call, page 0 is requested.
     */
    public void setPageNum(String custId, int pageNum) {
        this.pageNum = pageNum;
    }

    @Override

    public String getUrl() {
        // When the patch redirect handles this call, its result replaces the built-in URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16639, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/custOrderTokenInfoList.do";
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16640, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // The body has a single parameter; for example, pageNum 2 produces pageNum=2.
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("pageNum", Integer.toString(pageNum)));
            return list;
        }
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // Returns BasicNetResult(true, OrderTokenResult) only when code is "1" and data is an
        // object; a wrong code also sends a failure statistic, while a missing data object fails
        // silently.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16641, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.e(response.toString());
            // Saved before any checks so that the failure reports here and in parseData carry the
            // raw body.
            responseText = response.toString();
            if (response != null) {
                // optString turns a numeric code into its text, so both "1" and the number 1 in
                // the JSON pass this comparison.
                if (!TextUtils.equals("1",response.optString("code"))){
                    BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-3", responseText, this);
                    return new BasicNetResult(false);
                }
                OrderTokenResult tokenResult = new OrderTokenResult();
                JSONObject data = response.optJSONObject("data");
                // optJSONObject yields null when data is missing or is not an object, and that
                // case fails without a statistic.
                if (data == null) return new BasicNetResult(false);
                // Success is still returned when parseData sees a resultCode other than 0000;
                // tokenResult.data.info then stays null, so readers of the result must check it.
                tokenResult.data = parseData(data);

                return new BasicNetResult(true, tokenResult);
            } else {
                return new BasicNetResult(false);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors are logged and mapped to an unsuccessful result with no payload; no
        // failure statistic is sent here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16642, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.e(error.toString());
            return new BasicNetResult(false);
        }
    }

    /**
     * Only resultCode "0000" leads to parsing the result object; any other code leaves info null
     * and sends a failure statistic that carries the saved responseText.
     */
    public OrderTokenResult.OrderTokenData parseData(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16643, new Class[]{JSONObject.class}, OrderTokenResult.OrderTokenData.class);
        if (proxyResult.isSupported) {
            return (OrderTokenResult.OrderTokenData) proxyResult.result;
        } else {
            OrderTokenResult.OrderTokenData data = new OrderTokenResult.OrderTokenData();
            data.resultCode = jsonObject.optString("resultCode");
            if ("0000".equals(data.resultCode)) {
                data.info = parseOrderInfo(jsonObject.optJSONObject("result"));
            } else {
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-3", responseText, this);
            }
            return data;
        }
    }

    /**
     * Maps isAcceptRule, limit and ordersId onto the info; when those fields are missing, the
     * values fall back to false, 0 and an empty order list.
     */
    private OrderTokenResult.OrderTokenData.OrderTokenInfo parseOrderInfo(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16644, new Class[]{JSONObject.class}, OrderTokenResult.OrderTokenData.OrderTokenInfo.class);
        if (proxyResult.isSupported) {
            return (OrderTokenResult.OrderTokenData.OrderTokenInfo) proxyResult.result;
        } else {
            OrderTokenResult.OrderTokenData.OrderTokenInfo info = new OrderTokenResult.OrderTokenData.OrderTokenInfo();
            info.agreementSigned = jsonObject.optBoolean("isAcceptRule");
            info.pageSize = jsonObject.optInt("limit");
            info.orderList = parseRedPackets(jsonObject.optJSONArray("ordersId"));
            return info;
        }
    }

    /**
     * Builds one OrderItem per array entry and keeps only orders with at least one token; for
     * example, three orders where one has an empty redList yield two items.
     */
    public List<OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem> parseRedPackets(JSONArray jsonArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 16645, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem> list = new ArrayList<>();
            if (jsonArray == null) return list;
            if (jsonArray.length() <= 0) return list;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem item = new OrderTokenResult
                        .OrderTokenData.OrderTokenInfo.OrderItem();
                item.endTime = jsonObject.optLong("endTime");
                item.orderNo = jsonObject.optString("orderNo");
                item.orderName = jsonObject.optString("productName");
                item.productNo = jsonObject.optString("productNo");
                item.merchantNo = jsonObject.optString("merchantNo");
                item.imageUrl = jsonObject.optString("productImg");
                item.returnedAmount = jsonObject.optString("redValue");
                item.totalRed = jsonObject.optString("totalRed");
                item.pendingAmount = jsonObject.optString("redLastValue");
                item.remainTime = jsonObject.optInt("leftTime");
                item.status = jsonObject.optString("redStatus");
                // Pairs leftTime with a timestamp taken at parse time from the clock that counts
                // since boot, which wall-clock changes do not affect.
                item.startTime = SystemClock.elapsedRealtime();
                // Each token is tagged with this order's number, so a token can be traced back to
                // its order after the lists are separated.
                item.redPacketTokens = parseRedPacketTokens(jsonObject.optJSONArray("redList"), item.orderNo);
                // Orders whose redList is missing or empty are dropped from the page.
                if (item.redPacketTokens != null && item.redPacketTokens.size() > 0) {
                    list.add(item);
                }
            }
            return list;
        }
    }


    /**
     * Converts each redList entry into a token record, derives a display status and copies orderNo
     * into each token; a null or empty array yields an empty list.
     */
    private List<OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken> parseRedPacketTokens(JSONArray jsonArray, String orderNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray, orderNo}, this, changeQuickRedirect, false, 16646, new Class[]{JSONArray.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken> list = new ArrayList<>();
            if (jsonArray == null) return list;
            if (jsonArray.length() <= 0) return list;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken item = new OrderTokenResult
                        .OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken();
                item.amount = jsonObject.optString("denomination");
                item.isReceived = jsonObject.optString("isReceived");
                item.token = jsonObject.optString("token");
                item.tokenInvalid = jsonObject.optBoolean("tokenInvalid");
                // 0 can be shared, 1 received, 2 no longer valid
                item.status = item.tokenInvalid ? "2" : ("1".equals(item.isReceived) ? "1" : "0");
                item.headImageUrl = jsonObject.optString("receiverHeadImg");
                item.nickName = jsonObject.optString("receiverNickName");
                item.receiveTime = jsonObject.optString("receiveTime");
                item.orderId=orderNo;
                list.add(item);
            }
            return list;
        }

    }
}
