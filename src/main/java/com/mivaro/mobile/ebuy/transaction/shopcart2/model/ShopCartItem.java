/*
 * Builds one cart row from a JSON header and answers display and order-request questions about it.
 * The constructor runs parseHeader, which picks one of three header shapes (main, attachment or
 * gift), copies scalar fields, builds child ShopCartItem objects for attachments and gifts through
 * this same constructor, and parses the nested lists. It then derives a seven-day arrival list and
 * a set of boolean flags from the service properties, after which arrangeSubItems reorders and
 * marks the children. Most methods first call PatchProxy.proxy with a fixed numeric id and return
 * that result when it reports isSupported, running their own body only otherwise. Steps inside
 * parseHeader read fields set by earlier steps, so their order matters, and toOrderJson and
 * toServiceJson read the derived flags to shape request JSON.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.config.TradeSwitchs;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances form a tree: a main row holds attachment children in subCmmdtyItems and gift children
 * in giftItems, each built from nested JSON by this same class, so any field below may describe a
 * main, attachment or gift row.
 */
public class ShopCartItem extends CartItemBase {
    /**
     * Static value passed to every PatchProxy.proxy call in this class; each guarded method
     * returns the proxy's result instead of running its own body whenever that result reports
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String itemNo;            //行项目
    String cmmdtyCardType;
    public String cmmdtyCode;        //商品编码
    public String cmmdtyName;        //商品名称
    public String cmmdtyCardTip;
    public String pictureUrl;        //商品图片URL
    public String shopCode;          //店铺编码
    /**
     * Set only by applyServiceProperties, when a service property reports isFlag17WithTypeY;
     * isSpecialOverSea needs it together with the shop checks.
     */
    public boolean hasUFlag;
    boolean hasAFlag;
    /**
     * toOrderJson and toServiceJson overwrite this field with listPrice whenever listPrice is
     * non-empty, so after either call getSalesPrice and getUnit return the list price.
     */
    public String salesPrice;        //售价
    /**
     * Sent as "disPrice" by toOrderJson only when jdCart is true, and by toServiceJson whenever it
     * is non-empty.
     */
    private String disPrice;
    public String salesAmount;       //商品总金额
    public String listPrice;         //划线价
    public String commodityType;     //商品类型
    public String energySubsidiesAmount; //能源补贴金额
    /**
     * First read from the header, then replaced by applyPromoInfo together with
     * energySubsidiesAmount.
     */
    String energySubsidiesTickStatus; //能源补贴是否勾选
    public String priceRemark;       //价格备注
    /**
     * Written to the order JSON under the lower-case key "itemtaxfare", and only when non-empty.
     */
    private String itemTaxFare;  //跨境商品行邮税
    public String supplierTel; //供应商电话
    public String delayDesc;  //延迟发货文案
    public String agingDesc;  //时效服务文案
    /**
     * Text split on ":" by getCountDownMillis; hasPanicBuy also needs it non-empty.
     */
    public String gbCountDown;     //秒杀倒计时
    public String brandName;
    public String recycleRate;  //回收率
    private String productType; //商品类型
    public String networkSendRepairTipDesc;
    /**
     * Stays null when the header has no projectInfo array; otherwise holds only the non-empty
     * texts.
     */
    public List<String> projectCopywritings;         //项目文案
    private String overSeaCommonlyFlag; //跨境通用商品flag 1是
    public String plantDeliveryTimeDesc; //原厂配货时间描述
    public String depositAmountTipDesc;  //预购定金提示文案
    public String depositAmount;
    public String cstoreOverseaWarehouseDesc; //生鲜超市特殊预占描述
    private String carrefourMtFlag;
    public String pickText;

    public List<WarrantyItem> extendItems; //延保等扩展商品
    public List<CommodityInfo> refundGoods; //赠品信息
    public List<ProductService> serviceInfos; //可购买的服务
    /**
     * Assigned only for main rows, by parseSubItems; on attachment and gift rows it stays null,
     * which arrangeSubItems checks before doing anything.
     */
    public List<ShopCartItem> subCmmdtyItems; //附件商品
    /**
     * Created by parseGiftItems for any row whose header matched one of the three shapes, so it is
     * non-null after a full parse even when empty.
     */
    public List<ShopCartItem> giftItems; //赠品
    public List<ShopCartItem> relatedItems; // 挂在最后一个子商品上的赠品
    public String tariffTag; // 一小时达标签文案
    public List<ShopCartItem> extraItems;
    /**
     * Set by applyServiceProperties when a property reports isFlag16; the parent's parseSubItems
     * reads it right after the child is built to decide whose combinedRelation to overwrite.
     */
    public boolean isSubItem;        //是否为附件商品
    /**
     * For attachment children marked isSubItem, the parent replaces this with the value of the
     * last non-sub sibling.
     */
    String combinedRelation;    //组合关系

    private String subTitleText; //副标题文本
    public String validityPeriod; //有效期
    /**
     * Built by updateAvailableQty from a string resource and cleared to "" when the count is
     * capped.
     */
    private String qtyHint;       //库存提示
    /**
     * Stays 0 until updateAvailableQty runs; getDisplayQtyLimit treats 0 or less as no computed
     * limit.
     */
    private int displayQty; //库存数量限制
    private String tmFlag;
    private String purchaseFlag;  //购买标识
    public String supplierCode;   //供应商编码
    private boolean serviceFlag;
    private boolean hasHFlag;
    /**
     * Set by the parent's arrangeSubItems, not by this row's own parsing, for children whose code
     * differs from an activity-04 parent.
     */
    private boolean serviceSubItem;  //附件服务
    public String balanceStartTime;
    public String balanceEndTime;

    List<String> availPayTypes;       //可用支付方式列表
    List<String> availInvoiceTypes;   //可用发票类型列表
    List<DeliveryTypeInfo> availDeliveryTypes; //可用配送方式列表
    /**
     * Left null when the TradeSwitchs switch is off or the header has no arrivalDates array, which
     * makes hasOneHourDelivery return false.
     */
    List<DeliveryDate> arrivalDates;  //商品级别的收货日期列表
    String earliestServiceDate; //最早配送日期
    /**
     * Null when the header has no matching arrival-time object; otherwise a list, possibly empty,
     * handed to each DeliveryDate.fillForDate.
     */
    private List<String> unArrivalTimes; //不可配送时间段
    /**
     * Rebuilt by buildArrivalDateList at the end of parsing; empty when earliestServiceDate is
     * empty.
     */
    List<DeliveryDate> arrivalDateList; //最终展示给用户的配送日期列表

    public String arrivalDate;          //收货日期
    public String activityUrl;
    private String activityId;
    private String subActivityType;
    private String headItemNo;
    public String activityType;       //营销活动类型

    public ContractInfo contractHeader;
    public MonthlyFee tariffPackages;
    public SetMealInfo selectedPackages;
    public InstallmentInfo loanInfo;

    public ServiceNetworkInfo specialInfo;
    public LabelInfo labelInfo;

    String selectedArrivalTime; //选择的送货时间
    String selectedArrivalDesc; //选择的时间对应的提示
    public String selectedArrivalDate;     //当前选择的配送日期
    public String selectedArrivalInterval;    //当前选择的配送日期的具体区间
    String punctualityFee;
    /**
     * Null when the header lacks the distributionStrategys array; hasOneHourDelivery checks that
     * before iterating.
     */
    private List<StrategyInfo> distributionStrategys;
    String selectStrategy;    //当前选择的配送策略

    private String needInstall;
    private String selectedInstallTime; //选择的安装时间
    public String serviceStoreCode;
    public String serviceStoreName;
    private String selectedInstallInterval; //选择的安装区间
    private String installEarliestServiceDate;
    private String installStrategy;
    /**
     * Filled by parseServiceProperties and later edited by applyPromoInfo, which may add or remove
     * the isFlag7 entry.
     */
    private List<BaseServiceInfo> serviceProperties;
    private String selectedInstallStrategy;
    private String providerFlag;

