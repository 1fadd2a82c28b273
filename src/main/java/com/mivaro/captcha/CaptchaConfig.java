/*
 * Keeps the captcha settings in shared static fields and supplies screen-size and dp-to-pixel
 * helpers read from a Context's display metrics. The dialog reads the url when it builds its
 * WebView, the title and subtitle in onCreate, and the type once the page reports ready, so the
 * setters must run before those points.
 */
package com.mivaro.captcha;

import android.content.Context;

/**
 * 验证码样式属性
 */
public class CaptchaConfig {
    static String url="";
    static String type="";
    static String subtitle="";
    static String title="";
    /**
     * 获取屏幕宽度
     * @return
     */
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     * @return
     */
    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 密度因子
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String url) {
        CaptchaConfig.url = url;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        CaptchaConfig.type = type;
    }

    public static String getSubtitle() {
        return subtitle;
    }

    public static void setSubtitle(String subtitle) {
        CaptchaConfig.subtitle = subtitle;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CaptchaConfig.title = title;
    }
}
