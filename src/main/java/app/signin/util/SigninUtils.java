/*
 * Static helpers for the sign-in screens: version trimming, UI-thread toasts, scaling layout
 * attributes from a design width to the real screen width, ad page routing, countdown text and
 * share launching. Both rpx methods read the screen width and string attributes from the layout
 * styleable. They multiply each number by screen width over design width and round up. The ad
 * helpers all go through openAdPage, which picks either a URL route or a bundle route.
 */
package app.signin.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.UrlUtil2;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.bean.SigninShareInfoBean;
import com.mivaro.mobile.yizhimai.signin.views.TextView;

import app.signin.ui.ToastRunnable;

public class SigninUtils {

    /**
     * Keeps the major part, and keeps the minor part only when it is a positive integer. For
     * example, "9.05.3" gives ["9", ".5"] and "9.0" gives ["9"]. "9." also gives ["9"], because
     * split drops the trailing empty piece. A non-numeric minor part throws NumberFormatException.
     */
    public static String[] splitVersion(String version) {
        // 拆分版本号，只使用前两位
        String[] parts = version.split("\\.");
        if (parts.length == 1) {
            return new String[]{parts[0].trim()};
        }
        String minorStr = parts[1].trim();
        if (minorStr.length() == 0) {
            return new String[]{parts[0].trim()};
        }
        Integer minor = Integer.parseInt(minorStr);
        if (minor.intValue() > 0) {
            return new String[]{parts[0].trim(), "." + minor};
        }
        return new String[]{parts[0].trim()};
    }

    /**
     * 弹出toast
     */
    public static void showToast(Activity activity, String text) {
        // Uses runOnUiThread so that callers on a background thread can use it.
        activity.runOnUiThread(new ToastRunnable(activity, text));

    }

    /**
     * xml根据px来绘制控件
     */
    public static void applyRpxPadding(View view, AttributeSet attrs) {
        // Scales the padding and text size attributes from design units to pixels. Nothing happens
        // if the styled attributes cannot be obtained.
        Context context = view.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.layout);
        if (arr == null)
            return;

        String padding = arr.getString(R.styleable.layout_rpx_padding);
        int designWidth = arr.getInt(R.styleable.layout_design_width, 750);
        // With a 1080-pixel screen and the default design width of 750, the rate is 1.44, so a
        // value of 20 becomes ceil(28.8) = 29 pixels.
        float rate = screenWidth * 1.0F / designWidth;

        if (padding != null) {
            // Values are space-separated. One value sets all sides; two mean vertical then
            // horizontal. Four values end up as top, left, bottom, right in setPadding's order.
            // Any other count leaves the padding unchanged.
            String[] parts = padding.split(" ");
            if (parts.length == 1) {
                int t = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
                view.setPadding(t, t, t, t);
            } else if (parts.length == 2) {
                int lr = (int) Math.ceil(Float.parseFloat(parts[1]) * rate);
                int tb = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
                view.setPadding(lr, tb, lr, tb);
            } else if (parts.length == 4) {
                int top = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
                int right = (int) Math.ceil(Float.parseFloat(parts[1]) * rate);
                int bottom = (int) Math.ceil(Float.parseFloat(parts[2]) * rate);
                int left = (int) Math.ceil(Float.parseFloat(parts[3]) * rate);
                view.setPadding(right, top, left, bottom);
            }
        }