    String priceType;
    private String usePrice;           //实际售价

    String removeId; //商品移除id

    private String cmmdtyBrand;       //品牌编码
    public List<ProductAddon> serveInsurances; //服务险
    public List<DeliveryDate> availableServiceDates;
    private String cmmdtyGroup;
    private String accessoryRelationId;
    private String o2oServeProductFlag;
    private String carShopSerWay;
    public boolean hasMFlag;
    public boolean hasBindFlag;
    boolean hasVFlag;
    /**
     * Set by the parent's arrangeSubItems for children whose code differs from an activity-23
     * parent.
     */
    boolean overrideFlag;
    public boolean hasTFlag;
    public boolean hasIFlag;
    public boolean promoFlag;
    public String promoText;

    private boolean hasQFlag;
    public boolean hasZFlag;
    public boolean hasYFlag;
    public String payText;
    public String panicBuyType; //秒杀提示

    public String itemDiscountTaxFare;

    private String swlFlag;
    private String locatCode;
    private String overSeasFlag;
    private String overSeaFlag;
    private String supplierDeliveryFlag;
    private String saleOrg;
    private String imageVersion;
    private String grossWeight;
    /**
     * Read by updateAvailableQty: availableQty and remanentQty give the shown limit when arrival
     * quantity is not needed… see that method for which pair is used.
     */
    private int availableQty;
    private int remanentQty;
    private int arrivalQty;
    private int startCount;
    /**
     * Taken from the last isFlag1 service property; toOrderJson sends it with serviceFlag "1" when
     * serviceFlag is false.
     */
    private String serviceType;
    private boolean hasSFlag;
    private boolean hasEFlag;
    private String specialText;
    /**
     * Set true by an isFlag7 property during parsing and recomputed by applyPromoInfo from the
     * energy subsidy value.
     */
    private boolean bindFlag;
    private String bindText;
    private boolean hasGFlag;
    /**
     * Read with getInt and sent as a string by the JSON builders.
     */
    public int cmmdtyQty;

    /**
     * Set by isFlag1 properties; isSpecialBundle needs it with hasGFlag, hasIFlag and the all-zero
     * shop code.
     */
    private boolean hasServiceFlag;
    /**
     * Set by an isFlag8 property and returned by hasExtendItemsFlag; it does not depend on the
     * extendItems list, which hasExtendItems checks instead.
     */
    private boolean opFlag;
    private String cstoreFlagText;
    private String merchantType;

    /**
     * arrangeSubItems must run after parseHeader, since it needs activityType from parseCmmdtyHead
     * and the children built by parseSubItems; nesting ends when a nested JSON has no
     * subCmmdtyItems or giftInfos arrays.
     */
    public ShopCartItem(JSONObject jsonObject, boolean isStandard) {
        parseHeader(jsonObject, isStandard);
        arrangeSubItems();
    }

    // 第一个选中的附加险的金额
    public int getSelectedInsuranceAmount() {
        // When the proxy result reports isSupported its value is returned and the loop below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15072,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns the insured amount of the first addon in list order whose isGroupG004 is true,
        // or 0 when none matches; e.g. [non-G004 with 300, G004 with 500, G004 with 800] gives
        // 500.
        int amount = 0;
        for (ProductAddon addon : serveInsurances) {
            if (addon.isGroupG004()) {
                amount = addon.getInsuredAmountValue();
                break;
            }
        }
        return amount;
    }

