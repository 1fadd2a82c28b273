/*
 * Requests a flag from the free/freeflow.do endpoint and keeps a stored copy in step with the
 * server. getUrl puts an operator code and an encrypted, encoded IP address into the query string,
 * and getRequestBody sends nothing. parseFreeFlowResult reads the flag from the JSON reply, saves
 * it in shared preferences and broadcasts it when it changes. The constructor's context serves the
 * operator and IP lookups and the broadcast.
 */
package com.mivaro.mobile.snsm.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.EncrypAES;
import com.mivaro.mobile.util.IpUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class FreeFlowTask extends SuningJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * sendBroadcast is called on this context when the flag changes, so it must not be null by
	 * then.
	 */
	private Context context;
	public FreeFlowTask(Context context){
		this.context = context;
	}
	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17805, new Class[]{}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String operatorCode  = null;
		// Any operator name other than the three matched, including null, leaves operatorCode
		// null, so the operators parameter is sent empty.
		String currentOperator = NetUtils.getCurrentNetworkOprater(context);
		if ("CMCC".equals(currentOperator)) {            //移动
			operatorCode = "2";
        } else if ("CUCC".equals(currentOperator)) {     //联通
        	operatorCode = "1";
        } else if ("CTC".equals(currentOperator)) {      //电信
        	operatorCode = "3";
        }
		
		String pip = IpUtils.getIpAddress(context);
		
		String pip_aes_value = "";
		
		// The IP is encrypted, Base64-encoded and then URL-encoded as UTF-8, because Base64 output
		// can hold +, / and =, which would change meaning in a query string. If any step throws,
		// the error is logged and pip_aes_value stays empty.
		if(!TextUtils.isEmpty(pip)){
			EncrypAES aes = EncrypAES.getInstance();
			
			try {
				byte[] encrytedBytes 				= aes.Encrytor(pip);
				pip_aes_value 	=  URLEncoder.encode(new String(Base64.encodeBase64(encrytedBytes)), "UTF-8");
			} catch (Exception e) {
				SuningLog.e(FreeFlowTask.this, e);
			}
		}
		
		// Example: with operator "CUCC" and an IP available, the URL ends in
		// free/freeflow.do?operators=1&pip= plus the encoded value. With neither, it ends in
		// operators=&pip=. The pip key is kept even when encryption failed.
		StringBuilder sb = new StringBuilder().append(SuningUrl.M_SUNING_COM)
								.append("free/freeflow.do?operators=")
								;
		//添加参数                   
		if(!TextUtils.isEmpty(operatorCode)){
			sb.append(operatorCode);
		} else {
			sb.append("");
		}
		sb.append("&pip=");
		if(!TextUtils.isEmpty(pip)){
			sb.append(pip_aes_value);
		}else {
			sb.append("");
		}
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17806, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List<NameValuePair>) result.result;
		}
		
		// An empty list: all parameters travel in the URL.
		return new ArrayList<NameValuePair>();
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public SuningNetResult onNetResponse(Object response) {
		// A null response passes the cast and yields the failed result from parseFreeFlowResult.
		JSONObject jobject = (JSONObject) response;
		return parseFreeFlowResult(jobject);
	}

	/**
	 * Only a reply with code "1" and a data object counts as success; anything else, including a
	 * null reply, returns a failed result with an empty string.
	 */
	public SuningNetResult parseFreeFlowResult(JSONObject jObject) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 17807, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		
		if (jObject != null) {
			String code = jObject.optString("code");
			if ("1".equals(code)) {
				JSONObject jObjectData = jObject.optJSONObject("data");
				if (jObjectData != null) {
					String flag = jObjectData.optString("flag");
					// 更新sp里的值
					SuningSP suningSp = SuningSP.getInstance();
					// A missing stored value reads as "1". Worked example: stored "1" and reply
					// flag "0" stores "0" and broadcasts; a later "0" matches and sends nothing. A
					// data object without flag gives "" from optString, which differs from "1" and
					// is stored and broadcast.
					String current_flag = suningSp.getPreferencesVal("free_flow_flag_sp", "1");
					if(current_flag != null && !current_flag.equals(flag)){
						suningSp.putPreferencesVal("free_flow_flag_sp", flag);
						// 通知更新UI
						Intent intent = new Intent();
						intent.putExtra("free_flow_flag", flag);
						intent.setAction("free_flow_flag_change_action");
						context.sendBroadcast(intent);
					}
					// Success carries the flag whether or not it changed.
					return new BasicNetResult(true, flag);				
				}
			}
		}
		
		return new BasicNetResult(false, "");
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17808, new Class[]{SuningNetError.class}, SuningNetResult.class);
		if (result.isSupported) {
			return (SuningNetResult) result.result;
		}
		
		// Network errors return a failed result and leave the stored flag untouched.
		return new BasicNetResult(false);
	}

}
