/*
 * Builds a letter-indexed brand list from the "brandFilter" object of a JSON response. The
 * object's keys become index letters, which LetterComparator sorts into mLetterList. Each key's
 * array of brand entries is then flattened, in that sorted letter order, into filterChildList as
 * BrandValueModel items that each remember their letter.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.util.LetterComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandFilterModel implements Serializable {
    private static final long serialVersionUID = -1842399208943452097L;

    public List<String> mLetterList;
    public List<BrandValueModel> filterChildList;


    /**
     * When "brandFilter" is missing, both lists stay null, so callers must check them before use.
     */
    public BrandFilterModel(JSONObject jsonObject){
        JSONObject brandObject = jsonObject.optJSONObject("brandFilter");
        if(brandObject != null){
            Iterator charters = brandObject.keys();
            List<String> letterArrays = new ArrayList<>();
            while (charters.hasNext()) {
                letterArrays.add((String) charters.next());
            }
            // Sorting happens before the loop below, so this sort also fixes the order of
            // filterChildList, because brands are appended letter by letter.
            Collections.sort(letterArrays, new LetterComparator());
            //设置索引值
            mLetterList = letterArrays;
            //brand children
            filterChildList = new ArrayList<>();
            BrandValueModel tempModel;
            for(String randomLetter : letterArrays){//遍历索引
                JSONArray  tempArray = brandObject.optJSONArray(randomLetter);
                // A letter whose value is not an array, or is an empty array, keeps its entry in
                // mLetterList but adds no brands.
                if(tempArray!=null && tempArray.length()> 0){
                    int tempArraylength = tempArray.length();
                    for ( int k = 0; k< tempArraylength; k++){//遍历索引下所有的品牌名称
                        JSONObject temChild = tempArray.optJSONObject(k);
                        tempModel = new BrandValueModel(temChild,randomLetter);
                        filterChildList.add(tempModel);
                    }
                }
            }
        }
    }


    public class BrandValueModel implements Serializable {
        public String value;
        public String valueDescription;
        public String letter;
        public boolean isChecked = false;
        public String appDescription;

        public BrandValueModel(JSONObject itemJson, String letter) {
            this.letter = letter;

            value = itemJson.optString("value");
            valueDescription = itemJson.optString("valueDesc");
            isChecked = itemJson.optBoolean("checked");
            appDescription = itemJson.optString("appValueDesc");
            // A non-empty appValueDesc replaces valueDesc as the display text. valueDescription
            // keeps valueDesc only when appValueDesc is absent or empty.
            if (!TextUtils.isEmpty(appDescription)) {
                valueDescription = appDescription;
            }
        }
    }
}
