/*
 * Abstract base for commodity pages that connects a page to a CommodityController dispatcher and
 * to the user service. Subclasses supply the dispatcher through setDispatcher; registerEvents,
 * unregisterEvents and postEvent forward BaseEvent objects to it and do nothing while it is null,
 * including after onDestroy. Incoming page events reach eventListener, which turns product, back
 * and module notifications into calls to the abstract hooks. A login started by requestLogin keeps
 * an id in pendingId, and loadUserInfo later posts it as an IndexEvent whether or not the user
 * query succeeds. Each proxied method returns PatchProxy's result instead of running its own body
 * when the proxy reports the call as supported.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog.ClusterProductDialog;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public abstract class CommodityBaseActivity extends SuningBaseActivity {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; while the proxy reports
     * no support, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setClusterDialog and may stay null, which isClusterDialogShowing treats as not
     * showing.
     */
    private ClusterProductDialog clusterDialog;
    /**
     * Null until setDispatcher is called and again after onDestroy; every event method checks it
     * before forwarding.
     */
    private CommodityController dispatcher;
    /**
     * Routes page events by type: 1003 reports a product change with productCode and shopCode from
     * the bundle, 1004 asks the subclass to handle back, 1016 reports a module change with
     * moduleId; other types are ignored.
     */
    public final PageHandler eventListener = new PageHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(int eventType, Bundle data) {
            if (!PatchProxy.proxy(new Object[]{new Integer(eventType), data}, this, changeQuickRedirect, false, 5105, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                switch (eventType) {
                    case 1003:
                        // Without this check data.getString would throw on a null bundle, so a
                        // missing bundle drops the change instead.
                        if (data != null) {
                            CommodityBaseActivity.this.onProductChanged(data.getString("productCode"), data.getString("shopCode"));
                            return;
                        }
                        return;
                    case 1004:
                        CommodityBaseActivity.this.handleBack();
                        return;
                    case 1016:
                        if (data != null) {
                            CommodityBaseActivity.this.onModuleChanged(data.getInt("moduleId"));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Must be set before any login or user-info callback runs, because those callbacks write
     * productData.extraInfo.needRefresh.
     */
    private CommodityDetail productData;

    public abstract StatisticsData createStatisticsData();

    public abstract boolean handleBack();

    public abstract void onModuleChanged(int requestCode);

    public abstract void onProductChanged(String productCode, String shopCode);

    private ModuleStatistic moduleStatistic;
    // Id passed on as an IndexEvent once the login flow has finished
    private int pendingId;
    private StatisticsData statisticsData;
    private boolean visible = true;
    /**
     * Customer number cached from the latest successful user-info query; it stays null until such
     * a query succeeds.
     */
    private String custNum;

    public CommodityController getDispatcher() {
        return this.dispatcher;
    }

    public void setDispatcher(CommodityController dispatcher) {
        this.dispatcher = dispatcher;
    }

    public ModuleStatistic getModuleStatistic() {
        return this.moduleStatistic;
    }

    public void setProductData(CommodityDetail productData) {
        this.productData = productData;
    }

    public CommodityDetail getProductData() {
        return this.productData;
    }

    /**
     * Stores id, then starts login. Result 1 marks the product data for refresh and reloads user
     * info, which posts the id as an IndexEvent; any other result discards the id. Example:
     * requestLogin(7), login result 1, user query fails: IndexEvent(7) is still posted and
     * pendingId goes back to 0.
     */
    public void requestLogin(int id) {
        if (!PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 5095, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.pendingId = id;
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 5106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == result) {
                        CommodityBaseActivity.this.productData.extraInfo.needRefresh = true;
                        CommodityBaseActivity.this.loadUserInfo();
                        return;
                    }
                    // Clearing the id here keeps a later direct loadUserInfo call from posting an
                    // id whose login did not succeed.
                    CommodityBaseActivity.this.pendingId = 0;
                }
            });
        }
    }

    /**
     * On both success and failure sets needRefresh and posts IndexEvent(pendingId); called outside
     * a login flow, it posts IndexEvent(0) unless requestLogin has stored an id.
     */
    public void loadUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5096, new Class[0], Void.TYPE).isSupported) {
            getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5107, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        CommodityBaseActivity.this.custNum = userInfo.custNum;
                        CommodityBaseActivity.this.productData.extraInfo.needRefresh = true;
                        CommodityBaseActivity.this.postEvent(new IndexEvent(CommodityBaseActivity.this.pendingId));
                        // Reset after posting so the same id is not delivered a second time.
                        CommodityBaseActivity.this.pendingId = 0;
                    }
                }

                @Override
                public void onQueryFail(int errorCode, String errorMessage) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 5108, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        CommodityBaseActivity.this.productData.extraInfo.needRefresh = true;
                        CommodityBaseActivity.this.postEvent(new IndexEvent(CommodityBaseActivity.this.pendingId));
                        CommodityBaseActivity.this.pendingId = 0;
                    }
                }
            });
        }
    }

    public void setClusterDialog(ClusterProductDialog dialog) {
        this.clusterDialog = dialog;
    }

    /**
     * False while no dialog has been set.
     */
    public boolean isClusterDialogShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5097, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.clusterDialog != null && this.clusterDialog.isShowing();
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Ignored when either the dispatcher or the event is null; types may be empty, since it is a
     * varargs parameter.
     */
    public void registerEvents(BaseEvent event, int... types) {
        if (!PatchProxy.proxy(new Object[]{event, types}, this, changeQuickRedirect, false, 5098, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported && this.dispatcher != null && event != null) {
            this.dispatcher.dispatchActionWithTypes(event, types);
        }
    }

    public void unregisterEvents(BaseEvent event, int... types) {
        if (!PatchProxy.proxy(new Object[]{event, types}, this, changeQuickRedirect, false, 5099, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported && this.dispatcher != null && event != null) {
            this.dispatcher.dispatchActionWithTypesNoCheck(event, types);
        }
    }

    /**
     * Posting before setDispatcher or after onDestroy drops the event without any error.
     */
    public void postEvent(BaseEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5100, new Class[]{BaseEvent.class}, Void.TYPE).isSupported && this.dispatcher != null && event != null) {
            this.dispatcher.dispatchAction(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5101, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first down event of key code 4, the platform back key, is handled here; repeats
        // from holding the key and all other keys go to the superclass.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // The click statistic is recorded before the subclass decides, so it is counted even when
        // handleBack returns false.
        StatisticsTools.setClickEvent("1210148");
        return handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5102, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // moduleStatistic is assigned only here, so getModuleStatistic returns null before
            // onCreate.
            this.moduleStatistic = ModuleStatistic.getInstance();
            // Only a logged-in user is queried; a failed query is ignored and custNum keeps its
            // previous value.
            if (isLogin()) {
                getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        if (!PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 5109, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                            CommodityBaseActivity.this.custNum = userInfo.custNum;
                        }
                    }

                    @Override
                    public void onQueryFail(int errorCode, String errorMessage) {
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5103, new Class[0], Void.TYPE).isSupported) {
            if (this.dispatcher != null) {
                this.dispatcher.onResume();
                // Dropping the reference makes later postEvent, registerEvents and
                // unregisterEvents calls no-ops.
                this.dispatcher = null;
            }
            super.onDestroy();
        }
    }

    public int getStatusBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5104, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getIdentifier returns 0 when the system has no such dimension, so the height falls back
        // to 0 pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public StatisticsData getStatisticsData() {
        return this.statisticsData;
    }

    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }

}
