/*
 * Gives trade screens a promotion-style header. When both header and footer are requested, it
 * calls the parent's four-argument layout method, uses a white title, a dedicated back icon and a
 * local default background, then replaces that background with a remote image when one is
 * configured. getCartHeaderBg supplies the image URL by reading a JSON preference and taking the
 * first tag's picUrl. The boolean four-argument setContentView also records in hasPromotion which
 * header style it chose. All other cases fall back to the parent's two-argument setContentView.
 * TSSNCommonHeaderActivity holds a copy of this logic built on SNTradeActivity.
 */
package com.mivaro.mobile.ebuy.transaction.common.ui;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文 件 名: TSCommonHeaderActivity.java
 * 功    能: 交易相关页面通用抽象类
 */
public abstract class TSCommonHeaderActivity extends TradeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the boolean four-argument setContentView when header and footer are both
     * requested. The three-argument form never touches it, so it stays false unless that overload
     * runs.
     */
    public boolean hasPromotion;

    public void setContentView(int layoutId, boolean hasHeader, boolean hasFooter) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), new Byte(hasHeader ? (byte) 1 : (byte) 0), new Byte(hasFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11128, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (hasHeader && hasFooter) {
            // The second argument is an int, so this resolves to the parent's setContentView(int,
            // int, boolean, boolean), not to this class's all-boolean overload. Changing 1 to a
            // boolean would route the call to the overload below instead.
            setContentView(layoutId, 1, false, true);
            setHeaderBackActionImageResource(R.drawable.ts_cart2_header_back);
            setHeaderTitleTextColor(android.graphics.Color.WHITE);
            setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local drawable is set before the remote load, so the header has a background
            // until a bitmap arrives, and keeps it if none does.
            setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ts_cart2_normal_header_bg));
            String headerBg = getCartHeaderBg();
            if (!TextUtils.isEmpty(headerBg)) {
                // The listener applies the result only when the load completes. A null bitmap
                // leaves the local background in place.
                Meteor.with(this).loadImage(headerBg, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        // Inside the listener, changeQuickRedirect resolves to the enclosing
                        // class's static field, and this is the listener, not the activity.
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11131, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Bitmap backgroundBitmap = imageInfo.getBitmap();
                        if (backgroundBitmap != null) {
                            setHeaderBackgroundBitmap(backgroundBitmap);
                        }
                    }
                });
            }
        } else {
            super.setContentView(layoutId, hasHeader);
        }
    }

    public void setContentView(int layoutId, boolean hasHeader, boolean hasFooter, boolean isPromotion) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), Byte.valueOf(hasHeader ? (byte) 1 : (byte) 0), Byte.valueOf(hasFooter ? (byte) 1 : (byte) 0), Byte.valueOf(isPromotion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11129, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read once, up front, because it decides both the header style and whether to load an
        // image.
        String headerBg = getCartHeaderBg();
        if (hasHeader && hasFooter) {
            // A configured header image forces the promotion style even when isPromotion is false.
            // Example: isPromotion false with a stored picUrl still gives a white title and sets
            // hasPromotion to true.
            if (isPromotion || !TextUtils.isEmpty(headerBg)) {
                hasPromotion = true;
                setContentView(layoutId, 1, false, true);
                setHeaderBackActionImageResource(R.drawable.ts_cart2_header_back);
                setHeaderTitleTextColor(android.graphics.Color.WHITE);
                setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
                setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ts_cart2_normal_header_bg));
            } else {
                hasPromotion = false;
                // Same parent call with the last flag false, and none of the white-title styling
                // or background changes.
                setContentView(layoutId, 1, false, false);
            }
            // A non-empty headerBg always takes the promotion branch above, so this load never
            // runs on top of the plain header.
            if (!TextUtils.isEmpty(headerBg)) {
                Meteor.with(this).loadImage(headerBg, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11132, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Bitmap backgroundBitmap = imageInfo.getBitmap();
                        if (backgroundBitmap != null) {
                            setHeaderBackgroundBitmap(backgroundBitmap);
                        }
                    }
                });
            }
        } else {
            super.setContentView(layoutId, hasHeader);
        }
    }

    /**
     * 获取购物车头部背景图片Url
     */
    public static String getCartHeaderBg() {
        // Static method, so the proxy gets null as the target and true as its static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11130, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String cartPicJosnData;
            JSONObject json = null;
            String starturl = "";
            // The preference holds a JSON string. An empty value skips parsing and leads to an
            // empty result.
            cartPicJosnData = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
            if (!TextUtils.isEmpty(cartPicJosnData)) {
                try {
                    json = new JSONObject(cartPicJosnData);
                } catch (JSONException e) {
                    // A parse error is only logged. json then stays null and the method returns an
                    // empty string; starturl is still empty here, so the log holds just the
                    // exception.
                    SuningLog.e(starturl + e);
                }
            }
            if (json != null) {
                JSONObject gwcHead = json.optJSONObject("gwcHead");
                if (gwcHead != null) {
                    JSONArray tag = gwcHead.optJSONArray("tag");
                    // Only the first tag entry is read. Example:
                    // {"gwcHead":{"tag":[{"picUrl":"a.png"}]}} returns the CMS image prefix
                    // followed by "a.png". A missing gwcHead, an empty tag array or an empty
                    // picUrl each return an empty string.
                    if (tag != null && tag.length() > 0 && tag.optJSONObject(0) != null) {
                        String headerUrl = tag.optJSONObject(0).optString("picUrl");
                        if (!TextUtils.isEmpty(headerUrl)) {
                            starturl = ImageUrlBuilder.getCMSImgPrefixURI() + headerUrl;
                            return starturl;
                        } else {
                            return starturl;
                        }
                    } else {
                        return starturl;
                    }
                } else {
                    return starturl;
                }
            }
            return starturl;
        }
    }
}
