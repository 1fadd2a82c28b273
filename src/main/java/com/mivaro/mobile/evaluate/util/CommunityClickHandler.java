/*
 * Adds a hidden rapid-click gesture to community review items. At construction it fetches a page
 * URL, and clicks are ignored until that URL has arrived. Once it has, five clicks on an item,
 * each within 500 ms of the one before, send the item's review id and request URL to the server.
 * The URL the server returns is opened in a web view.
 */
package com.mivaro.mobile.evaluate.util;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.review.DeleteReviewTask;
import com.mivaro.mobile.ebuy.evaluate.review.RequestUrlTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class CommunityClickHandler {
    private final SuningBaseActivity activity;
    /**
     * Time of the previous counted click. Clicks made before pageUrl loads return early and never
     * update it.
     */
    private long lastClickTime;
    /**
     * Number of rapid clicks since the last slow one, so the first click of a burst leaves it at
     * 0.
     */
    private int clickCount = 0;
    private String pageUrl;

    public CommunityClickHandler(SuningBaseActivity activity) {
        this.activity = activity;
        // Starts the fetch at once, because bindClickListener's clicks do nothing until pageUrl is
        // set.
        loadPageUrl();
    }

    private void loadPageUrl() {
        SuningJsonTask task = new DeleteReviewTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Results that arrive after the activity has finished are dropped, so no state
                // changes or navigation happen.
                if (activity == null || activity.isFinishing())
                    return;
                if (result.isSuccess()) {
                    pageUrl = (String) result.getData();
                }
            }
        });
        task.execute();
    }

    /**
     * Network round trip: the server receives the review id and URL and answers with the URL to
     * open.
     */
    private void reportAndOpenPage(String commodityReviewId, String requestUrl) {
        RequestUrlTask task = new RequestUrlTask();
        task.setParams(commodityReviewId, requestUrl);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing())
                    return;
                if (result.isSuccess()) {
                    String requestUrl = (String) result.getData();
                    if (!TextUtils.isEmpty(requestUrl))
                        openWebView(requestUrl);
                }
            }
        });
        task.execute();
    }

    private void openWebView(String url) {
        if (TextUtils.isEmpty(url))
            return;
        new SuningBaseIntent(activity).toWebView(url);
    }

    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - lastClickTime;
        lastClickTime = currentTime;
        // Example: clicks 300 ms apart give gaps of 300, which count as rapid. A gap of 0 ms or
        // 500 ms or more counts as slow and resets the count.
        return 0 < gap && gap < 500;
    }

    public void bindClickListener(CmtyListItemNomalNew item, View contentView) {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(pageUrl))
                    return;
                if (isRapidClick())
                    clickCount++;
                else
                    clickCount = 0;
                // The first click resets to 0 and the next four rapid clicks raise it to 4, so the
                // report fires on the fifth click and the count starts over.
                if (clickCount == 4) {
                    clickCount = 0;
                    String data = "用户连击5次" + item.getRequestUrl();
                    //上报服务端
                    reportAndOpenPage(item.getCommodityReviewId(), item.getRequestUrl());
                }
            }
        });
    }
}
