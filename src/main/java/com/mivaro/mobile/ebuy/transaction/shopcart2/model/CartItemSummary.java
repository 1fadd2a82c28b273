/*
 * Accumulates cart items into one group and folds each added item's flags and texts into summary
 * fields that describe the whole group. addItem is the only method that changes state: it appends
 * to items, appends the item and its gifts to allItems, and updates the flags and text fields. The
 * six-argument constructor, which the one-argument constructor delegates to, starts the all-style
 * flags at true so that any later item can clear them. The key/value constructor sets fromLegacy,
 * stores the pair and leaves every other field at its default. The PatchProxy check at the start
 * of addItem can end the call before any list is touched.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品组汇总：一组 ShopCartItem 的集合容器，
 * 追加商品时汇总各类标记和展示文案。
 */
public class CartItemSummary {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Aggregate flags: the all* fields start true in the group constructor and turn false at the
     * first item without the property; the has* fields start false and turn true at the first item
     * that has it.
     */
    public boolean allMain;
    public boolean hasGift;
    public boolean hasExtra;
    public boolean hasMain;
    public boolean allFlagged;
    private boolean allDelivery;
    public boolean hasCoupon;
    public String title;

    private boolean allGroup;
    public String shopName;
    public String name;
    private boolean selected;
    public List<ShopCartItem> items;
    /** 商品及其赠品的摊平列表 */
    public List<ShopCartItem> allItems;
    public boolean hasPromo;
    /** 仓库标签（来自 cstoreOverseaWarehouseDesc） */
    private String label;
    public String promoText;
    public boolean enabled;
    public boolean singleMode;
    private boolean canCheckout;
    private String storeName;
    private String storeCode;
    /**
     * Set only by the key/value constructor, which leaves every flag at the Java default of false,
     * enabled and allMain included.
     */
    public boolean fromLegacy;
    public String key;
    public String value;

    private boolean allOptional;
    private boolean hasLimit;
    private boolean allSubsidy;
    private boolean hasSubsidy;
    private boolean hasGroup;
    private boolean isMixed;
    private String extraText;
    private String tipText;
    private String extraTextTwo;

    CartItemSummary(boolean singleMode) {
        this("", singleMode, false, "", "", "");
    }

    CartItemSummary(String name, boolean singleMode, boolean selected, String title, String storeName, String storeCode) {
        this.name = name;
        this.singleMode = singleMode;
        this.selected = selected;
        this.shopName = title;
        this.storeName = storeName;
        this.storeCode = storeCode;
        // An empty group keeps canCheckout, enabled and every all-style flag true, because only
        // addItem clears them.
        canCheckout = true;
        allMain = true;
        allFlagged = true;
        allDelivery = true;
        allOptional = true;
        allSubsidy = true;
        allGroup = true;
        enabled = true;
    }

    CartItemSummary(String key, String value) {
        fromLegacy = true;
        this.key = key;
        this.value = value;
    }

    /**
     * 追加商品并汇总统计
     */
    public void addItem(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15153, new Class[]{ShopCartItem.class},
                void.class).isSupported) {
            return;
        }
        // Both lists are created on the first call even when item is null, so after any addItem
        // call neither is null.
        if (items == null) {
            items = new ArrayList();
        }
        if (allItems == null) {
            allItems = new ArrayList();
        }
        if (item != null) {
            items.add(item);
            allItems.add(item);

            // Gifts follow their item in allItems: adding A with gifts g1 and g2 and then B gives
            // items [A, B] and allItems [A, g1, g2, B].
            if (item.hasGiftItems()) {
                allItems.addAll(item.giftItems);
            }

            // One item without the BA flag makes canCheckout false for the whole group, and
            // nothing sets it back.
            if (!item.isBAFlagged()) {
                canCheckout = false;
            }

            if (item.isSubItem) {
                hasMain = true;
            } else {
                allMain = false;
            }
            if (item.isPurchaseFlag5()) {
                hasGift = true;
            }
            if (item.hasTFlag) {
                hasExtra = true;
            } else {
                allFlagged = false;
            }
            if (!item.isSupplierDelivery2()) {
                allDelivery = false;
            }
            if (item.hasServiceInfos()) {
                hasCoupon = true;
            }
            if (item.isBsFlagged()) {
                hasGroup = true;
            } else {
                allGroup = false;
            }
            if (!item.hasIFlag) {
                allOptional = false;
            }
            if (item.isSpecialOverSeaShop()) {
                hasLimit = true;
            }
            if (item.isCarShopSerWay2()) {
                hasPromo = true;
            }
            if (item.isSpecialBundle()) {
                hasSubsidy = true;
            } else {
                allSubsidy = false;
            }
            if (!TextUtils.isEmpty(storeName)) {
                storeName = item.agingDesc;
            }
            // label, promoText, extraText and extraTextTwo are overwritten by each later item that
            // has a non-empty value, so each ends up holding the last non-empty value.
            if (!TextUtils.isEmpty(item.cstoreOverseaWarehouseDesc)) {
                label = item.cstoreOverseaWarehouseDesc;
            }
            if (!TextUtils.isEmpty(item.pickText)) {
                promoText = item.pickText;
            }
            if (!TextUtils.isEmpty(storeCode)) {
                storeCode = item.getDelayDesc();
            }
            if (!TextUtils.isEmpty(item.cmmdtyCardType)) {
                extraText = item.cmmdtyCardType;
            }
            if (!TextUtils.isEmpty(item.cmmdtyCardTip)) {
                extraTextTwo = item.cmmdtyCardTip;
            }
            // tipText and title are assigned only while they are still empty, so they keep the
            // first non-empty value: validityPeriod values "", "X", "Y" leave title as "X".
            if (TextUtils.isEmpty(tipText)) {
                tipText = item.networkSendRepairTipDesc;
            }
            // isMixed turns true once any item both has the bind flag and is checkable, and it is
            // never reset.
            if (item.hasBindFlag && item.isCheckable()) {
                isMixed = true;
            }
            if (TextUtils.isEmpty(title)) {
                title = item.validityPeriod;
            }
        }
    }
}
