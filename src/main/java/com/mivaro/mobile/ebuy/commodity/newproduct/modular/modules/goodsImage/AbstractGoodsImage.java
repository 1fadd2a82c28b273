/*
 * Shared state and hooks for the goods image module logic: subclasses build image URLs, prepare
 * video and open the gallery, and this class holds the flags they read, such as hasVideo,
 * hasTopBanner and showAllImages, along with the activity used to start screens. resetState
 * reloads goodsCode from the current goods info and resets the show-all, default and per-position
 * tracking flags. trackImage reports an exposure for each image position it is given.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;

/**
 * 商品图片模块的逻辑基类
 */
public abstract class AbstractGoodsImage extends ModuleLogic {
    /**
     * Patch hook checked at the top of each method: when PatchProxy reports isSupported, the
     * patched path is taken and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by resetState from goodsInfo; openGallery sends it as the goodsCode extra.
     */
    public String goodsCode;
    /* default */ boolean showAllImages = true;
    /* default */ boolean defaultEnabled = true;
    /* default */ boolean isReset = false;
    /* default */ boolean hasVideo = false;
    /* default */ boolean hasTopBanner = false;
    /* default */ boolean hasFooter = false;
    /* default */ boolean isLoading = false;
    /* default */ boolean isSelected = false;
    /* default */ boolean hasExtraItem = false;
    /* default */ boolean replay = false;
    VideoInfo videoInfo;
    String videoUrl;
    /**
     * Seven boxed flags, one per position 0 to 6. They stay null until resetState sets each to
     * false, so resetState must run before trackImage reads a position below 7.
     */
    private final Boolean[] loadedFlags = new Boolean[7];
    final SuningBaseActivity activity;

    AbstractGoodsImage(CommodityController controller, SuningBaseActivity activity) {
        super(controller);
        this.activity = activity;
    }

    void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5907, new Class[0], void.class).isSupported) {
            return;
        }
        isReset = false;
        // Needs getCommodityInfoSet().goodsInfo to be non-null.
        goodsCode = getCommodityInfoSet().goodsInfo.goodsCode;
        showAllImages = true;
        defaultEnabled = true;

        for (int i = 0; i < 7; i++) {
            loadedFlags[i] = false;
        }
    }

    public abstract String buildImageUrl(String imgUrl, int type, int width, int height);

    public abstract boolean prepareVideo();

    public abstract void openGallery(int position);

    void trackImage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5908,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The exposure is sent before the range check, so it goes out for every position; the id
        // is the base plus the position, e.g. position 2 gives 14000011.
        StatisticsTracker.trackExposure("", 14000009 + position);
        // Positions from 7 up have no flag slot, so they stop here before the array is indexed.
        if (position >= 7 || loadedFlags[position]) {
            return;
        }
        if (position == 0 && !TextUtils.isEmpty(getCommodityInfoSet().goodsInfo.promotionAura)) {
        }
    }
}
