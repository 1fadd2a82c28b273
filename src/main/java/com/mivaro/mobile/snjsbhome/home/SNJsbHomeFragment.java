/*
 * Runs a home screen fragment built from category tabs of product pages, a search bar, a floating
 * side icon, an order-tips carousel and a chain of privacy and new-user dialogs. onCreateView
 * wires the views. It then starts a background thread that parses cached home data and posts it
 * through a weak-referencing handler, and it asks the server whether the user is new, an answer
 * that in turn starts the live data request through a presenter. onMainDataResult turns each
 * result into one page and one tab per category and links the pager and tab strip through a
 * mediator. For live data only, it shows the floating icon and starts the privacy check. The
 * new-user red packet is requested only after that check is confirmed, skipped or not required,
 * and only once privacyDialogChecked is set, which the sticky reminder event does. Page switches
 * then drive the tips banner, the icon's visibility and per-tab click statistics.
 */
package com.mivaro.mobile.snjsbhome.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.adapter.CategoryMenuAdapter;
import com.mivaro.mobile.snjsbhome.home.bean.CheckNewUserBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCMSSearchInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCMSTabBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeScanCodeInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeSearchInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTipOrderHelperBean;
import com.mivaro.mobile.snjsbhome.home.bean.NewUserRedpackBean;
import com.mivaro.mobile.snjsbhome.home.bean.PrivacyInfoBean;
import com.mivaro.mobile.snjsbhome.home.bean.QueryAgreementVersionBean;
import com.mivaro.mobile.snjsbhome.home.bean.SaveAgreementVersionBean;
import com.mivaro.mobile.snjsbhome.home.presenter.MainDataPresenter;
import com.mivaro.mobile.snjsbhome.home.callback.MainDataListener;
import com.mivaro.mobile.snjsbhome.home.task.NewUserCheckTask;
import com.mivaro.mobile.snjsbhome.home.task.JsbHomeDataTask;
import com.mivaro.mobile.snjsbhome.home.task.NewUserRedpackTask;
import com.mivaro.mobile.snjsbhome.home.task.QueryAgreementVersionTask;
import com.mivaro.mobile.snjsbhome.home.task.SaveAgreementVersionTask;
import com.mivaro.mobile.snjsbhome.home.utils.PopWinDownUtil;
import com.mivaro.mobile.snjsbhome.home.view.JsbHomeViewPager;
import com.mivaro.mobile.snjsbhome.home.view.JsbHomeVpLayoutSwitcher;
import com.mivaro.mobile.snjsbhome.home.view.dialog.ImageAdDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyInfoDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyNoticeDialog;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.cms.CMSModel;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeSP;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatusBarUtil;
import com.mivaro.mobile.snjsbhome.view.JsbHomeEmptyView;
import com.mivaro.mobile.snjsbhome.view.DraggableViewHelper;
import com.mivaro.mobile.snjsbhome.view.DefaultTabItem;
import com.mivaro.mobile.snjsbhome.view.TopMenuIndicator;
import com.mivaro.mobile.snjsbhome.view.JsbHomeTipsOrdersView;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.factory.TabsFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页：分类Tab商品页、搜索栏、侧边悬浮图标、隐私协议及新人红包弹框
 */
public class SNJsbHomeFragment extends SuningTabFragment implements JsbHomeSaleProdPage.PageIndexListener, JsbHomeSaleProdPage.ScrollListener,MainDataListener,JsbHomeEmptyView.OnRetryClickListener{
    /**
     * Host activity, cast in onCreateView. Every later call that needs a context, the user
     * service, the device service or the location service goes through it, so the methods that use
     * it expect onCreateView to have run first.
     */
    private SuningBaseActivity activity;
    private FrameLayout searchLayout;
    private TextView searchText;
    private LinearLayout scanCodeLayout;
    private LinearLayout tabContainer; //tab栏背景布局
    private HorizontalScrollView tabScrollView; //Tab横向滚动布局
    private FrameLayout tabOpenLayout;  // tab栏更多按钮
    private JsbHomeViewPager viewPager;
    private JsbHomeEmptyView emptyView;
    private LinearLayout titleBar;  // 顶部标题栏
    private JsbHomeTipsOrdersView tipsOrdersView; //订单提示轮播视图

    /**
     * Pages indexed by tab position. onMainDataResult reuses existing entries, trims extras and
     * appends new ones. Index 0 alone receives the main data bean, the login-change refresh and
     * the redraw after each new-user answer.
     */
    private List<JsbHomeSaleProdPage> pageList = new ArrayList<>(); //多tab商品页列表
    private JsbHomeScanCodeInfo scanCodeInfo; //扫码功能显示参数
    private JsbHomeCMSSearchInfo cmsSearchInfo; //搜索栏显示数据
    public JsbHomeTipOrderHelperBean tipOrderHelperBean; //订单提示开关及埋点配置
    /**
     * Raised by the cache-reading thread and by the raw-resource fallback before parsing, then
     * overwritten from bean.isCacheData whenever a result is applied.
     */
    private boolean isCacheData;
    /**
     * Copied from bean.isFromRefreshed on each applied result. While it is true, checkPrivacy
     * skips the agreement query and goes straight to the red packet.
     */
    public boolean fromRefreshed;
    /**
     * Recreated on every applied result with starting index 0. The category grid forwards item
     * clicks to it by position.
     */
    private TabsSwitcherMediator tabsSwitcherMediator; //调度viewPager与tab栏
    private TopMenuIndicator<DefaultTabItem> tabsSwitcherView;
    private JsbHomeVpLayoutSwitcher vpLayoutSwitcher; //多tab商品大页面滚动调度
    private Decorators decorators;

    /**
     * One entry per category, in server order. The subtitle and sortOrder fields carry the
     * category's statistics mod id and element id rather than display text, and onPageIndex reads
     * them back.
     */
    DefaultTabItem[] cateInfos;
    private View scanCodeAnchor;
    private ImageView backToTopView;

    private ViewGroup flowIconLayout;  //侧边悬浮框父布局
    private DraggableViewHelper flowIconPopper; //侧边悬浮框弹窗管理器
    /**
     * flowIconShown becomes true once showFlowIcon has set an icon up. flowIconClosed becomes true
     * when the user taps the close button and is never cleared, so later results and tab switches
     * keep the icon hidden.
     */
    private boolean flowIconShown, flowIconClosed;

