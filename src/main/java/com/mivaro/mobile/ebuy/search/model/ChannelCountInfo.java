/*
 * Copies six per-channel result counts from a JSON object as strings. optString turns a missing
 * key into "", and no number parsing happens here, so callers must convert the values and handle
 * blanks themselves.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelCountInfo implements Serializable {

    /**
     * 苏宁自营结果
     */
    public String snCount;
    /**
     * 海外购结果
     */
    public String hwgCount;
    /**
     * 直播结果
     */
    public String ivCount;
    /**
     * 苏宁易品结果
     */
    public String snypCount;

    /**
     * 新品结果
     */
    public String newCount;
    /**
     * 小时达结果
     */
    public String hourlyCount;

    public ChannelCountInfo(JSONObject jorb) {
        snCount = jorb.optString("snCount");
        hwgCount = jorb.optString("hwgCount");
        ivCount = jorb.optString("ivCount");
        snypCount = jorb.optString("snypCount");
        newCount = jorb.optString("newCount");
        hourlyCount = jorb.optString("hourlyCount");
    }
}
