/*
 * Holds one CMS configuration response: string header values, a numeric version and the list of
 * CmsInfoData entries that make up its data. SuperRedPackageListBean.createCmsInfoFromJson fills
 * it through the setters, where optString turns an absent key into an empty string and optLong
 * turns an absent version into 0.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class CmsInfo implements Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 3258805541898247111L;
	private String api;
	private Long version;
	private String code;
	private String msg;
	private String ct;
	private String v;
	/**
	 * Null when the parser gets a missing or empty "data" array, because it only creates a list
	 * once there is at least one element, so callers must check before iterating.
	 */
	private List<CmsInfoData> data;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public List<CmsInfoData> getData() {
		return data;
	}

	public void setData(List<CmsInfoData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// PatchProxy.proxy lets a hot-fix patch registered in changeQuickRedirect replace this
		// method; when it reports isSupported, the patch's result is returned and the body below
		// is skipped.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17609, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The concatenation calls toString on every CmsInfoData in the list, so their text is
		// nested inside this one, and a null list prints as "null".
		return "CmsInfo [api=" + api + ", code=" + code + ", ct=" + ct + ", data=" + data + ", msg=" + msg + ", v="
				+ v + ", version=" + version;
	}

}
