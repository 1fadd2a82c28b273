/*
 * Holds the preference key strings under which update and package details are saved and read, plus
 * KEY_* aliases that reuse the same strings.
 */
package com.mivaro.mobile.snsm.host.version.ui;

public class UpdatePrefKeys {

    /**
     * The fields are public static and not final, so any code can reassign them. The KEY_* aliases
     * copy their values at class load and would not follow a later reassignment.
     */
    public static String APK_NAME_KEY = "version_apkName";
    public static String APK_ID_KEY = "version_apkId";
    public static String DOWNLOAD_URL_KEY = "version_downloadUrl";
    public static String VERSION_NAME_KEY = "version_versionName";
    public static String VERSION_CODE_KEY = "version_versionCode";
    public static String PACKAGE_NAME_KEY = "version_packageName";
    public static String PACK_TYPE_KEY = "version_packtype";
    public static String SWITCH_TYPE_KEY = "version_switchtype";
    public static String UPDATE_CONTENT_KEY = "version_updatecontent";
    public static String POPUP_TIMES_KEY = "version_popuptimes";
    public static String DAY_TIMES_KEY = "version_daytimes";
    public static String CURRENT_TIME_KEY = "version_currenttime";
    /**
     * These two cancel counters have no KEY_* alias below.
     */
    public static String CUR_DAY_CANCEL_NUM_KEY = "version_cur_day_cancel_num";
    public static String TOTAL_CANCEL_NUM_KEY = "version_totle_cancel_num";
    /**
     * VersionUpdateActivity reads the expected APK signature under this key with an empty default.
     * Until a value is stored, the signature check therefore fails.
     */
    public static String APK_SIGN_KEY = "version_apksign";

    /**
     * Unlike the keys above, it has no version_ prefix and no KEY_* alias.
     */
    public static String NETCHANGE_ENABLE_KEY = "update_enable_netchange";

    // The names UpdateUtils saves and loads the pack info under: the same keys as above.
    public static String KEY_PACK_ID = APK_ID_KEY;
    public static String KEY_PACK_TYPE = PACK_TYPE_KEY;
    public static String KEY_SWITCH_TYPE = SWITCH_TYPE_KEY;
    public static String KEY_RESOURCE_ADDR = DOWNLOAD_URL_KEY;
    public static String KEY_PACK_VERSION = VERSION_NAME_KEY;
    public static String KEY_PACK_N_VERSION = VERSION_CODE_KEY;
    public static String KEY_DISPLAY_NAME = APK_NAME_KEY;
    public static String KEY_PACKAGE_NAME = PACKAGE_NAME_KEY;
    public static String KEY_REMARK = UPDATE_CONTENT_KEY;
    public static String KEY_CLICK_TIMES = POPUP_TIMES_KEY;
    public static String KEY_DAY_TIMES = DAY_TIMES_KEY;
    public static String KEY_CURRENT_TIME = CURRENT_TIME_KEY;
    public static String KEY_SIGN = APK_SIGN_KEY;
    /**
     * The only KEY_* entry with its own string rather than a copy of a key above.
     */
    public static String KEY_HAS_UPDATE = "version_hasupdate";


    public static String CONFIG_KEY_A = "YOUR_CONFIG_KEY_A";
    public static String CONFIG_KEY_B = "YOUR_CONFIG_KEY_B";

}
