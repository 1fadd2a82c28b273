/*
 * Parses one capture-buy recognition response into keywords, a scene region, a product list and
 * category tabs. Products are built first. The tabs come next and always start with an "all" tab
 * that shares the product list, followed by one filtered tab per name/id pair. A keyword entry is
 * added to the product list only after the tabs exist, so it appears in the "all" tab but in no
 * category tab.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.util.ProductImageHelper;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaptureBuyResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 场景坐标
    public Region coord;
    // 关键字
    public List<String> keywords;
    public List<CategoryTab> categories;
    public List<ProductSummary> products;

    @SuppressWarnings("unchecked")
    public CaptureBuyResult(JSONObject resultJson) {
        // keywords stays null, not empty, when the array is missing or empty.
        JSONArray words = resultJson.optJSONArray("keywordsList");
        // 拍立购识别出的关键词
        if (words != null && words.length() > 0) {
            keywords = new ArrayList<>();
            for (int i = 0, size = words.length(); i < size; i++) {
                keywords.add(words.optString(i));
            }
        }
        // 拍立购场景坐标
        JSONObject co = resultJson.optJSONObject("coord");
        if (co != null) {
            coord = new Region(co);
        }
        // 场景中的产品列表
        JSONArray prdArray = resultJson.optJSONArray("productList");
        // products stays null when the array is missing or empty, and array entries that are not
        // objects are skipped.
        if (prdArray != null && prdArray.length() > 0) {
            products = new ArrayList<ProductSummary>();
            for (int i = 0, size = prdArray.length(); i < size; i++) {
                JSONObject prdJson = prdArray.optJSONObject(i);
                if (prdJson != null) {
                    ProductSummary product = new ProductSummary(prdJson);
                    products.add(product);
                }
            }
        }

        // 产品分类中文说明
        JSONArray cateArray = resultJson.optJSONArray("cateDescsList");
        List<String> cateNames = null;
        if (cateArray != null && cateArray.length() > 0) {
            cateNames = new ArrayList<String>();
            for (int i = 0, size = cateArray.length(); i < size; i++) {
                cateNames.add(cateArray.optString(i));
            }
        }
        // 产品分类编码
        JSONArray cateIdArray = resultJson.optJSONArray("cateIDsList");
        List<String> cateIds = null;
        if (cateIdArray != null && cateIdArray.length() > 0) {
            cateIds = new ArrayList<String>();
            for (int i = 0, size = cateIdArray.length(); i < size; i++) {
                cateIds.add(cateIdArray.optString(i));
            }
        }
        // The "all" tab is added even when no product was parsed; its products are then null.
        categories = new ArrayList<CategoryTab>();
        CategoryTab all = new CategoryTab();
        all.name = ViewUtil.getStringById(R.string.capture_buy_all);
        all.cateId = "all_cate";
        // This is the same list, not a copy, so the keyword entry inserted below also shows up in
        // this tab.
        all.products = products;
        categories.add(all);

        // 产品分类说明为空或者分类id为空时不显示分类标签
        if (cateNames != null && !cateNames.isEmpty()
                && cateIds != null && !cateIds.isEmpty()) {
            // Names and ids are paired by index. With 3 names and 2 ids, only two tabs are made.
            // Extra ids are ignored because the loop runs over the names.
            int s1 = cateNames.size(), s2 = cateIds.size();
            for (int i = 0; i < s1; i++) {
                // 大小不一致时跳过多出的说明
                if (i < s2) {
                    CategoryTab tab = new CategoryTab();
                    tab.name = cateNames.get(i);
                    tab.cateId = cateIds.get(i);
                    // Filtering happens here, before the keyword entry is added, so no category
                    // tab holds that entry.
                    tab.products = filterProductsByCate(tab.cateId);
                    categories.add(tab);
                }
            }
        }

        // 推荐词也转化为产品加入到产品列表中
        if (products != null && !products.isEmpty() && keywords != null && !keywords.isEmpty()) {
            ProductSummary findEmpty = new ProductSummary(keywords);
            // With more than 20 products, the entry goes to index 19 and becomes the 20th row; 25
            // products then give 26 items. With 20 or fewer it is appended, so 5 products put it
            // at index 5.
            if (products.size() > 20) {
                products.add(19, findEmpty);
            } else {
                products.add(findEmpty);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<ProductSummary> filterProductsByCate(String cateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cateId}, this, changeQuickRedirect, false, 3870, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<ProductSummary>) result.result;
        }
        List<ProductSummary> subProducts = null;
        if (products != null && !products.isEmpty()) {
            subProducts = new ArrayList<ProductSummary>();
            for (int i = 0, size = products.size(); i < size; i++) {
                ProductSummary tmp = products.get(i);
                if (cateId.equals(tmp.cateId)) {
                    subProducts.add(tmp);
                }
            }
        }
        return subProducts;
    }

    // 场景坐标
    public class Region {

        public int left;
        public int right;
        public int top;
        public int bottom;

        /**
         * Missing coordinates read as 0. x1 and x2 become left and right, and y1 and y2 become top
         * and bottom.
         */
        public Region(JSONObject json) {
            left = json.optInt("x1");
            right = json.optInt("x2");
            top = json.optInt("y1");
            bottom = json.optInt("y2");
        }
    }

    /**
     * This is an inner class, so each instance belongs to a CaptureBuyResult. The JSON constructor
     * makes kind 0 products. The keyword constructor makes the kind 1 entry and leaves every
     * product field null.
     */
    public class ProductSummary {
        // 0 表示是产品， 1 表示是推荐词
        public int kind = 0;
        // 推荐词使用
        public List<String> keywords;

        // 产品SKU
        public String productId;
        // 产品供应商ID
        public String vendorId;
        // 场景中的标签
        public String tag;
        // 产品名称
        public String name;
        // 参考类目
        public String cateId;
        // 参考类目（中文）
        public String cateDesc;
        public String articleCount;
        public String vendorName;

        // 产品图片地址
        public String productUrl;
        public String vendorKey;

        public ProductSummary(JSONObject json) {
            productId = json.optString("productId");
            vendorId = json.optString("vendorId");
            tag = json.optString("tag");
            name = json.optString("name");
            cateId = json.optString("cateID");
            cateDesc = json.optString("cateDesc");
            articleCount = json.optString("countOfarticle");
            vendorName = json.optString("vendorName");

            productUrl = ProductImageHelper.getProductImageUrl(false, productId, vendorId, "");
            // Joins the vendor id with the product id as padded by
            // ProductImageHelper.padWithZeros.
            vendorKey = vendorId + ProductImageHelper.padWithZeros(productId);
        }

        public ProductSummary(List<String> keywords) {
            this.kind = 1;
            this.keywords = keywords;
        }
    }

    /**
     * Holds one tab's label, id and products; the "all" tab uses the id "all_cate".
     */
    public class CategoryTab {
        public String name;
        public String cateId;
        public List<ProductSummary> products;
    }
}
