/*
 * Parses a search response into status, message and an rs section holding hot words, default words
 * and two direct-word lists. createFromJSONObj reads the top level and hands the nested rs object
 * to SearchInfoItems.createFromJSONObj, which copies each array element by element. Default words
 * become WordBean objects. Both parsers return null for null input and first let the Robust patch
 * proxy supply the result.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页搜索框(M店)
 */
public class JsbHomeSearchInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String status;
    public String message;
    public SearchInfoItems rs;

	public static JsbHomeSearchInfo createFromJSONObj(JSONObject o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null,
				changeQuickRedirect, true, 17384, new Class[]{JSONObject.class}, JsbHomeSearchInfo.class);
		if (result.isSupported) {
			return (JsbHomeSearchInfo) result.result;
		}
        if (o != null) {
            JsbHomeSearchInfo searchInfo = new JsbHomeSearchInfo();
            searchInfo.status = o.optString("status");
            searchInfo.message = o.optString("message");
            // optJSONObject gives null when rs is absent or not an object, and the nested parser
            // then returns null, so rs can be null on an otherwise parsed response.
            searchInfo.rs = SearchInfoItems.createFromJSONObj(o.optJSONObject("rs"));
            return searchInfo;
        }
        return null;
    }

    public static class SearchInfoItems implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> hotWord;
        public List<WordBean> defaultWord;
        public List<String> directWord;//直接搜索词
        public List<String> fuzzyDirectWord;//直通车前向匹配词

		public static SearchInfoItems createFromJSONObj(JSONObject o) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null,
					changeQuickRedirect, true, 17385, new Class[]{JSONObject.class}, SearchInfoItems.class);
			if (result.isSupported) {
				return (SearchInfoItems) result.result;
			}
            if (o != null) {
                SearchInfoItems rs = new SearchInfoItems();
                // A key that is missing or not an array leaves its list null, while an empty array
                // gives an empty list, so callers must handle both.
                JSONArray jsArray = o.optJSONArray("hotWord");
                if (jsArray != null) {
                    List<String> serachHotList = new ArrayList<>();
                    for (int i = 0; i < jsArray.length(); i++) {
                        // optString turns each element into text, so a number 7 becomes '7'.
                        serachHotList.add(jsArray.optString(i));
                    }
                    rs.hotWord = serachHotList;
                }
                jsArray = o.optJSONArray("directWord");
                if (jsArray != null) {
                    List<String> directWord = new ArrayList<>();
                    for (int i = 0; i < jsArray.length(); i++) {
                        directWord.add(jsArray.optString(i));
                    }
                    rs.directWord = directWord;
                }
                jsArray = o.optJSONArray("fuzzyDirectWord");
                if (jsArray != null) {
                    List<String> fuzzyDirectWord = new ArrayList<>();
                    for (int i = 0; i < jsArray.length(); i++) {
                        fuzzyDirectWord.add(jsArray.optString(i));
                    }
                    rs.fuzzyDirectWord = fuzzyDirectWord;
                }
                jsArray = o.optJSONArray("defaultWord");
                if (jsArray != null) {
                    List<WordBean> wordList = new ArrayList<>();
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject wordObj = jsArray.optJSONObject(i);
                        // Entries that are not objects are skipped, so the list can be shorter
                        // than the array: ['x', {'word':'shoes'}] yields one WordBean.
                        if (wordObj == null) continue;
                        WordBean wordBean = new WordBean();
                        // Only word is read; type, clickUrl and url stay null after parsing.
                        wordBean.word = wordObj.optString("word");
                        wordList.add(wordBean);
                    }
                    rs.defaultWord = wordList;
                }
                return rs;
            }
            return null;
        }

        public static class WordBean implements Serializable {
            public String word;
            public String type;
            public String clickUrl;
            public String url;
        }
    }
}
