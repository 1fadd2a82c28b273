package com.mivaro.mobile.ucwv.ui.title;

import org.json.JSONArray;

/**
 * A page whose title bar a web page may set up: the page's own more-menu buttons.
 */
public interface IWebViewTitleInterface {

    void setMoreMenuList(JSONArray list);
}