        // Only the module's own TextView gets the scaled text size. It is applied in raw pixels,
        // so the system font scale is not added on top.
        if (view instanceof TextView) {
            String fontSize = arr.getString(R.styleable.layout_rpx_textSize);
            if (fontSize != null) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(fontSize) * rate);
            }
        }
        arr.recycle();
    }

    /**
     * Applies the same scaling as applyRpxPadding, but writes width, height and margins into the
     * given params without applying them to any view.
     */
    public static void applyRpxLayout(Context context, ViewGroup.MarginLayoutParams params, AttributeSet attrs) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.layout);
        if (arr == null)
            return;

        String width = arr.getString(R.styleable.layout_rpx_width);
        String height = arr.getString(R.styleable.layout_rpx_height);
        String margin = arr.getString(R.styleable.layout_rpx_margin);
        int designWidth = arr.getInt(R.styleable.layout_design_width, 750);
        float rate = screenWidth * 1.0F / designWidth;

        // Width and height are set only when present, so unset attributes keep the values already
        // in params.
        if (width != null) {
            params.width = (int) Math.ceil(Float.parseFloat(width) * rate);
        }
        if (height != null) {
            params.height = (int) Math.ceil(Float.parseFloat(height) * rate);
        }

        if (margin != null) {
            // Follows the same one-, two- or four-value rule as padding. Four values fill the top,
            // left, bottom and right margins in that order.
            String[] parts = margin.split(" ");
            if (parts.length == 1) {
                params.leftMargin = params.topMargin = params.rightMargin = params.bottomMargin
                        = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
            } else if (parts.length == 2) {
                params.leftMargin = params.rightMargin = (int) Math.ceil(Float.parseFloat(parts[1]) * rate);
                params.topMargin = params.bottomMargin = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
            } else if (parts.length == 4) {
                params.topMargin = (int) Math.ceil(Float.parseFloat(parts[0]) * rate);
                params.leftMargin = (int) Math.ceil(Float.parseFloat(parts[1]) * rate);
                params.bottomMargin = (int) Math.ceil(Float.parseFloat(parts[2]) * rate);
                params.rightMargin = (int) Math.ceil(Float.parseFloat(parts[3]) * rate);
            }
        }
        arr.recycle();
    }

    /**
     * A URL whose parsed adTypeCode is non-empty goes straight to the page router. Anything else,
     * including text that merely contains adTypeCode, is wrapped in a bundle under the key
     * background and sent to page 110001.
     */
    public static void openAdPage(Context context, String background) {
        Bundle bundle;
        if (background.contains("adTypeCode")) {
            bundle = UrlUtil2.parseUrlBundle(background);
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("adTypeCode"))) {
                BaseModule.pageRouter(context, 0, background);
            } else {
                bundle = new Bundle();
                bundle.putString("background", background);
                BaseModule.pageRouter(context, 0, 110001, bundle);
            }
        } else {
            bundle = new Bundle();
            bundle.putString("background", background);
            BaseModule.pageRouter(context, 0, 110001, bundle);
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS with two-digit padding, and zero or negative input gives
     * 00:00:00. Whole days are dropped by the modulo: 90061000 ms (25 h 1 min 1 s) gives 01:01:01.
     */
    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "00:00:00";
        }
        long hour = (duration % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        long minute = (duration % (1000 * 60 * 60) / (1000 * 60));
        long second = (duration / 1000 % 60);
        String result = "";
        if (hour < 10) {
            result += "0";
        }
        result += (hour + ":");
        if (minute < 10) {
            result += "0";
        }
        result += (minute + ":");
        if (second < 10) {
            result += "0";
        }
        result += second;
        return result;
    }

    /**
     * Builds an ad URL carrying adTypeCode 340005, so openAdPage takes the URL route when the
     * parser finds that parameter.
     */
    public static void openAdById(Context context, String id) {
        openAdPage(context, "http://m.shop.example/?adTypeCode=340005&adId=" + id);
    }

    /**
     * Does nothing when the bean, its data or its result is null. If the picture, activity code or
     * link is empty, it shows a try-later toast instead of sharing.
     */
    public static void shareSignin(Activity activity, SigninShareInfoBean infoBean) {
        if (infoBean != null && infoBean.data != null && infoBean.data.result != null) {
            SigninShareInfoBean.DataBean.ResultBean result = infoBean.data.result;
            if (TextUtils.isEmpty(result.enterPic) || TextUtils.isEmpty(infoBean.data.result.activityCode) || TextUtils.isEmpty(infoBean.data.result.enterLink)) {
                showToast(activity, "活动火爆,请稍后再试");
                return;
            }
            SuningBaseIntent suningBaseIntent = new SuningBaseIntent(activity);
            suningBaseIntent.toShare(result.enterTitle, result.enterContent,
                    null, result.enterPic, "1", 0, null, null,
                    null, null, "YOUR_MINI_PROGRAM_ID", result.enterLink, true);

        }
    }
}
