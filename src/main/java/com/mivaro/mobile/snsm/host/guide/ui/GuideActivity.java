/*
 * Shows the guide full screen without a title bar and hands its buttons to GuideButtonsController,
 * releasing that controller's bitmaps when the activity is destroyed.
 */
package com.mivaro.mobile.snsm.host.guide.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.guide.controller.GuideButtonsController;

public class GuideActivity extends SuningBaseActivity {

    private GuideButtonsController buttonsController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call and the
        // fullscreen flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);

        initController();
    }

    private void initController() {
        // Created after setContentView because the controller looks its buttons up in the inflated
        // layout.
        buttonsController = new GuideButtonsController(this);
        buttonsController.onReady();
    }

    @Override
    public void onDestroy() {
        // Covers the case where onCreate never reached initController.
        if (buttonsController != null) {
            buttonsController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.guide_static_page_title);
    }
}