    private MainDataPresenter dataLoader;  //首页数据加载器
    /**
     * Category count of the last applied result. Five or fewer hides the more button, and one or
     * fewer hides the whole tab bar.
     */
    int cateCount = 0;
    private PopWinDownUtil catePopWin = null;
    private MainHandler mainHandler;
    /**
     * Grid menu items built in the same order as cateInfos, so a grid position equals a tab index.
     */
    private List<CategoryMenuAdapter.CategoryItem> cateMenuItems;
    /**
     * Lets onResume skip the new-user refresh on the first resume, since onCreateView has already
     * started that request with data loading attached.
     */
    private boolean firstResume = true;

    /**
     * New-user dialog data from the last live result. Its name field becomes the red-packet
     * activity id in showNewUserRedpack.
     */
    public CMSModel.CMSFloorData newUserFloorData;  //新用户红包弹框
    public PrivacyInfoBean privacyInfo;   //隐私协议弹框
    /**
     * Gate for the agreement query and the red packet, set by a HomeRemindStatEvent that asks for
     * the privacy check. Until it is set, checkPrivacy returns early for users who need the check,
     * and showNewUserRedpack sends nothing.
     */
    public boolean privacyDialogChecked; //是否允许检查隐私协议弹框
    /**
     * True from the moment a privacy dialog is built until it is confirmed. While it is true, a
     * red packet answer that arrives is not shown.
     */
    private boolean privacyDialogShowing;
    /**
     * Kept so the retain notice's button can show the same privacy dialog again instead of
     * querying once more.
     */
    private PrivacyInfoDialog privacyDialog;
    /**
     * Last index reported by onPageIndex; updateTabStyle recolors the tabs from it.
     */
    private int currentTabIndex;
    /**
     * Login number seen by the previous onShow. It starts empty, so the first show with a
     * logged-in user refreshes page 0.
     */
    private String lastCustNum = "";

