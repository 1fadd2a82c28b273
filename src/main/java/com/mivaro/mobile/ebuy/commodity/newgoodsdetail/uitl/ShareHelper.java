/*
 * Collects share data for a product detail and hands it to CommodityRouter.shareProduct. bind is
 * the entry point: it stores the detail and, when goodsInfo is present, runs the builders in a
 * fixed order that fills the fields. openShare runs last and reads them all. The link and tag come
 * from CreditCheckResult, the price from GoodsDetailPriceFormatter and the image from
 * ImageUrlBuilder. Both the link and the mini program path carry the detail's page token as
 * utm_campaign.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SuningBaseActivity activity;
    private CommodityDetail commodityDetail;
    private CommodityDetailInfo detailInfo;
    private String imageUrl;
    private String miniProgramPath;
    private String price;
    private String productCode;
    private String productName;
    private String shareDesc;
    private String barcodeTitle;
    private String barcodeUrl;
    private String shareSource;
    private String shareTag;
    private String shareType;
    private String shareUrl;

    /**
     * No method here reassigns barcodeTitle or barcodeUrl, so they are always passed to the router
     * as "".
     */
    public ShareHelper(SuningBaseActivity activity) {
        this.shareSource = "";
        this.barcodeTitle = "";
        this.barcodeUrl = "";
        this.miniProgramPath = "";
        this.activity = activity;
    }

    public void bind(CommodityDetail commodityDetail) {
        if (PatchProxy.proxy(new Object[]{commodityDetail}, this, changeQuickRedirect, false, 5485, new Class[]{CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        this.commodityDetail = commodityDetail;
        // Without goodsInfo nothing is built or shared. Each call rebuilds every field and opens
        // sharing again, and openShare must stay last because it reads everything set before it.
        if (this.commodityDetail != null && this.commodityDetail.goodsInfo != null) {
            this.detailInfo = commodityDetail.goodsInfo;
            buildPrice();
            buildShareUrl();
            buildImageUrl();
            setShareType();
            resetSharePrefix();
            buildShareTag();
            setShareDesc();
            buildMiniProgramPath();
            setProductName();
            openShare();
        }
    }

    private void setProductName() {
        this.productName = this.detailInfo.goodsName;
    }

    private void openShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The barcode JSON is built before the link gets its campaign parameter.
        String barcodeJson = buildBarcodeJson();
        // buildShareUrl ends in ".html" only when no share query was added, so "?" starts the
        // query there and "&" extends it otherwise.
        if (this.shareUrl.endsWith(CreditCheckResult.HTML_SUFFIX)) {
            this.shareUrl += "?utm_campaign=" + this.commodityDetail.getPageToken();
        } else {
            this.shareUrl += "&utm_campaign=" + this.commodityDetail.getPageToken();
        }
        CommodityRouter.getInstance().shareProduct(this.activity, this.productName, this.productCode, this.shareUrl, this.imageUrl, this.shareType, 4354, this.shareSource, this.shareTag, 103, this.shareDesc, false, this.barcodeTitle, this.barcodeUrl, "MINI_PROGRAM_ORIGINAL_ID", this.miniProgramPath, true, barcodeJson);
    }

    /**
     * Builds the barcode poster data; a JSONException is only logged and the object built so far
     * is returned.
     */
    private String buildBarcodeJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5487, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject barcodeObj = new JSONObject();
        try {
            barcodeObj.put("barcodeImageUrl", this.imageUrl);
            barcodeObj.put("barcodeProductName", this.detailInfo.goodsName);
            barcodeObj.put("barcodeProductDesc", "");
            barcodeObj.put("barcodePrice", this.price);
            barcodeObj.put("barcodeType", 0);
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return barcodeObj.toString();
    }

    private void buildShareUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shareUrl = CreditCheckResult.buildShareUrl(this.detailInfo);
    }

    private void buildImageUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String vendorCode = this.detailInfo.vendorCode;
        // Image priority: an explicit shareImageUrl, then a URL built from goods and vendor code,
        // then one from the goods code alone.
        if (!TextUtils.isEmpty(this.detailInfo.shareImageUrl)) {
            this.imageUrl = this.detailInfo.shareImageUrl;
        } else if (!TextUtils.isEmpty(vendorCode)) {
            this.imageUrl = ImageUrlBuilder.buildImgMoreURI(this.detailInfo.goodsCode, vendorCode, 1, 400, this.detailInfo.imgVersion);
        } else {
            this.imageUrl = ImageUrlBuilder.buildImgURI(this.detailInfo.goodsCode, 1, 400, this.detailInfo.imgVersion);
        }
    }

    private void buildPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.price = GoodsDetailPriceFormatter.formatPrice(this.detailInfo.sellingPrice);
        // The low price replaces the selling price only when isPass is "1" and isTmSpacePrice is
        // set. Both go through formatPrice(String), so non-numeric text is kept as is.
        if ("1".equals(this.detailInfo.isPass) && this.detailInfo.isTmSpacePrice) {
            this.price = GoodsDetailPriceFormatter.formatPrice(this.detailInfo.tmLowSellingPrice);
        }
    }

    private void setShareType() {
        this.shareType = "1";
    }

    private void resetSharePrefix() {
        this.shareSource = "";
    }

    private void buildShareTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tag is the full wap URL with adTypeCode=1013 and adId "goods_vendor", the form
        // CommodityUrlDisposeUtil routes back to a detail page.
        this.shareTag = CreditCheckResult.buildWapShareUrl(this.detailInfo);
    }

    private void setShareDesc() {
        this.shareDesc = this.detailInfo.shareTtileDesc;
    }

    private void buildMiniProgramPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example goods "G1" and vendor "V1" build
        // "/packageFourth/pages/fourth/fourth?productId=G1&shop=V1&shared=0" before encoding.
        this.miniProgramPath = "/packageFourth/pages/fourth/fourth?productId=" + this.detailInfo.goodsCode + "&shop=";
        StringBuilder sb = new StringBuilder();
        this.miniProgramPath = sb.append(this.miniProgramPath).append(this.detailInfo.vendorCode).toString();
        StringBuilder sb2 = new StringBuilder();
        this.miniProgramPath = sb2.append(this.miniProgramPath).append("&shared=0").toString();
        // the product page path is passed encoded as the target of the index page
        this.miniProgramPath = "/pages/index/index?target=" + Uri.encode(this.miniProgramPath);
        StringBuilder sb3 = new StringBuilder();
        // utm_campaign is appended after encoding, so it belongs to the outer index path rather
        // than to the encoded target.
        this.miniProgramPath = sb3.append(this.miniProgramPath).append("&utm_campaign=").append(this.commodityDetail.getPageToken()).toString();
    }
}
