/*
 * Represents one item inside a CMS floor: display text, one or more image values, link targets
 * with a skip type, advertising and A/B test identifiers, a plan id, further string fields and
 * floor and element ids. It implements IJsbHomeBaseModel, and getType always returns 1002, which
 * differs from the 1003 of SuperRedPackageListBottomBean and the 1012 of SuperRedPackageListBean,
 * so these models can be told apart by type code. SuperRedPackageListBean.createFloorDataFromJson
 * fills each instance from one JSON object, turning absent string keys into empty strings and
 * absent numeric keys into 0.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;

import java.io.Serializable;

public class FloorData implements IJsbHomeBaseModel ,Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 3301851931311119850L;

	/**
	 * The value getType returns; it is public, so other code can compare against it without
	 * needing an instance.
	 */
	public static final int TYPE_TOP_LIST_TITLE = 1002;
	private String advitismentCode;
	private String abTestFlag;
	private Long elementId;
	private String lineId;
	private String advitiseType;
	private Long floorId;
	private Long sequence;
	private Long modelFullId;
	private String xcxlinkUrl;
	private String subtitle;
	/**
	 * createFloorDataFromJson does not read this key, so on parsed objects it stays null unless a
	 * caller sets it.
	 */
	private String abMainId;
	private String imageUrl;
	private String name;
	/**
	 * Kept as the raw string from the JSON; no set of allowed values is checked in this class or
	 * in its parser.
	 */
	private String skipType;
	private String linkUrl;
	private String planId;
	private Long elementType;
	/**
	 * These four fields are read with optString from keys of the same names and carry no further
	 * interpretation here.
	 */
	private String tjbgz;
	private String tjbxbt;
	private String tjbfx;
	private String tjbkg;

	/**
	 * Stored as one String read with optString, not as a list, so any splitting into several
	 * addresses is left to whoever reads it.
	 */
	private String imageUrls;

	/**
	 * Independent of the field values: every FloorData reports the same code.
	 */
	@Override
	public int getType() {
		return TYPE_TOP_LIST_TITLE;
	}

	public String getAdvitismentCode() {
		return advitismentCode;
	}

	public void setAdvitismentCode(String advitismentCode) {
		this.advitismentCode = advitismentCode;
	}

	public String getAbTestFlag() {
		return abTestFlag;
	}

	public void setAbTestFlag(String abTestFlag) {
		this.abTestFlag = abTestFlag;
	}

	public Long getElementId() {
		return elementId;
	}

	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getAdvitiseType() {
		return advitiseType;
	}

	public void setAdvitiseType(String advitiseType) {
		this.advitiseType = advitiseType;
	}

	public Long getFloorId() {
		return floorId;
	}

	public void setFloorId(Long floorId) {
		this.floorId = floorId;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public Long getModelFullId() {
		return modelFullId;
	}

	public void setModelFullId(Long modelFullId) {
		this.modelFullId = modelFullId;
	}

	public String getXcxlinkUrl() {
		return xcxlinkUrl;
	}

	public void setXcxlinkUrl(String xcxlinkUrl) {
		this.xcxlinkUrl = xcxlinkUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getAbMainId() {
		return abMainId;
	}

	public void setAbMainId(String abMainId) {
		this.abMainId = abMainId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkipType() {
		return skipType;
	}

	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public Long getElementType() {
		return elementType;
	}

	public void setElementType(Long elementType) {
		this.elementType = elementType;
	}

	public String getTjbgz() {
		return tjbgz;
	}

	public void setTjbgz(String tjbgz) {
		this.tjbgz = tjbgz;
	}

	public String getTjbxbt() {
		return tjbxbt;
	}

	public void setTjbxbt(String tjbxbt) {
		this.tjbxbt = tjbxbt;
	}

	public String getTjbfx() {
		return tjbfx;
	}

	public void setTjbfx(String tjbfx) {
		this.tjbfx = tjbfx;
	}

	public String getTjbkg() {
		return tjbkg;
	}

	public void setTjbkg(String tjbkg) {
		this.tjbkg = tjbkg;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public String toString() {
		// A patch found through changeQuickRedirect can supply the string instead of the body
		// below.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17611, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Built by plain concatenation, so null fields appear as "null", and a freshly parsed
		// object shows empty strings and zeros where its keys were absent.
		return "FloorData [advitismentCode=" + advitismentCode + ", abTestFlag=" + abTestFlag + ", elementId="
				+ elementId + ", lineId=" + lineId + ", advitiseType=" + advitiseType + ", floorId=" + floorId
				+ ", sequence=" + sequence + ", modelFullId=" + modelFullId + ", xcxlinkUrl=" + xcxlinkUrl
				+ ", subtitle=" + subtitle + ", abMainId=" + abMainId + ", imageUrl=" + imageUrl + ", name=" + name
				+ ", skipType=" + skipType + ", linkUrl=" + linkUrl + ", planId=" + planId + ", elementType="
				+ elementType + ", tjbgz=" + tjbgz + ", tjbxbt=" + tjbxbt + ", tjbfx=" + tjbfx;
	}
}
