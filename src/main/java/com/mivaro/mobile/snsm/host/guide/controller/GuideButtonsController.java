/*
 * Wires the guide screen's two image buttons. The constructor looks both up in the activity's
 * layout, decodes their drawables into them and registers itself as their click listener, so the
 * activity must have set its content view first. Either button routes onward through
 * ModuleEbuy.pageRouter and finishes the activity. release() recycles the button bitmaps and those
 * of any pages held.
 */
package com.mivaro.mobile.snsm.host.guide.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.guide.util.GuideImages;
import com.mivaro.mobile.snsm.host.guide.ui.GuidePage;

public class GuideButtonsController implements View.OnClickListener {
    private Activity activity;

    private ImageView passButton;
    private ImageView startButton;

    private GuidePage[] pages;

    public GuideButtonsController(Activity activity) {
        this.activity = activity;
        bindViews();
        setupButtons();
    }

    private void bindViews() {
        passButton = (ImageView) activity.findViewById(R.id.btn_pass);
        startButton = (ImageView) activity.findViewById(R.id.btn_start);
    }

    private void setupButtons() {
        GuideImages.setImage(passButton, R.drawable.guide_pass);
        GuideImages.setImage(startButton, R.drawable.guide_start);
        passButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * 回收按钮和引导页的图片
     */
    public void release() {

        GuideImages.recycleImage(passButton);
        GuideImages.recycleImage(startButton);
        if (pages != null) {
            for (GuidePage page : pages) {
                page.releaseImage();
            }
        }
    }

    /**
     * 跳转页面并关闭引导页
     */
    @Override
    public void onClick(View v) {

        // Both buttons share this handler, so pass and start lead to the same route. Finishing
        // afterwards closes the guide once the next page has been requested.
        ModuleEbuy.pageRouter(activity, 0, 100001, null);
        activity.finish();
    }

    public void onReady() {

    }
}
