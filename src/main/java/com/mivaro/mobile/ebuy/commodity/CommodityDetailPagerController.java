/*
 * Runs the detail page's ViewPager and two module groups: one for the product page and one for the
 * head and foot modules. It forwards activity lifecycle calls and events to both groups. The
 * constructor's order matters: findViewPager runs first, then createPresenters, then the head/foot
 * group is initialized, and last setupPager. setupPager makes the buy module's root view page 0,
 * paired with the product group, and initializes that group. Selecting a page dispatches a
 * TabSelectEvent, re-initializes or reloads that page's group, and flushes ExposureQueue under the
 * page's name. Most methods first offer the call to PatchProxy and stop if the proxy handles it.
 */
package com.mivaro.mobile.ebuy.commodity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.addshoprecmd.CommodityRemdPagerAdapter;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.TabSelectEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.AlterableModuleManager;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage.ToggleState;
import com.mivaro.mobile.ebuy.commodity.util.ExposureQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理详情页 ViewPager 和页面展示逻辑的类
 */
public class CommodityDetailPagerController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views handed to the adapter. Index i must match pagePresenters index i, because
     * onPageSelected uses the page position for both.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Group for each page position. Positions with no entry here get no presenter work when
     * selected.
     */
    private List<AlterableModuleManager> pagePresenters = new ArrayList<>();

    private ViewPager viewPager;
    private CommodityRemdPagerAdapter pagerAdapter;

    /**
     * The head/foot group, built once in createPresenters. Unlike productPresenter it is never
     * replaced.
     */
    private AlterableModuleManager secondaryPresenter;
    /**
     * The product group. rebuildPrimaryPresenter may replace it, but the pagePresenters list keeps
     * whichever object was added in setupPager.
     */
    private AlterableModuleManager productPresenter;

    //商品模块
    private CommodityBaseActivity activity;
    private CommodityDetail pageData;
    private CommodityController pageContext;
    // 是否需要重新上报页面统计
    private boolean statsPending;

    /**
     * The calls below depend on each other. setupPager needs viewPager from findViewPager and
     * productPresenter from createPresenters. startSecondaryPresenter needs secondaryPresenter.
     */
    public CommodityDetailPagerController(CommodityBaseActivity activity, CommodityDetail pageData, CommodityController pageContext) {
        this.activity = activity;
        this.pageData = pageData;
        this.pageContext = pageContext;
        //ViewPager
        findViewPager();
        //子模组管理工具(商品、头)
        createPresenters();
        //初始化头尾模块
        startSecondaryPresenter();
        //绑定ViewPager到Adapter
        setupPager();
    }

    //-----------------------私有方法---------------------------------------------------------------------------------

    private void startSecondaryPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the head/foot modules. If this ran before createPresenters, secondaryPresenter
        // would be null here.
        secondaryPresenter.onInitView();
    }

    private void createPresenters() {//子模组管理工具(商品、头)
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productPresenter = new CommodityProductModuleGroup(activity, pageContext);
        // Both groups share the same activity and controller. They differ in createModuleHolder
        // and in the modules their onInitView adds.
        secondaryPresenter = new CommodityHeadFootModuleGroup(activity, pageContext);
    }

    private void setupPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pagerAdapter = new CommodityRemdPagerAdapter();
        // Keeps up to three pages on each side of the current one attached instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The buy module's root view becomes page 0. The next add pairs it with productPresenter
        // at the same index.
        pageViews.add(pageContext.getBuyModule().getRootView());
        //当前展示的Presenter
        pagePresenters.add(productPresenter);
        //第一段数据
        productPresenter.onInitView();

        // Runs after both lists are filled, so the adapter starts with exactly one page.
        pagerAdapter.setItems(pageViews);
        //viewPager主动显示第一页
        viewPager.setCurrentItem(0);
        //监听页面切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A position outside pagePresenters skips dispatch and presenter work, but the
                // exposure step below still runs.
                if (pos >= 0 && pos < pagePresenters.size()) {
                    dispatchPageEvent(pos);
                    AlterableModuleManager presenter = pagePresenters.get(pos);
                    if (presenter != null) {
                        // A destroyed group is reloaded only at positions 2 and 3. At positions 0
                        // and 1 it is left as it is. A live group runs onInitView again, which
                        // adds a fresh set of modules.
                        if (presenter.isDestroyed()) {
                            if (pos == 2 || pos == 3) {
                                presenter.reloadModules();
                            }
                        } else {
                            presenter.onInitView();
                        }
                        // refreshPresenter does not use its argument. It only acts while
                        // statsPending is true.
                        refreshPresenter(presenter);
                    }
                }
                //暴光
                ExposureQueue.pageName = tabNameFor(pos);
                // pageName is set before the flush, so the flush reads the selected page's name.
                // For example, position 1 gives "53", and any position above 3 gives an empty
                // string.
                ExposureQueue.flushExposures();
            }
        });
    }

    private void refreshPresenter(AlterableModuleManager presenter) {
        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 4768, new Class[]{AlterableModuleManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the activity's pager statistics pause and then resume, and installs newly created
        // statistics data. Clearing the flag means this happens once until statsPending is set
        // again.
        if (statsPending) {
            this.activity.pagerStatisticsOnPause();
            this.activity.pagerStatisticsOnResume();
            this.activity.setStatisticsData(activity.createStatisticsData());
            statsPending = false;
        }
    }

    private void findViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the pager from the module dispatcher's root view, not from the activity's
        // content view.
        viewPager = (ViewPager) pageContext.getModuleDispatcher().getRootView().findViewById(R.id.commodity_detail_view_pager);
    }

    private void dispatchPageEvent(int pageNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, 4770, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Page 0 sends tab index 0, and every other page sends tab index 1, both with types 2061
        // and 10001. Pages 2 and above also send ToggleState(false) with type 1000. For example,
        // pos 3 sends TabSelectEvent(1, 3) and then ToggleState(false).
        switch (pageNum) {
            case 0:
                pageContext.dispatchActionWithTypes(new TabSelectEvent(0, pageNum), 2061, 10001);
                break;
            case 1:
                pageContext.dispatchActionWithTypes(new TabSelectEvent(1, pageNum), 2061, 10001);
                break;
            default:
                pageContext.dispatchActionWithTypes(new TabSelectEvent(1, pageNum), 2061, 10001);
                pageContext.dispatchActionWithTypes(new ToggleState(false), 1000);
                break;
        }
    }

    /**
     * Maps positions 0 to 3 to the names "52" to "55". Every other value gives an empty string.
     * Unlike the other methods it does not go through PatchProxy.
     */
    private String tabNameFor(int viewPageNum) {
        switch (viewPageNum) {
            case 0:
                return "52";
            case 1:
                return "53";
            case 2:
                return "54";
            case 3:
                return "55";
            default:
                return "";
        }
    }

    //-----------------------暴露方法---------------------------------------------------------------------------------
    /**
     * 选中单品回调商品模块
     */
    public void selectPosition(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //商品模块
        if (productPresenter != null) {
            // Both groups get the same position. A null group is skipped.
            productPresenter.refreshModule(pos);
        }
        //头尾模块
        if (secondaryPresenter != null) {
            secondaryPresenter.refreshModule(pos);
        }
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productPresenter != null) {
            //商品模块
            productPresenter.refreshSaleInfo();
        }
        if (secondaryPresenter != null) {
            //头部尾部
            secondaryPresenter.refreshSaleInfo();
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productPresenter != null) {
            productPresenter.refreshPromotionInfo();
        }
        if (secondaryPresenter != null) {
            secondaryPresenter.refreshPromotionInfo();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productPresenter != null) {
            //商品模块
            productPresenter.resumeModules();
        }
        if (secondaryPresenter != null) {
            //头部尾部
            secondaryPresenter.resumeModules();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //各种销毁模块
        if (productPresenter != null) {
            //商品模块
            productPresenter.destroyModules();
        }
        if (secondaryPresenter != null) {
            secondaryPresenter.destroyModules();
        }
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (productPresenter != null) {
            //商品模块
            productPresenter.pauseModules();
        }
        if (secondaryPresenter != null) {
            //头部尾部
            secondaryPresenter.pauseModules();
        }
    }

    //activity分发事件
    public void dispatchEvent(BaseEvent event) {
        // A null event is dropped; otherwise both groups receive it through dispatchEvent.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4777, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        //商品模块
        if (productPresenter != null && event != null) {
            productPresenter.dispatchEvent(event);
        }
        //头部尾部
        if (secondaryPresenter != null && event != null) {
            secondaryPresenter.dispatchEvent(event);
        }
    }

    /**
     * Reaches only the product group. dispatchSecondaryEventIds is the matching entry for the
     * head/foot group. Both pass the ids along with the event and drop a null event.
     */
    public void dispatchEventIds(BaseEvent event, int... eventId) {
        if (PatchProxy.proxy(new Object[]{event, eventId}, this, changeQuickRedirect, false, 4778, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        //商品模块
        if (productPresenter != null && event != null) {
            productPresenter.dispatchEvent(event, eventId);
        }
    }

    public void dispatchSecondaryEventIds(BaseEvent event, int... eventId) {
        if (PatchProxy.proxy(new Object[]{event, eventId}, this, changeQuickRedirect, false, 4779, new Class[]{BaseEvent.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (secondaryPresenter != null && event != null) {
            secondaryPresenter.dispatchEvent(event, eventId);
        }
    }

    public void rebuildPrimaryPresenter() {//刷新
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new group is built only when productPresenter is null or of another type. Otherwise
        // the existing group runs onInitView again. The new group is not put into pagePresenters,
        // so position 0 still maps to the group added in setupPager.
        if (!(productPresenter instanceof CommodityProductModuleGroup)) {//model是否正确
            if (productPresenter != null) {
                productPresenter.destroyModules();
            }
            productPresenter = new CommodityProductModuleGroup(activity, pageContext);
        }
        productPresenter.onInitView();
        // Clears ExposureQueue after the product modules are set up again.
        ExposureQueue.clear();
    }
}
