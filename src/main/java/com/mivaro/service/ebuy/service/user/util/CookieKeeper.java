package com.mivaro.service.ebuy.service.user.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.utils.PBECoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers the login cookies (ids_r_me, TGC, authId, tradeMA, rolloutLdc) between runs, so that
 * the next start can sign in again. They are kept encrypted under the "idrmeNewCookie"
 * preference.
 */
public class CookieKeeper {

    private static final String KEY = "idrmeNewCookie";
    private static final String PASSWORD = "cookie_keeper";

    private CookieKeeper() {
    }

    public static void saveCookiesNew(String idrme, String tgc, String authId, String tradeMA, String rolloutLdc) {
        JSONObject json = new JSONObject();
        try {
            json.put("idrme", idrme == null ? "" : idrme);
            json.put("tgc", tgc == null ? "" : tgc);
            json.put("authId", authId == null ? "" : authId);
            json.put("tradeMA", tradeMA == null ? "" : tradeMA);
            json.put("rolloutLdc", rolloutLdc == null ? "" : rolloutLdc);
        } catch (JSONException e) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(KEY, PBECoder.encode(PASSWORD, json.toString()));
    }

    /**
     * The saved cookies under the keys idrme, tgc, authId, tradeMA and rolloutLdc, or null when
     * none are saved.
     */
    public static Bundle getCookiesNew() {
        String saved = SuningSP.getInstance().getPreferencesVal(KEY, "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(PBECoder.decrypty(PASSWORD, saved));
            Bundle bundle = new Bundle();
            bundle.putString("idrme", json.optString("idrme"));
            bundle.putString("tgc", json.optString("tgc"));
            bundle.putString("authId", json.optString("authId"));
            bundle.putString("tradeMA", json.optString("tradeMA"));
            bundle.putString("rolloutLdc", json.optString("rolloutLdc"));
            return bundle;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void clearCookies() {
        SuningSP.getInstance().removeSP(KEY);
    }
}
