/*
 * Turns a list of CategoryBean into the two structures that CouponAllCategoryLayout.initCategory
 * takes. One is a list of second-level key/value pairs, and the other is a map from each
 * second-level id to its third-level pairs. setCategoryData fills them, and the getters return the
 * same live objects.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.model.CategoryBean;
import com.mivaro.mobile.ebuy.couponsearch.model.KeyValue;
import com.mivaro.mobile.ebuy.search.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCategoryPop {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<KeyValue> categoryItemTwo = new ArrayList<>();
    private List<KeyValue> categoryItemThree = new ArrayList<>();
    private Map<String, List<KeyValue>> map = new HashMap<>();
    private Context context;

    public CouponCategoryPop(Context context) {
        this.context = context;
    }

    /**
     * 初始化设置二级分类数据
     * @param categorys
     */
    public void setCategoryData(List<CategoryBean> categorys) {
        if (PatchProxy.proxy(new Object[]{categorys}, this, changeQuickRedirect, false, 7053, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list adds nothing, not even the all entries.
        if (categorys == null) {
            return;
        }
        // Each category gets a map entry, with an empty list when it has no children. A repeated
        // id overwrites the earlier map entry, while both stay in the list. The lists are never
        // cleared, so each call adds to what earlier calls built.
        for (int i = 0; i < categorys.size(); i++) {
            KeyValue keyValueTwo = new KeyValue();
            keyValueTwo.key = categorys.get(i).getId();
            keyValueTwo.value = categorys.get(i).getName();
            categoryItemTwo.add(keyValueTwo);
            List<KeyValue> childlist = new ArrayList<>();
            if (categorys.get(i).getChildThreeList() != null && categorys.get(i).getChildThreeList().size() > 0) {
                for (int j = 0; j < categorys.get(i).getChildThreeList().size(); j++) {
                    KeyValue keyValue = new KeyValue();
                    keyValue.key = categorys.get(i).getChildThreeList().get(j).getId();
                    keyValue.value = categorys.get(i).getChildThreeList().get(j).getName();
                    childlist.add(keyValue);
                }
            }
            map.put(keyValueTwo.key, childlist);
        }
        // The -1 all entry goes in after the loop at index 0, ahead of the real categories, and
        // map gets no key for it here.
        KeyValue keyValueTwoAll = new KeyValue("-1", context.getResources().getString(R.string.coupon_all_category_text));//默认全部分类
        categoryItemTwo.add(0, keyValueTwoAll);
        categoryItemThree.add(0, new KeyValue("-1", context.getResources().getString(R.string.act_search_all_category)));
    }
    public List<KeyValue> getCategoryItemTwo() {
        return categoryItemTwo;
    }

    public Map<String, List<KeyValue>> getMap() {
        return map;
    }

}
