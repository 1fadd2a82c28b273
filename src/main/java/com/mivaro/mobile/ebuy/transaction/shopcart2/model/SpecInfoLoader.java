/*
 * Builds model keys for cart items, fetches spec text for keys that are not cached yet, and fills
 * spec TextViews when results arrive. Both caches are static, so every loader instance shares them
 * until clearCache(). pendingKeys and the waiting views belong to one instance. useNewTask picks
 * one of two request tasks, and both write their results into the same caches. Each method first
 * offers the call to PatchProxy and returns early when PatchProxy reports the call as handled.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.model.CurrentEigenvalueModel;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModelNew;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProductColorsTask;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProductColorsTaskNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格信息加载器：按商品请求规格特征值，缓存结果并回填到规格 TextView。
 * <p>
 * 数据流：
 * <pre>
 *   构造 → clearPendingKeys() → addPendingItem() × N → requestEigenvalues()
 *   ↓
 *   bindSpecView() → 缓存存在直接填充，否则暂存 WeakHashMap
 *   ↓
 *   请求完成 → applyCacheToViews() → 回填所有待绑定 TextView
 * </pre>
 * <p>
 * buildSpecJson() 将规格参数缓存序列化为 JSON 数组。
 */
public class SpecInfoLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** WeakHashMap 中的占位值 */
    private static final Object LOCK = new Object();

    /** 静态规格摘要缓存（key=modelKey, value=规格摘要） */
    private static Map<String, String> specCache;
    /** 静态规格参数列表缓存（key=modelKey, value=参数列表） */
    private static Map<String, List<CurrentEigenvalueModel>> specListCache = new ConcurrentHashMap();

    /** 待获取的商品型号（key=cmmdtyCode-supplierCode 或 cmmdtyCode-shopCode） */
    private List<String> pendingKeys = new ArrayList();

    /** 等待请求结果回填的 TextView */
    private WeakHashMap<TextView, Object> viewsToFill = null;

    /** 是否使用 Cart1ProductColorsTaskNew 请求 */
    private boolean useNewTask;

    SpecInfoLoader(boolean useNewTask) {
        this.useNewTask = useNewTask;
    }

    /**
     * Empties only this instance's pending list; the shared caches are kept.
     */
    void clearPendingKeys() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15059, new Class[0], void.class).isSupported) {
            return;
        }
        pendingKeys.clear();
    }

    void addPendingItem(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15060, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // Items with hasUFlag are keyed by supplierCode and are skipped when they have a zero shop
        // code unless isTmFlag is true; other items are keyed by shopCode. For example, cmmdtyCode
        // A with shopCode S gives "A-S".
        if (item.hasUFlag) {
            if (!item.isZeroShopCode() || item.isTmFlag()) {
                pendingKeys.add(item.cmmdtyCode + "-" + item.supplierCode);
            }
        } else {
            pendingKeys.add(item.cmmdtyCode + "-" + item.shopCode);
        }
    }

    void requestEigenvalues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15061, new Class[0], void.class).isSupported) {
            return;
        }
        fetchMissingEigenvalues();
    }

    private void fetchMissingEigenvalues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15062, new Class[0], void.class).isSupported) {
            return;
        }
        // keys stays null while nothing is cached, which makes the request send the whole
        // pendingKeys list.
        List<String> keys = null;
        if (specCache != null) {
            // Example: pending [A-S, B-S] with A-S cached gives keys [B-S]. If every key is cached
            // the method returns without a request, and bindSpecView then fills views straight
            // from the cache.
            for (String key : pendingKeys) {
                if (!specCache.containsKey(key)) {
                    if (keys == null) keys = new ArrayList();
                    keys.add(key);
                }
            }
            if (keys == null) return;
        }

        // Both tasks write into the same static caches, so the choice affects only the request and
        // the response model.
        if (useNewTask) {
            requestColors(keys);
        } else {
            requestLegacyColors(keys);
        }
    }

    private void requestLegacyColors(List<String> modelKeys) {
        if (PatchProxy.proxy(new Object[]{modelKeys}, this, changeQuickRedirect, false, 15063, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        Cart1ProductColorsTask task = new Cart1ProductColorsTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15070,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                    return;
                }
                // A failed result skips caching but still reaches applyCacheToViews, which
                // releases the waiting views; they stay hidden unless an earlier response cached
                // their key.
                if (result.isSuccess()) {
                    List<EigenvalueVOModel> models = (List<EigenvalueVOModel>) result.getData();
                    for (EigenvalueVOModel m : models) {
                        // specCache is created at the first result, and its existence switches
                        // bindSpecView from queuing views to filling them directly.
                        if (specCache == null) specCache = new ConcurrentHashMap();
                        specCache.put(m.getNumColorsKey(), m.getEigen());
                        // Only non-empty parameter lists are copied into specListCache, so a key
                        // without parameters gets no list entry.
                        if (m.mEigenvalueList != null && !m.mEigenvalueList.isEmpty()) {
                            int size = m.mEigenvalueList.size();
                            List<CurrentEigenvalueModel> list = new ArrayList(size);
                            list.addAll(m.mEigenvalueList);
                            specListCache.put(m.getNumColorsKey(), list);
                        }
                    }
                }
                applyCacheToViews();
            }
        });
        // A null key list means no cache existed, so every pending key is sent.
        task.setParams(modelKeys == null ? pendingKeys : modelKeys);
        task.execute();
    }

    private void requestColors(List<String> modelKeys) {
        if (PatchProxy.proxy(new Object[]{modelKeys}, this, changeQuickRedirect, false, 15064, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        Cart1ProductColorsTaskNew cpctn = new Cart1ProductColorsTaskNew();
        cpctn.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15071,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, void.class).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    List<EigenvalueVOModelNew> models = (List<EigenvalueVOModelNew>) result.getData();
                    for (EigenvalueVOModelNew m : models) {
                        if (specCache == null) specCache = new ConcurrentHashMap();
                        specCache.put(m.getNumColorsKey(), m.getEigenvalueDisplayForCart2());
                        // The new task's parameter list is stored as the same list object, without
                        // the emptiness check or copy used on the requestLegacyColors path.
                        specListCache.put(m.getNumColorsKey(), m.currentEigenValues);
                    }
                }
                applyCacheToViews();
            }
        });
        cpctn.setParams(modelKeys == null ? pendingKeys : modelKeys);
        cpctn.execute();
    }

    // ==================== 规格 JSON ====================

    public String buildSpecJson(List<ShopCartItem> items) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 15065,
                new Class[]{List.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Returns an empty string, not an empty JSON array, while no parameter lists are cached.
        if (specListCache == null || specListCache.isEmpty()) return "";

        JSONArray array = new JSONArray();
        for (ShopCartItem item : items) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("itemNo", item.itemNo);
                obj.put("pictureLink", item.pictureUrl);

                JSONArray specArray = new JSONArray();
                // Parameters are looked up by the item's getPromotionText(), the same key
                // bindSpecView stores in the view tag. An item without a cached list is still
                // written, with itemNo and pictureLink but no specInfos.
                List<CurrentEigenvalueModel> specList = specListCache.get(item.getPromotionText());
                if (specList != null && specList.size() > 0) {
                    for (CurrentEigenvalueModel spec : specList) {
                        JSONObject specObj = new JSONObject();
                        specObj.put("specTypeName", spec.eigenvalue);
                        specObj.put("specContent", spec.eigenvalueDisplay);
                        specArray.put(specObj);
                    }
                    obj.put("specInfos", specArray);
                }
                array.put(obj);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
        }
        return array.toString();
    }

    // ==================== 规格绑定 ====================

    public void bindSpecView(TextView view, CartItemBase item) {
        if (PatchProxy.proxy(new Object[]{view, item}, this, changeQuickRedirect, false, 15066,
                new Class[]{TextView.class, CartItemBase.class}, void.class).isSupported) {
            return;
        }
        // The view is hidden first so a reused view never shows an earlier item's spec. It becomes
        // visible only in setSpecText.
        view.setVisibility(View.GONE);
        // The tag keeps the key so that applyCacheToViews can fill the view later. Rebinding the
        // view to another item replaces the tag, so a late response fills the newer item's spec.
        String modelKey = item.getPromotionText();
        view.setTag(modelKey);

        // Free-shipping, disabled and keyless items stop here: the view stays hidden and is never
        // queued.
        if (item.isFreeShipping() || item.isDisabled() || TextUtils.isEmpty(modelKey)) return;

        // Once any response has created specCache, the view is filled at once; if its key is
        // absent it stays hidden. Before that, the view waits in viewsToFill.
        if (specCache != null) {
            setSpecText(view, specCache.get(modelKey));
        } else {
            // A WeakHashMap lets views that the UI drops be collected while a request is pending,
            // and a view bound twice takes one entry.
            if (viewsToFill == null) viewsToFill = new WeakHashMap();
            viewsToFill.put(view, LOCK);
        }
    }

    private void applyCacheToViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15067, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs after every response: each waiting view is filled from the cache by its current
        // tag, and then the waiting set is dropped so later binds start a new one.
        if (specCache != null && viewsToFill != null) {
            for (TextView view : viewsToFill.keySet()) {
                if (view != null) {
                    String modelKey = (String) view.getTag();
                    setSpecText(view, specCache.get(modelKey));
                }
            }
        }
        if (viewsToFill != null) {
            viewsToFill.clear();
            viewsToFill = null;
        }
    }

    private void setSpecText(TextView view, String spec) {
        if (PatchProxy.proxy(new Object[]{view, spec}, this, changeQuickRedirect, false, 15068,
                new Class[]{TextView.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty or missing spec leaves the view hidden.
        if (!TextUtils.isEmpty(spec)) {
            view.setVisibility(View.VISIBLE);
            view.setText(spec);
        }
    }

    /**
     * Resets both shared caches for every loader. With specCache null, the next fetch requests all
     * pending keys, and new binds queue their views again.
     */
    public static void clearCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15069, new Class[0], void.class).isSupported) {
            return;
        }
        if (specCache != null) {
            specCache.clear();
            specCache = null;
        }
        // specListCache is created with the class and never reassigned, so it is only emptied
        // here.
        specListCache.clear();
    }
}
