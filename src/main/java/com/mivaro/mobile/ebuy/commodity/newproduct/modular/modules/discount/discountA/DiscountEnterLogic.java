/*
 * Drives the product page's discount entry: it loads discount data, turns the available summary
 * into at most two short entries and keeps a dialog in step. An IndexEvent calls startLoading,
 * which creates the DiscountDataCoordinator once with selectionListener and runs its load on a new
 * thread; an ExitEvent reloads coupons if the coordinator exists. When onDiscountChanged is
 * called, the work is posted to the main thread. There the summaries are stored, the entries are
 * rebuilt or retyped, the action listener is told whether any entries exist, and the dialog is
 * created if needed and bound. showDialog and getStatusListener can also create the dialog and the
 * coordinator lazily, so either may exist before the first data arrives.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.discountA;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PromotionData;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ExitEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener2;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountSelectionListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountStatusListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.DiscountDialog;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountEntry;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.presenter.DiscountDataCoordinator;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscountEnterLogic extends ModuleLogic {
    /**
     * PatchProxy checks this field at the start of each method; a supported call returns early, or
     * returns the proxied result for methods with a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so runnables posted from selectionListener run on the UI thread
     * whatever thread onDiscountChanged is called on.
     */
    private Handler handler;
    public String buttonText;
    /**
     * Public and changed in place by updateEntries and its helpers, which clear, append or retype
     * entries.
     */
    public List<DiscountEntry> entries = new ArrayList<>();

    private ProductSummary availableSummary;
    private ProductSummary unavailableSummary;

    private DiscountActionListener2 actionListener;

    private DiscountDialog dialog;
    private DiscountDataCoordinator coordinator;

    public DiscountEnterLogic(CommodityController pageLogic) {
        super(pageLogic);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void handleEvent(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5791,
                new Class[]{BaseEvent.class}, void.class).isSupported) {
            return;
        }

        if (event instanceof IndexEvent) {
            startLoading();
        } else if (event instanceof ExitEvent) {
            //退出的时候重新刷新一下可用优惠券
            if (coordinator != null) {
                coordinator.reloadCoupons();
            }
        }
    }

    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792,
                new Class[0], void.class).isSupported) {
            return;

        }

        // 每次触发加载都要重新加载新的数据，先获取数据，准备好
        if (coordinator == null) {
            // Created at most once and shared with getStatusListener, which creates it the same
            // way if it runs first; later IndexEvents reuse it.
            coordinator = new DiscountDataCoordinator(getActivity(), getCommodityInfoSet(), selectionListener);
        }
        // Each call starts another thread, so load runs off the calling thread and repeated
        // IndexEvents each start their own load on the same coordinator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805,
                        new Class[0], void.class).isSupported) {
                    return;

                }
                coordinator.load();
            }
        }).start();
    }

    /**
     * Until a listener is set, updateEntries still changes entries but reports neither
     * onHasDiscounts nor onNoDiscounts.
     */
    void setActionListener(DiscountActionListener2 listener) {
        this.actionListener = listener;
    }

    boolean hasPromotionData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5793,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;

        }
        // Checks only that couponData exists; it does not look at the entries or the summaries.
        return getCommodityInfoSet().couponData != null;
    }

    private void updateEntries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5794,
                new Class[0], void.class).isSupported) {
            return;

        }
        PromotionData promotionData = getCommodityInfoSet().couponData;
        // Without a selection map, the entry list is rebuilt from scratch. With one, the current
        // entries are kept and only retyped, and a default build is made first if none exist.
        if (promotionData == null || promotionData.getSelectedMap() == null || promotionData.getSelectedMap().isEmpty()) {
            entries.clear();
            buildDefaultEntries();
        } else {
            Map<String, Boolean> map = promotionData.getSelectedMap();
            if (entries.isEmpty()) {
                buildDefaultEntries();
            }
            updateSelectedEntries(map);
        }
        // When a listener is set, exactly one callback fires per update: onHasDiscounts if at
        // least one entry exists, otherwise onNoDiscounts.
        if (!entries.isEmpty() && actionListener != null) {
            actionListener.onHasDiscounts();
        } else if (actionListener != null) {
            actionListener.onNoDiscounts();
        }
    }

    // 已选中的券入口改为促销类型
    private void updateSelectedEntries(Map<String, Boolean> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5795,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }

        if (entries.isEmpty() || map == null) {
            return;
        }
        for (DiscountEntry entry : entries) {
            // Map keys are matched against entry.url, which createEntry fills with the coupon's
            // end time. Only the presence of the key counts, so a key mapped to false still
            // retypes its entry, and promotion entries are left as they are.
            if (map.containsKey(entry.url) && entry.type == DiscountEntry.TYPE_COUPON) {
                entry.type = DiscountEntry.TYPE_PROMOTION;
            }
        }
    }

    void buildDefaultEntries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5796,
                new Class[0], void.class).isSupported) {
            return;

        }
        // With no available summary, no entries are added.
        if (availableSummary == null) {
            return;
        }
        // Starts as the get-coupon label and is switched to the look label below only when no
        // entry was added from reviewList.
        buttonText = CommonUtil.getStringById(R.string.cmody_goodsdetail_couponto_get);
        // 最多两个入口，券不足时用促销补足
        addEntries(availableSummary.reviewList, DiscountEntry.TYPE_COUPON, 2);
        // Trace: two usable coupons in reviewList give two coupon entries and no promotions; one
        // gives one coupon entry plus at most one promotion; none gives up to two promotion
        // entries and the look label. The size also counts any entries already present, because
        // this method does not clear the list.
        int size = entries.size();
        if (size == 0) {
            addEntries(availableSummary.tagList, DiscountEntry.TYPE_PROMOTION, 2);
            buttonText = CommonUtil.getStringById(R.string.cmody_goodsdetail_couponto_look);
        } else if (size == 1) {
            addEntries(availableSummary.tagList, DiscountEntry.TYPE_PROMOTION, 1);
        }
    }

    /**
     * Appends up to max entries from list, counting only items that produce an entry and skipping
     * null items. Each element is cast to CouponsInfo, so any other element type throws
     * ClassCastException. max must be at least 1, because index == max is checked only after an
     * increment.
     */
    private void addEntries(List<Object> list, int type, int max) {
        if (PatchProxy.proxy(new Object[]{list, type, max}, this, changeQuickRedirect, false, 5797,
                new Class[]{List.class, int.class, int.class}, void.class).isSupported) {
            return;

        }

        if (list == null || list.isEmpty()) {
            return;
        }
        int index = 0;
        DiscountEntry entry;
        for (Object obj : list) {
            CouponsInfo info = (CouponsInfo) obj;
            if (info != null) {
                entry = createEntry(info, type);
                if (entry != null) {
                    index++;
                    entries.add(entry);
                    if (index == max) {
                        return;
                    }
                }
            }
        }
    }

    private DiscountEntry createEntry(CouponsInfo info, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, type}, this, changeQuickRedirect, false, 5798,
                new Class[]{CouponsInfo.class, int.class}, DiscountEntry.class);
        if (result.isSupported) {
            return (DiscountEntry) result.result;

        }
        DiscountEntry entry = null;
        if (info != null) {
            entry = new DiscountEntry();
            entry.type = type;
            entry.title = getTitle(info);
            entry.value = "";
            // The end time serves as the entry's key: updateSelectedEntries matches it against the
            // selection map, and selectEntry passes it to the dialog as the coupon code.
            entry.url = info.getEndTime();
        }
        return entry;
    }

    // 没有使用规则时返回空字符串
    private String getTitle(CouponsInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5799,
                new Class[]{CouponsInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;

        }
        String title = "";
        if (info != null && !TextUtils.isEmpty(info.getUseRule())) {
            title = info.getUseRule();
        }
        return title;
    }

    /**
     * 优惠数据返回后在主线程刷新入口和弹框
     */
    public DiscountSelectionListener selectionListener = new DiscountSelectionListener() {
        @Override
        public void onDiscountChanged(ProductSummary available, ProductSummary unavailable, DiscountStatusListener statusListener) {
            if (PatchProxy.proxy(new Object[]{available, unavailable, statusListener}, this, changeQuickRedirect, false, 5803,
                    new Class[]{ProductSummary.class, ProductSummary.class, DiscountStatusListener.class}, void.class).isSupported) {
                return;

            }

            // The summaries are stored before updateEntries because buildDefaultEntries reads
            // availableSummary.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5804,
                            new Class[0], void.class).isSupported) {
                        return;
                    }

                    availableSummary = available;
                    unavailableSummary = unavailable;
                    updateEntries();

                    if (dialog == null) {
                        // The dialog is created only once, so it keeps the statusListener from the
                        // first callback, or the coordinator's callback if showDialog came first;
                        // later callbacks only rebind it with fresh summaries.
                        dialog = new DiscountDialog(getActivity(), getCommodityInfoSet(), statusListener, getStyle());
                    }
                    dialog.bindData(available, unavailable);
                }
            });
        }
    };

    // 在弹框中选中该入口对应的券
    void selectEntry(DiscountEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 5800,
                new Class[]{DiscountEntry.class}, void.class).isSupported) {
            return;

        }

        if (dialog != null) {
            // Does nothing until a dialog exists, so an entry selected before the first data
            // callback or showDialog has no effect.
            dialog.selectCouponByCode(entry.url);
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5801,
                new Class[0], void.class).isSupported) {
            return;

        }
        if (dialog == null) {
            dialog = new DiscountDialog(getActivity(), getCommodityInfoSet(), getStatusListener(), getStyle());
        }
        dialog.show();
    }

    public DiscountStatusListener getStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802,
                new Class[0], DiscountStatusListener.class);
        if (result.isSupported) {
            return (DiscountStatusListener) result.result;

        }

        if (coordinator == null) {
            coordinator = new DiscountDataCoordinator(getActivity(), getCommodityInfoSet(), selectionListener);
        }
        // Returns the shared coordinator's statusCallback and creates the coordinator first if
        // startLoading has not yet done so.
        return coordinator.statusCallback;
    }
}
