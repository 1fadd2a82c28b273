/*
 * Top-level model for an order's logistics data: the constructor pulls order, vendor, courier,
 * complaint and service strings from the response and builds nested models for the main parcel
 * (ParcelModel), the package list and invoice package (DeliveryModel), red packet, bonus,
 * question, courier-finder and offshore trace. As an OrderBaseInfo it reports order ids, vendor
 * code, biz code and a fixed biz sequence, and derives the order item id and joined item key and
 * value strings from pkg's items. The hasExtractedLogic flag decides whether the constructor moves
 * the parcel's first tracking record out of its list; passing true skips that step. Several
 * methods first let a Robust patch return a result instead.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.info.OrderBaseInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShoreTraceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderLogisticsModel2 extends MyOrderBaseModel implements OrderBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String retCode;
    private String errMsg;
    private String orderId;
    private String omsOrderId;
    private String vendorCode;
    private String itemMultiPkgFlag;
    private String vendorName;
    private String vendorType;
    private String receiverAddr;
    private String invoiceSendStatus;
    private String bonusId;
    private String riskTip;
    private String logisticsComplaintColor;
    private String logisticsComplaintContent;
    private String questionnaireUrl;
    private String onlineOrderDetailServiceId;
    private String onlineServiceId;
    private String pageSource;
    private String customServiceNewSwitch;
    private String courierId;
    private String courierName;
    private String courierPhone;
    private String courierStarScore;
    private String courierHeaderIconUrl;
    //包裹信息
    private List<DeliveryModel> pkgList;
    //发票包裹信息
    private DeliveryModel invoicePkg;
    //红包
    private String bonusSwitchText;
    /**
     * redpkgFlag, bonusSwitchStatus and bonusSwitchText are all filled from the same bonusSwitch
     * key.
     */
    public String redpkgFlag;
    public String bonusSwitchStatus;
    private String bizCode;
    private QuestionModel questionInfo;
    private FindCourierModel findCourierInfo;
    /**
     * Filled from the keys qustionDesA and qustionDesB, which are spelled differently from these
     * field names.
     */
    public String questionDesA;
    public String questionDesB;
    public String sendTimeShowFlag;


    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getOmsOrderId() {
        return omsOrderId;
    }

    @Override
    public String getVendorCode() {
        return vendorCode;
    }

    @Override
    public String getOmsOrderItemId() {
        // A patch that reports the call supported overrides the lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12323, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns the first item's order item id only when pkg exists, ListUtil.isNotEmpty accepts
        // its item list and the first element is non-null; otherwise null. Items after the first
        // are never consulted.
        if (pkg != null && ListUtil.isNotEmpty(pkg.getItemList()) && pkg.getItemList().get(0) != null) {
            return pkg.getItemList().get(0).getOmsOrderItemId();
        }
        return null;
    }

    public String getItemMultiPkgFlag() {
        return itemMultiPkgFlag;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public String getRiskTip() {
        return riskTip;
    }

    public String getLogisticsComplaintContent() {
        return logisticsComplaintContent;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public String getOnlineServiceId() {
        return onlineServiceId;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public String getCourierStarScore() {
        return courierStarScore;
    }

    public String getCourierHeaderIconUrl() {
        return courierHeaderIconUrl;
    }

    public List<DeliveryModel> getPkgList() {
        return pkgList;
    }

    public ParcelModel getParcel() {
        return pkg;
    }

    public ShoreTraceModel getOffShoreTrace() {
        return offShoreTrace;
    }

    @Override
    public String getBizCode() {
        return bizCode;
    }

    public FindCourierModel getFindCourierInfo() {
        return findCourierInfo;
    }

    public QuestionModel getQuestionInfo() {
        return questionInfo;
    }

    public String getItemKeysJoined() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Joins the item keys of pkg's items with underscores, a null key counting as empty text,
        // so keys A, null, C give A__C. Without pkg or items the result is an empty string, not
        // null.
        StringBuilder builder = new StringBuilder();
        if (pkg != null && pkg.getItemList() != null && pkg.getItemList().size() > 0) {
            int size = pkg.getItemList().size();
            for (int i = 0; i < size; i++) {
                String itemkey = pkg.getItemList().get(i).getItemKey();
                if (itemkey == null) {
                    itemkey = "";
                }
                builder.append(itemkey);
                if (i < size - 1) {
                    builder.append("_");
                }
            }
        }
        return builder.toString();
    }

    public String getItemValuesJoined() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same joining rule as getItemKeysJoined but over item values, so values 2 and 1 give 2_1.
        StringBuffer buffer = new StringBuffer();
        if (pkg != null && pkg.getItemList() != null && pkg.getItemList().size() > 0) {
            int size = pkg.getItemList().size();
            for (int i = 0; i < size; i++) {
                String itemValue = pkg.getItemList().get(i).getItemValue();
                if (itemValue == null) {
                    itemValue = "";
                }
                buffer.append(itemValue);
                if (i < size - 1) {
                    buffer.append("_");
                }
            }
        }
        return buffer.toString();
    }


    public String getFirstItemId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the order item id of pkg's first item, or returns null when pkg is absent or
        // ListUtil.isNotEmpty rejects its list.
        if (pkg != null && ListUtil.isNotEmpty(pkg.getItemList())) {
            return pkg.getItemList().get(0).getOmsOrderItemId();
        }
        return null;
    }

    public BonusModel getBonus() {
        return bonus;
    }

    @Override
    public String getBizSeq() {
        // The biz sequence is a fixed constant for this model and does not depend on the response.
        return "0008";
    }

    /**
     * Main parcel, public and also returned by getParcel; null when the response has no pkg
     * object.
     */
    public ParcelModel pkg;
    public String simpleMapFlag;
    public RedPkgModel2 redPkgInfo;
    private BonusModel bonus;
    private ShoreTraceModel offShoreTrace;

    /**
     * Delegates with hasExtractedLogic false, so the parcel's first tracking record is extracted.
     */
    public OrderLogisticsModel2(JSONObject object) {
        this(object, false);
    }

    /**
     * The object must be non-null, since optJSONObject and optJSONArray are called on it directly
     * below.
     */
    public OrderLogisticsModel2(JSONObject object, boolean hasExtractedLogic) {
        retCode = getString(object, "retCode");
        errMsg = getString(object, "errMsg");
        orderId = getString(object, "orderId");
        omsOrderId = getString(object, "omsOrderId");
        vendorCode = getString(object, "vendorCode");
        itemMultiPkgFlag = getString(object, "itemMultiPkgFlag");
        vendorName = getString(object, "vendorName");
        vendorType = getString(object, "vendorType");
        receiverAddr = getString(object, "receiverAddr");
        invoiceSendStatus = getString(object, "invoiceSendStatus");
        bonusId = getString(object, "bonusId");
        riskTip = getString(object, "riskTip");
        logisticsComplaintColor = getString(object, "logisticsComplaintColor");
        logisticsComplaintContent = getString(object, "logisticsComplaintContent");
        questionnaireUrl = getString(object, "questionnaireUrl");
        onlineOrderDetailServiceId = getString(object, "onlineOrderDetailServiceId");
        onlineServiceId = getString(object, "onlineServiceId");
        pageSource = getString(object, "pageSource");
        customServiceNewSwitch = getString(object, "customServiceNewSwitch");
        // offShoreTrace is built only when the key holds a JSON object; otherwise it stays null.
        JSONObject offShoreTraceObj = object.optJSONObject("offShoreTrace");
        if (offShoreTraceObj != null) {
            offShoreTrace = new ShoreTraceModel(offShoreTraceObj);
        }
        courierId = getString(object, "courierId");
        courierName = getString(object, "courierName");
        courierPhone = getString(object, "courierPhone");
        courierStarScore = getString(object, "courierStarScore");
        courierHeaderIconUrl = getString(object, "courierHeaderIconUrl");
        JSONArray arrays = object.optJSONArray("pkgList");//包裹
        // pkgList stays null when the array is absent; each index becomes one DeliveryModel, which
        // accepts a null object and leaves its fields null.
        if (arrays != null) {
            pkgList = new ArrayList<>();
            for (int i = 0; i < arrays.length(); i++) {
                DeliveryModel bd = new DeliveryModel(getJSONObject(arrays, i));
                pkgList.add(bd);
            }
        }

        JSONObject pkgObj = object.optJSONObject("pkg");
        if (pkgObj != null) {
            pkg = new ParcelModel(pkgObj);
            // Extraction runs only when the caller passed false; ParcelModel.extractFirstLogistic
            // then moves the first tracking record into currentLogistic if the parcel's
            // showMapFlag is 1.
            if (!hasExtractedLogic) {
                pkg.extractFirstLogistic();
            }
        }

        JSONObject invoicePkgObj = object.optJSONObject("invoicePkg");
        if (invoicePkgObj != null) {
            invoicePkg = new DeliveryModel(invoicePkgObj);
        }

        // Because the same value goes into three fields, all three agree right after construction.
        bonusSwitchText = getString(object, "bonusSwitch");
        redpkgFlag = getString(object, "bonusSwitch");
        bonusSwitchStatus = getString(object, "bonusSwitch");

        simpleMapFlag = getString(object, "simpleMapFlag");

        //redInfo
        JSONObject redPkgObject = object.optJSONObject("redPkginfo");
        // The key read here is redPkginfo with a lower-case i; redPkgInfo stays null when that
        // object is missing.
        if (redPkgObject != null) {
            redPkgInfo = new RedPkgModel2(redPkgObject);
        }

        questionDesA = getString(object, "qustionDesA");
        questionDesB = getString(object, "qustionDesB");

        bizCode = getString(object, "bizCode");
        // questionInfo and findCourierInfo are each built only from a JSON object and stay null
        // otherwise.
        JSONObject questionInfoObj = object.optJSONObject("questionInfo");
        if (questionInfoObj != null) {
            questionInfo = new QuestionModel(questionInfoObj);
        }
        JSONObject findCourierObj = object.optJSONObject("findCourierInfo");
        if (findCourierObj != null) {
            findCourierInfo = new FindCourierModel(findCourierObj);
        }

        bizCode = getString(object, "bizCode");

        // The bonus object supplies the picture and bonus URLs returned through getBonus.
        JSONObject bonusObj = object.optJSONObject("bonus");
        if (bonusObj != null) {
            bonus = new BonusModel(bonusObj);
        }

        sendTimeShowFlag = getString(object, "sendTimeShowFlag");
    }
}
