/*
 * Carries one product's detail-page state as mostly public fields that callers read and write
 * directly, with four private lists (categories, colors, versions and color-to-version entries)
 * behind plain accessors. Most string fields start as "", and several flags start as fixed strings
 * such as "0", "Y" or "1", so yes/no values must be compared as strings. Fields with no
 * initializer begin as null. The object is Serializable and Cloneable, and clone yields a shallow
 * copy unless PatchProxy supplies the result.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class CommodityDetailInfo implements Serializable, Cloneable {
    /**
     * Static hook handed to PatchProxy.proxy in clone; because it is static, one value applies to
     * every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization compares this value with the one stored in a stream; changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 122L;

    public String goodsCode = "";                             //商品编号
    /**
     * Defaults to the string "0", not a boolean, so checks must use string equality.
     */
    public String isPass = "0";                         //是否单品
    public String barCode = "";                           //商品一维码
    public String mXsection = "";
    public String isColorCateFlag;                           //是否单品色
    public String vendorCode = "";                         //	供应商编码
    public String shopCode = "";                           //	店铺编码
    public String shopName;									//店铺名称
    public boolean isCshop = false;                        //	是否是西购商品
    public String goodsName = "";                           //	商品名称
    public String limitCount = "";                        //	限购数量
    public String lowerLimitCount = "";              //	起订量
    public String limitDesc = "";                          //	限购描述
    public String buynowText;                     //	直接购买文案
    public String surplusLimitCount = "";            //	剩余限购
    /**
     * Starts as "Y", so an object whose stock was never filled in reports stock available through
     * getHasStorage.
     */
    public String hasStorage = "Y";                        //	是否有货
    public String evaLabelName = "";                       //	商品评价标签
    public String sellingPrice = "";                       //	当前价格
    public boolean isTmSpacePrice = false;             //	判断天猫价格区间
    public String netPrice = "";                        //苏宁价格
    public String cashPrice = "";                       //	网银价格
    public String brandCode = "";                          //商品品牌编码
    public String brandId = "";                            //商品品牌ID
    public String brandName = "";                          //商品品牌name
    public String bookmarkFlag = "";                       //	书签 Y 、N
    public String selectColorPrice = "";                   //选择的颜色价格
    public boolean isColorPriceSpace = false;          //	判断颜色区间
    public String yjErrorCode;
    public String currentColorId = "";                     //	当前颜色id
    public String currentColorName = "";
    public String colorName = "";
    public String currentVersionId = "";                     //当前版本id
    public String currentVersionName = "";
    public String versionName = "";
    public String cityLesCode;                        //	城市级别
    public String cityCodeLes;                  //	零售城市编码
    public String invStatus = "";                          //	库存状态
    public String categoryCode = "";                       //	分类code
    public String categoryIds;
    public String plantCode;                          //	仓库code
    public String vendorName = "";                         //	供应商名称
    public String categoryName = "";                       //	分类名称
    public String priceType;                          //	零售标志
    public String vendorType = "";                         //	厂商类型
    public String videoTime;                          //	视频时间
    public String clusterId;                          //	分配集群id
    public String itemSource = "";                         //	商品来源
    public String catalogId = "";                          //	商品catalogId编码
    public String twoCategoryId = "";                      //	大家电标识
    public String categoryId = "";                        //	四级目录
    public String cityCode = "";                           //	城市id
    public String provinceId = "";                         //	省份信息
    public String phoneUrl = "";
    public String detailUrlParams;                    //	赠送资格查询接口url
    public String promotionAura;                 //	业务流程场景
    public String businessId;                    //	业务类型ID
    /**
     * Int flags such as this one and butFlag stay 0 until assigned.
     */
    public int businessFlag;                     //	业务标志
    public String kyqSwitch;
    public String imgVersion = "";                         //	商品图片版本号
    public String pptvFlag = "";                           //	是否有pptv视频
    public String shareTtileDesc;                //	分享标签描述
    public String mainPartNumber = "";                     //	商品主商品编码
    public String subCatalogId = "";                       //	商品catalogId编码(用于采集)
    public String subCategoryCode = "";                    //	品类id
    public String subId = "";                              //	商品编码
    public String accountState;                  //	用户账户类型
    public String passPicSwitch;                 //	过图功能开关
    public String passPartNumber = "";                     //	过图功能(用于采集)
    public String productType;					//商品类型
    public String lowPrice = "";                           //	低价商品
    public String lowHasstore;
    public String itemType;
    public boolean isYYS;
    public String uuid = "";                               //	客户唯一标识
    public int butFlag = 0;             //	是否可以购买
    /**
     * Starts true; it is the only boolean field in this class with a true default.
     */
    public boolean isNeedPrice = true;                     //true:需要价格信息,false:不需要价格信息
    /**
     * Quantity is kept as a string starting at "1", so arithmetic needs parsing first.
     */
    public String goodsCount = "1";                     //	商品数量
    public String tmHighSellingPrice;             //	天猫区间商品最高价
    public String tmLowSellingPrice;              //	天猫区间商品最低价
    public boolean appKyq;
    public String salestatus;
    public String allpowerful;
    public int imageCount;                       //	图片个数
    public String imageDoamin;
    public String saleNum;
    public String lowerPrice;
    public String shareId;                       //	分享标记
    public String shareDesc;                     //	分享描述
    public String shareImageUrl;                 //	分享图片url
    public String imgVideoCoverUrl;//图片vidoe 封面
    public String imgVideoMp4Url;//图片vidoe mp4url
    /**
     * Has no initializer, so getVideoFlag can return null; compare with "Y".equals(flag) rather
     * than calling methods on the value.
     */
    public String videoFlag;//是否自动播放视频 "Y"
    public String activityCode;                  //商品价格类型
    public boolean arrivalPriceSwitch = false;                 //是否到货标识
    public String pagerName;         //页面类型来源
    public String pjmrCssFlag = "1";           // 拼购按钮样式
    /**
     * The four lists start as empty ArrayLists, so iterating them is safe until a setter replaces
     * one with null. categoryList has no accessor in this class.
     */
    private List<SelectableProduct> categoryList = new ArrayList<SelectableProduct>(); //商品分类列表
    private List<SelectableProduct> colorList = new ArrayList<SelectableProduct>();    //颜色列表
    private List<SelectableProduct> versionList = new ArrayList<SelectableProduct>();  //版本列表
    private List<ProductVersion> colorVersionList = new ArrayList<ProductVersion>();  //颜色版本映射列表

    public List<SelectableProduct> getColorList() {
        return colorList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes through either reference are
     * shared. Passing null replaces the empty default.
     */
    public void setColorList(List<SelectableProduct> colorList) {
        this.colorList = colorList;
    }

    public List<SelectableProduct> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<SelectableProduct> versionList) {
        this.versionList = versionList;
    }

    /**
     * Returns the live list; adding or removing entries changes this object's state directly.
     */
    public List<ProductVersion> getColorVersionList() {
        return colorVersionList;
    }

    public void setColorVersionList(List<ProductVersion> colorVersionList) {
        this.colorVersionList = colorVersionList;
    }

    /**
     * Returns the public vendorCode field, which starts as "" and can also be read or written
     * directly.
     */
    public String getVendorCode() {
        return vendorCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // When PatchProxy.proxy reports the call as supported, its result is returned and the
        // default copy is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Object.clone copies field values only. Strings are shared, which is harmless because
        // they are immutable, but all four lists are the same instances in both objects, so
        // mutating a list on the copy also changes the original. Implementing Cloneable keeps this
        // call from throwing.
        return super.clone();
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public String getHasStorage() {
        return hasStorage;
    }

}
