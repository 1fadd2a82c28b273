/*
 * Holds the parsed data of one commodity detail page in public fields, with copyFrom to take over
 * another instance's fields and clear and releaseResources to drop them. copyFrom shares
 * references, so lists and maps end up held by both objects. Because clear empties detailItems in
 * place, it also empties that list in any instance that shares it through copyFrom.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityDetail {
	public static ChangeQuickRedirect changeQuickRedirect;
	public CommodityDetailInfo goodsInfo;
	public Map<String, String> specMap;
	public EvaluateSummary resourceHolder;
	public StringTripleInfo shopInfo;
	public String source;
	public Map<String, String> attributeMap;
	public PromotionData couponData;//优惠券信息
	public ArrayList<String> imageList;
	public String brandName;
	public String title;
	public ArrayList<PopItemInfo> productItems = new ArrayList<PopItemInfo>();
	public ArrayList<LabelItem> labels = new ArrayList<>();
	/**
	 * Final and created with the object; copyFrom and clear never touch it, so it outlives both.
	 */
	public final CommodityParams extraInfo = new CommodityParams();
	private String pageToken;
	/**
	 * Starts as an empty map and has no setter; callers fill the map that getSkuMap returns.
	 */
	private Map<String, SimpleTextInfo> skuMap = new HashMap<>();
	public List<DetailItem> detailItems;
	public List<MainLabel> mainLabels;
	public String extraItemFlag;
	public NameTag nameTag;

	public CommodityDetailInfo getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(CommodityDetailInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	/**
	 * Assigns references only, so the two instances then share the same lists and maps. pageToken,
	 * skuMap, extraInfo, mainLabels, extraItemFlag and nameTag keep their current values. A null
	 * target throws NullPointerException.
	 */
	public void copyFrom(CommodityDetail target) {
		goodsInfo = target.goodsInfo;
		specMap = target.specMap;
		resourceHolder = target.resourceHolder;
		source = target.source;
		shopInfo = target.shopInfo;
		attributeMap = target.attributeMap;
		couponData = target.couponData;
		imageList = target.imageList;
		brandName = target.brandName;
		title = target.title;
		productItems = target.productItems;
		labels = target.labels;
        detailItems = target.detailItems;
	}

	/**
	 * Calls clearLists on the evaluation holder before dropping it, then drops the coupon data; a
	 * second call finds resourceHolder null and only sets couponData to null again.
	 */
	public void releaseResources() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5203, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (resourceHolder != null) {
			resourceHolder.clearLists();
			resourceHolder = null;
		}
		couponData = null;
	}

	/**
	 * Afterwards attributeMap, shopInfo, title, labels and detailItems are null, so readers must
	 * check them; goodsInfo, specMap, imageList, productItems and the other fields stay set.
	 */
	public void clear() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5204, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (attributeMap != null) {
			attributeMap = null;
		}
		shopInfo = null;
		title = null;
		if (labels != null) {
			labels = null;
		}
		// The list is emptied before the field is dropped, which empties it for every other holder
		// of the same list as well.
		if (detailItems != null) {
			detailItems.clear();
			detailItems = null;
		}
		// Runs last, so clear also drops resourceHolder and couponData.
		releaseResources();
	}

	public Map<String, SimpleTextInfo> getSkuMap() {
		return skuMap;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	public String getPageToken() {
		return pageToken;
	}

	public List<DetailItem> getDetailItems() {
		return detailItems;
	}

	public List<MainLabel> getMainLabels() {
		return mainLabels;
	}
}
