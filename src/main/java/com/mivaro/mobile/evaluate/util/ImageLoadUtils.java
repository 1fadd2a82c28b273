/*
 * Helpers for review images: reading string resources without a Context, reading a review switch,
 * and choosing which URL and placeholder to load into an ImageView. loadCommunityImage picks
 * between a given URL, a fixed store picture and a built product-image URL. The size of the built
 * URL depends on shouldLoadSmallImage, which checks the network type and the device image mode.
 */
package com.mivaro.mobile.evaluate.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 图片加载
 */

public class ImageLoadUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getStringById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 1940, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An id of 0 or a missing application object yields an empty string instead of a resource
        // lookup.
        if (id != 0 && Module.getApplication() != null) {
            return Module.getApplication().getResources().getString(id);
        }
        return "";
    }

    public static boolean isReviewTcsxEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1941, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the review_tcsx switch value equals "1"; "1" is also the default argument
        // handed to the switch lookup.
        return TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue("review_tcsx", "1"));
    }

    public static void loadCommunityImage(SuningBaseActivity activity, ImageView imageView,
                                          String channel, String gid, String cmmdtyCode, String vendorCode, String type, String suggestedWidth, String suggestedHeight, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{activity, imageView, channel, gid, cmmdtyCode, vendorCode, type, suggestedWidth, suggestedHeight, imageUrl}, null, changeQuickRedirect, true, 1942, new Class[]{SuningBaseActivity.class, ImageView.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String _gid = gid;
        // A null or empty gid becomes ten zeros, and an eight-character gid is padded with two
        // leading zeros, so "12345678" becomes "0012345678"; other lengths pass unchanged.
        if (TextUtils.isEmpty(gid)) {
            _gid = "0000000000";
        }
        if (_gid.length() == 8) {
            _gid = "00" + _gid;
        }
        // Type "1" uses imageUrl or, without one, the fixed community_default_store.png path under
        // the base URL constant, both with the store placeholder.
        if (TextUtils.equals(type, "1")) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Meteor.with(activity).loadImage(imageUrl, imageView, R.drawable.community_default_store);
            } else {
                String url = SuningUrl.IMAGE_SUNING_CN_EVA + "project/review/images/storeReview/community_default_store.png";
                Meteor.with(activity).loadImage(url, imageView, R.drawable.community_default_store);
            }
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Meteor.with(activity).loadImage(imageUrl, imageView, R.drawable.eva_default_background_small);
        } else {
            // Size is 400 when shouldLoadSmallImage returns true and 200 otherwise, so mobile data
            // with a smart image mode gets 200.
            String url = ImageUrlBuilder.buildImgMoreURI(channel, _gid, 1, shouldLoadSmallImage() ? 400 : 200);
            Meteor.with(activity).loadImage(url, imageView, R.drawable.eva_default_background_small);
        }
    }

    public static boolean shouldLoadSmallImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1943, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NetConnectService netConnectService = Module.getNetConnectService();
        DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
        // Starts true and turns false only when the network is mobile and the image mode is one of
        // the two smart modes; any other network or mode keeps it true.
        boolean shouldLoad = true;
        boolean isMobileNetwork = netConnectService.getNetworkType() == NetConnectService.NETWORK_TYPE_MOBILE;
        boolean isSmartImageMode = deviceInfoService.getImageMode() == DeviceInfoService.IM_SMART_MOBILE_DATA || deviceInfoService.getImageMode() == DeviceInfoService.IM_SMART_WIFI;
        if (isMobileNetwork && isSmartImageMode) {
            shouldLoad = false;
        }
        return shouldLoad;
    }

    public static boolean isFeatureBEnabled(Context context) {
        return false;
    }

    public static boolean isFeatureCEnabled(Context context) {
        return false;
    }

    public static boolean isFeatureAEnabled(Context context) {
        return false;
    }
}
