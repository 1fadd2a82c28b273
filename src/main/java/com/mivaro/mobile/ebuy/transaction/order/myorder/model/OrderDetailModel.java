/*
 * Turns one order-detail JSON object into a flat Java model. The constructor reads each scalar
 * with optString. It wraps each nested object in its own model class when that object is present,
 * and turns each array into a list, skipping entries that are not objects. Getters hand back the
 * stored values as they are, and the class meets OrderBaseInfo by exposing the order id, OMS order
 * id, vendor code, biz code and a fixed biz sequence. A few helpers join or pick values from the
 * item list or read flags as booleans; each of them first offers the call to PatchProxy and runs
 * its own body only when no patch handles it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.info.OrderBaseInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DoorDeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.SiteModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.InsuranceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 订单详情
 */
public class OrderDetailModel implements OrderBaseInfo {

    /**
     * Passed to every PatchProxy.proxy call in this class. Because it is static, one value governs
     * the patch check for all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getBizSeq for every instance, whatever the parsed JSON holds.
     */
    private static final String ORDER_DETAIL_BIZSEQ = "0002";

    private String orderId;
    private String omsOrderId;
    private String submitTime;
    private String orderType;
    private String vendorCode;
    private List<VendorProductModel> itemList;
    private String pkgNum;
    private String announcement;
    private String uncompletePkgNum;
    private String cityName;
    private String vendorName;
    private String transStatus;
    private String payCountDownTime;
    private String lockCountDownTime;
    private String orderTip;
    private String superBackContent;
    private String snHwgVendorUrl;
    private PgInfoModel pgStatus;
    private VendorFlagModel vendorFlag;
    private ReceiveInfoModel receiveInfo;
    private VendorProductLogisticInfoModel logisticInfo;
    private OrderDetailPayInfoModel payInfo;
    private OrderDetailContractModel hyjInfo;
    private OrderReserveInfoModel yudingInfo;
    private String resellUrl;
    private String footballDetail;
    private InvoiceInfoModel invoiceInfo;
    private List<OrderServiceInfo> carServiceList;
    private String delayDays;
    private String delayCounts;
    private String countdownText;
    private String onlineServiceId;
    private List<CommBtnModel> orderBtnList;
    private String vendorType;
    private String goodStoreLogo;
    private String bizCode;
    private String storePayTip;
    private String voucherInfo;
    private String onTimePayDeadline;
    private String onTimeNotPayTip;
    private String onTimeInterval;
    private String onTimeTip;
    private String hopeArrivalTime;
    private TelePayModel telePay;
    private String telePayTip;
    private OrderStoreInfo storeInfo;
    private HouseDecorateInfo periodInfo;
    private ExChangedInfo exchangedInfo;
    private String waitSendCouponTime;
    private String hasSendCouponTime;
    /**
     * These flags do not come from the top level. They are copied from the nested orderFlag
     * object, along with addCartFlag, canModifyFlag, yudingType, relationFlag, hwgYudingFlag,
     * showResearchFlag, bookingDeliveryFlag, popPayFlag and recommendGoodFlag. If orderFlag is
     * absent they stay null rather than the empty string that optString would give.
     */
    private String centralZiTiFlag;
    private String telePayFlag;
    private String elecInvoiceFlag;
    private String checkStandFlag;
    private List<OrderSetMealModel> cmmdtyVOList;
    private String leaseFlag;
    private String cmmdtyCtgry;
    private String addCartFlag;
    private String deliveryType;
    private String installType;
    private String expectArrivalTime;
    private LeasePhoneModel leaseInfo;
    /**
     * cmmtyUrl, promotionText, promotionTextOther, promotionType and clickText are read from the
     * nested mobileCard object. They stay null when mobileCard is absent.
     */
    private String cmmtyUrl;
    private String promotionText;
    private String promotionTextOther;
    private String promotionType;
    private String clickText;
    private String canModifyFlag;
    private String oldToNewUrl;
    private TripTicketInfo tripTickect;
    private List<InsuranceModel> insuranceInfoList;
    private String cardTip;
    private String customServiceNewSwitch;
    private ShoreTraceModel offShoreTrace;
    private String yudingType;
    private String relationFlag;
    private String showResearchFlag;
    /**
     * The constructor never reads these two fields from JSON. They are filled only through their
     * setters, so they are null until a caller sets them.
     */
    private String ticketResearchUrl;
    private String ticketResearchName;
    private String superBackUrl;
    private String jnbtContent;
    private String jnbtUrl;
    /**
     * The constructor does not touch these public flags, so each new instance starts with both
     * false. Any holder of the model can change them directly.
     */
    public boolean isExposure;
    public boolean isTicketExposure;
    private String memberType;
    private OrderContractPhoneInfo contractInfo;
    private RentInfo rentInfo;
    private OrderGameRechargeModel gameRecharge;
    private List<ShopChannelModel> shoppingChannelList;
    private OldItemInfo oldItemInfo;
    private PunishDataInfo punishDataInfo;
    private String hwgYudingFlag;
    private OrderHwgCerInfo hwgCertInfo;
    private OfflineCouponInfo offlineCouponInfo;
    public String oneHourIcon;
    public String popPayFlag;
    public String recommendGoodFlag;    //判断是否达人推荐
    public SpeedInfoModel speedInfo;
    public SiteModel pickUpInfo;
    public DoorDeliveryModel toDoorInfo;
    private String bookingDeliveryFlag;
    private String storePhone;

