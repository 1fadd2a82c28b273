package com.mivaro.service.ebuy.service.transaction.modle;

import java.util.List;

/**
 * One product to put in the cart or buy at once, with what goes with it: extended items, serve
 * items, insurance, contract phone details, instalments and the check answers of the request.
 * Empty fields are left out of the request.
 */
public class ProductParam {
    public String activityType;
    public String activityId;
    public String subActivityType;
    public String shopCode;
    public String shopName;
    public String shopAddCode;
    public String cmmdtyCode;
    public String cmmdtyQty;
    public String overSeasFlag;
    public String serviceStoreCode;
    public String serviceStoreName;
    public String commodityType;
    public String carShopSerWay;
    public String gameId;
    public String ticketCategory;
    public String ticketDate;
    public String networkCode;
    public String customPrice;
    public String supplierCode;
    public String isCollocation;
    public String serveCode;
    public String littlecateCode;
    public String groupCode;
    public String contractDealType;
    public String selectedNum;
    public String mealId;
    public String monthlyFeeId;
    public String name;
    public String cardNum;
    public String phoneNum;
    public String accessoryRelationID;
    public String businessFlag;
    public String stagesTerm;
    public String rateType;
    public String perRate;
    public String perInterestUnabate;
    public String perRepayAmt;
    public String paymentPrice;
    public String loansAmount;
    public String totalRepayAmt;
    public String dareType;
    public String verfifyCode;
    public String uuid;
    public String sceneId;
    public String payPeriods;
    public String payType;
    public String productType;
    public String isOneHour;
    public String serveFlag;
    /** Where the buy was asked from, for example "commodity_main". */
    public String callScene;
    /** Set by the product page with its other details; the buy request does not send these. */
    public String itemNo;
    public String cmmdtyName;
    public String salesPrice;
    public String twoSource;
    public String talentUnion;
    /** The pylons (installation points) of a serve item, as the transaction part builds them. */
    public List pylonsInfoList;
    public List<ProductParam> extendInfoList;
    public List<ProductParam> serveCodeItemsInfoList;
    public List<ProductParam> serveInsuranceInfoList;
    public List<ProductParam> subInfoList;
}
