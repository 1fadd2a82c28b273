/*
 * Starts the app's screens: customer chat, the album picker, video playback, the message center,
 * shop and goods pages, and pages chosen from push messages. Most routing passes through
 * routePageWithCallback or routePageByCodeWithCallback. These copy a non-empty adTypeCode into the
 * extra Bundle, then either call Module.pageRouter or, for route 1002, treat adTypeCode as a URL.
 * Short URLs are first resolved on an AsyncTask that follows HTTP redirects, and the result
 * reaches openUrl or openLongUrl on the main thread; those forward it through
 * BaseModule.homeBtnForward when it contains "adTypeCode" and otherwise use pageRouter. Push
 * messages go through handlePushMsg, which picks an action and href for dispatchPushAction, which
 * then calls routePage. Most methods first ask PatchProxy, using the shared changeQuickRedirect
 * field, whether a loaded patch replaces them.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yunxin.activity.AlbumActivity;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.activity.VideoPlayActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.helper.ProductUrlParser;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.UrlUtils2;

import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

/**
 * 跳转到指定activity
 */
public class ActivityJumpUtils {
    /**
     * Shared by every PatchProxy.proxy call in the class and in its anonymous tasks; while it
     * holds no patch, each call reports isSupported false and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 客服聊天
     *
     * @param context
     * @param shopCode
     * @param strcomeFromPage
     */
    public static void goToChat(SuningBaseActivity context, String shopCode,
                                String strcomeFromPage) {
        // When a loaded patch handles this method, PatchProxy runs the patch and reports
        // isSupported, so the body below is skipped; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{context, shopCode, strcomeFromPage}, null, changeQuickRedirect, true, 24386, new Class[]{SuningBaseActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or empty shop code only logs a warning, so no chat screen opens and the
        // caller is not told.
        if (context == null || TextUtils.isEmpty(shopCode)) {
            SuningLog.w("ActivityJumpUtils", "goToChat invalid params");
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("comeFrompage", strcomeFromPage);
        intent.putExtra("shopCode", shopCode);
        // From this entry point isCStore is always true, next to the shop code and the source page
        // name.
        intent.putExtra("isCStore", true);
        context.launchActivity(intent);
    }

    /**
     * 路由跳转
     *
     * @param context
     * @param gatoType
     * @param id
     * @param adTypeCode
     * @param extra
     */
    public static void routePage(Context context, int gatoType, String id,
                                 String adTypeCode, Bundle extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gatoType), id, adTypeCode, extra}, null, changeQuickRedirect, true, 24387, new Class[]{Context.class, Integer.TYPE, String.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback means no completion notice; routing is otherwise exactly that of
        // routePageWithCallback.
        routePageWithCallback(context, gatoType, id, adTypeCode, extra, null);
    }

