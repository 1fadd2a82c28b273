/*
 * Parses one cart JSON response into a single model of shops, items, delivery bundles, coupons,
 * cards, discounts, invoice, delivery and payment data, and answers later queries and request
 * building from it. The constructor reads the response in a fixed order. The head and delivery
 * info come first, then invoice, cards, coupons, discounts and shops, then error codes and items.
 * Each item is attached to its shop through findShop, to a bundle through distributeItem and
 * distributeToBundle, and to the shared cartFlags counters, and buildShopList then settles the
 * final shop order. Methods such as updateDiscounts, updateInvoiceFromJson, mergeCartHead and
 * applyItemUpdates later change that state in place. The selection and gift helpers derive
 * item-number sets from errorInfos, and the serialization helpers turn the state back into JSON
 * strings, giving "" when data is missing or cannot be built.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.database.SaleSourceDao;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds mutable state with no locking. Update methods change fields and parsed objects in place,
 * and getters such as getItems and getWarnings return the model's own lists, so a caller's edits
 * to them show up here.
 */
public class Cart2Model extends BaseModel2 {
    // Robust hot-patch hook; every guarded method first offers its call to a loaded patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as a fresh object for each model. copyCartStats replaces it with another model's
     * instance, after which both models share one object, and isIdentityVerified and isCertValid
     * read from whichever instance is current.
     */
    public CartIdentity cartStats = new CartIdentity();
    /**
     * Set from the first non-null object in "payInfos", and null when that array is missing or
     * yields none. getPaymentType and the isPay-style checks treat null as no payment chosen.
     */
    private PayTypeInfo paymentInfo;
    /**
     * Every shop parsed from "shopInfos", including shops with no commodities. The constructor
     * attaches items to these objects through findShop, and buildShopList derives shopInfoList
     * from them.
     */
    private List<RemarkInfo> shopInfos;
    /**
     * Built from the combined list of shop-nested items and "cmmdtyInfoItems" entries. It stays
     * null when neither source yields items, which is why most getters check it first.
     */
    private CartListModel cartItems;
    /**
     * Filled by parseDiscounts and replaced as a whole by updateDiscounts. Each entry has also
     * been applied to the order state in cartFlags.
     */
    private List<PromotionInfo2> discounts;
    public InvoiceInfo2 invoiceInfo;
    public List<CardPayInfo> cardUseInfos;
    public List<CouponCardInfo> couponUses;
    public List<String> invoiceCategories;
    public List<RemarkInfo> shopInfoList;
    /**
     * Null when the response has no "cartHeadBasicInfo", unless mergeCartHead or appendCartHead
     * later supplies one. getCouponCount, isCouponSelectionMatch, isSelfPickup, the fee step of
     * buildShopList and the relation and install bundles in distributeToBundle all require it to
     * be non-null.
     */
    public ShopCartSummary cartHead;
    /**
     * Holds the running intersection of every item's availPayTypes, as built by syncSelectedIds
     * during construction. getWarnings returns this same list.
     */
    private List<String> warnings;
    /**
     * Non-null after construction and kept in response order. The selection, gift and price
     * helpers below derive their item-number sets from it.
     */
    public List<ItemCheckResult> errorInfos;
    /**
     * Created lazily by markSelectedIds, which only adds to it. getSelectedIds unions it with the
     * item numbers in errorInfos.
     */
    private Set<String> manualSelectedIds;
    /**
     * Bundles created by distributeToBundle in the order they were first needed. The shared
     * summary for plain items is appended at most once.
     */
    private List<CartItemSummary> bundles;
    public Cart2DeliveryInfo deliveryInfo;
    /**
     * Both lists come from parseStringArray: duplicates removed in first-seen order, and null when
     * the key is absent or the array is empty.
     */
    public List<String> needMoveItems;
    public List<String> noStockItems;
    public CartSummary cartFlags;
    /**
     * Passed to each CouponCardInfo and each top-level ShopCartItem built from the JSON.
     */
    public boolean fromServer;

    public Cart2Model(JSONObject json) {
        this(json, false);
    }

