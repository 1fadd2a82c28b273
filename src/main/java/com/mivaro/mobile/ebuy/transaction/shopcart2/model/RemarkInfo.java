/*
 * Models one shop group in the cart: shop identity and service type, delivery and tax fees, the
 * freight rule, and the commodities and insurances that belong to the shop. The JSON constructor
 * fills the fee fields, commodities and insurances, while addCommodity and addCommodities also
 * feed displayItems, which the JSON path leaves empty. Amounts are kept as strings and parsed on
 * demand; computeAmounts and recalcFee write their results back into sumAmount, payAmount and
 * totalPrice. The isFirst checks, getFirstCommodityType and getShopIconRes read
 * commodities.get(0), so they need at least one commodity.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemarkInfo extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This default is the code isDefaultShop checks, so an instance built by the no-argument
     * constructor counts as the default shop.
     */
    public String shopCode = "0000000000";
    private String shopName;
    String shopServiceType = ""; // 门店服务类型
    public String totalPrice = ""; // 门店运费
    public String taxFare = ""; // 门店税费
    /**
     * Only the value "1" makes isPickupShop true.
     */
    private String cardFlag = "";
    private boolean enabled = true;

    public String extraText = "";
    public List<ShopCartItem> commodities;
    public List<InsuranceItem> insurances;
    /**
     * Created eagerly and filled only by the add methods, each commodity followed by its
     * collocation warranties.
     */
    public List<CartItemBase> displayItems = new ArrayList<>();

    /**
     * Must parse above zero for computeAmounts to do anything.
     */
    public String originalSum;
    public String sumAmount; // 重新计算的商品合计
    public String payAmount; // 重新计算的支付金额
    public String discountAmount;
    public String saleType = ""; // 销售类型
    public String orderMemo; // 买家给门店的留言
    // The freight rule of the shop that sets the fee: the basic fare covers weightLimit kg.
    public String basicFare;
    public String continuedFare;
    public String weightLimit;
    /**
     * recalcFee parses weightLimit, basicFare, continuedFare and this fee from strings each time
     * it runs.
     */
    public String punctualityFee;
    private String businessSign = "";
    /**
     * When deductedAmount parses above zero, getDisplayPrice returns deductedPriceText as is, and
     * computeAmounts subtracts it from the recomputed sum.
     */
    String deductedAmount;
    String deductedPriceText;

    RemarkInfo() {
        // Only the display name is set here; every other field keeps its initializer.
        shopName = TSCommonUtil.getString(R.string.shoppingcart_suning_self_prompt);
    }

    RemarkInfo(JSONObject jsonObject) {
        // shopCode and shopServiceType are read first because the name choice just below checks
        // both.
        shopCode = optString(jsonObject, "shopCode");
        shopServiceType = optString(jsonObject, "shopServiceType");
        // A default-shop entry with service type "01" gets its name from a string resource, and
        // the JSON shopName is ignored.
        if (isDefaultShop() && isTypeOne()) {
            shopName = TSCommonUtil.getString(R.string.shoppingcart2_suning_self_sale);
        } else {
            shopName = optString(jsonObject, "shopName");
        }
        totalPrice = optString(jsonObject, "shopDeliveryFee");
        taxFare = optString(jsonObject, "shopTaxFare");
        cardFlag = optString(jsonObject, "isCardFlag");
        saleType = optString(jsonObject, "saleType");
        businessSign = optString(jsonObject, "businessSign");
        extraText = "";

        JSONArray array;

        array = optJSONArray(jsonObject, "cmmdtyInfoItems");
        if (array != null) {
            // commodities stays null when the key is missing; the add methods then create it
            // later.
            commodities = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = optJSONObject(array, i);
                if (object != null) {
                    // Each item receives the shop's service type through setPriceRemark, and these
                    // items are not added to displayItems.
                    ShopCartItem item = new ShopCartItem(object, true);
                    item.setPriceRemark(shopServiceType);
                    commodities.add(item);
                }
            }
        }

        array = optJSONArray(jsonObject, "shopInsurance");
        if (array != null) {
            insurances = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = optJSONObject(array, i);
                if (object != null) {
                    InsuranceItem item = new InsuranceItem(object);
                    insurances.add(item);
                }
            }
        }
    }

    /**
     * A presale commodity is replaced by its sub-items: they are added to commodities and
     * displayItems but the parent itself is not, so a presale commodity must carry subCmmdtyItems.
     */
    void addCommodity(ShopCartItem commodity) {
        if (PatchProxy.proxy(new Object[]{commodity}, this, changeQuickRedirect, false, 15168, new Class[]{ShopCartItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commodities == null) {
            commodities = new ArrayList<>();
        }
        if (commodity.isPresale()) {
            this.commodities.addAll(commodity.subCmmdtyItems);
            for (int j = 0; j < commodity.subCmmdtyItems.size(); j++) {
                ShopCartItem item = commodity.subCmmdtyItems.get(j);
                addDisplayItem(item);
            }
        } else {
            this.commodities.add(commodity);
            addDisplayItem(commodity);
        }
    }

    void addCommodities(List<ShopCartItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 15169, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commodities == null) {
            commodities = new ArrayList<>();
        }
        // Items are appended as given, without the presale expansion that addCommodity does.
        this.commodities.addAll(items);
        for (ShopCartItem item : items) {
            addDisplayItem(item);
        }
    }

    private void addDisplayItem(ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15170, new Class[]{ShopCartItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // This order keeps each warranty directly after its item; an item with two extend items,
        // one of them a collocation, yields the item and then that one warranty.
        displayItems.add(item);
        if (item.hasExtendItems()) {
            for (WarrantyItem w : item.extendItems) {
                if (w.isCollocation()) {
                    displayItems.add(w);
                }
            }
        }
    }

    void addToTotal(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 15171, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both strings are parsed, added and stored through String.valueOf, so "5" plus "3"
        // becomes "8.0" rather than a formatted amount.
        totalPrice = String.valueOf(com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(totalPrice)
                + com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(price));
    }

    // 自营商品
    private boolean isDefaultShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15172, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "0000000000".equals(shopCode);
    }

    public boolean isPlainShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The checks short-circuit left to right: a non-default shop, or one of type "01" or "04",
        // returns before isFirstHwgOverSea reads the first commodity.
        return isDefaultShop() && !isTypeOne() && !isTypeFour() && !isFirstHwgOverSea() && !isTypeFive();
    }

    public boolean isTypeOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15174, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the no-argument constructor shopServiceType stays empty, so none of the type checks
        // match.
        return "01".equals(shopServiceType);
    }

    public boolean isTypeFour() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15175, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "04".equals(shopServiceType);
    }

    public boolean isTypeFive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15176, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "05".equals(shopServiceType);
    }

    public boolean hasTaxFare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15177, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a parsed tax fare above zero counts; a zero or negative value counts as none.
        return com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(taxFare) > 0;
    }

    boolean hasDeliveryFee() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15178, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads totalPrice, so the result reflects any later addToTotal or recalcFee.
        return com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(totalPrice) > 0;
    }

    public String getDisplayPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15179, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The checks run in order: a positive deductedAmount returns the prepared
        // deductedPriceText; otherwise a positive discount is subtracted from totalPrice, so "10"
        // and "3" give "7.0"; otherwise totalPrice is returned unchanged.
        if (com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(deductedAmount) > 0) {
            return deductedPriceText;
        }
        double discount = com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(discountAmount);
        if (discount > 0) {
            return String.valueOf(com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(totalPrice) - discount);
        }
        return totalPrice;
    }

    public boolean hasSumAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15180, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This gates computeAmounts through originalSum, not through sumAmount.
        return com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(originalSum) > 0;
    }

    public boolean hasDiscount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15181, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(discountAmount) > 0;
    }

    void computeAmounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when originalSum is positive, and then needs commodities to be non-null.
        if (hasSumAmount()) {
            double sum_amount = 0;
            for (ShopCartItem item : commodities) {
                // For items at 2.5 × 2 and 1.0 × 3 the sum is 8.0, written as "8.000" in a locale
                // with a dot decimal separator; a deductedAmount of 1 then gives a payAmount of
                // "7.000".
                sum_amount += item.getPrice() * item.getQuantity();
            }
            // A sum or pay amount that is not positive leaves the previous string in place rather
            // than writing zero.
            if (sum_amount > 0) {
                sumAmount = String.format(Locale.getDefault(), "%.3f", sum_amount);
            }
            double pay_amount = sum_amount - com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(deductedAmount);
            if (pay_amount > 0) {
                payAmount = String.format(Locale.getDefault(), "%.3f", pay_amount);
            }
        }
    }

    // 判断门店里的第一个商品属于哪种类型
    String getFirstCommodityType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15183, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty list throws here; an item for which both isOverSeaItem and isTmFlag hold
        // returns "1", because the overseas test comes first.
        ShopCartItem item = commodities.get(0);

        if (item.isOverSeaItem()) {
            return "1";
        }

        if (item.isTmFlag()) {
            return "5";
        }

        return "0";
    }

    public boolean isFirstMerchantItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15184, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Like the other isFirst checks, this looks only at the first commodity and throws on an
        // empty list.
        return commodities.get(0).isNormalItem();
    }

    public boolean isFirstOverSeaItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15185, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return commodities.get(0).isOverSeaItem();
    }

    public boolean isFirstTmFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15186, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return commodities.get(0).isTmFlag();
    }

    public boolean isFirstHwgOverSea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15187, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return commodities.get(0).isHwgOverSea();
    }

    public boolean isOverseaSelfShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15188, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The && stops at a non-default shop, so the first commodity is read only for the default
        // shop.
        return isDefaultShop() && isFirstHwgOverSea();
    }

    public boolean isOverSeaShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15189, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The overseas shop code comes from CartConstants rather than from a literal.
        return CartConstants.getSnOverSeaShopCode().equals(shopCode);
    }

    public boolean isHwgShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15190, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "0010128947".equals(shopCode);
    }

    public String getShopNameText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15191, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For a default shop whose first commodity passes isHwgOverSea, the name comes from a
        // string resource; otherwise the stored shopName is returned.
        return isOverseaSelfShop() ? TSCommonUtil.getString(R.string.ts_cart2_suning_self_hwg) : shopName;
    }

    public boolean isSelfOrOverSeaShop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15192, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isDefaultShop() || isOverSeaShop();
    }

    public boolean isEnabled() {
        // A new instance starts enabled, and only setEnabled changes it.
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private List<ShopCartItem> filterCommodities(int value, String leader) {
        // leader selects the comparison: "0" keeps items whose selected insurance amount equals
        // value and fires a tracking event for each match, "1" keeps items whose label state
        // equals value, and any other leader returns an empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value), leader}, this, changeQuickRedirect, false, 15193, new Class[]{Integer.TYPE, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ShopCartItem> items = new ArrayList<>();
        for (ShopCartItem item : commodities) {
            if ("0".equals(leader)) {
                if (item.getSelectedInsuranceAmount() == value) {
                    items.add(item);
                    com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.trackEvent("772004020");
                }
            } else if ("1".equals(leader)) {
                if (item.getLabelState() == value) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public List<InsuranceItem> getInsurances() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15194, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each call rebinds every non-null insurance to the commodities matching its type and key
        // and to this shop's code, so the returned list is refreshed in place; insurances must be
        // non-null.
        for (InsuranceItem item : insurances) {
            if (item != null) {
                item.setCommodities(filterCommodities(item.type, item.key));
                item.setShopCode(shopCode);
            }
        }
        return insurances;
    }

    public int getShopIconRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15195, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The first matching rule wins, so a type "01" shop whose first commodity is not overseas
        // gets the special icon even when its code also matches isHwgShop; an empty commodity list
        // throws at the first test.
        if (isFirstOverSeaItem() || isTypeFour() || isTypeFive()) {
            return R.drawable.ts_cart2_shop_oversea_icon;
        }
        if (isTypeOne()) {
            return R.drawable.ts_cart2_shop_special_icon;
        }
        if (isHwgShop()) {
            return R.drawable.ts_cart2_shop_fresh_icon;
        }
        if (isPlainShop()) {
            return R.drawable.ts_cart2_shop_suning_icon;
        }
        return R.drawable.ts_cart2_shop_c_icon;
    }

    public String getBusinessSign() {
        return businessSign;
    }

    /**
     * The shop's delivery fee as sent with the order.
     */
    public String getDeliveryFee() {
        // totalPrice is the same field that addToTotal adds to and recalcFee overwrites.
        return totalPrice;
    }

    /**
     * Shops whose "isCardFlag" is "1" carry the special freight.
     */
    public boolean isPickupShop() {
        return "1".equals(cardFlag);
    }

    /**
     * items may be null, which adds nothing.
     */
    void addInsurances(List<InsuranceItem> items) {
        if (items == null) {
            return;
        }
        // Created lazily, so a shop built without insurances can still collect them here.
        if (insurances == null) {
            insurances = new ArrayList<>();
        }
        insurances.addAll(items);
    }

    /**
     * Freight by weight: the basic fare covers weightLimit kg and each started kg above it costs
     * continuedFare; the punctuality fee is added. For example, 3.2 kg with basic 10, limit 1 and
     * continued 2 gives 10 + 3 × 2 = 16.00.
     */
    void recalcFee() {
        double weight = 0;
        if (commodities != null) {
            for (ShopCartItem item : commodities) {
                // Weight is gross weight times getCmmdtyQty for each item; with no commodities it
                // stays 0, leaving only the basic fare plus the punctuality fee.
                weight += item.getGrossWeight() * item.getCmmdtyQty();
            }
        }
        double limit = com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(weightLimit);
        double fee = com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(basicFare);
        // A weight exactly at the limit adds nothing, while 1.01 kg over the limit is charged as 2
        // kg.
        if (weight > limit) {
            fee += Math.ceil(weight - limit)
                    * com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(continuedFare);
        }
        fee += com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.parseDouble(punctualityFee);
        // The result replaces totalPrice, discarding any earlier addToTotal additions.
        totalPrice = com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils.formatAmount(fee);
    }
}
