package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

/**
 * One word related to the searched keyword.
 */
public class RelatedWord {
    public String word;

    public RelatedWord(JSONObject jsonObject) {
        if (jsonObject != null) {
            word = jsonObject.optString("word");
        }
    }
}
