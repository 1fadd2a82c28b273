/*
 * Turns a search-suggestion JSON response into an object tree, all inside constructors. The outer
 * constructor reads the associateWords array into WordItem entries, then copies the banner and
 * shop-word fields. Each WordItem reads its own keywords and attrs arrays into KeywordItem and
 * AttrItem objects. An object is complete once built. A missing nested array leaves its list null
 * rather than empty.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联想结果数据结构
 *
 */
public class AssociateWordResult implements Serializable {
    private static final long serialVersionUID = 6111825147553275911L;

    /**
     * Null when the response has no associateWords array, an empty list when the array is present
     * but empty, and otherwise at most 13 entries.
     */
    public List<WordItem> wordList; // 关联词列表
    /**
     * Both banner fields stay null when there is no banner object, and become "" for a key missing
     * inside one.
     */
    public String bannerImageUrl;
    public String bannerRedirectUrl;

    public boolean isShopWord; //是否是门店词
    public String shopSearchWord; //门店跳转搜索词
    public String shopUrl; //门店跳转地址

    public AssociateWordResult(JSONObject jsonObj) {
        JSONArray jsonArray = jsonObj.optJSONArray("associateWords");
        if (jsonArray != null) {
            // The field is always null at this point in the constructor, so a fresh list is
            // created whenever the array exists.
            if (wordList == null) {
                wordList = new ArrayList<WordItem>();
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Caps the list at 13 suggestions: only indexes 0 through 12 are kept, so an array
                // of 20 yields 13 items.
                if (i == 13) {
                    break;
                }
                WordItem item = new WordItem(jsonArray.optJSONObject(i));
                wordList.add(item);
            }
        }
        JSONObject bannerObj = jsonObj.optJSONObject("banner");
        if (bannerObj != null) {
            bannerImageUrl = bannerObj.optString("image");
            bannerRedirectUrl = bannerObj.optString("url");
        }
        // optBoolean yields false and optString yields "" for a missing key, so the shop fields
        // are never null after construction.
        isShopWord = jsonObj.optBoolean("isShopWord");
        shopSearchWord = jsonObj.optString("shopSearchWord");
        shopUrl = jsonObj.optString("shopUrl");
    }

    /**
     * 提示词
     */
    public class WordItem implements Serializable {
        public String keyword; // 关键词
        public String type; // 类型
        /**
         * The constructor does not read rank from JSON, so every parsed item has rank 1.
         */
        public int rank = 1;
        public String keywordView; // 用于页面展示
        public List<AttrItem> attrs; // 属性词
        public List<KeywordItem> keywords; // 关键字列表

        /**
         * Requires a non-null JSONObject. keywords and attrs stay null when their arrays are
         * missing or empty, so callers must test for null and not only for an empty list. As an
         * inner class, each item holds a reference to its enclosing result, which is serialized
         * along with it.
         */
        public WordItem(JSONObject jsObj) {
            keyword = jsObj.optString("keyword");
            keywordView = jsObj.optString("keywordView");
            type = jsObj.optString("type");

            JSONArray jsonArray = jsObj.optJSONArray("keywords");
            if (jsonArray != null && jsonArray.length() > 0) {
                keywords = new ArrayList<KeywordItem>();
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    // Keeps at most the first three keywords; the attrs loop below applies the
                    // same limit.
                    if (i == 3) {
                        break;
                    }
                    String keyword = jsonArray.optString(i);
                    KeywordItem keywordItem = new KeywordItem(keyword);
                    keywords.add(keywordItem);
                }
            }

            JSONArray jsonArray2 = jsObj.optJSONArray("attrs");
            if (jsonArray2 != null && jsonArray2.length() > 0) {
                attrs = new ArrayList<AttrItem>();
                for (int i = 0, len = jsonArray2.length(); i < len; i++) {
                    if (i == 3) {
                        break;
                    }
                    JSONObject jsonObject = jsonArray2.optJSONObject(i);
                    AttrItem attr = new AttrItem(jsonObject);
                    attrs.add(attr);
                }
            }
        }
    }

    /**
     * <b>关键字</b><br>
     */
    public static class KeywordItem implements Serializable {
        public String keyword; // 关键字
        public String unusedText;
        public String displayText; // 用于UI显示

        /**
         * displayText copies keyword only when keyword is non-empty; for "" or null it stays null,
         * so UI code reading it must handle null.
         */
        public KeywordItem(String keyword) {
            this.keyword = keyword;
            if (!TextUtils.isEmpty(this.keyword)) {
                displayText = keyword;
            }
        }
    }

    /**
     * <b>属性词</b><br>
     */
    public static class AttrItem implements Serializable {
        public String attrValue; // 属性值(关键词)
        public String attrFilterId; // 属性ID(用于添加筛选项）
        public String shortAttrName; // 属性简称

        public AttrItem(JSONObject jsObj) {
            this.attrValue = jsObj.optString("attrValue");
            this.attrFilterId = jsObj.optString("attrFilterId");
            this.shortAttrName = jsObj.optString("shortAttrName");
            // A non-empty shortAttrName replaces attrValue, so the full value read from JSON is
            // lost. For example, attrValue "A-long" with shortAttrName "A" ends as "A".
            if (!TextUtils.isEmpty(shortAttrName)) {
                attrValue = shortAttrName;
            }
        }

        /**
         * Leaves every field null, unlike the JSON constructor, which sets each one to at least
         * "".
         */
        public AttrItem() {
            super();
        }
    }

}
