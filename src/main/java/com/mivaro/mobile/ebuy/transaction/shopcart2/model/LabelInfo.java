/*
 * Turns a JSON array of label objects into LabelItem records and sorts them into three lists while
 * building a key from every code: all labels, items whose code is SL00000056, and items whose code
 * is none of SL00000053, SL00000054 or SL00000056. The lists and the key start null and are
 * created only when a first matching item arrives, so an empty array leaves all of them null. The
 * static labelIcons table maps label codes to drawable resources for display.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelInfo extends BaseModel2 {

    public List<LabelItem> allLabels;
    public List<LabelItem> specialLabels;
    public List<LabelItem> plainLabels;
    /**
     * Holds each parsed item's labelCode followed by an underscore, in array order; codes A and B
     * give "A_B_".
     */
    public StringBuilder keyBuilder;
    /**
     * Starts false, and this class's constructor does not change it.
     */
    public boolean loaded = false;

    /**
     * Shared by every instance and filled once when the class loads; several codes map to the same
     * drawable.
     */
    public static Map<String, Integer> labelIcons = new HashMap<>();

    static {
        labelIcons.put("overseasfreetax", R.drawable.icon_cart2_product_tax_free); // 跨境免税
        labelIcons.put("refund", R.drawable.icon_return_enable);
        labelIcons.put("refundoverseas", R.drawable.icon_return_enable);
        labelIcons.put("snRefundoverseas", R.drawable.icon_return_enable);
        labelIcons.put("norefund", R.drawable.icon_return_unable);
        labelIcons.put("norefundfic", R.drawable.icon_return_unable);
        labelIcons.put("norefundoverseas", R.drawable.icon_return_unable);
        labelIcons.put("snNorefundoverseas", R.drawable.icon_return_unable);
        labelIcons.put("threezeroreturn", R.drawable.ts_cart2_label_normal_icon);
        labelIcons.put("threesixfivechange", R.drawable.ts_cart2_label_normal_icon); // 365天包退换货
        labelIcons.put("replacecustomercheck", R.drawable.ts_cart2_check);
        labelIcons.put("warehouseDistribution", R.drawable.icon_sn_logistics); // 大仓配送
    }

    LabelInfo(JSONArray array) {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Entries that are not JSON objects are skipped, so they add nothing to the key or to
            // any list.
            JSONObject object = optJSONObject(array, i);
            if (object != null) {
                LabelItem item = new LabelItem(object);

                if (keyBuilder == null) {
                    keyBuilder = new StringBuilder();
                }
                keyBuilder.append(item.labelCode).append("_");

                if (allLabels == null) {
                    // Sized to the whole array because every parsed object lands here.
                    allLabels = new ArrayList<>(length);
                }
                allLabels.add(item);

                if (item.isLabel56()) {
                    if (specialLabels == null) {
                        specialLabels = new ArrayList<>();
                    }
                    specialLabels.add(item);
                }

                // An item with code SL00000056 goes into specialLabels only, while SL00000053 and
                // SL00000054 items stay only in allLabels.
                if (!item.isLabel53() && !item.isLabel54() && !item.isLabel56()) {
                    if (plainLabels == null) {
                        plainLabels = new ArrayList<>();
                    }
                    plainLabels.add(item);
                }
            }
        }
    }

    public static class LabelItem extends BaseModel2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String labelType;
        public String labelCode;
        public String labelName;
        public String labelDesc;
        public String docLink;
        public String sortCode;
        public String sortName;
        public String displayIndex;
        public String logo;

        /**
         * Starts at -1, and the JSON constructor does not set it.
         */
        public int position = -1;

        public LabelItem(JSONObject object) {
            labelType = optString(object, "labelType");
            labelCode = optString(object, "labelCode");
            labelName = optString(object, "labelName");
            labelDesc = optString(object, "labelDesc");
            docLink = optString(object, "docLink");
            sortCode = optString(object, "sortCode");
            sortName = optString(object, "sortName");
            displayIndex = optString(object, "dispayIndex");
            logo = optString(object, "logo");
        }

        public boolean isLabel56() {
            // The Robust PatchProxy call lets a loaded hot patch take over this method; when the
            // result is supported, its value is returned and the code comparison below is skipped.
            // The same guard opens the other proxied methods below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15165, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "SL00000056".equals(labelCode);
        }

        public boolean isLabel53() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15166, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "SL00000053".equals(labelCode);
        }

        public boolean isLabel54() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15167, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "SL00000054".equals(labelCode);
        }
    }
}
