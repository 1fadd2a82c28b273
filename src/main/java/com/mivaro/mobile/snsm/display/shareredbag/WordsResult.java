package com.mivaro.mobile.snsm.display.shareredbag;

import org.json.JSONObject;

/**
 * A parsed clipboard code ("data" of the words answer): its type, how it is shown, and the link,
 * text and picture it shows.
 */
public class WordsResult {
    private String code;
    private String codeType;
    private String showType;
    private String url;
    private String content;
    private String imageUrl;

    public WordsResult(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        codeType = json.optString("codeType");
        showType = json.optString("showType");
        url = json.optString("url");
        content = json.optString("content");
        imageUrl = json.optString("imageUrl");
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getShowType() {
        return showType;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
