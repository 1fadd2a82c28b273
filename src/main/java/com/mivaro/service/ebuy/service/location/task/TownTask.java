/*
 * Fetches the streets (towns) of one district. The task is built from either a District object or
 * a bare district code, and getUrl picks the request path from whichever was given. onNetResponse
 * turns each element of the "data" array into a Town tied to the stored District and returns them
 * in a successful result. A missing "data" array or a network error gives a failed result.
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
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TownTask extends SuningJsonTask{
	public static ChangeQuickRedirect changeQuickRedirect;
	private District district;							//区县的对象
	/**
	 * Set only by the String constructor; when non-empty it takes precedence over district in
	 * getUrl.
	 */
	private String mDistrictCode;
	private String mVersion;

	public TownTask(District district) {	//传区县的对象
		this.district = district;
	}
	public TownTask(String districtCode) {
		mDistrictCode=districtCode;
	}
	public void setVersion(String version) {
		mVersion=version;
	}
	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30902, new Class[0], String.class);
		if(result.isSupported){
			return (String)result.result;
		}
		StringBuffer url = new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM);
		url.append("app/py/");
		// The bare code is tried first, then the district's les code, then its b2c code. For code
		// "1001" and version "7" the path becomes "app/py/getStreetByDistLesId_1001_7.htm".
		if(!TextUtils.isEmpty(mDistrictCode)){
			url.append("getStreetByDistLesId_");
			url.append(mDistrictCode);
		}else if(district!=null){
			if(!TextUtils.isEmpty(district.getLesCode())){
				url.append("getStreetByDistLesId_");
				url.append(district.getLesCode());
			}else {
				url.append("getAllStreetDataByCode_");			//apipath：getAllStreetDataByCode
				url.append(district.getB2cCode());
			}
		}
		// The underscore is always appended, so an empty version gives a name ending "_.htm".
		return url.append("_")
				.append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
				.append(".htm")
				.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,30903, new Class[]{JSONObject.class}, SuningNetResult.class);
		if(result.isSupported){
			return (SuningNetResult)result.result;
		}
		if(json!=null){
			JSONArray jsonArray = json.optJSONArray("data");
			// An empty array still gives success with an empty list.
			if(jsonArray!= null){
				List<Town> towns = new ArrayList<Town>();
				long saveTime = System.currentTimeMillis();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject townJson = jsonArray.optJSONObject(i);
					// Each Town receives the district object from the constructor, which is null
					// for a task built from a code.
					Town town = new Town(district, townJson,saveTime);
					towns.add(town);
				}
				return new BasicNetResult(true, towns);
			}
		}
		return new BasicNetResult(false);
	}



	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,30904, new Class[]{SuningNetError.class}, SuningNetResult.class);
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
