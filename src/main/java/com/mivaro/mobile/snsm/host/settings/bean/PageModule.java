/*
 * Holds one page module read from a JSON object. HomeDataTask builds it from the second data
 * entry, then fills its tag list from the first entry's tag array.
 */
package com.mivaro.mobile.snsm.host.settings.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PageModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String modelFullCode;
    private String pageId;
    private String pageName;
    private String custNo;
    private String channel;
    /**
     * Starts empty and is filled by callers through getTags, which returns this same mutable list.
     */
    private List<TagItem2> tags = new ArrayList<TagItem2>();

    public PageModule(JSONObject json) {
        if (json != null) {
            modelFullCode = json.optString("modelFullCode");
            pageId = json.optString("pageId");
            // Reads the lowercase key "pagename". A null JSON leaves every field null, while a
            // missing key gives an empty string.
            pageName = json.optString("pagename");
            custNo = json.optString("custNo");
            channel = json.optString("channel");
        }
    }

    public String getPageName() {
        return pageName;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getChannel() {
        return channel;
    }

    public List<TagItem2> getTags() {
        return tags;
    }
}
