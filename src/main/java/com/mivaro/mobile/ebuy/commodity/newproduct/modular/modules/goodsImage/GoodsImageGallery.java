/*
 * Image-module logic for the goods detail page: it decides whether a video is shown, builds image
 * URLs through ImageUrlHelper, and opens CommodityImageActivity with an image list. openGallery
 * reads the hasTopBanner, hasVideo, hasExtraItem and showAllImages flags from AbstractGoodsImage,
 * so whatever prepareVideo and resetState last set is what it sees. Every method first lets
 * PatchProxy substitute a patched result.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ImageUrlInfo;
import com.mivaro.mobile.ebuy.commodity.util.ImageUrlHelper;
import com.mivaro.mobile.manager.abtest.ConfigManager;

import java.util.ArrayList;

public class GoodsImageGallery extends AbstractGoodsImage {
    public static ChangeQuickRedirect changeQuickRedirect;

    GoodsImageGallery(CommodityController controller, SuningBaseActivity activity) {
        super(controller, activity);
    }

    @Override
    public void refreshSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5909, new Class[0], void.class).isSupported) {
            return;
        }
        // Delegates unchanged; the override only puts this method behind the patch check.
        super.refreshSaleInfo();
    }

    @Override
    public void loadSaleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5910, new Class[0], void.class).isSupported) {
            return;
        }
        // Delegates unchanged; the override only puts this method behind the patch check.
        super.loadSaleInfo();
    }

    @Override
    public boolean prepareVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5911, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //配置值为"0"时开启视频播放功能
        final String AB_TEST_ON = "0";
        String type = ConfigManager.getInstance().getConfigValue(getActivity(), "", AB_TEST_ON);
        // Any value other than "0" returns false at once and leaves videoUrl and hasVideo as an
        // earlier call set them.
        if (!TextUtils.equals(AB_TEST_ON, type)) {
            return false;
        }
        // Video is on only when goods info exists and has a non-empty MP4 URL. Both other branches
        // clear videoUrl and hasVideo, so openGallery no longer counts a video slot.
        CommodityDetailInfo basicInfo = getCommodityInfoSet().goodsInfo;
        if (basicInfo != null) {
            if (!TextUtils.isEmpty(basicInfo.imgVideoMp4Url)) {
                videoUrl = basicInfo.imgVideoMp4Url;
                hasVideo = true;
                return true;
            } else {
                videoUrl = "";
                hasVideo = false;
            }
        } else {
            videoUrl = "";
            hasVideo = false;
        }
        return false;
    }

    @Override
    public String buildImageUrl(String imgUrl, int type, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{imgUrl, new Integer(type), new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, 5912, new Class[]{String.class, int.class, int.class, int.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // goodsInfo must be non-null because its vendorCode is read. The URL comes from the spec
        // map, the vendor code and imgUrl, at size 800.
        CommodityDetailInfo basicInfo = getCommodityInfoSet().goodsInfo;
        return ImageUrlHelper.buildImageUrl(getCommodityInfoSet().specMap, basicInfo.vendorCode, imgUrl, 800);
    }

    @Override
    public void openGallery(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5913,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // With a null or empty image list, an alert with a confirm button is shown and no screen
        // is opened.
        if (getCommodityInfoSet().imageList == null || getCommodityInfoSet().imageList.isEmpty()) {
            activity.displayAlertMessag(activity.getString(R.string.cmody_no_pictures),
                    activity.getString(R.string.cmody_pub_confirm));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CommodityImageActivity.class);
        // Each of up to three leading slots lowers a position above 0 by one before it indexes the
        // image list. Example: top banner, video and an extra item whose flag is not "1", with
        // tapped position 3, goes 3 to 2 to 1 to 0. Position 0 is never lowered.
        if (hasTopBanner && position > 0) {
            position--;
        }
        if (hasVideo && position > 0) {
            position--;
        }
        // The extra item counts as a slot only when extraItemFlag is not "1".
        if (hasExtraItem &&
                !"1".equals(getCommodityInfoSet().extraItemFlag)
                && position > 0) {
            position--;
        }
        intent.putExtra("pageName", activity.getString(R.string.cmody_act_goods_detail_big_pic_title)
                + getCommodityInfoSet().goodsInfo.goodsCode);
        intent.putExtra("shopCode", getCommodityInfoSet().goodsInfo.vendorCode);
        // goodsCode is the value resetState stored, while pageName is built from the current
        // goodsInfo code.
        intent.putExtra("goodsCode", goodsCode);
        intent.putExtra("veridCode", getCommodityInfoSet().goodsInfo.shopCode);
        // With showAllImages, the whole list opens at the adjusted position. Otherwise a one-entry
        // list opens at 0 and the adjusted position is dropped.
        if (showAllImages) {
            ArrayList<ImageUrlInfo> images = buildAllImageList();
            intent.putParcelableArrayListExtra("imageUrl", images);
            intent.putExtra("position", position);
        } else {
            intent.putExtra("position", 0);
            ArrayList<ImageUrlInfo> images = buildSingleImageList();
            intent.putParcelableArrayListExtra("imageUrl", images);
        }
        // Request code 104 lets the host activity pick this screen's result out in
        // onActivityResult.
        activity.startActivityForResult(intent, 104);
    }

    /**
     * Builds one 800x800 entry whose URL buildImageUrl derives from goodsCode; openGallery uses it
     * when showAllImages is false.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ImageUrlInfo> buildSingleImageList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5914, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<ImageUrlInfo>) result.result;
        }
        // Add single image only
        ArrayList<ImageUrlInfo> list = new ArrayList<>();
        ImageUrlInfo image = new ImageUrlInfo();
        String imgUrl = buildImageUrl(goodsCode, 1, 800, 800);
        image.setWidth(800);
        image.setHeight(800);
        image.setUrl(imgUrl);
        list.add(image);
        return list;
    }

    /**
     * Copies every imageList URL unchanged and in order as an 800x800 entry, so list indexes match
     * the position openGallery adjusted. imageList must be non-null, which openGallery checks
     * before calling this.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ImageUrlInfo> buildAllImageList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5915, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<ImageUrlInfo>) result.result;
        }
        ArrayList<ImageUrlInfo> list = new ArrayList<>();
        int size = getCommodityInfoSet().imageList.size();
        for (int i = 0; i < size; i++) {
            ImageUrlInfo image = new ImageUrlInfo();
            String imgUrl = getCommodityInfoSet().imageList.get(i);
            image.setWidth(800);
            image.setHeight(800);
            image.setUrl(imgUrl);
            list.add(image);
        }
        return list;
    }

    @Override
    public void handleEvent(BaseEvent event) {
    }
}
