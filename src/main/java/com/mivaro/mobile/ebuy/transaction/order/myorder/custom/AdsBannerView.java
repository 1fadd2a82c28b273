/*
 * Shows one banner ad behind a remote switch. requestAds runs a LevelTagTask with id 1. onResult
 * casts the task data to a list of SLevelModel and passes it to showAds. showAds shows the first
 * entry's picture and keeps its link for clicks, and an empty or null list hides the ad layout. In
 * edit mode the constructors return before inflating, so the context and the child views stay
 * null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SLevelModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.LevelTagTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

public class AdsBannerView extends FrameLayout implements View.OnClickListener, SuningNetTask.OnResultListener {
    private RelativeLayout adLayout;
    private ImageView bannerImage;
    private ImageView closeButton;
    private Context context;

    /**
     * Link of the first ad shown. It stays null until an ad loads, so a banner tap before then
     * only records the click event.
     */
    private String linkUrl;

    public AdsBannerView(Context context) {
        super(context);
        // Nothing is inflated in edit mode. The null checks in showAds cover the unset views this
        // leaves.
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ts_order_layout_order_ads_banner_view, this);
        initViews();
    }

    public AdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ts_order_layout_order_ads_banner_view, this);
        initViews();
    }

    private void initViews() {
        adLayout = (RelativeLayout) findViewById(R.id.rl_adLayout);
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        bannerImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Hides only the inner ad layout, not this view. A later successful result makes the
            // layout visible again.
            adLayout.setVisibility(GONE);

        } else if (id == R.id.iv_banner) {
            StatisticsTools.setClickEvent("1221013");
            if (!TextUtils.isEmpty(linkUrl)) {
                BaseModule.homeBtnForward(context, linkUrl);
            }
        }
    }

    public void requestAds() {
        if (isAdsSwitchOn()) {
            LevelTagTask levelTagTask = new LevelTagTask();
            // onResult checks for id 1 to pick out this task's result.
            levelTagTask.setId(1);
            levelTagTask.setFileName("app_order2");
            levelTagTask.setOnResultListener(this);
            levelTagTask.setLoadingType(0);
            levelTagTask.execute();
        }

    }

    private boolean isAdsSwitchOn() {
        // The switch defaults to "0", so ads stay off unless the stored value is exactly "1".
        return "1".equals(SwitchManager.getInstance(getContext()).getSwitchValue("order_sLevel_ads_on", "0"));
    }

    private void showAds(List<SLevelModel> slevelList) {
        if (adLayout != null && bannerImage != null) {
            if (slevelList != null) {
                if (!slevelList.isEmpty()) {
                    adLayout.setVisibility(VISIBLE);
                    // Only the first entry is used, and any later entries are ignored.
                    linkUrl = slevelList.get(0).linkUrl;
                    Meteor.with(context).loadImage(slevelList.get(0).getPicUrl(), bannerImage);
                } else {
                    adLayout.setVisibility(GONE);
                }
            } else {
                adLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A failure is only logged, and the layout keeps whatever visibility it already had.
        if (result == null || !result.isSuccess()) {
            SuningLog.d(this, "AdsBannerView task fail");
            return;
        }
        if (task.getId() == 1) {
            // Unchecked cast that assumes the task returns a list of SLevelModel.
            List<SLevelModel> adsBannerList = (List<SLevelModel>) result.getData();
            showAds(adsBannerList);
        }
    }
}
