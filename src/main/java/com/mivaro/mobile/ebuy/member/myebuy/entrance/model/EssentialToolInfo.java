/*
 * Builds an essential-tool entry from one JSON object. Seven text fields are copied with
 * optString, and each object in the "tag" array becomes a TagItem. The inherited isDataOk flag is
 * set only when at least one tag was parsed, so an entry without usable tags reports itself
 * invalid.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc  : 必备工具model
 */
public class EssentialToolInfo extends MyEbuyBaseInfo {

    public String elementShowNumber;  // 数量展示
    public String elementType; // 组件类型
    public String modelFullCode;
    public String modelFullId;
    public String modelId;
    public String pmodelFullId;
    public String sequence;

    public List<TagItem> mTagItemList = new ArrayList<>();

    public EssentialToolInfo() {

    }

    public EssentialToolInfo(JSONObject jsonObject) {

        // A null object leaves every text field null, the tag list empty and isDataOk false.
        if (jsonObject == null) {
            return;
        }

        elementShowNumber = jsonObject.optString("elementShowNumber");
        elementType = jsonObject.optString("elementType");
        modelFullCode = jsonObject.optString("modelFullCode");
        modelFullId = jsonObject.optString("modelFullId");
        modelId = jsonObject.optString("modelId");
        pmodelFullId = jsonObject.optString("pmodelFullId");
        sequence = jsonObject.optString("sequence");

        JSONArray tagArray = jsonObject.optJSONArray("tag");
        if (tagArray != null && tagArray.length() > 0) {

            for (int i = 0, count = tagArray.length(); i < count; i++) {
                // Entries that are not objects are skipped; for a tag array of [{...}, 5] the list
                // ends with one TagItem.
                JSONObject tagOb = tagArray.optJSONObject(i);
                if (tagOb != null) {
                    TagItem tagInfo = new TagItem(tagOb);
                    mTagItemList.add(tagInfo);
                }
            }
        }

        if (!mTagItemList.isEmpty()) {
            isDataOk = true;
        }
    }
}