    /**
     * Stays null when promotionInfoList is missing from the JSON or the array is empty.
     */
    public List<PromotionInfo> promotionInfoList;
    public String vendorLogo;       //商户头像

    /**
     * Expects a non-null JSONObject, because the first line dereferences it. A key that is missing
     * or has the wrong type leaves the field as follows: optString gives an empty string,
     * optJSONObject and optJSONArray give null, so nested models and lists stay null. The parse
     * order matters in one place: vendorFlag must be set before itemList is built.
     */
    public OrderDetailModel(JSONObject jsonObject) {
        announcement = jsonObject.optString("announcement");
        orderId = jsonObject.optString("orderId");
        omsOrderId = jsonObject.optString("omsOrderId");
        orderType = jsonObject.optString("orderType");
        payCountDownTime = jsonObject.optString("payCountDownTime");
        lockCountDownTime = jsonObject.optString("lockCountDownTime");
        orderTip = jsonObject.optString("orderTip");

        // Each nested object gets its model only when optJSONObject returns a non-null object.
        // Otherwise the field keeps its default of null, and getters can return null.
        JSONObject gameRechargeObj = jsonObject.optJSONObject("gameRecharge");
        if (gameRechargeObj != null) {
            gameRecharge = new OrderGameRechargeModel(gameRechargeObj);
        }
        JSONObject hwgCertInfo = jsonObject.optJSONObject("hwgCertInfo");
        if (hwgCertInfo != null) {
            this.hwgCertInfo = new OrderHwgCerInfo(hwgCertInfo);
        }
        cityName = jsonObject.optString("cityName");
        submitTime = jsonObject.optString("submitTime");
        telePayTip = jsonObject.optString("telePayTip");
        // This one temporary is reused for every nested object and array element below. Each block
        // reassigns it from optJSONObject before testing it, so a value left from an earlier block
        // is never read.
        JSONObject jsonObjectTmp;
        // Unlike the other nested objects, orderFlag is not wrapped in a model. Its keys are
        // copied straight into this class's own String flag fields.
        jsonObjectTmp = jsonObject.optJSONObject("orderFlag");
        if (jsonObjectTmp != null) {
            centralZiTiFlag = jsonObjectTmp.optString("centralZiTiFlag");
            telePayFlag = jsonObjectTmp.optString("telePayFlag");
            elecInvoiceFlag = jsonObjectTmp.optString("elecInvoiceFlag");
            checkStandFlag = jsonObjectTmp.optString("checkStandFlag");
            leaseFlag = jsonObjectTmp.optString("leaseFlag");
            addCartFlag = jsonObjectTmp.optString("addCartFlag");
            canModifyFlag = jsonObjectTmp.optString("canModifyFlag");
            yudingType = jsonObjectTmp.optString("yudingType");
            relationFlag = jsonObjectTmp.optString("relationFlag");
            hwgYudingFlag = jsonObjectTmp.optString("hwgYudingFlag");
            showResearchFlag = jsonObjectTmp.optString("showResearchFlag");
            bookingDeliveryFlag = jsonObjectTmp.optString("bookingDeliveryFlag");
            popPayFlag = jsonObjectTmp.optString("popPayFlag");
            recommendGoodFlag = jsonObjectTmp.optString("recommendGoodFlag");
        }
        vendorCode = jsonObject.optString("vendorCode");
        vendorName = jsonObject.optString("vendorName");
        vendorType = jsonObject.optString("vendorType");
        goodStoreLogo = jsonObject.optString("goodStoreLogo");
        // vendorFlag has to be parsed here, ahead of the itemList loop. That loop copies its sps
        // flag into every item, and if the two blocks were swapped vendorFlag would still be null
        // and the copy would be skipped silently.
        jsonObjectTmp = jsonObject.optJSONObject("vendorFlag");
        if (jsonObjectTmp != null) {
            vendorFlag = new VendorFlagModel(jsonObjectTmp);
        }
        transStatus = jsonObject.optString("transStatus");
        superBackContent = jsonObject.optString("superBackContent");
        snHwgVendorUrl = jsonObject.optString("snHwgVendorUrl");

        jsonObjectTmp = jsonObject.optJSONObject("receiveInfo");
        if (jsonObjectTmp != null) {
            receiveInfo = new ReceiveInfoModel(jsonObjectTmp);
        }
        jsonObjectTmp = jsonObject.optJSONObject("logisticInfo");
        if (jsonObjectTmp != null) {
            logisticInfo = new VendorProductLogisticInfoModel(jsonObjectTmp);
        }
        pkgNum = jsonObject.optString("pkgNum");
        uncompletePkgNum = jsonObject.optString("uncompletePkgNum");
        jsonObjectTmp = jsonObject.optJSONObject("hyjInfo");
        if (jsonObjectTmp != null) {
            hyjInfo = new OrderDetailContractModel(jsonObjectTmp);
        }
        jsonObjectTmp = jsonObject.optJSONObject("payInfo");
        if (jsonObjectTmp != null) {
            payInfo = new OrderDetailPayInfoModel(jsonObjectTmp);
        }
        jsonObjectTmp = jsonObject.optJSONObject("contractInfo");
        if (jsonObjectTmp != null) {
            contractInfo = new OrderContractPhoneInfo(jsonObjectTmp);
        }
        jsonObjectTmp = jsonObject.optJSONObject("yudingInfo");
        if (jsonObjectTmp != null) {
            yudingInfo = new OrderReserveInfoModel(jsonObjectTmp);
        }
        resellUrl = jsonObject.optString("resellUrl");
        footballDetail = jsonObject.optString("footballDetail");
        delayDays = jsonObject.optString("delayDays");
        delayCounts = jsonObject.optString("delayCounts");
        countdownText = jsonObject.optString("countdownText");
        onlineServiceId = jsonObject.optString("onlineServiceId");
        storePayTip = jsonObject.optString("storePayTip");
        voucherInfo = jsonObject.optString("voucherInfo");
        onTimePayDeadline = jsonObject.optString("onTimePayDeadline");
        onTimeNotPayTip = jsonObject.optString("onTimeNotPayTip");
        onTimeInterval = jsonObject.optString("onTimeInterval");
        onTimeTip = jsonObject.optString("onTimeTip");
        hopeArrivalTime = jsonObject.optString("hopeArrivalTime");
        VendorProductModel tmpObj;
        // itemList is created only for a non-empty array. If the key is missing or the array has
        // length 0, the field stays null rather than an empty list, so getItemList can return null
        // and the helpers below check for it.
        JSONArray tmpArray = jsonObject.optJSONArray("itemList");
        if (tmpArray != null && tmpArray.length() > 0) {
            itemList = new ArrayList<>();
            for (int i = 0; i < tmpArray.length(); i++) {
                // optJSONObject(i) returns null for elements that are not JSON objects, and those
                // elements are dropped. For example, an array of three elements with one string
                // among them yields a list of two items.
                jsonObjectTmp = tmpArray.optJSONObject(i);
                if (jsonObjectTmp != null) {
                    tmpObj = new VendorProductModel(jsonObjectTmp);
                    // Each item inherits the vendor-level sps flag. The copy happens only when the
                    // item has its own flag object and vendorFlag was present; otherwise the item
                    // keeps whatever its own parsing gave it.
                    if (tmpObj.getItemFlag() != null && vendorFlag != null) {
                        tmpObj.getItemFlag().setSpsFlag(vendorFlag.getSpsFlag());
                    }
                    itemList.add(tmpObj);
                }
            }
        }
        // Follows the same pattern as itemList. The list stays null for a missing or empty array,
        // and non-object entries are skipped.
        tmpArray = jsonObject.optJSONArray("carServiceList");
        if (tmpArray != null && tmpArray.length() > 0) {
            carServiceList = new ArrayList<>();
            for (int i = 0; i < tmpArray.length(); i++) {
                jsonObjectTmp = tmpArray.optJSONObject(i);
                if (jsonObjectTmp != null) {
                    carServiceList.add(new OrderServiceInfo(jsonObjectTmp));
                }
            }
        }
        jsonObjectTmp = jsonObject.optJSONObject("invoiceInfo");
        if (jsonObjectTmp != null) {
            invoiceInfo = new InvoiceInfoModel(jsonObjectTmp);
        }
        // The order buttons are built in array order, so the list keeps the order the server sent.
        tmpArray = jsonObject.optJSONArray("orderBtnList");
        if (tmpArray != null && tmpArray.length() > 0) {
            orderBtnList = new ArrayList<>();
            for (int i = 0; i < tmpArray.length(); i++) {
                jsonObjectTmp = tmpArray.optJSONObject(i);
                if (jsonObjectTmp != null) {
                    orderBtnList.add(new CommBtnModel(jsonObjectTmp));
                }
            }
        }

        jsonObjectTmp = jsonObject.optJSONObject("pgStatus");
        if (jsonObjectTmp != null) {
            pgStatus = new PgInfoModel(jsonObjectTmp);
        }
        jsonObjectTmp = jsonObject.optJSONObject("telePay");
        if (jsonObjectTmp != null) {
            telePay = new TelePayModel(jsonObjectTmp);
        }

        jsonObjectTmp = jsonObject.optJSONObject("storeInfo");
        if (jsonObjectTmp != null) {
            storeInfo = new OrderStoreInfo(jsonObjectTmp);
        }

        jsonObjectTmp = jsonObject.optJSONObject("periodInfo");
        if (jsonObjectTmp != null) {
            periodInfo = new HouseDecorateInfo(jsonObjectTmp);
        }

        jsonObjectTmp = jsonObject.optJSONObject("exchangedInfo");
        if (jsonObjectTmp != null) {
            exchangedInfo = new ExChangedInfo(jsonObjectTmp);
        }

        waitSendCouponTime = jsonObject.optString("waitSendCouponTime");
        hasSendCouponTime = jsonObject.optString("hasSendCouponTime");

        // cmmdtyVOList follows the same null-when-empty, skip-non-objects rule as the other
        // arrays.
        tmpArray = jsonObject.optJSONArray("cmmdtyVOList");
        if (tmpArray != null && tmpArray.length() > 0) {
            cmmdtyVOList = new ArrayList<>();
            for (int i = 0; i < tmpArray.length(); i++) {
                jsonObjectTmp = tmpArray.optJSONObject(i);
                if (jsonObjectTmp != null) {
                    cmmdtyVOList.add(new OrderSetMealModel(jsonObjectTmp));
                }
            }
        }
        cmmdtyCtgry = jsonObject.optString("cmmdtyCtgry");
        deliveryType = jsonObject.optString("deliveryType");
        installType = jsonObject.optString("installType");
        expectArrivalTime = jsonObject.optString("expectArrivalTime");
        jsonObjectTmp = jsonObject.optJSONObject("leaseInfo");
        if (jsonObjectTmp != null) {
            leaseInfo = new LeasePhoneModel(jsonObjectTmp);
        }
        // mobileCard is not wrapped in a model. Its five keys go straight into the
        // promotion-related String fields.
        jsonObjectTmp = jsonObject.optJSONObject("mobileCard");
        if (jsonObjectTmp != null) {
            cmmtyUrl = jsonObjectTmp.optString("cmmtyUrl");
            promotionText = jsonObjectTmp.optString("promotionText");
            promotionTextOther = jsonObjectTmp.optString("promotionTextOther");
            promotionType = jsonObjectTmp.optString("promotionType");
            clickText = jsonObjectTmp.optString("clickText");
        }
        // insuranceInfoList also stays null when the array is missing or empty.
        tmpArray = jsonObject.optJSONArray("insuranceInfoList");
        if (tmpArray != null && tmpArray.length() > 0) {
            insuranceInfoList = new ArrayList<>();
            for (int i = 0; i < tmpArray.length(); i++) {
                jsonObjectTmp = tmpArray.optJSONObject(i);
                if (jsonObjectTmp != null) {
                    insuranceInfoList.add(new InsuranceModel(jsonObjectTmp));
                }
            }
        }
        jsonObjectTmp = jsonObject.optJSONObject("offShoreTrace");
        if (jsonObjectTmp != null) {
            offShoreTrace = new ShoreTraceModel(jsonObjectTmp);
        }
        oldToNewUrl = jsonObject.optString("oldToNewUrl");
        JSONObject tripTickectObj = jsonObject.optJSONObject("tripTickect");
        if (tripTickectObj != null) {
            tripTickect = new TripTicketInfo(tripTickectObj);
        }
        customServiceNewSwitch = jsonObject.optString("customServiceNewSwitch");
        cardTip = jsonObject.optString("cardTip");
        superBackUrl = jsonObject.optString("superBackUrl");
        jnbtContent = jsonObject.optString("jnbtContent");
        jnbtUrl = jsonObject.optString("jnbtUrl");
        JSONObject rentInfoObj = jsonObject.optJSONObject("rentInfo");
        if (rentInfoObj != null) {
            rentInfo = new RentInfo(rentInfoObj);
        }
        JSONObject punishObj = jsonObject.optJSONObject("punishDataInfo");
        if (punishObj != null) {
            punishDataInfo = new PunishDataInfo(punishObj);
        }

        // The size is read once and used to presize the list. Skipped non-object entries can leave
        // the list shorter than that capacity.
        JSONArray infoArray = jsonObject.optJSONArray("shoppingChannelList");
        if (ListUtil.isNotEmpty(infoArray)) {
            int size = infoArray.length();
            shoppingChannelList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject infoObj = infoArray.optJSONObject(i);
                if (infoObj != null) {
                    shoppingChannelList.add(new ShopChannelModel(infoObj));
                }
            }
        }

