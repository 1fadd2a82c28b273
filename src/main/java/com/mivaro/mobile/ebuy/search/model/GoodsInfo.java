/*
 * Builds one product entry of a search result from JSON. The JSON constructor sets goodsType and
 * then calls parseJson. parseJson copies the top-level fields and splits the contract string. When
 * an extended object is present, it constructs ExtendFields, whose constructor writes straight
 * into this object's fields. Because ExtendFields runs after the top-level fields are read, its
 * values take precedence: a title there replaces catentdesc, and its buyType can set noSaleStatus.
 * parseJson and equals both first ask PatchProxy whether to substitute their result.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.search.util.SnTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b> 搜索结果中的商品信息</b>
 *
 */
public class GoodsInfo implements Serializable {

    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4042680481029837100L;
    /**
     * Defaults to "1" both here and as the optString fallback in the JSON constructor, so it is
     * "1" whenever the key is missing or the no-arg constructor is used.
     */
    public String goodsType = "1";
    public String image_url;
    public String imgUrl;
    public String shortDesc;
    public String catentdesc;
    public String auxdescription;
    public String live;
    public String partnumber;
    public String ebookPrice;
    public String bookType;
    public String goodMobilePic;
    public String cover;
    public String contentType;
    public String author;
    public String authorId;
    public String contentId;
    public ExtendFields extendFieldsBean;
    public String supplierCode;// 商家id
    public String shopCode; // 店铺id
    public boolean suningSale;
    public String salesCode;// 商家id
    public String salesName;// 商家名称
    public String productType;// 商品类型
    public boolean isNew;//是否新品 1:新品,0:不是新品
    public String bookId;
    public String book_type;
    public String salePrice;
    public String njSnVendorName; // 供应商名称
    public String njSnVerdorId; // 供应商id
    public String laox;
    public String preheatingLable;
    public String activationFlag;
    /**
     * The attribute lists are created only inside ExtendFields, and stay null when the extended
     * object or the matching array is absent.
     */
    public List<String> mAttrCenterList;
    public List<String> mAttrList;
    public String isfree;
    public List<String> mAttrAppDesc;
    public String praiseRate;
    public String verticalUrl; //预约跳转url
    public String detailsUrl;
    public boolean snFlag;
    /**
     * isSelfHwg implies isOverSeas, since both are set together from a non-empty ZYHWG value,
     * while a non-empty HWG sets only isOverSeas.
     */
    public boolean isSelfHwg;
    public String selfHwg;
    public String ZYLY;
    public boolean isOverSeas;
    public String buyType;
    public String isRentGoods; // 是否租赁商品
    public boolean isFav;
    public String xszd; //营销指导词

    public boolean isnewGoodShowPL; //是否新品上架

    public String jw;
    public String zqType;
    public boolean isVirutalGoods;
    public boolean isSecondHandSale;
    public String threeGroupId;
    public String brandId;
    public String orderType;
    public String power;
    public String dynamicImg;
    public String snpmDity;
    public String pictureUrl;
    public String countOfarticle; //评论数
    public String lpgSaleCount; // 两小时达商品销量
    public String priceKey;

    public boolean isSpecial = false;
    public boolean isLySpecial = false;

    public String subPartnumber; //同码换购标识子商品id
    public String specifiedSubFlag;//同码换购是否为默认推荐商品
    public String specifiedSub; //同码换购换购的商品
    /**
     * Set to "1" by parseJson when contract info is present and by ExtendFields for buyType 3, 4
     * or 8; otherwise it stays null.
     */
    public String noSaleStatus; // 1表示不可售

    /**
     * These flags keep their false defaults unless an extended object is present, because only
     * ExtendFields sets them.
     */
    public boolean isLLPG = false; // 是否是两小时达商品

    public boolean isGD = false; // 是否是超市
    public boolean isTongma = false; // 是否有同码商品
    public boolean isVirtualCShop = false; // 是否是虚拟C店铺商品


    public String completeFlag;
    public String contractTreatyType;
    public String contractBuyType;
    public String contractNo;
    public String contractInfos;
    public String picVersion;

    public boolean isYbHwg = false;

    /**
     * Leaves every field at its declared default; nothing is parsed.
     */
    public GoodsInfo() {
    }

