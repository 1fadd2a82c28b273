/*
 * Contract for the collection screen's two network actions: loading favorites page by page for a
 * query, and deleting favorites by id string, each reporting through a listener.
 */
package com.mivaro.mobile.ebuy.community.favorite.presenter;

import com.mivaro.mobile.ebuy.community.favorite.request.FetchCollectRequest;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public interface CollectOperations {
    void deleteCollect(String productIds, SuningNetTask.OnResultListener onResultListener);

    void loadCollects(FetchCollectRequest.Query query, SuningNetTask.OnResultListener onResultListener);
}
