/*
 * Keeps one process-wide cache of captcha session tokens, created lazily from the first context
 * passed in. The token list is static, so constructing the cache empties it, getToken reads it as
 * one string and clearCache empties it again. Every public method first calls PatchProxy.proxy
 * and, when that reports the call as supported, returns the patched result instead of running its
 * own body.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptchaCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = super.getClass().getSimpleName();
    private static CaptchaCache instance = null;
    private final Context context;
    private WeakReference activityRef = null;
    private Map extras = new HashMap();
    private boolean enabled = true;
    /**
     * Static, so it is shared by every instance and emptied each time an instance is constructed.
     */
    private static final List<String> sessionTokens = new ArrayList<>();

    public CaptchaCache(Context ctx) {
        this.context = ctx;
        // The context must be an Activity, or this cast throws ClassCastException.
        activityRef = new WeakReference((Activity) ctx);
        sessionTokens.clear();
     }

    /**
     * CaptchaCache 实例化方法
     *
     * @param context Activity上下文
     * @return CaptchaCache 对象
     */
    public static CaptchaCache getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 56,
                new Class[]{Context.class}, CaptchaCache.class);
        if (result.isSupported) {
            return (CaptchaCache) result.result;
        }
        // Only the first call builds the instance; the context passed in any later call is
        // ignored.
        if (null == instance) {
            instance = new CaptchaCache(context);
        }
        return instance;
    }

    /**
     * 获取Token信息
     * @return Token信息
     */
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sessionTokens.toString() == null) {
            return null;
        } else {
            // Returns the list's string form, for example "[a, b]" for two stored tokens.
            return sessionTokens.toString();
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58, new Class[0], void.class).isSupported) {
            return;
        }
        sessionTokens.clear();
    }

}
