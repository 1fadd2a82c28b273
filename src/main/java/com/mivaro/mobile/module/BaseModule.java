/*
 * Converts advertisement and product URLs into routed page jumps for modules that extend this
 * class. Each router id constant is a fixed integer that can be passed as a prId. The
 * homeBtnForward and getDirectionActivity methods try a route taken from the URL's adTypeCode
 * value first, and fall back to startHome or a webview route. Every route goes through
 * Module.pageRouter, which turns a numeric jump id into a ModuleManager.routeIntent call.
 * pageRouter(Context, int, String) adds a callback, so a failed adTypeCode route falls back to a
 * webview with the raw URL instead of the manager's default page.
 */
package com.mivaro.mobile.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.UrlUtil2;

import java.util.ArrayList;

/**
 * 模块抽象类
 */
public abstract class BaseModule extends Module {
	
	/**
	 * 搜索
	 */
	public static final int PAGE_ROUTER_ID_SEARCH = 34;
	
	/**
	 * 会员购物记录列表
	 */
	public static final int PAGE_ROUTER_ID_HISTORY = 49;
	
	/**
	 * 发现
	 */
	public static final int PAGE_ROUTER_ID_CONTENT_FIND = 21;
	
	public static final int PAGE_ROUTER_ID_PGAME = 42;
	
	public static final int PAGE_ROUTER_ID_RAVEL = 44;

	public static final int PAGE_ROUTER_ID_CSHOP = 20;
	/**
	 * 商品
	 */
	public static final int PAGE_ROUTER_ID_COMMODITY = 25;
	/**
	 * 易购模块
	 */
	public static final int PAGE_ROUTER_ID_EBUY = 10;
	
	/**
	 * 网页
	 */
	public static final int PAGE_ROUTER_ID_WEBVIEW = 11;
	/**
	 * 扫码
	 */
	public static final int PAGE_ROUTER_ID_BARCODE = 33;

	/**
	 * 个人信息页
	 */
	public static final int PAGE_ROUTER_ID_PERSONAL = 36;

	/**
	 * 分类导航
	 */
	public static final int PAGE_ROUTER_ID_CATEGORY = 35;
	
	public static final int PAGE_ROUTER_ID_MOTHERBABY = 31;

	public static final int PAGE_ROUTER_ID_FBRANDSALE = 32;
	
	/**
	 * 社区热点 30
	 */
	public static final int PAGE_ROUTER_ID_COMMUNITY = 30;
	
	/**
	 * 营销活动 29  
	 */
	public static final int PAGE_ROUTER_ID_MARKETING = 29;
	
	/**
	 * 会员 28  
	 */
	public static final int PAGE_ROUTER_ID_MEMBER = 28;
	
	/**
	 * 支付交易 27  
	 */
	public static final int PAGE_ROUTER_ID_TRANSACTION = 27;
	
	/**
	 * 海淘 26  
	 */
	public static final int PAGE_ROUTER_ID_OVERSEABUY = 26;
	/**
	 * 首页
	 */
	public static final int PAGE_ROUTER_ID_HOME = 37;
	/**
	 *  附近
	 */
	public static final int PAGE_ROUTER_ID_NEARBY = 41;
	/**
	 *  房产 	43
	 */
	public static final int PAGE_ROUTER_ID_FANGCHAN = 43;
	
	/**
	 * 渠道聚合页面
	 */
	public static final int PAGE_ROUTER_ID_CHANNEL = 38;
	
	/**
	 * 拼购
	 */
	public static final int PAGE_ROUTER_ID_PINGOU = 39;
	
	/**
	 * 存活页面
	 */
	public static final int PAGE_ROUTER_ID_ALIVE = 40;

	/**
	 * 小店汇页面
	 */
	public static final int PAGE_ROUTER_ID_XD = 45;
	public static final int PAGE_ROUTER_ID_SXY = 46;
	
	/**
	 * 任意试
	 */
	public static final int PAGE_ROUTER_ID_TRIAL = 47;
	
	/**
	 * 卖家页面
	 */
	public static final int PAGE_ROUTER_ID_SELLER = 48;
	
	/**
	 * 钱包
	 */
	public static final int PAGE_ROUTER_ID_WALLET = 23;
	
	/**
	 * 云信
	 */
	public static final int PAGE_ROUTER_ID_YUNXIN  = 24;
	
	/**
	 * 发红包路由页
	 * id
	 */
	public static final int PAGE_ROUTER_ID_RED_PACKET = 50;

	/**
	 * The empty body lets subclasses that register no routes skip overriding the abstract method
	 * from Module.
	 */
	@Override
	public void registerRouter(ModuleManager moduleManager) {
	}
	
    
    /**
     * @param context
     * @param urlString
     */
    @Deprecated
    public static void getDirectionActivity(Context context, String urlString) {
        // Delegates with the fixed prId 7.
        getDirectionActivity(context, 7, urlString);
    }
    
