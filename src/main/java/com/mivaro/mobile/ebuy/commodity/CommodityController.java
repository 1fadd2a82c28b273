/*
 * Builds and holds the parts of a commodity detail page for one activity and one CommodityDetail:
 * a ContentModuleView, a DetailModuleView, a BottomDialog and a CommodityDetailPagerController
 * presenter, all created once in the constructor. Lifecycle calls and event dispatches are
 * forwarded to the presenter, and each forward is guarded so that nothing happens while the
 * presenter is null. Every method except the plain getters first calls PatchProxy.proxy with its
 * own id. When that result reports isSupported, the method's own body is skipped, and
 * getPresenterHelper returns the proxied result instead.
 */
package com.mivaro.mobile.ebuy.commodity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.style.ModuleStyleFactory;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.BottomDialog;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.ContentModuleView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.DetailModuleView;

public class CommodityController {
    /**
     * Set last in the constructor. Until then, and whenever the proxy skips initPresenter, it
     * stays null, and every forwarding method below does nothing.
     */
    private CommodityDetailPagerController presenter;
    private CommodityBaseActivity activity;
    private CommodityDetail data;
    private ContentModuleView moduleDispatcher;
    private DetailModuleView buyModule;
    private BottomDialog topView;
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call. This class only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityController(CommodityBaseActivity activity, CommodityDetail data) {
        this.activity = activity;
        this.data = data;
        // Order matters here. The modules and dialog exist before the presenter, so
        // DetailModuleView receives this controller while presenter is still null, and any
        // dispatch it makes during construction is dropped by the null guards.
        initModules();
        initTopView();
        initPresenter();
    }

    private void initModules() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4887, new Class[0], Void.TYPE).isSupported) {
            moduleDispatcher = new ContentModuleView(this.activity);
            buyModule = new DetailModuleView(this.activity, this);
        }
    }

    public void initPresenter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4888, new Class[0], Void.TYPE).isSupported) {
            // The presenter receives this controller, so it can reach the modules, dialog and data
            // through the public getters below.
            this.presenter = new CommodityDetailPagerController(this.activity, this.data, this);
        }
    }

    private void initTopView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4889, new Class[0], Void.TYPE).isSupported) {
            topView = new BottomDialog(this.activity);
        }
    }

    public BottomDialog getTopView() {
        return this.topView;
    }

    public void onActivityResult(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request code goes straight to the activity's requestLogin, and nothing here checks
        // its value.
        this.activity.requestLogin(requestCode);
    }

    private void requestLoginData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4891, new Class[0], Void.TYPE).isSupported) {
            this.activity.loadUserInfo();
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported && this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4893, new Class[0], Void.TYPE).isSupported && this.presenter != null) {
            this.presenter.onStop();
        }
    }

    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4894, new Class[0], Void.TYPE).isSupported) {
            // load the user info once after the user is logged in
            if (this.activity.isLogin() && this.data != null && !this.data.extraInfo.userInfoRequested) {
                // The flag is set before the request, so a repeated onStart on the same
                // CommodityDetail does not request again. It lives on data.extraInfo, so anything
                // sharing that object sees it too.
                this.data.extraInfo.userInfoRequested = true;
                requestLoginData();
            }
            if (this.presenter != null) {
                this.presenter.onPause();
            }
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4895, new Class[0], Void.TYPE).isSupported && this.presenter != null) {
            this.presenter.rebuildPrimaryPresenter();
            this.presenter.onStart();
            this.buyModule.stopRefresh();
        }
    }

    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4896, new Class[0], Void.TYPE).isSupported && this.presenter != null) {
            this.presenter.onResume();
        }
    }

    public void dispatchActionWithTypes(BaseEvent event, int... eventType) {
        // The call is dropped silently when the presenter is missing or the event is null. The
        // type ids pass through unchecked, and a call with no ids sends an empty array.
        if (!PatchProxy.proxy(new Object[]{event, eventType}, this, changeQuickRedirect, false, 4897, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported && this.presenter != null && event != null) {
            this.presenter.dispatchSecondaryEventIds(event, eventType);
        }
    }

    public void dispatchActionWithTypesNoCheck(BaseEvent event, int... eventType) {
        if (!PatchProxy.proxy(new Object[]{event, eventType}, this, changeQuickRedirect, false, 4898, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported && this.presenter != null && event != null) {
            // Uses the same guards as dispatchActionWithTypes but goes to dispatchEventIds instead
            // of dispatchSecondaryEventIds.
            this.presenter.dispatchEventIds(event, eventType);
        }
    }

    public void dispatchAction(BaseEvent action) {
        if (!PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 4899, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            // Delegates to sendAction, which holds the null checks for both the presenter and the
            // action.
            sendAction(action);
        }
    }

    private void sendAction(BaseEvent action) {
        if (!PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 4900, new Class[]{BaseEvent.class}, Void.TYPE).isSupported && this.presenter != null && action != null) {
            this.presenter.dispatchEvent(action);
        }
    }

    public void notifyPage(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.presenter != null) {
            // The position is forwarded unchecked, so any range rule belongs to the presenter.
            this.presenter.selectPosition(position);
        }
    }

    public CommodityDetail getData() {
        return this.data;
    }

    public CommodityBaseActivity getActivity() {
        return this.activity;
    }

    public ModuleDrawables getPresenterHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4902, new Class[0], ModuleDrawables.class);
        if (proxyResult.isSupported) {
            return (ModuleDrawables) proxyResult.result;
        }
        // Asked from ModuleStyleFactory on every call with the current data, and nothing is cached
        // in this controller.
        return ModuleStyleFactory.createStyle(getData());
    }

    public ContentModuleView getModuleDispatcher() {
        return this.moduleDispatcher;
    }

    public DetailModuleView getBuyModule() {
        return this.buyModule;
    }
}
