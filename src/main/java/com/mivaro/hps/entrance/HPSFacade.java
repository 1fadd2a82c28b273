/*
 * Static entry points for decoding. Camera frames, bitmaps and images named by a Uri go to the
 * decoder that DecoderHolder holds, while init, setRect and setConfig push the context, crop area
 * and scan settings into the HPSManager and DecoderManager singletons. Every method first calls
 * PatchProxy.proxy; when its result isSupported, the method returns that result, or returns at
 * once if void, without running its own body. init should come first: until it has run, a failure
 * response built from a string id cannot resolve the id and gets a fixed message instead.
 */
package com.mivaro.hps.entrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.hps.decode.DecoderHolder;
import com.mivaro.hps.entrance.callback.DecodeCallback;
import com.mivaro.hps.parse.DecoderManager;

public class HPSFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width and height are both stored on DecoderManager as the preview size and passed to the
     * decoder with the frame bytes.
     */
    public static HPSResponseBean<String> decode(byte[] data, int width, int height, Rect rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height), rect},
                null, changeQuickRedirect, true, 1149, new Class[]{byte[].class, int.class, int.class, Rect.class},
                HPSResponseBean.class);
        if (result.isSupported) {
            return (HPSResponseBean<String>) result.result;
        }
        // The crop rectangle and preview size are stored before the frame is decoded and stay set
        // for later calls. Going through the public setRect means its own PatchProxy check applies
        // too.
        setRect(rect);
        DecoderManager.getInstance().setPreviewSize(width, height);
        return DecoderHolder.getInstance().getDecoder().decode(data, width, height);
    }

    public static HPSResponseBean<String> decode(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 1158,
                new Class[]{Bitmap.class}, HPSResponseBean.class);
        if (result.isSupported) {
            return (HPSResponseBean<String>) result.result;
        }
        // Neither the rectangle nor the preview size is touched here, so values left by an earlier
        // frame decode remain in DecoderManager.
        return DecoderHolder.getInstance().getDecoder().decode(bitmap);
    }

    public static void decodeUri(Context context, Uri uri, DecodeCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, uri, callback}, null, changeQuickRedirect, true, 1153,
                new Class[]{Context.class, Uri.class, DecodeCallback.class}, void.class).isSupported) {
            return;
        }
        // Nothing is returned; the callback is handed on to the decoder together with the context
        // and Uri.
        DecoderHolder.getInstance().getDecoder().decodeFromUri(context, uri, callback);
    }

    /**
     * 必须初始化此方法
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1148, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // HPSManager.init is package-private, so this is the way in from outside the package.
        HPSManager.getInstance().init(context);
    }

    /**
     * 场景扫描设置裁剪框所用API
     */
    public static void setRect(Rect rect) {
        if (PatchProxy.proxy(new Object[]{rect}, null, changeQuickRedirect, true, 1167, new Class[]{Rect.class},
                void.class).isSupported) {
            return;
        }
        DecoderManager.getInstance().setRect(rect);
    }

    /**
     * 设置扫描配置所用API
     */
    public static void setConfig(ScanConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 1177, new Class[]{ScanConfig.class},
                void.class).isSupported) {
            return;
        }
        // The config object is passed on to DecoderManager unchanged.
        DecoderManager.getInstance().setConfig(config);
    }
}