        memberType = jsonObject.optString("memberType");

        JSONObject oldObj = jsonObject.optJSONObject("oldItemInfo");
        if (oldObj != null) {
            oldItemInfo = new OldItemInfo(oldObj);
        }
        bizCode = jsonObject.optString("bizCode");
        // infoArray is reused for the second array. Like shoppingChannelList, promotionInfoList is
        // presized to the array length and drops non-object entries.
        infoArray = jsonObject.optJSONArray("promotionInfoList");
        if (ListUtil.isNotEmpty(infoArray)) {
            int size = infoArray.length();
            promotionInfoList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject infoObj = infoArray.optJSONObject(i);
                if (infoObj != null) {
                    promotionInfoList.add(new PromotionInfo(infoObj));
                }
            }
        }
        JSONObject offlineCoupon = jsonObject.optJSONObject("offlineCouponInfo");
        if (offlineCoupon != null) {
            offlineCouponInfo = new OfflineCouponInfo(offlineCoupon);
        }
        JSONObject pickUpJson = jsonObject.optJSONObject("pickUpInfo");
        if (pickUpJson != null) {
            pickUpInfo = new SiteModel(pickUpJson);
        }
        JSONObject toDoorJson = jsonObject.optJSONObject("toDoorInfo");
        if (toDoorJson != null) {
            toDoorInfo = new DoorDeliveryModel(toDoorJson);
        }
        // oneHourIcon is what isAnytime tests. A missing key gives an empty string, which makes
        // isAnytime false.
        oneHourIcon = jsonObject.optString("oneHourIcon");
        storePhone = jsonObject.optString("storePhone");
        vendorLogo = jsonObject.optString("vendorLogo");
        JSONObject speedJson = jsonObject.optJSONObject("speedInfo");
        if (speedJson != null) {
            speedInfo = new SpeedInfoModel(speedJson);
        }
    }

    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getOmsOrderId() {
        return omsOrderId;
    }

    /**
     * Always returns null at this order-detail level, whatever the JSON held. Code that reads
     * OrderBaseInfo through this class has to accept a null item id.
     */
    @Override
    public String getOmsOrderItemId() {
        return null;
    }


    /**
     * Gives the same fixed constant for every order detail. It is not read from the response.
     */
    @Override
    public String getBizSeq() {
        return ORDER_DETAIL_BIZSEQ;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayCountDownTime() {
        return payCountDownTime;
    }

    public String getLockCountDownTime() {
        return lockCountDownTime;
    }

    public String getOrderTip() {
        return orderTip;
    }

    public OrderGameRechargeModel getGameRecharge() {
        return gameRecharge;
    }

    public OrderHwgCerInfo getHwgCertInfo() {
        return hwgCertInfo;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTelePayTip() {
        return telePayTip;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String getVendorCode() {
        // Reads the top-level vendorCode key. It is an empty string when that key is absent.
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getGoodStoreLogo() {
        return goodStoreLogo;
    }


    public VendorFlagModel getVendorFlag() {
        return vendorFlag;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getSuperBackContent() {
        return superBackContent;
    }

    public String getSnHwgVendorUrl() {
        return snHwgVendorUrl;
    }

    public ReceiveInfoModel getReceiveInfo() {
        return receiveInfo;
    }

    public VendorProductLogisticInfoModel getLogisticInfo() {
        return logisticInfo;
    }

    public OrderDetailContractModel getHyjInfo() {
        return hyjInfo;
    }

    public String getPkgNum() {
        return pkgNum;
    }

    public String getUncompletePkgNum() {
        return uncompletePkgNum;
    }

    public OrderDetailPayInfoModel getPayInfo() {
        return payInfo;
    }

    public OrderContractPhoneInfo getContractInfo() {
        return contractInfo;
    }

    public OrderReserveInfoModel getYudingInfo() {
        return yudingInfo;
    }

    public String getResellUrl() {
        return resellUrl;
    }

    public String getFootballDetail() {
        return footballDetail;
    }

    public String getDelayDays() {
        return delayDays;
    }

    public String getDelayCounts() {
        return delayCounts;
    }

    public String getCountdownText() {
        return countdownText;
    }

    public String getOnlineServiceId() {
        return onlineServiceId;
    }

    public String getStorePayTip() {
        return storePayTip;
    }

    public String getVoucherInfo() {
        return voucherInfo;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public String getOnTimePayDeadline() {
        return onTimePayDeadline;
    }

    public String getOnTimeNotPayTip() {
        return onTimeNotPayTip;
    }

    public String getOnTimeInterval() {
        return onTimeInterval;
    }

    public String getOnTimeTip() {
        return onTimeTip;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to this list are seen by the
     * helper methods below. The value is null when the response had no items.
     */
    public List<VendorProductModel> getItemList() {
        return itemList;
    }

    public List<OrderServiceInfo> getCarServiceList() {
        return carServiceList;
    }

    public InvoiceInfoModel getInvoiceInfo() {
        return invoiceInfo;
    }

    public List<CommBtnModel> getOrderBtnList() {
        return orderBtnList;
    }

    public PgInfoModel getPgStatus() {
        return pgStatus;
    }

    public TelePayModel getTelePay() {
        return telePay;
    }

    /**
     * The value is null, not empty, when the response had no orderFlag object. Compare it with a
     * literal on the left, for example "1".equals(value).
     */
    public String getCentralZiTiFlag() {
        return centralZiTiFlag;
    }

    public String getTelePayFlag() {
        return telePayFlag;
    }

    public String getElecInvoiceFlag() {
        return elecInvoiceFlag;
    }

    public String getCheckStandFlag() {
        return checkStandFlag;
    }

    public String getLeaseFlag() {
        return leaseFlag;
    }

    public String getAddCartFlag() {
        return addCartFlag;
    }

    public String getCanModifyFlag() {
        return canModifyFlag;
    }

    public String getYudingType() {
        return yudingType;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public OrderStoreInfo getStoreInfo() {
        return storeInfo;
    }

    public HouseDecorateInfo getPeriodInfo() {
        return periodInfo;
    }

    public ExChangedInfo getExchangedInfo() {
        return exchangedInfo;
    }

    public String getWaitSendCouponTime() {
        return waitSendCouponTime;
    }

    public String getHasSendCouponTime() {
        return hasSendCouponTime;
    }

    public List<OrderSetMealModel> getCmmdtyVOList() {
        return cmmdtyVOList;
    }

    public String getCmmdtyCtgry() {
        return cmmdtyCtgry;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getInstallType() {
        return installType;
    }

    public String getExpectArrivalTime() {
        return expectArrivalTime;
    }

    public LeasePhoneModel getLeaseInfo() {
        return leaseInfo;
    }

    public String getCmmtyUrl() {
        // The value is null when mobileCard was absent, and an empty string when mobileCard was
        // present but lacked this key.
        return cmmtyUrl;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getPromotionTextOther() {
        return promotionTextOther;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getClickText() {
        return clickText;
    }

    public String getOldToNewUrl() {
        return oldToNewUrl;
    }

    public TripTicketInfo getTripTickect() {
        return tripTickect;
    }

    public List<InsuranceModel> getInsuranceInfoList() {
        return insuranceInfoList;
    }

    public String getCardTip() {
        return cardTip;
    }

    public String getSuperBackUrl() {
        return superBackUrl;
    }

    public String getJnbtContent() {
        return jnbtContent;
    }

    public String getJnbtUrl() {
        return jnbtUrl;
    }

    public ShoreTraceModel getOffShoreTrace() {
        return offShoreTrace;
    }

    public RentInfo getRentInfo() {
        return rentInfo;
    }

    public PunishDataInfo getPunishDataInfo() {
        return punishDataInfo;
    }

    public String getHwgYudingFlag() {
        return hwgYudingFlag;
    }

    public OldItemInfo getOldItemInfo() {
        return oldItemInfo;
    }

    @Override
    public String getBizCode() {
        return bizCode;
    }

    public String getMemberType() {
        return memberType;
    }

    public List<ShopChannelModel> getShoppingChannelList() {
        return shoppingChannelList;
    }

    public String getProductNameForCustom() {
        // Asks PatchProxy whether a patch handles this method. When result.isSupported is true,
        // the patched result is returned and none of the code below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13168, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins every item's product name with underscores. A null name adds nothing, but its
        // separator is still written, so names "A", null, "C" give "A__C". No items, or a null
        // itemList, give an empty string.
        StringBuilder sb = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            int len = itemList.size();
            String productName;
            for (int i = 0; i < len; i++) {
                productName = itemList.get(i).getProductName();
                sb.append(productName == null ? "" : productName);
                // The separator goes only between entries, never after the last one. For example,
                // two items "X" and "Y" give "X_Y", not "X_Y_".
                if (i < len - 1) sb.append("_");
            }
        }
        return sb.toString();
    }


    public String getProductCodeForCustom() {
        // Goes through the same PatchProxy check as the other helpers. If a patch supports this
        // call, its result replaces the join below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the same underscore-joined string as getProductNameForCustom, but from each
        // item's part number. Null part numbers become empty slots, so codes "1", null give "1_".
        StringBuilder sb = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            int len = itemList.size();
            String productCode;
            for (int i = 0; i < len; i++) {
                productCode = itemList.get(i).getPartNumber();
                sb.append(productCode == null ? "" : productCode);
                if (i < len - 1) sb.append("_");
            }
        }
        return sb.toString();
    }

    public String getProductImgUrl() {
        // If a patch supports this call, the patched URL is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the first item's image is used. An order with several items returns the image of
        // the item at index 0, and an order with no items returns an empty string.
        if (itemList != null && itemList.size() > 0) {
            return itemList.get(0).getProductImgUrl();
        }
        return "";
    }

    public List<String> getProductCodeList() {
        // If a patch supports this call, its list is returned instead of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13171, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh list is built on every call, so callers may change it without touching itemList.
        // Part numbers are added as they are, nulls included. With no items the result is an empty
        // list, not null.
        List<String> list = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            for (VendorProductModel model : itemList) {
                list.add(model.getPartNumber());
            }
        }
        return list;
    }

    @Deprecated
    public boolean needSimplifyCustomerServiceParams() {
        // If a patch supports this call, its Boolean is unboxed and returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13172, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when customServiceNewSwitch is exactly "1". An empty string from a missing
        // key, or any other value such as "0", gives false.
        return "1".equals(customServiceNewSwitch);
    }

    public String getShowResearchFlag() {
        return showResearchFlag;
    }

    // 票务订单问卷的url和title
    public String getTicketResearchUrl() {
        return ticketResearchUrl;
    }

    /**
     * This setter and setTicketResearchName are the only ways these two fields get a value. Until
     * one of them is called, the getters return null.
     */
    public void setTicketResearchUrl(String ticketResearchUrl) {
        this.ticketResearchUrl = ticketResearchUrl;
    }

    public String getTicketResearchName() {
        return ticketResearchName;
    }

    public void setTicketResearchName(String ticketResearchName) {
        this.ticketResearchName = ticketResearchName;
    }

    public OfflineCouponInfo getOfflineCouponInfo() {
        return offlineCouponInfo;
    }

    /**
     * 1小时
     */
    public boolean isAnytime() {
        // If a patch supports this call, the patched Boolean is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so this is true only when
        // oneHourIcon holds at least one character. The field is public and may be reassigned, and
        // a null value still gives false rather than an exception.
        return !TextUtils.isEmpty(oneHourIcon);
    }

    public boolean isBookingDeliver() {
        // If a patch supports this call, the patched Boolean is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13174, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // bookingDeliveryFlag is null when orderFlag was absent. Putting the literal "1" on the
        // left of equals turns that case into false instead of a NullPointerException, and only
        // the exact string "1" gives true.
        return "1".equals(bookingDeliveryFlag);
    }

    /**
     * storePhone is read from the top-level JSON. It is an empty string when the response lacks
     * the key.
     */
    public String getStorePhone() {
        return storePhone;
    }
}
