/*
 * Shows an order list screen as five swipeable tabs, with a header search icon, a notice bar, an
 * ad banner and an optional red-packet share bar. onCreate reads the intent extras first, because
 * the starting tab comes from "enter_from_flag". It then builds the views, wires the title strip
 * and pager so each follows the other, restyles the header if a large image loads, and requests
 * the red-packet data. currentPage is the state shared by the title strip, the pager and the
 * statistics methods. Events and activity results can reload every attached fragment. The header
 * view must already have been inflated by onCreateHeader when initViews wraps it.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSLargeImageUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.OrderEvent;
import com.mivaro.mobile.ebuy.transaction.order.base.fragment.BaseRefreshFragment;
import com.mivaro.mobile.ebuy.transaction.order.base.fragment.FragmentArrayAdapter;
import com.mivaro.mobile.ebuy.transaction.order.base.view.LazyViewPager;
import com.mivaro.mobile.ebuy.transaction.order.base.view.ViewWrapper;
import com.mivaro.mobile.ebuy.transaction.order.model.response.MemeberRedResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.AdsBannerView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.waitevaluate.WaitEvaluateFragment;
import com.mivaro.mobile.ebuy.transaction.order.task.orderlist.MemberRedPackTask;
import com.mivaro.mobile.ebuy.transaction.order.ui.orderlist.OrderListFragment;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.order.TSOrderListTitleView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 全部订单类型列表界面
 */
