/*
 * Requests the hot-city list and turns each JSON entry into a HotCity that wraps a City and its
 * Province. getUrl builds the request address from the optional version. onNetResponse parses the
 * returned "data" array into a successful BasicNetResult carrying the list. A missing or empty
 * array, or a network error, gives a failed result. In every overridden method that calls
 * PatchProxy, a result the proxy reports as supported is returned instead of running the method
 * body.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.HotCity;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCityTask extends SuningJsonTask{
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Optional version segment placed in the URL's file name; null or empty leaves that segment
	 * blank.
	 */
	private String mVersion;

	public void setVersion(String version){
		mVersion=version;
	}
	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30893, new Class[0], String.class);
		if(result.isSupported){
			return (String)result.result;
		}
		// With version "3" the path ends "getHotCityList_3.html?sysName=SNCS"; with no version it
		// ends "getHotCityList_.html?sysName=SNCS".
		return new StringBuilder(SuningUrl.IPSERVICE_SUNING_COM)
			.append("app/hotCity/getHotCityList_")
			.append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
			.append(".html?sysName=SNCS")
			.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,30894, new Class[]{JSONObject.class}, SuningNetResult.class);
		if(result.isSupported){
			return (SuningNetResult)result.result;
		}
		if(json!=null){
			JSONArray jsonArray = json.optJSONArray("data");
			// An empty array is treated as failure, not as an empty success.
			if(jsonArray!= null && jsonArray.length()>0){
				List<HotCity> hotCities = new ArrayList<HotCity>();

                int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject cityJson = jsonArray.optJSONObject(i);
					// Entries that are not JSON objects are skipped rather than failing the whole
					// list.
					if(cityJson==null) continue;

                    String provCode = cityJson.optString("provCode");
                    String provinceName = cityJson.optString("allProvName");
                    // The entry carries only one province code, so it fills all three code slots
                    // of Province.
                    Province newProvince = new Province(provinceName, provCode, provCode, provCode, System.currentTimeMillis());

                    String cityName = cityJson.optString("allCityName");
                    String name = cityJson.optString("cName");
                    String lesCode = cityJson.optString("b2cCode");
                    String pdCode = cityJson.optString("pdCode");
                    String mdmCode = cityJson.optString("mdmCode");
                    // The full city name is preferred; when allCityName is absent or empty, the
                    // short cName is used instead.
                    City city = new City(newProvince, TextUtils.isEmpty(cityName) ? name : cityName, lesCode, pdCode, mdmCode, System.currentTimeMillis());

					// The short cName is also kept as the hot city's own name, separate from the
					// city name chosen above.
					HotCity hotCity = new HotCity(city,name);
					hotCities.add(hotCity);
				}
				return new BasicNetResult(true, hotCities);
			}
		}
		return new BasicNetResult(false);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,30895, new Class[]{SuningNetError.class}, SuningNetResult.class);
		if(result.isSupported){
			return (SuningNetResult)result.result;
		}
		return new BasicNetResult(false);
	}

	@Override
	public int getMethod() {
		return 0;
	}

}
