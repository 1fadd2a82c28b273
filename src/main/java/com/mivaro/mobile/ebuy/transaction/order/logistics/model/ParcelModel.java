/*
 * Parses one parcel: express number and company, status fields, pickup data, fold flags and
 * counts, and lists of overseas nodes, buttons, boxes, goods items, tracking records, map icons
 * and base info rows, each built from its JSON array by skipping non-object entries. Plain strings
 * come from optString, so missing keys read as empty strings. After construction,
 * extractFirstLogistic can move the first tracking record into currentLogistic when showMapFlag is
 * 1, which OrderLogisticsModel2 does unless told not to; each call removes one more record.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParcelModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String expNo;
    private String expCompName;
    private String expCompPhone;
    private String pkgStatus;
    private String showMapFlag;
    private String sendTime;
    private String pickUpCode;
    private PickUpModel pickUpInfo;
    private String logisticFoldFlag;
    private String logisticFoldNum;
    private String installFoldFlag;
    private String installFoldNum;
    private List<BoxModel> boxList;
    private List<LogisticsGoodsItem> itemList;
    private List<LogisticModel> logisticList;
    private List<BaseInfoModel> baseInfoList;
    private List<LogisticNodeModel> hwgNodeList;
    private List<CommBtnModel> btnList;
    private List<MapIconModel> mapIconList;
    private String pkgStatusCode;
    private String pkgType;
    public String tcpStatusCode;
    public String oneHourArriveTime;
    public String pkgId;
    private String expCompNo;
    /**
     * Set only by extractFirstLogistic; null before it runs and whenever its conditions are not
     * met.
     */
    private LogisticModel currentLogistic;

    /**
     * The object must be non-null, because every read calls it directly.
     */
    public ParcelModel(JSONObject object) {
        JSONArray itemArray = object.optJSONArray("hwgNodeList");
        // hwgNodeList, like boxList, stays null when its array is missing or empty, whereas
        // buttons, items, tracking records, map icons and base info get an empty list for an empty
        // array; callers must handle both null and empty.
        if (itemArray != null && itemArray.length() > 0) {
            int len = itemArray.length();
            hwgNodeList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                LogisticNodeModel model;
                // optJSONObject returns null for non-object entries, which are skipped, so a list
                // can be shorter than its array; every loop below follows the same rule.
                JSONObject e = itemArray.optJSONObject(i);
                if (e != null) {
                    model = new LogisticNodeModel(e);
                    hwgNodeList.add(model);
                }
            }
        }

        expNo = object.optString("expNo");
        pkgId = object.optString("pkgId");
        expCompName = object.optString("expCompName");
        expCompPhone = object.optString("expCompPhone");
        pkgStatus = object.optString("pkgStatus");
        showMapFlag = object.optString("showMapFlag");
        sendTime = object.optString("sendTime");
        pickUpCode = object.optString("pickUpCode");

        // pickUpInfo stays null unless the pickUpInfo key holds a JSON object.
        JSONObject pickUpObj = object.optJSONObject("pickUpInfo");
        if (pickUpObj != null) {
            pickUpInfo = new PickUpModel(pickUpObj);
        }
        logisticFoldFlag = object.optString("logisticFoldFlag");
        logisticFoldNum = object.optString("logisticFoldNum");
        installFoldFlag = object.optString("installFoldFlag");
        installFoldNum = object.optString("installFoldNum");

        //btnList
        JSONArray btnArray = object.optJSONArray("btnList");
        if (btnArray != null) {
            int len = btnArray.length();
            btnList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                CommBtnModel model;
                JSONObject e = btnArray.optJSONObject(i);
                if (e != null) {
                    model = new CommBtnModel(e);
                    btnList.add(model);
                }
            }
        }

        //boxList
        JSONArray boxArray = object.optJSONArray("boxList");
        if (boxArray != null && boxArray.length() > 0) {
            int len = boxArray.length();
            boxList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                BoxModel model;
                JSONObject e = boxArray.optJSONObject(i);
                if (e != null) {
                    model = new BoxModel(e);
                    boxList.add(model);
                }
            }
        }

        JSONArray itemArrays = object.optJSONArray("itemList");
        if (itemArrays != null) {
            int len = itemArrays.length();
            itemList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                LogisticsGoodsItem lm;
                JSONObject e = itemArrays.optJSONObject(i);
                if (e != null) {
                    lm = new LogisticsGoodsItem(e);
                    itemList.add(lm);
                }
            }
        }

        //logisticList
        JSONArray array = object.optJSONArray("logisticList");
        // Records keep the array order, and extractFirstLogistic later treats index 0 as the
        // current record.
        if (array != null) {
            int len = array.length();
            logisticList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                LogisticModel lm;
                JSONObject e = array.optJSONObject(i);
                if (e != null) {
                    lm = new LogisticModel(e);
                    logisticList.add(lm);
                }
            }
        }

        //mapIconList
        JSONArray mapIconArray = object.optJSONArray("mapIconList");
        if (mapIconArray != null) {
            int len = mapIconArray.length();
            mapIconList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                MapIconModel modeli;
                JSONObject e = mapIconArray.optJSONObject(i);
                if (e != null) {
                    modeli = new MapIconModel(e);
                    mapIconList.add(modeli);
                }
            }
        }

        pkgStatusCode = object.optString("pkgStatusCode");

        pkgType = object.optString("pkgType");

        expCompNo = object.optString("expCompNo");

        //baseInfoList
        JSONArray baseInfoArray = object.optJSONArray("baseInfoList");
        if (baseInfoArray != null) {
            int len = baseInfoArray.length();
            baseInfoList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                BaseInfoModel bim;
                JSONObject e = baseInfoArray.optJSONObject(i);
                if (e != null) {
                    bim = new BaseInfoModel(e);
                    baseInfoList.add(bim);
                }
            }
        }
        oneHourArriveTime = object.optString("oneHourArriveTime");
        tcpStatusCode = object.optString("tcpStatusCode");
    }

    public List<LogisticNodeModel> getHwgNodeList() {
        return hwgNodeList;
    }

    public String getExpNo() {
        return expNo;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public String getPkgStatus() {
        return pkgStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public PickUpModel getPickUpInfo() {
        return pickUpInfo;
    }

    public String getLogisticFoldFlag() {
        return logisticFoldFlag;
    }

    public String getLogisticFoldNum() {
        return logisticFoldNum;
    }

    public List<CommBtnModel> getBtnList() {
        return btnList;
    }

    public List<BoxModel> getBoxList() {
        return boxList;
    }

    public List<LogisticsGoodsItem> getItemList() {
        return itemList;
    }

    /**
     * Does nothing unless showMapFlag is exactly the string 1 and the tracking list is non-empty.
     * Then the first record becomes currentLogistic and is removed, so records [A, B, C] become
     * [B, C] and getLogisticList no longer returns A.
     */
    public void extractFirstLogistic() {
        // A patch reporting the call supported replaces the whole body, so no extraction happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(showMapFlag)) {
            if (logisticList != null && logisticList.size() > 0) {
                currentLogistic = logisticList.get(0);
                logisticList.remove(0);
            }
        }
    }

    /**
     * Returns the field's own list, so after extraction it lacks the record moved to
     * currentLogistic.
     */
    public List<LogisticModel> getLogisticList() {
        return logisticList;
    }

    public String getPkgStatusCode() {
        return pkgStatusCode;
    }

    public String getPkgType() {
        return pkgType;
    }

    public String getExpCompNo() {
        return expCompNo;
    }

    public String getOneHourArriveTime() {
        return oneHourArriveTime;
    }
}
