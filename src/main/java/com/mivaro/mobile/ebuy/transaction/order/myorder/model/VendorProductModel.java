/*
 * Builds one vendor order item from its JSON object: scalar strings through optString, nested
 * objects into their own models, and arrays into lists. It implements
 * IpiProductInfo.IpiProductDetail by returning its stored fields. loadImage passes this model,
 * along with the order type and vendor code, to OrderDisplayHelper and loads the resulting image
 * with Meteor. canShowMore derives a display decision from the colour cluster, medical expiry date
 * and return insurance fields. Nested models stay null when their key is absent or not an object,
 * while itemBtnList is always a list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.model.ImageResUrl;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderDisplayHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.VendorProductExtenersionInsuranceInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorProductModel implements IpiProductInfo.IpiProductDetail{
    /**
     * Checked by PatchProxy in loadImage and canShowMore; the plain getters and IPI overrides have
     * no patch hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String productImgUrl; // 商品图片
    private String omsItemId; // oms明细编码
    /**
     * Null when serviceCardList is absent or empty in the JSON; otherwise holds one OrderCardModel
     * per object element.
     */
    private List<OrderCardModel> serviceCardList;
    private String partNumber; // 商品编码
    private String supplierCode; // 供应商编码
    private String productName; // 商品名称
    private String qty; // 数量
    private String price; // 价格
    private String returnStatus;
    private String itemCheckCode;
    /**
     * Null when the itemFlag key is missing or not a JSON object, so both getIPICommodityFlag and
     * canShowMore can see null.
     */
    private VendorProductFlagModel itemFlag; // 商品标识信息
    private VendorProductLogisticInfoModel logisticInfo; // 物流信息
    private String pptvCardStatus;
    private String medicalExpireDate;
    private String pgItemContent;
    /**
     * Never null after construction; empty when the JSON array is absent, empty or has no object
     * elements.
     */
    private List<CommBtnModel> itemBtnList; // 商品按钮含义同订单按钮
    private InstallInfoModel installInfo;
    private String couponPictureUrl; // 优惠券图片

    public String getCouponPictureUrl() {
        return couponPictureUrl;
    }

    private String returnInsuranceContent;
    private String expandAmount;
    /**
     * Filled from the JSON key serviceLabelList, not from a key spelled like this field; null when
     * that array is absent or empty.
     */
    private List<String> serviceLableList;
    private String refundChangeLabel;
    private String couponNameUrl;
    private String commonNameUrl;
    private ReviewGiftModel reviewGiftInfo;
    private String serviceStartTime;
    private String serviceEndTime;
    private String commodityColorCluster;
    private VendorProductExtenersionInsuranceInfoModel relatedInfo;
    /**
     * Public with no getter; set from the spsItemType and storeCode keys.
     */
    public String spsItemType;
    public String storeCode;

    public String getOmsItemId() {
        return omsItemId;
    }

    public List<OrderCardModel> getServiceCardList() {
        return serviceCardList;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public VendorProductFlagModel getItemFlag() {
        return itemFlag;
    }

    public VendorProductLogisticInfoModel getLogisticInfo() {
        return logisticInfo;
    }

    public String getPptvCardStatus() {
        return pptvCardStatus;
    }

    public String getMedicalExpireDate() {
        return medicalExpireDate;
    }

    public String getPgItemContent() {
        return pgItemContent;
    }

    public List<CommBtnModel> getItemBtnList() {
        return itemBtnList;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getItemCheckCode() {
        return itemCheckCode;
    }

    public InstallInfoModel getInstallInfo() {
        return installInfo;
    }

    public String getReturnInsuranceContent() {
        return returnInsuranceContent;
    }

    public String getExpandAmount() {
        return expandAmount;
    }

    public List<String> getServiceLableList() {
        return serviceLableList;
    }

    public String getRefundChangeLabel() {
        return refundChangeLabel;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getCouponNameUrl() {
        return couponNameUrl;
    }

    public String getCommonNameUrl() {
        return commonNameUrl;
    }

    public ReviewGiftModel getReviewGiftInfo() {
        return reviewGiftInfo;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getCommodityColorCluster() {
        return commodityColorCluster;
    }

    public VendorProductExtenersionInsuranceInfoModel getRelatedInfo() {
        return relatedInfo;
    }

    /**
     * object must be non-null, since optString is called on it at once; keys match field names
     * except for serviceLableList.
     */
    public VendorProductModel(JSONObject object) {
        omsItemId = object.optString("omsItemId");
        JSONArray array = object.optJSONArray("serviceCardList");
        // The list is created only when the array has elements, so getServiceCardList can return
        // null; non-object elements are skipped because optJSONObject returns null for them.
        if (array != null && array.length() > 0) {
            serviceCardList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    serviceCardList.add(new OrderCardModel(jsonObject));
                }
            }
        }
        partNumber = object.optString("partNumber");
        supplierCode = object.optString("supplierCode");
        productName = object.optString("productName");
        returnStatus = object.optString("returnStatus");
        qty = object.optString("qty");
        price = object.optString("price");
        itemCheckCode = object.optString("itemCheckCode");
        // optJSONObject returns null for a missing key or a non-object value, and the nested model
        // is built only otherwise.
        JSONObject itemFlagJson = object.optJSONObject("itemFlag");
        if (itemFlagJson != null) {
            itemFlag = new VendorProductFlagModel(itemFlagJson);
        }
        JSONObject logisticInfoJson = object.optJSONObject("logisticInfo");
        if (logisticInfoJson != null) {
            logisticInfo = new VendorProductLogisticInfoModel(logisticInfoJson);
        }
        JSONObject relatedInfoJson = object.optJSONObject("relatedInfo");
        if (relatedInfoJson != null) {
            relatedInfo = new VendorProductExtenersionInsuranceInfoModel(relatedInfoJson);
        }
        pptvCardStatus = object.optString("pptvCardStatus");
        medicalExpireDate = object.optString("medicalExpireDate");
        pgItemContent = object.optString("pgItemContent");
        JSONArray btnArray = object.optJSONArray("itemBtnList");
        // Created before the array check, so itemBtnList is an empty list rather than null when no
        // buttons are sent.
        itemBtnList = new ArrayList<CommBtnModel>();
        if (btnArray != null && btnArray.length() > 0) {
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject jsonObject = btnArray.optJSONObject(i);
                if (jsonObject != null) {
                    itemBtnList.add(new CommBtnModel(jsonObject));
                }
            }
        }
        JSONObject installJson = object.optJSONObject("installInfo");
        if (installJson != null) {
            installInfo = new InstallInfoModel(installJson);
        }
        returnInsuranceContent = object.optString("returnInsuranceContent");
        expandAmount = object.optString("expandAmount");

        // Each element must be an object with a non-empty labelName; for
        // [{"labelName":"A"},{"labelName":""},"x"] the list is ["A"], and it can end up empty if
        // no element qualifies.
        JSONArray labelArray = object.optJSONArray("serviceLabelList");
        if (labelArray != null && labelArray.length() > 0) {
            serviceLableList = new ArrayList<>();
            for (int i = 0; i < labelArray.length(); i++) {
                JSONObject jsonObject = labelArray.optJSONObject(i);
                if (jsonObject != null) {
                    String label = jsonObject.optString("labelName");
                    if (!TextUtils.isEmpty(label)) {
                        serviceLableList.add(label);
                    }
                }
            }
        }

        couponPictureUrl = object.optString("couponPictureUrl");
        refundChangeLabel = object.optString("refundChangeLabel");
        productImgUrl = object.optString("productImgUrl");
        couponNameUrl = object.optString("couponNameUrl");
        commonNameUrl = object.optString("commonNameUrl");

        JSONObject giftInfo = object.optJSONObject("reviewGiftInfo");
        if (giftInfo != null) {
            reviewGiftInfo = new ReviewGiftModel(giftInfo);
        }
        serviceStartTime = object.optString("serviceStartTime");
        serviceEndTime = object.optString("serviceEndTime");
        commodityColorCluster = object.optString("commodityColorCluster");
        spsItemType = object.optString("spsItemType");
        storeCode = object.optString("storeCode");
    }

    /**
     * Wraps type and vendorCode in one-method IpiProductInfo adapters, passes them with this model
     * to OrderDisplayHelper.getImageResUrlFromInfo, and loads the returned imageUrl into imageView
     * with the returned resId through Meteor. A supported patch replaces the whole method.
     */
    public void loadImage(Context context, ImageView imageView, String vendorCode, String type) {
        if (PatchProxy.proxy(new Object[]{context, imageView, vendorCode, type}, this, changeQuickRedirect, false, 13208,
                new Class[]{Context.class, ImageView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The anonymous classes capture the parameters, which the language allows because they are
        // never reassigned; getIPIOrderType returns type on every call.
        IpiProductInfo.IpiOrderInfo orderInfo = new IpiProductInfo.IpiOrderInfo() {
            @Override
            public String getIPIOrderType() {
                return type;
            }
        };
        IpiProductInfo.IpiVendorInfo vendorInfo = new IpiProductInfo.IpiVendorInfo() {
            @Override
            public String getIPIVendorCode() {
                return vendorCode;
            }
        };
        // this is passed as the IpiProductDetail, so the helper sees the getIPI overrides below.
        ImageResUrl data = OrderDisplayHelper.getImageResUrlFromInfo(orderInfo, vendorInfo, this);
        Meteor.with(context).loadImage(data.imageUrl, imageView, data.resId);
    }

    /**
     * Returns false when commodityColorCluster or medicalExpireDate is non-empty, or when
     * returnInsuranceMainFlag is "1" and returnInsuranceContent is non-empty; otherwise true.
     * Example: both strings empty, returnInsuranceMainFlag "1" and returnInsuranceContent "x"
     * gives false, while the same with "0" gives true.
     */
    public boolean canShowMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13209, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(commodityColorCluster) || !TextUtils.isEmpty(medicalExpireDate)) {
            return false;
        }
        // The null check stops an item without itemFlag from throwing; such an item reaches true
        // unless the first test fired.
        if (itemFlag != null && "1".equals(itemFlag.getReturnInsuranceMainFlag()) && !TextUtils.isEmpty(returnInsuranceContent)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the JSON had no itemFlag object.
     */
    @Override
    public IpiProductInfo.IpiCommodityFlags getIPICommodityFlag() {
        return itemFlag;
    }

    /**
     * These overrides return the parsed strings as stored, which are empty when the key was
     * absent.
     */
    @Override
    public String getIPIProductImgUrl() {
        return productImgUrl;
    }

    @Override
    public String getIPICouponPictureUrl() {
        return couponPictureUrl;
    }

    @Override
    public String getIPISupplierCode() {
        return supplierCode;
    }

    /**
     * Last IpiProductDetail accessor, returning partNumber as parsed.
     */
    @Override
    public String getIPIPartNumber() {
        return partNumber;
    }
}
