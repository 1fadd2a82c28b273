/*
 * Abstract base activity for cart2 screens that builds a title-bar header with a cart-specific
 * back icon, a white title and a default background. It then swaps in a remote header image when a
 * skin config in shared preferences supplies one. getHeaderBgUrl parses that config, and
 * setContentView(int, boolean) loads the resulting URL, replacing the header background only once
 * a bitmap arrives. setContentView(View) wraps the view in a RestoreSoftInputView when
 * softInputRestore is true. Each method first asks PatchProxy and returns early when it reports
 * the call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.RestoreSoftInputView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Cart2CommonHeaderActivity extends TradeActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false; when true, setContentView(View) places the given view inside a
     * RestoreSoftInputView instead of setting it directly.
     */
    private boolean softInputRestore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns here and nothing
        // below, including super.onCreate, runs; the same guard opens every method in this file.
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,14266,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14267,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        if (softInputRestore) {
            super.setContentView(wrapWithSoftInputRestore(view));
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID, boolean setTitlebar) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID),new Byte(setTitlebar?(byte)1:(byte)0)},this,changeQuickRedirect,false,14268,new Class[]{Integer.TYPE, Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // With a title bar the header is styled first from local resources, so it has a complete
        // look before, or without, the remote image.
        if (setTitlebar) {
            setContentView(layoutResID, 1, false, true);
            setHeaderBackActionImageResource(R.drawable.ts_cart2_header_back);
            setHeaderTitleTextColor(Color.WHITE);
            setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
            setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ts_cart2_normal_header_bg));
            String url = getHeaderBgUrl();
            // An empty URL, from a missing, malformed or incomplete config, leaves the default
            // background drawable set above in place.
            if (!TextUtils.isEmpty(url)) {
                Meteor.with(this).loadImage(url, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo info) {
                        if (PatchProxy.proxy(new Object[]{view,info},this,changeQuickRedirect,false,14271,new Class[]{View.class,ImageInfo.class},Void.TYPE).isSupported){
                            return;
                        }
                        Bitmap bitmap = info.getBitmap();
                        // A load that yields no bitmap changes nothing, so the header keeps the
                        // default drawable.
                        if (bitmap != null) {
                            setHeaderBackgroundBitmap(bitmap);
                        }
                    }
                });
            }
        } else {
            super.setContentView(layoutResID, false);
        }
    }

    /**
     * Adds the content view at full size (MATCH_PARENT both ways) to a new RestoreSoftInputView,
     * which then becomes the activity's root view.
     */
    private View wrapWithSoftInputRestore(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14269,new Class[]{View.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        RestoreSoftInputView rootView = new RestoreSoftInputView(this);
        rootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Reads the JSON string stored under ebuy_head_atm and returns the CMS image prefix joined
     * with gwcHead.tag[0].picUrl. For example, {"gwcHead":{"tag":[{"picUrl":"a.png"}]}} gives the
     * prefix followed by a.png. An empty tag array or an empty picUrl gives "".
     */
    public static String getHeaderBgUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,14270,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        String skinConfig = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
        JSONObject jsonObject = null;
        // A parse error is only logged; jsonObject stays null and the method falls through to
        // return an empty string.
        if (!TextUtils.isEmpty(skinConfig)) {
            try {
                jsonObject = new JSONObject(skinConfig);
            } catch (JSONException ex) {
                SuningLog.e(ex + "");
            }
        }
        if (jsonObject != null) {
            JSONObject headObject = jsonObject.optJSONObject("gwcHead");
            if (headObject != null) {
                JSONArray array = headObject.optJSONArray("tag");
                // Guards against a missing or empty array and a first element that is not an
                // object; only the first tag element is consulted.
                if (array != null && array.length() > 0 && array.optJSONObject(0) != null) {
                    String urlImg = array.optJSONObject(0).optString("picUrl");
                    if (!TextUtils.isEmpty(urlImg)) {
                        return ImageUrlBuilder.getCMSImgPrefixURI() + urlImg;
                    }
                }
            }
        }
        return "";
    }

}