    /**
     * @param context
     * @param urlString
     */
    @Deprecated
    public static void getDirectionActivity(Context context, int prId, String urlString) {
        // urlString must be non-null because contains is called on it directly; URLs without
        // adTypeCode= skip parsing and go to startHome.
        if (urlString.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil2.parseUrlBundle(urlString);
            // A null parse result is treated like a missing code, so the else branch below runs
            // and the bundle is never dereferenced.
            String adtypeCode = bundle == null ? null : bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(adtypeCode)) {
                // Copies qiangId into activityTitle and chanId into activityRule. A key that is
                // absent puts null, because Bundle.getString returns null.
                bundle.putString("activityTitle", bundle.getString("qiangId"));
                bundle.putString("activityRule", bundle.getString("chanId"));
                // The adTypeCode string becomes the jump id: "1002" routes to 1002. A non-numeric
                // code is logged inside Module.pageRouter and nothing opens.
                Module.pageRouter(context, prId, adtypeCode, bundle);
            } else {
                startHome(context);
            }
        } else {
            startHome(context);
        }
    }


    @Deprecated
    public static void homeBtnForward(Context context, String url) {
        // Delegates with a null title, so no activityName is added on the webview path.
        homeBtnForward(context, null, url);
    }

    /**
     * 首页跳转
     *
     * @param context
     * @param title   标题
     * @param tag_url 廣告
     */
    @Deprecated
    public static void homeBtnForward(Context context, String title, String tag_url) {
        homeBtnForward(context,title,tag_url, null);
    }
    
    /**
     * 首页跳转
     *
     * @param context
     * @param title   标题
     * @param tag_url 廣告
     * @param webviewSource 跳转来源 
     */
    @Deprecated
    public static void homeBtnForward(Context context, String title, String tag_url, String webviewSource) {
        // Empty or null URLs return with no navigation at all.
        if (TextUtils.isEmpty(tag_url)) {
            return;
        }
        // Parsed before the adTypeCode check, so it is computed even when the adTypeCode branch
        // wins.
        ArrayList<String> productinfo = UrlUtil2.parseProductInfo(tag_url);
        if (tag_url.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil2.parseUrlBundle(tag_url);
            // Unlike getDirectionActivity, a null bundle here ends the call silently instead of
            // calling startHome.
            if (bundle != null) {
                String adtypeCode = bundle.getString("adTypeCode");
                String adId = bundle.getString("adId");
                if (!TextUtils.isEmpty(adtypeCode)) {
                    bundle.putString("activityTitle", bundle.getString("qiangId"));//活动名称
                    bundle.putString("activityRule", bundle.getString("chanId"));//活动规则
                    // prId 0 is used, and no callback is passed, so a failed route falls to
                    // Module's default page.
                    Module.pageRouter(context, 0, adtypeCode, bundle);
                } else {
                    startHome(context);
                }
            }
        } else if (productinfo != null && productinfo.size() > 1) {
            String productType = productinfo.get(0);
            String shopCode = null;
            String productId = "";
            if (productinfo.size() == 2) {
                productId = productinfo.get(1);
            } else if (productinfo.size() == 3) {
                shopCode = productinfo.get(1);
                productId = productinfo.get(2);
            }
            Bundle bundle = new Bundle();
            bundle.putString("shopCode", shopCode);
            bundle.putString("productCode", productId);
            // Type "1" becomes productType "0" and "2" becomes "1". Any other type adds no
            // productType key at all.
            if ("1".equals(productType)) {
                bundle.putString("productType", "0");
            } else if ("2".equals(productType)) {
                bundle.putString("productType", "1");
            }
            // Every product-info URL goes to the fixed jump id 252013, whatever its type.
            Module.pageRouter(context, 0, 252013, bundle);
        } else {
            // A URL that carries adId= but has neither an adTypeCode nor usable product info falls
            // back to startHome, not the webview.
            if (tag_url.contains("adId=")) {
                startHome(context);
            } else {
                // 跳转 公用的webview
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("activityName", title);
                }
                if(!TextUtils.isEmpty(webviewSource)){
                    bundle.putString("webview_source", webviewSource);
                }
                // The whole URL travels under the "adId" key, the same key that startWebvew uses.
                bundle.putString("adId", tag_url);
                // This resolves to Module's int overload with no callback, so a failure shows the
                // default page.
                pageRouter(context, 0, 110001, bundle);
            }
        }
    }
    
    /**
     * 页面路由
     * @param jumpType
     * @param jumpTo
     */
    public final static void pageRouter(Context context, int jumpType, String jumpTo) {
        // jumpTo must be non-null. Any URL without adTypeCode= goes straight to the webview route.
        if (jumpTo.contains("adTypeCode=")) {
            Bundle bundle = UrlUtil2.parseUrlBundle(jumpTo);
            String adtypeCode = bundle == null ? null : bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(adtypeCode)) {
                // With a callback set, Module.pageRouter calls onFailure in place of its default
                // page. If the code is non-numeric, the parse fails first, so neither the callback
                // nor the webview fallback runs.
                pageRouter(context, jumpType, adtypeCode, bundle, new RouteCallback() {

                    @Override
                    public void onSuccess(int prId, int pageId, Bundle bundle) {
                        SuningLog.d("route success");
                    }

                    @Override
                    public void onFailure(int prId, int pageId, Bundle bundle) {
                        // The prId given here equals jumpType, so the webview route keeps the
                        // caller's prId and the unparsed URL.
                        startWebvew(context, prId, jumpTo);
                    }
                });
            } else {
                startWebvew(context, jumpType, jumpTo);
            }
        } else {
            startWebvew(context, jumpType, jumpTo);
        }
    }
	
    @Deprecated
    public static void startHome(Context context) {
        // Routes jump id 100001 with prId 0 and no bundle. If that fails, startDefaultPage shows a
        // toast and tries 100001 once more.
        pageRouter(context, 0, 100001, null);
    }
    /**
     * Wraps the raw URL under "adId" and routes jump id 110001 with the caller's jumpType as prId.
     */
    private static void startWebvew(Context context, int jumpType, String jumpTo) {
        Bundle bundle = new Bundle();
        bundle.putString("adId", jumpTo);
        pageRouter(context, jumpType, 110001, bundle);
    }
}
