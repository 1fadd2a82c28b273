/*
 * Fetches a JSON file by name and turns the "tag" array inside the first element of its "data"
 * array into a list of SLevelModel. setFileName must be called before the request is issued,
 * because getUrl builds the path from fileName. Network errors, and any response without that
 * structure, yield an unsuccessful BasicNetResult with no data.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SLevelModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelTagTask extends SuningJsonTask {
	/**
	 * Base name of the JSON file: "abc" makes getUrl end in "api/cp/json/abc.json", and a null
	 * value would give "null.json".
	 */
	private String fileName;

	@Override
	public SuningNetResult onNetResponse(Object o) {
		return parseResponse((JSONObject) o);
	}

	@Override
	public String getUrl() {
		return SuningUrl.LIB_SUNING_COM + "api/cp/json/" + fileName + ".json";
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	/**
	 * Succeeds only for code "1" with a non-empty data array whose first item holds a non-empty
	 * tag array. A tag of three objects gives three models. Entries that are not objects are
	 * skipped, so the list can be shorter than tag, or even empty.
	 */
	public SuningNetResult parseResponse(JSONObject response) {
		if ("1".equals(response.optString("code"))) {
			JSONArray dataArray = response.has("data") ? response
					.optJSONArray("data") : null;
			if (dataArray != null && dataArray.length() > 0) {
				JSONObject dataObj = dataArray.optJSONObject(0);
				if (dataObj != null) {
					JSONArray levelArray = dataObj.has("tag") ? dataObj.optJSONArray("tag") : null;
					if (levelArray != null && levelArray.length() > 0) {
						List<SLevelModel> levelList = new ArrayList<SLevelModel>();
						for (int i = 0; i < levelArray.length(); i++) {
							JSONObject levelObj = levelArray.optJSONObject(i);
							if (levelObj != null) {
								levelList.add(new SLevelModel(levelObj));
							}
						}
						return new BasicNetResult(true, levelList);
					}
				}
			}
		}
		return new BasicNetResult(false);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		return new BasicNetResult(false);
	}

}
