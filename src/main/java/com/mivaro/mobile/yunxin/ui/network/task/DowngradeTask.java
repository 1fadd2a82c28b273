/*
 * Fetches the server's feature switches and a time window for the chat connection, stores them
 * through ChatUtils2 and YxSwitchConfig, and falls back to the last stored switches when the
 * request fails. onNetResponse marks the check as done, saves the raw switchs text, and applies it
 * through handleSwitch. It then reads body.contime as a start|end pair and either stores it as the
 * socket window or clears it to zero. handleSwitch is shared by the success and error paths and
 * writes each flag plus the spring window, so replaying saved text restores the same flags.
 * Unpatched, both result handlers return null; all their work is done by writing stored settings.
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
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：降级开关和连接时间段接口
 */

public class DowngradeTask extends SuningJsonTask {
    /**
     * Hook passed to each PatchProxy.proxy call in this class to look up a replacement for the
     * entered method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to every settings write below; the stored switches and windows are reached through
     * it.
     */
    private Context context;

    public DowngradeTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23864, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinDowngradeUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23865, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The request carries a single fixed appCode pair and nothing specific to the user.
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair pair = new BasicNameValuePair("appCode", "SNYGJS");
        params.add(pair);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23866,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("SocketDowngradeTask", "_fun#onNetResponse:jsonObject " + response);
        // Marked before the null check, so even a null reply counts as a completed check.
        ChatUtils2.markDowngradeChecked(context);
        if (response == null) {
            return null;
        }
        try {
            // The switches arrive as a string holding JSON, hence the second parse. A malformed
            // string throws into the catch, which clears the socket window and leaves the stored
            // flags as they were.
            String switches = response.optString("switchs");
            JSONObject switchsObj;
            if (!TextUtils.isEmpty(switches)) {
                switchsObj = new JSONObject(switches);
                // Saved before being applied so that onNetErrorResponse can replay the same text
                // after a later failed request.
                ChatUtils2.saveSwitchConfig(context, switchsObj.toString());
                handleSwitch(switchsObj);
            }
            JSONObject bodyObj = response.optJSONObject("body");
            // Without a body, the socket window keeps whatever was stored before; only the
            // branches below reset it.
            if (bodyObj == null) {
                return null;
            }
            // Only code "1" can carry a window. Any other code clears both ends to 0, as does an
            // empty contime, a "|" that is missing or first, an empty half, or an end not after
            // the start. Example: "A|B" where both parse to positive times and B is later stores
            // both, while "|B" has index 0 and resets.
            if ("1".equals(bodyObj.optString("code"))) {
                String conTime = bodyObj.optString("contime");
                if (TextUtils.isEmpty(conTime)) {
                    resetSocketTimeRange();
                    return null;
                }
                int index = conTime.indexOf("|");
                if (index > 0) {
                    String timeStr1 = conTime.substring(0, index);
                    String timeStr2 = conTime.substring(index + 1, conTime.length());
                    SuningLog.w("SocketDowngradeTask", "_fun#onNetResponse:startTime " + timeStr1 + ",end time = " + timeStr2);
                    if (TextUtils.isEmpty(timeStr1) || TextUtils.isEmpty(timeStr2)) {
                        resetSocketTimeRange();
                        return null;
                    }
                    // Both halves are parsed with the pattern yyyy-MM-dd HH:mm:ss. A result of 0
                    // or less from either parse is rejected by the check below and clears the
                    // window.
                    long startTime = DataUtils.parseDateTime(timeStr1, "yyyy-MM-dd HH:mm:ss");
                    long endTime = DataUtils.parseDateTime(timeStr2, "yyyy-MM-dd HH:mm:ss");
                    if (startTime > 0 && endTime > 0 && endTime > startTime) {
                        ChatUtils2.setSocketStartTime(context, startTime);
                        ChatUtils2.setSocketEndTime(context, endTime);
                    } else {
                        resetSocketTimeRange();
                    }
                } else {
                    resetSocketTimeRange();
                }
            } else {
                resetSocketTimeRange();
            }
        } catch (Exception e) {
            resetSocketTimeRange();
        }
        // Null on every path, including a successful parse; callers read the stored settings
        // instead.
        return null;
    }

    /**
     * 描述:解析开关接口
     *
     * @param switchsObj JSONObject
     **/
    private void handleSwitch(JSONObject switchsObj) {
        // Each flag below is turned off only by the literal string "0". A missing key gives ""
        // from optString and turns the feature on, just as "1" or any other value does.
        if (PatchProxy.proxy(new Object[]{switchsObj}, this, changeQuickRedirect, false, 23867,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if ("0".equals(switchsObj.optString("robotIISiwtchJS"))) {
            ChatUtils2.setRobotSwitch(context, false);
        } else {
            ChatUtils2.setRobotSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("groupBannerSwitchJS"))) {
            ChatUtils2.setGroupBannerSwitch(context, false);
        } else {
            ChatUtils2.setGroupBannerSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("couponSwitchJS"))) {
            ChatUtils2.setCouponSwitch(context, false);
        } else {
            ChatUtils2.setCouponSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("showUserPicSwitchJS"))) {
            ChatUtils2.setShowUserPicSwitch(context, false);
        } else {
            ChatUtils2.setShowUserPicSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("photoEditSwitchJS"))) {
            ChatUtils2.setPhotoEditSwitch(context, false);
        } else {
            ChatUtils2.setPhotoEditSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("albumVideoSwitch_android2JS"))) {
            ChatUtils2.setAlbumVideoSwitch(context, false);
        } else {
            ChatUtils2.setAlbumVideoSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("globalFloatSwitch_androidJS"))) {
            ChatUtils2.setGlobalFloatSwitch(context, false);
        } else {
            ChatUtils2.setGlobalFloatSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("newSelfLabelsSwitchJS"))) {
            ChatUtils2.setNewSelfLabelsSwitch(context, false);
        } else {
            ChatUtils2.setNewSelfLabelsSwitch(context, true);
        }

        // These flags are written to YxSwitchConfig instead of ChatUtils2, with the same rule for
        // "0".
        if ("0".equals(switchsObj.optString("Switch_AllGroupFuncJS"))) {
            YxSwitchConfig.getInstance().setGroupSwitch(context, false);
        } else {
            YxSwitchConfig.getInstance().setGroupSwitch(context, true);
        }

        if ("0".equals(switchsObj.optString("Switch_RedRainJS"))) {
            YxSwitchConfig.getInstance().setRedRainSwitch(context, false);
        } else {
            YxSwitchConfig.getInstance().setRedRainSwitch(context, true);
        }

        if ("0".equals(switchsObj.optString("modifyUserNick_switchJS"))) {
            YxSwitchConfig.getInstance().setModifyUserNickSwitch(context, false);
        } else {
            YxSwitchConfig.getInstance().setModifyUserNickSwitch(context, true);
        }
        if ("0".equals(switchsObj.optString("quicklyLabelsSwitchJS"))) {
            //默认开启,服务器返回0时候，说明关闭
            YxSwitchConfig.getInstance().setQuicklyLabelsSwitch(context, false);
        } else {
            YxSwitchConfig.getInstance().setQuicklyLabelsSwitch(context, true);
        }

        /**
         * 春节开关
         * 1(开)
         0(关)
         */
        if ("0".equals(switchsObj.optString("springSwitchJS"))) {
            YxSwitchConfig.getInstance().setSpringFestivalSwitch(context, false);
        } else {
            YxSwitchConfig.getInstance().setSpringFestivalSwitch(context, true);
        }

        //App智能消息开关  1:开启 0:关闭
        YxSwitchConfig.getInstance().setSwitch(context, "msgCenterRecSwitch_android",
                switchsObj.optString("msgCenterRecSwitch_android"));

        // Unlike the flags above, msgCenterRecSwitch_android was stored as its raw string, so a
        // missing key stores "". The spring window uses the same start|end form as contime: an
        // empty value, an empty half, or a bad order clears both ends to 0. A non-empty value
        // whose "|" is missing or first leaves the stored spring window unchanged.
        String timeRangeStr = switchsObj.optString("springSwitchTimeJS");
        if (!TextUtils.isEmpty(timeRangeStr)) {
            int index = timeRangeStr.indexOf("|");
            if (index > 0) {
                String timeStr1 = timeRangeStr.substring(0, index);
                String timeStr2 = timeRangeStr.substring(index + 1, timeRangeStr.length());
                SuningLog.w("SocketDowngradeTask", "_fun#handleSwitch:startTime2 " + timeStr1 + ",end time2 = " + timeStr2);
                // Returning here skips nothing, since the spring window is the last thing the
                // method writes.
                if (TextUtils.isEmpty(timeStr1) || TextUtils.isEmpty(timeStr2)) {
                    resetSpringTimeRange();
                    return;
                }
                long startTime2 = DataUtils.parseDateTime(timeStr1, "yyyy-MM-dd HH:mm:ss");
                long endTime2 = DataUtils.parseDateTime(timeStr2, "yyyy-MM-dd HH:mm:ss");
                if (startTime2 > 0 && endTime2 > 0 && endTime2 > startTime2) {
                    ChatUtils2.setSpringStartTime(context, startTime2);
                    ChatUtils2.setSpringEndTime(context, endTime2);
                } else {
                    resetSpringTimeRange();
                }
            }
        } else {
            resetSpringTimeRange();
        }
    }

    /**
     * 描述: 没有请求到接口，重置契约链接时间
     */
    private void resetSocketTimeRange() {
        // Zero on both ends is the cleared state that every invalid or failed window in
        // onNetResponse writes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23868, new Class[0], void.class).isSupported) {
            return;
        }
        ChatUtils2.setSocketStartTime(context, 0L);
        ChatUtils2.setSocketEndTime(context, 0L);
    }

    /**
     * 描述: 重置春节开关时间
     */
    private void resetSpringTimeRange(){
        // Clears the spring window the same way, writing 0 for start and end.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23869, new Class[0], void.class).isSupported) {
            return;
        }
        ChatUtils2.setSpringStartTime(context, 0L);
        ChatUtils2.setSpringEndTime(context, 0L);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23870,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error path reuses the saved switchs text so the flags keep their last known values.
        SuningLog.w("SocketDowngradeTask", "_fun#onNetErrorResponse");
        //友情降级
        if (TextUtils.isEmpty(ChatUtils2.getSwitchConfig(context))) {
            // With nothing saved yet, only the robot and group banner flags are turned on; every
            // other flag and both windows keep what they hold.
            ChatUtils2.setGroupBannerSwitch(context, true);
            ChatUtils2.setRobotSwitch(context, true);
        } else {
            try {
                JSONObject switchsObj = new JSONObject(ChatUtils2.getSwitchConfig(context));
                // Replaying through handleSwitch also rewrites the spring window from the saved
                // text, but the socket window is not touched on this path.
                handleSwitch(switchsObj);
            } catch (Exception e) {
                // Saved text that fails to parse leaves all stored flags unchanged.
                e.printStackTrace();
            }
        }
        return null;
    }
}
