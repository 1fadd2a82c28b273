/*
 * Holds one directory entry read from a JSON object, and any missing key becomes an empty string.
 */
package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

public class DirectoryModel {
    public String dirName;
    public String imgUrl;
    public String dirId;
    public String dirNameCopy;

    public DirectoryModel(JSONObject itemJson) {
        dirName = itemJson.optString("dirName");
        imgUrl = itemJson.optString("imgUrl");
        dirId = itemJson.optString("dirId");
        // dirNameCopy reads the same "dirName" key, so both fields start out equal.
        dirNameCopy = itemJson.optString("dirName");
    }
}
