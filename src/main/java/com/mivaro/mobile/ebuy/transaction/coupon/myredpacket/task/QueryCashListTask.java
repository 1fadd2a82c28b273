/*
 * Fetches one page of red packet cash records from queryCashList.do and builds a RedPacketListBean
 * holding the totals and a list of items. The caller sets queryType and pageNum before the
 * request, and getRequestBody sends them with the channel and a fixed page size. The JSON reply
 * goes through onNetResponse to parseListResponse. That method copies the totals, converts each
 * object in cashList into a RedPacketItem, and reports success or failure through the base task
 * callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCashListTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * queryType and pageNum are sent exactly as given; both must be set through their setters
     * before the body is built, or the pairs are built with null values.
     */
    private String queryType;
    private String pageNum;

    public QueryCashListTask() {
        super(R.string.ts_coupon_cash_detail_query);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // If a patch registered on changeQuickRedirect handles this method, its value is returned
        // and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11866, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", "78"));
        params.add(new BasicNameValuePair("queryType", queryType));
        params.add(new BasicNameValuePair("pageNum", pageNum));
        // The page size is fixed at 12 and cannot be set from outside.
        params.add(new BasicNameValuePair("pageSize", "12"));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11865, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "queryCashList.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException.
        JSONObject response = (JSONObject) result;
        return parseListResponse(response);
    }

    public SuningNetResult parseListResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11867, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String isSuccess = result.optString("isSuccess");
        SuningNetResult netResult = null;
        // Only the text "1" counts as success; an absent isSuccess reads as "" and goes to the
        // failure branch.
        if ("1".equals(isSuccess)) {
            RedPacketListBean listBean = new RedPacketListBean();
            // The totals are copied before the list is checked, so a successful reply with no
            // cashList still returns amount, totalNum and totalSize.
            listBean.setAmount(result.optString("amount"));
            listBean.setTotalNum(result.optString("totalNum"));
            listBean.setTotalSize(result.optString("totalSize"));
            JSONArray jsonArray = result.optJSONArray("cashList");
            // A missing, non-array or empty cashList skips this block, so setCashList is never
            // called and the bean keeps whatever list it starts with.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<RedPacketListBean.RedPacketItem> itemList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, and those are
                    // skipped; for example, a cashList of three entries whose second is a number
                    // leaves itemList with two items.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        RedPacketListBean.RedPacketItem item = new RedPacketListBean.RedPacketItem();
                        // The keys changeOrderid and expiredtime are lower-case, unlike their
                        // setters; JSON lookup is case-sensitive, so these strings must match the
                        // reply's keys exactly.
                        item.setChangeOrderId(jsonObject.optString("changeOrderid"));
                        item.setChangeSourceSystemNo(jsonObject.optString("changeSourceSystemNo"));
                        item.setChangeTime(jsonObject.optString("changeTime"));
                        item.setChangeType(jsonObject.optString("changeType"));
                        item.setFromSystem(jsonObject.optString("fromSystem"));
                        item.setItemDesc(jsonObject.optString("itemDesc"));
                        item.setItemIcon(jsonObject.optString("itemIcon"));
                        item.setProvideType(jsonObject.optString("provideType"));
                        item.setRewardStates(jsonObject.optString("rewardStates"));
                        item.setTerminalNo(jsonObject.optString("terminalNo"));
                        item.setExpiredTime(jsonObject.optString("expiredtime"));
                        item.setChangeValue(jsonObject.optString("changeValue"));
                        item.setCashStatus(jsonObject.optString("cashStatus"));
                        item.setCashErrorMsg(jsonObject.optString("cashErrorMsg"));
                        item.setGuideUrl(jsonObject.optString("guideUrl"));
                        itemList.add(item);
                    }
                }
                // The list is attached only after every entry is processed, so the bean never
                // holds a partly filled list.
                listBean.setCashList(itemList);
            }
            onResponsSuccess();
            netResult = new BasicNetResult(true, listBean);
        } else {
            // The failure path builds no bean; errorCode and errorDesc go only to onResponsFail,
            // and the result carries no data.
            onResponsFail(result.optString("errorCode"), result.optString("errorDesc"));
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

}
