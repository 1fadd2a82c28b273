/*
 * Shows a product review page: a CmutyEvaluateView is added under the title bar, handed the launch
 * Intent, and destroyed with the activity. The Intent's productCode and shopId also fill page
 * statistics layers 5 and 6. When ReviewUtils.getHeadPicUrl() returns a non-empty path, the header
 * is recoloured: the status bar turns translucent, a spacer and a background image are sized to
 * cover it, and once the image loads the title bar turns transparent with a white back icon and
 * title.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.StatusBarHelper;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.evaluate.view.CmutyEvaluateView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class CommodityEvaluateActivity extends SuningBaseActivity {

    private CmutyEvaluateView evaluateView;

    private LinearLayout rootView;

    private String productCode;
    private String shopId;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleView;
    private ImageView backgroundImage;
    private View statusBarSpacer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_eva_test, false);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        evaluateView = new CmutyEvaluateView(this);
        // The view fills the page under the title: its list (a staggered grid that never wraps
        // its items) is as tall as the height it is given.
        rootView.addView(evaluateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        statusBarSpacer = findViewById(R.id.v_status);
        backgroundImage = (ImageView) findViewById(R.id.iv_dacu);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        // The header is set up before the Intent is read because it depends only on ReviewUtils,
        // not on any extra.
        initHeaderIfConfigured();
        // Must run after evaluateView exists, since it passes the Intent to it, and before the
        // statistics lines, which read productCode and shopId; with no Intent both stay null, and
        // so do layers 5 and 6.
        loadIntentData();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_new));
        getPageStatisticsData().setLayer5(productCode);
        getPageStatisticsData().setLayer6(shopId);
    }

    @Override
    public void onDestroy() {
        // evaluateView is released before the base class teardown; the null check keeps onDestroy
        // from failing if onCreate never assigned it.
        if(evaluateView != null){
            evaluateView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_page_eva_juhe_new_title);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        productCode = intent.getStringExtra("productCode");
        shopId = intent.getStringExtra("shopId");
        evaluateView.setData(intent);
    }

    private void initHeaderIfConfigured() {
        // Without a configured path the spacer and background image keep their layout sizes and
        // the title bar keeps its default colours.
        if (TextUtils.isEmpty(ReviewUtils.getHeadPicUrl())) {
            return;
        }
        loadHeaderImage();
    }

    private void loadHeaderImage() {
        StatusBarHelper.setTranslucent(this,true);
        int statusBarOffsetPx = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // The header height starts as 48 converted to pixels by ScreenScaler, the height of the
        // title row alone.
        int contentHeight = (int) ScreenScaler.getInstance(this).toPixels(48.0);
        // The status bar offset is added only on Lollipop and later when it is positive: if 48
        // converts to 144 px and the offset is 72 px, the spacer becomes 72 px and the image 216
        // px; otherwise the image is 144 px and the spacer keeps its laid-out height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && statusBarOffsetPx > 0){
            ViewGroup.LayoutParams lp = statusBarSpacer.getLayoutParams();
            lp.height = statusBarOffsetPx;
            statusBarSpacer.setLayoutParams(lp);
            contentHeight += statusBarOffsetPx;
        }
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        layoutParams.height = contentHeight;
        backgroundImage.setLayoutParams(layoutParams);

        //设置背景、字体颜色
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + ReviewUtils.getHeadPicUrl(), new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // With no drawable nothing is recoloured, so the title bar keeps its default look
                // over the already resized image area.
                if (imageInfo.getDrawable() != null) {
                    backgroundImage.setImageDrawable(imageInfo.getDrawable());
                    titleLayout.setBackgroundResource(R.color.trans_color);
                    backButton.setImageResource(R.drawable.cmty_back_white);
                    titleView.setTextColor(Color.WHITE);
                }
            }
        });

    }
}
