/*
 * Folds cart items and a promotion into one set of flags, counts and texts for the confirm page.
 * accumulateItem and applyItemFlags each take one ShopCartItem, and applyOrderState takes one
 * PromotionInfo2. Every call only adds to the shared fields, so the result reflects all items
 * passed so far. The has flags start false and are only set to true, apart from the two that
 * resetState clears, while the all flags start true and turn false once any item fails. Each
 * method first offers the call to PatchProxy and skips its own body when the result reports
 * isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CartSummary {
    boolean hasNormalItem;
    boolean hasSpecialItem;
    public boolean hasSelfItem;
    boolean hasPresaleItem;
    boolean hasStockItem;
    boolean hasLimitItem;
    boolean hasOtherItem;
    public boolean hasPromoItem;
    public boolean hasCartItem;
    public boolean hasOverseaItem;
    public boolean hasOnlinePay;
    public boolean hasCodPay;
    public boolean hasCardPay;
    public boolean hasGiftCard;
    public boolean hasVirtualItem;
    public boolean hasPhysicalItem;

    /**
     * Cleared by any item for which isBAFlagged is false; allInStock is cleared by the same test.
     */
    public boolean allSelected = true;
    public boolean hasSelectedItem;
    public boolean hasInvoice;
    public boolean hasReceipt;
    public boolean hasVatInvoice;
    public boolean hasAddress;
    /**
     * Takes the first non-null specialInfo among the items passed; later items never replace it.
     */
    public ServiceNetworkInfo shippingAddress;
    public boolean hasMixedItem;
    public boolean hasLargeItem;
    public boolean hasRemark;
    public boolean hasTimeLimit;
    public boolean hasCoupon;
    public boolean hasDiscount;
    public boolean hasShipFee;
    public boolean hasService;
    public boolean hasGift;
    public boolean hasPayInfo;

    public long payAmountCents;
    /**
     * Overwritten on every accumulateItem call, so it holds the promoText of the last item passed,
     * even when that is null.
     */
    public String payType;
    public String payCode;
    public String extraCode;

    public boolean hasDelivery;
    public boolean hasSplitItem;
    public boolean hasMainItem;
    public boolean allMainItem = true;
    public boolean hasTaxItem;

    /**
     * These start true and are only ever set to false, each by the first item that fails its test;
     * with no items passed they all stay true. allOversea, allVirtual and allPhysical are cleared
     * in applyItemFlags, and the rest in accumulateItem.
     */
    public boolean allAvailable = true;
    public boolean allNormal = true;
    public boolean allFree = true;
    public boolean allGift = true;
    public boolean allShip = true;
    public boolean allOversea = true;
    public boolean allVirtual = true;
    public boolean allPhysical = true;


    /**
     * Keys are shopCode followed directly by cmmdtyCode; itemTypes uses the same keys and keeps
     * the unit of the last item for each key.
     */
    public Map<String, Integer> quantityByKey = new HashMap<>();
    public Map<String, String> itemTypes = new HashMap<>();

    public String firstTitle = "";
    public String secondTitle = "";

    /**
     * allOnlinePay is cleared by any item that has no contract header or whose header fails
     * needsContract; allCodPay is cleared the same way using isContractDeal.
     */
    public boolean allOnlinePay = true;
    public boolean allCodPay = true;

    boolean allInStock = true;


    /**
     * Static and shared by every instance; each method hands it to PatchProxy.proxy before running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    CartSummary() {}

    /**
     * Clears hasOnlinePay and hasCardPay; every other field keeps its value.
     */
    void resetState() {
        this.hasOnlinePay = false;
        this.hasCardPay = false;
    }

    /**
     * The activity tests form an else-if chain checked in the order isActivity04,
     * isActivityGroupA, isActivity06, isActivity16, so an item sets at most one of hasCartItem,
     * hasPromoItem, hasSelfItem and hasOverseaItem. An item passing both isActivity04 and
     * isActivity16 sets only hasCartItem.
     */
    void applyItemFlags(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15485, new Class[]{ShopCartItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item.isActivity04()) {
            this.hasCartItem = true;
        } else if (item.isActivityGroupA()) {
            this.hasPromoItem = true;
        } else if (item.isActivity06()) {
            this.hasSelfItem = true;
        } else if (item.isActivity16()) {
            this.hasOverseaItem = true;
        }
        // An item lacking a delivery type clears the matching all flag, and nothing in this class
        // sets it back to true.
        if (!item.hasDeliveryTypeA()) {
            this.allOversea = false;
        }
        if (!item.hasDeliveryTypeB()) {
            this.allVirtual = false;
        }
        if (!item.hasDeliveryTypeC()) {
            this.allPhysical = false;
        }
    }

    /**
     * The first matching type wins, tested in the order five, two, eight; a promotion of none of
     * these types changes nothing.
     */
    void applyOrderState(PromotionInfo2 promotion) {
        if (PatchProxy.proxy(new Object[]{promotion}, this, changeQuickRedirect, false, 15484, new Class[]{PromotionInfo2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (promotion.isTypeFivePromotion()) {
            this.hasOnlinePay = true;
        } else if (promotion.isTypeTwoPromotion()) {
            this.hasCardPay = true;
        } else if (promotion.isTypeEightPromotion()) {
            this.hasCodPay = true;
        }
    }

    /**
     * Call once per item: a second call with the same item adds its quantity again and repeats
     * every other update.
     */
    void accumulateItem(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15486, new Class[]{ShopCartItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items with a zero shop code or the swl flag set count as normal, and all others count as
        // physical. In either branch, an item with hasVFlag skips the presale, stock, limit or
        // other grouping.
        if (item.isZeroShopCode() || item.isSwlFlagSet()) {
            this.hasNormalItem = true;
            if (!item.hasVFlag) {
                if (item.isSupplierDelivery1()) {
                    this.hasPresaleItem = true;
                } else if (!item.isSupplierDelivery2() && !item.isSpecialOverSeaShop()) {
                    this.hasStockItem = true;
                } else {
                    this.hasLimitItem = true;
                }
            }
        } else {
            this.hasPhysicalItem = true;
            if (!item.isSpecialOverSeaShop() && !item.isSnOverSeaShop()) {
                this.hasSplitItem = true;
            }
            if (!item.hasVFlag) {
                if (item.isSupplierDelivery1()) {
                    this.hasPresaleItem = true;
                } else if (this.allGift) {
                    this.hasStockItem = true;
                } else {
                    this.hasOtherItem = true;
                }
            }
        }
        // A non-empty delay or aging text overwrites the earlier one, so the last item carrying
        // each text wins.
        if (!TextUtils.isEmpty(item.getDelayDesc())) {
            this.firstTitle = item.getDelayDesc();
        }
        if (!TextUtils.isEmpty(item.getAgingDesc())) {
            this.secondTitle = item.getAgingDesc();
        }
        if (item.isBAFlagged()) {
            this.hasSelectedItem = true;
        } else {
            this.allSelected = false;
        }
        if (item.isSoldOut()) {
            this.hasInvoice = true;
        }
        if (item.hasExtendItems()) {
            this.hasSpecialItem = true;
        }
        if (item.isExtendPurchase5()) {
            this.hasReceipt = true;
        }
        if (!TextUtils.isEmpty(item.getBindText())) {
            this.hasRemark = true;
        }
        if (item.hasGiftItems()) {
            this.hasDelivery = true;
        }
        // allMainItem stays true only while every item passed has isSubItem set.
        if (item.isSubItem) {
            this.hasMainItem = true;
        } else {
            this.allMainItem = false;
        }
        if (item.isSubItem && item.isPurchaseFlag5()) {
            this.hasMixedItem = true;
        }
        if (item.hasRefundGoods()) {
            this.hasVirtualItem = true;
        }
        if (item.hasTFlag) {
            this.hasCoupon = true;
        } else {
            this.allNormal = false;
        }
        if (item.hasExtendItemsFlag()) {
            this.hasLargeItem = true;
        }
        if (!item.hasIFlag) {
            this.allFree = false;
        }
        if (!item.isBsFlagged()) {
            this.allGift = false;
        }
        if (item.isCarrefourMt1()) {
            this.hasDiscount = true;
        }
        if (item.isSpecialBundle()) {
            this.hasShipFee = true;
        } else {
            this.allShip = false;
        }
        if (item.promoFlag) {
            this.hasService = true;
        }
        this.payType = item.promoText;
        if (item.hasServiceInfos()) {
            this.hasGiftCard = true;
        }
        if (!item.isBAFlagged()) {
            this.allInStock = false;
        }
        if (!item.hasExtendItemsFlag()) {
            this.allAvailable = false;
        }
        if (item.hasAFlag) {
            this.hasAddress = true;
        }
        if (item.isCarShopSerWay2()) {
            this.hasVatInvoice = true;
            this.extraCode = item.serviceStoreCode;
        }
        if (this.shippingAddress == null) {
            this.shippingAddress = item.specialInfo;
        }
        if (item.hasVFlag) {
            this.hasGift = true;
        }
        // hasPayInfo guards this block, so only the first item with a panic buy supplies
        // payAmountCents, taken from getCountDownMillis, and payCode.
        if (!this.hasPayInfo && item.hasPanicBuy()) {
            this.hasPayInfo = true;
            this.payAmountCents = item.getCountDownMillis();
            this.payCode = item.panicBuyType;
        }
        if (item.contractHeader == null || !item.contractHeader.needsContract()) {
            this.allOnlinePay = false;
        }
        if (item.contractHeader == null || !item.contractHeader.isContractDeal()) {
            this.allCodPay = false;
        }

        // For a key already present, the stored count and this item's getQuantity are summed and
        // stored again, e.g. 2 then 3 gives 5; a new key stores the item's quantity as is.
        if (this.quantityByKey.containsKey(item.shopCode + item.cmmdtyCode)) {
            int intValue = this.quantityByKey.get(item.shopCode + item.cmmdtyCode) + item.getQuantity();
            this.quantityByKey.remove(item.shopCode + item.cmmdtyCode);
            this.quantityByKey.put(item.shopCode + item.cmmdtyCode, intValue);
        } else {
            this.quantityByKey.put(item.shopCode + item.cmmdtyCode, item.getQuantity());
        }
        this.itemTypes.put(item.shopCode + item.cmmdtyCode, item.getUnit());
    }

    /**
     * Switches of the confirm page that no item sets; each stays false until the page or a later
     * answer sets it (hasDefaultContact is set by the delivery view's contact query).
     */
    public boolean pickSupport;
    public boolean pickSupportCShop;
    public boolean contractInvoice;
    public boolean donateInvoice;
    public boolean cardService;
    public boolean motorDriven;
    public boolean showInvoiceTip;
    public boolean o2oDelivery;
    public boolean o2oCoupon;
    public boolean showDeliveryPrompt;
    public boolean hasDefaultContact;
    public boolean isCshop;
    public boolean showStoreAddress;
    public boolean hideRemarks;
    public boolean remarksRequired;
    public boolean paidFlag;
    public boolean supportCenterPick;
    /**
     * Exposure and click statistics to send for this cart (772004001 to 772004008, 772076001).
     */
    public boolean statFlag004001;
    public boolean statFlag004002;
    public boolean statFlag004003;
    public boolean statFlag004004;
    public boolean statFlag004005;
    public boolean statFlag004006;
    public boolean statFlag004007;
    public boolean statFlag004008;
    public boolean statFlag076001;
}
