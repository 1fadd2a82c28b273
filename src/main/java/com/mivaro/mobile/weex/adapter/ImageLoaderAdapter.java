/*
 * Loads images for Weex image components on the UI thread. Inline base64 data addresses are
 * decoded locally, and any other address is handed to Meteor to load into the ImageView. Views
 * without layout params, or without a positive width and height, are skipped, and an empty address
 * clears the image.
 */
package com.mivaro.mobile.weex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageLoaderAdapter implements IWXImgLoaderAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context handed to Meteor for each network load.
     */
    private Context context;

    public ImageLoaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setImage(final String url, final ImageView imageView, WXImageQuality quality, final WXImageStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{url, imageView, quality, strategy}, this, changeQuickRedirect, false, 20794, new Class[]{String.class, ImageView.class, WXImageQuality.class, WXImageStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted with zero delay so all ImageView changes happen on the UI thread, whichever
        // thread Weex calls from.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20795, new Class[0], Void.TYPE).isSupported || imageView == null || imageView.getLayoutParams() == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    imageView.setImageBitmap(null);
                    return;
                }
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only views with fixed
                // pixel sizes, such as 200 by 100, get an image.
                if (imageView.getLayoutParams().width <= 0 || imageView.getLayoutParams().height <= 0) {
                    return;
                }
                String base64;
                String temp = url;
                String imgUrl = null;
                //先加载本地图片
                if (temp.startsWith("data:image/")) {
                    // Keeps only the text after the ";base64," marker, which is 8 characters long,
                    // so the payload starts right after it.
                    base64 = temp.substring(temp.indexOf(";base64,") + 8, temp.length());
                    byte[] decoderByte = null;
                    try {
                        // Malformed base64 is logged and leaves decoderByte null, so the view is
                        // not changed.
                        decoderByte = Base64.decode(base64, Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        SuningLog.e("SNWEEX", e);
                    }
                    if (decoderByte != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decoderByte, 0, decoderByte.length);
                        imageView.setImageBitmap(bitmap);
                        // The SuningDrawable wraps the same bitmap and is what the view finally
                        // displays.
                        imageView.setImageDrawable(new SuningDrawable(imageView.getResources(), bitmap));
                    }
                    return;
                } else if (temp.startsWith("//")) {
                    // An address beginning with // is given the http: scheme so the loader
                    // receives a full address.
                    imgUrl = "http:" + url;
                } else {
                    imgUrl = url;
                }

                Meteor.with(context).loadImage(imgUrl, imageView);
            }
        }, 0);
    }
}
