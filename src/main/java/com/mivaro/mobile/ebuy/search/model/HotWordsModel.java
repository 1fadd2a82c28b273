/*
 * Splits a search-word JSON response into one default word and four lists: hot, direct, core and
 * fuzzy direct words. Each list is filled from its own array key, in array order, by wrapping
 * every element in a HotWordModel. The five parts are read independently, so a missing key affects
 * only its own field.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotWordsModel implements Serializable {
    private static final long serialVersionUID = 4673416740677403212L;
    public HotWordModel mDefModel;
    /**
     * 热门词
     */
    public List<HotWordModel> mHotList;
    /**
     * 直达词
     */
    public List<HotWordModel> mDirectList;
    /**
     * 核心关键词
     */
    public List<HotWordModel> mCoreList;
    /**
     * 模糊直达词
     */
    public List<HotWordModel> mfuzzyDirectList;

    /**
     * Any part whose array is missing or empty is left null rather than set to an empty list, so
     * callers must null-check each field.
     */
    public HotWordsModel(JSONObject jsonObject) {
        //默认词
        JSONArray defArr = jsonObject.optJSONArray("defaultWord");
        if (defArr != null && defArr.length() > 0) {
            // Only the first element of defaultWord is used, and any further elements are ignored.
            JSONObject tempObject = defArr.optJSONObject(0);
            mDefModel = new HotWordModel(tempObject);
        }
        //热门词
        JSONArray hotArr = jsonObject.optJSONArray("hotWord");
        if (hotArr != null && hotArr.length() > 0) {
            mHotList = new ArrayList<>();
            JSONObject tempObject;
            int hotArrlen = hotArr.length();
            for (int i = 0; i < hotArrlen; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to HotWordModel as it is.
                tempObject = hotArr.optJSONObject(i);
                HotWordModel hotWordModel = new HotWordModel(tempObject);
                mHotList.add(hotWordModel);
            }
        }
        //直达词
        JSONArray directArr = jsonObject.optJSONArray("directWord");
        if (directArr != null && directArr.length() > 0) {
            mDirectList = new ArrayList<>();
            JSONObject tempObject;
            int directArrlen = directArr.length();
            for (int i = 0; i < directArrlen; i++) {
                tempObject = directArr.optJSONObject(i);
                HotWordModel hotWordModel = new HotWordModel(tempObject);
                mDirectList.add(hotWordModel);
            }
        }
        //核心关键词
        JSONArray coreArr = jsonObject.optJSONArray("coreKeyword");
        // Core keywords keep the response order, and nothing here sorts or deduplicates any list.
        if(coreArr != null && coreArr.length() > 0){
            mCoreList = new ArrayList<>();
            JSONObject tempObject;
            int coreArrLen = coreArr.length();
            for (int i = 0; i < coreArrLen; i++){
                tempObject = coreArr.optJSONObject(i);
                HotWordModel hotWordModel = new HotWordModel(tempObject);
                mCoreList.add(hotWordModel);
            }
        }
        //模糊直达词
        JSONArray fuzzyDirectArr = jsonObject.optJSONArray("fuzzyDirectWord");
        // Read from fuzzyDirectWord, a separate key from directWord, so each list reflects only
        // its own array.
        if(fuzzyDirectArr != null && fuzzyDirectArr.length() > 0){
            mfuzzyDirectList = new ArrayList<>();
            JSONObject tempObject;
            int fuzzyDirectArrLen = fuzzyDirectArr.length();
            for(int i = 0; i < fuzzyDirectArrLen; i++){
                tempObject = fuzzyDirectArr.optJSONObject(i);
                HotWordModel hotWordModel = new HotWordModel(tempObject);
                mfuzzyDirectList.add(hotWordModel);
            }
        }
    }
}
