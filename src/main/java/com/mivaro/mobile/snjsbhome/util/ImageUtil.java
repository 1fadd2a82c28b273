/*
 * Static image and view-sizing helpers for the home screen, built on the SDK image utility. Sizing
 * runs init720pDimens → initXDimens → initWidgetDimens. Sizes from a 750-unit-wide design become
 * fractions of the screen width, with -1 and -2 carried through as match_parent and wrap_content
 * markers, and are then written into the view's layout params. Separately, a view can be rendered
 * into a bitmap, and an image can be fetched over HTTP and decoded, with the body read by
 * readStream. Every method starts with a Robust PatchProxy check that returns a hot-patched result
 * when one is installed.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil extends SuningImageUtil {

    /**
     * Robust hot-patch hook, consulted by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing for a null widget. The activity may be null, in which case only the -1 and -2
     * markers take effect and design sizes leave the params untouched.
     */
    public static void init720pDimens(SuningBaseActivity act, View widget, float w, float h) {
        if (PatchProxy.proxy(new Object[]{act, widget, new Float(w), new Float(h)}, null, changeQuickRedirect, true, 17620, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (widget != null) {
            initXDimens(act, widget, w, h);
        }
    }

    private static void initXDimens(SuningBaseActivity act, View widget, float w, float h) {
        if (PatchProxy.proxy(new Object[]{act, widget, new Float(w), new Float(h)}, null, changeQuickRedirect, true, 17621, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // sizes are given for a 750 wide design; -1 and -2 map to match_parent and wrap_content markers
        float w1 = 1.0f * w / 750;
        // The ±0.1 windows tolerate float imprecision. -1 becomes -0.5 and -2 becomes -1.5, so
        // initWidgetDimens can tell them apart at -1.1. Example: w = 375 gives 0.5, half the
        // screen width.
        if (w < -0.9f && w > -1.1f) {
            w1 = -1.0f / 2;
        } else if (w < -1.9f && w > -2.1f) {
            w1 = -3.0f / 2;
        }

        float h1 = 1.0f * h / 750;
        if (h < -0.9f && h > -1.1f) {
            h1 = -1.0f / 2;
        } else if (h < -1.9f && h > -2.1f) {
            h1 = -3.0f / 2;
        }

        initWidgetDimens(act, widget, w1, h1);
    }

    /**
     * Values in (-1.1, 0) become MATCH_PARENT, values below -1.1 become WRAP_CONTENT, and any
     * other value is multiplied by the screen width and rounded to the nearest pixel. The widget
     * must already have layout params, because they are changed in place.
     */
    private static void initWidgetDimens(SuningBaseActivity act, View widget, float w, float h) {
        if (PatchProxy.proxy(new Object[]{act, widget, new Float(w), new Float(h)}, null, changeQuickRedirect, true, 17622, new Class[]{SuningBaseActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = 0;
        int height = 0;
        if (w < 0 && w > -1.1f) {
            width = LayoutParams.MATCH_PARENT;
            widget.getLayoutParams().width = width;
        } else if (w < -1.1f) {
            width = LayoutParams.WRAP_CONTENT;
            widget.getLayoutParams().width = width;
        } else {
            if (act != null) {
                // E.g. w = 0.5 on a 1080-pixel-wide screen gives (int)(540 + 0.5) = 540.
                width = (int) (act.getScreenWidth() * w + 0.5f);
                widget.getLayoutParams().width = width;
            }
        }
        if (h < 0 && h > -1.1f) {
            height = LayoutParams.MATCH_PARENT;
            widget.getLayoutParams().height = height;
        } else if (h < -1.1f) {
            height = LayoutParams.WRAP_CONTENT;
            widget.getLayoutParams().height = height;
        } else {
            if (act != null) {
                // Height is scaled by screen width too, which keeps the design's aspect ratio: h =
                // 200 design units gives 200/750 × 1080 + 0.5 = 288.5, truncated to 288 px.
                height = (int) (act.getScreenWidth() * h + 0.5f);
                widget.getLayoutParams().height = height;
            }
        }
        // Setting the same params object back makes the view request a new layout, so the changed
        // sizes take effect.
        widget.setLayoutParams(widget.getLayoutParams());
    }

    /**
     * Renders the view at its own unconstrained size onto a white ARGB_8888 bitmap and returns
     * null for a null view. A view that measures to zero width or height makes Bitmap.createBitmap
     * throw.
     */
    public static Bitmap loadBitmapFromView(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 17619, new Class[]{View.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (view == null) {
            return null;
        }
        // UNSPECIFIED specs let the view choose its natural size regardless of any parent. Laying
        // it out at the origin gives it bounds to draw into.
        view.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, measuredWidth, measuredHeight);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Copies the whole stream into a byte array in 1 KB chunks until read returns -1, then closes
     * the input stream itself, so callers must not read from it afterwards. An empty stream yields
     * an empty array; an IOException from read propagates before either close.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 17618, new Class[]{InputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        is.close();
        return outStream.toByteArray();
    }

    /**
     * Downloads and decodes an image. Returns null when the URL can't be built, the request or
     * decode fails, or the bytes are not an image. With lowDensity the bytes decode as RGB_565,
     * two bytes per pixel instead of four. Without it, the options built here are not passed and
     * the default decode is used.
     */
    public static Bitmap returnBitmap(Context context, String url, boolean lowDensity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, new Byte(lowDensity ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17617, new Class[]{Context.class, String.class, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inTempStorage = new byte[12 * 1024];
        if (lowDensity) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        InputStream is = null;
        URL imageUrl = null;
        try {
            // The address goes through UrlUtil.getImageUrl and then, if the SDK caller has a task
            // URL filter, through that filter. If the URL constructor throws, imageUrl stays null
            // and null is returned before any connection is opened.
            imageUrl = new URL(UrlUtil.getImageUrl(url));
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null) {
                imageUrl = urlFilter.performFiltering(imageUrl);
            }
        } catch (MalformedURLException e1) {
        }
        if (imageUrl == null) {
            return bitmap;
        }
        HttpURLConnection conn = null;
        // Any IOException, other Exception or NoClassDefFoundError here is swallowed and leaves
        // bitmap null.
        try {
            conn = HttpUrlConnectionUtils.openConnection(imageUrl);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            byte[] imageByte = readStream(is);
            if (lowDensity) {
                bitmap = BitmapFactory.decodeByteArray(imageByte, 0,
                        imageByte.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(imageByte, 0,
                        imageByte.length);
            }
        } catch (IOException e) {
            e.getMessage();
        } catch (Exception e) {
        } catch (NoClassDefFoundError e) {
        } finally {
            // readStream has usually closed the stream already, so the second close is harmless.
            // Disconnecting releases the connection even after a failure.
            try {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.getMessage();
            }
        }
        return bitmap;
    }
}
