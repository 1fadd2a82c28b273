/*
 * Fetches the channel navigation for a customer and order and parses it into a ChannelNavEntity.
 * setParams stores custNo and orderNo, turning null or empty values into empty strings, and
 * getRequestBody sends them with a fixed appCode to the URL from the chat config. onNetResponse
 * copies the default channel id, name, company id and two flags from the top level of the
 * response, then parses the channelNavInfo string as a JSON array into ChannelItemEntity objects.
 * A null response or any parse exception is logged as a failure to statistics and yields null; a
 * missing navigation string is logged too but still returns a successful result with a null item
 * list.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewNavChannelTask extends SuningJsonTask {
    private String orderNo = "";
    private String custNo = "";
    /**
     * Held as given; getUrl passes its application context to the config lookup, while statistics
     * logging uses it directly.
     */
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetNewNavChannelTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23669, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return YunxinChatConfig.getInstance(this.context.getApplicationContext())
                .getChatTimelyYunXinGetNewChannelNavUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23670, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Both values are non-null here: they default to empty strings and setParams never stores
        // null. The pairs go in order custNo, orderNo, then the constant appCode "SNYGJS".
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("custNo", this.custNo));
        parameters.add(new BasicNameValuePair("orderNo", this.orderNo));
        parameters.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return parameters;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23671,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("GetNewNavChannelTask", "_fun#onNetResponse:jsonObject = " + response);
        // A null response is reported to statistics with the same tag and messages as the other
        // failure paths, then null is returned.
        if (response == null) {
            LogStatisticsUtils.getInstance(this.context).logFail(this
                            .context, "\u4e91\u4fe1\u901a\u9053\u9009\u62e9", getUrl(),
                    LogStatisticsUtils.buildTag("appchannellist", "2102"),
                    "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a", getClass());
            SuningLog.w("GetNewNavChannelTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // optString returns an empty string for a missing key and optBoolean returns false, so
            // a response lacking these fields still builds an entity with empty ids and both flags
            // false.
            String navStr = response.optString("channelNavInfo");
            String defaultChannelId = response.optString("channelId");
            String defaultChannelName = response.optString("channelName");
            String companyId = response.optString("companyId");
            boolean isSuper = response.optBoolean("isSuper");
            boolean isOrdinary = response.optBoolean("isOrdinary");
            ChannelNavEntity channelInfo = new ChannelNavEntity();
            channelInfo.setDefChannelId(defaultChannelId);
            channelInfo.setChannelName(defaultChannelName);
            channelInfo.setCompanyId(companyId);
            channelInfo.setSuper(isSuper);
            channelInfo.setOrdinary(isOrdinary);
            SuningLog.w("GetNewNavChannelTask", "_fun#onNetResponse:response is resultStr = " + navStr);
            // An empty or missing navigation string is logged as a failure, yet the method still
            // returns a successful result whose item list is set to null.
            if (TextUtils.isEmpty(navStr)) {
                LogStatisticsUtils.getInstance(this.context).logFail(this
                                .context, "\u4e91\u4fe1\u901a\u9053\u9009\u62e9", getUrl(),
                        LogStatisticsUtils.buildTag("appchannellist", "2102"),
                        "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a", getClass());
                channelInfo.setChannelItemList(null);
            } else {
                // channelNavInfo holds a JSON array encoded as a string, not a nested array; text
                // that is not a valid array throws JSONException and ends in the catch block.
                JSONArray jsonArray = new JSONArray(navStr);
                // For an empty array "[]" setChannelItemList is never called, so the entity keeps
                // whatever list it was constructed with.
                if (jsonArray.length() > 0) {
                    List<ChannelItemEntity> channelItemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // If an element is not an object, optJSONObject returns null and the next
                        // optString call throws, sending the whole parse to the catch and
                        // returning null rather than skipping that one item.
                        JSONObject navItem = jsonArray.optJSONObject(i);
                        ChannelItemEntity channelInfoEntity = new ChannelItemEntity();
                        // Keys b, c and d give the channel id, name and statistics value; the
                        // other setters read named keys such as pageCode or logo, and items keep
                        // the array's order.
                        channelInfoEntity.setChannelId(navItem.optString("b"));
                        channelInfoEntity.setChannelName(navItem.optString("c"));
                        channelInfoEntity.setChannelStatistics(navItem.optString("d"));
                        channelInfoEntity.setPageCode(navItem.optString("pageCode"));
                        channelInfoEntity.setBlockCode(navItem.optString("blockCode"));
                        channelInfoEntity.setElementCode(navItem.optString("elementCode"));
                        channelInfoEntity.setNavModel(navItem.optString("navModel"));
                        channelInfoEntity.setNavOpenSelect(navItem.optString("navOpenSelect"));
                        channelInfoEntity.setNavServiceCode(navItem.optString("navServerCode"));
                        channelInfoEntity.setNavLogo(navItem.optString("logo"));
                        channelInfoEntity.setNavServerCode(navItem.optString("navServerCode"));
                        channelInfoEntity.setSpecialBizCode(navItem.optString("specialBizCode"));
                        channelItemList.add(channelInfoEntity);
                    }
                    channelInfo.setChannelItemList(channelItemList);
                }
            }
            // Every path that reaches here reports success, whether or not any items were parsed.
            return new CommonNetResult(true, channelInfo);
        } catch (Exception e) {
            LogStatisticsUtils.getInstance(this.context).logFail(this
                            .context, "\u4e91\u4fe1\u901a\u9053\u9009\u62e9", getUrl(),
                    LogStatisticsUtils.buildTag("appchannellist", "2102"),
                    "\u63a5\u53e3\u6210\u529f\u6570\u636e\u4e3a\u7a7a", getClass());
            SuningLog.e("GetNewNavChannelTask", "_fun#onNetResponse:response parse occurred exception");
            return null;
        }
    }
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23672,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors are only logged, and the caller gets null.
        SuningLog.w("GetNewNavChannelTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setParams(String orderNo, String custNo) {
        if (!PatchProxy.proxy(new Object[]{orderNo, custNo}, this, changeQuickRedirect, false, 23673, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            // Null and empty strings both become "", so the request body never carries a null
            // value.
            this.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
            this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23674, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The context appears through its own toString, followed by both request parameters.
        return "GetNewNavChannelTask{" + "context=" + this.context + ", orderNo='" + this.orderNo +
                '\'' + ", custNo='" + this.custNo + '\'' + '}';
    }
}
