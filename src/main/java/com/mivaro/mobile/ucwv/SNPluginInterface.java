package com.mivaro.mobile.ucwv;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a page that hosts a BusyWebView does for the web page's plugins: title, loading
 * progress, menu, share info and closing.
 */
public interface SNPluginInterface {

    void showTitle(String title);

    void showTitleFromJsonStr(JSONObject jsonObject);

    void setSATitle(String title);

    void enableTitleShow(boolean enable);

    void enablePullRefresh(boolean enable);

    void showLoadingProgress();

    void hideLoadingProgress();

    void setLoadingProgress(int progress);

    void setMenuButtonList(JSONArray list);

    void setShareInfoStr(String shareInfoStr);

    void setSmarketFlag(boolean smarketFlag);

    void setIsShotCut(boolean isShortCut);

    boolean isShortCut();

    boolean isNotClose();

    void callCustomBlock(String callbackId);

    boolean onWebviewBackKeyPressed();

    String getPageTitle();

    void finishSelf();
}
