/*
 * Builds a VastMidRollAdPolicy from a JSON string. The top-level "count" becomes the interval, and
 * each object in the "playtime" array becomes a PlayTime. Missing keys read as 0 or false through
 * the opt* getters rather than failing. An empty string or any parsing exception yields null
 * instead of a policy.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy.PlayTime;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VastMidRollPolicyParser {
    public static VastMidRollAdPolicy parseMidRollPolicy(String jsonStr) {
        VastMidRollAdPolicy policy = null;
        LogUtils.info("adlog vastMidrollPolicy : " + jsonStr);
        if(!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject root = new JSONObject(jsonStr);

                // The policy exists only after the root object parses, so malformed JSON never
                // reaches this line and the method returns null.
                policy = new VastMidRollAdPolicy();
                //获取间隔帧数
                policy.setInterval(root.optInt("count"));
                // 获取播放时间段
                ArrayList<PlayTime> playTimesList = new ArrayList<>();
                // If "playtime" is missing or is not an array, setPlayTimes is never called and
                // the policy keeps whatever play-time default its class has.
                JSONArray playTimesArray = root.optJSONArray("playtime");
                if (null != playTimesArray) {
                    for (int i = 0; i < playTimesArray.length(); i ++) {
                        PlayTime playTime = new PlayTime();
                        // Entries that are not JSON objects are skipped, and the PlayTime made for
                        // them is dropped, so the list can be shorter than the array.
                        JSONObject playTimeObj = playTimesArray.optJSONObject(i);
                        if (null != playTimeObj) {
                            // The start time comes from "time" and the end time from "index";
                            // absent keys give 0.
                            playTime.setStartTime(playTimeObj.optInt("time"));
                            playTime.setEndTime(playTimeObj.optInt("index"));
                            // Both flags are true only for the exact value 1. A "replay" of 2, or
                            // no "replay" at all, gives false.
                            playTime.setSkipped(1 == playTimeObj.optInt("replay"));
                            playTime.setEnabled(1 == playTimeObj.optInt("countDownFlag"));
                            playTimesList.add(playTime);
                        }
                    }
                    policy.setPlayTimes(playTimesList);
                }

            } catch (Exception e) {
                // Any exception discards the partly filled policy, so callers get either a
                // complete result or null.
                policy = null;
                LogUtils.error("adlog parse middle roll policy error: " + e.getMessage());
            }
        }

        return policy;
    }
}