    // 2: 有主标签, 1: 有次标签, 0: 无
    public int getLabelState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15073,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A row with no label block, or no label list, counts as having neither label.
        if (labelInfo == null || labelInfo.allLabels == null) {
            return 0;
        }
        // The first label in list order that is either 56 or 53 decides the result, so labels [53,
        // 56] yield 1, not 2, because the loop returns at the 53.
        for (LabelInfo.LabelItem labelItem : labelInfo.allLabels) {
            if (labelItem.isLabel56()) {
                return 2;
            }
            if (labelItem.isLabel53()) {
                return 1;
            }
        }
        return 0;
    }

    private void parseHeader(JSONObject headerJson, boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isStandard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15074, new Class[]{JSONObject.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        JSONObject cmmdtyHeaderJson;
        // isMainItem is true only for mainCmmdtyHeadInfo; isFirstSub stays true only for
        // giftInfoHeader, so gift rows later read the same unprefixed keys (arrivalTime,
        // installTime, extendCmmdtyItems) as main rows, while subCmmdtyHeadInfo rows read the
        // sub-prefixed keys.
        boolean isMainItem = false;
        boolean isFirstSub = true;
        if (headerJson.has("mainCmmdtyHeadInfo")) {
            cmmdtyHeaderJson = getJSONObject(headerJson, "mainCmmdtyHeadInfo");
            isMainItem = true;
            isFirstSub = false;
        } else if (headerJson.has("subCmmdtyHeadInfo")) {
            cmmdtyHeaderJson = getJSONObject(headerJson, "subCmmdtyHeadInfo");
            isFirstSub = false;
        } else if (headerJson.has("giftInfoHeader")) {
            cmmdtyHeaderJson = getJSONObject(headerJson, "giftInfoHeader");
        } else {
            // With none of the three keys, every field keeps its default: lists such as
            // serviceProperties and serveInsurances stay null and applyServiceProperties is not
            // run.
            return;
        }

        // Main rows read the activity block and build attachment and gift children; other rows
        // only build gift children and record accessoryRelationID, which toOrderJson sends when
        // jdCart is false.
        if (isMainItem) {
            parseCmmdtyHead(headerJson);
            parseSubItems(headerJson, isStandard);//附加商品
            parseGiftItems(headerJson, isStandard);
        } else {
            parseGiftItems(headerJson, isStandard);
            accessoryRelationId = getString(cmmdtyHeaderJson, "accessoryRelationID");
        }
        // Scalar fields come from the selected inner header object, while the list parsers below
        // are given headerJson itself.
        arrivalDate = getString(cmmdtyHeaderJson, "arrivalDate"); //收货日期
        itemNo = getString(cmmdtyHeaderJson, "itemNo"); //行项目号
        cmmdtyCode = getString(cmmdtyHeaderJson, "cmmdtyCode"); //商品编码
        cmmdtyName = getString(cmmdtyHeaderJson, "cmmdtyName"); //商品描述
        shopCode = getString(cmmdtyHeaderJson, "shopCode"); //店铺编号
        commodityType = getString(cmmdtyHeaderJson, "commodityType");
        cmmdtyCardType = getString(cmmdtyHeaderJson, "cmmdtyCardType");
        cmmdtyCardTip = getString(cmmdtyHeaderJson, "cmmdtyCardTip");
        networkSendRepairTipDesc = getString(cmmdtyHeaderJson, "networkSendRepairTipDesc");
        validityPeriod = getString(cmmdtyHeaderJson, "validityPeriod"); //项目有效期
        disPrice = getString(cmmdtyHeaderJson, "disPrice");
        // Counts are read with getInt, while prices and flags stay as strings and are compared
        // against fixed codes by the isXxx methods.
        cmmdtyQty = getInt(cmmdtyHeaderJson, "cmmdtyQty");
        cmmdtyBrand = getString(cmmdtyHeaderJson, "cmmdtyBrand");
        cmmdtyGroup = getString(cmmdtyHeaderJson, "cmmdtyGroup");
        priceType = getString(cmmdtyHeaderJson, "priceType");
        salesPrice = getString(cmmdtyHeaderJson, "salesPrice"); //商品售价
        salesAmount = getString(cmmdtyHeaderJson, "salesAmount");

        listPrice = getString(cmmdtyHeaderJson, "listPrice"); //划线价
        energySubsidiesAmount = getString(cmmdtyHeaderJson, "energySubsidiesAmount");
        energySubsidiesTickStatus = getString(cmmdtyHeaderJson, "energySubsidiesTickStatus");
        purchaseFlag = getString(cmmdtyHeaderJson, "purchaseFlag");
        swlFlag = getString(cmmdtyHeaderJson, "swlFlag");
        tmFlag = getString(cmmdtyHeaderJson, "tmFlag");
        locatCode = getString(cmmdtyHeaderJson, "locatCode"); //地区编码
        overSeasFlag = getString(cmmdtyHeaderJson, "overSeasFlag");
        overSeaFlag = getString(cmmdtyHeaderJson, "overSeaFlag");
        supplierDeliveryFlag = getString(cmmdtyHeaderJson, "supplierDeliveryFlag");
        saleOrg = getString(cmmdtyHeaderJson, "saleOrg");
        supplierCode = getString(cmmdtyHeaderJson, "supplierCode");
        factorySendFlag = getString(cmmdtyHeaderJson, "factorySendFlag");
        o2oCouponPrice = getString(cmmdtyHeaderJson, "o2oCouponPrice");
        // lyProduct is true only when lyFlag equals "1"; any other value, or none, gives false.
        lyProduct = "1".equals(getString(cmmdtyHeaderJson, "lyFlag"));
        needInstall = getString(cmmdtyHeaderJson, "needInstall");
        selectedArrivalTime = getString(cmmdtyHeaderJson, "selectedArrivalTime");
        selectedArrivalDesc = getString(cmmdtyHeaderJson, "selectedArrivalDesc");
        selectedInstallTime = getString(cmmdtyHeaderJson, "selectedInstallTime"); //安装时间
        selectedInstallInterval = getString(cmmdtyHeaderJson, "selectedInstallInterval"); //安装时间段
        combinedRelation = getString(cmmdtyHeaderJson, "combinedRelation");
        selectStrategy = getString(cmmdtyHeaderJson,"selectStrategy");
        removeId = getString(cmmdtyHeaderJson, "removeId");
        imageVersion = getString(cmmdtyHeaderJson, "imageVersion"); //商品图片版本
        grossWeight = getString(cmmdtyHeaderJson, "grossWeight"); //商品重量
        remanentQty = getInt(cmmdtyHeaderJson, "remanentQty"); //库存量
        availableQty = getInt(cmmdtyHeaderJson, "availableQty"); //可买量
        arrivalQty = getInt(cmmdtyHeaderJson, "arrivalQty"); //到货量
        startCount = getInt(cmmdtyHeaderJson, "startCount"); //起购数量
        selectedArrivalDate = getString(cmmdtyHeaderJson, "selectedArrivalDate");//配送日期
        selectedArrivalInterval = getString(cmmdtyHeaderJson, "selectedArrivalInterval"); //配送时间段
        punctualityFee = getString(cmmdtyHeaderJson, "punctualityFee");
        providerFlag = getString(cmmdtyHeaderJson, "providerFlag");
        selectedInstallStrategy = getString(cmmdtyHeaderJson, "selectedInstallStrategy");
        serviceStoreCode = getString(cmmdtyHeaderJson, "serviceStoreCode");
        serviceStoreName = getString(cmmdtyHeaderJson, "serviceStoreName");
        usePrice = getString(cmmdtyHeaderJson, "usePrice");
        gbCountDown = getString(cmmdtyHeaderJson, "gbCountDown"); //秒杀倒计时
        panicBuyType = getString(cmmdtyHeaderJson, "panicBuyType"); //秒杀提示字段
        itemDiscountTaxFare = getString(cmmdtyHeaderJson, "itemDiscountTaxFare"); //跨境商品优惠行邮税
        itemTaxFare = getString(cmmdtyHeaderJson, "itemTaxFare"); //跨境商品行邮税
        delayDesc = getString(cmmdtyHeaderJson, "delayDesc"); //延迟发货文案
        agingDesc = getString(cmmdtyHeaderJson, "agingDesc"); //时效服务文案
        pictureUrl = getString(cmmdtyHeaderJson, "pictureUrl");
        recycleRate = getString(cmmdtyHeaderJson, "recycleRate"); //回收率
        o2oServeProductFlag = getString(cmmdtyHeaderJson, "o2oServeProductFlag");
        carShopSerWay = getString(cmmdtyHeaderJson, "carShopSerWay");
        productType = getString(cmmdtyHeaderJson, "productType");
        merchantType = getString(cmmdtyHeaderJson, "merchantType");
        overSeaCommonlyFlag =  getString(cmmdtyHeaderJson, "overSeaCommonlyFlag");
        plantDeliveryTimeDesc =  getString(cmmdtyHeaderJson, "plantDeliveryTimeDesc");
        brandName = getString(cmmdtyHeaderJson, "brandName");//品牌名称
        depositAmountTipDesc = getString(cmmdtyHeaderJson, "depositAmountTipDesc");//预购定金提示文案
        depositAmount = getString(cmmdtyHeaderJson, "depositAmount");
        balanceStartTime = getString(cmmdtyHeaderJson, "balanceStartTime");//尾款支付开始时间
        balanceEndTime = getString(cmmdtyHeaderJson, "balanceEndTime");//尾款支付结束时间
        cstoreOverseaWarehouseDesc = getString(cmmdtyHeaderJson, "cstoreOverseaWarehouseDesc");//生鲜超市特殊预占描述
        carrefourMtFlag = getString(cmmdtyHeaderJson,"carrefourMtFlag");
        pickText = getString(cmmdtyHeaderJson,"pickText");//自提标签提示文案
        // specialInfo is created only when the inner header has a service mode; otherwise it stays
        // null.
        if (ServiceNetworkInfo.hasServiceMode(cmmdtyHeaderJson)) {
            specialInfo = new ServiceNetworkInfo(cmmdtyHeaderJson);
        }

        // parseServiceProperties must come before applyServiceProperties at the end, and
        // parseDistributionStrategies and parseArrivalTime must come before buildArrivalDateList,
        // which reads distributionStrategys, earliestServiceDate and unArrivalTimes.
        parseServiceProperties(headerJson, isStandard);
        parseLabels(headerJson);//标签
        parseServeInsurances(headerJson); //获取附加险
        parseDistributionStrategies(headerJson);
        parseAvailDeliveryTypes(headerJson);
        parseAvailPayTypes(headerJson);
        parseAvailInvoiceTypes(headerJson);        //可用发票类型列表
        parseArrivalDates(headerJson);              //商品级别收货日期
        parseRefundGoods(headerJson);       //赠品信息
        parseServiceInfos(headerJson, isStandard);        // 可购买的服务
        parseArrivalTime(headerJson, isMainItem, isFirstSub, isStandard);
        parseInstallTime(headerJson, isMainItem, isFirstSub);
        // parseExtendItems passes shopCode to each WarrantyItem, so it relies on shopCode having
        // been read above.
        parseExtendItems(headerJson, isMainItem, isFirstSub, isStandard);
        parseProjectInfo(headerJson);
        // These three are constructed whatever getJSONObject returns, so the fields are non-null
        // after a full parse, unlike loanInfo below, which stays null without a loanInfo object.
        contractHeader = new ContractInfo(getJSONObject(headerJson, "contractHeader"));
        selectedPackages = new SetMealInfo(getJSONObject(headerJson, "selectedPackages"));
        tariffPackages = new MonthlyFee(getJSONObject(headerJson, "tariffPackages"));

        JSONObject loanJsonObject = getJSONObject(headerJson, "loanInfo");
        if (loanJsonObject != null) {
            loanInfo = new InstallmentInfo(loanJsonObject);
        }
        // Both derived steps run last because they read fields and lists filled by every parser
        // above.
        buildArrivalDateList();
        applyServiceProperties();
    }

    // 将与主商品编码相同的附件移到列表首位，其余附件打上标记
    private void arrangeSubItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15075, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Reads as (neither activity 04 nor 23) or no children or no own code; any of these ends
        // the method, so attachment and gift rows, whose subCmmdtyItems is null, are never
        // touched.
        if (!isActivity04() && !isActivity23() || subCmmdtyItems == null || TextUtils.isEmpty(cmmdtyCode)) {
            return;
        }

        ShopCartItem targetItem = null;
        // A child with the parent's cmmdtyCode is remembered and left unmarked (the last match
        // wins if several share the code); every other non-null child is marked serviceSubItem
        // under activity 04 or overrideFlag under activity 23.
        for (ShopCartItem item : subCmmdtyItems) {
            if (item == null) {
                continue;
            }

            if (cmmdtyCode.equals(item.cmmdtyCode)) {
                targetItem = item;
                continue;
            }

            if (isActivity04()) {
                item.serviceSubItem = true;
            } else if (isActivity23()) {
                item.overrideFlag = true;
            }
        }

        // Removing then inserting at index 0 moves the matching child to the front; e.g. children
        // [X, P, Y] under a parent with code P become [P, X, Y].
        if (targetItem != null) {
            subCmmdtyItems.remove(targetItem);
            subCmmdtyItems.add(0, targetItem);
        }
    }

    private void parseCmmdtyHead(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15076,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Without a nested cmmdtyHeadInfo object activityType stays null, so every activity check
        // returns false and arrangeSubItems returns early.
        JSONObject commdityJson = getJSONObject(headerJson, "cmmdtyHeadInfo");
        if (commdityJson != null) {
            headItemNo = getString(commdityJson, "itemNo"); //主项id
            activityType = getString(commdityJson, "activityType"); //活动类型
            activityUrl = getString(commdityJson, "activityUrl");
            activityId = getString(commdityJson, "activityId"); //活动id
            subActivityType = getString(commdityJson, "subActivityType");
            supplierTel = getString(commdityJson, "supplierTel");
        }
    }

    private void parseSubItems(JSONObject headerJson, boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isStandard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15077, new Class[]{JSONObject.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The list is created even when the array is absent, so a main row always has a non-null
        // subCmmdtyItems after parsing.
        subCmmdtyItems = new ArrayList<ShopCartItem>();
        JSONArray subCmmdtyJson = getJSONArray(headerJson, "subCmmdtyItems");
        if (subCmmdtyJson != null) {
            // Holds the combinedRelation of the last child not marked isSubItem; e.g. children A
            // (not sub, "R1"), B (sub), C (not sub, "R2"), D (sub) leave B and D with "R2".
            String combinedRelation2 = "";
            boolean hasSubItems = false;
            for (int i = 0; i < subCmmdtyJson.length(); i++) {
                JSONObject info = getArrayItem(subCmmdtyJson, i);
                if (info != null) {
                    ShopCartItem item = new ShopCartItem(info, isStandard);
                    subCmmdtyItems.add(item);
                    if (item.isSubItem) {
                        hasSubItems = true;
                    } else {
                        combinedRelation2 = item.combinedRelation;
                    }
                }
            }

            // The copy runs only if at least one child is marked isSubItem; if none is,
            // combinedRelation2 stays "" and no child is changed.
            if (hasSubItems) {
                for (ShopCartItem item : subCmmdtyItems) {
                    if (item.isSubItem) {
                        item.combinedRelation = combinedRelation2;
                    }
                }
            }
        }
    }

    private void parseGiftItems(JSONObject headerJson, boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isStandard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15078, new Class[]{JSONObject.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Each gift entry is built through the same constructor, so gifts may carry their own
        // nested gifts; null array entries are skipped.
        giftItems = new ArrayList<ShopCartItem>();
        JSONArray subCmmdtyJson = getJSONArray(headerJson, "giftInfos");
        if (subCmmdtyJson != null) {
            for (int i = 0; i < subCmmdtyJson.length(); i++) {
                JSONObject info = getArrayItem(subCmmdtyJson, i);
                if (info != null) {
                    ShopCartItem item = new ShopCartItem(info, isStandard);
                    giftItems.add(item);
                }
            }
        }
    }

    private void parseLabels(JSONObject headItemInfoJson) {
        if (PatchProxy.proxy(new Object[]{headItemInfoJson}, this, changeQuickRedirect, false, 15079,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // labelInfo stays null when the header has no labelBaseInfos array, and getLabelState then
        // returns 0.
        JSONArray jsonArray = getJSONArray(headItemInfoJson, "labelBaseInfos");
        if (jsonArray != null) {
            labelInfo = new LabelInfo(jsonArray);
        }
    }

    private void parseServiceProperties(JSONObject headerJson, boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isStandard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15080, new Class[]{JSONObject.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        serviceProperties = new ArrayList<BaseServiceInfo>();
        JSONArray jsonArray = getJSONArray(headerJson, "serviceProperties");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    // isStandard picks the property type: ServicePropertyA for standard carts,
                    // ServiceTag otherwise; applyServiceProperties and toServiceJson read both
                    // through the BaseServiceInfo checks.
                    BaseServiceInfo serviceInfo = isStandard ? new ServicePropertyA(jsonObject) : new ServiceTag(jsonObject);
                    serviceProperties.add(serviceInfo);
                }
            }
        }
    }

    /**
     * 解析附加险
     *
     * @param headerJson
     */
    private void parseServeInsurances(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15081,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Created before the array lookup, so getSelectedInsuranceAmount and getInsuranceText see
        // an empty list, not null, when no serveInsurance array exists.
        serveInsurances = new ArrayList<ProductAddon>();
        JSONArray jsonArray = getJSONArray(headerJson, "serveInsurance");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    ProductAddon productAddon = new ProductAddon(jsonObject);
                    serveInsurances.add(productAddon);
                }
            }
        }
    }

    private void parseDistributionStrategies(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15082,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        JSONArray jsonArray = getJSONArray(jsonObject, "distributionStrategys");
        // Unlike most parsers here, the list is left null when the key is absent instead of being
        // created empty.
        if (jsonArray == null) {
            return;
        }
        distributionStrategys = new ArrayList<StrategyInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = getArrayItem(jsonArray, i);
            if (json != null) {
                StrategyInfo strategyInfo = new StrategyInfo(json);
                distributionStrategys.add(strategyInfo);
            }
        }
    }

    private void parseAvailDeliveryTypes(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15083,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Always created here, so the hasDeliveryType checks iterate an empty list rather than
        // null when the array is absent.
        availDeliveryTypes = new ArrayList<DeliveryTypeInfo>();
        JSONArray jsonArray = getJSONArray(headerJson, "availDeliveryTypes");//可用配送类型
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    DeliveryTypeInfo deliveryTypeInfo = new DeliveryTypeInfo(jsonObject);
                    availDeliveryTypes.add(deliveryTypeInfo);
                }
            }
        }
    }

    private void parseAvailPayTypes(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15084,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        availPayTypes = new ArrayList<String>();
        JSONArray jsonArray = getJSONArray(headerJson, "availPayTypes");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    // Only the availablePayType string of each entry is kept; the rest of the
                    // object is dropped.
                    availPayTypes.add(getString(jsonObject, "availablePayType"));
                }
            }
        }
    }

    void parseAvailInvoiceTypes(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15085,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        availInvoiceTypes = new ArrayList<String>();
        JSONArray jsonArray = getJSONArray(headerJson, "availInvoiceTypes");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    availInvoiceTypes.add(getString(jsonObject, "availableInvoiceType"));
                }
            }
            // When "11" is present, List.remove(Object) drops the first "04" only; e.g. ["04",
            // "11"] becomes ["11"], while ["04", "04", "11"] becomes ["04", "11"].
            if (availInvoiceTypes.contains("11")) {
                availInvoiceTypes.remove("04");
            }
        }
    }

    private void parseArrivalDates(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15086,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // With the switch off, arrivalDates stays null regardless of the JSON, which turns off
        // hasOneHourDelivery.
        if (!TradeSwitchs.isZSDOn()) {
            return;
        }
        JSONArray jsonArray = getJSONArray(headerJson, "arrivalDates");
        if (jsonArray != null) {
            arrivalDates = new ArrayList<DeliveryDate>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    arrivalDates.add(new DeliveryDate(jsonObject));
                }
            }
        }
    }

    private void parseArrivalTime(JSONObject headerJson, boolean isMainItem, boolean isFirstSub,
                                  boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isMainItem ? (byte) 1 : (byte) 0),
                        new Byte(isFirstSub ? (byte) 1 : (byte) 0), new Byte(isStandard ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15087,
                new Class[]{JSONObject.class, boolean.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Main rows and gift rows (isFirstSub) read "arrivalTime"; attachment rows read
        // "subArrivalTime".
        JSONObject subCmmdtyJsonHeader = getJSONObject(headerJson, isMainItem || isFirstSub ? "arrivalTime" : "subArrivalTime");
        if (subCmmdtyJsonHeader != null) {
            earliestServiceDate = getString(subCmmdtyJsonHeader, "earliestServiceDate");
            unArrivalTimes = new ArrayList<String>();
            // The blocked-time list key is "unArrivalTimes" for standard carts or main rows and
            // "subUnarrivalTimes" for non-standard attachment or gift rows.
            JSONArray array2 = getJSONArray(subCmmdtyJsonHeader, isStandard || isMainItem ? "unArrivalTimes" : "subUnarrivalTimes"); //不可选取的时间段
            if (array2 != null) {
                for (int j = 0; j < array2.length(); j++) {
                    JSONObject jsonObject = getArrayItem(array2, j);
                    if (jsonObject == null) {
                        continue;
                    }
                    // 兼容拼写错误的字段名
                    if (jsonObject.has("unavailableServiceTime")) {
                        unArrivalTimes.add(getString(jsonObject, "unavailableServiceTime"));
                    } else if (jsonObject.has("unavaliableServiceTime")) {
                        unArrivalTimes.add(getString(jsonObject, "unavaliableServiceTime"));
                    }
                }
            }
        }
    }

    private void parseInstallTime(JSONObject headerJson, boolean isMainItem, boolean isFirstSub) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isMainItem ? (byte) 1 : (byte) 0),
                        new Byte(isFirstSub ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15088,
                new Class[]{JSONObject.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Created before the lookup, so availableServiceDates is non-null even without an
        // install-time object.
        availableServiceDates = new ArrayList<DeliveryDate>();//可服务日期
        // Same key rule as parseArrivalTime: main and gift rows read "installTime", attachment
        // rows "subInstallTime".
        JSONObject installTimeObject = getJSONObject(headerJson, isMainItem || isFirstSub ? "installTime" : "subInstallTime"); //安装时间
        if (installTimeObject != null) {
            installEarliestServiceDate = getString(installTimeObject, "earliestServiceDate"); //最早可服务日期
            installStrategy = getString(installTimeObject, "installStrategy");
            JSONArray jsonArray = getJSONArray(installTimeObject, "availableServiceDates");
            if (jsonArray != null) {
                // The fresh DeliveryDate serves only to call parseServiceDates, which is given the
                // array and the target list.
                new DeliveryDate().parseServiceDates(jsonArray, availableServiceDates);
            }
        }
    }

    private void parseExtendItems(JSONObject headerJson, boolean isMainItem, boolean isFirstSub,
                                  boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isMainItem ? (byte) 1 : (byte) 0),
                        new Byte(isFirstSub ? (byte) 1 : (byte) 0), new Byte(isStandard ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15089,
                new Class[]{JSONObject.class, boolean.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Standard carts read "extInfos" for every row; otherwise main and gift rows read
        // "extendCmmdtyItems" and attachment rows "subExtendCmmdtyItems".
        String extendItemsName = isStandard ?
                "extInfos" : isMainItem || isFirstSub ? "extendCmmdtyItems" : "subExtendCmmdtyItems";
        extendItems = new ArrayList<WarrantyItem>();
        JSONArray jsonArray = getJSONArray(headerJson, extendItemsName);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    extendItems.add(new WarrantyItem(shopCode, jsonObject));
                }
            }
        }
    }

    private void parseProjectInfo(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15090,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        JSONArray projectInfo = getJSONArray(headerJson, "projectInfo");
        if (projectInfo != null) {
            // The list is created only when the array exists, so hasProjectInfo sees null
            // otherwise; empty copywriting strings are not added.
            projectCopywritings = new ArrayList<String>();
            for (int i = 0; i < projectInfo.length(); i++) {
                JSONObject temp = getArrayItem(projectInfo, i);
                if (temp != null) {
                    String projectCopywriting = getString(temp, "projectCopywriting");
                    if (!TextUtils.isEmpty(projectCopywriting)) {
                        projectCopywritings.add(projectCopywriting);
                    }
                }
            }
        }
    }

    private void parseRefundGoods(JSONObject headerJson) {
        if (PatchProxy.proxy(new Object[]{headerJson}, this, changeQuickRedirect, false, 15091,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Always created here, so hasRefundGoods only needs the emptiness check in practice after
        // a full parse.
        refundGoods = new ArrayList<CommodityInfo>();
        JSONArray jsonArray = getJSONArray(headerJson, "refundGoods");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = getArrayItem(jsonArray, i);
                if (jsonObject != null) {
                    refundGoods.add(new CommodityInfo(jsonObject));
                }
            }
        }
    }

    private void parseServiceInfos(JSONObject headerJson, boolean isStandard) {
        if (PatchProxy.proxy(new Object[]{headerJson, new Byte(isStandard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15092, new Class[]{JSONObject.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        serviceInfos = new ArrayList<ProductService>();
        // Standard carts read "serviceInfos", others "serveCodeItems"; both fill the same
        // ProductService list.
        String serivceItemsTag = isStandard ? "serviceInfos" : "serveCodeItems";
        JSONArray serviceJson = getJSONArray(headerJson, serivceItemsTag);
        if (serviceJson != null) {
            for (int i = 0; i < serviceJson.length(); i++) {
                JSONObject jsonObject = getArrayItem(serviceJson, i);
                if (jsonObject != null) {
                    serviceInfos.add(new ProductService(jsonObject));
                }
            }
        }
    }

    public boolean hasDeliveryTypeB() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15093,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // True as soon as any available delivery type reports isCourierOnly.
        for (DeliveryTypeInfo typeInfo : availDeliveryTypes) {
            if (typeInfo.isCourierOnly()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean hasDeliveryTypeA() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15094,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // True as soon as any available delivery type reports isStandardDelivery.
        for (DeliveryTypeInfo typeInfo : availDeliveryTypes) {
            if (typeInfo.isStandardDelivery()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean hasDeliveryTypeC() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15095,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // True as soon as any available delivery type reports isPickup.
        for (DeliveryTypeInfo typeInfo : availDeliveryTypes) {
            if (typeInfo.isPickup()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isSwlFlagSet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15096,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when swlFlag is "1" or any service property was an H service; toOrderJson turns
        // this into commdtyType "2".
        return "1".equals(swlFlag) || hasHFlag;
    }

    public boolean isZeroShopCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15097,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An exact string match, so a null or differently padded shopCode gives false.
        return "0000000000".equals(shopCode);
    }

    //正常商品
    public boolean isNormalItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15098,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A row is normal when its shop code is not the all-zero code and isSwlFlagSet is false.
        return !isZeroShopCode() && !isSwlFlagSet();
    }

    public boolean isPurchaseFlag5() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15099,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "5".equals(purchaseFlag);
    }

    //是否有一小时达
    public boolean hasOneHourDelivery() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15100,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the first strategy in the group-two check decides: finding one returns whether
        // arrivalDates is non-empty; with no such strategy, or no strategies, the result is false.
        if (distributionStrategys != null && !distributionStrategys.isEmpty()) {
            for (StrategyInfo cs : distributionStrategys) {
                if (cs.isStrategyGroupTwo()) {
                    return arrivalDates != null && !arrivalDates.isEmpty();
                }
            }
            return false;
        }
        return false;
    }

    public boolean isSelectStrategy70() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15101,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Compares the strategy read from the header, so it reflects the selection as parsed, not
        // any later choice.
        return "70".equals(selectStrategy);
    }

    boolean isBvFlagged() {
        // Returns bindFlag, which both applyServiceProperties and applyPromoInfo can change.
        return bindFlag;
    }

    public boolean isSpecialOverSeaShop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15102,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Needs the all-zero shop code plus either the "927HWG" overSeasFlag or overSeaFlag "1".
        return isZeroShopCode() && (isHwgOverSea() || isOverSeaFlagSet());
    }

    boolean isBAFlagged() {
        // Returns hasQFlag, set by isFlag14 service properties.
        return hasQFlag;
    }

    public boolean isSnOverSeaShop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15103,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Calls equals on the configured shop code, so shopCode itself may be null here.
        return CartConstants.getSnOverSeaShopCode().equals(shopCode);
    }

    public boolean isOverSeaCommonly() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15104,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for overSeaCommonlyFlag "1".
        return "1".equals(overSeaCommonlyFlag);
    }

    //是否是海外购商品
    public boolean isOverSeaItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15105,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True for either overSeasFlag code checked below or for overSeaFlag "1".
        return isHwg1OverSea() || isHwgOverSea() || isOverSeaFlagSet();
    }

    boolean isHwgOverSea() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15106,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Exact match with "927HWG"; "927HWG1" does not match here and is handled by
        // isHwg1OverSea.
        return "927HWG".equals(overSeasFlag);
    }

    private boolean isHwg1OverSea() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15107,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "927HWG1".equals(overSeasFlag);
    }

    private boolean isOverSeaFlagSet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15108,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(overSeaFlag);
    }

    public String getCstoreFlagText() {
        return cstoreFlagText;
    }

    public boolean isActivity02() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15109,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // activityType comes only from cmmdtyHeadInfo, so non-main rows never match this or the
        // other activity checks.
        return "02".equals(activityType);
    }

    //是否为秒杀商品
    public boolean hasPanicBuy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15110,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A flash-sale row needs activity "02" plus non-empty countdown and panic-buy texts; any
        // one missing gives false.
        return isActivity02() && !TextUtils.isEmpty(gbCountDown) && !TextUtils.isEmpty(panicBuyType);
    }

    public boolean isTmFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15111,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(tmFlag);
    }

    public boolean isActivity06() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15112,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "06".equals(activityType);
    }

    boolean isActivity04() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15113,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Also read by arrangeSubItems to decide whether children are marked serviceSubItem.
        return "04".equals(activityType);
    }

    private boolean isActivity23() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15114,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Also read by arrangeSubItems to decide whether children are marked overrideFlag.
        return "23".equals(activityType);
    }

    @Override
    public boolean isActivity24() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15115,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "24".equals(activityType);
    }

    @Override
    public boolean isPromoFlag() {
        return promoFlag;
    }

    boolean isActivityGroupA() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15116,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True for any of the three activity codes "12", "13" or "21".
        return "12".equals(activityType) || "13".equals(activityType) || "21".equals(activityType);
    }

    @Override
    public boolean isServiceSubItem() {
        return serviceSubItem;
    }

    boolean isActivity16() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15117,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "16".equals(activityType);
    }

    private boolean isSpecialOverSea() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15118,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Adds hasUFlag to the shop checks of isSpecialOverSeaShop; getImageUrl uses it to choose
        // supplierCode over shopCode.
        return isSpecialOverSeaShop() && hasUFlag;
    }

    // 根据能源补贴信息增删对应的服务属性
    void applyPromoInfo(EnergySubsidyItem energySubsidyItem) {
        if (PatchProxy.proxy(new Object[]{energySubsidyItem}, this, changeQuickRedirect, false, 15119,
                new Class[]{EnergySubsidyItem.class}, void.class).isSupported) {
            return;
        }
        // The list can be null when the header matched none of the three shapes, so it is created
        // here before being searched.
        if (serviceProperties == null) {
            serviceProperties = new ArrayList<BaseServiceInfo>();
        }

        BaseServiceInfo serviceInfo = null;
        // Only the first isFlag7 property is found, added or removed; later isFlag7 entries, if
        // any, are left alone.
        for (BaseServiceInfo item : serviceProperties) {
            if (item.isFlag7()) {
                serviceInfo = item;
                break;
            }
        }

        // bindFlag follows the subsidy value: "1" sets it true, anything else, including null,
        // sets it false.
        bindFlag = "1".equals(energySubsidyItem.isEnergySubsidies);
        if (bindFlag) {
            // A new ServiceTag built from the subsidy's cmmdtyType is added only when no isFlag7
            // property exists, so repeated calls do not add duplicates.
            if (serviceInfo == null) {
                serviceInfo = new ServiceTag(energySubsidyItem.cmmdtyType);
                serviceProperties.add(serviceInfo);
            }
        } else {
            // Without the subsidy the existing isFlag7 entry is removed; bindText keeps whatever
            // applyServiceProperties set earlier.
            if (serviceInfo != null) {
                serviceProperties.remove(serviceInfo);
            }
        }
        // Amount and tick status are copied whether or not the subsidy applies.
        energySubsidiesAmount = energySubsidyItem.energySubsidiesAmount;
        energySubsidiesTickStatus = energySubsidyItem.energySubsidiesTickStatus;
    }

    @Override
    public String getItemKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15120,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Joins code and shop with "-", e.g. code "A1" and shop "S2" give "A1-S2"; a null field
        // appears as the text "null".
        return cmmdtyCode + "-" + shopCode;
    }

    public boolean hasExtendItemsFlag() {
        // Reflects the isFlag8 service property, not whether extendItems has entries.
        return opFlag;
    }

    public String getBindText() {
        return bindText;
    }

    public boolean hasExtendItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15121,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when the parsed extension list has entries; the list is created by parseExtendItems
        // on every full parse.
        return extendItems != null && !extendItems.isEmpty();
    }

    public boolean isExtendPurchase5() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15122,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Needs purchaseFlag "5" and at least one extension item; either missing gives false.
        if ("5".equals(purchaseFlag) && extendItems != null && !extendItems.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean hasGiftItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15123,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return giftItems != null && !giftItems.isEmpty();
    }

    public boolean hasRefundGoods() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15124,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return refundGoods != null && !refundGoods.isEmpty();
    }

    public boolean hasProjectInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15125,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Delegates the null and empty check to CartUtils.isNotEmpty, since projectCopywritings
        // can be null.
        return CartUtils.isNotEmpty(projectCopywritings);
    }

    public boolean hasServiceInfos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15126,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return serviceInfos != null && !serviceInfos.isEmpty();
    }

    @Override
    public boolean hasSubCmmdtyItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15127,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return subCmmdtyItems != null && !subCmmdtyItems.isEmpty();
    }

    public boolean isInstallStrategy0() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15128,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Compares the install strategy read from the install-time object; it stays null when that
        // object is absent, making both checks false.
        return "0".equals(installStrategy);
    }

    public boolean isInstallStrategy1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15129,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "1".equals(installStrategy);
    }

    JSONObject toActivityJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15130,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Only the four activity fields from cmmdtyHeadInfo are written; for rows without that
        // block they are null, and org.json's put with a null value stores no mapping, so those
        // keys are absent.
        JSONObject activityJson = new JSONObject();
        try {
            activityJson.put("itemNo", headItemNo);
            activityJson.put("activityType", activityType);
            activityJson.put("activityId", activityId);
            activityJson.put("subActivityType", subActivityType);
        } catch (JSONException e) {
            // A JSONException is logged and the partly filled object is still returned.
            SuningLog.e(this, e);
        }
        return activityJson;
    }

    //正常商品
    JSONObject toOrderJson(boolean useN103, boolean jdCart) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(useN103 ? (byte) 1 : (byte) 0),
                        new Byte(jdCart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15131,
                new Class[]{boolean.class, boolean.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("itemNo", itemNo);
            orderJson.put("cmmdtyCode", cmmdtyCode);
            orderJson.put("shopCode", shopCode);
            // The quantity is sent as a string, e.g. 3 becomes "3".
            orderJson.put("cmmdtyQty", String.valueOf(cmmdtyQty));
            // 有划线价时以划线价作为售价
            if (!TextUtils.isEmpty(listPrice)) {
                salesPrice = listPrice;
            }
            orderJson.put("salesPrice", salesPrice);
            orderJson.put("salesAmount", salesAmount);
            orderJson.put("locatCode", locatCode);
            orderJson.put("overSeasFlag", overSeasFlag);
            orderJson.put("saleOrg", saleOrg);
            orderJson.put("supplierCode", supplierCode);
            // serviceFlag takes priority: "2" when set; otherwise "1" plus serviceType only when
            // serviceType is non-empty; neither key is written when both are absent.
            if (serviceFlag) {
                orderJson.put("serviceFlag", "2");
            } else if (!TextUtils.isEmpty(serviceType)) {//服务商品标识
                orderJson.put("serviceFlag", "1");
                orderJson.put("serviceType", serviceType);
            }
            // commdtyType is always written, as "2" or as an empty string.
            orderJson.put("commdtyType", isSwlFlagSet() ? "2" : "");
            if (isTmFlag()) {
                orderJson.put("tmFlag", "1");
            }
            // useN103 adds carO2OProduct "1" unless o2oServeProductFlag is "1".
            if (useN103 && !"1".equals(o2oServeProductFlag)) {
                orderJson.put("carO2OProduct", "1");
            }
            orderJson.put("priceType", priceType);
            // jdCart decides which extra field goes out: disPrice when true, accessoryRelationID
            // when false, each only when non-empty.
            if (jdCart && !TextUtils.isEmpty(disPrice)) {
                orderJson.put("disPrice", disPrice);
            }
            if (!jdCart && !TextUtils.isEmpty(accessoryRelationId)) {
                orderJson.put("accessoryRelationID", accessoryRelationId);
            }
            if (!TextUtils.isEmpty(itemTaxFare)) {
                orderJson.put("itemtaxfare", itemTaxFare);
            }
            // isOneHour is added only when hasOneHourDelivery finds a group-two strategy and
            // non-empty arrival dates.
            if (hasOneHourDelivery()) {
                orderJson.put("isOneHour", "1");
            }
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return orderJson;
    }

    //虚拟商品
    JSONObject toServiceJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15132,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("itemNo", itemNo);
            orderJson.put("cmmdtyCode", cmmdtyCode);
            orderJson.put("shopCode", shopCode);
            orderJson.put("cmmdtyQty", String.valueOf(cmmdtyQty));
            // As in toOrderJson, the salesPrice field is replaced by listPrice when listPrice is
            // non-empty.
            if (!TextUtils.isEmpty(listPrice)) {
                salesPrice = listPrice;
            }
            orderJson.put("salesPrice", salesPrice);
            orderJson.put("salesAmount", salesAmount);
            orderJson.put("locatCode", locatCode);

            // The first property matching any of the three checks decides all three keys and ends
            // the loop; within one property the HWG check wins over isFlag1, which wins over the H
            // check; with no match the three keys are not written.
            for (BaseServiceInfo baseServiceInfo : serviceProperties) {
                if (baseServiceInfo.isHwgService()) {
                    orderJson.put("overSeasFlag", "927HWG");
                    orderJson.put("serviceFlag", "");
                    orderJson.put("commdtyType", "");
                    break;
                } else if (baseServiceInfo.isFlag1()) {
                    orderJson.put("serviceFlag", "1");
                    orderJson.put("overSeasFlag", "");
                    orderJson.put("commdtyType", "");
                    break;
                } else if (baseServiceInfo.isHService()) {
                    orderJson.put("commdtyType", "2");
                    orderJson.put("serviceFlag", "");
                    orderJson.put("overSeasFlag", "");
                    break;
                }
            }

            orderJson.put("saleOrg", saleOrg);
            orderJson.put("supplierCode", supplierCode);
            // Unlike toOrderJson, disPrice is sent whenever non-empty, with no jdCart condition.
            if (!TextUtils.isEmpty(disPrice)) {
                orderJson.put("disPrice", disPrice);
            }
            if (hasOneHourDelivery()) {
                orderJson.put("isOneHour", "1");
            }
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return orderJson;
    }

    // 根据服务属性设置各标识
    private void applyServiceProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15133, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Flags are only ever set true here, never cleared, so one matching property is enough;
        // text fields take the value of the last matching property in list order.
        for (BaseServiceInfo base : serviceProperties) {
            if (base.isFlag1()) {
                hasServiceFlag = true;
                // serviceType read here is what toOrderJson sends with serviceFlag "1".
                serviceType = base.getServiceType();
            }
            if (base.isFlag3()) {
                specialText = base.getServiceText();
            }
            if (base.isFlag8()) {
                opFlag = true;
            }
            if (base.isFlag10()) {
                cstoreFlagText = base.getServiceText();
            }
            if (base.isFlag2()) {
                serviceFlag = true;
            }
            if (base.isFlag29()) {
                hasBindFlag = true;
            }
            if (base.isFlag30()) {
                hasSFlag = true;
            }
            if (base.isEFlagged()) {
                hasEFlag = true;
            }
            if (base.isFlag28()) {
                hasMFlag = true;
            }
            if (base.isFlag14()) {
                hasQFlag = true;
            }
            if (base.isFlag7()) {
                // bindText takes the property's service type, not its text.
                bindFlag = true;
                bindText = base.getServiceType();
            }
            if (base.isFlag13()) {
                hasGFlag = true;
            }
            if (base.isFlag15()) {
                subTitleText = base.getServiceText();
            }
            if (base.isFlag16()) {
                // Marks this row as a sub item, which the parent's parseSubItems reads right after
                // construction.
                isSubItem = true;
            }
            if (base.isFlag19()) {
                hasTFlag = true;
            }
            if (base.isFlag17WithTypeY()) {
                hasUFlag = true;
            }
            if (base.isFlag22Or23()) {
                hasVFlag = true;
            }
            if (base.isFlag12()) {
                hasIFlag = true;
            }
            if (base.isFlag27()) {
                promoFlag = true;
                // promoText takes the property's service flag value, not its text.
                promoText = base.getServiceFlag();
            }
            if (base.isHService()) {
                hasHFlag = true;
            }
            if (base.isFlag45()) {
                hasYFlag = true;
            }
            if (base.isFlag46()) {
                hasZFlag = true;
            }
            if (base.isFlag49()) {
                hasAFlag = true;
            }
        }
    }

    public boolean isNeedInstall() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15134,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Empty, null or "0" mean no installation; any other value means installation is needed.
        return !TextUtils.isEmpty(needInstall) && !"0".equals(needInstall);
    }

    public boolean isSupplierDelivery1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15135,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for supplierDeliveryFlag "1"; isSupplierDelivery2 checks "2", so at most one
        // of them holds.
        return "1".equals(supplierDeliveryFlag);
    }

    public boolean isSupplierDelivery2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15136,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "2".equals(supplierDeliveryFlag);
    }

    // The item as the cart rows read it: the same fields as WarrantyItem and ProductService give.

    @Override
    public String getTitle() {
        return itemNo;
    }

    @Override
    public String getCode() {
        return cmmdtyName;
    }

    @Override
    public String getSubtitle() {
        return cmmdtyCode;
    }

    @Override
    public int getQuantity() {
        return cmmdtyQty;
    }

    @Override
    public String getUnit() {
        return salesPrice;
    }

    @Override
    public String getItemNo() {
        return itemNo;
    }

    @Override
    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    @Override
    public String getCmmdtyName() {
        return cmmdtyName;
    }

    @Override
    public String getImageUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15137,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without an explicit picture URL, the image address is built from code and image version,
        // using supplierCode for tmFlag rows or special overseas rows and shopCode for the rest.
        if (TextUtils.isEmpty(pictureUrl)) {
            return TSCommonUtil.getUrl(isTmFlag() || isSpecialOverSea() ? supplierCode : shopCode, cmmdtyCode, imageVersion);
        } else {
            return TSCommonUtil.getUrl(pictureUrl);
        }
    }

    @Override
    public int getCmmdtyQty() {
        return cmmdtyQty;
    }

    @Override
    public String getRemoveId() {
        return removeId;
    }

    @Override
    public String getSalesPrice() {
        return salesPrice;
    }

    @Override
    public double getGrossWeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15138,
                new Class[0], double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        // The weight is kept as a string and converted on each call by CartUtils.parseDouble.
        return CartUtils.parseDouble(grossWeight);
    }

    void updateAvailableQty(boolean needArrivalQty) {
        if (PatchProxy.proxy(new Object[]{new Byte(needArrivalQty ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15139, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // With needArrivalQty the smaller of available and remaining stock is shown; otherwise the
        // arrival quantity; e.g. available 150 and remaining 120 give 120.
        if (needArrivalQty) {
            displayQty = Math.min(availableQty, remanentQty);
            // A hint is set only for a positive count; for 0 or less qtyHint keeps whatever it
            // held before.
            if (displayQty > 0) {
                qtyHint = TSCommonUtil.getString(R.string.ts_cart2_product_available_qty, Integer.valueOf(displayQty));
            }
        } else {
            displayQty = arrivalQty;
            if (displayQty > 0) {
                qtyHint = TSCommonUtil.getString(R.string.ts_cart2_product_arrival_qty, Integer.valueOf(displayQty));
            }
        }

        // Service or M-flag rows cap at 99999, others at 99, and reaching the cap clears the hint;
        // e.g. 120 on an ordinary row becomes 99 with an empty hint, while 120 on a service row
        // stays 120.
        if (isServiceFlag() || isLFlagged()) {
            if (displayQty >= 99999) {
                displayQty = 99999;
                qtyHint = "";
            }
        } else {
            if (displayQty >= 99) {
                displayQty = 99;
                qtyHint = "";
            }
        }
    }

    public int getDisplayQtyLimit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15140,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A positive computed limit wins; otherwise the cap itself is returned, 99999 for service
        // or M-flag rows and 99 for others.
        if (displayQty > 0) {
            return displayQty;
        }
        return isServiceFlag() || isLFlagged() ? 99999 : 99;
    }

    public String getQtyHint() {
        return qtyHint;
    }

    public int getStartCount() {
        // A missing or non-positive start count is shown as 1; getStartCountValue returns the raw
        // value.
        return startCount > 0 ? startCount : 1;
    }

    public int getStartCountValue() {
        return startCount;
    }

    public String getStartCountText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15141,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The text uses the raw startCount, so a 0 is formatted as 0 here even though
        // getStartCount reports 1.
        return TSCommonUtil.getString(R.string.ts_cart2_product_start_count, Integer.valueOf(startCount));
    }

    // 从最早配送日期起生成连续七天的配送日期
    private void buildArrivalDateList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15142, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The list is recreated first, so it is empty rather than null when no earliest date
        // exists.
        arrivalDateList = new ArrayList<DeliveryDate>();
        if (TextUtils.isEmpty(earliestServiceDate)) {
            return;
        }

        // The earliest date is normalized, parsed and turned into a Calendar that the loop below
        // advances in place.
        Calendar firstDateMillis = CartUtils.toCalendar(CartUtils.parseDate(DeliveryDate.normalizeDate(earliestServiceDate)));
        DeliveryDate date = new DeliveryDate();
        date.fillForDate(arrivalDateList, firstDateMillis, distributionStrategys, unArrivalTimes);
        // The first call covers the earliest date and the six loop passes cover the next six days,
        // seven in all; e.g. an earliest date of the 10th covers the 10th through the 16th.
        for (int i = 0; i < 6; i++) {
            CartUtils.addOneDay(firstDateMillis);
            date = new DeliveryDate();
            date.fillForDate(arrivalDateList, firstDateMillis, distributionStrategys, unArrivalTimes);
        }
    }

    @Override
    public boolean isPriceType02() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15143,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "02".equals(priceType);
    }

    @Override
    public boolean isSubActivity15() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15144,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Needs all three codes together: activity "02", sub-activity "15" and price type "04".
        return "02".equals(activityType) && "15".equals(subActivityType) && "04".equals(priceType);
    }

    @Override
    public boolean isSubActivity12() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15145,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same pattern as isSubActivity15 but with sub-activity "12" and price type "03".
        return "02".equals(activityType) && "12".equals(subActivityType) && "03".equals(priceType);
    }

    @Override
    public String getUsePrice() {
        return usePrice;
    }

    // 将 "时:分:秒" 格式的倒计时转换为毫秒
    public long getCountDownMillis() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15146,
                new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (TextUtils.isEmpty(gbCountDown)) {
            return 0;
        }

        long openTime = 0;
        // Fewer than three parts leave the result 0; e.g. "01:02:03" gives 3600000 + 120000 + 3000
        // = 3723000 ms, and extra parts after the third are ignored.
        String[] times = gbCountDown.split(":");
        if (times.length >= 3) {
            openTime += CartUtils.parseLong(times[0]) * 60 * 60 * 1000;
            openTime += CartUtils.parseLong(times[1]) * 60 * 1000;
            openTime += CartUtils.parseLong(times[2]) * 1000;
        }

        return openTime;
    }

    public String getDelayDesc() {
        return delayDesc;
    }

    public String getAgingDesc() {
        return agingDesc;
    }

    @Override
    public boolean isServiceFlag() {
        return serviceFlag;
    }

    public boolean isLFlagged() {
        // Returns hasMFlag, which also lifts the quantity cap to 99999 in updateAvailableQty and
        // getDisplayQtyLimit.
        return hasMFlag;
    }

    public boolean isBsFlagged() {
        return hasSFlag;
    }

    public boolean isSpecialBundle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15147,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // All four must hold: an isFlag1, an isFlag13 and an isFlag12 service property, plus the
        // all-zero shop code.
        return hasServiceFlag && hasGFlag && hasIFlag && isZeroShopCode();
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public boolean isCarShopSerWay2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15148,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for carShopSerWay "2".
        return "2".equals(carShopSerWay);
    }

    public boolean isCarrefourMt1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15149,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when the flag read from the header equals "1".
        return "1".equals(carrefourMtFlag);
    }

    /**
     * Assigned in parseHeader like the fields declared above; the declaration's position in the
     * class has no effect on that.
     */
    private String factorySendFlag; //厂家直发 1是
    private String o2oCouponPrice; //O2O优惠券价格

    @Override
    public String getO2oCouponPrice() {
        return o2oCouponPrice;
    }
    /**
     * Set in parseHeader to whether lyFlag equals "1".
     */
    public boolean lyProduct; //LY商品

    public boolean isFactorySend() {
        // True only when factorySendFlag equals "1"; null gives false.
        return "1".equals(factorySendFlag);
    }

    /**
     * 服务险文案：第一个服务险的名称，没有时为空
     */
    public String getInsuranceText() {
        // The first entry's name is used even if later entries exist; a null or empty list gives
        // "".
        return serveInsurances == null || serveInsurances.isEmpty() ? "" : serveInsurances.get(0).insureCmmdtyName;
    }
}
