package com.mivaro.oneplayer.commonutils;

import android.content.Context;

import com.mivaro.oneplayer.utils.PreferencesUtils;

/**
 * The ppi (play permission token) that play requests carry. It is kept in the player's
 * preferences; an empty value lets the request use its default.
 */
public class PPIUtils {
    private static final String PREF_NAME = "oneplayer_ppi";
    private static final String KEY_PPI = "ppi";

    public static String getPpi(Context context) {
        if (context == null) {
            return "";
        }
        return PreferencesUtils.getPreference(context, PREF_NAME, KEY_PPI, "");
    }
}
