/*
 * Applies the same promotion-header layout as TSCommonHeaderActivity, but on top of
 * SNTradeActivity. With header and footer both requested, it switches to the parent's int-flag
 * layout call with white, back-icon and background styling, then loads a remote header image when
 * getCartHeaderBg finds one. The four-argument overload records the chosen style in hasPromotion;
 * other requests go to the parent's two-argument setContentView. getCartHeaderBg is this class's
 * own static copy, so calls here never reach the other class's version.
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
 * 文 件 名: TSSNCommonHeaderActivity
 */
public abstract class TSSNCommonHeaderActivity extends SNTradeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the all-boolean four-argument setContentView when header and footer are both
     * true. Otherwise it keeps the default false.
     */
    public boolean hasPromotion;

    public void setContentView(int layoutId, boolean hasHeader, boolean hasFooter) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), new Byte(hasHeader ? (byte) 1 : (byte) 0), new Byte(hasFooter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11133, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (hasHeader && hasFooter) {
            // The int 1 selects the parent's setContentView(int, int, boolean, boolean). A boolean
            // in that position would call this class's four-argument overload instead.
            setContentView(layoutId, 1, false, true);
            setHeaderBackActionImageResource(R.drawable.ts_cart2_header_back);
            setHeaderTitleTextColor(android.graphics.Color.WHITE);
            setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default local background is in place before the image request, so a failed or
            // slow load still leaves a styled header.
            setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ts_cart2_normal_header_bg));
            String headerBg = getCartHeaderBg();
            if (!TextUtils.isEmpty(headerBg)) {
                // Only a non-null bitmap from the completed load replaces the header background.
                Meteor.with(this).loadImage(headerBg, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        // The listener has no hook of its own; changeQuickRedirect here is the
                        // outer class's static field.
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11136, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId), Byte.valueOf(hasHeader ? (byte) 1 : (byte) 0), Byte.valueOf(hasFooter ? (byte) 1 : (byte) 0), Byte.valueOf(isPromotion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11134, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Fetched before the branch because it affects both the style choice and the image
            // load.
            String headerBg = getCartHeaderBg();
            if (hasHeader && hasFooter) {
                // Either flag is enough. A stored header image turns on the promotion style and
                // sets hasPromotion to true even when the caller passed isPromotion false.
                if (isPromotion || !TextUtils.isEmpty(headerBg)) {
                    hasPromotion = true;
                    setContentView(layoutId, 1, false, true);
                    setHeaderBackActionImageResource(R.drawable.ts_cart2_header_back);
                    setHeaderTitleTextColor(android.graphics.Color.WHITE);
                    setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
                    setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ts_cart2_normal_header_bg));
                } else {
                    hasPromotion = false;
                    // The plain variant passes false as the last flag and skips the title, icon
                    // and background styling.
                    setContentView(layoutId, 1, false, false);
                }
                // Reachable with a non-empty URL only after the promotion branch, so the remote
                // image always lands on the white-title header.
                if (!TextUtils.isEmpty(headerBg)) {
                    Meteor.with(this).loadImage(headerBg, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 11137, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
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
    }

    public static String getCartHeaderBg() {
        // As a static method, it passes null as the proxy target and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11135, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cartPicJosnData = null;
        JSONObject json = null;
        String starturl = "";
        // The same preference key as TSCommonHeaderActivity is read, so both classes show the same
        // configured image.
        cartPicJosnData = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
        if (!TextUtils.isEmpty(cartPicJosnData)) {
            try {
                json = new JSONObject(cartPicJosnData);
            } catch (JSONException e) {
                // Malformed JSON is logged and json stays null, which makes the method return an
                // empty string.
                SuningLog.e(starturl + e);
            }
        }
        if (json != null) {
            JSONObject gwcHead = json.optJSONObject("gwcHead");
            if (gwcHead != null) {
                JSONArray tag = gwcHead.optJSONArray("tag");
                // Only the first element of gwcHead.tag is used. Example: a stored value whose
                // first tag has picUrl "b.jpg" returns the CMS image prefix plus "b.jpg". Every
                // missing level falls through to an empty string.
                if (tag != null && tag.length() > 0 && tag.optJSONObject(0) != null) {
                    String headerUrl = tag.optJSONObject(0).optString("picUrl");
                    if (!TextUtils.isEmpty(headerUrl)) {
                        starturl = ImageUrlBuilder.getCMSImgPrefixURI() + headerUrl;
                        return starturl;
                    }
                    return starturl;
                }
                return starturl;
            }
            return starturl;
        }
        return starturl;
    }
}
