package com.mivaro.mobile.yunxin.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

/**
 * The chat's small stored settings: per-user per-channel queue and draft entries, the switches
 * the downgrade check hands down, and device-side choices such as the earpiece mode.
 * Every entry lives in one preferences file.
 */
public class ChatUtils2 {

    private static final String TAG = "ChatUtils2";
    private static final String PREFS_NAME = "yunxin_chat";

    private static final String KEY_SWITCH_CONFIG = "switch_config";
    private static final String KEY_DOWNGRADE_CHECKED = "downgrade_checked";
    private static final String KEY_ROBOT_SWITCH = "robot_switch";
    private static final String KEY_GROUP_BANNER_SWITCH = "group_banner_switch";
    private static final String KEY_COUPON_SWITCH = "coupon_switch";
    private static final String KEY_SHOW_USER_PIC_SWITCH = "show_user_pic_switch";
    private static final String KEY_PHOTO_EDIT_SWITCH = "photo_edit_switch";
    private static final String KEY_ALBUM_VIDEO_SWITCH = "album_video_switch";
    private static final String KEY_GLOBAL_FLOAT_SWITCH = "global_float_switch";
    private static final String KEY_NEW_SELF_LABELS_SWITCH = "new_self_labels_switch";
    private static final String KEY_SOCKET_START = "socket_limit_start";
    private static final String KEY_SOCKET_END = "socket_limit_end";
    private static final String KEY_SPRING_START = "spring_start";
    private static final String KEY_SPRING_END = "spring_end";
    private static final String KEY_EARPIECE = "earpiece_mode";
    private static final String KEY_VOICE_MODE = "voice_speaker_mode";
    private static final String KEY_BANNER_HIDE_TIME = "push_banner_hide_time";
    private static final String KEY_NEXT_DAY_TIME = "next_day_time";
    private static final String KEY_ANNOUNCEMENT = "announcement_shown";
    private static final String KEY_LAST_CHANNEL = "last_channel_id";
    private static final String KEY_CHANNEL_UPDATE = "channel_update_";
    private static final String KEY_BLOCK_UPDATE = "block_info_update";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------- keys: customer number, channel and what the entry is for ----------

    public static String buildKey(String custNum, String channelId, String suffix) {
        return custNum + "_" + channelId + "_" + suffix;
    }

