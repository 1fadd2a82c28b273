/*
 * Fetches per-status coupon counts with a fixed URL and no body, and turns the JSON reply into a
 * map from status code to count string. A reply whose result is "1" yields a map that holds at
 * least the keys "2" through "5", with absent ones filled with "0". Any other reply, or a network
 * error, gives a plain false result with no map and no message.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:根据卡券总数后端接口获取各种类别卡券的卡券数量
 */

public class CouponCountTask extends CartBaseTask {
    public CouponCountTask() {
        super(R.string.coupon_count_task);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "getCouponCount_json_-1_.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // No error text is passed on, unlike the delete tasks, so callers see only a failed
        // result.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseCountResponse((JSONObject) response);
    }

    public SuningNetResult parseCountResponse(JSONObject jsonobject) {
        if ("1".equals(jsonobject.optString("result"))) {
            Map<String,String> couponCounts = new HashMap<String,String>();
            // optJSONArray returns null when couponStatusList is missing or not an array. The loop
            // is then skipped and only the defaults below remain.
            JSONArray couponCountArray = jsonobject.optJSONArray("couponStatusList");
            if(couponCountArray != null){
                for (int i = 0; i < couponCountArray.length(); i++) {
                    JSONObject couponCountList = couponCountArray.optJSONObject(i);
                    // A repeated couponStatus overwrites the earlier entry, so the last one in the
                    // array wins. For example, [{couponStatus:"2",couponNumber:"7"}] ends as
                    // {2=7,3=0,4=0,5=0}.
                    couponCounts.put(couponCountList.optString("couponStatus"),
                            couponCountList.optString("couponNumber"));
                }
            }

            //缺失的状态数量默认为0
            if(!couponCounts.containsKey("2")){
                couponCounts.put("2", "0");
            }
            if(!couponCounts.containsKey("3")){
                couponCounts.put("3", "0");
            }
            if(!couponCounts.containsKey("4")){
                couponCounts.put("4", "0");
            }
            if(!couponCounts.containsKey("5")){
                couponCounts.put("5", "0");
            }
            onResponsSuccess();
            return new BasicNetResult(true, couponCounts);
        } else {
            // This reply's message is read from the key errorMsg, not errorMessage or errorDesc as
            // in the other tasks, and it only reaches the failure hook.
            this.onResponsFail(jsonobject.optString("errorCode"), jsonobject.optString("errorMsg"));
        }
        return new BasicNetResult(false);
    }
}
