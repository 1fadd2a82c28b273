/*
 * Keeps switch name-to-status pairs in a process-wide in-memory map and answers lookups from it,
 * falling back to SwitchManager's stored values and then to the caller's default.
 * putSwitchPreferences replaces the whole map from a JSON array, clearSwitch empties it, and init
 * only starts an AppSwitchesTask with loading type 0.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.task.AppSwitchesTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内存开关缓存，未命中时回退到 SwitchManager
 */
public class SwitchHighPfManager {

    /**
     * Created lazily on the first getInstance call; the map below is static, so every instance
     * shares it.
     */
    private static SwitchHighPfManager mSwitchManager;
    private static HashMap<String,String> mSwitchNameStatus = new HashMap<>();

    public static SwitchHighPfManager getInstance(){
        if (mSwitchManager == null){
            mSwitchManager = new SwitchHighPfManager();
        }
        return mSwitchManager;
    }

    public void init(Context context){
        AppSwitchesTask appSwitchesTask = new AppSwitchesTask();
        appSwitchesTask.setLoadingType(0);
        appSwitchesTask.execute();
    }

    public void clearSwitch(){
        if(mSwitchNameStatus != null)
        mSwitchNameStatus.clear();
    }

    /**
     * Lookup order: a null or empty name returns defValue, a name in the map returns its value,
     * otherwise SwitchManager's stored string is returned when Module has an application, else
     * defValue.
     */
    public String getSwitchValue(String name,String defValue){
        if(!TextUtils.isEmpty(name)){
            if(mSwitchNameStatus != null && mSwitchNameStatus.containsKey(name)){
                return mSwitchNameStatus.get(name);
            }
            if(Module.getApplication() != null)
            return SwitchManager.getInstance(Module.getApplication()).getSwitchValue(name,defValue);
        }
        return defValue;
    }


    /**
     * 保存配置
     * @param array JSONArray
     */
    public void putSwitchPreferences(JSONArray array){
        if(array == null) return;

            // Cleared before loading, so switches absent from the new array are dropped rather
            // than kept.
            mSwitchNameStatus.clear();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                String switchName = jsonObject.optString("switchname");
                String switchStatus = jsonObject.optString("switchstatus");
                SuningLog.i(this, " switchName == " + switchName);
                SuningLog.i(this, " switchstatus  == " + switchStatus);
                if(!TextUtils.isEmpty(switchName)){
                    if(!TextUtils.isEmpty(switchStatus)){
                        // First occurrence wins: for entries a=1 then a=0 the map keeps a=1.
                        // Entries with an empty name or status are skipped.
                        if (!mSwitchNameStatus.containsKey(switchName))
                        mSwitchNameStatus.put(switchName,switchStatus);
                    }
                }
            }
    }
}
