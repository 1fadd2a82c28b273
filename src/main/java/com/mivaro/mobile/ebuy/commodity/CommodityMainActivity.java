/*
 * Hosts the product detail page. onCreate builds a fresh CommodityDetail and fills its extraInfo
 * from the sale source chain and from the launch Intent or a saved Bundle. It then starts a page
 * timer and a new-user check, which leads to the main detail request (id 1001). onNetResult copies
 * that result into the shared product data and fires the extra detail request (id 1002). The two
 * results set the flags that let onModuleChanged forward module request codes to the
 * CommodityController from getDispatcher, which the lifecycle callbacks also drive. Most methods
 * first hand their call to PatchProxy and return early when a patch takes it over.
 */
package com.mivaro.mobile.ebuy.commodity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ClickEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.StateEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.d.a.DeliveryStockReporter;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityParams;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.FrameSwitch;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.DetailSpeedRequest;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.SaleSpeedRequest;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.ShareHelper;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage.IntPair;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.LayerPageTracker;
import com.mivaro.mobile.ebuy.commodity.util.PageLoadTimer;
import com.mivaro.mobile.ebuy.commodity.util.PreferenceJoiner;
import com.mivaro.mobile.ebuy.commodity.util.UserLevelUtil;
import com.mivaro.mobile.salesource.SaleSourceItem;
import com.mivaro.mobile.salesource.SaleSourceTools;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情主Activity
 */
