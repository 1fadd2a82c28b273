/*
 * Models a templated message as a template code plus one Dialog, and the Dialog gathers every
 * optional section a message can carry: text runs, hints, buttons, hot words, coupons, products,
 * activities, reviews, filters, an invoice, a service order, a logistics request, an event card
 * and event records. Six nested types (StrObj, BtnObj, FilterObj, ProductObj, GoodsListBean and
 * ActionObj) each hold the same nested EventObj, which adds a Command imported from
 * RobotMsgTemplate. Every type is a Serializable bean whose setters store the given value or
 * reference without checks, so unset sections read null. Inside this class, unqualified names such
 * as EventObj and StrObj mean the nested types declared here, not the same-named types in other
 * beans.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate.Command;
import java.io.Serializable;
import java.util.*;

public class Template2MsgEntity implements Serializable {
    /**
     * Null until setDialog is called; every message section lives inside it, so a reader must
     * check it before reaching any list.
     */
    private Dialog dialog;
    /**
     * Stored as given and never matched against the sections in dialog, so nothing here checks
     * that a code fits the sections that are present.
     */
    private String templateCode;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Holds one coupon entry as twelve strings, including values, dates, status and isReceive,
     * none of which are parsed or compared here.
     */
    public static class CouponObj implements Serializable {
        private String couponShowType;
        private String couponValue;
        private String couponName;
        private String couponTypeNumber;
        private String couponRulesName;
        /**
         * The start and end times are plain text, so ordering or expiry checks need parsing by the
         * caller, and a start later than the end is not rejected.
         */
        private String couponStartTime;
        private String couponEndTime;
        private String couponStatus;
        private String activityId;
        private String activityKey;
        private String couponRulesId;
        /**
         * A string rather than a boolean, so any text can be stored and nothing here interprets
         * it.
         */
        private String isReceive;

        public String getCouponShowType() {
            return couponShowType;
        }

        public void setCouponShowType(String couponShowType) {
            this.couponShowType = couponShowType;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponTypeNumber() {
            return couponTypeNumber;
        }

        public void setCouponTypeNumber(String couponTypeNumber) {
            this.couponTypeNumber = couponTypeNumber;
        }

        public String getCouponRulesName() {
            return couponRulesName;
        }

        public void setCouponRulesName(String couponRulesName) {
            this.couponRulesName = couponRulesName;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityKey() {
            return activityKey;
        }

        public void setActivityKey(String activityKey) {
            this.activityKey = activityKey;
        }

        public String getCouponRulesId() {
            return couponRulesId;
        }

        public void setCouponRulesId(String couponRulesId) {
            this.couponRulesId = couponRulesId;
        }

        public String getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }
    }

    /**
     * Holds one card built around an order item: amounts, quantity, commodity name and picture, a
     * list of ReturnReasonsBean entries and a separate retReasonCode and returnDesc.
     */
    public static class EventCardObj implements Serializable {
        /**
         * The amount and quantity are strings that are never parsed here, so a value such as "2"
         * must be converted before any arithmetic.
         */
        private String returnAmount;
        private String quantity;
        private String refundFlagDesc;
        private String omsOrderId;
        /**
         * These order ids are separate from the ones in ServiceOrderInfo and UrgeLogisticObj, and
         * nothing keeps the copies equal when one Dialog holds several sections.
         */
        private String omsOrderItemId;
        private String commodityPicUrl;
        private String commodityName;
        private String returnDesc;
        /**
         * The list entries repeat the retReasonCode and returnDesc fields held on the card itself,
         * and the setters keep them apart, so setting retReasonCode neither looks it up in this
         * list nor updates returnDesc.
         */
        private List<ReturnReasonsBean> returnReasons;
        private String retReasonCode;

        public String getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(String returnAmount) {
            this.returnAmount = returnAmount;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getRefundFlagDesc() {
            return refundFlagDesc;
        }

        public void setRefundFlagDesc(String refundFlagDesc) {
            this.refundFlagDesc = refundFlagDesc;
        }

        public String getOmsOrderId() {
            return omsOrderId;
        }

        public void setOmsOrderId(String omsOrderId) {
            this.omsOrderId = omsOrderId;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }

        public String getCommodityPicUrl() {
            return commodityPicUrl;
        }

        public void setCommodityPicUrl(String commodityPicUrl) {
            this.commodityPicUrl = commodityPicUrl;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getReturnDesc() {
            return returnDesc;
        }

        public void setReturnDesc(String returnDesc) {
            this.returnDesc = returnDesc;
        }

        public List<ReturnReasonsBean> getReturnReasons() {
            return returnReasons;
        }

        public void setReturnReasons(List<ReturnReasonsBean> returnReasons) {
            this.returnReasons = returnReasons;
        }

        public String getRetReasonCode() {
            return retReasonCode;
        }

        public void setRetReasonCode(String retReasonCode) {
            this.retReasonCode = retReasonCode;
        }

        /**
         * One list entry with a code, a description and a reason, all strings with no checks;
         * duplicate codes within a list are not detected.
         */
        public static class ReturnReasonsBean implements Serializable {
            private String retReasonCode;
            private String returnDesc;
            private String retReason;

            public String getRetReasonCode() {
                return retReasonCode;
            }

            public void setRetReasonCode(String retReasonCode) {
                this.retReasonCode = retReasonCode;
            }

            public String getReturnDesc() {
                return returnDesc;
            }

            public void setReturnDesc(String returnDesc) {
                this.returnDesc = returnDesc;
            }

            public String getRetReason() {
                return retReason;
            }

            public void setRetReason(String retReason) {
                this.retReason = retReason;
            }
        }
    }

    /**
     * Holds one product card: image, title, price text, description, qualityStar, priceRange, an
     * event and an appraise FilterObj.
     */
    public static class ProductObj implements Serializable {
        private String imgUrl;
        private String title;
        /**
         * price and priceRange are independent strings, and nothing checks that price falls within
         * priceRange, which is itself unparsed text.
         */
        private String price;
        private String description;
        /**
         * Null until set, and it has the same EventObj type that text runs and buttons use.
         */
        private EventObj event;
        private String qualityStar;
        private String priceRange;
        /**
         * Typed as FilterObj rather than AppraiseBean, so it holds one text, image, filter values
         * and event, not labels and reviews.
         */
        private FilterObj appraise;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getQualityStar() {
            return qualityStar;
        }

        public void setQualityStar(String qualityStar) {
            this.qualityStar = qualityStar;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        public FilterObj getAppraise() {
            return appraise;
        }

        public void setAppraise(FilterObj appraise) {
            this.appraise = appraise;
        }
    }

    /**
     * Holds what an element carries besides its text: type, url, sendText, adId, adTypeCode, a
     * Command and openBottomType. No method here reads type, so this class does not fix which of
     * the other fields matter for a given type.
     */
    public static class EventObj implements Serializable {
        /**
         * Free text, so any value is accepted, and an unknown value is stored just like a known
         * one.
         */
        private String type;
        private String url;
        private String sendText;
        private String adId;
        private String adTypeCode;
        /**
         * This is the imported RobotMsgTemplate.Command, not the empty Command nested in
         * PictureChainEntity; the two are unrelated types.
         */
        private Command command;
        private String openBottomType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSendText() {
            return sendText;
        }

        public void setSendText(String sendText) {
            this.sendText = sendText;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdTypeCode() {
            return adTypeCode;
        }

        public void setAdTypeCode(String adTypeCode) {
            this.adTypeCode = adTypeCode;
        }

        public Command getCommand() {
            return command;
        }

        public void setCommand(Command command) {
            this.command = command;
        }

        public String getOpenBottomType() {
            return openBottomType;
        }

        public void setOpenBottomType(String openBottomType) {
            this.openBottomType = openBottomType;
        }
    }

    /**
     * Holds delivery and order identifiers together with a customer name, mobile number and
     * address, all as strings stored without format checks.
     */
    public static class UrgeLogisticObj implements Serializable {
        private String deliveryId;
        private String omsOrderItemId;
        private String B2cOrderId;
        private String property;
        private String customerName;
        /**
         * Kept as text, so leading zeros and plus signs survive and no format is enforced.
         */
        private String customerMobileNum;
        private String address;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }

        public String getB2cOrderId() {
            return B2cOrderId;
        }

        public void setB2cOrderId(String B2cOrderId) {
            this.B2cOrderId = B2cOrderId;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerMobileNum() {
            return customerMobileNum;
        }

        public void setCustomerMobileNum(String customerMobileNum) {
            this.customerMobileNum = customerMobileNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Collects all the sections a message may carry. Each section is optional and null until set,
     * and nothing here ties the filled sections to templateCode.
     */
    public static class Dialog implements Serializable {
        private ServiceOrderInfo serviceOrderInfo;
        /**
         * content and hint are both lists of StrObj runs, and each run has its own text, color,
         * strong and underline values.
         */
        private List<StrObj> content;
        /**
         * A single UrgeLogisticObj, while eventRecords beside it is a list of LogEventObj, and the
         * two are set independently.
         */
        private UrgeLogisticObj urgeLogisticObj;
        private List<LogEventObj> eventRecords;
        /**
         * Six sections are single objects (serviceOrderInfo, urgeLogisticObj, invoiceObj,
         * appraiseBean, filterBean and eventCardObj), stored alongside nine lists and three
         * strings.
         */
        private InvoiceObj invoiceObj;
        private List<StrObj> hint;
        /**
         * The fields mix the qualified Template2MsgEntity.X form and the plain X form, and both
         * name the same nested types, so the spelling makes no difference.
         */
        private List<Template2MsgEntity.CouponObj> couponList;
        private List<Template2MsgEntity.ProductObj> productList;
        private List<Template2MsgEntity.ActivityObj> activityList;
        private AppraiseBean appraiseBean;
        /**
         * btnList and hotWordList have the same element type, BtnObj, so an entry can be moved
         * from one to the other unchanged.
         */
        private List<Template2MsgEntity.BtnObj> btnList;
        /**
         * A single FilterBean, not a list; its own filterList holds the individual FilterObj
         * entries.
         */
        private Template2MsgEntity.FilterBean filterBean;
        private List<BtnObj> hotWordList;
        /**
         * The Dialog-level url, packageCode and shipmentNO are plain strings, independent of any
         * url inside the nested events.
         */
        private String url;
        private Template2MsgEntity.EventCardObj eventCardObj;
        private String packageCode;
        private String shipmentNO;
        /**
         * A list of ActionObj, each holding a text and an EventObj, so it has the same shape as
         * BtnObj, but it is a separate type and cannot be mixed into the same list.
         */
        private List<ActionObj> actList;

        public ServiceOrderInfo getServiceOrderInfo() {
            return serviceOrderInfo;
        }

        public void setServiceOrderInfo(ServiceOrderInfo serviceOrderInfo) {
            this.serviceOrderInfo = serviceOrderInfo;
        }

        public List<StrObj> getContent() {
            return content;
        }

        /**
         * Stores the list reference itself, so later changes to the caller's list show through
         * getContent, and the same holds for every list setter in this class.
         */
        public void setContent(List<StrObj> content) {
            this.content = content;
        }

        public UrgeLogisticObj getUrgeLogisticObj() {
            return urgeLogisticObj;
        }

        public void setUrgeLogisticObj(UrgeLogisticObj urgeLogisticObj) {
            this.urgeLogisticObj = urgeLogisticObj;
        }

        public List<LogEventObj> getEventRecords() {
            return eventRecords;
        }

        public void setEventRecords(List<LogEventObj> eventRecords) {
            this.eventRecords = eventRecords;
        }

        public InvoiceObj getInvoiceObj() {
            return invoiceObj;
        }

        public void setInvoiceObj(InvoiceObj invoiceObj) {
            this.invoiceObj = invoiceObj;
        }

        public List<StrObj> getHint() {
            return hint;
        }

        public void setHint(List<StrObj> hint) {
            this.hint = hint;
        }

        public List<Template2MsgEntity.CouponObj> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<Template2MsgEntity.CouponObj> couponList) {
            this.couponList = couponList;
        }

        public List<Template2MsgEntity.ProductObj> getProductList() {
            return productList;
        }

        public void setProductList(List<Template2MsgEntity.ProductObj> productList) {
            this.productList = productList;
        }

        public List<Template2MsgEntity.ActivityObj> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<Template2MsgEntity.ActivityObj> activityList) {
            this.activityList = activityList;
        }

        public AppraiseBean getAppraiseBean() {
            return appraiseBean;
        }

        public void setAppraiseBean(AppraiseBean appraiseBean) {
            this.appraiseBean = appraiseBean;
        }

        public List<Template2MsgEntity.BtnObj> getBtnList() {
            return btnList;
        }

        public void setBtnList(List<Template2MsgEntity.BtnObj> btnList) {
            this.btnList = btnList;
        }

        public Template2MsgEntity.FilterBean getFilterBean() {
            return filterBean;
        }

        public void setFilterBean(Template2MsgEntity.FilterBean filterBean) {
            this.filterBean = filterBean;
        }

        public List<BtnObj> getHotWordList() {
            return hotWordList;
        }

        public void setHotWordList(List<BtnObj> hotWordList) {
            this.hotWordList = hotWordList;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Template2MsgEntity.EventCardObj getEventCardObj() {
            return eventCardObj;
        }

        public void setEventCardObj(Template2MsgEntity.EventCardObj eventCardObj) {
            this.eventCardObj = eventCardObj;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getShipmentNO() {
            return shipmentNO;
        }

        public void setShipmentNO(String shipmentNO) {
            this.shipmentNO = shipmentNO;
        }

        public List<ActionObj> getActList() {
            return actList;
        }

        public void setActList(List<ActionObj> actList) {
            this.actList = actList;
        }
    }

    /**
     * Holds a service order form: userName, phone and address, a four-level region kept in
     * separate beans, proName, channel, member code, two pairs of order and item ids, and lists of
     * fault infos and service times.
     */
    public static class ServiceOrderInfo implements Serializable {
        /**
         * A count kept as text; nothing here parses it or relates it to the lists below.
         */
        private String createCount;
        /**
         * The contact fields are plain strings with no format checks, so a phone value keeps
         * whatever characters it was given.
         */
        private String userName;
        private String phone;
        private String detailAddress;
        /**
         * The Prov, City, Dist and Town beans each hold a name and a code but are distinct types,
         * so one cannot be assigned where another is expected even though their fields match.
         */
        private Template2MsgEntity.ServiceOrderInfo.ProvBean prov;
        private Template2MsgEntity.ServiceOrderInfo.CityBean city;
        private Template2MsgEntity.ServiceOrderInfo.DistBean dist;
        private Template2MsgEntity.ServiceOrderInfo.TownBean town;
        private String proName;
        private String orderChannel;
        private String memberCode;
        private String omsOrderId;
        private String omsOrderItemId;
        /**
         * The asom id pair is independent of the oms id pair, and nothing checks that either pair
         * is set or that both refer to the same order.
         */
        private String asomOrderId;
        private String asomOrderItemId;
        /**
         * faultInfos and serviceTimes are stored by reference and are null until set, so an empty
         * list and a null list are distinct states here.
         */
        private List<FaultInfosBean> faultInfos;
        private List<ServiceTimesBean> serviceTimes;

        public String getCreateCount() {
            return createCount;
        }

        public void setCreateCount(String createCount) {
            this.createCount = createCount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public Template2MsgEntity.ServiceOrderInfo.ProvBean getProv() {
            return prov;
        }

        public void setProv(Template2MsgEntity.ServiceOrderInfo.ProvBean prov) {
            this.prov = prov;
        }

        public Template2MsgEntity.ServiceOrderInfo.CityBean getCity() {
            return city;
        }

        public void setCity(Template2MsgEntity.ServiceOrderInfo.CityBean city) {
            this.city = city;
        }

        public Template2MsgEntity.ServiceOrderInfo.DistBean getDist() {
            return dist;
        }

        public void setDist(Template2MsgEntity.ServiceOrderInfo.DistBean dist) {
            this.dist = dist;
        }

        public Template2MsgEntity.ServiceOrderInfo.TownBean getTown() {
            return town;
        }

        public void setTown(Template2MsgEntity.ServiceOrderInfo.TownBean town) {
            this.town = town;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getOrderChannel() {
            return orderChannel;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getOmsOrderId() {
            return omsOrderId;
        }

        public void setOmsOrderId(String omsOrderId) {
            this.omsOrderId = omsOrderId;
        }

        public String getOmsOrderItemId() {
            return omsOrderItemId;
        }

        public void setOmsOrderItemId(String omsOrderItemId) {
            this.omsOrderItemId = omsOrderItemId;
        }

        public String getAsomOrderId() {
            return asomOrderId;
        }

        public void setAsomOrderId(String asomOrderId) {
            this.asomOrderId = asomOrderId;
        }

        public String getAsomOrderItemId() {
            return asomOrderItemId;
        }

        public void setAsomOrderItemId(String asomOrderItemId) {
            this.asomOrderItemId = asomOrderItemId;
        }

        public List<FaultInfosBean> getFaultInfos() {
            return faultInfos;
        }

        public void setFaultInfos(List<FaultInfosBean> faultInfos) {
            this.faultInfos = faultInfos;
        }

        public List<ServiceTimesBean> getServiceTimes() {
            return serviceTimes;
        }

        public void setServiceTimes(List<ServiceTimesBean> serviceTimes) {
            this.serviceTimes = serviceTimes;
        }

        /**
         * The four region beans are not linked, so a city code is never checked against the prov
         * code.
         */
        public static class ProvBean implements Serializable {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        public static class CityBean implements Serializable {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class DistBean implements Serializable {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        public static class TownBean implements Serializable {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        /**
         * One fault entry that pairs a code with its description; both are strings, with no check
         * that they belong together.
         */
        public static class FaultInfosBean implements Serializable {
            private String sysTroubleCode;
            private String sysTroubleDesc;

            public String getSysTroubleCode() {
                return sysTroubleCode;
            }

            public void setSysTroubleCode(String sysTroubleCode) {
                this.sysTroubleCode = sysTroubleCode;
            }

            public String getSysTroubleDesc() {
                return sysTroubleDesc;
            }

            public void setSysTroubleDesc(String sysTroubleDesc) {
                this.sysTroubleDesc = sysTroubleDesc;
            }
        }

        /**
         * Pairs a timeCode with a dateTime string; the date is not parsed, so an invalid value is
         * stored as given.
         */
        public static class ServiceTimesBean implements Serializable {
            private String timeCode;
            private String dateTime;

            public String getTimeCode() {
                return timeCode;
            }

            public void setTimeCode(String timeCode) {
                this.timeCode = timeCode;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }
        }
    }

    /**
     * One entry of Dialog's eventRecords, made of a time and a description as plain strings; the
     * list keeps whatever order the setter was given, since nothing here sorts by eventTime.
     */
    public static class LogEventObj implements Serializable {
        private String eventTime;
        private String eventDesc;

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }
    }

    /**
     * One text run with its own EventObj and string-valued color, strong and underline, plus
     * companyId, from and tranferType. The style values are strings, not booleans or color
     * objects, and this class never interprets them.
     */
    public static class StrObj implements Serializable {
        private String text;
        /**
         * May be left null, since nothing here requires a run to have an event.
         */
        private EventObj event;
        private String color;
        private String strong;
        private String underline;
        private String companyId;
        private String from;
        /**
         * Spelled tranferType, so its accessors are getTranferType and setTranferType, and
         * renaming it means updating every caller.
         */
        private String tranferType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getStrong() {
            return strong;
        }

        public void setStrong(String strong) {
            this.strong = strong;
        }

        public String getUnderline() {
            return underline;
        }

        public void setUnderline(String underline) {
            this.underline = underline;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTranferType() {
            return tranferType;
        }

        public void setTranferType(String tranferType) {
            this.tranferType = tranferType;
        }
    }

    /**
     * One filter option with text, image, filterFlag, filterValue, filterName, keyWord and an
     * EventObj; it is also the type of ProductObj.appraise.
     */
    public static class FilterObj implements Serializable {
        private String text;
        private String image;
        /**
         * A string, so any text is stored and nothing here treats it as on or off.
         */
        private String filterFlag;
        private String filterValue;
        private String filterName;
        private String keyWord;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFilterFlag() {
            return filterFlag;
        }

        public void setFilterFlag(String filterFlag) {
            this.filterFlag = filterFlag;
        }

        public String getFilterValue() {
            return filterValue;
        }

        public void setFilterValue(String filterValue) {
            this.filterValue = filterValue;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * A labelled entry with an EventObj, used as the element type of both Dialog.btnList and
     * Dialog.hotWordList.
     */
    public static class BtnObj implements Serializable {
        private String text;
        private EventObj event;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }
    }

    /**
     * One review with an image URL, a nickName and content kept as a CharSequence.
     */
    public static class CommodityReview implements Serializable {
        private String imgUrl;
        private String nickName;
        /**
         * Java serialization of a review, and so of any Dialog that holds one, succeeds only if
         * this CharSequence's runtime class is serializable, as String is.
         */
        private CharSequence content;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public CharSequence getContent() {
            return content;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }
    }

    /**
     * Groups label counts and reviews as two independent lists, and nothing relates a label to the
     * reviews.
     */
    public static class AppraiseBean implements Serializable {
        private List<AppraiseLabelObj> labelList;
        private List<CommodityReview> commodityReviewList;

        public List<AppraiseLabelObj> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<AppraiseLabelObj> labelList) {
            this.labelList = labelList;
        }

        public List<CommodityReview> getCommodityReviewList() {
            return commodityReviewList;
        }

        public void setCommodityReviewList(List<CommodityReview> commodityReviewList) {
            this.commodityReviewList = commodityReviewList;
        }
    }

    /**
     * Holds title, type and amount as strings; amount is not parsed, so arithmetic needs a
     * conversion first.
     */
    public static class InvoiceObj implements Serializable {
        private String title;
        private String type;
        private String amount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * One activity with a title, a single StrObj hint and a list of goods, where each goods entry
     * is an image with an EventObj.
     */
    public static class ActivityObj implements Serializable {
        private String title;
        /**
         * A single StrObj here, while Dialog.hint is a list of them.
         */
        private StrObj hint;
        /**
         * The entries are GoodsListBean, declared inside ActivityObj, and hold only an image URL
         * and an EventObj, unlike the fuller ProductObj.
         */
        private List<Template2MsgEntity.ActivityObj.GoodsListBean> goodsList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public StrObj getHint() {
            return hint;
        }

        public void setHint(StrObj hint) {
            this.hint = hint;
        }

        public List<Template2MsgEntity.ActivityObj.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<Template2MsgEntity.ActivityObj.GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean implements Serializable {
            private String imgUrl;
            private EventObj event;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public EventObj getEvent() {
                return event;
            }

            public void setEvent(EventObj event) {
                this.event = event;
            }
        }

        /**
         * Has no members, and nothing in this class refers to it.
         */
        public static class LogObj implements Serializable {
        }
    }

    /**
     * The element type of Dialog.actList.
     */
    public static class ActionObj implements Serializable {
        private EventObj event;
        private String text;

        public EventObj getEvent() {
            return event;
        }

        public void setEvent(EventObj event) {
            this.event = event;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * A label name with labelCnt kept as text; the count is not parsed, so sorting by it as a
     * string puts "10" before "9" unless the caller converts it first.
     */
    public static class AppraiseLabelObj implements Serializable {
        private String labelName;
        private String labelCnt;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelCnt() {
            return labelCnt;
        }

        public void setLabelCnt(String labelCnt) {
            this.labelCnt = labelCnt;
        }
    }

    /**
     * Wraps the filter entries as a java.util.Collection, which the wildcard import supplies
     * because this class declares no nested Collection.
     */
    public static class FilterBean implements Serializable {
        /**
         * With the type Collection<? extends FilterObj>, code holding the getter's result can read
         * entries as FilterObj but cannot add any except null, so a new collection must be built
         * and passed to setFilterList. Serialization works only if the collection given is itself
         * serializable, as ArrayList is.
         */
        private Collection<? extends FilterObj> filterList;

        public Collection<? extends FilterObj> getFilterList() {
            return filterList;
        }

        public void setFilterList(Collection<? extends FilterObj> filterList) {
            this.filterList = filterList;
        }
    }
}