    /**
     * The sections are parsed in an order that later steps depend on. cartHead and deliveryInfo
     * come first because bundle creation reads cartHead.onTimeTips and isDeliveryEmpty(). Shops
     * come before items so that items can be attached to them. Error codes are gathered before
     * items so that affected items get their available quantity adjusted. Payment and the final
     * shop list run last.
     */
    public Cart2Model(JSONObject json, boolean fromServer) {
        this.fromServer = fromServer;
        // Created before any parsing, because parseDiscounts and the item steps write into it
        // during construction.
        this.cartFlags = new CartSummary();
        this.serviceNotice = super.getString(json, "serviceNotice");
        this.serviceNoticeItems = parseStringArray(json, "serviceNoticeItems");
        JSONObject headObject = super.getJsonObject(json, "cartHeadBasicInfo");
        JSONObject jsonObject = super.getJsonObject(json, "superBonusUsedDetail");
        // The bonus values are copied onto cartHead only when both objects exist, so a
        // "superBonusUsedDetail" without a head is dropped.
        if (headObject != null) {
            this.cartHead = new ShopCartSummary(headObject);
            if (jsonObject != null) {
                this.cartHead.remark = super.getString(jsonObject, "superBonusAvailableAmount");
                this.cartHead.superBonusUseAmount = super.getString(jsonObject, "superBonusUseAmount");
            }
        }
        JSONObject deliveryObject = super.getJsonObject(json, "deliveryInfo");
        // An empty "deliveryInfo" object leaves deliveryInfo null. isDeliveryEmpty() then reports
        // true and getDeliveryMode sends "0".
        if (deliveryObject != null && deliveryObject.length() > 0) {
            this.deliveryInfo = new Cart2DeliveryInfo(deliveryObject);
        }
        JSONObject invoiceObject = super.getJsonObject(json, "invoiceInfo");
        if (invoiceObject != null && invoiceObject.length() > 0) {
            this.invoiceInfo = new InvoiceInfo2(invoiceObject);
        }
        // Both calls read the initial keys, "invoiceCtgrys" and "cardUseInfos". The alternative
        // keys are read only when isUpdate is true.
        parseInvoiceCategories(json, false);
        parseCardUseInfos(json, false);
        this.couponUses = new ArrayList<>();
        JSONArray couponArray = super.getJsonArray(json, "couponUseInfos");
        if (couponArray != null) {
            for (int i = 0; i < couponArray.length(); i++) {
                // Entries for which getJsonObjectAt returns null are skipped instead of ending the
                // loop, so one bad element costs only that coupon.
                JSONObject jsonObjectAt = super.getJsonObjectAt(couponArray, i);
                if (jsonObjectAt != null) {
                    this.couponUses.add(new CouponCardInfo(jsonObjectAt, fromServer));
                }
            }
        }
        // Runs after cartFlags exists so that each discount can update its order state.
        parseDiscounts(json);
        this.shopInfos = new ArrayList<>();
        JSONArray shopArray = super.getJsonArray(json, "shopInfos");
        if (shopArray != null) {
            for (int i = 0; i < shopArray.length(); i++) {
                JSONObject jsonObjectAt = getJsonObjectAt(shopArray, i);
                if (jsonObjectAt != null) {
                    this.shopInfos.add(new RemarkInfo(jsonObjectAt));
                }
            }
        }
        // Item numbers are sorted here by error kind. An error that passes the group check is not
        // tested against the stock check. Each set stays null until its first match, and the item
        // loop below tests both sets for null before using them.
        this.errorInfos = new ArrayList<>();
        JSONArray errorArray = super.getJsonArray(json, "errorInfos");
        List<RemarkInfo> flaggedShops = null;
        Set<String> groupErrorItemNos = null;
        Set<String> stockErrorItemNos = null;
        if (errorArray != null) {
            for (int i = 0; i < errorArray.length(); i++) {
                JSONObject jsonObjectAt = super.getJsonObjectAt(errorArray, i);
                if (jsonObjectAt != null) {
                    ItemCheckResult itemCheckResult = new ItemCheckResult(jsonObjectAt);
                    this.errorInfos.add(itemCheckResult);
                    if (itemCheckResult.isErrorGroupCsc3200()) {
                        if (groupErrorItemNos == null) {
                            groupErrorItemNos = new HashSet<>();
                        }
                        groupErrorItemNos.add(itemCheckResult.itemNo);
                    } else if (itemCheckResult.isErrorCsc220003()) {
                        if (stockErrorItemNos == null) {
                            stockErrorItemNos = new HashSet<>();
                        }
                        stockErrorItemNos.add(itemCheckResult.itemNo);
                    }
                }
            }
        }
        this.warnings = new ArrayList<>();
        // allItems starts empty. If shop-nested items exist it becomes that same list rather than
        // a copy, so items from "cmmdtyInfoItems" are appended to the list returned by
        // collectItems.
        List<ShopCartItem> allItems = new ArrayList<>();
        this.bundles = new ArrayList<>();
        // The two maps exist only during construction and let distributeToBundle find an earlier
        // bundle by combinedRelation or by serviceStoreCode.
        HashMap<String, CartItemSummary> bundlesByRelation = new HashMap<>();
        HashMap<String, CartItemSummary> bundlesByStore = new HashMap<>();
        // One summary collects every plain item from both item sources. It is added to bundles
        // only once its items list is non-null.
        CartItemSummary sharedSummary = new CartItemSummary(isDeliveryEmpty());
        // collectItems returns null when no shop carries a commodities list, so this block is
        // skipped and cartItems may still be built from "cmmdtyInfoItems" below.
        List<ShopCartItem> shopItems = collectItems();
        if (shopItems != null && shopItems.size() > 0) {
            for (ShopCartItem shopCartItem : shopItems) {
                distributeItem(shopCartItem, bundlesByRelation, bundlesByStore, sharedSummary);
            }
            if (sharedSummary.items != null) {
                this.bundles.add(sharedSummary);
            }
            // Replaced further down whenever "cmmdtyInfoItems" is present, because that block
            // builds a new list model from the combined items.
            this.cartItems = new CartListModel(shopItems, this.cartHead);
            allItems = shopItems;
        }
        JSONArray itemArray = super.getJsonArray(json, "cmmdtyInfoItems");
        RemarkInfo feeShop;
        if (itemArray != null) {
            flaggedShops = null;
            feeShop = null;
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jsonObjectAt = super.getJsonObjectAt(itemArray, i);
                if (jsonObjectAt != null) {
                    ShopCartItem shopCartItem = new ShopCartItem(jsonObjectAt, fromServer);
                    // Each top-level item gets the head's anytimeSubsidyTag as its tariffTag when
                    // a head exists, before it is counted or bundled.
                    ShopCartSummary cartHead = this.cartHead;
                    if (cartHead != null) {
                        shopCartItem.tariffTag = cartHead.anytimeSubsidyTag;
                    }
                    allItems.add(shopCartItem);
                    this.cartFlags.applyItemFlags(shopCartItem);
                    // The warnings list serves as the intersection of availPayTypes over the items
                    // seen so far. An item with null or empty availPayTypes leaves it unchanged.
                    syncSelectedIds(shopCartItem.availPayTypes, this.warnings);
                    // If separate errors put an item number in both sets, updateAvailableQty(true)
                    // runs first and updateAvailableQty(false) runs second.
                    if (groupErrorItemNos != null && groupErrorItemNos.contains(shopCartItem.itemNo)) {
                        shopCartItem.updateAvailableQty(true);
                    }
                    if (stockErrorItemNos != null && stockErrorItemNos.contains(shopCartItem.itemNo)) {
                        shopCartItem.updateAvailableQty(false);
                    }
                    distributeItem(shopCartItem, bundlesByRelation, bundlesByStore, sharedSummary);
                    RemarkInfo findShop;
                    // The saleType passed to findShop comes from the first test that matches, and
                    // only items passing isZeroShopCode() use a non-empty one. An item that
                    // matches no shop on both keys joins no shop and so no entry of shopInfoList,
                    // but it is still in cartItems and in a bundle.
                    if (shopCartItem.isZeroShopCode() && shopCartItem.isTmFlag()) {
                        findShop = findShop(this.shopInfos, shopCartItem.shopCode, "01");
                    } else if (shopCartItem.isZeroShopCode() && shopCartItem.isOverSeaItem()) {
                        findShop = findShop(this.shopInfos, shopCartItem.shopCode, "04");
                    } else if (shopCartItem.isZeroShopCode() && shopCartItem.isOverSeaCommonly()) {
                        findShop = findShop(this.shopInfos, shopCartItem.shopCode, "05");
                    } else {
                        findShop = findShop(this.shopInfos, shopCartItem.shopCode, "");
                    }
                    if (findShop != null) {
                        findShop.addCommodity(shopCartItem);
                        // feeShop ends as the last matched shop that has a delivery fee. For
                        // example, items in shops A (fee), B and C (fee) leave feeShop as C.
                        if (findShop.hasDeliveryFee()) {
                            feeShop = findShop;
                        }
                        // Each shop holding at least one item for which isSwlFlagSet() is true is
                        // listed once, in the order first seen.
                        if (shopCartItem.isSwlFlagSet()) {
                            if (flaggedShops == null) {
                                flaggedShops = new ArrayList<>();
                            }
                            if (!flaggedShops.contains(findShop)) {
                                flaggedShops.add(findShop);
                            }
                        }
                    }
                }
            }
            // The contains check stops sharedSummary from being added twice when shop-nested items
            // already caused it to be added.
            if (sharedSummary.items != null && !this.bundles.contains(sharedSummary)) {
                this.bundles.add(sharedSummary);
            }
            // The rebuilt list model covers both the shop-nested items and the top-level ones.
            this.cartItems = new CartListModel(allItems, this.cartHead);
        } else {
            feeShop = null;
        }
        JSONArray payArray = super.getJsonArray(json, "payInfos");
        // Only the first non-null entry is parsed, and any later payment entries are ignored.
        if (payArray != null && payArray.length() > 0) {
            for (int i = 0; i < payArray.length(); i++) {
                JSONObject jsonObjectAt = super.getJsonObjectAt(payArray, i);
                if (jsonObjectAt != null) {
                    parsePayInfo(jsonObjectAt);
                    break;
                }
            }
        }
        // Runs after every item is attached, because it keeps only shops whose commodities are
        // non-null and may move items between shops.
        buildShopList(feeShop, flaggedShops, this.shopInfos);
        this.noStockItems = parseStringArray(json, "noStockItems");
        this.needMoveItems = parseStringArray(json, "needMoveItems");
    }

    /**
     * An item with sub-items is represented only by those sub-items. Each sub-item is counted in
     * cartFlags and placed in a bundle, while the parent is neither counted nor bundled. An item
     * without sub-items is counted and bundled directly.
     */
    private void distributeItem(ShopCartItem shopCartItem, Map<String, CartItemSummary> bundlesByRelation, Map<String, CartItemSummary> bundlesByStore, CartItemSummary sharedSummary) {
        if (PatchProxy.proxy(new Object[]{shopCartItem, bundlesByRelation, bundlesByStore, sharedSummary}, this, changeQuickRedirect, false, 15382, new Class[]{ShopCartItem.class, Map.class, Map.class, CartItemSummary.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shopCartItem.hasSubCmmdtyItems()) {
            for (ShopCartItem subItem : shopCartItem.subCmmdtyItems) {
                this.cartFlags.accumulateItem(subItem);
                distributeToBundle(subItem, bundlesByRelation, bundlesByStore, sharedSummary);
            }
            return;
        }
        this.cartFlags.accumulateItem(shopCartItem);
        distributeToBundle(shopCartItem, bundlesByRelation, bundlesByStore, sharedSummary);
    }

    /**
     * Concatenates the commodities of each shop, in shopInfos order, into a new list. Returns null
     * rather than an empty list when no shop has a commodities list. A shop with an empty but
     * non-null list still makes the result a non-null, possibly empty list, which the constructor
     * filters by size.
     */
    private List<ShopCartItem> collectItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15383, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ShopCartItem> list = null;
        for (RemarkInfo remarkInfo : this.shopInfos) {
            if (remarkInfo.commodities != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.addAll(remarkInfo.commodities);
            }
        }
        return list;
    }

    /**
     * Example: shops A (fee), B (flagged) and C give shopInfoList [A, C], with B's commodities and
     * insurances added to A. With no fee shop, shops A, B (flagged) and C give [X, A, C], where X
     * is a new RemarkInfo holding B's items. Only shops with a non-null commodities list enter the
     * list at all.
     */
    private void buildShopList(RemarkInfo feeShop, List<RemarkInfo> flaggedShops, List<RemarkInfo> shops) {
        if (PatchProxy.proxy(new Object[]{feeShop, flaggedShops, shops}, this, changeQuickRedirect, false, 15384, new Class[]{RemarkInfo.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shopInfoList = new ArrayList<>();
        for (RemarkInfo shop : shops) {
            if (shop.commodities != null) {
                this.shopInfoList.add(shop);
            }
        }
        // The fee-setting shop goes first and takes over the items of the flagged shops.
        if (feeShop != null) {
            this.shopInfoList.remove(feeShop);
            this.shopInfoList.add(0, feeShop);
        }
        if (flaggedShops != null) {
            // When no shop sets a fee, a new empty RemarkInfo is put first to receive the flagged
            // shops' items and insurances. No shopCode is set on it here.
            if (feeShop == null) {
                feeShop = new RemarkInfo();
                this.shopInfoList.add(0, feeShop);
            }
            for (RemarkInfo flaggedShop : flaggedShops) {
                // The fee shop can itself be flagged. Skipping it keeps it from merging its own
                // items into itself and from being removed from the list.
                if (flaggedShop == feeShop) {
                    continue;
                }
                feeShop.addCommodities(flaggedShop.commodities);
                feeShop.addInsurances(flaggedShop.insurances);
                this.shopInfoList.remove(flaggedShop);
            }
        }
        // The fee shop, whether found or newly created, takes the fare parameters from cartHead
        // and recomputes its fee. This step needs cartHead to be non-null.
        if (feeShop != null) {
            feeShop.basicFare = this.cartHead.basicFare;
            feeShop.continuedFare = this.cartHead.continuedFare;
            feeShop.weightLimit = this.cartHead.weightLimit;
            feeShop.punctualityFee = this.cartHead.punctualityFee;
            feeShop.recalcFee();
        }
    }

    /**
     * Returns null when the key is absent or the array is empty. Otherwise each element becomes
     * text through optString, and duplicates are removed while first-seen order is kept, so
     * ["a","b","a"] gives ["a","b"].
     */
    private List<String> parseStringArray(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 15385, new Class[]{JSONObject.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (json.has(key)) {
            JSONArray jsonArray = super.getJsonArray(json, key);
            if (jsonArray != null && jsonArray.length() > 0) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String optString = jsonArray.optString(i);
                    if (!values.contains(optString)) {
                        values.add(optString);
                    }
                }
                return values;
            }
        }
        return null;
    }

    /**
     * Returns the first shop whose shopCode and saleType both equal the arguments, or null. An
     * empty saleType matches only shops whose saleType is exactly "". shopCode must be non-null
     * because equals is called on it.
     */
    private RemarkInfo findShop(List<RemarkInfo> list, String shopCode, String saleType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, shopCode, saleType}, this, changeQuickRedirect, false, 15386, new Class[]{List.class, String.class, String.class}, RemarkInfo.class);
        if (result.isSupported) {
            return (RemarkInfo) result.result;
        }
        for (RemarkInfo remarkInfo : list) {
            if (shopCode.equals(remarkInfo.shopCode) && saleType.equals(remarkInfo.saleType)) {
                return remarkInfo;
            }
        }
        return null;
    }

    /**
     * isUpdate picks the update key over the initial one. The list is always replaced, and entries with
     * empty names are skipped.
     */
    private void parseInvoiceCategories(JSONObject json, boolean isUpdate) {
        if (PatchProxy.proxy(new Object[]{json, new Byte(isUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15387, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.invoiceCategories = new ArrayList<>();
        JSONArray jsonArray = super.getJsonArray(json, isUpdate ? "availableInvoiceCtgrys" : "invoiceCtgrys");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                if (optJSONObject != null) {
                    // optString gives "" for a missing name, so entries without cmmdtyCtgryName
                    // are dropped by the emptiness check.
                    String optString = optJSONObject.optString("cmmdtyCtgryName");
                    if (!TextUtils.isEmpty(optString)) {
                        this.invoiceCategories.add(optString);
                    }
                }
            }
        }
    }

    /**
     * Replaces cardUseInfos with a new list on each call, even when the chosen key is absent, so
     * earlier card entries are discarded. isUpdate selects "savedUseCardInfos" over
     * "cardUseInfos".
     */
    private void parseCardUseInfos(JSONObject json, boolean isUpdate) {
        if (PatchProxy.proxy(new Object[]{json, new Byte(isUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15388, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cardUseInfos = new ArrayList<>();
        JSONArray jsonArray = super.getJsonArray(json, isUpdate ? "savedUseCardInfos" : "cardUseInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectAt = super.getJsonObjectAt(jsonArray, i);
                if (jsonObjectAt != null) {
                    this.cardUseInfos.add(new CardPayInfo(jsonObjectAt));
                }
            }
        }
    }

    /**
     * Unlike updateDiscounts it does not reset cartFlags first, so it relies on the fresh
     * cartFlags created in the constructor. Each discount is built with the second PromotionInfo2
     * argument set to false.
     */
    private void parseDiscounts(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 15389, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.discounts = new ArrayList<>();
        JSONArray jsonArray = super.getJsonArray(json, "discountInfos");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectAt = super.getJsonObjectAt(jsonArray, i);
                if (jsonObjectAt != null) {
                    PromotionInfo2 discount = new PromotionInfo2(jsonObjectAt, false);
                    this.discounts.add(discount);
                    this.cartFlags.applyOrderState(discount);
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebuilds the order state in cartFlags from
     * scratch: resetState clears it, then each discount is applied in list order. The list must be
     * non-null.
     */
    public void updateDiscounts(List<PromotionInfo2> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15390, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.discounts = list;
        this.cartFlags.resetState();
        for (PromotionInfo2 discount : list) {
            this.cartFlags.applyOrderState(discount);
        }
    }

    public boolean hasCartHeadFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15391, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.cartHead != null && this.cartHead.succeeded();
    }

    public ItemCheckResult getFirstError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15392, new Class[0], ItemCheckResult.class);
        if (result.isSupported) {
            return (ItemCheckResult) result.result;
        } else if (this.errorInfos == null || this.errorInfos.isEmpty()) {
            return null;
        } else {
            return this.errorInfos.get(0);
        }
    }

    /**
     * Returns the errorMessage of the first error, or "" when there are no errors.
     */
    public String getFirstErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15393, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.errorInfos == null || this.errorInfos.isEmpty()) {
            return "";
        } else {
            return this.errorInfos.get(0).errorMessage;
        }
    }

    /**
     * Assembles the form parameters in a fixed order. The helpers return "" when their data is
     * missing, or "0" for the payment and delivery-mode codes, so every key is present.
     * operationTerminal and channelType are fixed literals, and the product list uses the order
     * form, not the service form.
     */
    public List<NameValuePair> buildRequestParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15394, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", getCart2No()));
        params.add(new BasicNameValuePair("operationTerminal", "02"));
        params.add(new BasicNameValuePair("cityCode", getCityCode()));
        params.add(new BasicNameValuePair("payment", getPaymentType()));
        params.add(new BasicNameValuePair("deliveryMode", getDeliveryMode()));
        params.add(new BasicNameValuePair("shopInfos", getShopInfosJson()));
        params.add(new BasicNameValuePair("productList", getProductListJson(false)));
        params.add(new BasicNameValuePair("discountInfos", getDiscountInfosJson()));
        params.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        params.add(new BasicNameValuePair("channelType", "09"));
        return params;
    }

    private String getDeliveryMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15395, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "0" when deliveryInfo is null or required info is missing. Otherwise
        // deliveryInfo is known to be non-null, so isDeliveryEmpty() reduces to isDelivery(): true
        // gives "1" and false gives "2".
        return (this.deliveryInfo == null || this.deliveryInfo.isRequiredInfoMissing()) ? "0" : isDeliveryEmpty() ? "1" : "2";
    }

    private String getPaymentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15396, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PayTypeInfo paymentInfo = getPaymentInfo();
        // The groups are checked in order and the first hit wins. Online, period, type-11 and Rxd
        // payments give "1". Cash on delivery, POS and scan give "2". Store payment gives "3". No
        // payment info, an empty type or anything else gives "0".
        return (paymentInfo == null || paymentInfo.isPayTypeEmpty()) ? "0" : (paymentInfo.isPayOnline() || paymentInfo.isPeriodPay() || paymentInfo.isPayType11() || paymentInfo.isPayRxd()) ? "1" : (paymentInfo.isCashOnDelivery() || paymentInfo.isPosPay() || paymentInfo.isScanPay()) ? "2" : paymentInfo.isStorePay() ? "3" : "0";
    }

    /**
     * Builds one object per shop in shopInfoList order, so the fee shop comes first, and
     * shopDeliveryFee is "" for shops without a fee. A shop whose JSON building throws is logged
     * and left out while the others are still sent, unlike the all-or-nothing product list.
     */
    private String getShopInfosJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15397, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.shopInfoList == null || this.shopInfoList.isEmpty()) {
            return "";
        } else {
            JSONArray shopArray = new JSONArray();
            for (RemarkInfo remarkInfo : this.shopInfoList) {
                JSONObject shopJson = new JSONObject();
                try {
                    shopJson.put("shopCode", remarkInfo.shopCode);
                    if (remarkInfo.hasDeliveryFee()) {
                        shopJson.put("shopDeliveryFee", remarkInfo.getDeliveryFee());
                    } else {
                        shopJson.put("shopDeliveryFee", "");
                    }
                    shopJson.put("businessSign", remarkInfo.getBusinessSign());
                    shopArray.put(shopJson);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
            }
            return shopArray.toString();
        }
    }

    /**
     * Each non-gift top-level item becomes one product holding its activity header, main product,
     * pylons, warranties and sub-products. Sub-products pass false as the second toOrderJson
     * argument, where main products pass true.
     */
    private String getProductListJson(boolean forService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forService ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15398, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.cartItems == null || this.cartItems.items.isEmpty()) {
            return "";
        } else {
            JSONArray productList = new JSONArray();
            // Gifts are counted but not sent. For example, 5 items with 1 gift must produce 4
            // entries, or the result is "".
            int giftCount = 0;
            for (ShopCartItem shopCartItem : this.cartItems.items) {
                if (shopCartItem.isGift()) {
                    giftCount++;
                } else {
                    try {
                        JSONObject product = new JSONObject();
                        product.put("productHeader", shopCartItem.toActivityJson());
                        // forService selects the service form over the order form. The order form reads
                        // cartHead, which must be non-null here.
                        product.put("mainProduct", forService ? shopCartItem.toServiceJson() : shopCartItem.toOrderJson(this.cartHead.isCarO2o(), true));
                        // Only the first pylons group of each service contributes entries.
                        // Services with a null or empty group list add nothing, and the key is
                        // still sent as an empty array.
                        JSONArray pylons = new JSONArray();
                        if (shopCartItem.serviceInfos != null) {
                            for (ProductService productService : shopCartItem.serviceInfos) {
                                if (productService.pylonsGroups != null && !productService.pylonsGroups.isEmpty()) {
                                    ProductService.PylonsGroup pylonGroup = productService.pylonsGroups.get(0);
                                    if (!(pylonGroup.pylonsList == null || pylonGroup.pylonsList.isEmpty())) {
                                        for (ProductService.PylonsItem pylonItem : pylonGroup.pylonsList) {
                                            pylons.put(pylonItem.toJson());
                                        }
                                    }
                                }
                            }
                        }
                        product.put("pylonsList", pylons);
                        JSONArray warranties = new JSONArray();
                        if (shopCartItem.extendItems != null) {
                            for (WarrantyItem warrantyItem : shopCartItem.extendItems) {
                                warranties.put(warrantyItem.toJson());
                            }
                        }
                        product.put("warrantyList", warranties);
                        JSONArray subProducts = new JSONArray();
                        if (shopCartItem.subCmmdtyItems != null) {
                            for (ShopCartItem subItem : shopCartItem.subCmmdtyItems) {
                                JSONObject subProduct = new JSONObject();
                                subProduct.put("subProductHeader", forService ? subItem.toServiceJson() : subItem.toOrderJson(this.cartHead.isCarO2o(), false));
                                JSONArray subWarranties = new JSONArray();
                                if (subItem.extendItems != null) {
                                    for (WarrantyItem subWarrantyItem : subItem.extendItems) {
                                        subWarranties.put(subWarrantyItem.toJson());
                                    }
                                }
                                subProduct.put("warrantyList", subWarranties);
                                subProducts.put(subProduct);
                            }
                        }
                        product.put("subProductList", subProducts);
                        productList.put(product);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
            // Gifts are skipped; any item that failed to serialize voids the whole list.
            return productList.length() == this.cartItems.items.size() - giftCount ? productList.toString() : "";
        }
    }

    /**
     * Null entries are skipped, but the length check then fails, so one null discount turns the
     * whole result into "". For example, three discounts with one null give two entries, 2 is not
     * 3, and "" is returned.
     */
    private String getDiscountInfosJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15399, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.discounts == null || this.discounts.isEmpty()) {
            return "";
        } else {
            JSONArray discountArray = new JSONArray();
            for (PromotionInfo2 discount : this.discounts) {
                if (discount != null) {
                    discountArray.put(discount.toJson());
                }
            }
            return discountArray.length() == this.discounts.size() ? discountArray.toString() : "";
        }
    }

    private String getCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15400, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" rather than null when delivery info or its city code is absent, so the
        // request always carries a value.
        return (this.deliveryInfo == null || TextUtils.isEmpty(this.deliveryInfo.cityCode)) ? "" : this.deliveryInfo.cityCode;
    }

    /**
     * Collects each coupon use's number field, in list order, into a new list. The result is
     * empty, never null, when there are no coupon uses.
     */
    public ArrayList<String> getCouponNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15401, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> couponNos = new ArrayList<>();
        if (this.couponUses != null && !this.couponUses.isEmpty()) {
            for (CouponCardInfo couponCardInfo : this.couponUses) {
                couponNos.add(couponCardInfo.number);
            }
        }
        return couponNos;
    }

    /**
     * Clears the card list only when both the list and the head exist and the head's card amount
     * is exactly 0.0. Any non-zero amount, however small, keeps the entries. The list is cleared
     * in place, so other holders of it see it empty.
     */
    public void clearCardUseInfos() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15402, new Class[0], Void.TYPE).isSupported && this.cardUseInfos != null && this.cartHead != null) {
            if (this.cartHead.getCardAmountValue() == 0.0d) {
                this.cardUseInfos.clear();
            }
        }
    }

    /**
     * Wraps only entries that pass isCouponType() in new CouponInfo2 objects and drops other card
     * kinds. The result is a new list, empty when nothing qualifies.
     */
    public ArrayList<CouponInfo2> getAvailableCoupons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15403, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CouponInfo2> coupons = new ArrayList<>();
        if (this.couponUses != null && !this.couponUses.isEmpty()) {
            for (CouponCardInfo couponCardInfo : this.couponUses) {
                if (couponCardInfo.isCouponType()) {
                    coupons.add(new CouponInfo2(couponCardInfo));
                }
            }
        }
        return coupons;
    }

    /**
     * Falls back to a new empty list that is not stored, so items added to it never reach the
     * model.
     */
    public List<String> getProductCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15404, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.cartItems != null) {
            return this.cartItems.getPendingKeys();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Keeps selectedIds as the intersection of every non-empty list seen. The first one seeds it and
     * later ones drop entries they lack. For example, ["A","B"] then ["B","C"] leaves ["B"]. Null
     * or empty input changes nothing, and if the intersection ever empties, the next list seeds it
     * again.
     */
    private void syncSelectedIds(List<String> ids, List<String> selectedIds) {
        if (!PatchProxy.proxy(new Object[]{ids, selectedIds}, this, changeQuickRedirect, false, 15405, new Class[]{List.class, List.class}, Void.TYPE).isSupported && ids != null && !ids.isEmpty() && selectedIds != null) {
            if (selectedIds.isEmpty()) {
                selectedIds.addAll(ids);
                return;
            }
            // Entries are gathered first and removed after the loop, because removing from
            // selectedIds while iterating over it would throw ConcurrentModificationException.
            List<String> missing = new ArrayList<>();
            for (String id : selectedIds) {
                if (!ids.contains(id)) {
                    missing.add(id);
                }
            }
            selectedIds.removeAll(missing);
        }
    }

    public PayTypeInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public SpecInfoLoader getItemSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15406, new Class[0], SpecInfoLoader.class);
        if (result.isSupported) {
            return (SpecInfoLoader) result.result;
        }
        return this.cartItems != null ? this.cartItems.getLoader() : null;
    }

    /**
     * A non-empty memo overrides every shop's memo and includes shops that have none. Returns "[]"
     * when no shop qualifies but "" when there are no shops.
     */
    public String getShopJsonWithMemo(String memo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{memo}, this, changeQuickRedirect, false, 15407, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.shopInfoList == null || this.shopInfoList.isEmpty()) {
            return "";
        } else {
            JSONArray shopArray = new JSONArray();
            for (RemarkInfo remarkInfo : this.shopInfoList) {
                // For example, memo "" with shops A (memo "x") and B (no memo) gives [{A, "x"}],
                // while memo "y" gives [{A, "y"}, {B, "y"}].
                if (!TextUtils.isEmpty(remarkInfo.orderMemo) || !TextUtils.isEmpty(memo)) {
                    try {
                        JSONObject shopJson = new JSONObject();
                        shopJson.put("shopCode", remarkInfo.shopCode);
                        if (!TextUtils.isEmpty(memo)) {
                            shopJson.put("orderMemo", memo);
                        } else {
                            shopJson.put("orderMemo", remarkInfo.orderMemo);
                        }
                        shopArray.put(shopJson);
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }
            return shopArray.toString();
        }
    }

    /**
     * Copies the non-empty memos of another model onto shops in this model that have the same
     * shopCode. Unmatched shops keep their memo, and an empty memo in the other model never clears
     * one here. If the other model lists a shop code twice, the later memo wins. Both models'
     * shopInfoList must be non-null.
     */
    public void copyShopMemos(Cart2Model cart2Model) {
        if (!PatchProxy.proxy(new Object[]{cart2Model}, this, changeQuickRedirect, false, 15408, new Class[]{Cart2Model.class}, Void.TYPE).isSupported && cart2Model != null) {
            Map<String, String> map = null;
            for (RemarkInfo remarkInfo : cart2Model.shopInfoList) {
                if (!TextUtils.isEmpty(remarkInfo.orderMemo)) {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put(remarkInfo.shopCode, remarkInfo.orderMemo);
                }
            }
            if (map != null) {
                for (RemarkInfo remarkInfo : this.shopInfoList) {
                    if (map.containsKey(remarkInfo.shopCode)) {
                        remarkInfo.orderMemo = map.get(remarkInfo.shopCode);
                    }
                }
            }
        }
    }

    /**
     * Shares the other model's CartIdentity rather than copying it, so later changes through
     * either model are seen by both. A null argument keeps the current object.
     */
    public void copyCartStats(Cart2Model cart2Model) {
        if (cart2Model != null) {
            this.cartStats = cart2Model.cartStats;
        }
    }

    /**
     * Returns "" when there are no items. Without a locationService the city is empty and both
     * coordinates are 0.0, and the check below then blanks all three fields.
     */
    public String buildSaleSourceParams(boolean isFromCart1, int pageType, LocationService locationService, SaleService saleService) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isFromCart1 ? (byte) 1 : 0), new Integer(pageType), locationService, saleService}, this, changeQuickRedirect, false, 15409, new Class[]{Boolean.TYPE, Integer.TYPE, LocationService.class, SaleService.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<ShopCartItem> cartItemListOrNull = getCartItemListOrNull();
        if (cartItemListOrNull == null || cartItemListOrNull.isEmpty()) {
            return "";
        }
        String cityB2CCode;
        double longitude;
        double latitude;
        if (locationService != null) {
            cityB2CCode = locationService.getCityB2CCode();
            longitude = locationService.getLongitude();
            latitude = locationService.getLatitude();
        } else {
            cityB2CCode = "";
            longitude = 0.0d;
            latitude = 0.0d;
        }
        String longitudeText = String.valueOf(longitude);
        String latitudeText = String.valueOf(latitude);
        // Location is sent only when all three parts look usable: an empty city or any coordinate
        // below 0.001 blanks all three. For example, longitude 0.0005 fails because 0.0005 - 0.001
        // is below 0, so city, longitude and latitude all become "".
        if (TextUtils.isEmpty(cityB2CCode) || longitude - 0.001d < 0.0d || latitude - 0.001d < 0.0d) {
            cityB2CCode = "";
            longitudeText = "";
            latitudeText = "";
        }
        // One entry per item: code|city|longitude|latitude|source|channel|store, joined by ';'.
        StringBuilder stringBuilder = new StringBuilder();
        // Both values live outside the loop, but each branch below sets both for every item, so no
        // value carries over from the previous item.
        String channelType = "";
        String storeId = "";
        for (int i = 0; i < cartItemListOrNull.size(); i++) {
            ShopCartItem shopCartItem = cartItemListOrNull.get(i);
            if (shopCartItem != null) {
                String sourceType = "00";
                // With isFromCart1, source data comes from the saved record for this item and shop. A
                // barcode source marks type "01". An empty channel falls back to "01" for barcode
                // and "06" otherwise.
                if (isFromCart1) {
                    SaleSourceInfo query = new SaleSourceDao().query(shopCartItem.cmmdtyCode, shopCartItem.shopCode);
                    String source;
                    if (query != null) {
                        storeId = query.getStoreID();
                        channelType = query.getChanneltype();
                        source = query.getSource();
                    } else {
                        storeId = "";
                        channelType = "";
                        source = "";
                    }
                    if (TSCommonUtil.getString(R.string.ts_cart2_one_level_source_barcode).equals(source)) {
                        sourceType = "01";
                    }
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = sourceType.equals("01") ? "01" : "06";
                    }
                } else if (pageType > 0) {
                    sourceType = pageType == 1 ? "02" : "01";
                    channelType = saleService.getChannelType();
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = "01";
                    }
                    storeId = saleService.getStoreId();
                } else {
                    // Same barcode and channel fallback rule as the isFromCart1 branch, but it
                    // reads the service's one-level source instead of a saved record.
                    storeId = saleService.getStoreId();
                    channelType = saleService.getChannelType();
                    String oneLevelSource = saleService.getOneLevelSource();
                    if (TSCommonUtil.getString(R.string.ts_cart2_one_level_source_barcode).equals(oneLevelSource)) {
                        sourceType = "01";
                    }
                    if (TextUtils.isEmpty(channelType)) {
                        channelType = sourceType.equals("01") ? "01" : "06";
                    }
                }
                stringBuilder.append(shopCartItem.cmmdtyCode);
                stringBuilder.append("|");
                stringBuilder.append(cityB2CCode);
                stringBuilder.append("|");
                stringBuilder.append(longitudeText);
                stringBuilder.append("|");
                stringBuilder.append(latitudeText);
                stringBuilder.append("|");
                stringBuilder.append(sourceType);
                stringBuilder.append("|");
                stringBuilder.append(channelType);
                stringBuilder.append("|");
                stringBuilder.append(storeId);
                // A separator follows every index except the last, so two items give
                // "c1|...|s1;c2|...|s2".
                if (i < cartItemListOrNull.size() - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    public boolean isDeliveryEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15410, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing deliveryInfo counts as true, the same as one whose isDelivery() is true.
        // Bundle summaries and getDeliveryMode read this value.
        return this.deliveryInfo == null || this.deliveryInfo.isDelivery();
    }

    public boolean isSpecialFlagged() {
        // True only when cartFlags recorded both hasNormalItem and hasPhysicalItem while items
        // were accumulated.
        return this.cartFlags.hasNormalItem && this.cartFlags.hasPhysicalItem;
    }

    public boolean isGiftFlagged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15411, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reflects the head's lease switch and is false without a head. The value is passed into
        // each relation bundle and install bundle created during construction.
        return this.cartHead != null && this.cartHead.isLeaseSwitchOn();
    }

    /**
     * Applies an invoice refresh response. Head tips come from "cartHeadInfo", a replacement
     * invoice from "savedInvoiceInfo", per-item invoice types from "availableInvoiceTypes", and
     * categories from "availableInvoiceCtgrys". Parts whose object is missing are left as they
     * were, except invoiceCategories, which is always rebuilt.
     */
    public void updateInvoiceFromJson(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 15412, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            JSONObject cartHeadJson = json.optJSONObject("cartHeadInfo");
            // Requires a non-null cartHead when "cartHeadInfo" is present. optString gives "" for
            // a missing field, so an absent tip or flag overwrites the old value with "".
            if (cartHeadJson != null) {
                this.cartHead.cInvoiceTip = cartHeadJson.optString("cInvoiceTip");
                this.cartHead.invoiceSpecialFlag = cartHeadJson.optString("isInvoiceSpecialFlag");
            }
            JSONObject savedInvoiceJson = json.optJSONObject("savedInvoiceInfo");
            if (savedInvoiceJson != null) {
                InvoiceInfo2 savedInvoice = new InvoiceInfo2(savedInvoiceJson);
                // Without "cartHeadInfo", shopSpecialFlag is carried over from the current
                // invoiceInfo, which must then be non-null, and showInvoiceEmailFlag keeps
                // whatever the new InvoiceInfo2 parsed.
                if (cartHeadJson != null) {
                    savedInvoice.shopSpecialFlag = cartHeadJson.optString("shopSpecialFlag");
                    savedInvoice.showInvoiceEmailFlag = cartHeadJson.optString("showInvoiceEmailFlag");
                } else {
                    savedInvoice.shopSpecialFlag = this.invoiceInfo.shopSpecialFlag;
                }
                this.invoiceInfo = savedInvoice;
            }
            updateItemsFromInvoice(json.optJSONArray("availableInvoiceTypes"));
            parseInvoiceCategories(json, true);
        }
    }

    /**
     * Each entry names its item through cmmdtyLineNumber.itemNo. A matched item re-reads its
     * available invoice types from that entry, and the list model then syncs its tags. Entries
     * without a line number or without a matching item are skipped, and nothing happens when there
     * are no items.
     */
    private void updateItemsFromInvoice(JSONArray invoiceTypes) {
        if (!PatchProxy.proxy(new Object[]{invoiceTypes}, this, changeQuickRedirect, false, 15413, new Class[]{JSONArray.class}, Void.TYPE).isSupported && invoiceTypes != null && this.cartItems != null) {
            for (int i = 0; i < invoiceTypes.length(); i++) {
                JSONObject typeJson = invoiceTypes.optJSONObject(i);
                if (typeJson != null) {
                    JSONObject lineNumber = typeJson.optJSONObject("cmmdtyLineNumber");
                    if (lineNumber != null) {
                        ShopCartItem findItem = this.cartItems.findItem(lineNumber.optString("itemNo"));
                        if (findItem != null) {
                            findItem.parseAvailInvoiceTypes(typeJson);
                            this.cartItems.syncTags(findItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adopts the given summary object itself when there is no head. Otherwise it merges the
     * summary into the existing head through mergeAmounts, whereas appendCartHead merges through
     * mergeFrom.
     */
    public void mergeCartHead(ShopCartSummary shopCartSummary) {
        if (!PatchProxy.proxy(new Object[]{shopCartSummary}, this, changeQuickRedirect, false, 15414, new Class[]{ShopCartSummary.class}, Void.TYPE).isSupported) {
            if (this.cartHead == null) {
                this.cartHead = shopCartSummary;
            } else {
                this.cartHead.mergeAmounts(shopCartSummary);
            }
        }
    }

    /**
     * Same adopt-or-merge pattern as mergeCartHead, but the merge goes through mergeFrom.
     */
    public void appendCartHead(ShopCartSummary shopCartSummary) {
        if (!PatchProxy.proxy(new Object[]{shopCartSummary}, this, changeQuickRedirect, false, 15415, new Class[]{ShopCartSummary.class}, Void.TYPE).isSupported) {
            if (this.cartHead == null) {
                this.cartHead = shopCartSummary;
            } else {
                this.cartHead.mergeFrom(shopCartSummary);
            }
        }
    }

    /**
     * Adopts the argument when no invoice exists. Otherwise copyFrom copies it into the existing
     * object, so other references to the current invoice keep pointing at the updated one.
     */
    public void mergeInvoiceInfo(InvoiceInfo2 invoice) {
        if (!PatchProxy.proxy(new Object[]{invoice}, this, changeQuickRedirect, false, 15416, new Class[]{InvoiceInfo2.class}, Void.TYPE).isSupported) {
            if (this.invoiceInfo == null) {
                this.invoiceInfo = invoice;
            } else {
                this.invoiceInfo.copyFrom(invoice);
            }
        }
    }

    /**
     * hasDelivery is reset to false and becomes true if any entry's isEnergySubsidies is exactly
     * "1". A null or empty list leaves it untouched. Each entry is applied to the first item from
     * getCartItemList() with an equal itemNo, and entry itemNo values must be non-null. For
     * example, entries A with "0" and B with "1" set hasDelivery true and update items A and B if
     * they are present.
     */
    public void applyItemUpdates(List<EnergySubsidyItem> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15417, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (!(list == null || list.isEmpty())) {
                this.cartFlags.hasDelivery = false;
                List<ShopCartItem> cartItemList = getCartItemList();
                for (EnergySubsidyItem energySubsidyItem : list) {
                    if ("1".equals(energySubsidyItem.isEnergySubsidies)) {
                        this.cartFlags.hasDelivery = true;
                    }
                    if (!(cartItemList == null || cartItemList.isEmpty())) {
                        Iterator<ShopCartItem> it = cartItemList.iterator();
                        while (it.hasNext()) {
                            ShopCartItem shopCartItem = it.next();
                            if (energySubsidyItem.itemNo.equals(shopCartItem.itemNo)) {
                                shopCartItem.applyPromoInfo(energySubsidyItem);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isPayType11() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15418, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isPayType11();
    }

    public boolean isTeleRemit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15419, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isTeleRemit();
    }

    public boolean isAlipay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15420, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isAlipay();
    }

    /**
     * Rights-market or rights-appliance goods on the head return true at once. Otherwise the
     * result is true unless the payment is Alipay or tele-remit, so a missing paymentInfo also
     * yields true.
     */
    public boolean isNoPaymentNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15421, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.cartHead != null && (this.cartHead.isRightsMarketGoods() || this.cartHead.isRightsApplianceGoods())) {
            return true;
        }
        return !isAlipay() && !isTeleRemit();
    }

    public boolean isWechatPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15422, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isWechatPay();
    }

    public boolean isPeriodPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15423, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isPeriodPay();
    }

    public boolean isPayRxd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15424, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.paymentInfo != null && this.paymentInfo.isPayRxd();
    }

    private void distributeToBundle(ShopCartItem shopCartItem, Map<String, CartItemSummary> bundlesByRelation, Map<String, CartItemSummary> bundlesByStore, CartItemSummary cartItemSummary) {
        if (PatchProxy.proxy(new Object[]{shopCartItem, bundlesByRelation, bundlesByStore, cartItemSummary}, this, changeQuickRedirect, false, 15425, new Class[]{ShopCartItem.class, Map.class, Map.class, CartItemSummary.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items with hasVFlag and a non-empty service store are grouped by serviceStoreCode. The
        // first item for a store creates the bundle with that store's code and name and appends it
        // to bundles.
        if (shopCartItem.hasVFlag && !TextUtils.isEmpty(shopCartItem.serviceStoreCode)) {
            if (bundlesByStore.containsKey(shopCartItem.serviceStoreCode)) {
                bundlesByStore.get(shopCartItem.serviceStoreCode).addItem(shopCartItem);
            } else {
                CartItemSummary storeBundle = new CartItemSummary(shopCartItem.serviceStoreCode, shopCartItem.serviceStoreName);
                storeBundle.addItem(shopCartItem);
                this.bundles.add(storeBundle);
                bundlesByStore.put(shopCartItem.serviceStoreCode, storeBundle);
            }
        } else if (shopCartItem.isNormalItem() && !shopCartItem.isBsFlagged()) {
            // Plain items without the bs flag all share the one summary passed in, which is
            // appended to bundles by the constructor, not here.
            cartItemSummary.addItem(shopCartItem);
        } else if (shopCartItem.isNeedInstall()) {
            // Items that need installation always get a bundle of their own that neither map
            // records, so two such items with the same relation stay apart.
            CartItemSummary installBundle = new CartItemSummary(shopCartItem.combinedRelation, isDeliveryEmpty(), isGiftFlagged(), this.cartHead.onTimeTips, shopCartItem.agingDesc, shopCartItem.delayDesc);
            installBundle.addItem(shopCartItem);
            this.bundles.add(installBundle);
        } else if ("-1".equals(shopCartItem.combinedRelation) || TextUtils.isEmpty(shopCartItem.combinedRelation) || !bundlesByRelation.containsKey(shopCartItem.combinedRelation)) {
            // Reassigning the parameter changes only the local reference, so the caller's shared
            // summary is untouched. An empty or "-1" relation always takes this branch, so each
            // such item gets its own bundle even though its map entry is overwritten. For example,
            // relations R1, R1, -1, -1 yield one R1 bundle with two items and two single-item
            // bundles.
            cartItemSummary = new CartItemSummary(shopCartItem.combinedRelation, isDeliveryEmpty(), isGiftFlagged(), this.cartHead.onTimeTips, shopCartItem.agingDesc, shopCartItem.delayDesc);
            cartItemSummary.addItem(shopCartItem);
            this.bundles.add(cartItemSummary);
            bundlesByRelation.put(shopCartItem.combinedRelation, cartItemSummary);
        } else {
            bundlesByRelation.get(shopCartItem.combinedRelation).addItem(shopCartItem);
        }
    }

    public int getSelectedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15426, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Total quantity reported by the list model, or 0 when there are no items.
        return this.cartItems != null ? this.cartItems.getTotalQty() : 0;
    }

    private List<ShopCartItem> getCartItemList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15427, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the list model's getGiftItems() result, or null. applyItemUpdates matches its
        // updates against this list.
        return this.cartItems != null ? this.cartItems.getGiftItems() : null;
    }

    private List<ShopCartItem> getCartItemListOrNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15428, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns getAllItems() or null. buildSaleSourceParams treats null and empty the same way.
        return this.cartItems != null ? this.cartItems.getAllItems() : null;
    }

    /**
     * True when the argument's checkedMap has a key missing from this model's checkedMap. For
     * example, other {A, B} against this {A} is true, but other {A} against this {A, B} is false.
     * Returns false if either model has no items, and the argument must be non-null.
     */
    public boolean hasNewItemsThan(Cart2Model cart2Model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cart2Model}, this, changeQuickRedirect, false, 15429, new Class[]{Cart2Model.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (cart2Model.cartItems == null || this.cartItems == null) {
            return false;
        } else {
            for (String containsKey : cart2Model.cartItems.checkedMap.keySet()) {
                if (!this.cartItems.checkedMap.containsKey(containsKey)) {
                    return true;
                }
            }
            return false;
        }
    }

    public List<CartItemBase> getGiftList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15430, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.cartItems != null) {
            return this.cartItems.getCartViews();
        } else {
            return new ArrayList<>();
        }
    }

    public Map<String, CartItemBase> getItemMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15431, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (this.cartItems != null) {
            return this.cartItems.getItemsByKey();
        } else {
            return new HashMap<>();
        }
    }

    public List<ShopCartItem> getItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15432, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.cartItems != null) {
            // Returns the live items list, so a caller's changes affect the model. Without items,
            // a new empty list is returned and not stored.
            return this.cartItems.items;
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isPickupDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when delivery info exists, has saved info, and reports no missing required
        // info.
        return this.deliveryInfo != null && this.deliveryInfo.isHasSavedInfo() && !this.deliveryInfo.isRequiredInfoMissing();
    }

    public boolean isCardCommdtyTypeOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15434, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.cartHead != null && this.cartHead.isCardPackGoods();
    }

    public ShopCartItem getItemById(String itemNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo}, this, changeQuickRedirect, false, 15435, new Class[]{String.class}, ShopCartItem.class);
        if (result.isSupported) {
            return (ShopCartItem) result.result;
        } else if (this.cartItems != null) {
            return this.cartItems.findItem(itemNo);
        } else {
            return null;
        }
    }

    public CartItemBase getGiftById(String itemNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNo}, this, changeQuickRedirect, false, 15436, new Class[]{String.class}, CartItemBase.class);
        if (result.isSupported) {
            return (CartItemBase) result.result;
        } else if (this.cartItems != null) {
            return this.cartItems.findEntry(itemNo);
        } else {
            return null;
        }
    }

    /**
     * Emits one code and subtitle pair per warranty, so an item with two warranties repeats its
     * code. For example, item X with warranties s1 and s2 gives "X,X" and "s1,s2" after the
     * trailing commas are removed. Both builders grow together, so the event is sent only when at
     * least one warranty exists.
     */
    public void reportItemCodes() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15437, new Class[0], Void.TYPE).isSupported) {
            StringBuilder subtitles = new StringBuilder();
            StringBuilder itemCodes = new StringBuilder();
            if (this.cartItems != null) {
                for (ShopCartItem shopCartItem : this.cartItems.items) {
                    if (shopCartItem.extendItems != null && !shopCartItem.extendItems.isEmpty()) {
                        for (WarrantyItem warrantyItem : shopCartItem.extendItems) {
                            itemCodes.append(shopCartItem.cmmdtyCode);
                            itemCodes.append(",");
                            subtitles.append(warrantyItem.getSubtitle());
                            subtitles.append(",");
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(itemCodes) && !TextUtils.isEmpty(subtitles)) {
                itemCodes.deleteCharAt(itemCodes.length() - 1);
                subtitles.deleteCharAt(subtitles.length() - 1);
                CartUtils.trackEvent("772", "024", "772024003", itemCodes.toString(), subtitles.toString());
            }
        }
    }

    /**
     * Uses the union from getSelectedIds as the selected set. A plain item must be in it, a bundle
     * passes when it or any sub-item is in it, and items with a removeId are judged together by
     * removeId after the loop.
     */
    public boolean isAllItemsSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15438, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Set<String> selectedIds = getSelectedIds();
        Set<String> selectedRemoveIds = new HashSet<>();
        List<ShopCartItem> itemsWithRemoveId = new ArrayList<>();
        if (this.cartItems != null) {
            for (ShopCartItem shopCartItem : this.cartItems.items) {
                // Activity-16 items and gifts never affect the result.
                if (shopCartItem.isActivity16() || shopCartItem.isGift()) {
                    continue;
                }
                if (!TextUtils.isEmpty(shopCartItem.removeId)) {
                    itemsWithRemoveId.add(shopCartItem);
                    if (selectedIds.contains(shopCartItem.itemNo)) {
                        selectedRemoveIds.add(shopCartItem.removeId);
                    }
                } else if (shopCartItem.subCmmdtyItems == null || shopCartItem.subCmmdtyItems.isEmpty()) {
                    if (!selectedIds.contains(shopCartItem.itemNo)) {
                        return false;
                    }
                } else if (!selectedIds.contains(shopCartItem.itemNo)) {
                    // A bundle counts as selected if any of its sub-items is.
                    boolean anySelected = false;
                    for (ShopCartItem subItem : shopCartItem.subCmmdtyItems) {
                        if (selectedIds.contains(subItem.itemNo)) {
                            anySelected = true;
                            break;
                        }
                    }
                    if (!anySelected) {
                        return false;
                    }
                }
            }
        }
        // This check runs only when at least one removeId item is selected, and then every item
        // with a removeId must share one of the selected removeIds. For example, P (r1) selected
        // and Q (r2) not selected gives false. If neither is selected, the check is skipped and
        // they do not block.
        if (!itemsWithRemoveId.isEmpty() && !selectedRemoveIds.isEmpty()) {
            for (ShopCartItem itemWithRemoveId : itemsWithRemoveId) {
                if (!selectedRemoveIds.contains(itemWithRemoveId.removeId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Item numbers of every error plus any manually marked ones, in a new set on each call.
     */
    private Set<String> getSelectedIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15439, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        Set<String> ids = new HashSet<>();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            ids.add(itemCheckResult.itemNo);
        }
        if (!(this.manualSelectedIds == null || this.manualSelectedIds.isEmpty())) {
            ids.addAll(this.manualSelectedIds);
        }
        return ids;
    }

    /**
     * Adds the current error item numbers to the manual set. Entries accumulate across calls,
     * because this method only adds.
     */
    public void markSelectedIds() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15440, new Class[0], Void.TYPE).isSupported) {
            if (this.manualSelectedIds == null) {
                this.manualSelectedIds = new HashSet<>();
            }
            for (ItemCheckResult itemCheckResult : this.errorInfos) {
                this.manualSelectedIds.add(itemCheckResult.itemNo);
            }
        }
    }

    public boolean hasManualSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15441, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.manualSelectedIds != null && !this.manualSelectedIds.isEmpty();
    }

    /**
     * Each matching item number is followed by a comma, the last one included, so errors A and B
     * give "A,B," and none gives "". An error passing both checks is listed once.
     */
    public String getSelectedIdsWithFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15442, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorGroupCsc() || itemCheckResult.isErrorCcf00002()) {
                stringBuilder.append(itemCheckResult.itemNo);
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Same comma-terminated format as getSelectedIdsWithFlag, but only errors for which
     * isErrorCcf00002() is true are listed.
     */
    public String getMarkedIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15443, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorCcf00002()) {
                stringBuilder.append(itemCheckResult.itemNo);
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    public List<CartItemBase> getGiftsForSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15444, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Matches cart entries against item numbers whose errors pass isErrorGroupCsc().
        return filterGifts(getSelectableIds());
    }

    private Set<String> getSelectableIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15445, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        Set<String> ids = new HashSet<>();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorGroupCsc()) {
                ids.add(itemCheckResult.itemNo);
            }
        }
        return ids;
    }

    public List<CartItemBase> getGiftsForAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15446, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Matches cart entries against item numbers whose errors pass isErrorCcf00002().
        return filterGifts(getMarkedSelectableIds());
    }

    private Set<String> getMarkedSelectableIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15447, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        Set<String> ids = new HashSet<>();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorCcf00002()) {
                ids.add(itemCheckResult.itemNo);
            }
        }
        return ids;
    }

    /**
     * Plain items add themselves, their warranties and their gifts when named. A bundle adds all
     * its sub-items when it or any sub-item is named. Items with a removeId are not matched
     * directly: every item sharing a named item's removeId is appended after the loop. For
     * example, P (r1, named), Q (r1) and R (r2) add P and Q but not R.
     */
    private List<CartItemBase> filterGifts(Set<String> itemNos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemNos}, this, changeQuickRedirect, false, 15448, new Class[]{Set.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CartItemBase> matched = new ArrayList<>();
        if (this.cartItems == null) {
            return matched;
        }
        Set<String> selectedRemoveIds = new HashSet<>();
        List<ShopCartItem> itemsWithRemoveId = new ArrayList<>();
        for (ShopCartItem shopCartItem : this.cartItems.items) {
            if (!TextUtils.isEmpty(shopCartItem.removeId)) {
                itemsWithRemoveId.add(shopCartItem);
                if (itemNos.contains(shopCartItem.itemNo)) {
                    selectedRemoveIds.add(shopCartItem.removeId);
                }
            } else if (shopCartItem.subCmmdtyItems == null || shopCartItem.subCmmdtyItems.isEmpty()) {
                if (itemNos.contains(shopCartItem.itemNo)) {
                    matched.add(shopCartItem);
                }
                if (shopCartItem.hasExtendItems()) {
                    for (WarrantyItem warrantyItem : shopCartItem.extendItems) {
                        if (itemNos.contains(warrantyItem.itemNo)) {
                            matched.add(warrantyItem);
                        }
                    }
                }
                if (shopCartItem.hasGiftItems()) {
                    for (ShopCartItem giftItem : shopCartItem.giftItems) {
                        if (itemNos.contains(giftItem.itemNo)) {
                            matched.add(giftItem);
                        }
                    }
                }
            } else {
                if (itemNos.contains(shopCartItem.itemNo)) {
                    matched.addAll(shopCartItem.subCmmdtyItems);
                } else {
                    boolean anySelected = false;
                    for (ShopCartItem subItem : shopCartItem.subCmmdtyItems) {
                        if (itemNos.contains(subItem.itemNo)) {
                            anySelected = true;
                            break;
                        }
                    }
                    if (anySelected) {
                        matched.addAll(shopCartItem.subCmmdtyItems);
                    }
                }
            }
        }
        if (!itemsWithRemoveId.isEmpty() && !selectedRemoveIds.isEmpty()) {
            for (ShopCartItem itemWithRemoveId : itemsWithRemoveId) {
                if (selectedRemoveIds.contains(itemWithRemoveId.removeId)) {
                    matched.add(itemWithRemoveId);
                }
            }
        }
        return matched;
    }

    /**
     * Maps item number to error message for errors passing isErrorCcf00002(). When one item has
     * several such errors, the last one wins.
     */
    public Map<String, String> getItemPriceMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15449, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> messagesByItemNo = new HashMap<>();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorCcf00002()) {
                messagesByItemNo.put(itemCheckResult.itemNo, itemCheckResult.errorMessage);
            }
        }
        return messagesByItemNo;
    }

    /**
     * Wraps each price-missing error with its cart entry. Errors whose item is not found are
     * skipped, and the result is empty when there are no items.
     */
    public List<ItemDisplayInfo> getPromoItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15450, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ItemDisplayInfo> items = new ArrayList<>();
        if (this.cartItems == null) {
            return items;
        }
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isPriceMissingError()) {
                CartItemBase entry = this.cartItems.findEntry(itemCheckResult.itemNo);
                if (entry != null) {
                    items.add(new ItemDisplayInfo(entry, itemCheckResult));
                }
            }
        }
        return items;
    }

    /**
     * Same mapping as getItemPriceMap, but for errors passing isErrorCsc840001().
     */
    public Map<String, String> getPromoIdMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15451, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> messagesByItemNo = new HashMap<>();
        for (ItemCheckResult itemCheckResult : this.errorInfos) {
            if (itemCheckResult.isErrorCsc840001()) {
                messagesByItemNo.put(itemCheckResult.itemNo, itemCheckResult.errorMessage);
            }
        }
        return messagesByItemNo;
    }

    /**
     * Only the map's keys are used, and they are looked up in key-set order, with unknown keys
     * skipped. Returns null rather than an empty list when the map is null or empty or there are
     * no items.
     */
    public List<CartItemBase> getGiftsByIds(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 15452, new Class[]{Map.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (map == null || map.isEmpty() || this.cartItems == null) {
            return null;
        } else {
            List<CartItemBase> gifts = new ArrayList<>();
            for (String itemNo : map.keySet()) {
                CartItemBase gift = this.cartItems.findEntry(itemNo);
                if (gift != null) {
                    gifts.add(gift);
                }
            }
            return gifts;
        }
    }

    public String getCart2No() {
        return this.cartHead != null ? this.cartHead.cart2No : "";
    }

    /**
     * Counts coupon uses plus one when the head shows a positive bonus use amount, so two coupons
     * with a bonus give 3. Requires a non-null cartHead.
     */
    public int getCouponCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15453, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = this.couponUses != null ? this.couponUses.size() : 0;
        return this.cartHead.getBonusUseAmountValue() > 0.0d ? size + 1 : size;
    }

    /**
     * Both paths need equal sizes and every used coupon number present in couponNos, so uses [C1,
     * C2] match [C2, C1] but not [C1]. When the coupon is bonus-usable or the head shows a bonus,
     * a positive bonus amount is also required, so a bonus-usable coupon with no bonus amount
     * returns false. Empty or null lists always return false. Requires a non-null cartHead.
     */
    public boolean isCouponSelectionMatch(List<String> couponNos, CouponInfo2 coupon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponNos, coupon}, this, changeQuickRedirect, false, 15454, new Class[]{List.class, CouponInfo2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ((coupon != null && coupon.isBonusUsable()) || this.cartHead.getBonusUseAmountValue() > 0.0d) {
            if (this.cartHead.getBonusUseAmountValue() > 0.0d && couponNos != null && !couponNos.isEmpty() && this.couponUses != null && !this.couponUses.isEmpty() && couponNos.size() == this.couponUses.size()) {
                for (CouponCardInfo couponCardInfo : this.couponUses) {
                    if (!couponNos.contains(couponCardInfo.number)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        if (couponNos != null && !couponNos.isEmpty() && this.couponUses != null && !this.couponUses.isEmpty() && couponNos.size() == this.couponUses.size()) {
            for (CouponCardInfo couponCardInfo : this.couponUses) {
                if (!couponNos.contains(couponCardInfo.number)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasInvoiceCategories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15455, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.invoiceCategories != null && !this.invoiceCategories.isEmpty();
    }

    public double getCartPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15456, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Reads the head's transport fee value, or 0.0 without a head.
        return this.cartHead != null ? this.cartHead.getTransportFeeValue() : 0.0d;
    }

    public boolean isPriceChanged(double d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(d)}, this, changeQuickRedirect, false, 15457, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses exact double comparison, so any difference, however small, counts as a change.
        return getCartPrice() != d;
    }

    /**
     * Returns the description of the first discount for which isTypeTwoPromotion() is true, or ""
     * when none qualifies.
     */
    public String getFirstDiscountText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15458, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.discounts != null && !this.discounts.isEmpty()) {
            for (PromotionInfo2 discount : this.discounts) {
                if (discount.isTypeTwoPromotion()) {
                    return discount.getPromotionDesc();
                }
            }
        }
        return "";
    }

    /**
     * Filters shopInfoList, in its order, to shops for which isPickupShop() is true.
     */
    public List<RemarkInfo> getShopsWithFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15459, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<RemarkInfo> shops = new ArrayList<>();
        for (RemarkInfo remarkInfo : this.shopInfoList) {
            if (remarkInfo.isPickupShop()) {
                shops.add(remarkInfo);
            }
        }
        return shops;
    }

    public boolean isSelfPickup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15460, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an exact, case-sensitive "Y" counts. Requires a non-null cartHead.
        return "Y".equals(this.cartHead.paidFlag);
    }

    /**
     * hasTaxItem becomes true only when z is true, the head allows modification and cartFlags has
     * no VAT invoice. For non-card carts it also needs saved delivery info. Without a head, or for
     * a non-card cart without delivery info, the flag is left unchanged.
     */
    public void updateItemFlags(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15461, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.cartHead != null) {
                if (isCardCommdtyTypeOne()) {
                    this.cartFlags.hasTaxItem = (!z || !this.cartHead.isModifyAvailable() || this.cartFlags.hasVatInvoice) ? false : true;
                } else if (this.deliveryInfo != null) {
                    this.cartFlags.hasTaxItem = (!z || !this.cartHead.isModifyAvailable() || !this.deliveryInfo.isHasSavedInfo() || this.cartFlags.hasVatInvoice) ? false : true;
                }
            }
        }
    }

    public ShopCartItem getFirstItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15462, new Class[0], ShopCartItem.class);
        if (result.isSupported) {
            return (ShopCartItem) result.result;
        }
        return this.cartItems != null ? this.cartItems.getFirstItem() : null;
    }

    /**
     * Checks top-level items and then their sub-items, returning true at the first one for which
     * isSelectStrategy70() is true.
     */
    public boolean hasGiftItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15463, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.cartItems == null) {
            return false;
        }
        for (ShopCartItem shopCartItem : this.cartItems.items) {
            if (shopCartItem.isSelectStrategy70()) {
                return true;
            }
            if (shopCartItem.hasSubCmmdtyItems()) {
                for (ShopCartItem subItem : shopCartItem.subCmmdtyItems) {
                    if (subItem.isSelectStrategy70()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isIdentityVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15464, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads cartStats, which copyCartStats may have replaced with another model's instance.
        return this.cartStats.isIdentityVerified();
    }

    public boolean isCertValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15465, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.cartStats.isCertValid();
    }

    private void parsePayInfo(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 15466, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // Each call replaces paymentInfo with a new PayTypeInfo built from the given object.
            this.paymentInfo = new PayTypeInfo(json);
        }
    }

    /**
     * Collects getInsurances() from each shop in shopInfoList whose insurances list is non-empty,
     * and returns them in a new list.
     */
    public List<InsuranceItem> getShopCoupons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15467, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<InsuranceItem> insurances = new ArrayList<>();
        for (RemarkInfo remarkInfo : this.shopInfoList) {
            if (remarkInfo.insurances != null && remarkInfo.insurances.size() > 0) {
                insurances.addAll(remarkInfo.getInsurances());
            }
        }
        return insurances;
    }

    public List<String> getWarnings() {
        return this.warnings;
    }

    /**
     * 服务须知及其条目（没有时条目为 null）
     */
    public String serviceNotice;
    /**
     * Filled by parseStringArray, so duplicate entries are dropped in first-seen order.
     */
    public List<String> serviceNoticeItems;

    /**
     * Whether the chosen payment may be paid by someone else.
     */
    public boolean isOtherPaySupported() {
        return this.paymentInfo != null && this.paymentInfo.isSupported();
    }
}