public class CommodityMainActivity extends CommodityBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Load timer: started in loadContent and stopped and reported in applyGoodsDetail only when
     * the goods report stock ("Y").
     */
    private PageLoadTimer pageHelper;
    /**
     * Created on the first share and reused for later shares.
     */
    private ShareHelper shareHelper;
    /**
     * False after the first applyGoodsDetail. Later loads, such as after onProductChanged, restart
     * the page statistics cycle instead of starting it fresh.
     */
    private boolean firstLoad = true;// 第一次加载
    @SuppressWarnings(value = {"unused"})
    private boolean statsPaused = true;
    private String browseKey; // 浏览历史的类型key
    /**
     * Lets onResume skip the controller's onStart on the resume that directly follows onCreate.
     */
    private boolean firstResume = true;

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4712, new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        // Drops late network results once the page is closing, so no views or dialogs are touched
        // on a finishing activity.
        if (isFinishing()) {
            return;
        }

        // Id 1001 is the main detail request from requestDetail. Id 1002 is issued only after a
        // successful 1001 result, so it always arrives second. Each sets the flag that opens its
        // range in isRequestCodeValid; a failed 1001 (no such product) leaves the modules closed,
        // as they have no product to show.
        switch (task.getId()) {
            case 1001:
                moduleLoaded = result.isSuccess();
                // viewStart and viewEnd bracket handleGoodsResult, so the module statistic times
                // the rendering of the detail result under the same module name.
                getModuleStatistic().setMoudleName(getString(R.string.cmody_cp_goods_detial_name_two), task);
                getModuleStatistic().viewStart(getString(R.string.cmody_cp_goods_detial_name_two));
                handleGoodsResult(result);
                getModuleStatistic().viewEnd(getString(R.string.cmody_cp_goods_detial_name_two));
                getModuleStatistic().moduleEnd(getString(R.string.cmody_cp_goods_detial_name_two));
                CustomLogManager.get(this).collect(task, getString(R.string.cmody_cp_goods_detial_name_two), "");
                break;
            case 1002:
                // Unlike moduleLoaded, this is only ever set to true, so once an extra detail
                // result arrives the 2000 and 5000 ranges stay open for later reloads.
                detailLoaded = true;
                stopModuleLoading();
                CustomLogManager.get(this).collect(task, getString(R.string.cmody_cp_goods_detial_name_two), "");
                break;
            default:
                break;
        }
    }

    /**
     * Routes a 1001 result three ways: success with goodsInfo renders the page; success without
     * goodsInfo shows the error dialog; a failure whose data is "delete" swaps in the empty
     * layout. Any other failure shows the error dialog for its code.
     */
    private void handleGoodsResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4713, new Class[]{SuningNetResult.class}, void.class).isSupported) {
            return;
        }

        if (result.isSuccess() && result.getData() instanceof CommodityDetail) {
            // Copies into the existing product data object rather than replacing it, so the
            // controller built with that object in initModuleController sees the new data.
            getProductData().copyFrom((CommodityDetail) result.getData());
            // 返回数据正确，显示商品详情数据
            if (getProductData() != null && getProductData().goodsInfo != null) {
                applyGoodsDetail();
            } else {
                showErrorDialog(result.getErrorCode(), result.getErrorMessage());
            }
        } else {
            if ("delete".equals((String) result.getData())) {
                hideLoadingView();
                // Replaces the detail layout with the "goods cannot be found" page. The satellite
                // menu is hidden and only back and a go-home button remain.
                setContentView(R.layout.cmody_empty_layout, true);
                setSatelliteMenuVisible(false);
                setHeaderTitle(getString(R.string.cmody_act_commodity_goods_cannot_find));
                setHeaderBackVisible(true);
                TextView noticeText = (TextView) findViewById(R.id.cmody_product_delet_pic);
                Drawable topdrawable = getResources().getDrawable(EbuyResManager.getResId(100000));
                // Compound drawables need explicit bounds; using the drawable's minimum size shows
                // it at its natural size above the text.
                topdrawable.setBounds(0, 0, topdrawable.getMinimumWidth(), topdrawable.getMinimumHeight());
                noticeText.setCompoundDrawables(null, topdrawable, null, null);

                findViewById(R.id.tv_commodity_empty_to_home).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4750, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        new SuningBaseIntent(CommodityMainActivity.this).toHome();
                    }
                });
            } else {
                // 提示框
                showErrorDialog(result.getErrorCode(), result.getErrorMessage());
            }
        }
    }

    /**
     * 显示错误提示对话框
     * @param errorCode 错误码
     * @param errorTip 错误提示语
     */
    private void showErrorDialog(int errorCode, String errorTip) {
        // Both handled codes show a dialog whose only button finishes the activity through
        // finishClickListener. Any other code only hides the loading view and leaves the page open
        // with no message.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorTip}, this, changeQuickRedirect, false, 4714, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }

        switch (errorCode) {
            case 2001:
                // 请求商品详情信息失败
                hideLoadingView();
                displayDialog("", getString(R.string.cmody_act_goodsdetail_net_work_error), "",
                        null,
                        getString(R.string.cmody_pub_confirm),
                        finishClickListener);
                break;
            case 2000:
                // 获取商品详情信息，返回空
                hideLoadingView();
                // A non-empty server message is shown as is; otherwise the generic "no relevant
                // information" text is used, as when applyGoodsDetail passes an empty tip.
                if (!TextUtils.isEmpty(errorTip)) {
                    displayDialog("", errorTip, "",
                            null,
                            getString(R.string.cmody_pub_confirm),
                            finishClickListener);
                } else {
                    displayDialog("", getString(R.string.cmody_commodity_no_relevant_information), "",
                            null,
                            getString(R.string.cmody_pub_confirm),
                            finishClickListener);
                }
                break;
            default:
                hideLoadingView();
                break;
        }
    }

    /**
     * Shared by the error dialogs: confirming closes the detail page, since there is no product to
     * show.
     */
    private final View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4749, new Class[]{View.class}, void.class).isSupported) {
                return;
            }

            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4715, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The layout must be set before the data and controller are set up, because later steps
        // find views and show loading on it.
        setContentView(R.layout.cmody_act_new_commodity_main_layout, false);
        // Order matters below: initData creates the product data that clearInitFlag,
        // initModuleController and loadContent all read or write.
        FrameSwitch.loadSwitch();
        // 初始化数据
        initData(savedInstanceState);
        // 设置初始化标志为false
        clearInitFlag();
        // 初始化模块控制器
        initModuleController();
        // 初始化页面加载帮助类
        ensurePageHelper();
        if (pageHelper == null) {
            pageHelper = new PageLoadTimer(this);
        }
        // 加载页面内容
        loadContent();
    }

    /**
     * 卫星菜单配置
     */
    @Override
    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4716, new Class[0], List.class);
        if (result.isSupported) {
            return (List<SatelliteMenuActor>) result.result;
        }

        // Only the share item is built here. The other entries come from the base class helpers
        // and are added in this order.
        List<SatelliteMenuActor> menus = new ArrayList<>();
        // 首页
        menus.add(getHomeMenu());
        // 意见反馈
        menus.add(getFeedbackMenu());
        // 搜索
        menus.add(getSearchMenu());
        // 分享
        menus.add(createShareMenu());
        // 消息
        menus.add(getMessageMenu());
        // 我的易购
        menus.add(getMyEbuyMenu());
        // 分类
        menus.add(getCategoryMenu());
        return menus;
    }

    /**
     * 分享菜单初始化
     */
    private SatelliteMenuActor createShareMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4717, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }

        return new SatelliteMenuActor(12, R.string.cmody_act_webview_menu_share, R.drawable.base_cpt_navi_share,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem item) {
                        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4751, new Class[]{MenuItem.class}, void.class).isSupported) {
                            return;
                        }

                        // 分享
                        shareGoods();
                    }

                });
    }

    /**
     * 分享商品
     */
    private void shareGoods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4718, new Class[0], void.class).isSupported) {
            return;
        }

        // The share id is the current time in milliseconds followed by a random string. It is
        // logged with the click and stored as the page token before binding, so the share carries
        // the same id as the statistics.
        String shareid = System.currentTimeMillis() + CommonUtil.randomString();
        StatisticsTracker.trackClick("1", "14000007", new String[0]);
        StatisticsTracker.trackClick("share", "shareid", shareid);
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        CommodityDetail details = getProductData();
        details.setPageToken(shareid);
        // 商品分享
        shareHelper.bind(details);
    }

    public void initModuleController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], void.class).isSupported) {
            return;
        }

        // 初始化控制类
        if (getDispatcher() == null) {
            // Created only once; a later call keeps the existing controller and its bound product
            // data.
            setDispatcher(new CommodityController(this, getProductData()));
        }
    }

    private void ensurePageHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4720, new Class[0], void.class).isSupported) {
            return;
        }

        if (pageHelper == null) {
            pageHelper = new PageLoadTimer(this);
        }
    }

    /**
     * 初始化主页面数据
     */
    private void initData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4721, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        // A new CommodityDetail must exist before buildStoreCode and readIntentParams, since both
        // write into its extraInfo.
        setProductData(new CommodityDetail());

        // 构建门店Key
        buildStoreCode();
        // 解析输入参数
        readIntentParams(savedInstanceState);
    }

    /**
     * 设置初始化标志为false
     */
    private void clearInitFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4722, new Class[0], void.class).isSupported) {
            return;
        }

        getProductData().extraInfo.initFlag = false;
    }

    /**
     * 构建门店Key
     */
    private void buildStoreCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4723, new Class[0], void.class).isSupported) {
            return;
        }

        // Looks at up to the last three sale source items, newest first, and takes the first
        // non-empty sourceCode. For example, codes [A, B, ""] skip the empty last entry and give
        // "B".
        SaleSourceItem[] items = SaleSourceTools.getSourceItems(this);
        String sourceKey = "";
        if (items.length > 0) {
            try {
                if (items[items.length - 1] != null && !TextUtils.isEmpty(items[items.length - 1].sourceCode)) {
                    sourceKey = items[items.length - 1].sourceCode;

                } else if (items.length > 1 && items[items.length - 2] != null && !TextUtils.isEmpty(items[items.length - 2].sourceCode)) {
                    sourceKey = items[items.length - 2].sourceCode;

                } else if (items.length > 2 && items[items.length - 3] != null && !TextUtils.isEmpty(items[items.length - 3].sourceCode)) {
                    sourceKey = items[items.length - 3].sourceCode;
                }
            } catch (NullPointerException e) {
                // If reading the items throws a NullPointerException, the store key is set to
                // empty and no store id is prefixed.
                getProductData().extraInfo.storeKey = "";
                SuningLog.e(this, e);
                return;
            }

        }

        // 取到sourceCode,需要设置storeId
        SaleService saleService = Module.getSaleService();
        // A store id is prefixed only when both parts are non-empty and the key does not already
        // hold the "%&%" separator. For example, store id "S1" and source "B" give "S1%&%B", and a
        // second pass would not prefix it again.
        if (saleService != null && !TextUtils.isEmpty(saleService.getStoreId()) && !TextUtils.isEmpty(sourceKey) && !sourceKey.contains("%&%")) {
            // 如果有，将storeId与sourceCode拼接起来
            sourceKey = saleService.getStoreId() + "%&%" + sourceKey;
        }
        getProductData().extraInfo.storeKey = sourceKey;
    }

    /**
     * 读取输入参数
     */
    private void readIntentParams(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4724, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        CommodityParams commodityParams = getProductData().extraInfo;
        // Login state is recorded before the parameters, so the requests built later see it.
        commodityParams.isLogin = isLogin();

        Intent intent = getIntent();
        if (intent != null) {
            // 从其它页面跳转，获取跳转的Intent参数
            commodityParams.productCode = intent.getStringExtra("productCode");
            commodityParams.shopCode = intent.getStringExtra("shopCode");
            commodityParams.vendorCode = intent.getStringExtra("vendorCode");
            commodityParams.pagetype = intent.getStringExtra("pagetype");
            commodityParams.allianceId = intent.getStringExtra("allianceId");
            commodityParams.barCode = intent.getStringExtra("barCode");
            commodityParams.channeltype = intent.getStringExtra("channeltype");
            commodityParams.wapSrc = intent.getStringExtra("wapSrc");
            commodityParams.union = intent.getStringExtra("union");
            commodityParams.backUrl = intent.getStringExtra("backUrl");
            commodityParams.appName = intent.getStringExtra("appName");
            commodityParams.itemType = intent.getStringExtra("itemType");
            intent.getStringExtra("productType");
            commodityParams.shareId = intent.getStringExtra("shareId");
            commodityParams.activityId = intent.getStringExtra("activityId"); // 商品参与的活动id
            commodityParams.status = intent.getStringExtra("status");
            commodityParams.adtype = intent.getStringExtra("adtype");
            commodityParams.pdsSource = intent.getStringExtra("pdsSource");
            commodityParams.pdsInvStatus = intent.getStringExtra("pdsInvStatus");
        } else if (savedInstanceState != null) {
            // 页面重建，获取保存的参数
            commodityParams.productCode = savedInstanceState.getString("productCode");
            commodityParams.shopCode = savedInstanceState.getString("shopCode");
            commodityParams.vendorCode = savedInstanceState.getString("vendorCode");
            commodityParams.pagetype = savedInstanceState.getString("pagetype");
            commodityParams.allianceId = savedInstanceState.getString("allianceId");
            commodityParams.barCode = savedInstanceState.getString("barCode");
            commodityParams.itemType = savedInstanceState.getString("itemType");
        }

        if (commodityParams.vendorCode == null) {
            commodityParams.vendorCode = "";
        }
        // This check runs before the null-to-empty step, so only an explicitly empty shopCode with
        // no barcode gets the ten-zero default. A missing shopCode becomes "" and stays empty.
        if ("".equals(commodityParams.shopCode) && (TextUtils.isEmpty(commodityParams.barCode))) {
            // 门店为空且无条码时使用默认门店编码
            commodityParams.shopCode = "0000000000";
        }
        if (commodityParams.shopCode == null) {
            commodityParams.shopCode = "";
        }
        // Pads 8-digit store codes to 10, e.g. "12345678" becomes "0012345678". Any other length
        // is left as is.
        if (commodityParams.shopCode.length() == 8) {
            // 门店补齐位数
            commodityParams.shopCode = "00" + commodityParams.shopCode;
        }

        // Compared after padding and after vendorCode null was turned into "", so a vendor code
        // equal to the normalized shop code is dropped.
        if (commodityParams.shopCode.equals(commodityParams.vendorCode)) {
            // 如果shopCode == vendorCode, 设置vendorCode = ""
            commodityParams.vendorCode = "";
        }

        // 商品类型参数校验
        if (TextUtils.isEmpty(commodityParams.itemType)) {
            // An empty or missing item type defaults to "0", so the request never sends an empty
            // item type.
            commodityParams.itemType = "0";
        }
    }

    /**
     * 加载主页面内容
     */
    private void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4725, new Class[0], void.class).isSupported) {
            return;
        }

        // Restarted on every load, including reloads from onProductChanged, so the timer measures
        // the latest request chain.
        pageHelper.startTimer();

        // 初始化数据
        checkNewUserAndLocate();
    }

    private void checkNewUserAndLocate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], void.class).isSupported) {
            return;
        }

        // The isNew flag is "0" only when a logged-in user's check succeeds and says not new.
        // Logged-out users, a failed check or a new user all send "1".
        if (isLogin() && getUserService() != null) {
            getUserService().checkYzmNewUser(new UserService.CheckYZMInfoCallback() {
                @Override
                public void onCheckSuccess(boolean isNewUser) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isNewUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4752, new Class[]{boolean.class}, void.class).isSupported) {
                        return;
                    }

                    if (isNewUser) {
                        // 新会员
                        requestDetail("1");
                    } else {
                        requestDetail("0");
                    }
                }

                @Override
                public void onCheckFail(int errorCode, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 4753, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    requestDetail("1");
                }
            });
        } else {
            requestDetail("1");
        }
    }

    /**
     * 请求商品详情
     */
    private void requestDetail(String isNew) {
        if (PatchProxy.proxy(new Object[]{isNew}, this, changeQuickRedirect, false, 4727, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        String custNum = "";
        String memberType = "";
        LocationService location = getLocationService();
        String districtCode = location.getCityPDCode();
        String regionCode = location.getDistrictPDCode();

        // 城市开关不为0时，区县码拼接镇码
        if (!TextUtils.equals("0", SuningSP.getInstance().getPreferencesVal("cmody_cityFlag", "1"))) {
            String townCode = location.getAddress().getTownPDCode();
            // Keeps the first five characters of the district code and appends the town code. For
            // example, region "1234567" with town "89" gives "1234589". Codes of five characters
            // or fewer are left unchanged.
            if (!TextUtils.isEmpty(townCode) && !TextUtils.isEmpty(regionCode) && regionCode.length() > 5) {
                String cityCodeTwo = regionCode.substring(0, 5);
                regionCode = cityCodeTwo + townCode;
            }
        }


        UserInfo userInfo = getUserService().getUserInfo();
        // Member type mapping for the main request: orgUserType "0" gives "01"; "1" gives "03"
        // with certValidStat "1", otherwise "02". Logged-out users or other types send empty
        // customer number and type.
        if (isLogin() && userInfo != null) {
            custNum = userInfo.custNum;
            if ("0".equals(userInfo.orgUserType)) {
                memberType = "01";
            } else if ("1".equals(userInfo.orgUserType)) {
                if ("1".equals(userInfo.certValidStat)) {
                    memberType = "03";
                } else {
                    memberType = "02";
                }
            }
        }
        String provinceId = location.getProvinceB2CCode();
        // 商品详情请求
        SaleSpeedRequest detailRequest = new SaleSpeedRequest(this, getModuleStatistic());
        // Id 1001 is what onNetResult switches on to route this result to handleGoodsResult.
        detailRequest.setLoadingType(1);
        detailRequest.setId(1001);
        detailRequest.setRequestParams(provinceId, districtCode, regionCode, custNum, memberType, location.getLongitude(), location.getLatitude(), isNew, getProductData().extraInfo);
        executeNetTask(detailRequest);
    }

    /**
     * 所有模块商品详情数据处理
     */
    private void applyGoodsDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], void.class).isSupported) {
            return;
        }

        // Called only from handleGoodsResult after goodsInfo was checked, so the success branch is
        // the normal path.
        hideLoadingView();
        CommodityDetailInfo commodityDetailInfo = getProductData().goodsInfo;
        if (commodityDetailInfo != null) {
            if ("Y".equals(commodityDetailInfo.hasStorage)) {
                // 销售库存
                pageHelper.stopAndReport();
            }
            // Stamps the current location codes and the launch barcode onto the goods info, so
            // modules reading goodsInfo see the same area the request used.
            commodityDetailInfo.barCode = getProductData().extraInfo.barCode;
            commodityDetailInfo.provinceId = getLocationService().getProvinceB2CCode();
            commodityDetailInfo.cityCode = getLocationService().getCityPDCode();
            commodityDetailInfo.mXsection=getLocationService().getDistrictPDCode();
            commodityDetailInfo.cityLesCode = getLocationService().getCityPDCode();

            // The product code is replaced by the code the server returned and the vendor code is
            // cleared. Saved state and statistics then follow the returned goods, not the launch
            // parameters.
            getProductData().extraInfo.productCode = commodityDetailInfo.goodsCode;//保存商品编码
            getProductData().extraInfo.vendorCode = "";

        } else {
            // 未查询到该商品
            showErrorDialog(2000, "");
            if (!firstLoad) {
                pagerStatisticsOnPause();
                pagerStatisticsOnResume();
            }
            firstLoad = false;
            return;
        }

        // Sends request 1002, which needs goodsInfo.detailUrlParams; it must run only after
        // goodsInfo is filled.
        requestGoodsDetailExtra();

        // On a reload the page statistics are paused and resumed so the new product starts its own
        // page record. The first load skips this, as its cycle is already running.
        if (!firstLoad) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }

        // Statistics are rebuilt after goodsInfo is filled, so the layers carry the returned
        // business id, goods code and vendor.
        StatisticsData statisticsData = createStatisticsData();
        setPageStatisticsData(statisticsData);
        setStatisticsData(statisticsData);
        recordBrowse();
        firstLoad = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], void.class).isSupported) {
            return;
        }

        super.onDestroy();
    }

    /**
     * 浏览统计上报
     */
    private void recordBrowse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], void.class).isSupported) {
            return;
        }

        // 浏览记录
        recordBrowseHistory();
    }

    /**
     * 最近浏览记录
     */
    private void recordBrowseHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4731, new Class[0], void.class).isSupported) {
            return;
        }

        // Tells the controller onDestroy before the delivery browse record is written from the
        // current goods info.
        getDispatcher().onDestroy();

        // 发货信息的浏览记录
        DeliveryStockReporter deliveryReporter = new DeliveryStockReporter(this);
        deliveryReporter.report(getProductData().getGoodsInfo(), browseKey);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 4732, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        // Saved keys mirror the fallback branch of readIntentParams. After applyGoodsDetail,
        // productCode holds the server's goods code and vendorCode is empty.
        super.onSaveInstanceState(outState);

        CommodityParams commodityParams = getProductData().extraInfo;
        outState.putString("productCode", commodityParams.productCode);
        outState.putString("shopCode", commodityParams.shopCode);
        outState.putString("vendorCode", commodityParams.vendorCode);
        outState.putString("pagetype", commodityParams.pagetype);
        outState.putString("allianceId", commodityParams.allianceId);
        outState.putString("barCode", commodityParams.barCode);
        outState.putString("itemType", commodityParams.itemType);
    }

    /**
     * 请求商品详情补充信息
     */
    private void requestGoodsDetailExtra() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4733, new Class[0], void.class).isSupported) {
            return;
        }

        String provinceId = getLocationService().getProvinceB2CCode();
        String districtCode = getLocationService().getCityPDCode();
        String regionCode = getLocationService().getDistrictPDCode();
        String cityCode = getLocationService().getCityMDMCode();
        String memberType = "";
        String custNum = "";

        // The member type here differs from requestDetail: paying members get "02", orgUserType
        // "1" gets "03", and everyone else, including logged-out users, gets "01".
        UserInfo userInfo = getUserService().getUserInfo();
        if (isLogin() && userInfo != null) {
            if (userInfo.payMember) {
                memberType = "02";
            } else if ("1".equals(userInfo.orgUserType)) {
                memberType = "03";
            } else {
                memberType = "01";
            }
        } else {
            memberType = "01";
        }
        if (isLogin()) {
            custNum = getUserService().getCustNum();
        }

        // goodsInfo is non-null here because this is only reached from the success branch of
        // applyGoodsDetail.
        CommodityDetailInfo goodsInfo = getProductData().goodsInfo;
        String userLevel = UserLevelUtil.getUserLevel(this);
        DetailSpeedRequest goodsDetailExtraRequest = new DetailSpeedRequest(getProductData());
        goodsDetailExtraRequest.setRequestParams(goodsInfo.detailUrlParams, provinceId, districtCode,regionCode, custNum, memberType, userLevel);
        goodsDetailExtraRequest.setLoadingType(0);
        // Id 1002 routes the result in onNetResult to set detailLoaded and stop module loading.
        goodsDetailExtraRequest.setId(1002);
        executeNetTask(goodsDetailExtraRequest);
    }

    /**
     * 第一次请求完商品详情的各个模块后要做的事情
     */
    private void stopModuleLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4734, new Class[0], void.class).isSupported) {
            return;
        }

        // Runs when the 1002 result arrives, i.e. after the main and extra detail data are both
        // in, whatever the 1002 result.
        getDispatcher().onStop();
    }

    @Override
    public void onProductChanged(String productCode, String shopCode) {
        if (PatchProxy.proxy(new Object[]{productCode, shopCode}, this, changeQuickRedirect, false, 4735, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Empty arguments keep the current codes, so a caller can change only the store or only
        // the product.
        if (!TextUtils.isEmpty(productCode)) {
            getProductData().extraInfo.productCode = productCode;
        }
        if (!TextUtils.isEmpty(shopCode)) {
            getProductData().extraInfo.shopCode = shopCode;
        }

        // 重新加载页面内容
        loadContent();
    }



    @Override
    public boolean handleBack()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        // Back always finishes the page and reports the event as handled.
        exitActivity();
        return true;
    }

    private void exitActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0], void.class).isSupported) {
            return;
        }

        finish();
    }

    @Override
    public void onModuleChanged(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4738, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        CommodityController controller = getDispatcher();
        // Module codes reach the controller only while the page is open and after the data range
        // the code belongs to has loaded.
        if (!isFinishing() && controller != null && isRequestCodeValid(requestCode)) {
            // 模块通知
            controller.notifyPage(requestCode);
        }
    }

    private boolean moduleLoaded = false;
    private boolean detailLoaded = false;

    /**
     * 判断返回请求码的是否有效
     */
    private boolean isRequestCodeValid(int requestCode) {
        // moduleLoaded opens 1000–1999 and 6000–6999; detailLoaded opens 2000–2999 and 5000–6999.
        // For example, 6500 passes with either flag, 5500 needs detailLoaded, and 3000–4999 or
        // 7000 and above never pass.
        return (moduleLoaded && (requestCode >= 1000 && requestCode < 2000
                || requestCode >= 6000 && requestCode < 7000))
                || (detailLoaded && (requestCode >= 2000 && requestCode < 3000
                || requestCode >= 5000 && requestCode < 7000));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], void.class).isSupported) {
            return;
        }

        super.onResume();

        // Skipped on the first resume because the controller has just been set up in onCreate.
        // Returning from another screen restarts it.
        if (!firstResume && getDispatcher() != null) {
            getDispatcher().onStart();
        }
        firstResume = false;

        new StateEvent().setVisible(true);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4740, new Class[0], void.class).isSupported) {
            return;
        }

        super.onPause();
        if (getDispatcher() != null) {
            getDispatcher().onPause();
        }
        new StateEvent().setLoading(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4741, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        switch (requestCode) {
            // Code 104 is handled only when the child returns result code 3 (an image click); code
            // 103 is a share result handled whatever the result code.
            case 104:
                if (resultCode == 3) {// 点击图片
                    handleImageResult(data);
                }
                break;
            case 103:
                handleShareResult(data);
                break;

            default:
                break;
        }
    }

    /**
     * 图文详情点击图片过来结果处理
     */
    private void handleImageResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4742, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }
        // With missing extras both default to 0, and 0 >= 0 returns early, so an empty result does
        // nothing. For example, index 2 and size 5 post IntPair(2, 5) under 1000.
        int page = data.getIntExtra("index", 0);
        int size = data.getIntExtra("size", 0);
        if (page >= size) {// 查看图片位置超出范围
            return;
        }

        IntPair page_size = new IntPair(page, size);
        registerEvents(page_size, 1000);
    }

    /**
     * 处理分享结果
     */
    private void handleShareResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4743, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }

        String wxResult = "0";
        String wbResult = "0";
        String qqResult = "0";
        // When data exists, a missing extra becomes null rather than "0". "1".equals(null) is
        // false, so it counts as no success.
        if (data != null) {
            wxResult = data.getStringExtra("wx_share_result");
            wbResult = data.getStringExtra("weibo_share_result");
            qqResult = data.getStringExtra("qq_share_result");
        }
        // 微信、微博或QQ分享成功，返回1
        if (getDispatcher() != null && ("1".equals(wxResult) || "1".equals(qqResult) || "1".equals(wbResult))) {
            ClickEvent event = new ClickEvent();
            registerEvents(event, 10001, 2061);
        }
    }

    private String buildShareText(boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4744, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // With flag true and a wapSrc, the text is "src=" + wapSrc + "*" followed by the detail
        // label and the product code. Otherwise it is just the label and the product code.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(getProductData().extraInfo.wapSrc) && flag) {
            sb.append("src=");
            sb.append(getProductData().extraInfo.wapSrc);
            sb.append("*");
        }
        sb.append(getString(R.string.cmody_display_for_details));
        sb.append(getProductData().extraInfo.productCode);
        return sb.toString();
    }

    private String buildPageTitle(boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4745, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 页面标题
        return buildShareText(flag);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4746, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The statistics title is the page title with the wapSrc prefix included.
        return buildPageTitle(true);
    }

    @Override
    public StatisticsData createStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }

        CommodityDetail productData = getProductData();
        if (productData != null && !TextUtils.isEmpty(productData.extraInfo.adtype)) {
            StatisticsTools.setADType(productData.extraInfo.adtype);
        }

        // Uses the base class's getPageStatisticsData, not this class's override, so building data
        // here never calls back into this override.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(buildPageTitle(true));

        String actype = productData != null && productData.goodsInfo != null ? productData.goodsInfo.priceType : "";
        // Layer 4 is the title without the src prefix, with "_2" appended and every "-" turned
        // into "/". For example, a product code "A-1" ends up as "…A/1_2".
        String layer4 = buildPageTitle(false) + "_2";
        layer4 = layer4.replaceAll("-", "/");

        statisticsData.setLayer1("10008");
        // With goodsInfo, the layers come from the server data; before it arrives, only the launch
        // product and shop codes fill layers 5 and 6.
        if (productData != null && productData.goodsInfo != null) {
            CommodityDetailInfo commodityDetailInfo = productData.goodsInfo;
            statisticsData.setLayer2(commodityDetailInfo.businessId);
            statisticsData.setLayer5(commodityDetailInfo.goodsCode);
            statisticsData.setLayer6(commodityDetailInfo.getVendorCode());
            if (!TextUtils.isEmpty(commodityDetailInfo.shopCode)) {
                statisticsData.setLayer7(commodityDetailInfo.shopCode);
            }
        } else if (productData != null) {
            statisticsData.setLayer5(productData.extraInfo.productCode);
            statisticsData.setLayer6(productData.extraInfo.shopCode);
        }

        String activityId = null;
        if (!TextUtils.isEmpty(activityId)) {
            activityId = activityId + "/" + "null";
        } else {
            activityId = "null/null";
        }
        if (productData != null && !TextUtils.isEmpty(productData.extraInfo.wapSrc)) {
            activityId = activityId + ":src=" + productData.extraInfo.wapSrc;
        }
        // Layer 3 holds "null/null", with ":src=" and the wapSrc appended when present, e.g.
        // "null/null:src=abc".
        statisticsData.setLayer3(activityId);
        statisticsData.setLayer4(layer4);

        HashMap<String, String> linkParams = new HashMap<String, String>(2);
        linkParams.put("actype", actype);
        // The link parameters carry the goods price type (empty before goodsInfo arrives) and the
        // joined preference values.
        linkParams.put("abMainId", PreferenceJoiner.joinValues());
        LayerPageTracker.applyLayerPageWithParams(statisticsData, linkParams);

        HashMap<String, String> extensionMap = new HashMap<String, String>();
        extensionMap.put("sarealtime", "1");
        extensionMap.put("pageid", "140");
        statisticsData.setExtMap(extensionMap);

        return statisticsData;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4748, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }

        // Reuses data already stored on the base class and builds a new set only when none exists
        // yet.
        StatisticsData statisticsData = super.getStatisticsData();
        if (statisticsData == null) {
            statisticsData = createStatisticsData();
        }
        return statisticsData;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            int permissionStatus = grantResults[0];
        }
    }

}