    public static String buildCacheKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildChatKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildUserKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildSessionKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildQueueKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildLineupKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String buildLineupCacheKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String getQueueKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String getQueueStateKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String getQueueNumKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String getLineUpKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    public static String getLineupKey(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    // the id of the robot's first message in a channel, the same as its entry's key
    public static String buildMsgId(String custNum, String channelId, String suffix) {
        return buildKey(custNum, channelId, suffix);
    }

    // ---------- plain entries ----------

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getPreferenceString(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPreferenceBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setLineupFlag(Context context, String key, boolean inLineup) {
        putBoolean(context, key, inLineup);
    }

    public static void removePreference(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clearPreference(Context context, String key) {
        removePreference(context, key);
    }

    // the time at the end of a "text,time" entry, or 0
    public static long getSavedTime(Context context, String key) {
        String value = getString(context, key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String time = value.substring(value.lastIndexOf(',') + 1).trim();
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- queue ("text,time") and unsent draft ("draft,time") entries ----------

    public static void saveQueueValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getQueueValue(Context context, String key) {
        return getString(context, key);
    }

    public static String readQueueCache(Context context, String key) {
        return getString(context, key);
    }

    public static void saveNoSaveValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getNoSaveValue(Context context, String key) {
        return getString(context, key);
    }

    public static String readDraftCache(Context context, String key) {
        return getString(context, key);
    }

    public static void clearDraftCache(Context context, String key) {
        removePreference(context, key);
    }

    public static void clearNoSaveFlag(Context context, String key) {
        removePreference(context, key);
    }

    // the queue entry and the line-up flag of one channel end together
    private static void removeBoth(Context context, String queueKey, String lineupKey) {
        prefs(context).edit().remove(queueKey).remove(lineupKey).apply();
    }

    public static void saveQueueInfo(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    public static void clearLineupCache(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    public static void clearLineUpState(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    public static void removeQueueRecords(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    public static void refreshLineup(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    public static void updateLineupCache(Context context, String queueKey, String lineupKey) {
        removeBoth(context, queueKey, lineupKey);
    }

    // every entry of a channel, for any user
    public static void clearChannelCache(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        String part = "_" + channelId + "_";
        for (String key : sp.getAll().keySet()) {
            if (key.contains(part)) {
                editor.remove(key);
            }
        }
        editor.remove(KEY_CHANNEL_UPDATE + channelId);
        editor.apply();
    }

    public static void clearChannel(Context context, String channelId) {
        clearChannelCache(context, channelId);
    }

    public static void clearChatSession(Context context, String channelId) {
        clearChannelCache(context, channelId);
    }

    public static void resetQueueState(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        SharedPreferences sp = prefs(context);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.endsWith("_" + channelId + "_queue") || key.endsWith("_" + channelId + "_chat_lineup")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void saveLastChannelId(Context context, String channelId) {
        putString(context, KEY_LAST_CHANNEL, channelId);
    }

    // ---------- channel and block refresh times ----------

    public static void notifyChannelUpdated(Context context, String channelId) {
        prefs(context).edit().putLong(KEY_CHANNEL_UPDATE + channelId, System.currentTimeMillis()).apply();
    }

    public static void refreshChannel(Context context, String channelId) {
        notifyChannelUpdated(context, channelId);
    }

    public static long getChannelUpdateTime(Context context, String channelId) {
        return prefs(context).getLong(KEY_CHANNEL_UPDATE + channelId, 0);
    }

    public static void onBlockInfoUpdated(Context context) {
        prefs(context).edit().putLong(KEY_BLOCK_UPDATE, System.currentTimeMillis()).apply();
    }

    // ---------- the downgrade check's switches ----------

    public static void markDowngradeChecked(Context context) {
        prefs(context).edit().putLong(KEY_DOWNGRADE_CHECKED, System.currentTimeMillis()).apply();
    }

    public static void saveSwitchConfig(Context context, String config) {
        putString(context, KEY_SWITCH_CONFIG, config);
    }

    public static String getSwitchConfig(Context context) {
        return getString(context, KEY_SWITCH_CONFIG);
    }

    // a switch of the stored config: off only when it says "0"
    private static boolean configSwitch(Context context, String name) {
        String config = getSwitchConfig(context);
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            return !"0".equals(new JSONObject(config).optString(name));
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#configSwitch:" + e);
            return true;
        }
    }

    public static void setRobotSwitch(Context context, boolean on) {
        putBoolean(context, KEY_ROBOT_SWITCH, on);
    }

    public static void setGroupBannerSwitch(Context context, boolean on) {
        putBoolean(context, KEY_GROUP_BANNER_SWITCH, on);
    }

    public static void setCouponSwitch(Context context, boolean on) {
        putBoolean(context, KEY_COUPON_SWITCH, on);
    }

    public static void setShowUserPicSwitch(Context context, boolean on) {
        putBoolean(context, KEY_SHOW_USER_PIC_SWITCH, on);
    }

    public static void setPhotoEditSwitch(Context context, boolean on) {
        putBoolean(context, KEY_PHOTO_EDIT_SWITCH, on);
    }

    public static void setAlbumVideoSwitch(Context context, boolean on) {
        putBoolean(context, KEY_ALBUM_VIDEO_SWITCH, on);
    }

    public static void setGlobalFloatSwitch(Context context, boolean on) {
        putBoolean(context, KEY_GLOBAL_FLOAT_SWITCH, on);
    }

    public static void setNewSelfLabelsSwitch(Context context, boolean on) {
        putBoolean(context, KEY_NEW_SELF_LABELS_SWITCH, on);
    }

    // the robot (pre-sale robot messages)
    public static boolean isChatEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ROBOT_SWITCH, true);
    }

    public static boolean isVideoEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ALBUM_VIDEO_SWITCH, true);
    }

    // the shop's own label list instead of the back label list
    public static boolean useShopLabelList(Context context) {
        return prefs(context).getBoolean(KEY_NEW_SELF_LABELS_SWITCH, true);
    }

    // the tools grid of the chat's "more" panel
    public static boolean shouldShowGrid(Context context) {
        return configSwitch(context, "chatMoreGridSwitchJS");
    }

    // tip messages of type 311
    public static boolean isHintTipMsgEnabled(Context context) {
        return configSwitch(context, "hintTipMsgSwitchJS");
    }

    public static boolean isSpecialMsgPopEnabled(Context context) {
        return configSwitch(context, "hintTipMsgSwitchJS");
    }

    public static boolean isTrackMsgEnabled(Context context) {
        return configSwitch(context, "hintTipMsgSwitchJS");
    }

    // rating of the service: on unless the config turns it off
    public static boolean isSwitchOn(Context context) {
        return configSwitch(context, "evaluateSwitchJS");
    }

    public static void setSocketStartTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SOCKET_START, time).apply();
    }

    public static void setSocketEndTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SOCKET_END, time).apply();
    }

    public static long getLimitStartTime(Context context) {
        return prefs(context).getLong(KEY_SOCKET_START, 0);
    }

    public static long getLimitEndTime(Context context) {
        return prefs(context).getLong(KEY_SOCKET_END, 0);
    }

    public static void setSpringStartTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SPRING_START, time).apply();
    }

    public static void setSpringEndTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_SPRING_END, time).apply();
    }

    public static long getSpringFestivalStartTime(Context context) {
        return prefs(context).getLong(KEY_SPRING_START, 0);
    }

    public static long getSpringFestivalEndTime(Context context) {
        return prefs(context).getLong(KEY_SPRING_END, 0);
    }

    // ---------- device-side choices ----------

    public static void setEarpieceMode(Context context, boolean earpiece) {
        putBoolean(context, KEY_EARPIECE, earpiece);
    }

    public static boolean getEarpieceMode(Context context, boolean defaultValue) {
        return prefs(context).getBoolean(KEY_EARPIECE, defaultValue);
    }

    public static void saveVoiceModeSetting(Context context, boolean speaker) {
        putBoolean(context, KEY_VOICE_MODE, speaker);
    }

    public static boolean getVoiceModeSetting(Context context, boolean defaultValue) {
        return prefs(context).getBoolean(KEY_VOICE_MODE, defaultValue);
    }

    public static void setBannerHideTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_BANNER_HIDE_TIME, time).apply();
    }

    public static long getBannerHideTime(Context context) {
        return prefs(context).getLong(KEY_BANNER_HIDE_TIME, 0);
    }

    public static void setNextDayTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_NEXT_DAY_TIME, time).apply();
    }

    public static void markAnnouncementShown(Context context, String announcement) {
        putString(context, KEY_ANNOUNCEMENT, announcement);
    }

    // a new announcement is shown again: the last shown one is forgotten
    public static void refreshAnnouncementState(Context context) {
        removePreference(context, KEY_ANNOUNCEMENT);
    }

    // the app's version name, "" when it cannot be read
    public static String getVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
