/*
 * Parses a brand filter from JSON, where the "brandFilter" object maps letter keys to arrays of
 * brand items. The constructor sorts the letters, then flattens every array into a single item
 * list, tagging each item with its letter. If "brandFilter" is absent, both lists stay null.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.mivaro.mobile.ebuy.search.util.LetterComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandFilter implements Serializable {

    private static final long serialVersionUID = -1842399208943452097L;
    public List<String> mLetterList;
    public List<BrandFilterItem> filterChildList;

    public BrandFilter(JSONObject brandObj) {
        // brandObj itself must be non-null; only a missing "brandFilter" key is tolerated.
        JSONObject obj = brandObj.optJSONObject("brandFilter");
        if (obj != null) {
            Iterator<String> itr = obj.keys();
            List<String> letterList = new ArrayList<String>();
            while (itr.hasNext()) {
                letterList.add(itr.next());
            }
            // Letters are sorted with LetterComparator, so filterChildList holds its items in
            // that letter order.
            Collections.sort(letterList, new LetterComparator());
            mLetterList = letterList;

            filterChildList = new ArrayList<BrandFilterItem>();
            for (String letter : letterList) {
                JSONArray array = obj.optJSONArray(letter);
                // A letter whose value is missing, is not an array, or is empty adds nothing to
                // filterChildList but stays in mLetterList.
                if (array != null && array.length() > 0) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject item = array.optJSONObject(i);
                        BrandFilterItem child = new BrandFilterItem(item, letter);
                        filterChildList.add(child);
                    }
                }
            }
        }
    }

    /**
     * As an inner class, each item also holds a reference to its enclosing BrandFilter.
     */
    public class BrandFilterItem implements Serializable {
        public boolean checked = false;
        public String letter;
        public String value;
        public String valueDesc;

        public BrandFilterItem(JSONObject item, String currentLetter) {
            this.letter = currentLetter;
            // Missing keys give "" for the strings and false for checked.
            this.value = item.optString("value");
            this.valueDesc = item.optString("valueDesc");
            this.checked = item.optBoolean("checked");
        }
    }

}
