/*
 * Persists switch statuses and their URLs in the private "ebuyswitch" SharedPreferences and reads
 * them back as string, int or boolean. getInstance must run first, since it creates the
 * preferences and the one editor every write method uses. putString only stages a value;
 * saveSwitchPreference, saveString and clearSwitchPreference commit, and each commit also writes
 * anything staged earlier. putSwitchPreferences routes the names at SwitchKeys.SWITCH_NAMES
 * indices 0 and 1 to SuningSP and all others to this store.
 */
package com.mivaro.service.ebuy.service.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.constants.SwitchKeys;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchManager {

	private static SharedPreferences mPreferences;
	private static SharedPreferences.Editor mPreferencesEdit;
	private static SwitchManager mSwitchManager;

	/**
	 * Only the first non-null preferences are kept, so later calls with another context reuse the
	 * same file and editor.
	 */
	public static SwitchManager getInstance(Context context) {
		if (mSwitchManager == null) {
			mSwitchManager = new SwitchManager();
		}
		if (mPreferences == null) {
			mPreferences = context.getSharedPreferences(
					"ebuyswitch",
					Context.MODE_PRIVATE);
		}
		if (mPreferencesEdit == null) {
			mPreferencesEdit = mPreferences.edit();
		}

		return mSwitchManager;
	}

	public void putString(String name, String switchValue) {
		mPreferencesEdit.putString(name, switchValue);
	}

	public void saveSwitchPreference() {
		mPreferencesEdit.commit();
	}

	public void clearSwitchPreference() {
		if (mPreferencesEdit != null) {
			mPreferencesEdit.clear();
			mPreferencesEdit.commit();
		}
	}

	/**
	 * 获取已保存的开关配置
	 */
	public String getSwitchValue(String name, String pDefValue) {
		return mPreferences.getString(name, pDefValue);
	}

	/**
	 * 获取易购当前版本号
	 */
	public String getEbuyVersionCode(Context mContext) {
		String pkName = mContext.getPackageName();
		if (TextUtils.isEmpty(pkName)) {
			return "-1";
		}
		PackageInfo mPackageInfo = null;
		try {
			mPackageInfo = mContext.getPackageManager().getPackageInfo(pkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (mPackageInfo != null) {
			return mPackageInfo.versionName;
		}
		return "-1";
	}

	public int getSwitchValue(String name, int pDefValue) {
		return mPreferences.getInt(name, pDefValue);
	}

	public boolean getSwitchValue(String name, boolean pDefValue) {
		return mPreferences.getBoolean(name, pDefValue);
	}

	/**
	 * URLs are stored under the switch name plus "switchurl", e.g. name "pay" gives key
	 * "payswitchurl"; a missing key yields "".
	 */
	public String getSwitchUrl(String name) {
		return mPreferences.getString(name + "switchurl", "");
	}

	/**
	 * Stores a boolean and commits at once, which also writes anything staged earlier through
	 * putString.
	 */
	public void saveString(String name, boolean value) {
		mPreferencesEdit.putBoolean(name, value);
		mPreferencesEdit.commit();
	}

	/**
	 * 保存配置
	 * */
	public void putSwitchPreferences(JSONArray jsonArray) {
		if (jsonArray != null) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String switchName = jsonObject.optString("switchname");
				String switchStatus = jsonObject.optString("switchstatus");
				String switchUrl = jsonObject.optString("switchurl");
				String switchUrlName = switchName + "switchurl";
				SuningLog.i(this, " switchName == " + switchName);
				SuningLog.i(this, " switchstatus  == " + switchStatus);
				SuningLog.i(this, " switchurl  == " + switchUrl);

				// An empty status or URL leaves the earlier stored value untouched, and stored
				// keys absent from the array are kept.
				if (SwitchKeys.SWITCH_NAMES[0].equals(switchName) || SwitchKeys.SWITCH_NAMES[1].equals(switchName)) {
					if (!TextUtils.isEmpty(switchStatus)) {
						SuningSP.getInstance().putPreferencesVal(switchName, switchStatus);
					}
					if (!TextUtils.isEmpty(switchUrl)) {
						SuningSP.getInstance().putPreferencesVal(switchUrlName, switchUrl);
					}
				} else {
					if (!TextUtils.isEmpty(switchStatus)) {
						putString(switchName, switchStatus);
					}
					if (!TextUtils.isEmpty(switchUrl)) {
						putString(switchUrlName, switchUrl);
					}
				}
			}
			// One commit after the loop writes all staged entries; for a repeated name the last
			// entry's value wins.
			saveSwitchPreference();
		}
	}
}
