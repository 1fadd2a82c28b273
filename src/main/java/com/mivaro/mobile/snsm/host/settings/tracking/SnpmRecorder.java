/*
 * Reports click and exposure events and keeps clicks across app runs as a JSON array string.
 * restoreSaved must run first: it loads the previous run's clicks into lastSaved, empties the
 * stored key and starts an empty pendingClicks list. saveClick appends to pendingClicks and
 * rewrites the whole stored array. flushSaved sends both lists through reportClick. One lazily
 * created instance is shared through getInstance.
 */
package com.mivaro.mobile.snsm.host.settings.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.sastatistics.StatisticsProcessor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击埋点先缓存到偏好设置，在 flushSaved 时统一上报并清空
 */

public class SnpmRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SnpmRecorder instance;
    /**
     * Clicks stored by the previous run. Stays null if nothing was stored or the stored text fails
     * to parse.
     */
    private JSONArray lastSaved;
    /**
     * Clicks saved during this run. It is null until restoreSaved runs, and while it is null
     * saveClick skips persisting.
     */
    private JSONArray pendingClicks;

    public static SnpmRecorder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18614, new Class[0], SnpmRecorder.class);
        if (result.isSupported) {
            return (SnpmRecorder) result.result;
        } else {
            if (instance == null) {
                synchronized (SnpmRecorder.class) {
                    if (instance == null) {
                        instance = new SnpmRecorder();
                    }
                }
            }
            return instance;
        }
    }

    public void restoreSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18615, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The stored text is read before the key is overwritten below. It is copied to
            // LAST_SAVE_SNPM and the current key is emptied, so this run's clicks start a fresh
            // array.
            String saved = SuningSP.getInstance().getPreferencesVal("THIS_SAVE_SNPM", "");
            savePreference("LAST_SAVE_SNPM", saved);
            savePreference("THIS_SAVE_SNPM", "");
            // Parse errors are swallowed, leaving lastSaved as it was.
            if (!TextUtils.isEmpty(saved)) {
                try {
                    lastSaved = new JSONArray(saved);
                } catch (Exception e) {
                }
            }
            // Each call starts a new list and discards clicks held in memory from before.
            pendingClicks = new JSONArray();
        }
    }

    public void reportClick(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, this, changeQuickRedirect, false, 18616, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            reportEvent(pageId, modId, eleId, false);
        }
    }

    public void reportEvent(String pageId, String modId, String eleId, boolean exp) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, new Byte(exp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18617, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Joins the three ids with "$@$" to fit the key layout. For example, "p", "m", "e"
            // give "p$@$m$@$e", sent as "exposure" when exp is true and as "comclick" otherwise.
            String value = pageId + "$@$" + modId + "$@$" + eleId;
            String event = exp ? "exposure" : "comclick";
            StatisticsProcessor.setCustomEvent(event, "pageid$@$modid$@$eleid", value);
            SuningLog.e("----SNPM---" + event + "---->> " + value);
        }
    }

    public void saveClick(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, this, changeQuickRedirect, false, 18618, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String value = pageId + "$@$" + modId + "$@$" + eleId;
        // Before restoreSaved has run, the click is only logged, not kept or reported later.
        if (pendingClicks != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("pageid", pageId);
                json.put("modid", modId);
                json.put("eleid", eleId);
                pendingClicks.put(json);
            } catch (JSONException e) {
            }
            String pendingStr = pendingClicks.toString();
            // The full array is rewritten on every click, so after each save the stored value
            // holds every pending click.
            savePreference("THIS_SAVE_SNPM", pendingStr);
        }

        SuningLog.e("----SNPM---save click---->> " + value);
    }

    public void flushSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The previous run's clicks are reported first, then this run's, each as a comclick event.
        // Entries that are not objects are skipped, and missing ids are reported as empty strings.
        if (lastSaved != null && lastSaved.length() > 0) {
            for (int i = 0; i < lastSaved.length(); i++) {
                JSONObject json = lastSaved.optJSONObject(i);
                if (json != null) {
                    String pageId = json.optString("pageid");
                    String modId = json.optString("modid");
                    String eleId = json.optString("eleid");
                    reportClick(pageId, modId, eleId);
                }
            }
        }
        if ((pendingClicks != null) && pendingClicks.length() > 0) {
            for (int i = 0; i < pendingClicks.length(); i++) {
                JSONObject json = pendingClicks.optJSONObject(i);
                if (json != null) {
                    String pageId = json.optString("pageid");
                    String modId = json.optString("modid");
                    String eleId = json.optString("eleid");
                    reportClick(pageId, modId, eleId);
                }
            }
        }
        // Only the stored keys are cleared; lastSaved and pendingClicks keep their entries in
        // memory.
        savePreference("THIS_SAVE_SNPM", "");
        savePreference("LAST_SAVE_SNPM", "");
    }

    public void savePreference(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 18620, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes go to the "EbuyPreferences" file in private mode.
        SharedPreferences pref = SuningApplication.getInstance().getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        pref.edit().putString(key, value).commit();
    }

}
