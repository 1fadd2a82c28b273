/*
 * Bundles the data needed to start publishing: a list of PublishReviewInfo items awaiting review
 * and an EvaluatePrepareInfo set separately.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishPrepare implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<PublishReviewInfo> mpublishWaitItem = new ArrayList<>();
    private EvaluatePrepareInfo mPrepareInfo;

    public void setPrepareInfo(EvaluatePrepareInfo prepareInfo) {
        this.mPrepareInfo = prepareInfo;
    }

    public EvaluatePrepareInfo getPrepareInfo() {
        return mPrepareInfo;
    }


    /**
     * Returns the live list, never null, so callers add items to it directly instead of through a
     * setter.
     */
    public ArrayList<PublishReviewInfo> getPublishWaitItems() {
        return mpublishWaitItem;
    }
}
