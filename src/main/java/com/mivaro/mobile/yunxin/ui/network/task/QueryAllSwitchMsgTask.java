/*
 * Fetches the current user's push switch state for each category. The post body holds a fixed
 * appCode and the customer number from ConversationDao. When the response "code" is "0", the
 * "data" object is walked, and only categories whose value is "2" or "4" are kept as
 * DisturbInfoEntity items in a successful CommonNetResult. Other codes, null responses, network
 * errors and parse failures all return null, and only the exception path is reported to
 * statistics.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.DisturbInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description: 获取推送消息设置开关状态查询</p>
 */

public class QueryAllSwitchMsgTask extends JsonBodyTask {

    private String appCode = "SNYGJS";

    private Context mContext;

    public QueryAllSwitchMsgTask(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        String url = YunxinChatConfig.getInstance(mContext).getChatTimelyYunXinGetAllSwitchUrl();
        SuningLog.w("QueryAllSwitchMsgTask", "_fun#getUrl url = " + url);
        return url;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appCode", appCode);
            // If this lookup throws, the body is still sent, with appCode but without custNo.
            jo.put("custNo", ConversationDao.getCustNum(mContext));
        } catch (Exception e) {
            SuningLog.e("QueryAllSwitchMsgTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return jo.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        CommonNetResult result;
        SuningLog.w("QueryAllSwitchMsgTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        try {
            if (jsonObject == null) {
                SuningLog.w("QueryAllSwitchMsgTask", "_fun#onNetResponse:response jsonObject is null");
                return null;
            }

            if ("0".equals(jsonObject.optString("code"))) {
                // getJSONObject throws when "data" is missing or is not an object, so code "0"
                // without data ends in the catch and returns null, not an empty list.
                JSONObject jOData = jsonObject.getJSONObject("data");
                List<DisturbInfoEntity> list = new ArrayList<>();
                Iterator<String> itr = jOData.keys();
                while (itr.hasNext()) {
                    String categoryCode = itr.next();
                    // An entity is created on every pass but added only when its value matches.
                    DisturbInfoEntity entity = new DisturbInfoEntity();
                    // For example, data {"A":"2","B":"1","C":"4"} gives entities A with status 2
                    // and C with status 4, and B is dropped. Numeric values also match, because
                    // optString turns 2 into "2". An empty data object gives success with an empty
                    // list.
                    if (!TextUtils.isEmpty(categoryCode) && ("2".equals(jOData.optString(categoryCode)) || "4".equals(jOData.optString(categoryCode)))) {
                        entity.setCategoryCode(categoryCode.toString());
                        // The parse cannot fail, because the value was just checked to be "2" or
                        // "4".
                        entity.setStatus(Integer.parseInt(jOData.optString(categoryCode)));
                        list.add(entity);
                    }
                }
                result = new CommonNetResult(true, list);
            } else {
                result = null;
            }
        } catch (Exception e) {
            /*打点 日志只需要类名 区分是哪一个*/
            LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信消息中心",
                    getUrl(), LogStatisticsUtils.buildTag("appmcclass", "2102"),
                    "接口成功数据为空", getClass());

            SuningLog.w("QueryAllSwitchMsgTask", "_fun#onNetResponse error: " + e);
            result = null;
        }
        return result;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors return null without any statistics logging.
        return null;
    }
}
