package com.mivaro.mobile.ucwv.ui.title;

import org.json.JSONObject;

/**
 * The title a web page asks for: a text (size, colour) or an image, the bar's background colour
 * and the icon style (1 white icons, else black).
 */
public class TitleInfo {
    public String titleText;
    public int titleFontSize;
    public String titleFontColor;
    public String titleImg;
    public String titleImgAndroid;
    public String backgroundColor;
    public int iconStyle;

    public TitleInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        titleText = json.optString("titleText");
        titleFontSize = json.optInt("titleFontSize");
        titleFontColor = json.optString("titleFontColor");
        titleImg = json.optString("titleImg");
        titleImgAndroid = json.optString("titleImgAndroid");
        backgroundColor = json.optString("backgroundColor");
        iconStyle = json.optInt("iconStyle");
    }
}