public class TSOrderListNewActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Patch redirect passed to every PatchProxy.proxy guard in this class, each guard with its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from "enter_from_flag", default 0. It is also the starting tab index, and the value 3
     * makes both statistics methods report the search title whatever tab is shown.
     */
    private int enterFromFlag;// 进入页面标识
    private String fromFlag;// 来源标识
    /**
     * Index into ContentHolder.fragments (0 to 4 when valid). Title clicks and pager swipes update
     * it, and the statistics methods read it.
     */
    private int currentPage = 0;

    /**
     * Inflated in onCreateHeader and later wrapped by TitleHolder in initViews.
     */
    private View headerView;
    private TitleHolder titleHolder;
    private ContentHolder contentHolder;

    /**
     * Stays null unless the extras contain "sourceFrom". A non-empty value makes the back key skip
     * page routing.
     */
    private String sourceFrom = null;
    /**
     * Kept so that a loaded header image can swap the search icon's drawable.
     */
    private ImageView searchIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch proxy reports the call as supported, a patch has handled it and the
        // original body is skipped. The same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before initViews, which selects currentPage as set from the extras.
        readIntentExtras();
        setContentView(R.layout.ts_order_activity_order_list_simple, true);
        initViews();
        // Runs after initViews because it dereferences contentHolder's views.
        bindListeners();
        loadHeaderImage();
        // The result handler writes into contentHolder, which initViews has already created by
        // this point.
        requestRedPacket();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 13386, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        searchIcon = builder.addIconAction(R.drawable.ts_order_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13402, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the SPM click before opening the search screen.
                StatisticsTools.setSPMClick("778", "026", "778026020", null, null);
                Intent intent = new Intent(TSOrderListNewActivity.this, TSOrderSearchActivity.class);
                startActivity(intent);
            }
        });
        // Stored so that initViews can build TitleHolder from it.
        headerView = LayoutInflater.from(this).inflate(R.layout.ts_order_view_order_list_activity_header, null);
        builder.setTitleView(headerView);
        super.onCreateHeader(builder);
    }

    private void loadHeaderImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String imgUrl = TSLargeImageUtil.getOrderListImageUrl();
        // With a null or empty URL nothing is loaded, and the header keeps its default look.
        if (!TextUtils.isEmpty(imgUrl)) {
            Meteor.with(this).loadImage(imgUrl, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imgInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imgInfo}, this, changeQuickRedirect, false, 13403, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restyling happens only when a bitmap arrived. With a bitmap the back icon,
                    // title colour, search icon, tab styles and menu drawable change, and the
                    // bitmap becomes the center-cropped header background. Each view is
                    // null-checked in case it was never created.
                    if (imgInfo.getBitmap() != null) {
                        setHeaderBackActionImageResource(R.drawable.ts_order_header_back);
                        setHeaderTitleTextColor(Color.WHITE);
                        if (searchIcon != null) {
                            searchIcon.setImageResource(R.drawable.ts_order_list_search_icon);
                        }
                        if (titleHolder != null) {
                            if (titleHolder.allOrderCheck != null) {
                                titleHolder.allOrderCheck.setBackgroundResource(R.drawable.ts_order_online_checkbox_new2);
                            }
                            if (titleHolder.allOrderText != null) {
                                titleHolder.allOrderText.setTextColor(getResources().getColorStateList(R.color.ts_order_list_title_btn2_selector));
                            }
                            if (titleHolder.otherOrderCheck != null) {
                                titleHolder.otherOrderCheck.setBackgroundResource(R.drawable.ts_order_other_checkbox_new2);
                            }
                            if (titleHolder.otherOrderText != null) {
                                titleHolder.otherOrderText.setTextColor(getResources().getColorStateList(R.color.ts_order_list_title_btn2_selector));
                            }
                        }
                        setSatelliteMenuDrawable(R.drawable.ts_order_satellite_icon);
                        setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
                        setHeaderBackgroundBitmap(imgInfo.getBitmap());
                    }
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 13388, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, so the switch never reads extras from null.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // For request code 1235 the lists are reloaded only if "isRefresh" is present and
            // true. A missing extra or false leaves every fragment as it was.
            case 1235:
                if (data.hasExtra("isRefresh")) {
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        contentHolder.refreshFragments();
                    }
                }
                break;
        }
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentHolder.closeIcon.setOnClickListener(this);
        // A title-strip tap and onCallbackResult take the same path: record the page, then move
        // the pager.
        contentHolder.titleView.setOnOrderTitleClick(new TSOrderListTitleView.OrderTitleListener() {
            @Override
            public void onTitleClick(TextView viewClick, Integer pageType) {
                if (PatchProxy.proxy(new Object[]{viewClick, pageType}, this, changeQuickRedirect, false, 13404, new Class[]{TextView.class, Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored before selectPage checks the range. A pageType of 7 still becomes
                // currentPage while the pager stays put. Statistics then keep their default
                // values, because no switch case matches.
                currentPage = pageType;
                contentHolder.selectPage(pageType);
            }

            @Override
            public void onCallbackResult(TextView viewClick, Integer pageType) {
                onTitleClick(viewClick, pageType);
            }
        });
        contentHolder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the title strip in step after a swipe, mirroring what a title tap does for the
            // pager.
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 13405, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                currentPage = position;
                contentHolder.titleView.setBtnSelected(position);
            }
        });
    }


    private void requestRedPacket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Id 117 is how onNetResult routes the response to handleRedPacketResult.
        MemberRedPackTask redPackTask = new MemberRedPackTask("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListSimpleActivity", this);
        redPackTask.setId(117);
        redPackTask.setLoadingType(0);
        executeNetTask(redPackTask);
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13391, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responses that arrive while the activity is finishing are dropped, so views of a closing
        // screen are not touched.
        if (isFinishing()) {
            return;
        }
        // Only task id 117 is handled. Any other id falls through and is ignored.
        switch (task.getId()) {
            case 117:
                handleRedPacketResult(result);
                break;
        }
    }

    private void handleRedPacketResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13392, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the task's data is a MemeberRedResult. The bar is shown only when the result is
        // non-null, retCode is "0" and redPackContent is non-empty. Any other case takes the else
        // branch and hides it.
        final MemeberRedResult redResult = (MemeberRedResult) result.getData();
        if (redResult != null &&
                "0".equals(redResult.retCode) &&
                StringUtils.isNotEmpty(redResult.redPackContent)) {
            contentHolder.shareLayout.setVisibility(View.VISIBLE);
            contentHolder.shareTips.setText(redResult.redPackContent);
            // The button and its click handler appear only when both btnName and btnUrl are
            // non-empty. Otherwise the button is gone and only the tip text shows.
            if (StringUtils.isNotEmpty(redResult.btnName) && StringUtils.isNotEmpty(redResult.btnUrl)) {
                contentHolder.shareButton.setVisibility(View.VISIBLE);
                contentHolder.shareButton.setText(redResult.btnName);
                contentHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13406, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Logs the click with the same builder arguments as the exposure event,
                        // then forwards to btnUrl.
                        TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aQcUYmaAaA", "03jnahi", "1"));
                        BaseModule.homeBtnForward(TSOrderListNewActivity.this, redResult.btnUrl);
                    }
                });
            } else {
                contentHolder.shareButton.setVisibility(View.GONE);
            }
            // Logged once each time the bar is shown, whether or not the button is visible.
            TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQcUYmaAaA", "03jnahi", "1"));
        } else {
            // Clears the click handler as well as hiding the bar.
            contentHolder.shareLayout.setOnClickListener(null);
            contentHolder.shareLayout.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Depends on onCreateHeader having already inflated headerView.
        titleHolder = new TitleHolder(headerView);
        contentHolder = new ContentHolder(findViewById(R.id.linear_order_content));
        // Sets the pager and the title strip to the same page so both match the extra. With
        // enter_from_flag 2 both open on the third tab. With 9, selectPage logs an error and the
        // pager keeps its default item.
        contentHolder.selectPage(currentPage);
        contentHolder.titleView.setBtnSelected(currentPage);
        setTitleShown(true);
        // The banner loads its own ads. This only starts the request.
        contentHolder.adsBanner.requestAds();
    }

    /**
     * Stores the tab flag that the statistics methods read, and sets the content's visibility
     * through setVisibility2. The only call shown passes true.
     */
    private void setTitleShown(boolean isAllOrder) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAllOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13394, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        titleHolder.setAllOrderTab(isAllOrder);
        contentHolder.setVisibility2(isAllOrder ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the header view. Holds the check and text views that loadHeaderImage restyles, plus
     * allOrderTab. When allOrderTab is false, both statistics methods report the "other order"
     * page.
     */
    public class TitleHolder extends ViewWrapper
    {
        CheckBox allOrderCheck;
        TextView allOrderText;
        CheckBox otherOrderCheck;
        TextView otherOrderText;
        boolean allOrderTab = true;

        @SuppressWarnings("all")
        public TitleHolder(View title){
            super(title);
            setAllOrderTab(true);
        }

        @SuppressWarnings("all")
        public void setAllOrderTab(boolean isAllOrderTab){
            this.allOrderTab = isAllOrderTab;
        }
    }

    /**
     * Finds the content views, creates the five page fragments and their adapter, and handles page
     * selection, list refresh and the notice bar.
     */
    public class ContentHolder extends ViewWrapper{
        TextView noticeText;
        RelativeLayout noticeLayout;
        ImageView closeIcon;
        AdsBannerView adsBanner;
        TSOrderListTitleView titleView;
        LazyViewPager pager;
        BaseRefreshFragment[] fragments;
        LinearLayout shareLayout;
        TextView shareTips;
        TextView shareButton;
        /**
         * Once the user closes the notice this turns false, and any later showNotice call hides
         * the bar instead.
         */
        boolean noticeEnabled = true;
        /**
         * Set true the first time a notice is shown and never reset here.
         */
        boolean noticeShown = false;

        public ContentHolder(View content){
            super(content);
            //轮播公告
            closeIcon = (ImageView) content.findViewById(R.id.image_close);
            noticeText = (TextView) content.findViewById(R.id.text_notice);
            noticeLayout = (RelativeLayout) content.findViewById(R.id.relative_notice);
            // The notice stays hidden until an event supplies text.
            noticeLayout.setVisibility(View.GONE);
            //广告轮播
            adsBanner = (AdsBannerView) content.findViewById(R.id.view_adsbanner);
            //ViewPager
            titleView = (TSOrderListTitleView) content.findViewById(R.id.otv_ts_order_title_selection);
            pager = (LazyViewPager) content.findViewById(R.id.lvp_ts_order_list);
            // Passing false leaves swiping between pages enabled.
            pager.setNoScroll(false);
            // Array position is the page index. Indices 0 to 3 are OrderListFragment built with
            // the same index, and 4 is WaitEvaluateFragment. The statistics switches map these
            // same indices, so reordering requires changing both.
            fragments = new BaseRefreshFragment[5];
            fragments[0] = OrderListFragment.newInstance(0);
            fragments[1] = OrderListFragment.newInstance(1);
            fragments[2] = OrderListFragment.newInstance(2);
            fragments[3] = OrderListFragment.newInstance(3);
            fragments[4] = WaitEvaluateFragment.newInstance(4);
            // Fragments go through the platform fragment manager.
            pager.setAdapter(new FragmentArrayAdapter(getFragmentManager(), fragments));

            //晒单
            shareLayout = (LinearLayout) content.findViewById(R.id.ll_order_list_wait_share);
            shareTips = (TextView) shareLayout.findViewById(R.id.tv_order_list_wait_share_tips);
            shareButton = (TextView) shareLayout.findViewById(R.id.tv_order_list_wait_share_btn);
        }

        void selectPage(int pageSource){
            if(PatchProxy.proxy(new Object[]{pageSource},this,changeQuickRedirect,false,13407,new Class[]{int.class},Void.TYPE).isSupported) return;
            // Accepts only 0 to fragments.length - 1, which is 0 to 4 here. Any other value is
            // logged and the pager is not moved.
            if(fragments != null && fragments.length > 0 && pageSource >= 0 &&
                pageSource < fragments.length){
                pager.setCurrentItem(pageSource);
            }else{
                SuningLog.e("订单类型选择异常(pageSource=" + pageSource + ")");
            }
        }

        public void refreshFragments(){
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13408,new Class[0],Void.TYPE).isSupported) return;
            // Calls initView only on fragments that are non-null and already added. The others are
            // skipped.
            if(fragments != null && fragments.length > 0){
                for(int i = 0; i < fragments.length; i++){
                    if(fragments[i] != null && fragments[i].isAdded()){
                        fragments[i].initView();
                    }
                }
            }
        }

        public void showNotice(String noticeStr){
            if(PatchProxy.proxy(new Object[]{noticeStr},this,changeQuickRedirect,false,13409,new Class[]{String.class},Void.TYPE).isSupported) return;
            // Shows the bar only for non-empty text while the user has not closed it. Otherwise
            // the bar is hidden.
            if(!TextUtils.isEmpty(noticeStr) && noticeEnabled){
                noticeText.setText(noticeStr);
                noticeLayout.setVisibility(View.VISIBLE);
                noticeShown = true;
            }else{
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13395, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing records two click statistics and disables the notice for the rest of this
        // activity's life.
        if (v.getId() == R.id.image_close) {// 点击关闭系统公告
            StatisticsTools.setClickEvent("778028001");
            StatisticsTools.setSPMClick("778", "028", "778028001", null, null);
            contentHolder.noticeEnabled = false;
            contentHolder.noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 函数用途描述：获取页面的参数
     */
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing flag gives 0, which is the first tab. getStringExtra returns null for a
        // missing "fromFlag".
        enterFromFlag = getIntent().getIntExtra("enter_from_flag", 0);
        fromFlag = getIntent().getStringExtra("fromFlag");
        // getExtras can be null when the intent carries no extras, so it is checked before the key
        // lookup.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("sourceFrom")) {
                sourceFrom = getIntent().getExtras().getString("sourceFrom");
            }
        }
        // The entry flag doubles as the starting tab.
        currentPage = enterFromFlag;
    }


    @Override
    public boolean onBackKeyPressed() {
        // A patched implementation's result is returned as is.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13397, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // With a non-empty sourceFrom the method returns without routing. Otherwise it routes to
        // page "1025" first. Both paths return false.
        if (StringUtils.isNotEmpty(sourceFrom)) {
            return false;
        }
        Module.pageRouter(this, 0, "1025", null);

        return false;
    }

    /**
     * 返回页面统计标题
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13398, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Precedence: enterFromFlag 3 wins first, then allOrderTab false, then currentPage. For
        // example, enterFromFlag 3 with currentPage 1 still yields the search title. A currentPage
        // outside 0 to 4 keeps this default.
        String tempTitle = getString(R.string.page_all_order_old);
        if (3 == enterFromFlag) {
            tempTitle = getString(R.string.order_list_search_statistic);
        } else {
            if (titleHolder != null && !titleHolder.allOrderTab) {
                tempTitle = getString(R.string.page_other_order_old);
            } else {
                switch (currentPage) {
                    case 0:
                        tempTitle = getString(R.string.page_all_order_old);
                        break;
                    case 1:
                        tempTitle = getString(R.string.page_pay_order_old);
                        break;
                    case 2:
                        tempTitle = getString(R.string.page_receive_order_old);
                        break;
                    case 3:
                        tempTitle = getString(R.string.page_finish_order_old);
                        break;
                    case 4:
                        tempTitle = getString(R.string.page_eva_order_old);
                        break;
                }
            }
        }
        return tempTitle;
    }

    /**
     * 埋点
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13399, new Class[0], StatisticsData.class);
        if (patchResult.isSupported) {
            return (StatisticsData) patchResult.result;
        }
        // Follows the same precedence as getStatisticsTitle, with a point id chosen alongside each
        // page name.
        StatisticsData data = super.getPageStatisticsData();
        String pageName = getString(R.string.page_all_order_old);
        // This default point id is the search-result one. A currentPage outside 0 to 4, such as 7,
        // therefore reports the all-order page name with the search-result point id.
        String pointId = getString(R.string.page_search_result_point);

        if (3 == enterFromFlag) {
            pageName = getString(R.string.order_list_search_statistic);
            pointId = getString(R.string.page_search_result_point);
        } else {
            if (titleHolder != null && !titleHolder.allOrderTab) {
                pageName = getString(R.string.page_other_order_old);
                pointId = getString(R.string.page_other_order_point);
            } else {
                switch (currentPage) {
                    case 0:
                        pageName = getString(R.string.page_all_order_old);
                        pointId = getString(R.string.page_all_order_point);
                        break;
                    case 1:
                        pageName = getString(R.string.page_pay_order_old);
                        pointId = getString(R.string.page_wait_pay_point);
                        break;
                    case 2:
                        pageName = getString(R.string.page_receive_order_old);
                        pointId = getString(R.string.page_wait_get_point);
                        break;
                    case 3:
                        pageName = getString(R.string.page_finish_order_old);
                        pointId = getString(R.string.page_order_finish_point);
                        break;
                    case 4:
                        pageName = getString(R.string.page_eva_order_old);
                        pointId = getString(R.string.page_wait_eva_point);
                        break;
                }
            }
        }

        data.setPageName(pageName);

        // Layer 1 and layer 3 are fixed. Only layer 4 varies, carrying the chosen point id.
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_100123_null));
        data.setLayer4(pointId);
        return data;
    }

    /**
     * Event 1002 shows its data as notice text only if the data is a String. Other data types are
     * ignored. Event 1003 reloads the attached lists. Both branches skip the work when
     * contentHolder is not built yet.
     */
    public void onSuningEvent(OrderEvent orderEvent) {
        if (PatchProxy.proxy(new Object[]{orderEvent}, this, changeQuickRedirect, false, 13400, new Class[]{OrderEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderEvent.id == 1002) {
            if(contentHolder != null) {
                if (orderEvent.data instanceof String) {
                    contentHolder.showNotice((String) orderEvent.data);
                }
            }
        } else if(orderEvent.id == 1003){
            if(contentHolder != null){
                contentHolder.refreshFragments();
            }
        }
    }

    /**
     * Returns false before initViews. Once any notice has been shown it returns true, even after
     * the bar is closed or hidden.
     */
    public boolean isNoticeShown() {
        if (contentHolder != null) {
            return contentHolder.noticeShown;
        }
        return false;
    }

    /**
     * Only delegates to the superclass after the patch check.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
