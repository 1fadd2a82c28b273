/*
 * Holds a cart-level summary: amounts, fees, display text and many on/off flags, each kept as the
 * raw string of one JSON key. The constructor sets nearly every field with optString. mergeAmounts
 * and mergeFrom later copy a chosen subset from a newer summary into this one, leaving identity
 * fields and switches as they were. Boolean getters turn flag strings into booleans by exact
 * match, usually against "1". Amount getters parse strings through CartUtils, summing or
 * subtracting them for discount and freight figures. Most methods first ask PatchProxy, through
 * the shared static changeQuickRedirect, whether a replacement body should run instead.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import org.json.JSONObject;

public class ShopCartSummary extends JsonModel {
    /**
     * Static and shared by every instance. Each PatchProxy.proxy call below passes it along with
     * its own numeric id. It has no initializer here and nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * tipFlag and tipText are filled from no JSON key in the constructor. They change only when
     * mergeFrom copies them from another summary or package code assigns them, and getTipText
     * shows tipText only while tipFlag is "1".
     */
    String tipFlag;
    String tipText;
    /**
     * remark and the three bonus text fields are likewise left out of the constructor; mergeFrom
     * is the only method here that writes them.
     */
    public String remark;
    public String bonusFlag;
    public String bonusText;
    public String bonusDesc;
    /**
     * Read by isNotDirect, which treats every value except exactly "1" as not direct, including a
     * missing key.
     */
    private String directFlag;
    /**
     * 用户编号
     */
    public String customerNo;
    /**
     * 云购物车号
     */
    public String cart2No;
    /**
     * 是否成功标志 Y:成功 N:失败
     */
    private String isSuccess;
    /**
     * 联合配送类型 “1”：运输联合配送 “”：没有联合配送
     */
    String combineDeliveryType;
    /**
     * 购物车中商品价格总金额
     */
    public String totalAmount;
    /**
     * 购物车中商品赠送总金额
     */
    public String freeAmount;
    /**
     * 应付金额
     */
    public String payAmount;
    /**
     * 节能产品补贴金额
     */
    public String energySubsidiesAmount;
    /**
     * 卡支付差额
     */
    public String cardAmount;
    /**
     * 优惠券支付差额
     */
    public String couponAmount;
    /**
     * 积分折现差额
     */
    public String integralAmount;
    /**
     * 本次使用积分
     */
    public String integralQuantity;
    /**
     * 礼券总金额
     */
    public String voucherTotalAmount;
    /**
     * 服务费总金额
     */
    private String srvFee;
    /**
     * 运费总金额
     */
    public String transportFee;
    /**
     * 税费总金额
     */
    private String taxFare;
    /**
     * 红包总金额
     */
    public String totalValue;
    /**
     * 红包可使用金额
     */
    public String availValue;
    /**
     * Copied by mergeFrom together with availValue, while totalValue is not copied and keeps the
     * value this object was built with.
     */
    public String sumValue;
    /**
     * 促销信息
     */
    private String promotionMsg;
    /**
     * 普通（XML）发票提示信息
     */
    public String cInvoiceTip;
    /**
     * 电子发票提示信息
     */
    public String invoiceTips;
    /**
     * 折扣后的税费
     */
    private String discountTaxFare;
    /**
     * 租赁开关标示 1-开 0-关
     */
    private String lesSwitchFlag;
    /**
     * These four are package-private. invoiceSpecialFlag is filled from the JSON key
     * isInvoiceSpecialFlag, not from a key of its own name, and is tested by isInvoiceSpecial.
     */
    String invoiceSpecialFlag;
    String basicFare;
    String continuedFare;
    String weightLimit;
    /**
     * 是否可以就修改 1-是 0-否
     */
    private String availableModifyFlag;
    /**
     * 是否准时宝 0-否 1-是
     */
    private String showPickFlag;
    /**
     * 准时宝费用
     */
    public String punctualityFee;
    /**
     * 是否需要刷新
     */
    private String needRefresh;
    private String cart3UserFlag;
    /**
     * 准时宝文案
     */
    public String onTimeTips;
    /**
     * 推荐安装网点地址
     */
    private String recoAddress;

    public String subsidiesInvoiceTips;
    /**
     * 发票新规提示文案   null为不显示文案
     */
    private String invoiceNotice;
    /**
     * 云钻门槛值（元）
     */
    public String cloudDiamondSillCount;
    /**
     * 可用云钻数
     */
    public String cloudDiamondSillMoney;
    /**
     * 是否显示门槛  0-显示 1-不显示
     */
    public String cloudDiamondSillSwitch;
    /**
     * 不在配送范围提示文案
     */
    public String onlineTips;
    /**
     * 自提开关 Y-开 其他关
     */
    public String centerPickUpSwitch;
    /**
     * 自提按钮提示
     */
    public String centerPickUpTip;
    /**
     * Set only by the constructor and never copied by either merge method, so these always reflect
     * the response this object was built from.
     */
    private String topPromotionTitle;
    private String topPromotionContent;
    private String topPromotionDate;
    private String isShowPaidTip;
    private String hwgDelayTitle;
    /**
     * Turned into a boolean by isPickupDistanceOn, which is true only for "1".
     */
    private String pickupDistanceSwitch;
    private String deliveryToVillageTipSwitch;
    private String cshopCardUseable;
    public String cshopWarrantyDesc;
    public String deliveryTransferPickUpDesc;
    public String cityId;
    public String deliveryType;
    private String paidType;
    private String canApplyTrial;
    public String paidFlag;
    public String autoCardFlag;
    /**
     * 我的低价金额(红包总额)
     */
    public String bonusTotalAmount;
    /**
     * 我的低价使用金额(红包使用金额)
     */
    public String bonusUseAmount;
    /**
     * 是否支持云钻
     */
    public String supportCloud;
    /**
     * 我的低价可用金额(红包可用金额)
     */
    public String bonusAvailableAmount;
    /**
     * 运费减免金额
     */
    public String transportCouponAmount;
    /**
     * 税费优惠券金额
     */
    public String taxCouponAmount;
    public String freightUrl;
    /**
     * Car2o标志
     */
    private String carO2oFlag;
    /**
     * 权益商品标志 null-不是权益商品 1-卡包商品 3-权益超市 4-权益电器
     */
    private String cardCommdtyType;
    /**
     * 预约分期短信开关
     */
    public String phoneRentCopyWriting;
    /**
     * 购物车包邮文案开关(0:关闭/1:开启)
     */
    private String mobileEndFreeShippingCopydownSwitch;
    /**
     * 购物车包邮文案
     */
    public String mobileEndFreeShippingCopy;
    /**
     * 苏宁门店送货到家合单提示
     */
    public String networkArrivalShopTipDesc;
    /**
     * 上下楼安装开关 0否1是
     */
    private String bpDiveryInstallSwitch;
    /**
     * 洗衣机延保
     */
    public String bpDiveryInstallTip;
    /**
     * 海外购 广告语
     */
    public String overseaAgreementDesc;
    /**
     * 星钻开关
     */
    private String diamondSwitch;
    /**
     * 是否需要修改发票收票人信息
     */
    public String needReviseInvoiceName;
    /**
     * 电子发票提示
     */
    public String eleInvoiceTips;
    /**
     * 是否展示删除、备用手机号逻辑
     */
    public String deleteBackupPhoneSwitch;
    /**
     * 是否展示地址详情
     */
    private String addressComponent;
    /**
     * 能源补贴说明链接
     */
    public String energysavingSubsidyDescriptionLink;
    /**
     * 是否切换城市标签
     */
    private String cityChanged;
    /**
     * 是否展示地址模块
     */
    private String addressModuleSwitch;
    /**
     * 反向寻址地址模块是否展示
     */
    private String addressReverseSwitch;
    private String balancePaymentCloudDiamondSwitch;
    public String appOverseaCertTips;
    /**
     * 是否展示自动获取地址
     */
    private String autoResolveAddressSwitch;
    /**
     * 是否支持使用云钻
     */
    private String supportCloudDiamond;
    /**
     * 是否查询企业认证 1：是 0：否
     */
    private String queryEntNameSwitch;
    /**
     * 是否分机号安全通信
     */
    private String eppNewSDKSwitch;
    /**
     * 云钻模块是否展示
     */
    private String cloudDiamondModuleDisplayFlag;
    /**
     * 礼品卡模块是否展示
     */
    private String giftCardModuleDisplayFlag;
    /**
     * 优惠券模块是否展示
     */
    private String couponModuleDisplayFlag;
    /**
     * 租云服务期限提示语
     */
    public String appCarSubmitOrderTip;

    /**
     * 0-不开启特色安装 1-开启特色安装
     */
    private String characterFlag;

    /**
     * 购物车是否认证过卡包 true-已认证 false-未认证
     */
    private String isCardCertValid;

    /**
     * 服务时间和安装时间
     */
    public String carO2OServTimeInstallDesc;

    /**
     * 是否展示选择小白板 true-展示 false-不展示
     */
    private String stickingBoardFlag;

    /**
     * 小白板提示
     */
    public String stickingBoardTips;

    /**
     * 互联网家庭地图地址标签
     */
    private String addressInterestFlag;

    /**
     * 超级红包Title
     */
    public String superBonusTitle;

    /**
     * 超级红包使用额度
     */
    public String superBonusUseAmount;

    /**
     * 超级红包提示
     */
    public String superBonusTips;

    /**
     * 克隆手机模块配置-寻址模块开启状态
     */
    private String searchStoreAddressSwitch;
    /**
     * 0-不支持随时选 1-支持随时选
     */
    private String anyTimePickFlag;
    /**
     * 0-实时单 1-会议
     */
    public String oneHourTag;
    /**
     * 0-无随时达补贴标签 1-有随时达补贴标签
     */
    public String anytimeSubsidyTag;
    /**
     * 设备分类：0为台式机，1为笔记本电脑，2为平板电脑
     */
    public String equipmentType;
    /**
     * 是否电脑 1 是
     */
    private String isInvestmentGoods;
    private String showNearestPickupSiteSwitch;
    /**
     * 按钮灰态提示文案
     */
    private String notAddressAlertFlag;
    /**
     * 1:支持分期 0:不支持分期
     */
    private String byStagesFlag;
    /**
     * “金融分期”前icon展示逻辑 1:展示半糖icon 0:不展示半糖icon
     */
    private String byStagesTipsFlag;
    /**
     * 兼容旧接口详细地址
     */
    public String detailAddress;
    /**
     * 支付方式（1分期 0非分期 2送货时间 3全款 4全款倒计时 5分期倒计时）
     */
    private String payType;
    /**
     * paytype=4-5取值
     */
    private String finalPayPeriods;
    /**
     * 新的达到分期同款文案的标签，值为Y时展示下单按钮下方文案
     */
    private String newByStagesTipsFlag;
    /**
     * 教育优惠券标签
     */
    private String appleEducationDiscount;
    /**
     * 教育优惠券可减金额
     */
    public String appleEducationDiscountTips;
    /**
     * 家乐福MT处理环节失败提示语
     */
    public String carrefourMtTipUrl;

    /**
     * 云钻规则
     */
    private String userCardRule;
    /**
     * 有花阶段码
     */
    private String flowerStage;
    
    /**
     * 是否为教育优惠券标签
     */
    public boolean isAppleEducationDiscount() {
        // Every proxied method opens this way. PatchProxy.proxy receives the arguments, this
        // instance, the shared changeQuickRedirect and a distinct id. When the returned result
        // reports isSupported, its value is cast to the method's return type and returned, so the
        // body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15270, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact match against "1": null, "" from a missing key, or "0" all give false. The
        // if/return pair is the same as returning the equals result.
        if ("1".equals(appleEducationDiscount)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是电脑
     */
    public boolean isInvestment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15271, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Must be exactly "1". A JSON number 1 also passes, because optString turned it into "1",
        // but 1.0 becomes "1.0" and fails.
        if ("1".equals(isInvestmentGoods)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是统一寻址一 1：是； 0：否
     */
    public boolean isSearchStoreAddressOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15272, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches only the string "1", so whitespace around it or a value such as "true" gives
        // false.
        if ("1".equals(searchStoreAddressSwitch)) {
            return true;
        }
        return false;
    }

    /**
     * 0-不支持随时选 1-支持随时选
     */
    public boolean isAnyTimePick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15273, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for "1". A summary built from a null JSON object, whose fields are all null,
        // therefore reports no any-time pick.
        if ("1".equals(anyTimePickFlag)) {
            return true;
        }
        return false;
    }

    /**
     * 购物车包邮开关
     */
    public boolean isFreeShippingCopyOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15274, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This switch is separate from mobileEndFreeShippingCopy, which the constructor fills
        // whether or not the switch is on.
        if ("1".equals(mobileEndFreeShippingCopydownSwitch)) {
            return true;
        }
        return false;
    }

    /**
     * 是否查询联系人企业标识
     */
    public boolean isQueryEntNameOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15275, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only "1" turns the enterprise-name query on; "0" and a missing key both leave it off.
        if ("1".equals(queryEntNameSwitch)) {
            return true;
        }
        return false;
    }

    /**
     * 是否展示地址模块
     */
    public boolean isAddressModuleOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15276, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // addressModuleSwitch is written only by the constructor and never by either merge method,
        // so the answer stays fixed for this object's life.
        if ("1".equals(addressModuleSwitch)) {
            return true;
        }
        return false;
    }

    public ShopCartSummary(JSONObject jsonObj) {
        // A null object makes the constructor return before any read, so every field stays null.
        // The flag getters then return false, and amount strings reach CartUtils as null.
        if (jsonObj == null) {
            return;
        }
        // optString returns "" for an absent key and the string form of any other value; for
        // example, a JSON number 12.5 becomes "12.5". After a non-null object, no field read here
        // is null.
        directFlag = jsonObj.optString("directFlag");
        customerNo = jsonObj.optString("customerNo");
        cart2No = jsonObj.optString("cart2No");
        isSuccess = jsonObj.optString("isSuccess");
        combineDeliveryType = jsonObj.optString("combineDeliveryType");
        totalAmount = jsonObj.optString("totalAmount");
        freeAmount = jsonObj.optString("freeAmount");
        payAmount = jsonObj.optString("payAmount");
        energySubsidiesAmount = jsonObj.optString("energySubsidiesAmount");
        cardAmount = jsonObj.optString("cardAmount");
        couponAmount = jsonObj.optString("couponAmount");
        integralAmount = jsonObj.optString("integralAmount");
        integralQuantity = jsonObj.optString("integralQuantity");
        voucherTotalAmount = jsonObj.optString("voucherTotalAmount");
        srvFee = jsonObj.optString("srvFee");
        transportFee = jsonObj.optString("transportFee");
        taxFare = jsonObj.optString("taxFare");
        totalValue = jsonObj.optString("totalValue");
        availValue = jsonObj.optString("availValue");
        sumValue = jsonObj.optString("sumValue");
        promotionMsg = jsonObj.optString("promotionMsg");
        cInvoiceTip = jsonObj.optString("cInvoiceTip");
        invoiceTips = jsonObj.optString("invoiceTips");
        discountTaxFare = jsonObj.optString("discountTaxFare");
        lesSwitchFlag = jsonObj.optString("lesSwitchFlag");
        //发票快速开发接口购物车发票金额文案标记
        invoiceSpecialFlag = jsonObj.optString("isInvoiceSpecialFlag");
        basicFare = jsonObj.optString("basicFare");
        continuedFare = jsonObj.optString("continuedFare");
        weightLimit = jsonObj.optString("weightLimit");
        availableModifyFlag = jsonObj.optString("availableModifyFlag");
        showPickFlag = jsonObj.optString("showPickFlag");
        punctualityFee = jsonObj.optString("punctualityFee");
        needRefresh = jsonObj.optString("needRefresh");
        cart3UserFlag = jsonObj.optString("cart3UserFlag");
        onTimeTips = jsonObj.optString("onTimeTips");
        recoAddress = jsonObj.optString("recoAddress");
        subsidiesInvoiceTips = jsonObj.optString("subsidiesInvoiceTips");

        // A missing key gives "" here; the field is null only when the whole JSON object was null.
        invoiceNotice = jsonObj.optString("invoiceNotice");
        //云钻支付
        cloudDiamondSillCount = jsonObj.optString("cloudDiamondSillCount");
        //可用云钻数
        cloudDiamondSillMoney = jsonObj.optString("cloudDiamondSillMoney");
        //是否显示门槛  0-显示 1-不显示
        cloudDiamondSillSwitch = jsonObj.optString("cloudDiamondSillSwitch");
        onlineTips = jsonObj.optString("onlineTips");
        centerPickUpSwitch = jsonObj.optString("centerPickUpSwitch");
        centerPickUpTip = jsonObj.optString("centerPickUpTip");

        topPromotionTitle = jsonObj.optString("topPromotionTitle");
        topPromotionContent = jsonObj.optString("topPromotionContent");
        topPromotionDate = jsonObj.optString("topPromotionDate");
        isShowPaidTip = jsonObj.optString("isShowPaidTip");
        hwgDelayTitle = jsonObj.optString("hwgDelayTitle");
        pickupDistanceSwitch = jsonObj.optString("pickupDistanceSwitch");
        deliveryToVillageTipSwitch = jsonObj.optString("deliveryToVillageTipSwitch");
        cshopCardUseable = jsonObj.optString("cshopCardUseable");
        cshopWarrantyDesc = jsonObj.optString("cshopWarrantyDesc");
        deliveryTransferPickUpDesc = jsonObj.optString("deliveryTransferPickUpDesc");
        cityId = jsonObj.optString("cityId");
        deliveryType = jsonObj.optString("deliveryType");
        paidType = jsonObj.optString("paidType");
        canApplyTrial = jsonObj.optString("canApplyTrial");
        paidFlag = jsonObj.optString("paidFlag");
        autoCardFlag = jsonObj.optString("autoCardFlag");
        bonusTotalAmount = jsonObj.optString("bonusTotalAmount");
        bonusUseAmount = jsonObj.optString("bonusUseAmount");
        supportCloud = jsonObj.optString("supportCloud");
        bonusAvailableAmount = jsonObj.optString("bonusAvailableAmount");
        transportCouponAmount = jsonObj.optString("transportCouponAmount");
        taxCouponAmount = jsonObj.optString("taxCouponAmount");
        freightUrl = jsonObj.optString("freightUrl");
        carO2oFlag = jsonObj.optString("carO2oFlag");
        cardCommdtyType = jsonObj.optString("cardCommdtyType");

        phoneRentCopyWriting = jsonObj.optString("phoneRentCopyWriting");

        mobileEndFreeShippingCopydownSwitch = jsonObj.optString("mobileEndFreeShippingCopydownSwitch");
        mobileEndFreeShippingCopy = jsonObj.optString("mobileEndFreeShippingCopy");
        networkArrivalShopTipDesc = jsonObj.optString("networkArrivalShopTipDesc");

        bpDiveryInstallSwitch = jsonObj.optString("bpDiveryInstallSwitch");
        bpDiveryInstallTip = jsonObj.optString("bpDiveryInstallTip");
        overseaAgreementDesc = jsonObj.optString("overseaAgreementDesc");
        diamondSwitch = jsonObj.optString("diamondSwitch");

        needReviseInvoiceName = jsonObj.optString("needReviseInvoiceName");
        eleInvoiceTips = jsonObj.optString("eleInvoiceTips");

        deleteBackupPhoneSwitch = jsonObj.optString("deleteBackupPhoneSwitch");
        addressComponent = jsonObj.optString("addressComponent");
        energysavingSubsidyDescriptionLink = jsonObj.optString("energysavingSubsidyDescriptionLink");

        cityChanged = jsonObj.optString("cityChanged");

        addressModuleSwitch = jsonObj.optString("addressModuleSwitch"); // 地址模块是否要展示
        addressReverseSwitch = jsonObj.optString("addressReverseSwitch");// 地址反向寻址模块是否展示
        balancePaymentCloudDiamondSwitch = jsonObj.optString("balancePaymentCloudDiamondSwitch");
        appOverseaCertTips = jsonObj.optString("appOverseaCertTips"); //海外购实名认证购物车订单提示语
        autoResolveAddressSwitch = jsonObj.optString("autoResolveAddressSwitch"); // 展示自动获取地址
        supportCloudDiamond = jsonObj.optString("supportCloudDiamond");//是否支持使用云钻
        queryEntNameSwitch = jsonObj.optString("queryEntNameSwitch");//是否查询联系人企业标识
        eppNewSDKSwitch = jsonObj.optString("eppNewSDKSwitch");//是否分机号安全通信
        cloudDiamondModuleDisplayFlag = jsonObj.optString("cloudDiamondModuleDisplayFlag");//云钻模块
        giftCardModuleDisplayFlag = jsonObj.optString("giftCardModuleDisplayFlag");//礼品卡模块
        couponModuleDisplayFlag = jsonObj.optString("couponModuleDisplayFlag");//优惠券模块
        appCarSubmitOrderTip = jsonObj.optString("appCarSubmitOrderTip");
        characterFlag = jsonObj.optString("characterFlag");
        isCardCertValid = jsonObj.optString("isCardCertValid");
        carO2OServTimeInstallDesc = jsonObj.optString("carO2OServTimeInstallDesc");
        stickingBoardFlag = jsonObj.optString("stickingBoardFlag");
        stickingBoardTips = jsonObj.optString("stickingBoardTips");
        addressInterestFlag = jsonObj.optString("addressInterestFlag");
        superBonusTitle = jsonObj.optString("superBonusTitle");
        superBonusUseAmount = jsonObj.optString("superBonusUseAmount");
        superBonusTips = jsonObj.optString("superBonusTips");
        searchStoreAddressSwitch = jsonObj.optString("searchStoreAddressSwitch");
        anyTimePickFlag = jsonObj.optString("anyTimePickFlag");
        oneHourTag = jsonObj.optString("oneHourTag");
        anytimeSubsidyTag = jsonObj.optString("anytimeSubsidyTag");
        equipmentType = jsonObj.optString("equipmentType");
        isInvestmentGoods = jsonObj.optString("isInvestmentGoods");
        showNearestPickupSiteSwitch = jsonObj.optString("showNearestPickupSiteSwitch");
        notAddressAlertFlag = jsonObj.optString("notAddressAlertFlag");
        byStagesFlag = jsonObj.optString("byStagesFlag");
        byStagesTipsFlag = jsonObj.optString("byStagesTipsFlag");
        detailAddress = jsonObj.optString("detailAddress");
        payType = jsonObj.optString("payType");
        finalPayPeriods = jsonObj.optString("finalPayPeriods");
        newByStagesTipsFlag = jsonObj.optString("newByStagesTipsFlag");
        appleEducationDiscount = jsonObj.optString("appleEducationDiscount");
        appleEducationDiscountTips = jsonObj.optString("appleEducationDiscountTips");
        carrefourMtTipUrl = jsonObj.optString("carrefourMtTipUrl");
        userCardRule = jsonObj.optString("userCardRule");
        flowerStage = jsonObj.optString("flowerStage");
        // specialFreight and the fields after it are declared at the end of the class; Java lets
        // the constructor assign them wherever they are declared.
        specialFreight = jsonObj.optString("specialFreight");
        // This cardNo is the summary's own public field, filled from the cardNo key of the same
        // JSON object as all the others.
        cardNo = jsonObj.optString("cardNo");
        cardTip = jsonObj.optString("cardTip");
        cardDiscount = jsonObj.optString("cardDiscount");
        invoiceTipText = jsonObj.optString("invoiceTipText");
        invoiceContent = jsonObj.optString("invoiceContent");
        // goldProtocolFlag through storeOrderFlag are each tested for exactly "1" by one getter
        // near the end of the class, with no PatchProxy check.
        goldProtocolFlag = jsonObj.optString("goldProtocolFlag");
        payTypeUnsupportFlag = jsonObj.optString("payTypeUnsupportFlag");
        invoiceFixedFlag = jsonObj.optString("invoiceFixedFlag");
        headHiddenFlag = jsonObj.optString("headHiddenFlag");
        useCodeFlag = jsonObj.optString("useCodeFlag");
        overseasOrderFlag = jsonObj.optString("overseasOrderFlag");
        storeOrderFlag = jsonObj.optString("storeOrderFlag");
        // couponFooterTip is the one private value in this group that is returned as raw text
        // rather than as a flag.
        couponFooterTip = jsonObj.optString("couponFooterTip");
        bonusStatus = jsonObj.optString("bonusStatus");
        deliveryNote = jsonObj.optString("deliveryNote");
        // No key is read for tipFlag, tipText, remark, bonusFlag, bonusText, bonusDesc,
        // retainedState or retainedStateExtra, so after construction they are still null.
        unMoneyCouponFlag = jsonObj.optString("unMoneyCouponFlag");
    }

    /**
     * 是否支持car2o
     */
    public boolean isCarO2o() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15277, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("1".equals(carO2oFlag)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the amount fields of a newer summary over this one. For most amounts, an empty or
     * null value in the newer summary replaces the old one. totalAmount and transportCouponAmount
     * are the exceptions: they are kept unless the new value is non-empty. transportFee,
     * totalValue and every flag are not touched, so getNetTransportFee afterwards combines the old
     * transportFee with the new coupon amount.
     */
    public void mergeAmounts(ShopCartSummary summary) {
        // For a void method the proxy result is only checked; a supported redirect means the whole
        // copy is skipped.
        if (PatchProxy.proxy(new Object[]{summary}, this, changeQuickRedirect, false, 15278,
                new Class[]{ShopCartSummary.class}, void.class).isSupported) {
            return;
        }
        // A null argument is a no-op, so this object keeps every value it had.
        if (summary == null) return;
        cardAmount = summary.cardAmount;
        couponAmount = summary.couponAmount;
        energySubsidiesAmount = summary.energySubsidiesAmount;
        integralAmount = summary.integralAmount;
        integralQuantity = summary.integralQuantity;
        payAmount = summary.payAmount;
        // srvFee and taxFare are private, yet readable on the other instance because Java checks
        // access per class, not per object.
        srvFee = summary.srvFee;
        //部分成功的云购物车汇总信息中无 购物车中商品总价格totalAmount
        if (!TextUtils.isEmpty(summary.totalAmount)) {//有值的时候才更新
            totalAmount = summary.totalAmount;
        }
        // Example: this object holds freeAmount "5.00" and the newer summary has "". After the
        // copy freeAmount is "", while a newer totalAmount of "" would have left the old total in
        // place.
        freeAmount = summary.freeAmount;
        taxFare = summary.taxFare;
        voucherTotalAmount = summary.voucherTotalAmount;
        discountTaxFare = summary.discountTaxFare;
        // TextUtils.isEmpty is true for both null and "". A newer transportCouponAmount of "0"
        // therefore still replaces the old value, but an absent one does not.
        if (!TextUtils.isEmpty(summary.transportCouponAmount)) {
            transportCouponAmount = summary.transportCouponAmount;
        }
        taxCouponAmount = summary.taxCouponAmount;
        bonusUseAmount = summary.bonusUseAmount;
        //超级红包金额
        superBonusUseAmount = summary.superBonusUseAmount;
    }

    /**
     * Package-private fuller merge: first the amount copy of mergeAmounts, then the bonus,
     * cloud-diamond, tip, super-bonus and remark fields. Everything else, such as customerNo,
     * cart2No, isSuccess and every switch, keeps this object's value, so a later succeeded or flag
     * call still reflects the original response.
     */
    void mergeFrom(ShopCartSummary summary) {
        if (PatchProxy.proxy(new Object[]{summary}, this, changeQuickRedirect, false, 15279,
                new Class[]{ShopCartSummary.class}, void.class).isSupported) {
            return;
        }
        // Checked here as well as inside mergeAmounts, because the field copies below dereference
        // summary directly.
        if (summary == null) return;
        mergeAmounts(summary);
        availValue = summary.availValue;
        sumValue = summary.sumValue;
        cloudDiamondSillCount = summary.cloudDiamondSillCount;
        cloudDiamondSillMoney = summary.cloudDiamondSillMoney;
        cloudDiamondSillSwitch = summary.cloudDiamondSillSwitch;

        // tipFlag and tipText move together, so getTipText on this object then answers exactly as
        // it would on the source.
        tipFlag = summary.tipFlag;
        tipText = summary.tipText;

        bonusFlag = summary.bonusFlag;
        bonusText = summary.bonusText;
        bonusDesc = summary.bonusDesc;

        bonusUseAmount = summary.bonusUseAmount;
        bonusAvailableAmount = summary.bonusAvailableAmount;
        bonusTotalAmount = summary.bonusTotalAmount;
        // 超级红包
        superBonusUseAmount = summary.superBonusUseAmount;
        superBonusTitle = summary.superBonusTitle;
        superBonusTips = summary.superBonusTips;
        remark = summary.remark;
    }

    public boolean succeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15280, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Case-sensitive: only "Y" counts as success. "y", "", and null (including a summary built
        // from a null JSON object) all report failure.
        return "Y".equals(isSuccess);
    }

    /**
     * Adds the card, coupon, points, voucher, bonus and super-bonus amounts and subtracts the
     * freight-coupon and tax-coupon amounts, each parsed by CartUtils.parseAmount.
     */
    public double getTotalDiscount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15281, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Example: card 10, coupon 5, points 2, voucher 0, bonus 3, freight coupon 6, tax coupon 1
        // and super bonus 4 give 10+5+2+0+3-6-1+4 = 17. The "+ 0" term leaves the sum unchanged.
        return CartUtils.parseAmount(cardAmount) + 0
                + CartUtils.parseAmount(couponAmount)
                + CartUtils.parseAmount(integralAmount)
                + CartUtils.parseAmount(voucherTotalAmount)
                + CartUtils.parseAmount(bonusUseAmount)
                - CartUtils.parseAmount(transportCouponAmount)
                - CartUtils.parseAmount(taxCouponAmount)
                + CartUtils.parseAmount(superBonusUseAmount);
    }

    /**
     * Parses cardAmount on every call rather than caching it, so a value replaced by mergeAmounts
     * shows up at the next call.
     */
    public double getCardAmountValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15282, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return CartUtils.parseAmount(cardAmount);
    }

    public double getCouponAmountValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15283, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return CartUtils.parseAmount(couponAmount);
    }

    /**
     * 用户领取的红包可能不在购物车可用列表中，也需要抵扣，所以返回已抵扣的红包金额
     */
    public double getBonusUseAmountValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15284, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return CartUtils.parseAmount(bonusUseAmount);
    }

    /**
     * Freight after the freight coupon, formatted back to a string by CartUtils.formatAmount.
     * Example: transportFee "10" and transportCouponAmount "4" give 10 - 4 = 6 before formatting.
     * Nothing here clamps a result below zero.
     */
    public String getNetTransportFee() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15285, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CartUtils.formatAmount(CartUtils.parseAmount(transportFee) - CartUtils.parseAmount(transportCouponAmount));
    }

    public double getTransportCouponAmountValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15286, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return CartUtils.parseAmount(transportCouponAmount);
    }

    /**
     * Sum of the used bonus and coupon amounts; for example, "3" and "5" give 8 before CartUtils
     * formats it. Unlike getCouponDiscountAmount, no freight or tax coupon is subtracted.
     */
    public String getBonusAndCouponAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15287, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CartUtils.formatAmount(CartUtils.parseAmount(bonusUseAmount) + CartUtils.parseAmount(couponAmount));
    }

    /**
     * Coupon plus used bonus, minus the freight and tax coupons. It differs from getTotalDiscount
     * by exactly the card, points, voucher and super-bonus terms. Example: coupon 5, bonus 3,
     * freight coupon 6 and tax coupon 1 give 5+3-6-1 = 1.
     */
    public String getCouponDiscountAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15288, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CartUtils.formatAmount(CartUtils.parseAmount(couponAmount) + 0 + CartUtils.parseAmount(bonusUseAmount) - CartUtils.parseAmount(transportCouponAmount) - CartUtils.parseAmount(taxCouponAmount));
    }

    boolean isLeaseSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15289, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(lesSwitchFlag);//租赁开关标示1开，0关
    }

    //是否是莱赛法律图书
    public boolean isInvoiceSpecial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15290, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 01 莱赛法律图书
        return "01".equals(invoiceSpecialFlag);
    }

    public double getTransportFeeValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15291, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Plain parse of transportFee, unlike getNetTransportFee, which subtracts the freight
        // coupon and returns a formatted string.
        return CartUtils.parseAmount(transportFee);//运费
    }

    boolean isModifyAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15292, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(availableModifyFlag);//是否支持修改购物车，1：可以修改，0：不可以修改
    }

    public boolean needsRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15293, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(needRefresh);//是否需要刷新，如果是Y,就调用单品购物车接口，刷新购物车页面；N表示是可以修改的单品购物车。
    }

    public String getTipText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15294, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When tipFlag is "1", tipText is returned as stored, which can be null since the
        // constructor never fills it. For any other flag, null included, the result is the empty
        // string.
        return "1".equals(tipFlag) ? tipText : ""; //1显示，0不显示；
    }

    /**
     * These four plain getters skip PatchProxy, so no redirect registered on changeQuickRedirect
     * can replace them.
     */
    public String getTopPromotionTitle() {
        return topPromotionTitle;
    }

    public String getTopPromotionContent() {
        return topPromotionContent;
    }

    public String getTopPromotionDate() {
        return topPromotionDate;
    }

    public String getHwgDelayTitle() {
        return hwgDelayTitle;
    }

    public boolean isPickupDistanceOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15295, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only "1" turns it on. "Y", which succeeded and needsRefresh use for yes, gives false
        // here.
        return "1".equals(pickupDistanceSwitch);
    }

    public boolean isCardPackGoods() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15296, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Since cardCommdtyType holds one string, isCardPackGoods, isRightsMarketGoods and
        // isRightsApplianceGoods are mutually exclusive. All three are false for an absent or
        // unlisted code such as "2".
        return "1".equals(cardCommdtyType);
    }

    boolean isRightsMarketGoods() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "3".equals(cardCommdtyType);
    }

    /**
     * 卡券类(权益电器类)
     */
    public boolean isRightsApplianceGoods() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15298, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches "4" only; a code such as "04" or " 4" is a different string and gives false.
        return "4".equals(cardCommdtyType);
    }

    /**
     * 是否走terminalCashier端收银台
     */
    public boolean isNotDirect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15299, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Negated test: only exactly "1" means direct, so "0", "", null and any unknown value all
        // make this return true.
        return !"1".equals(directFlag);
    }

    /**
     * 是否展示地址详情
     */
    public boolean isAddressComponentShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15300, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(addressComponent);
    }

    /**
     * 券开关
     */
    public boolean isCouponModuleFlagOff() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15301, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an explicit "0" switches the coupon module off. A missing key gives "" and so
        // false, meaning the module is treated as not off by default.
        return ("0".equals(couponModuleDisplayFlag));
    }

    /**
     * 特色安装
     */
    public boolean isCharacterInstall() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15302, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Anything but "1", including the "" of a missing key, counts as off.
        return "1".equals(characterFlag);
    }

    /**
     * State the page keeps across reloads; a new summary takes it over from the old one.
     */
    public String retainedState;
    /**
     * 购物金状态
     */
    public String bonusStatus;
    /**
     * 配送时间说明
     */
    public String deliveryNote;
    /**
     * Neither retainedState nor this field is read by the constructor or copied by mergeAmounts or
     * mergeFrom. Carrying them to a new summary has to be done by assigning them directly.
     */
    public String retainedStateExtra;
    /**
     * 特殊运费
     */
    public String specialFreight;
    /**
     * 会员卡号、提示与折扣
     */
    public String cardNo;
    public String cardTip;
    public String cardDiscount;
    /**
     * 固定发票的提示与内容
     */
    public String invoiceTipText;
    public String invoiceContent;
    private String goldProtocolFlag;
    private String payTypeUnsupportFlag;
    private String invoiceFixedFlag;
    private String headHiddenFlag;
    private String useCodeFlag;
    private String overseasOrderFlag;
    private String storeOrderFlag;
    private String couponFooterTip;
    private String unMoneyCouponFlag;

    /**
     * 是否需要勾选购物金协议 1-是
     */
    public boolean needsGoldProtocol() {
        // From here on the getters skip PatchProxy and answer straight from the field, so a
        // redirect cannot alter them.
        return "1".equals(goldProtocolFlag);
    }

    public boolean isPayTypeUnsupported() {
        return "1".equals(payTypeUnsupportFlag);
    }

    public boolean isInvoiceFixed() {
        return "1".equals(invoiceFixedFlag);
    }

    public boolean isHeadHidden() {
        return "1".equals(headHiddenFlag);
    }

    /**
     * 是否需要图形验证码 1-是
     */
    public boolean isUseCode() {
        return "1".equals(useCodeFlag);
    }

    public boolean isOverseasOrder() {
        return "1".equals(overseasOrderFlag);
    }

    public boolean isStoreOrder() {
        return "1".equals(storeOrderFlag);
    }

    public String getCouponFooterTip() {
        // Returns the raw text: "" when the key was absent, and null only for a summary built from
        // a null object.
        return couponFooterTip;
    }

    public boolean isUnMoneyCouponEnabled() {
        return "1".equals(unMoneyCouponFlag);
    }

    public double getBonusAvailableAmount() {
        // Parses the bonusAvailableAmount string on every call, so it reflects the value last
        // copied in by mergeFrom; mergeAmounts alone does not update it.
        return CartUtils.parseAmount(bonusAvailableAmount);
    }
}
