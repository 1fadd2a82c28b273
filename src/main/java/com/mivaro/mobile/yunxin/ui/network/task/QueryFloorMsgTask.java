/*
 * Requests one floor block by posting a JSON body and maps the reply into a MsgBlockEntity.
 * setParams stores the floor id. getPostBody combines it with the fixed appCode and the customer
 * number from ConversationDao, and getUrl takes the address from YunxinChatConfig. onNetResponse
 * returns a successful CommonNetResult only for code "0" with a data object, returns null
 * otherwise, and records a failure statistic when reading the reply throws. Most methods first let
 * a Robust patch answer through PatchProxy.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryFloorMsgTask extends JsonBodyTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Set only through setParams, which maps null to ""; if it is never called the field stays
     * null and the key is dropped from the body.
     */
    private String floorId;
    private String appCode = "SNYGJS";

    public QueryFloorMsgTask(Context context) {
        super();
        mContext = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23778, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String floorMsgUrl = YunxinChatConfig.getInstance(mContext).getChatTimelyYunXinGetFloorUrl();
        // Logs the resolved address every time it is read, including the call made from the catch
        // block of onNetResponse.
        SuningLog.w("QueryFloorMsgTask", "_fun#getUrl url = " + floorMsgUrl);
        return floorMsgUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23779, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("appCode", appCode);
            object.put("floorId", floorId);
            // org.json removes a key whose value is null, so a null floorId or customer number is
            // left out rather than sent; if a put throws, the keys already added are still sent.
            object.put("custNo", ConversationDao.getCustNum(mContext));
        } catch (JSONException e) {
            SuningLog.e("QueryFloorMsgTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23780, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("QueryFloorMsgTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        try {
            if (jsonObject == null) {
                SuningLog.w("QueryFloorMsgTask", "_fun#onNetResponse:response jsonObject is null");
                return null;
            }

            String code = jsonObject.optString("code");
            // Any other code, or a missing data object, falls through to return null without
            // logging.
            if ("0".equals(code)) {
                JSONObject object = jsonObject.optJSONObject("data");
                if (object != null) {
                    // optString yields "" for absent keys, so every field copied into the entity
                    // is non-null.
                    String categoryCode = object.optString("categoryCode");
                    String floorCode = object.optString("floorCode");
                    String floorImage = object.optString("floorImage");
                    String floorName = object.optString("floorName");
                    // The block id comes from the response's floorId, which hides the requested
                    // field of the same name.
                    String floorId = object.optString("floorId");
                    String floorDesc = object.optString("floorDesc");

                    MsgBlockEntity entity = new MsgBlockEntity();
                    entity.setBlockId(floorId);
                    entity.setBlockName(floorName);
                    entity.setBlockImage(floorImage);
                    entity.setCategoryCode(categoryCode);
                    entity.setFloorCode(floorCode);
                    entity.setFloorDesc(floorDesc);
                    return new CommonNetResult<>(true, entity);
                }
            }
        } catch (Exception e) {
            // Only an exception while reading the reply records this failure statistic; getUrl is
            // called again to supply its address.
            LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("appmcclass", "2102"), "接口成功数据为空", getClass());
            SuningLog.w("QueryFloorMsgTask", "_fun#onNetResponse error: " + e);
        }
        return null;
    }

    public void setParams(String floorId){
        if (PatchProxy.proxy(new Object[]{floorId}, this, changeQuickRedirect, false, 23781, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty input are both stored as "", so the floorId key is then sent with an
        // empty value.
        this.floorId = TextUtils.isEmpty(floorId) ? "" : floorId;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors return null without logging, the same value as an unusable reply.
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23782, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder sb = new StringBuilder("QueryFloorMsgTask{");
        sb.append("floorId='").append(floorId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
