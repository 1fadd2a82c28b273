/*
 * Holds the captcha logo drawable id and two status text strings as static values, exposing only
 * the logo id.
 */
package com.mivaro.captcha;

import com.meituan.robust.ChangeQuickRedirect;

public class CaptchaResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int logoResId = R.drawable.captcha_snlogo;

    public int getLogoResId() {
        return logoResId;
    }
    private static String statusText = "正在检测";

	private static String envText = "您的系统操作环境";
}
