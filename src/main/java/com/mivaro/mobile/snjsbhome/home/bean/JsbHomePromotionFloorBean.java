/*
 * Holds promotion items and derives the list view type from how many there are; createFromJsonObj
 * builds each item from JSON. Both methods first let the Robust patch proxy supply the result.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;

import java.util.List;

import org.json.JSONObject;

public class JsbHomePromotionFloorBean implements IJsbHomeBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<JsbHomePromotionItemBean> mPromotionItems;

    @Override
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17382,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // No items, whether the list is null or empty, gives type 0.
        if (mPromotionItems == null || mPromotionItems.isEmpty()) {
            return 0;
        } else {
            // Counts 1 to 4 map to types 4 to 7, so three items give 6; five or more keep the
            // starting 0, the same as an empty floor.
            int type = 0;
            int size = mPromotionItems.size();
            if (size == 1) {
                type = 4;
            } else if (size == 2) {
                type = 5;
            } else if (size == 3) {
                type = 6;
            } else if (size == 4) {
                type = 7;
            }
            return type;
        }
    }

    public static class JsbHomePromotionItemBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String eleID;
        public String modID;
        public String imageUrl;
        public String imageUrlbackup;
        public String linkUrl;
        public String tjbbl;

		/**
		 * Returns null for null input; image, link and tjbbl keys that are absent become an empty
		 * string.
		 */
		public static JsbHomePromotionItemBean createFromJsonObj(JSONObject o) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null,
					changeQuickRedirect, true, 17383, new Class[]{JSONObject.class}, JsbHomePromotionItemBean.class);
			if (result.isSupported) {
				return (JsbHomePromotionItemBean) result.result;
			}
			if (o == null)
				return null;
			JsbHomePromotionItemBean bean = new JsbHomePromotionItemBean();
			bean.imageUrl = o.has("imageUrl") ? o.optString("imageUrl") : "";
			bean.imageUrlbackup = o.has("imageUrlbackup") ? o.optString("imageUrlbackup") : "";
			bean.linkUrl = o.has("linkUrl") ? o.optString("linkUrl") : "";
			bean.tjbbl = o.has("tjbbl") ? o.optString("tjbbl") : "";
			// Joins floorId and modelFullId with no separator, so '12' and 'A3' give '12A3', and
			// both missing give ''.
			bean.modID = o.optString("floorId") + o.optString("modelFullId");
			bean.eleID = o.optString("sequence");
			return bean;
		}
	}

}