    public GoodsInfo(JSONObject jsonObject) {
        // goodsType is read before parseJson, so it is set even when PatchProxy makes parseJson
        // return early.
        goodsType = jsonObject.optString("goodsType", "1");
        parseJson(jsonObject);
    }

    private void parseJson(JSONObject jsonObject) {
        // When PatchProxy reports the call as supported, the method returns before reading any
        // field, leaving everything except goodsType at its default.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10022,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Missing string keys become "" through optString, so these fields are never null after a
        // full parse, unlike the fields only ExtendFields sets.
        shortDesc = jsonObject.optString("shortDesc");
        catentdesc = jsonObject.optString("catentdesc");
        partnumber = jsonObject.optString("partnumber");
        suningSale = jsonObject.optBoolean("suningSale");
        salesCode = jsonObject.optString("salesCode");
        salesName = jsonObject.optString("salesName");
        snFlag = jsonObject.optBoolean("snFlag");
        isFav = jsonObject.optBoolean("isFav");
        praiseRate = jsonObject.optString("praiseRate");
        contractInfos = jsonObject.optString("contractInfos");
        dynamicImg = jsonObject.optString("dynamicImg");
        auxdescription = jsonObject.optString("auxdescription");
        author = jsonObject.optString("author");
        power = jsonObject.optString("power");
        zqType = jsonObject.optString("zqType");
        pictureUrl = jsonObject.optString("pictureUrl");
        brandId = jsonObject.optString("brandId");
        threeGroupId = jsonObject.optString("threeGroupId");
        orderType = jsonObject.optString("orderType");
        snpmDity = jsonObject.optString("snpmDity");
        // True only for the exact string "1"; a missing key or any other value gives false.
        isNew = "1".equals(jsonObject.optString("isNew"));
        // A non-empty contract string also marks the item unsaleable through noSaleStatus, whether
        // or not it splits into enough parts.
        if (SnTextUtils.isEmpty(contractInfos)) {
            contractInfos = "";
        } else {
            // 合约信息以 @ 分隔：第二段为合约号，最后两段为合约类型和购买方式
            String[] contractParts = contractInfos.split("@");
            // With three or more parts, "a@b@c@d" gives contractNo "b", contractTreatyType "c" and
            // contractBuyType "d". With exactly two, "a@b" gives contractNo "b", contractBuyType
            // "b" and contractTreatyType "a". A single part leaves all three null.
            if (contractParts.length >= 2) {
                contractNo = contractParts[1];
                contractBuyType = contractParts[contractParts.length - 1];
                contractTreatyType = contractParts[contractParts.length - 2];
            }
            noSaleStatus = "1";
        }
        // The key must match the response exactly; when the object is missing, every field
        // ExtendFields would set keeps its default.
        JSONObject subJson = jsonObject.optJSONObject("extenalFileds");
        if (subJson != null) {
            extendFieldsBean = new ExtendFields(subJson);
        }
        // The result of SearchUtil.getproductCode18(partnumber) is followed directly by salesCode,
        // with no separator between them.
        priceKey = new StringBuffer().append(SearchUtil.getproductCode18(partnumber)).append(salesCode).toString();
    }

    @Override
    public boolean equals(Object o) {
        // A supported PatchProxy result is returned as the answer without running the checks
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10023,
                new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        return false;
    }