    /**
     * Routes by a string id. Route "1002" treats adTypeCode as a URL and resolves short ones
     * asynchronously before opening. Every other id goes straight to Module.pageRouter. callback
     * is only ever invoked from the 1002 path.
     */
    public static void routePageWithCallback(final Context context, final int gatoType,
                                             final String id, final String adTypeCode, Bundle extra, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gatoType), id, adTypeCode, extra, callback}, null, changeQuickRedirect, true, 24388, new Class[]{Context.class, Integer.TYPE, String.class, String.class, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null context returns quietly: no bundle is built and no callback fires.
        if (null == context) {
            return;
        }
        // A missing extra is created so the code can travel with it; when adTypeCode is empty, the
        // caller's extra, possibly null, passes on unchanged.
        if (!TextUtils.isEmpty(adTypeCode)) {
            if (null == extra) {
                extra = new Bundle();
            }
            extra.putCharSequence("", adTypeCode);
        }
        // The constant-first comparison makes a null id take the router branch instead of
        // throwing.
        if ("1002".equals(id)) {
            // Short URLs, as judged by UrlUtils2.isShortUrl, first go through a network redirect
            // lookup; all others open at once. Both paths carry id on as the string route type.
            if (UrlUtils2.isShortUrl(adTypeCode)) {
                resolveRedirectAndOpenWithAction(context, adTypeCode, gatoType, id, extra, callback);
            } else {
                openLongUrl(context, adTypeCode, gatoType, id, extra, callback);
            }
        } else {
            // Any id other than "1002", null or empty included, reaches the module router with the
            // possibly enriched extra.
            com.mivaro.mobile.module.Module.pageRouter(context, gatoType, id, extra);
            SuningLog.i("ActivityJumpUtils", "#fun pageRouter Module.pageRouter");
        }
    }

    /**
     * 路由跳转
     *
     * @param context
     * @param gatoType
     * @param routerType
     * @param adTypeCode
     * @param extra
     */
    public static void routePageByCode(Context context, int gatoType, int routerType,
                                       String adTypeCode, Bundle extra) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gatoType), new Integer(routerType), adTypeCode, extra}, null, changeQuickRedirect, true, 24389, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback means no completion notice; routing is otherwise exactly that of
        // routePageByCodeWithCallback.
        routePageByCodeWithCallback(context, gatoType, routerType, adTypeCode, extra, null);
    }

    /**
     * 路由跳转 传入处理结果的回调函数
     *
     * @param context
     * @param gatoType
     * @param routerType
     * @param adTypeCode
     * @param extra
     * @param callback
     */
    public static void routePageByCodeWithCallback(Context context, int gatoType, int routerType, String adTypeCode, Bundle extra, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(gatoType), new Integer(routerType), adTypeCode, extra, callback}, null, changeQuickRedirect, true, 24390, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Integer twin of routePageWithCallback: the extra handling is the same, but 1002 is
        // compared as an int and the URL is opened through openUrl instead of openLongUrl.
        if (null == context) {
            return;
        }
        if (!TextUtils.isEmpty(adTypeCode)) {
            if (null == extra) {
                extra = new Bundle();
            }
            extra.putCharSequence("", adTypeCode);
        }
        if (1002 == routerType) {
            if (UrlUtils2.isShortUrl(adTypeCode)) {
                resolveRedirectAndOpen(context, adTypeCode, gatoType, routerType, extra, callback);
            } else {
                openUrl(context, adTypeCode, gatoType, routerType, extra, callback);
            }
        } else {
            // callback is never invoked on this branch, only on the 1002 path.
            com.mivaro.mobile.module.Module.pageRouter(context, gatoType, routerType, extra);
        }
    }

    /**
     * Returns at once. The redirect lookup runs in the background, and the page opens, and
     * callback fires, only after the request finishes or fails.
     */
    private static void resolveRedirectAndOpen(final Context context, String url, final int gatoType, final int routerType, final Bundle extra, final JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(gatoType), new Integer(routerType), extra, callback}, null, changeQuickRedirect, true, 24391, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in a final local so the anonymous task can read the URL from its worker thread.
        final String adTypeCode = url;
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
        // network call never blocks the UI while the page still opens on the UI thread; execute is
        // expected to be called from the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 24408, new Class[]{Void[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                String ret = "";
                DefaultHttpClient httpClient = null;
                HttpHost targetHost = null;
                HttpUriRequest realRequest = null;
                HttpGet get = null;
                try {
                    BasicHttpParams httpParams = new BasicHttpParams();

                    // Redirects are followed, circular ones included, so the request walks the
                    // whole chain and the execution context ends up describing the last hop.
                    HttpClientParams.setRedirecting(httpParams, true);
                    httpParams.setParameter("http.protocol.allow-circular-redirects", true);

                    // Connect and read timeouts are both 2000 ms. A slow server makes execute
                    // throw, and the catch below then falls back to the original URL.
                    int timeoutConnection = 2 * 1000;
                    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                    int timeoutSocket = 2 * 1000;
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                    httpClient = new DefaultHttpClient(httpParams);
                    // This local shadows the outer Context only inside the try block;
                    // onPostExecute still sees the outer one.
                    BasicHttpContext context = new BasicHttpContext();
                    get = new HttpGet(adTypeCode);
                    httpClient.execute(get, context);

                    // After redirects, "http.target_host" holds the last host contacted and
                    // "http.request" the last request sent, so together they give the resolved
                    // address.
                    targetHost = (HttpHost) context.getAttribute("http.target_host");
                    realRequest = (HttpUriRequest) context.getAttribute("http.request");
                    // A relative request URI holds only the path, so the target host's scheme and
                    // name are put in front of it to build a full URL.
                    if ((realRequest.getURI()).isAbsolute()) {
                        ret = realRequest.getURI().toString();
                    } else {
                        ret = targetHost.toURI() + realRequest.getURI();
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                    ret = "";
                }
                // The task thus returns either the resolved address or the original short URL,
                // never an empty string for non-empty input.
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                } else {
                    return adTypeCode;
                }

            }

            @Override
            protected void onPostExecute(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 24409, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);

                // Runs on the main thread with routerType unchanged; openUrl then chooses between
                // forwarding the URL and calling the router.
                openUrl(context, result, gatoType, routerType, extra, callback);
            }
        };
        task.execute();
    }

    /**
     * String-route twin of resolveRedirectAndOpen. The background lookup is the same, and the
     * result goes to openLongUrl with the string route type.
     */
    private static void resolveRedirectAndOpenWithAction(final Context context, String url, final int gatoType, final String routerType, final Bundle extra, final JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(gatoType), routerType, extra, callback}, null, changeQuickRedirect, true, 24392, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final String adTypeCode = url;
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 24410, new Class[]{Void[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                String ret = "";
                DefaultHttpClient httpClient = null;
                HttpHost targetHost = null;
                HttpUriRequest realRequest = null;
                HttpGet get = null;
                // Same redirect settings, 2000 ms timeouts and context lookup as in
                // resolveRedirectAndOpen; the two task bodies match and should change together.
                try {
                    BasicHttpParams httpParams = new BasicHttpParams();

                    HttpClientParams.setRedirecting(httpParams, true);
                    httpParams.setParameter("http.protocol.allow-circular-redirects", true);

                    int timeoutConnection = 2 * 1000;
                    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                    int timeoutSocket = 2 * 1000;
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                    httpClient = new DefaultHttpClient(httpParams);
                    BasicHttpContext context = new BasicHttpContext();
                    get = new HttpGet(adTypeCode);
                    httpClient.execute(get, context);

                    targetHost = (HttpHost) context.getAttribute("http.target_host");
                    realRequest = (HttpUriRequest) context.getAttribute("http.request");
                    if ((realRequest.getURI()).isAbsolute()) {
                        ret = realRequest.getURI().toString();
                    } else {
                        ret = targetHost.toURI() + realRequest.getURI();
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                    ret = "";
                }
                // A failed lookup returns the short URL itself, so openLongUrl still gets
                // something to forward or route.
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                } else {
                    return adTypeCode;
                }

            }

            @Override
            protected void onPostExecute(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 24411, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                openLongUrl(context, result, gatoType, routerType, extra, callback);
            }
        };
        task.execute();
    }

    /**
     * Null context or empty url returns without calling callback. A url containing "adTypeCode" is
     * forwarded as a link. Otherwise the URL is dropped and only the route code and extra go to
     * pageRouter; for example, a resolved URL without that text routes as pageRouter(context,
     * gatoType, 1002, extra).
     */
    private static void openUrl(Context context, String url, int gatoType, int routerType, Bundle extra, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, new Integer(gatoType), new Integer(routerType), extra, callback}, null, changeQuickRedirect, true, 24393, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A plain substring test, so the text may appear anywhere in the URL, in the path or in
        // the query.
        if (url.contains("adTypeCode")) {
            BaseModule.homeBtnForward(context, url);
        } else {
            com.mivaro.mobile.module.Module.pageRouter(context, gatoType, routerType, extra);
        }
        // Reached after either branch, so callback means the open was attempted, not that a page
        // is shown.
        if (callback != null) {
            callback.onJumpDone();
        }
    }

    /**
     * Here the String named extra is the route type and intentBundle carries the Bundle. Unlike
     * openUrl, an empty URL falls back to the router instead of returning.
     */
    private static void openLongUrl(Context context, String adTypeCode, int gatoType, String extra, Bundle intentBundle, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, adTypeCode, new Integer(gatoType), extra, intentBundle, callback}, null, changeQuickRedirect, true, 24394, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Bundle.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Logs the URL together with the string route type before any branch is taken.
        SuningLog.i("ActivityJumpUtils", "#fun startLongUrl  url " + adTypeCode + " adTypeCode " + extra);
        if (TextUtils.isEmpty(adTypeCode) || !adTypeCode.contains("adTypeCode")) {
            com.mivaro.mobile.module.Module.pageRouter(context, gatoType, extra, intentBundle);
        } else {
            // When the group switch is off, a URL containing "adTypeCode=240006" is dropped:
            // nothing is forwarded and callback is not invoked.
            if (!YxSwitchConfig.getInstance().getGroupSwitch(context) && adTypeCode.contains("adTypeCode=240006")) {
                return;
            }
            BaseModule.homeBtnForward(context, adTypeCode);
        }
        // Runs after either the router or the forward, but not after the early return above.
        if (callback != null) {
            callback.onJumpDone();
        }
    }

    /**
     * 启动连接服务
     */
    public static void startChatService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24395, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from startService is swallowed, so a service that fails to start leaves
        // neither a log nor an error for the caller.
        try {
            Intent intent = new Intent(context, YXBaseChatService.class);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 打开消息中心
     *
     * @param context
     * @param strComeFromPage
     */
    public static void openMessageCenter(SuningBaseActivity context, String strComeFromPage) {
        if (PatchProxy.proxy(new Object[]{context, strComeFromPage}, null, changeQuickRedirect, true, 24396, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null page name opens nothing. Otherwise route 1115 is taken, and since it isn't 1002,
        // pageRouter always handles it, with the name stored in the extra bundle.
        if (strComeFromPage != null) {
            routePageByCode(context.activity, 0,
                    1115,
                    strComeFromPage, null);
        }
    }

    /**
     * 打开聊天详情页
     *
     * @param context
     * @param strShopName
     * @param strShopCode
     */
    public static void openDetailPage(Context context, String strShopName, String strShopCode) {
        if (PatchProxy.proxy(new Object[]{context, strShopName, strShopCode}, null, changeQuickRedirect, true, 24397, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values must be non-null, though empty strings pass; they are joined and sent with
        // route 1033 through pageRouter.
        if (strShopCode != null && strShopName != null) {
            String strComeFromPage = strShopName + "" + strShopCode;
            routePageByCode(context, 0, 1033,
                    strComeFromPage, null);

        }
    }

    /**
     * 打开待评价页
     *
     * @param context
     * @param appraisePageUrl
     */
    public static void openPageWithSuffix(SuningBaseActivity context, String appraisePageUrl) {
        if (PatchProxy.proxy(new Object[]{context, appraisePageUrl}, null, changeQuickRedirect, true, 24398, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(appraisePageUrl)) {
            // The suffix is added to the given value, so "abc" is routed as "abc_1" with route
            // 1129.
            String strComeFromPage = appraisePageUrl + "_1";
            SuningLog.d("ActivityJumpUtils", "" + strComeFromPage);
            routePageByCode(context.activity, 0, 1129,
                    strComeFromPage, null);
        }
    }

    public static void openAlbum(SuningBaseActivity context, int requestCode, boolean isVideo) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode), new Byte(isVideo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24399, new Class[]{SuningBaseActivity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults the selection limit to 5 items.
        openAlbumWithMax(context, requestCode, 5, isVideo);
    }

    public static void openAlbumWithMax(SuningBaseActivity context, int requestCode, int maxNumber, boolean isVideo) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode), new Integer(maxNumber), new Byte(isVideo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24400, new Class[]{SuningBaseActivity.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // requestCode identifies the result when the album returns to the calling activity; the
        // extra key strings must stay exactly as written for the album screen to find them.
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("is_show_video", isVideo);
        intent.putExtra("KEY_SELECT_IAMGE_MAX_COUNT", maxNumber);
        context.openActivityForResult(intent, requestCode);
    }

    public static void openVideoPlay(SuningBaseActivity context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 24401, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent playVideoIntent = new Intent(context, VideoPlayActivity.class);
        playVideoIntent.putExtra("fileUrl", url);
        // The switch alone decides whether the player starts through openActivity or
        // launchActivity; the extras are the same either way.
        if (YxSwitchConfig.getInstance().isNeedActivityAnim(context)) {
            context.openActivity(playVideoIntent);
        } else {
            context.launchActivity(playVideoIntent);
        }
    }

    /**
     * Picks which action and href to run for a push message, then dispatches them with the given
     * route type and version flag.
     */
    public static void handlePushMsg(SuningBaseActivity context, PushMsgEntity msgEntity, int routType, boolean isCheckVersion) {
        if (PatchProxy.proxy(new Object[]{context, msgEntity, new Integer(routType), new Byte(isCheckVersion ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24402, new Class[]{SuningBaseActivity.class, PushMsgEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the null check, so a null entity is still recorded before the early
        // return.
        SuningLog.i("ActivityJumpUtils", "" + msgEntity);
        if (msgEntity == null) {
            return;
        }
        // Only an expire flag of "0" goes through the detail checks; any other value, null
        // included, dispatches the message's own action and path.
        String expireFlag = PushUtils.getExpireFlag(msgEntity.getExpireTime());
        if ("0".equals(expireFlag)) {
            // With flag "0", the message is acted on only if msgExpiredDetailFlag is "0" or the
            // template is "6"; otherwise it is only logged and nothing opens.
            if ("0".equals(msgEntity.getMsgExpiredDetailFlag()) || isTemplateSix(msgEntity)) {
                String msgExpand = msgEntity.getMsgExpand();
                if (!TextUtils.isEmpty(msgExpand)) {
                    try {
                        // optString returns empty for missing keys, so expireAction and expireHref
                        // replace the normal action and path only when both are present. Malformed
                        // JSON is caught and logged, and nothing opens.
                        JSONObject jsonObject = new JSONObject(msgExpand);
                        String expireAction = jsonObject.optString("expireAction");
                        String expireHref = jsonObject.optString("expireHref");
                        if (TextUtils.isEmpty(expireAction) || TextUtils.isEmpty(expireHref)) {
                            SuningLog.i("ActivityJumpUtils", "");

                            String param = extractMsgParam(msgEntity, "");
                            dispatchPushAction(context, msgEntity.getMsgAction(), msgEntity.getMsgPath(), param, routType, isCheckVersion);
                        } else {
                            SuningLog.i("ActivityJumpUtils", "");
                            String param = extractMsgParam(msgEntity, "");
                            dispatchPushAction(context, expireAction, expireHref, param, routType, isCheckVersion);
                        }
                    } catch (Exception e) {
                        SuningLog.e("ActivityJumpUtils", "" + e);
                    }
                } else {
                    SuningLog.i("ActivityJumpUtils", "");
                    // With no expand data, the message's own action and path are used.
                    String param = extractMsgParam(msgEntity, "");
                    dispatchPushAction(context, msgEntity.getMsgAction(), msgEntity.getMsgPath(), param, routType, isCheckVersion);
                }
            } else {
                SuningLog.i("ActivityJumpUtils", "");
            }
        } else {
            SuningLog.i("ActivityJumpUtils", "");
            SuningLog.i("ActivityJumpUtils", "msgEntity.getPushContactType()" + msgEntity.getPushContactType());
            String msgParam = extractMsgParam(msgEntity, "");
            dispatchPushAction(context, msgEntity.getMsgAction(), msgEntity.getMsgPath(), msgParam, routType, isCheckVersion);
        }

    }

    /**
     * Null-tolerant: a null entity counts as not template "6".
     */
    public static boolean isTemplateSix(PushMsgEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 24403, new Class[]{PushMsgEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (entity == null) {
            return false;
        }
        return "6".equals(entity.getMsgTemplet());
    }

    /**
     * entity is used without a null check and must be non-null. The result is empty when the
     * params are empty; the value under key when the params parse as JSON holding it; and the raw
     * params string unchanged when the key is absent or parsing fails.
     */
    public static String extractMsgParam(PushMsgEntity entity, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, key}, null, changeQuickRedirect, true, 24404, new Class[]{PushMsgEntity.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String param = entity.getMsgParams();
        if (TextUtils.isEmpty(param)) {
            param = "";
        } else {
            try {
                JSONObject arg = new JSONObject(param);
                // For example, params {"a":"x"} with key "a" give "x", while key "b" returns the
                // whole JSON text.
                if (arg.has(key)) {
                    param = arg.optString(key);
                }
            } catch (Exception e) {
                SuningLog.e("ActivityJumpUtils", "" + e);
            }
        }
        return param;
    }

    /**
     * Action "1" routes with url as the string id and param as adTypeCode. Action "2" routes with
     * an empty id and url as adTypeCode. Any other action, or an empty action or url, does
     * nothing.
     */
    public static void dispatchPushAction(SuningBaseActivity context, String actionType, String url, String param, int routType, boolean isCheckVersion) {
        if (PatchProxy.proxy(new Object[]{context, actionType, url, param, new Integer(routType), new Byte(isCheckVersion ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24405, new Class[]{SuningBaseActivity.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ActivityJumpUtils", "" + actionType + ", href = " + url + "" + param);
        if (TextUtils.isEmpty(actionType) || TextUtils.isEmpty(url)) {
            return;
        }
        if ("1".equals(actionType)) {
            try {
                SuningLog.i("ActivityJumpUtils", "" + url);
                if (!TextUtils.isEmpty(url)) {
                    // A url equal to "1002" takes the URL path in routePageWithCallback, with
                    // param as the address.
                    routePage(context.activity, routType, url, param, null);
                }
            } catch (Exception e) {
                SuningLog.e("ActivityJumpUtils", "" + e);
            }

        } else if ("2".equals(actionType)) {
            // The empty id sends this down the pageRouter branch, with the URL carried only inside
            // the extra bundle.
            try {
                routePage(context.activity, routType, "", url, null);
            } catch (Exception e) {
                SuningLog.e("ActivityJumpUtils", "" + e);
            }
        }

    }

    /**
     * 打开商品详情
     */
    public static void openGoodsDetail(Activity context, String routCode) {
        // Parses the goods URL into a list whose first entry is a type. Lists of two hold the
        // goods code, and lists of three hold the shop code and then the goods code. Each outcome
        // is routed with an empty id.
        if (PatchProxy.proxy(new Object[]{context, routCode}, null, changeQuickRedirect, true, 24406, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList<String> goodsData = ProductUrlParser.pcOrWapDetailUrl(routCode);
            SuningLog.w("ActivityJumpUtils", "goodsData = " + goodsData);
            // A null or one-entry parse result falls back to routing the raw routCode as
            // adTypeCode.
            if (goodsData == null || goodsData.size() <= 1) {
                ActivityJumpUtils.routePage(context, 0, "", routCode, null);
            } else {
                Bundle mparam = new Bundle();
                String type = goodsData.get(0);
                String goodsCode = "";
                String shopCode = null;
                // Only sizes 2 and 3 fill the codes; any larger list leaves goodsCode empty and
                // shopCode null.
                if (goodsData.size() == 2) {
                    goodsCode = goodsData.get(1);
                }
                if (goodsData.size() == 3) {
                    shopCode = goodsData.get(1);
                    goodsCode = goodsData.get(2);
                }
                // Only type "1" puts codes into the bundle. For example, ["1","S","G"] gives
                // productCode G and shopCode S, while any other type routes with an empty bundle.
                if ("1".equals(type)) {
                    mparam.putString("productCode", goodsCode);
                    if (shopCode != null) {
                        mparam.putString("shopCode", shopCode);
                    }
                    SuningLog.w("ActivityJumpUtils", "goodsCode = " + goodsCode + ",shopCode = " + shopCode);
                }
                // With empty id and adTypeCode, the bundle is passed to pageRouter unchanged.
                ActivityJumpUtils.routePage(context, 0, "", "", mparam);
            }
        } catch (Exception e) {
            // Parsing or routing failures are only logged, so the caller sees no error and no page
            // opens.
            SuningLog.e("ActivityJumpUtils", "" + e);
        }
    }

    /**
     * 专业版店铺导购接口
     *
     * @param context
     * @param shopCode
     */
    public static void openShopGuide(Context context, String shopCode) {
        if (PatchProxy.proxy(new Object[]{context, shopCode}, null, changeQuickRedirect, true, 24407, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty shop code opens nothing.
        if (!TextUtils.isEmpty(shopCode)) {
            Bundle extra = new Bundle();
            extra.putInt("requestCode", 14);
            // The configured format string receives shopCode and then the integer 33, in that
            // order, so its placeholders must accept them.
            extra.putString("background", String.format(YunxinChatConfig.getInstance(context).shopGuideHomePageUrl, shopCode, 33));
            ActivityJumpUtils.routePage(context, 0, "", "", extra);
        }
    }

    /**
     * 打开链接
     */
    public static void openUrl(Context context, String url) {
        // Unlike the private openUrl, any non-empty URL is forwarded directly, with no substring
        // test and no router fallback.
        if (context != null && !TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }

    /**
     * 打开页面地址
     */
    public static void openPage(SuningBaseActivity context, String url) {
        // Unwraps the activity and defers to openUrl, which ignores empty URLs.
        if (context != null) {
            openUrl(context.activity, url);
        }
    }

    /**
     * 打开店铺页
     */
    public static void openShopPage(SuningBaseActivity context, String shopCode) {
        // Opens the detail route with an empty shop name, so only the shop code identifies the
        // page.
        if (context != null && !TextUtils.isEmpty(shopCode)) {
            openDetailPage(context.activity, "", shopCode);
        }
    }

    /**
     * Does nothing.
     */
    public static void noOp(SuningBaseActivity context) {
    }

    /**
     * Notified by openUrl and openLongUrl after they open a route or forward a URL, which happens
     * only on the 1002 paths.
     */
    public interface JumpCallback {
        void onJumpDone();
    }

}
