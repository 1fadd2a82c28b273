/*
 * Sends a JSON POST request and lets a caller block until it finishes. The constructor serializes
 * params into the body. The response and error callbacks each write a result into the shared
 * holder under its lock and then notify. executeAndWait clears the holder, starts the task, and
 * waits on that same holder for up to 30 seconds.
 */
package app.signin.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import signin.api.ApiResponse;

public class SigninTask extends SuningJsonTask {
	
	public String url;
	public boolean flag;
	public String postBody;
	
	public SigninResultHolder holder;
	
	@Override
	public int getMethod() {
		// POST
		return 1;
	}
	
	public SigninTask(String url, Map<String,Object> params){
		holder = new SigninResultHolder();
		this.url = url;
		// With null params, postBody stays null.
		if(params!= null ){
			this.postBody = new JSONObject(params).toString();
		}
	}
	
	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
	public List<NameValuePair> getRequestBody() {
		return new ArrayList<NameValuePair>();
	}
	
	@Override
	public String getBodyContentType() {
		return "application/json";
	}
	
	@Override
	public String getPostBody() {
		return postBody;
	}
	
	@Override
	public SuningNetResult onNetResponse(Object json) {
		return handleResponse((JSONObject)json);
	}
	
	public SuningNetResult handleResponse(JSONObject json) {
		synchronized (holder) {
			// A null body is reported as a failed result instead of being parsed.
			if (json != null) {
				holder.result = new BasicNetResult(true,
						JSON.parseObject(json.toString(), ApiResponse.class));
			} else {
				holder.result = new BasicNetResult(false, new ApiResponse(false, null, "请求失败"));
			}
			holder.notify();
		}
		return holder.result;
	}
	
	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		Log.i("dev-net", error.error + "," + error.errorType + "," + error.statusCode);
		synchronized (holder) {
			holder.result = new BasicNetResult(false, new ApiResponse(false, null, "无法访问服务器"));
			holder.notify();
		}
		return holder.result;
	}
	
	/**
	 * Blocks the caller for up to 30 seconds. An interrupt is only logged. If there is still no
	 * result after the wait, it becomes a failed timeout result, so the returned value is never
	 * null.
	 */
	public SuningNetResult executeAndWait() {
		holder.result = null;
		this.execute();
		synchronized (holder) {
			try {
				// the response may already have arrived before this block was entered
				if (holder.result == null) {
					holder.wait(30000);
				}
			} catch (InterruptedException e) {
				Log.e("err", e.getMessage());
			}
			if (holder.result == null) {
				holder.result = new BasicNetResult(false, new ApiResponse(false, null, "请求超时"));
			}
		}
		return holder.result;
	}
}