    /**
     * Inner class with no fields of its own: its constructor writes the extended values into the
     * enclosing GoodsInfo, so callers read them from GoodsInfo and not from extendFieldsBean.
     */
    public class ExtendFields implements Serializable {
        public ExtendFields(JSONObject subJson) {
            bookId = subJson.optString("bookId");
            live = subJson.optString("live");
            xszd = subJson.optString("xszd", "");

            String businessField = subJson.optString("businessField1");
            // Values "06" and "07" exclude each other, so at most one of isVirutalGoods and
            // isSecondHandSale is set.
            if ("06".equals(businessField)) {
                isVirutalGoods = true;
            } else if ("07".equals(businessField)) {
                isSecondHandSale = true;
            }
            activationFlag = subJson.optString("activationFlag");
            // The comment count comes from the commentShow key.
            countOfarticle = subJson.optString("commentShow");
            JSONArray array = subJson.optJSONArray("appAttrTitle");
            if (array != null && array.length() > 0) {
                mAttrList = new ArrayList<>();

                for (int i = 0, len = array.length(); i < len; i++) {
                    // 获取类别名称
                    String item = array.optString(i);
                    // Blank titles are dropped, and this list has no cap, unlike the three-entry
                    // limit on attrShow.
                    if (!TextUtils.isEmpty(item)) {
                        mAttrList.add(item);
                    }
                }
            }

            JSONArray tsJarr = subJson.optJSONArray("attrShow");
            if (tsJarr != null && tsJarr.length() > 0) {
                mAttrCenterList = new ArrayList<>();
                mAttrAppDesc = new ArrayList<>();
                for (int i = 0; i < tsJarr.length(); i++) {
                    JSONObject tsJson = tsJarr.optJSONObject(i);
                    String trueValue = tsJson.optString("attrAppTrueValue");
                    String appDesc = tsJson.optString("attrAppDesc");
                    // The label falls back to attrName when attrAppDesc is empty. An entry is kept
                    // only when both its value and a label are non-empty, so the two lists stay
                    // the same length and index-aligned.
                    if (TextUtils.isEmpty(appDesc)) {
                        appDesc = tsJson.optString("attrName");
                    }
                    if (!TextUtils.isEmpty(trueValue) && !TextUtils.isEmpty(appDesc)) {
                        mAttrCenterList.add(trueValue);
                        mAttrAppDesc.add(appDesc);
                    }
                    // Stops after three kept pairs, and skipped entries do not count. For example,
                    // five entries whose second is blank yield entries 1, 3 and 4.
                    if (mAttrAppDesc.size() >= 3 || mAttrCenterList.size() >= 3) {
                        break;
                    }
                }
            }
            // Each of these flags is true only for the exact string "1".
            isnewGoodShowPL = "1".equals(subJson.optString("newGoodShowPL"));
            isLLPG = "1".equals(subJson.optString("LLPG"));
            isLySpecial = "1".equals(subJson.optString("lymptm"));
            isSpecial = "1".equals(subJson.optString("mptm"));
            isGD = "1".equals(subJson.optString("GD")); // 超市
            picVersion = subJson.optString("picVersion");
            // A non-empty subs value marks a same-code item. Only then are the sub-item fields
            // read, and a non-empty title replaces the catentdesc read earlier in parseJson.
            if (!TextUtils.isEmpty(subJson.optString("subs"))) {
                isTongma = true;
                subPartnumber = subJson.optString("subPartnumber");
                specifiedSubFlag = subJson.optString("specifiedSubFlag");
                specifiedSub = subJson.optString("specifiedSub");
                String title = subJson.optString("title");
                if (!TextUtils.isEmpty(title)) {
                    catentdesc = title;
                }
            }
            isYbHwg = "1".equals(subJson.optString("ybhwg"));
            selfHwg = subJson.optString("ZYHWG");
            if (!TextUtils.isEmpty(selfHwg)) {
                isSelfHwg = true;
                isOverSeas = true;
            }
            // HWG only has to be non-empty, not "1".
            if (!TextUtils.isEmpty(subJson.optString("HWG"))) {
                isOverSeas = true;
            }

            bookType = subJson.optString("bookType"); // 商品电子书属性标识
            buyType = subJson.optString("buyType");
            // buyType 3, 4 or 8 marks the item unsaleable, in addition to the contract rule in
            // parseJson.
            if("3".equals(buyType) || "4".equals(buyType) || "8".equals(buyType)){
                noSaleStatus = "1";
            }

            jw = subJson.optString("jw");
            preheatingLable = subJson.optString("preheatingLable");
            verticalUrl = subJson.optString("verticalUrl");
            ZYLY = subJson.optString("ZYLY");
            // Any one of km, zc or yys equal to "1" is enough.
            if ("1".equals(subJson.optString("km")) || "1".equals(subJson.optString("zc")) || "1".equals(subJson.optString("yys"))) {
                isVirtualCShop = true;
            }
            detailsUrl = subJson.optString("detailsUrl");
            njSnVerdorId = subJson.optString("njSnVerdorId");
            njSnVendorName = subJson.optString("njSnVendorName");
            isRentGoods = subJson.optString("iszl");
            laox = subJson.optString("laox");
            lpgSaleCount = subJson.optString("lpgSaleCount");
        }
    }
}
