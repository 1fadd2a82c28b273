/*
 * Builds one shop's section of an order from a JSON object. It reads the plain text fields, an
 * optional flag block and an optional red-packet block. It also reads lists of set-meal entries,
 * buttons, insurance records and products, each parsed by its own model constructor. Array entries
 * that are not JSON objects are dropped. After construction the only state that can change is the
 * fold flag, set from outside through setFoldShow. getPartNumbers walks the product list to build
 * one underscore-joined string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.model.order.InsuranceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装品类实体
 *
 */
public class VendorModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String vendorCode;//品类编码
    private String vendorName; // 品类名称
    private String vendorType;//品类类型
    private String goodStoreLogo;//金牌店铺图标
    private String pkgNum; // 不同店铺信息的包裹数
    /**
     * Null when the JSON array is missing or empty, unlike vendorBtnList and itemList, which are
     * always created, so callers of this getter must check for null.
     */
    private List<OrderSetMealModel> cmmdtyVOList;//套装信息
    private VendorFlagModel vendorFlag;//店铺标签
    private String transStatus;//物流状态描述
    private String transStatusColor;//物流状态描述色值
    private String snHwgVendorUrl;//全球购供应商URL
    private String jnbtStatus;
    private List<CommBtnModel> vendorBtnList;//按钮
    private RedPkgInfo redPkgInfo;//推荐有礼
    /**
     * Like cmmdtyVOList, this stays null unless the JSON array has at least one element.
     */
    private List<InsuranceModel> insuranceInfoList;//保险,可能有多个
    private List<VendorProductModel> itemList;//商品数组

    // 自定义处理字段
    private boolean isFoldShow;// 是否显示折叠 true：显示  false：不显示

    public VendorModel(JSONObject jsonObject) {
        this.vendorCode = jsonObject.optString("vendorCode");
        this.vendorName = jsonObject.optString("vendorName");
        this.vendorType = jsonObject.optString("vendorType");
        this.goodStoreLogo = jsonObject.optString("goodStoreLogo");
        this.pkgNum = jsonObject.optString("pkgNum");

        // The list is created only when the array has elements, so an empty array and a missing
        // key both leave the field null. Entries that are not objects are skipped, so the list can
        // still end up empty.
        JSONArray cmmdtyVoArray = jsonObject.optJSONArray("cmmdtyVOList");
        if (cmmdtyVoArray != null && cmmdtyVoArray.length() > 0) {
            this.cmmdtyVOList = new ArrayList<OrderSetMealModel>();
            for (int i = 0; i < cmmdtyVoArray.length(); i++) {
                JSONObject cmmdtyJsonObject = cmmdtyVoArray.optJSONObject(i);
                if (cmmdtyJsonObject != null) {
                    cmmdtyVOList.add(new OrderSetMealModel(cmmdtyJsonObject));
                }
            }
        }
        // vendorFlag stays null when the key is absent or is not an object, so getVendorFlag may
        // return null.
        JSONObject vendorFlagObject = jsonObject.optJSONObject("vendorFlag");
        if (vendorFlagObject != null) {
            this.vendorFlag = new VendorFlagModel(vendorFlagObject);
        }
        this.transStatus = jsonObject.optString("transStatus");
        this.transStatusColor = jsonObject.optString("transStatusColor");
        this.snHwgVendorUrl = jsonObject.optString("snHwgVendorUrl");
        this.jnbtStatus = jsonObject.optString("jnbtStatus");
        JSONArray vendorBtnArray = jsonObject.optJSONArray("vendorBtnList");//按钮
        // Created before the length check, so this list is empty rather than null even when the
        // key is missing.
        this.vendorBtnList = new ArrayList<CommBtnModel>();
        if (vendorBtnArray != null && vendorBtnArray.length() > 0) {
            for (int i = 0; i < vendorBtnArray.length(); i++) {
                JSONObject btnObject = vendorBtnArray.optJSONObject(i);
                if (btnObject != null) {
                    vendorBtnList.add(new CommBtnModel(btnObject));
                }
            }
        }
        // 推荐有礼
        JSONObject redPkgObject = jsonObject.optJSONObject("redPkgInfo");
        // redPkgInfo remains null unless a JSON object is present under that key.
        if (redPkgObject != null) {
            this.redPkgInfo = new RedPkgInfo(redPkgObject);
        }

        JSONArray insuranceInfoArray = jsonObject.optJSONArray("insuranceInfoList");
        if (insuranceInfoArray != null && insuranceInfoArray.length() > 0) {
            this.insuranceInfoList = new ArrayList<InsuranceModel>();
            for (int i = 0; i < insuranceInfoArray.length(); i++) {
                JSONObject insuranceObject = insuranceInfoArray.optJSONObject(i);
                if (insuranceObject != null) {
                    this.insuranceInfoList.add(new InsuranceModel(insuranceObject));
                }
            }
        }

        //商品列表数组
        JSONArray itemArray = jsonObject.optJSONArray("itemList");
        // Like vendorBtnList, always allocated, so callers can iterate it without a null check.
        this.itemList = new ArrayList<VendorProductModel>();
        if (itemArray != null && itemArray.length() > 0) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemObject = itemArray.optJSONObject(i);
                if (itemObject != null) {
                    itemList.add(new VendorProductModel(itemObject));
                }
            }
        }

        // Folding starts off for every new vendor; only setFoldShow changes it afterwards.
        this.isFoldShow = false;
    }

    public String getVendorCode() {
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

    public String getPkgNum() {
        return pkgNum;
    }

    public List<OrderSetMealModel> getCmmdtyVOList() {
        return cmmdtyVOList;
    }

    public VendorFlagModel getVendorFlag() {
        return vendorFlag;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getTransStatusColor() {
        return transStatusColor;
    }

    public String getSnHwgVendorUrl() {
        return snHwgVendorUrl;
    }

    public String getJnbtStatus() {
        return jnbtStatus;
    }

    public List<CommBtnModel> getVendorBtnList() {
        return vendorBtnList;
    }

    public RedPkgInfo getRedPkgInfo() {
        return redPkgInfo;
    }

    public List<InsuranceModel> getInsuranceInfoList() {
        return insuranceInfoList;
    }

    public List<VendorProductModel> getItemList() {
        return itemList;
    }

    public boolean isFoldShow() {
        return isFoldShow;
    }

    public void setFoldShow(boolean isFoldShow) {
        this.isFoldShow = isFoldShow;
    }

    /**
     * Joins the part numbers of the products in list order, with "_" between them and none at
     * either end. For example, items A, B and C give "A_B_C", a single item gives "A", and an
     * empty list gives "". A loaded patch may supply the result instead.
     */
    public String getPartNumbers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final StringBuilder builder = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                builder.append(itemList.get(i).getPartNumber());
                // The separator is skipped after the last element, so the result never ends with
                // an underscore.
                if (i != size - 1) {
                    builder.append("_");
                }
            }
        }
        return builder.toString();
    }
}
