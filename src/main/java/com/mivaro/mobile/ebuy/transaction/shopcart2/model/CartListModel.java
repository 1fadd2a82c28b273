/*
 * Indexes a cart's item list in one pass during construction. The pass fills a key-to-entry map,
 * flat item lists, display rows, a quantity total, a gift collection and an intersection of
 * invoice types. For each top-level row, a group row is only indexed by key while its sub-items
 * are fully registered; a plain row is registered itself. Every registered item is queued on a
 * SpecInfoLoader, and one spec request is sent at the end. After construction the model is read
 * through getters that return the internal collections themselves. Each method first offers the
 * call to PatchProxy and returns early when PatchProxy reports the call as handled.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品列表模型：管理商品列表和全局索引。
 */
public class CartListModel extends JsonModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /** 通过 addEntry 注册的商品 */
    private List<ShopCartItem> mainItems = new ArrayList();
    /** 已注册商品及其赠品 */
    private List<ShopCartItem> allItemList = new ArrayList();
    /** 展示列表（ShopCartItem + 搭配的延保行） */
    private List<CartItemBase> cartViews = new ArrayList();
    /** 按商品行号索引 */
    private Map<String, CartItemBase> itemsByKey = new HashMap();
    /**
     * The list passed to the constructor, kept as given; getFirstItem reads it, while the other
     * collections are built by indexing.
     */
    public final List<ShopCartItem> items;
    /**
     * Holds true, keyed by itemNo, for plain items whose hasOneHourDelivery() is true; group
     * sub-items are never added here.
     */
    public Map<String, Boolean> checkedMap = new HashMap();
    /** 各商品可用发票类型的交集 */
    private List<String> pendingKeys = new ArrayList();
    /** 商品数量合计 */
    private int totalQty;
    /** 满足 collectGifts 条件的商品及其子商品、赠品 */
    private List<ShopCartItem> giftItems;
    /** 特征值获取器（异步回填规格） */
    private SpecInfoLoader loader;

    CartListModel(List<ShopCartItem> itemList, ShopCartSummary model) {
        this.items = itemList;
        // The loader must exist before indexItems runs, because indexing queues keys on it; a null
        // summary selects the requestLegacyColors path.
        this.loader = new SpecInfoLoader(model != null && model.isCharacterInstall());
        indexItems(itemList);
    }

    /**
     * 遍历 ShopCartItem 构建全局索引
     */
    private void indexItems(List<ShopCartItem> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 15154, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Empties the loader's pending keys so that the request covers only this list's items.
        loader.clearPendingKeys();
        for (ShopCartItem item : itemList) {
            // A group row goes into the key index only; its sub-items are the entries that are
            // registered, counted and queued for specs.
            if (item.hasSubCmmdtyItems()) {
                indexGroup(item);
                for (ShopCartItem sub : item.subCmmdtyItems) {
                    addEntry(sub);
                    loader.addPendingItem(sub);
                }
            } else {
                if (item.hasOneHourDelivery()) {
                    checkedMap.put(item.itemNo, true);
                }
                addEntry(item);
                loader.addPendingItem(item);
            }
            // These three steps run for every top-level row, group or plain, after that row is
            // registered.
            collectGifts(item);
            syncTags(item);
            updateSpecialGift(item);
        }
        // One request covers every key queued in the loop.
        loader.requestEigenvalues();
    }

    /**
     * 索引套装（isSubSet）顶层行，包括其赠品、延保和服务
     */
    private void indexGroup(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15155, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // Unlike addEntry, this adds nothing to the lists or to totalQty, so a group row can be
        // found by key but is not in cartViews.
        itemsByKey.put(item.itemNo, item);
        if (item.hasGiftItems()) {
            for (ShopCartItem sub : item.giftItems) {
                itemsByKey.put(sub.itemNo, sub);
            }
        }
        if (item.hasExtendItems()) {
            for (WarrantyItem warranty : item.extendItems) {
                itemsByKey.put(warranty.itemNo, warranty);
            }
        }
        if (item.hasServiceInfos()) {
            for (ProductService service : item.serviceInfos) {
                itemsByKey.put(service.itemNo, service);
            }
        }
    }

    /**
     * 注册单个 ShopCartItem 到索引，处理赠品、延保、服务附属
     */
    private void addEntry(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15156, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // A later entry with the same itemNo replaces the earlier one in itemsByKey.
        itemsByKey.put(item.itemNo, item);
        allItemList.add(item);
        mainItems.add(item);
        cartViews.add(item);
        // Example: a group whose sub-items have quantities 1 and 2, plus a plain item with
        // quantity 3, gives totalQty 6; gifts and group rows add nothing.
        totalQty += item.cmmdtyQty;
        if (item.hasGiftItems()) {
            for (ShopCartItem sub : item.giftItems) {
                itemsByKey.put(sub.itemNo, sub);
                allItemList.add(sub);
            }
        }
        if (item.hasExtendItems()) {
            for (WarrantyItem warranty : item.extendItems) {
                itemsByKey.put(warranty.itemNo, warranty);
                // Every warranty is indexed, but only collocation warranties become display rows,
                // placed right after their item in cartViews.
                if (warranty.isCollocation()) {
                    cartViews.add(warranty);
                }
            }
        }
        if (item.hasServiceInfos()) {
            for (ProductService service : item.serviceInfos) {
                itemsByKey.put(service.itemNo, service);
            }
        }
    }

    /**
     * 收集 zeroShopCode、swlFlag 或 bsFlag 商品及其子商品、赠品
     */
    private void collectGifts(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15157, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // giftItems stays null until the first match, so getGiftItems can return null. A match
        // adds itself, then its sub-items, then each sub-item's gifts, then its own gifts.
        if (item.isZeroShopCode() || item.isSwlFlagSet() || item.isBsFlagged()) {
            if (giftItems == null) {
                giftItems = new ArrayList();
            }
            giftItems.add(item);
            if (item.subCmmdtyItems != null && !item.subCmmdtyItems.isEmpty()) {
                giftItems.addAll(item.subCmmdtyItems);
                for (ShopCartItem sub : item.subCmmdtyItems) {
                    if (sub.giftItems != null && !sub.giftItems.isEmpty()) {
                        giftItems.addAll(sub.giftItems);
                    }
                }
            }
            if (item.giftItems != null && !item.giftItems.isEmpty()) {
                giftItems.addAll(item.giftItems);
            }
        }
    }

    /**
     * 合并可用发票类型
     */
    void syncTags(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15158, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // Narrows pendingKeys to the invoice types that this item also allows.
        mergeKeys(item.availInvoiceTypes, pendingKeys);
    }

    private void updateSpecialGift(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15159, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // The group's gift list object becomes the relatedItems of its last sub-item, and then
        // CartUtils.trackEvent is called with a fixed code.
        if (item.hasSubCmmdtyItems() && item.isActivityGroupA() && item.hasGiftItems()) {
            item.subCmmdtyItems.get(item.subCmmdtyItems.size() - 1).relatedItems = item.giftItems;
            CartUtils.trackEvent("772004025");
        }
    }

    private void mergeKeys(List<String> newKeys, List<String> curKeys) {
        if (PatchProxy.proxy(new Object[]{newKeys, curKeys}, this, changeQuickRedirect, false, 15160,
                new Class[]{List.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list from an item leaves the current keys unchanged, so items without
        // invoice data do not narrow the set.
        if (newKeys == null || newKeys.isEmpty() || curKeys == null) {
            return;
        }
        // The first non-empty list seeds the set and later lists intersect it: [A, B, C] followed
        // by [B, C, D] leaves [B, C].
        if (curKeys.isEmpty()) {
            curKeys.addAll(newKeys);
            return;
        }

        // Removals are gathered first and applied after the loop, because removing inside a
        // for-each over curKeys would throw ConcurrentModificationException.
        List<String> remove = new ArrayList();
        for (String cur : curKeys) {
            if (!newKeys.contains(cur)) {
                remove.add(cur);
            }
        }
        curKeys.removeAll(remove);
    }

    /**
     * The getters return the internal collections, so a caller that modifies them changes this
     * model.
     */
    public List<ShopCartItem> getAllItems() {
        return allItemList;
    }

    public List<CartItemBase> getCartViews() {
        return cartViews;
    }

    public Map<String, CartItemBase> getItemsByKey() {
        return itemsByKey;
    }

    public ShopCartItem findItem(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15161,
                new Class[]{String.class}, ShopCartItem.class);
        if (result.isSupported) {
            return (ShopCartItem) result.result;
        }

        // Warranty and service entries share the index, so a key that maps to one of them returns
        // null here, as an unknown key does; findEntry returns such entries.
        CartItemBase entry = itemsByKey.get(key);
        if (entry instanceof ShopCartItem) {
            return (ShopCartItem) entry;
        }
        return null;
    }

    public CartItemBase findEntry(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15162,
                new Class[]{String.class}, CartItemBase.class);
        if (result.isSupported) {
            return (CartItemBase) result.result;
        }

        return itemsByKey.get(key);
    }

    public ShopCartItem getFirstItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15163, new Class[0],
                ShopCartItem.class);
        if (result.isSupported) {
            return (ShopCartItem) result.result;
        }

        // Reads the constructor's list, so for a leading group this returns the group row rather
        // than its first sub-item.
        if (items.isEmpty()) {
            return null;
        }
        return items.get(0);
    }

    public int getTotalQty() {
        return totalQty;
    }

    public List<ShopCartItem> getGiftItems() {
        return giftItems;
    }

    public List<String> getPendingKeys() {
        return pendingKeys;
    }

    public SpecInfoLoader getLoader() {
        return loader;
    }
}