    @Override
    public StatisticsData getPageStatisticsData() {
        // Adds the layer page name to the statistics data built by the parent class.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayerPageName("pgcate=10001;pgtitle=首页");
        return statisticsData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (SuningBaseActivity) getActivity();
        // The handler is created here on the main thread, so the cache thread's message is handled
        // where views may be touched.
        mainHandler = new MainHandler(this);

        // Makes the status bar translucent with dark icons and stops the root view from fitting
        // system windows.
        JsbHomeStatusBarUtil.setRootViewFitsSystemWindows(activity,false);
        JsbHomeStatusBarUtil.setTranslucentStatus(activity);
        JsbHomeStatusBarUtil.setStatusBarDarkTheme(activity,true);

        flowIconPopper = new DraggableViewHelper();

        // Close-system-dialogs broadcasts carry the reason the home key was pressed. This
        // registration is undone in onDestroy.
        IntentFilter homeKeyIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        activity.registerReceiver(homeKeyReceiver, homeKeyIntentFilter);

        View rootView = inflater.inflate(R.layout.jsbhome_home_fragment, null);
        searchLayout = (FrameLayout) rootView.findViewById(R.id.layout_combile_title_b_to_search);
        searchText = (TextView) rootView.findViewById(R.id.txt_combile_title_b_to_search);
        // The search bar and the scan button share one listener, which branches on the clicked
        // view's id.
        searchLayout.setOnClickListener(searchClickListener);
        scanCodeLayout = (LinearLayout) rootView.findViewById(R.id.pin_layout_scan_code);
        scanCodeLayout.setOnClickListener(searchClickListener);
        scanCodeAnchor = rootView.findViewById(R.id.jsb_home_v_scan_code_at_position);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_container);
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.tab);
        tabOpenLayout = (FrameLayout) rootView.findViewById(R.id.jsb_home_layout_tab_open);
        viewPager = (JsbHomeViewPager) rootView.findViewById(R.id.layout_tab);
        emptyView = (JsbHomeEmptyView) rootView.findViewById(R.id.jsb_home_main_err_view);
        emptyView.setOnClickRetryListener(this);
        titleBar = (LinearLayout) rootView.findViewById(R.id.layout_home_title_bar);
        tipsOrdersView = (JsbHomeTipsOrdersView) rootView.findViewById(R.id.jsb_home_tips_orders);
        // Index changes in the tips carousel report exposure statistics through
        // tipsOrdersListener.
        tipsOrdersView.setViewShowIndex(tipsOrdersListener);
        backToTopView = (ImageView) rootView.findViewById(R.id.tv_top);
        flowIconLayout = (ViewGroup) rootView.findViewById(R.id.jsb_home_flow_icon);

        // These decorators get their colors and text sizes each time onMainDataResult applies
        // data, and again in updateTabStyle.
        tabsSwitcherView = new TopMenuIndicator<>();
        decorators = TabsFactory.createDecorators(getActivity());
        tabsSwitcherView.setDecorators(decorators);
        // Keeps up to 15 pages on each side of the current one alive, so switching among that many
        // category tabs does not rebuild pages.
        viewPager.setOffscreenPageLimit(15);
        // Positions the icon from screen and window metrics at creation time, before any icon data
        // has arrived.
        adjustFlowIconPosition();

        //启动线程读缓存数据
        new Thread(){
            @Override
            public void run() {
                // Reads the cached JSON stored under the data task's cache key, off the main
                // thread. When the text does not parse, the catch swallows the exception and no
                // message is posted.
                String cacheStr = JsbHomeSP.getInstance().getPreferencesVal(JsbHomeDataTask.cacheKey, "");
                try {
                    JSONObject cacheJson = new JSONObject(cacheStr);
                    // The flag is raised before parsing so the parser is told it is handling
                    // cached data.
                    isCacheData = true;
                    JsbHomeMainDataBean cacheBean = JsbHomeDataTask.parseMainData(cacheJson, false, isCacheData);
                    if (cacheBean != null) {
                        // The parsed bean reaches the main thread as message 100, the only code
                        // handleMainDataMessage acts on, and lands in onMainDataResult with
                        // fromCache true.
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 100;
                        msg.obj = cacheBean;
                        mainHandler.sendMessage(msg);
                    }
                }catch(Exception e){
                }

            }
        }.start();

        // Passing false makes the new-user answer go on to start the live home data request.
        loadNewUserStatus(false);
        return rootView;
    }

    /**
     * 监听HOME键，隐藏分类弹窗
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Extra key and the two reason values compared against close-system-dialogs broadcasts.
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsValue = "recentapps";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Only the home-key reason hides the category popup. The recent-apps reason is
                // matched but does nothing.
                if (TextUtils.equals(reason, homeKeyValue)) {
                    //按下HOME键，隐藏分类弹窗
                    if (catePopWin != null) {
                        catePopWin.hide();
                    }
                } else if (TextUtils.equals(reason, recentAppsValue)) {
                    //最近任务键，不处理
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops the tips polling, then undoes the receiver registration made in onCreateView.
        hideTipsOrders();
        activity.unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the visible page it is hidden. The size check skips pager positions that have no
        // entry in pageList.
        if (pageList != null && pageList.size() != 0) {
            if (viewPager != null) {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex < pageList.size()) {
                    JsbHomeSaleProdPage curPage = pageList.get(currentIndex);
                    curPage.onPageHide(currentIndex);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes refresh only the stored new-user flag and do not reload home data.
        if (!firstResume) {
            //更新新用户状态
            loadNewUserStatus(true);
        }
        firstResume = false;
        if (pageList != null && pageList.size() != 0) {
            if (viewPager != null) {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex < pageList.size()) {
                    JsbHomeSaleProdPage curPage = pageList.get(currentIndex);
                    // Resets the visible page on every resume, including the first.
                    curPage.onPageReset();
                }
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Login changes between shows are detected by comparing login numbers. A login, logout or
        // account switch refreshes page 0.
        String curCustNum = "";
        if (activity.getUserService() != null) {
            curCustNum = activity.getUserService().getLoginCustNum();
        }
        String temp = "curCustNum = " + curCustNum;
        temp = "mLastShownCustnum = " + lastCustNum;
        // Example: a last value of "" and a current value of "12345" refreshes page 0 and stores
        // "12345"; showing again with "12345" does nothing.
        if (!lastCustNum.equals(curCustNum)) {
            lastCustNum = curCustNum;
            // A null login number is stored as empty, so the next equals call on lastCustNum has a
            // receiver.
            if (lastCustNum == null) {
                lastCustNum = "";
            }
            if (pageList != null && pageList.size() > 0) {
                pageList.get(0).refresh(false);
            }
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onSuningEvent(UserEvent userEvent) {
        // Login and logout refresh the stored new-user flag and redraw page 0 without reloading
        // the home data.
        if (userEvent.getEventType() == UserEvent.TYPE_LOGIN ||
                userEvent.getEventType() == UserEvent.TYPE_LOGOUT) {
            loadNewUserStatus(true);
        }
    }

    private OnClickListener searchClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (activity != null) {
                if (viewId == R.id.layout_combile_title_b_to_search) {
                    // Search click statistics carry the text currently shown in the bar as an
                    // extra field.
                    if(cmsSearchInfo != null){
                        HashMap<String, String> extendMap = new HashMap<String, String>();
                        extendMap.put("text",searchText.getText().toString());
                        JsbHomeStatisticUtil.setSPMClickForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, cmsSearchInfo.modID, cmsSearchInfo.eleID, extendMap);
                    }
                    Bundle bundle = new Bundle();
                    // Both buttons go through the module router with an empty bundle and their own
                    // page id.
                    BaseModule.pageRouter(activity, 0, 340002, bundle);
                } else if ((viewId == R.id.pin_layout_scan_code)) {
                    if (scanCodeInfo != null) {
                        JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, scanCodeInfo.modID, scanCodeInfo.eleID);
                    }
                    Bundle bundle = new Bundle();
                    BaseModule.pageRouter(activity, 0, 1103, bundle);
                }
            }
        }
    };

    /**
     * 隐私协议弹框
     */
    private PrivacyInfoDialog.OnPrivacyActionListener privacyDialogListener = new PrivacyInfoDialog.OnPrivacyActionListener() {
        @Override
        public void onSure(PrivacyInfoDialog dlg, PrivacyInfoBean privacyInfo, QueryAgreementVersionBean.NewVersionsInfo versionsInfo) {
            // Element "2" marks the confirm button, "1" the decline button and "3" the retain
            // notice's button, all under the privacy info's mod id.
            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, privacyInfo.modID, "2");
            dlg.dismiss();
            privacyDialogShowing = false;
            // Version info is null when the agreement query failed, and then nothing is saved.
            if (versionsInfo != null) {
                //同步版本
                SaveAgreementVersionTask saveAgreementVersionTask = new SaveAgreementVersionTask();
                String custNum = activity.getUserService() != null ? activity.getUserService().getCustNum() : "";
                saveAgreementVersionTask.setSaveParams(custNum, "", "", versionsInfo.agreementType
                        , versionsInfo.agreementVersion);
                saveAgreementVersionTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        SaveAgreementVersionBean versionBean;
                        // A successful save needs no further step. A failed or missing result is
                        // reported as a business failure keyed by the login number.
                        if (result != null && result.isSuccess()) {
                            versionBean = (SaveAgreementVersionBean) result.getData();

                        } else {
                            String jKey = "u=" + getCustNum2();
                            JsbHomeStatisticUtil.busyStatisticFail(activity
                                    , saveAgreementVersionTask.getUrl(), 1001, "sy-hyxybc-2jkyc", jKey, task);
                        }
                    }
                });
                saveAgreementVersionTask.execute();
            }
            // Confirming is one of the points from which the red packet is requested, so from this
            // path it never overlaps the privacy dialog.
            showNewUserRedpack(newUserFloorData);
        }

        @Override
        public void onUnsure(PrivacyInfoDialog dlg, PrivacyInfoBean privacyInfo) {
            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, privacyInfo.modID, "1");
            // With switcher "1", declining closes the activity. With "2", the privacy dialog is
            // swapped for the retain notice. Any other value leaves the dialog open.
            String checkFlag = privacyInfo.switcher;
            if ("1".equals(checkFlag)) {
                dlg.dismiss();
                activity.finish();
            } else if ("2".equals(checkFlag)) {
                PrivacyNoticeDialog retainDialog = new PrivacyNoticeDialog(activity, privacyInfo);
                retainDialog.setOnKnowListener(privacyRetainDialogListener);
                // The privacy dialog is dismissed only after the notice is shown, so one of the
                // two stays on screen.
                if (activity != null && !activity.isFinishing()) {
                    retainDialog.show();
                    dlg.dismiss();
                }
            }
        }
    };

    /**
     * 隐私协议挽留弹框
     */
    private PrivacyNoticeDialog.OnKnowListener privacyRetainDialogListener = new PrivacyNoticeDialog.OnKnowListener() {
        @Override
        public void onKnow(PrivacyNoticeDialog dialog, PrivacyInfoBean privacyInfo) {
            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, privacyInfo.modID, "3");
            // Reshows the kept privacy dialog. Without one, or when the activity is finishing, the
            // whole check starts over through checkPrivacy with the notice's privacy info.
            if (privacyDialog != null && activity != null && !activity.isFinishing()) {
                privacyDialog.show();
            } else {
                checkPrivacy(privacyInfo);
            }
            dialog.dismiss();
        }
    };

    private void initTabMenu() {
        catePopWin = PopWinDownUtil.createPop(titleBar, tabContainer);
        // When the popup has no content yet, this builds it: close handlers on the top strip, the
        // outside area and the close icon, plus a grid whose item position is passed on as the tab
        // index. When content exists, only the grid's data is replaced.
        if (catePopWin.getContentView() == null) {
            View tabMenuView = LayoutInflater.from(activity).
                    inflate(R.layout.home_tab_menu_main, null);
            GridView tabGrid = (GridView)tabMenuView.findViewById(R.id.tab_grid);
            ImageView closeView = (ImageView) tabMenuView.findViewById(R.id.jsb_home_tab_close);
            View top = tabMenuView.findViewById(R.id.pin_pop_menu_top);
            View outside = tabMenuView.findViewById(R.id.outside);
            OnClickListener closeListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catePopWin == null) {
                        return;
                    }
                    catePopWin.hide();
                }
            };
            top.setOnClickListener(closeListener);
            outside.setOnClickListener(closeListener);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catePopWin == null) {
                        return;
                    }
                    catePopWin.hide();
                }
            });
            CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter(activity);
            menuAdapter.setData(cateMenuItems);
            tabGrid.setAdapter(menuAdapter);
            tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (tabsSwitcherMediator != null) {
                        // Selecting a menu item switches the tab through the mediator, then closes
                        // the popup.
                        tabsSwitcherMediator.onTabChanged(position);
                    }
                    if (catePopWin != null) {
                        catePopWin.hide();
                    }
                }
            });
            catePopWin.setContentView(tabMenuView);
        } else {
            View contentView = catePopWin.getContentView();
            GridView gridView = (GridView)contentView.findViewById(R.id.tab_grid);
            CategoryMenuAdapter menuAdapter = (CategoryMenuAdapter) gridView.getAdapter();
            menuAdapter.setData(cateMenuItems);
        }

        // The click listener is replaced on every call, so it always reads the current popup.
        tabOpenLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (catePopWin == null) {
                    catePopWin = PopWinDownUtil.createPop(titleBar, tabContainer);
                }
                View contentView = catePopWin.getContentView();
                GridView gridView = (GridView)contentView.findViewById(R.id.tab_grid);
                if (gridView != null) {
                    // The height is capped before each show, so a long category list fits inside
                    // three rows.
                    adjustGridHeight(gridView);
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                catePopWin.show();
            }
        });
    }

    /**
     * Stops polling as well as hiding, so a hidden carousel does no timed work.
     */
    private void hideTipsOrders() {
        if (tipsOrdersView != null) {
            tipsOrdersView.stopPolling();
            tipsOrdersView.setVisibility(View.GONE);
        }
    }

    /**
     * Places the icon at the right edge, three quarters of the way down the area left after the
     * status bar, the icon's own height, 90dp and the bottom tab host. Example: a width of 1080
     * and an icon width of 150 give a left margin of 930. A height of 1920, frame top 60, icon
     * height 150, 270px for 90dp and a tab host of 150 give 1290, and 1290*3/4 is 967 after
     * integer division.
     */
    private void adjustFlowIconPosition() {
        ViewGroup.MarginLayoutParams flowIconParams = (ViewGroup.MarginLayoutParams)flowIconLayout.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int leftMargin = (screenWidth - flowIconParams.width);
        Rect frame = new Rect();
        // frame.top is the top of the window's visible area, below the status bar.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int viewableAreaHeight = screenHeight - frame.top - flowIconParams.height -
                DimenUtils.dip2px(activity, 90) - getActivity().findViewById(android.R.id.tabhost).getHeight();
        // Multiplying before dividing keeps the integer result from losing precision early.
        int topOffMargin = (viewableAreaHeight * 3/ 4);
        flowIconParams.leftMargin = leftMargin;
        flowIconParams.topMargin = topOffMargin;
        flowIconLayout.setLayoutParams(flowIconParams);
    }

    /**
     * Counterpart to hideTipsOrders, used when returning to tab 0; it adds no items.
     */
    private void showTipsOrders() {
        if (tipsOrdersView != null) {
            tipsOrdersView.setVisibility(View.VISIBLE);
            tipsOrdersView.showCurrentInfo();
        }
    }

    /***************************************
     * 可提供给外部组件调用的方法
     *****************************************/
    public void disableScroll() {
        // The pager's scroll lock can be set from outside; onMainDataResult also unlocks it 200 ms
        // after each applied result.
        viewPager.setScrollEnable(false);
    }
    public void enableScroll() {
        viewPager.setScrollEnable(true);
    }

    /**
     * Login number, or empty when there is none. It serves as the "u=" key of failure statistics.
     */
    public String getCustNum2() {
        return activity != null && activity.getUserService() != null ?
                activity.getUserService().getLoginCustNum() : "";
    }


    public void refreshTipsOrders() {
        hideTipsOrders();

        // Resets the carousel after hiding it; new entries come through showTipsOrders(List).
        tipsOrdersView.reset();
    }

    /************************
     网络请求
     *************************/

    /**
     * 向服务器，检查用户是否新用户，返回是/否结果
     * @param fromCache true : 只更新新用户状态；false : 随后请求首页数据
     */
    private void loadNewUserStatus(boolean fromCache) {
        SuningJsonTask task = new NewUserCheckTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The new-user flag defaults to "1" whenever the request fails or returns no bean,
                // and is taken from the response otherwise.
                String isNewUser = "1";
                if (result != null && result.isSuccess()) {
                    CheckNewUserBean res = (CheckNewUserBean) result.getData();
                    if (res != null) {
                        isNewUser = res.data;
                    }
                }

                String keyCustNum = "";
                if (activity.getUserService() != null) {
                    keyCustNum = activity.getUserService().getLoginCustNum();
                }

                // The flag is stored per logged-in user, for example under
                // "12345_jsb_home_is_new_user". With no login nothing is written, so onRetry falls
                // back to its own default of "1".
                if (!TextUtils.isEmpty(keyCustNum)) {
                    String key = keyCustNum + "_jsb_home_is_new_user";
                    SuningSP.getInstance().putPreferencesVal(key, isNewUser);
                }

                //刷新UI
                if (pageList != null && pageList.size() > 0 && pageList.get(0).
                        getSaleProdAdapter() != null) {
                    // Page 0's adapter is redrawn after every answer, whether or not data is
                    // reloaded.
                    pageList.get(0).getSaleProdAdapter().notifyDataSetChanged();
                }

                // Only the call from onCreateView continues into the home data request, passing on
                // the flag just computed.
                if (!fromCache) {
                    //首页请求
                    loadHomeData(isNewUser);
                }
            }
        });
        task.execute();
    }

    @SuppressWarnings("unused")
    public void onSuningEvent(HomeRemindStatEvent statEvent) {
        // Removing the sticky event keeps it from being delivered again. Setting the flag then
        // opens the check with the current privacyInfo. When that is null, checkPrivacy goes
        // straight to the red packet.
        if (statEvent.isCheckPrivacyDialog()) {
            EventBusProvider.removeStickyEvent(statEvent);
            privacyDialogChecked = true;
            checkPrivacy(privacyInfo);
        }
    }

    /**
     * 向服务器，请求首页主数据
     * @param isNewUser 是否新用户
     */
    private void loadHomeData(String isNewUser) {
        // A new presenter is made per request, and results come back through this fragment's
        // MainDataListener methods.
        dataLoader = new MainDataPresenter(activity, this);

        String custNum = "";
        String gender = "";
        // Gender is sent as "1" for the male string resource, "2" for the female one, and empty
        // otherwise, including when there is no user info.
        if (activity != null && activity.getUserService() != null) {
            custNum = activity.getUserService().getLoginCustNum();
            if (activity.getUserService().getUserInfo() != null) {
                if (activity.getString(R.string.jsb_home_gender_male).equals(activity.getUserService().getUserInfo().gender)) {
                    gender = "1";
                } else if (activity.getString(R.string.jsb_home_gender_female).equals(activity.getUserService().getUserInfo().gender)) {
                    gender = "2";
                }
            } else {
                gender = "";
            }
        }

        String selectedCatalogId = "";
        String cityPdCode = "";
        if (activity != null) {
            // Extra taken from the launching intent; it is null when absent.
            selectedCatalogId = activity.getIntent().getStringExtra("jsb_home_new_preview");
            if (activity.getLocationService() != null) {
                cityPdCode = activity.getLocationService().getCityPDCode();
            }
        }
        dataLoader.loadMainData(activity, false, custNum, isNewUser, gender, selectedCatalogId, cityPdCode);
    }

    private void showFlowIcon(final CMSModel.CMSFloorData data) {
        // Missing data or a missing image hides the icon. This check comes before the closed
        // check, so the icon is hidden here even after the user closed it.
        if (data == null || TextUtils.isEmpty(data.imageUrl)) {
            flowIconLayout.setVisibility(View.GONE);
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A user-closed icon stays hidden for all later results.
        if (flowIconClosed) {
            return;
        }

        flowIconShown = true;

        // The leading empty string forces string concatenation, so floor id 12 and model id 34
        // give "1234" rather than 46. The key is the mod id for all of the icon's statistics.
        final String floorKey = "" + data.floorId + data.modelFullId;


        ImageView flowIconCloseTicket = (ImageView)flowIconLayout.findViewById(R.id.jsb_home_img_flow_icon_close);
        // A close tap reports element "2" and marks the icon closed for good.
        flowIconCloseTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, floorKey, "2");
                flowIconLayout.setVisibility(View.GONE);
                flowIconClosed = true;
            }
        });

        ImageView flowIcon = (ImageView)flowIconLayout.findViewById(R.id.jsb_home_img_flow_icon);
        Meteor.with(getActivity()).loadImage(CMSUtil.getCMSUrl(data.imageUrl), flowIcon);
        int screenWidth = this.activity.getDeviceInfoService().getScreenWidth(this.getActivity());
        int tabHeight = tabContainer.getHeight();
        int tabHostHeight = getActivity().findViewById(android.R.id.tabhost).getHeight();
        // The tab bar height plus 12dp is handed to the drag helper together with the icon's click
        // listener.
        int marginGap = DimenUtils.dip2px(this.activity, 12);
        int textHeight = tabHeight + marginGap;
        flowIconPopper.makeDraggable(flowIconLayout, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap without a link does nothing and reports nothing; with a link it reports
                // element "1" and routes to the page.
                if (!TextUtils.isEmpty(data.linkUrl)) {
                    JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, floorKey, "1");
                    JsbHomeRouterUtil.toWapAfterRouter(getActivity(), data.linkUrl);
                }
            }
        }, textHeight);

        // Both elements are exposed every time the icon is set up.
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, floorKey, "1");
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, floorKey, "2");
        flowIconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Load start and finish are no-ops; the fragment reacts only to results.
     */
    @Override
    public void onLoadStart() {
    }
    @Override
    public void onLoadFinish() {
    }

    @Override
    public void onRetry() {
        // Retry replays loadHomeData with the flag stored for the current login. A missing entry,
        // as for a logged-out user, defaults to "1", the same default loadNewUserStatus uses.
        String custNum = "";
        if (activity.getUserService() != null) {
            custNum = activity.getUserService().getLoginCustNum();
        }
        String key = custNum + "_jsb_home_is_new_user";
        String isNewUser = SuningSP.getInstance().getPreferencesVal(key,
                "1");
        loadHomeData(isNewUser);
    }

    /**
     * Assumes five columns. Example: 17 items make 17/5+1 = 4 rows, more than 3, so the grid is
     * set to three item heights; 15 items make exactly 3 rows and keep their height.
     */
    public void adjustGridHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 每行5个，超过3行时只显示3行高度
        if ((listAdapter.getCount() % 5 == 0 ? listAdapter.getCount() / 5 : listAdapter
                .getCount() / 5 + 1) > 3) {
            // The first item is measured with unspecified specs, and every row is taken to be that
            // tall.
            View listItem = listAdapter.getView(0, null, gridView);
            listItem.measure(0, 0);
            int totalHeight = listItem.getMeasuredHeight() * 3;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onMainDataResult(JsbHomeMainDataBean bean, boolean fromCache) {
        // The fallback applies only to live results that are null, flagged as a CMS error, or have
        // neither an enroll list nor degraded enrolls. Data is then read from the bundled raw
        // homedata resource and parsed with the cache flag raised.
        if (!fromCache && (bean == null || bean.isCMSDataError || (
                (bean.enrolls == null || bean.enrolls.list == null ||
                        bean.enrolls.list.isEmpty()) &&
                (bean.degradedEnrolls == null || bean.degradedEnrolls.isEmpty())))) {

            try {
                InputStreamReader inputReader = new InputStreamReader(activity.getResources().
                        openRawResource(R.raw.homedata));
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line;
                String result = "";
                // Lines are joined without separators, which JSON allows because line breaks
                // between tokens are only whitespace.
                while ((line = bufReader.readLine()) != null) {
                    result += line;
                }
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    isCacheData = true;
                    bean = JsbHomeDataTask.parseMainData(json, false, isCacheData);
                }
                inputReader.close();
            } catch (Exception ex) {
                String err = ex.getMessage();
            }
        }

        if (bean != null) {
            // From here cached, fallback and live beans share one path. A null bean changes
            // nothing on screen.
            isCacheData = bean.isCacheData;
            if (bean.cates != null && bean.cates.size() > 0) {
                // Example: 6 categories show the more button and the tab bar, 5 hide the button,
                // and 1 hides the whole bar.
                cateCount = bean.cates.size();
                if (cateCount <= 5) {
                    tabOpenLayout.setVisibility(View.GONE);
                } else {
                    tabOpenLayout.setVisibility(View.VISIBLE);
                }

                cateInfos = new DefaultTabItem[cateCount];
                cateMenuItems = new ArrayList<>();
                // Pages beyond the new category count are dropped, so shrinking from 8 categories
                // to 6 keeps pages 0 to 5.
                if(pageList!=null && !pageList.isEmpty() && cateCount < pageList.size()) {
                    pageList = pageList.subList(0, cateCount);
                }
                for(int i = 0; i < cateCount; i++) {
                    DefaultTabItem info = new DefaultTabItem();
                    JsbHomeCateBean cateBean = bean.cates.get(i);
                    info.setTitle(cateBean.cateName);
                    // The statistics ids are stored in the tab item's fields and read back in
                    // onPageIndex.
                    info.subtitle = cateBean.modID;
                    info.sortOrder = cateBean.eleID;
                    cateInfos[i] = info;

                    //tab页埋点、曝光
                    JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, info.subtitle,
                            Integer.toString(info.sortOrder));

                    CategoryMenuAdapter.CategoryItem menuItem = new CategoryMenuAdapter.CategoryItem();
                    menuItem.setTitle(cateBean.cateName);
                    menuItem.setImgUrl(cateBean.cateIconUrl);
                    cateMenuItems.add(menuItem);

                    JsbHomeSaleProdPage page;
                    // Existing pages are reset and marked for reload before getting their new
                    // category. New pages are appended, keeping the list index equal to the
                    // category index.
                    if (i >= pageList.size()) {
                        page = new JsbHomeSaleProdPage(activity, this);
                        pageList.add(page);
                    } else {
                        page = pageList.get(i);
                        page.resetState();
                        page.pendingReload = true;
                    }
                    page.setCateBean(cateBean, i);

                    page.setScrollListener(this);
                    page.setPageIndexListener(this);
                    page.setHeaderFooterFlags(bean.hideJXCashVal, bean.hideCateCashVal);
                }
            }

            if (pageList != null && pageList.size() > 0) {
                // Only page 0 receives the main data bean.
                pageList.get(0).setMainData(bean);
            }


            // Transparent tab background, selected and unselected text sizes 19 and 16, and red
            // over dark gray text. updateTabStyle can later override the colors.
            decorators.getBaseDecorator().setTabsBgColor("#00000000").setTileMode(BaseDecorator.TileMode.SCROLL);
            decorators.getTitleDecorator().setTextSize(19, 16).
                    setTextColor("#f03426", "#222222").setTextXPaddingDp(9);
            tabsSwitcherView.setDecorators(decorators);
            tabsSwitcherView.setItems(tabScrollView, cateInfos);

            if (vpLayoutSwitcher == null) {
                vpLayoutSwitcher = new JsbHomeVpLayoutSwitcher();
            }
            // The layout switcher is kept across results and handed the current page array each
            // time.
            vpLayoutSwitcher.updatePages(viewPager, pageList.toArray(new JsbHomeSaleProdPage[pageList.size()]));


            if (pageList != null && pageList.size() > 0) {
                // The mediator is rebuilt on every result starting at tab 0, so a reload returns
                // the user to the first tab.
                tabsSwitcherMediator = TabsFactory.createTabsSwitcher(tabsSwitcherView, vpLayoutSwitcher, 0);
            }

            if(cateCount <= 1) {
                tabContainer.setVisibility(View.GONE);
            } else {
                tabContainer.setVisibility(View.VISIBLE);
            }

            // Equal-width tabs apply only for 2 to 5 categories whose row does not overflow the
            // bar.
            if(cateCount > 1 && cateCount <= 5 && tabScrollView.getMaxScrollAmount() < tabScrollView.getMeasuredWidth()) {
                if(tabScrollView.getChildCount() > 0) {
                    // the row of tabs fills the bar, so the weights share the bar's width
                    tabScrollView.setFillViewport(true);
                    ViewGroup firstChild = (ViewGroup) tabScrollView.getChildAt(0);
                    if (firstChild instanceof LinearLayout && firstChild.getChildCount() > 0) {
                        for(int i = 0; i < firstChild.getChildCount(); i++) {
                            View childView = firstChild.getChildAt(i);
                            View contentView = childView.findViewById(R.id.layout_content);
                            // Padding is removed so the weight alone sets each tab's width.
                            contentView.setPadding(0, 0, 0, 0);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                            params.width = 0;
                            params.weight = 1f;
                            childView.setLayoutParams(params);
                        }
                    }
                }
            }

            this.fromRefreshed = bean.isFromRefreshed;
            // Scrolling is unlocked 200 ms after the pages and tabs are updated.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableScroll();
                }
            }, 200);

            // Cached results stop here. Only a non-cached result shows the flow icon, stores the
            // new-user dialog data and starts the privacy check.
            if (bean.isCacheData) {
            } else {
                showFlowIcon(bean.cmsFlowIcon);
                newUserFloorData = bean.jsbNewUserDialogInfo;
                checkPrivacy(privacyInfo);
            }

            // The menu is built or refreshed after cateMenuItems holds the new categories.
            initTabMenu();

            backToTopView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back-to-top acts on whichever page the pager shows at tap time.
                    int currentIndex = viewPager.getCurrentItem();
                    if (pageList != null && currentIndex < pageList.size()) {
                        pageList.get(currentIndex).scrollToTop();
                    }
                }
            });
        }
    }

    public void showNewUserRedpack(final CMSModel.CMSFloorData floorData) {
        // A request needs an activity id in name, a logged-in user and privacyDialogChecked;
        // otherwise the method returns without one.
        if (floorData == null || TextUtils.isEmpty(floorData.name)) {
            return;
        }
        if (!activity.isLogin()) {
            return;
        }
        if (!privacyDialogChecked) {
            return;
        }
        final String redpackActivityId = floorData.name;
        NewUserRedpackTask newUserRedpackTask = new NewUserRedpackTask();
        String custNum = "";
        if (activity.getUserService() != null) {
            custNum = activity.getUserService().getLoginCustNum();
        }
        // The rush-scene risk token, the device fingerprint token, the device id and the city code
        // go with the request.
        String riskToken = MMUtils.getMMParam(activity, Collector.SCENE.RUSH);
        String fpToken = DeviceFpManager.getToken();
        String deviceId = "";
        if (activity.getDeviceInfoService() != null) {
            deviceId = activity.getDeviceInfoService().deviceId;
        }
        String cityPDCode = "";
        if (activity.getLocationService() != null) {
            cityPDCode = activity.getLocationService().getCityPDCode();
        }
        newUserRedpackTask.setRequestParams(redpackActivityId, custNum, riskToken
                , fpToken, deviceId, activity.isLogin(), cityPDCode);
        newUserRedpackTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    NewUserRedpackBean redpackData = (NewUserRedpackBean) result.getData();
                    if (redpackData != null && redpackData.data != null && redpackData.data.imgBasicInfo != null) {
                        NewUserRedpackBean.ImgBasicInfo imageInfo =
                                redpackData.data.imgBasicInfo;
                        // A dialog is built only when both the image and the link are present, and
                        // its key is built the same way as showFlowIcon's.
                        if (!TextUtils.isEmpty(imageInfo.imgUrl) && !TextUtils.isEmpty
                                (imageInfo.appShowLink)) {
                            // 弹框
                            final String floorKey = "" + floorData.floorId + floorData.modelFullId;

                            ImageAdDialog dialog =
                                    new ImageAdDialog(activity, imageInfo.imgUrl, floorKey);
                            dialog.setListener(new ImageAdDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, floorKey, "1");
                                    JsbHomeRouterUtil.toWapAfterRouter(activity, imageInfo.appShowLink);
                                }
                            });
                            // A red packet that arrives while a privacy dialog is up is dropped,
                            // not queued.
                            if (activity != null && !activity.isFinishing() && !privacyDialogShowing) {
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
        newUserRedpackTask.execute();
    }

    @Override
    public void onHeaderVisibility(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while hidden.
        if (show) {
            backToTopView.setVisibility(View.VISIBLE);
        } else {
            backToTopView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageIndex(int index) {
        currentTabIndex = index;
        // Guards against an index beyond the pages currently built.
        if (pageList != null && index < pageList.size()) {
            JsbHomeSaleProdPage theNewPage = pageList.get(index);
            theNewPage.updateScrollState();
        }
        // Tips return only on tab 0, and only when the carousel's show index points at an existing
        // entry.
        if (index == 0) {
            //显示订单提示
            if (tipsOrdersView != null) {
                if (tipsOrdersView.getmPollInfoList() != null
                    && !tipsOrdersView.getmPollInfoList().isEmpty()) {
                    int showIdx = tipsOrdersView.getShowIndex();
                    if (showIdx < tipsOrdersView.getmPollInfoList().size()) {
                        showTipsOrders();
                    }
                }
            }
        } else {
            //隐藏订单提示
            hideTipsOrders();
        }
        // The icon reappears only on tab 0, after showFlowIcon has set it up and before the user
        // closes it.
        if (currentTabIndex == 0 && flowIconShown && !flowIconClosed) {
            flowIconLayout.setVisibility(View.VISIBLE);
        } else {
            flowIconLayout.setVisibility(View.GONE);
        }

        // Tab click statistics use the ids stored in cateInfos.
        if(cateInfos != null && index < cateInfos.length) {
            String modId = cateInfos[index].subtitle;
            String eleId = Integer.toString(cateInfos[index].sortOrder);

            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, modId, eleId);
        }
        return;
    }

    public void showScanCode(boolean show, JsbHomeScanCodeInfo scanCodeConfigInfo) {
        // The config is stored even when the button is hidden, so the click handler can report its
        // ids.
        scanCodeInfo = scanCodeConfigInfo;
        if (show) {
            if (scanCodeInfo != null) {
                JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, scanCodeInfo.modID, scanCodeInfo.eleID);
            }
            scanCodeLayout.setVisibility(View.VISIBLE);
            scanCodeAnchor.setVisibility(View.GONE);
        } else {
            scanCodeLayout.setVisibility(View.GONE);
            scanCodeAnchor.setVisibility(View.VISIBLE);
        }
    }

    // 使用服务端返回搜索数据
    public void setSearchInfo(JsbHomeSearchInfo searchInfo, JsbHomeCMSSearchInfo cmsSearchInfo) {
        this.cmsSearchInfo = cmsSearchInfo;
        // Uses the tjbbjt background image, with a default drawable passed to the loader, or plain
        // white when there is none.
        if (cmsSearchInfo != null && !TextUtils.isEmpty(cmsSearchInfo.tjbbjt)) {
            Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(cmsSearchInfo.tjbbjt), titleBar, R.drawable.jsb_home_default_backgroud);
        } else {
            titleBar.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        // Uses the tjbys color when it parses, otherwise the gray default.
        int textColor = activity.getResources().getColor(R.color.color_999999); // 默认灰色
        if (cmsSearchInfo != null && !TextUtils.isEmpty(cmsSearchInfo.tjbys)) {
            try {
                textColor = Color.parseColor(cmsSearchInfo.tjbys);
            } catch (Exception ex) {
            }
        }
        searchText.setTextColor(textColor);

        // 使用兜底值
        if (cmsSearchInfo == null || TextUtils.isEmpty(cmsSearchInfo.tjbkg)) {
            // When tjbkg is empty, the server's first default word wins over searchWord. When
            // tjbkg is set, searchWord is used directly and the server words are ignored.
            if (searchInfo != null && searchInfo.rs != null && searchInfo.rs.defaultWord != null &&
                    !searchInfo.rs.defaultWord.isEmpty() && searchInfo.rs.defaultWord.size() > 0 &&
                    !TextUtils.isEmpty(searchInfo.rs.defaultWord.get(0).word)) {

                searchText.setText(searchInfo.rs.defaultWord.get(0).word);
            } else if (cmsSearchInfo != null) {
                searchText.setText(cmsSearchInfo.searchWord);
            }

            // Exposure is sent only when CMS ids are available, and it carries the text just set.
            if (cmsSearchInfo != null) {
                HashMap<String, String> extendMap = new HashMap<String, String>();
                extendMap.put("text",searchText.getText().toString());
                JsbHomeStatisticUtil.snpmExposureForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome,cmsSearchInfo.modID, cmsSearchInfo.eleID,extendMap);
            }
        } else {
            searchText.setText(cmsSearchInfo.searchWord);
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("text",searchText.getText().toString());
            JsbHomeStatisticUtil.snpmExposureForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome,cmsSearchInfo.modID, cmsSearchInfo.eleID,extendMap);
        }
    }

    public void updateTabStyle(JsbHomeCMSTabBean bean) {

        // These defaults stay in place when bean is null or a color string does not parse.
        String selectedColor = "#F03426";
        String unselectedColor = "#222222";
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.background)) {
                Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(bean.background), tabContainer);
            } else {
                tabContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
            if (!TextUtils.isEmpty(bean.selectedTextColor)) {
                try{
                    // Parsing serves only as validation; the original string is stored.
                    Color.parseColor(bean.selectedTextColor);
                    selectedColor = bean.selectedTextColor;

                } catch (Exception ex) {}
            } else {
                //使用默认值
            }

            if (!TextUtils.isEmpty(bean.unselectedColor)) {
                try{
                    Color.parseColor(bean.unselectedColor);
                    unselectedColor = bean.unselectedColor;

                } catch (Exception ex) {}
            } else {
                //使用默认值
            }
        }
        decorators.getTitleDecorator().setTextColor(selectedColor, unselectedColor);
        // The tabs are recolored relative to the last index reported by onPageIndex.
        tabsSwitcherView.updateTabColors(activity, currentTabIndex);
    }

    private void checkPrivacy(PrivacyInfoBean privacyInfo) {
        // Example: switcher "3", a logged-out user or a refreshed result skips the query and goes
        // straight to the red packet.
        if (privacyInfo == null || !("1".equals(privacyInfo.switcher) || "2".equals(privacyInfo.switcher)) ||
                !activity.isLogin() || fromRefreshed) {
            showNewUserRedpack(newUserFloorData);
            return;
        }
        // Returns without the red packet; the sticky reminder event calls this again once the flag
        // is set.
        if (!privacyDialogChecked) {
            return;
        }
        QueryAgreementVersionTask queryAgreementVersionTask = new QueryAgreementVersionTask();
        queryAgreementVersionTask.setCustNum(activity.getUserService() != null ?
                activity.getUserService().getCustNum() : "");
        queryAgreementVersionTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                if (result != null && result.isSuccess()) {
                    QueryAgreementVersionBean versionInfo = (QueryAgreementVersionBean) result.getData();
                    if (versionInfo != null && versionInfo.data != null && versionInfo.data.newVersionsInfo != null) {

                        QueryAgreementVersionBean.NewVersionsInfo versionsInfo = versionInfo.data.newVersionsInfo;
                        String jKey = "u=" + getCustNum2();
                        // These four checks only report statistics; none of them changes the flow.
                        if (versionsInfo.agreementVersion == null) {
                            JsbHomeStatisticUtil.busyStatisticFail(activity
                                    , queryAgreementVersionTask.getUrl(), 1001, "sy-hyxycx-2wzxbb", jKey, queryAgreementVersionTask);
                        }
                        if ("".equals(versionsInfo.agreementVersion)) {
                            JsbHomeStatisticUtil.busyStatisticFail(activity
                                    , queryAgreementVersionTask.getUrl(), 1001, "sy-hyxycx-2zxbbwk", jKey, queryAgreementVersionTask);
                        }
                        if (versionsInfo.custAgreementVersion == null) {
                            JsbHomeStatisticUtil.busyStatisticFail(activity
                                    , queryAgreementVersionTask.getUrl(), 1001, "sy-hyxycx-2wtyxybb", jKey, queryAgreementVersionTask);
                        }
                        if ("".equals(versionsInfo.custAgreementVersion)) {
                            JsbHomeStatisticUtil.busyStatisticFail(activity
                                    , queryAgreementVersionTask.getUrl(), 1001, "sy-hyxycx-2tyxybbwk", jKey, queryAgreementVersionTask);
                        }
                        // The dialog is shown only for a non-empty version with that exact
                        // isPrompt value. The return leaves the red packet to the dialog's
                        // confirm.
                        if (!TextUtils.isEmpty(versionsInfo.agreementVersion)
                            && "100000000010".equals(versionsInfo.isPrompt)) {

                            privacyDialogShowing = true;
                            privacyDialog = new PrivacyInfoDialog(activity, privacyInfo, versionsInfo);
                            privacyDialog.setListener(privacyDialogListener);
                            if (activity != null && !activity.isFinishing()) {
                                privacyDialog.show();
                                return;
                            }
                        }
                    }
                    // Reached on success when no prompt is needed, when the version data is
                    // missing, or when the activity is finishing.
                    showNewUserRedpack(newUserFloorData);
                } else {
                    // A failed query still shows the privacy dialog, without version info, so
                    // confirming it saves nothing.
                    String jKey = "u=" + getCustNum2();
                    JsbHomeStatisticUtil.busyStatisticFail(activity
                            , queryAgreementVersionTask.getUrl(), 1001, "sy-hyxycx-2jkyc", jKey, queryAgreementVersionTask);
                    privacyDialogShowing = true;
                    privacyDialog = new PrivacyInfoDialog(activity, privacyInfo, null);
                    privacyDialog.setListener(privacyDialogListener);
                    if (activity != null && !activity.isFinishing()) {
                        privacyDialog.show();
                    }
                }
            }
        });
        queryAgreementVersionTask.execute();
    }

    public void showTipsOrders(List<JsbHomeEnrolls.PollInfo> pollInfoList) {
        // Acts only when tips are switched on: it adds the items and shows them, or hides the
        // carousel for an empty list. With the helper bean null or off, nothing changes.
        if (tipOrderHelperBean != null && tipOrderHelperBean.isTipsOrderOpen) {
            if (pollInfoList != null && pollInfoList.size() > 0) {
                tipsOrdersView.addPollInfos(pollInfoList);
                tipsOrdersView.setVisibility(View.VISIBLE);
                tipsOrdersView.showCurrentInfo();
            } else {
                tipsOrdersView.setVisibility(View.GONE);
            }
        }
    }

    private void handleMainDataMessage(Message msg) {
        if (msg.what == 100) {
            onMainDataResult((JsbHomeMainDataBean) msg.obj, true);
        }
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the fragment alive. Once
     * the fragment is collected, the message is dropped.
     */
    public static class MainHandler extends Handler {
        private WeakReference<SNJsbHomeFragment> fragmentRef;

        public MainHandler(SNJsbHomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SNJsbHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleMainDataMessage(msg);
            }
        }
    }

    // 订单提示显示索引变化时曝光埋点
    private JsbHomeTipsOrdersView.OnShowIndexListener tipsOrdersListener = new JsbHomeTipsOrdersView.OnShowIndexListener() {
        @Override
        public void onIndexChanged(int index) {
            // The exposure element is eleID plus the carousel index, so 10 and 2 give "12".
            if (tipOrderHelperBean != null) {
                JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome,
                        tipOrderHelperBean.modID,
                        Integer.toString(tipOrderHelperBean.eleID + index));

            }
        }
    };
}
