/*
 * Plain holder for one tag's link URL and picture URL. When ModelDetail fills picUrl, it already
 * carries the image prefix.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ModelTag {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String linkUrl;
	public String picUrl;
}
