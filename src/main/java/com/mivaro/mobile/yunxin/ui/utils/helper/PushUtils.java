/*
 * Helpers for push messages and subscription codes. They add, test and strip the push prefix on
 * codes, compare message times with server time, read targets and parameters out of a message's
 * JSON fields, convert a PushMsgEntity to and from a flat JSON string, and read device push tokens
 * from YxPushManager. The methods are static and keep no state of their own; the only shared field
 * is the patch hook. Each method that calls PatchProxy.proxy checks that hook first and returns
 * the patched result instead of running its own body when isSupported is set. toPushCode relies on
 * isPushCode so that adding the prefix is idempotent, and getMsgTarget relies on getMsgParam for
 * ad actions.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.yxpush.lib.YxPushManager;

import org.json.JSONObject;

public class PushUtils {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when the proxy reports no
     * patch (isSupported false), the method falls through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only for a non-empty code that begins with the push prefix; null and empty give false,
     * and the test is case-sensitive, so an upper-cased prefix is not recognised.
     */
    public static boolean isPushCode(String code) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {code}, null, changeQuickRedirect, true, 24554, new Class[] {String.class},
                boolean.class);
        // When a patch is installed for this call, its boxed result is unwrapped and returned and
        // the body below is skipped; the same guard opens the other methods that call the proxy.
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.startsWith("yunxin_push_")) {
            return true;
        }
        return false;
    }

    /**
     * Adds the push prefix at most once: "abc" and "yunxin_push_abc" both map to
     * "yunxin_push_abc", so repeated calls are harmless; null or empty gives "".
     */
    public static String toPushCode(String code) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {code}, null, changeQuickRedirect, true, 24555, new Class[] {String.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (isPushCode(code)) {
            return code;
        }
        return new StringBuffer().append("yunxin_push_").append(code).toString();
    }

    /**
     * Unlike toPushCode, there is no check for an existing prefix, so "yunxin_sub_x" yields
     * "yunxin_sub_yunxin_sub_x"; null or empty gives "".
     */
    public static String toSubCode(String code) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {code}, null, changeQuickRedirect, true, 24556, new Class[] {String.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return new StringBuffer().append("yunxin_sub_").append(code).toString();
    }

    /**
     * Reverses toPushCode for prefixed codes: "yunxin_push_abc" becomes "abc", a code without the
     * prefix is returned unchanged, and null or empty comes back as passed rather than as "".
     */
    public static String stripPushPrefix(String code) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {code}, null, changeQuickRedirect, true, 24557, new Class[] {String.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        if (code.startsWith("yunxin_push_")) {
            // replaceFirst reads its first argument as a regular expression, but the prefix holds
            // only letters and underscores, so it matches literally; since startsWith already
            // held, the earliest match is the leading one.
            return code.replaceFirst("yunxin_push_", "");
        }
        return code;
    }

    /**
     * Reports whether server time from DataUtils.getServerTimeMillis has reached the given ISO
     * time, parsed through parseIsoTimeOrNow; the comparison is inclusive, so a time equal to now
     * counts as reached, and null or empty input gives false.
     */
    public static boolean isTimeReached(String dateStr) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {dateStr}, null, changeQuickRedirect, true, 24558, new Class[] {String.class},
                boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(dateStr)) {
            return false;
        }
        long inputTime = DataUtils.parseIsoTimeOrNow(dateStr);
        long now = DataUtils.getServerTimeMillis();
        return (now >= inputTime);
    }

    /**
     * Returns "0" only when the expiry lies at or before server time; empty input, a parse result
     * of 0, or a future expiry give "1". With now at 1000 ms, an expiry of 2000 gives "1", and an
     * expiry of 1000 or 500 gives "0".
     */
    public static String getExpireFlag(String expireTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {expireTime}, null, changeQuickRedirect, true, 24559,
            new Class[] {String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(expireTime)) {
            return "1";
        }
        long time = DataUtils.parseIsoTime(expireTime);
        if (0 == time) {
            return "1";
        }
        long now = DataUtils.getServerTimeMillis();
        if (time > now) {
            return "1";
        }
        return "0";
    }

    /**
     * Chooses what a message opens from its action code: "1" reads the adId entry of the params
     * JSON, "2" returns the path, and a null entity or any other action gives "".
     */
    public static String getMsgTarget(PushMsgEntity entity) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {entity}, null, changeQuickRedirect, true, 24560, new Class[] {PushMsgEntity.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (entity == null) {
            return "";
        }
        String action = entity.getMsgAction();
        if ("1".equals(action)) {
            // If the params have no adId key or are not JSON, getMsgParam returns the whole params
            // string, so the result may be raw params rather than an id.
            return getMsgParam(entity, "adId");
        } else if ("2".equals(action)) {
            return entity.getMsgPath();
        } else {
            return "";
        }
    }

    /**
     * Reads one key from the message's params JSON; the entity must be non-null, since it is
     * dereferenced at once. With params {"adId":"88"} and key adId the result is "88"; with
     * {"x":1} it is the whole params text; with params abc the parse throws, the error is logged
     * and abc is returned; empty params give "".
     */
    public static String getMsgParam(PushMsgEntity entity, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {entity, key}, null, changeQuickRedirect, true, 24561,
            new Class[] {PushMsgEntity.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String params = entity.getMsgParams();
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        try {
            JSONObject jObj = new JSONObject(params);
            return jObj.has(key) ? jObj.optString(key) : params;
        } catch (Exception e) {
            SuningLog.e("PushUtils", "_fun#getMsgAdidParmas:" + e);
            return params;
        }
    }

    /**
     * True only for action "2", the same code that getMsgTarget treats as a path.
     */
    public static boolean isPathAction(String action) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {action}, null, changeQuickRedirect, true, 24562, new Class[] {String.class},
                boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "2".equals(action);
    }

    /**
     * Writes every field of the entity into one flat JSON object whose keys match the ones
     * fromJson reads, so the two methods must change together; a null entity or any exception
     * gives "". JSONObject.put removes a key whose value is null, so fromJson reads that field
     * back as "" or 0.
     */
    public static String toJson(PushMsgEntity entity) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {entity}, null, changeQuickRedirect, true, 24563, new Class[] {PushMsgEntity.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (entity == null) {
            return "";
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("id", entity.getId());
            jo.put("msgId", entity.getMsgId());
            jo.put("channelId", entity.getChannelId());
            jo.put("msgTitle", entity.getMsgTitle());
            jo.put("msgContent", entity.getMsgContent());
            jo.put("msgContent1", entity.getMsgContent1());
            jo.put("msgImgs", entity.getMsgImgs());
            jo.put("msgAction", entity.getMsgAction());
            jo.put("msgPath", entity.getMsgPath());
            jo.put("msgParams", entity.getMsgParams());
            jo.put("msgDetailLabel", entity.getMsgDetailLabel());
            jo.put("msgExpiredLabel", entity.getMsgExpiredLabel());
            jo.put("msgExpiredDetailFlag", entity.getMsgExpiredDetailFlag());
            jo.put("msgTimeToLive", entity.getMsgTimeToLive());
            jo.put("msgExpiredMark", entity.getMsgExpiredMark());
            jo.put("msgTemplet", entity.getMsgTemplet());
            jo.put("expireTime", entity.getExpireTime());
            jo.put("isExpired", entity.getIsExpired());
            jo.put("readState", entity.getReadState());
            jo.put("msgTime", entity.getMsgTime());
            jo.put("isSilent", entity.getIsSilent());
            jo.put("msgExpand", entity.getMsgExpand());
            jo.put("isDisplay", entity.getIsDisplay());
            jo.put("pushContent", entity.getPushContent());
            jo.put("categoryType", entity.getCategoryType());
            return jo.toString();
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Rebuilds a PushMsgEntity from JSON written by toJson; null, empty or malformed input gives
     * null. The opt getters do not throw on a missing key: absent strings become "", absent id,
     * readState, isSilent and categoryType become 0, and an absent msgTime becomes 0, so a partial
     * object still yields an entity.
     */
    public static PushMsgEntity fromJson(String json) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 24564, new Class[] {String.class},
                PushMsgEntity.class);
        if (proxy.isSupported) {
            return (PushMsgEntity) proxy.result;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            PushMsgEntity ret = new PushMsgEntity();
            JSONObject jo = new JSONObject(json);
            ret.setId(jo.optInt("id"));
            ret.setMsgId(jo.optString("msgId"));
            ret.setChannelId(jo.optString("channelId"));
            ret.setMsgTitle(jo.optString("msgTitle"));
            ret.setMsgContent(jo.optString("msgContent"));
            ret.setMsgContent1(jo.optString("msgContent1"));
            ret.setMsgImgs(jo.optString("msgImgs"));
            ret.setMsgAction(jo.optString("msgAction"));
            ret.setMsgPath(jo.optString("msgPath"));
            ret.setMsgParams(jo.optString("msgParams"));
            ret.setMsgDetailLabel(jo.optString("msgDetailLabel"));
            ret.setMsgExpiredLabel(jo.optString("msgExpiredLabel"));
            ret.setMsgExpiredDetailFlag(jo.optString("msgExpiredDetailFlag"));
            ret.setMsgTimeToLive(jo.optString("msgTimeToLive"));
            ret.setMsgExpiredMark(jo.optString("msgExpiredMark"));
            ret.setMsgTemplet(jo.optString("msgTemplet"));
            ret.setExpireTime(jo.optString("expireTime"));
            ret.setIsExpired(jo.optString("isExpired"));
            ret.setReadState(jo.optInt("readState"));
            ret.setMsgTime(jo.optLong("msgTime"));
            ret.setIsSilent(jo.optInt("isSilent"));
            ret.setMsgExpand(jo.optString("msgExpand"));
            ret.setIsDisplay(jo.optString("isDisplay"));
            ret.setPushContent(jo.optString("pushContent"));
            ret.setCategoryType(jo.optInt("categoryType"));
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The five token getters, getDevicePushCategory and getCurrentToken only pass the context to
     * the matching YxPushManager call, with the patch guard in front.
     */
    public static String getHuaweiToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24565, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getHuaWeiDeviceToken(context);
    }

    public static String getMiToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24566, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getMiDeviceToken(context);
    }

    public static String getMzToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24567, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getMZDeviceToken(context);
    }

    public static String getOppoToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24568, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getOPPODeviceToken(context);
    }

    public static String getVivoToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24569, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getVivoDeviceToken(context);
    }

    public static int getDevicePushCategory(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24570,
            new Class[] {Context.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return YxPushManager.getDevicePushCategory(context);
    }

    public static String getCurrentToken(Context context) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 24571, new Class[] {Context.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return YxPushManager.getCurrentToken(context);
    }

    public static String getPlaceholderToken(Context context) {
        return "";
    }

    /**
     * Reads skipType from the msgExpand JSON; a null entity, empty msgExpand or missing key gives
     * "", and malformed JSON is logged and also gives "".
     */
    public static String getSkipType(PushMsgEntity entity) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {entity}, null, changeQuickRedirect, true, 24572, new Class[] {PushMsgEntity.class},
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (entity == null) {
            return "";
        }
        String msgExpand = entity.getMsgExpand();
        if (TextUtils.isEmpty(msgExpand)) {
            return "";
        }
        try {
            JSONObject jObj = new JSONObject(msgExpand);
            return jObj.optString("skipType");
        } catch (Exception e) {
            SuningLog.e("PushUtils", "fun#getPushSkipType :" + e);
            return "";
        }
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * True only when the chat service singleton exists, has an application, and that application
     * reports process state 1; if any link in that chain is missing, the result is false.
     */
    public static boolean isAppActive() {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24573, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (YXBaseChatService.getInstance() != null) {
            SNApplication app = YXBaseChatService.getInstance().getSNApplication();
            if (app != null && app.getProcessState() == 1) {
                return true;
            }
        }
        return false;
    }

}
