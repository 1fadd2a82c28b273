/*
 * Describes one CMS module entry: ids and a code that locate it, ordering and display numbers, an
 * untyped style value and the FloorData items it contains. The parser in SuperRedPackageListBean
 * creates one of these for each element of the "data" array and parses that element's "floorData"
 * array into the item list. The numeric fields are Long, but the parser reads them all with
 * optLong, so on parsed objects they hold 0 for absent or non-numeric keys rather than null.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class CmsInfoData implements Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 9024031016676448898L;
	private Long elementShowNumber;
	private Long elementType;
	/**
	 * Non-null on parsed objects, because the unpatched createFloorDataFromJson returns an empty
	 * list rather than null when the JSON array is missing or empty.
	 */
	private List<FloorData> floorData;
	private Long floorId;
	private Long isNew;
	/**
	 * The parser compares this value with "pageCode" to decide whether the entry carries a page
	 * tracking id in its raw JSON.
	 */
	private String modelFullCode;
	private Long modelFullId;
	private Long modelId;
	private Long pmodelFullId;
	private Long sequence;
	/**
	 * Holds whatever JSONObject.opt returned: a JSONObject, JSONArray, String, boxed number or
	 * boolean, JSONObject.NULL, or null when the key is absent; no typed conversion is done, so
	 * readers must check the runtime type.
	 */
	private Object styleData;

	public Long getElementShowNumber() {
		return elementShowNumber;
	}

	public void setElementShowNumber(Long elementShowNumber) {
		this.elementShowNumber = elementShowNumber;
	}

	public Long getElementType() {
		return elementType;
	}

	public void setElementType(Long elementType) {
		this.elementType = elementType;
	}

	public List<FloorData> getFloorData() {
		return floorData;
	}

	public void setFloorData(List<FloorData> floorData) {
		this.floorData = floorData;
	}

	public Long getFloorId() {
		return floorId;
	}

	public void setFloorId(Long floorId) {
		this.floorId = floorId;
	}

	public Long getIsNew() {
		return isNew;
	}

	public void setIsNew(Long isNew) {
		this.isNew = isNew;
	}

	public String getModelFullCode() {
		return modelFullCode;
	}

	public void setModelFullCode(String modelFullCode) {
		this.modelFullCode = modelFullCode;
	}

	public Long getModelFullId() {
		return modelFullId;
	}

	public void setModelFullId(Long modelFullId) {
		this.modelFullId = modelFullId;
	}

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public Long getPmodelFullId() {
		return pmodelFullId;
	}

	public void setPmodelFullId(Long pmodelFullId) {
		this.pmodelFullId = pmodelFullId;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public Object getStyleData() {
		return styleData;
	}

	public void setStyleData(Object styleData) {
		this.styleData = styleData;
	}

	@Override
	public String toString() {
		// A patch found through changeQuickRedirect can supply the string instead of the body
		// below.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17610, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return "CmsInfoData [elementShowNumber=" + elementShowNumber + ", elementType=" + elementType + ", floorData="
				+ floorData + ", floorId=" + floorId + ", isNew=" + isNew + ", modelFullCode=" + modelFullCode
				+ ", modelFullId=" + modelFullId + ", modelId=" + modelId + ", pmodelFullId=" + pmodelFullId
				+ ", sequence=" + sequence + ", styleData=" + styleData;
	}

}
