/*
 * Turns a scanned barcode or QR string into an in-app action. analyzeCode trims the code and first
 * lets tryDirectAnalysis claim it (digit barcodes, ad links, product URLs, scan-login codes, a few
 * listed hosts). Failing that, it resolves short links on an AsyncTask and feeds the final URL
 * back through analyzeResolved, or hands web links to routeUrl. The needSaveRecord flag runs
 * through every path: it decides whether the scan is written to ScanHistoryManager and whether the
 * camera preview is restarted, either by the handler's delayed message or by the confirm dialog's
 * dismiss listener. Every method first offers its call to PatchProxy and, when that reports
 * isSupported, returns the proxy's result instead of running its own body.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.UrlUtil2;
import com.mivaro.mobile.vfast.NativeResUpdater;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

/**
 * 解密二维码或者条形码
 */
public class ScanCodeAnalysis {
    /**
     * Static hook passed to every PatchProxy.proxy call made by this class's own methods; the
     * anonymous and nested classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host screen used for strings, toasts, services and page routing; code that restores scanning
     * casts it to CaptureActivity.
     */
    private SuningBaseActivity activity;
    /**
     * Holds this instance only weakly (see ActivityHandler) and receives the delayed rescan
     * message posted by scheduleDismiss.
     */
    private final Handler handler = new ActivityHandler(this);
    /**
     * Hosts accepted by isShopcoHost, either exactly or as the parent of a subdomain; links to
     * them open without the outer-site confirmation dialog.
     */
    private static final String[] SHOPCO_DOMAINS = {
            "shopco.example", "shopco-cn.example", "shopco-test.example", "shopco-test-cn.example"};

    public ScanCodeAnalysis(SuningBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Public entry point. A code that is empty after trimming does nothing. Otherwise the checks
     * run in a fixed order: direct analysis, then sugs links, then other short links, and finally
     * routeUrl.
     */
    public void analyzeCode(String code, final boolean needSaveRecord) {
        if (PatchProxy.proxy(new Object[]{code, new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4358, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The variable named email holds the trimmed code, so surrounding whitespace never reaches
        // any of the matchers below.
        String email = code.trim();
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // The barcode source is recorded on the sale service before any branch runs, so it is set
        // whichever page the code ends up opening.
        activity.getSaleService().setOneLevelSource(activity.getString(R.string.one_level_source_barcode));
        // tryDirectAnalysis both decides and acts; true means it has already navigated or shown a
        // message, so no other branch may run.
        if (tryDirectAnalysis(email, needSaveRecord)) {
            SuningLog.d("ScanCodeAnalysis", "");
        } else if (isSugsUrl(email)) {
            resolveShortUrl(email, needSaveRecord, true);
        } else if (isShortUrl(email)) {
            resolveShortUrl(email, needSaveRecord, false);
        } else {
            routeUrl(email, needSaveRecord);
        }
    }

    /**
     * Returns false only from the final else, when no branch claims the code, which lets callers
     * fall back to routeUrl. Every other branch has already acted by the time it returns true,
     * even one that ends up doing nothing, such as an unknown actionTag.
     */
    private boolean tryDirectAnalysis(String code, boolean needSaveRecord) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4359, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isValid = true;
        // An all-digit code is a product barcode. With a network and switch aqrcode set to "1", a
        // 13-digit code starting with "69", e.g. 6901234567892, opens the product base URL +
        // "o2o/bcode_6901234567892.html". Any other digit code goes to openBarcodePage. Offline,
        // only the loading view is hidden, yet statistics with codetype "02" are still reported.
        if (PriceFormatter.isDigitsOnly(code)) {
            if (((NetConnectService) activity.getService("net_connect")).isNetworkAvailable()) {
                if ("1".equals(AppUtil.getSwitchValue2("aqrcode", "0"))) {
                    if (code.trim().length() == 13 && code.trim().startsWith("69")) {
                        StringBuffer detailUrl = new StringBuffer().append(SuningUrl.PRODUCT_M_SUNING_COM).append("o2o/").append("bcode_").append(code).append(".html");
                        BaseModule.homeBtnForward(activity, detailUrl.toString());
                    } else {
                        openBarcodePage(code);
                    }
                } else {
                    openBarcodePage(code);
                }
            } else {
                activity.hideLoadingView();
            }
            reportStatistics("", "", code, "", "02");
        } else if (code.contains("adTypeCode") || code.contains("utm_term")) {
            handleAdLink(code, needSaveRecord);
        } else if (!code.contains("adTypeCode") && code.contains("adId")) {
            activity.displayToast(activity.getString(R.string.barcode_activity_over));
            scheduleDismiss(needSaveRecord);
        } else {
            // UrlUtil2.parseProductInfo returns a list. With size 2, element 1 is the product code
            // and there is no shop. With size 3, element 1 is the shop and element 2 the product.
            // History is saved here regardless of needSaveRecord, and only for those two sizes;
            // other non-empty sizes still route, with a null shop and an empty product code.
            ArrayList<String> urlParts = UrlUtil2.parseProductInfo(code);
            if (urlParts != null && urlParts.size() > 0) {
                String prop = null;
                String cmmdtyCode = "";
                if (urlParts.size() == 2) {
                    cmmdtyCode = urlParts.get(1);
                    saveHistory(code, urlParts.get(1));
                } else if (urlParts.size() == 3) {
                    prop = urlParts.get(1);
                    cmmdtyCode = urlParts.get(2);
                    saveHistory(code, urlParts.get(2));
                }
                Bundle param = new Bundle();
                param.putString("shopCode", prop);
                param.putString("productCode", cmmdtyCode);
                param.putString("productType", "0");
                Module.pageRouter(activity, 0, 252013, param);
            } else if ((code.contains("qrToken") || code.contains("uuid")) && code.contains("actionTag")) {
                Bundle bundle = UrlParser.parseUrlParams(code);
                String actionTag = bundle.getString("actionTag");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                ScanLoginHandler mLogin = new ScanLoginHandler(activity);
                if ("1".equals(actionTag)) {
                    mLogin.handleIntent(intent);
                } else if ("2".equals(actionTag)) {
                    mLogin.handleRegister(intent);
                }
            } else if (isWebLink(code) && isFiappUrl(code)) {
                openAdPage(code);
            } else {
                isValid = false;
            }
        }
        SuningLog.i("canDrectAnalysis", code + "\n" + isValid);
        return isValid;
    }

    /**
     * Fallback for codes that direct analysis did not claim. There are three outcomes: a
     * static-resource download request, a web link (switch-listed prefix, listed host, or
     * confirmation dialog), or the "over" toast for anything else.
     */
    private void routeUrl(final String url, final boolean needSaveRecord) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4360, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (url != null && url.contains("staticmanage/getStaticResShow")) {
            // Takes the text from the last '/' onward and splits it on '_'. Piece 1 must parse as
            // an int. For example, ".../getStaticResShow_123_x" yields 123 and queries that
            // resource, while "_12a" or a missing '_' shows the URL-error toast. History is saved
            // either way when needSaveRecord is true.
            String mvUrl = url.substring(url.lastIndexOf("/"));
            String[] restIds = mvUrl.split("_");
            if (restIds.length > 1) {
                String resIdStr = restIds[1];
                try {
                    final int resId = Integer.parseInt(resIdStr);
                    SuningToaster.showMessage(activity, R.string.static_resource_cache_prepare_download);
                    ModuleBarcode.getBarcodeModule();
                    NativeResUpdater.getInstance(Module.getApplication()).queryResourceInfo(resId, 0, 1);
                } catch (NumberFormatException e) {
                    SuningToaster.showMessage(activity, R.string.static_resource_cache_url_error);
                }
            } else {
                SuningToaster.showMessage(activity, R.string.static_resource_cache_url_error);
            }
            if (needSaveRecord) {
                saveHistory(url, "");
            }
            return;
        }
        if (isWebLink(url)) {
            ModuleBarcode.getBarcodeModule();
            SwitchConfigManager mSwitchConfigManager = SwitchConfigManager.getInstance(Module.getApplication());
            // Switch sp_ofo_url holds comma-separated URL prefixes and is honoured only when
            // sp_ofo_enable is "1". A URL starting with any of them opens at once, with no history
            // saved and no dialog.
            String supJapan = mSwitchConfigManager.getSwitchValue("sp_ofo_url");
            String ofoEnable = mSwitchConfigManager.getSwitchValue("sp_ofo_enable");
            if (TextUtils.equals(ofoEnable, "1") && !TextUtils.isEmpty(supJapan)) {
                String[] urls = supJapan.split(",");
                for (int i = 0; i < urls.length; i++) {
                    if (url.startsWith(urls[i])) {
                        openWebView("", url);
                        return;
                    }
                }
            }
            // Any host outside SHOPCO_DOMAINS gets the confirmation dialog; for this case, history
            // is saved only from the dialog's buttons.
            if (url == null || !isShopcoHost(url)) {
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4376, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showOuterConfirmDialog(url, needSaveRecord);
                    }
                });
                return;
            }
            // Listed hosts open directly; unlike the toast path, no delayed rescan is scheduled
            // here.
            openWebView("", url);
            if (needSaveRecord) {
                saveHistory(url, "");
                return;
            }
            return;
        }
        // Anything that is neither a resource URL nor web-looking shows the "over" toast and, when
        // records are saved, restarts scanning after a delay.
        activity.displayToast(activity.getString(R.string.barcode_activity_over));
        scheduleDismiss(needSaveRecord);
    }

    /**
     * 弹出站外提示框
     */
    private void showOuterConfirmDialog(final String url, final boolean needSaveRecord) {
        // Cancel saves history and tracks "cancel". Confirm opens the page, saves history and
        // tracks "yes". The dismiss listener restarts scanning only when needSaveRecord is true.
        if (PatchProxy.proxy(new Object[]{url, new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4361, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener mCancelOuterClick = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4377, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (needSaveRecord) {
                    saveHistory(url, "");
                }
                AppUtil.trackClick("saoyisao", "saoyisao_qr_code_success", "cancel");
            }
        };
        View.OnClickListener mGoOuterClick = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4378, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebView("", url);
                if (needSaveRecord) {
                    saveHistory(url, "");
                }
                AppUtil.trackClick("saoyisao", "saoyisao_qr_code_success", "yes");
            }
        };
        DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4379, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (needSaveRecord) {
                    // The cast relies on needSaveRecord being true only for scans made by
                    // CaptureActivity; restoreScanView gets that activity's current retryCount
                    // before the preview and decoding restart.
                    CaptureActivity tempActivity = (CaptureActivity) activity;
                    tempActivity.restoreScanView(tempActivity.retryCount);
                    if (tempActivity.captureHandler != null) {
                        tempActivity.captureHandler.restartPreviewAndDecode();
                    }
                }
            }
        };
        String confirm = activity.getString(R.string.act_barcode_history_outer_confirm);
        String cancel = activity.getString(R.string.act_barcode_history_outer_cancel);
        String content = activity.getString(R.string.act_barcode_history_outer_net);
        CustomDialog dialog = new CustomDialog.Builder()
                .setTitle("").setMessage(content)
                .setLeftButton(cancel, mCancelOuterClick)
                .setRightButton(confirm, mGoOuterClick)
                .setOnDismissListener(mOnDismissListener)
                .setCancelable(true).create();
        activity.showDialog(dialog);
    }

    /**
     * Does nothing when records are not saved. Otherwise it posts message 10215, which
     * ActivityHandler turns into restoring the scan view 2000 ms later.
     */
    private void scheduleDismiss(final boolean needSaveRecord) {
        if (PatchProxy.proxy(new Object[]{new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4362, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (needSaveRecord) {
            handler.sendEmptyMessageDelayed(10215,
                    2000L);
        }
    }

    /**
     * A plain substring test rather than URL parsing: any non-empty string containing "www",
     * "http" or "wap" anywhere counts as a link.
     */
    private boolean isWebLink(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4363, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(url)
                && (url.contains("www")
                || url.contains("http")
                || url.contains("wap"));
    }

    private static boolean isShopcoHost(String url) {
        if (TextUtils.isEmpty(url) || url.indexOf('\\') >= 0) {
            return false;
        }
        String target = url.trim();
        Uri uri = Uri.parse(target);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + target);
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : SHOPCO_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The existing entry with the same URL is removed first, so rescanning replaces an entry
     * instead of duplicating it. The name switches to the store name when the URL contains
     * "shopco" in any case. The timestamp is in whole seconds, cast to int.
     */
    private void saveHistory(String webUrl, String code) {
        if (PatchProxy.proxy(new Object[]{webUrl, code}, this, changeQuickRedirect, false, 4364, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ScanHistoryManager.getInstance().removeByUrl(webUrl);
        String webName = activity.getString(R.string.act_barcode_history_context_name);
        int curTime = (int) (System.currentTimeMillis() / 1000);
        if (webUrl.toLowerCase().contains("shopco")) {
            webName = activity.getString(R.string.act_barcode_history_suning_name);
        }
        // Only URLs containing "1013" keep a code: its part before the first '_', e.g. "ABC_123"
        // stores "ABC".
        if (webUrl.contains("1013")) {
            ScanHistoryManager.getInstance().saveHistory(
                    new ScanHistory(webName, webUrl, extractCodePrefix(code), String.valueOf(curTime)));
        } else {
            ScanHistoryManager.getInstance().saveHistory(
                    new ScanHistory(webName, webUrl, "", String.valueOf(curTime)));
        }
    }

    /**
     * Returns the text before the first '_'. The length guard matters because split drops trailing
     * empty strings, so "_" or "___" gives an empty array and the result stays "".
     */
    private String extractCodePrefix(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4365, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String outputCode = "";
        String[] codes = code.trim().split("_");
        if (codes.length > 0) {
            outputCode = codes[0];
        }
        return outputCode;
    }

    /**
     * Navigation goes through the base intent's toWebView with the URL alone.
     */
    private void openWebView(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 4366, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(activity);
        intent.toWebView(url);
    }

    /**
     * Runs a resolved short link through the same direct analysis and routeUrl fallback as
     * analyzeCode, without the short-link checks, so resolution is never attempted twice.
     */
    private void analyzeResolved(String resolvedUrl, boolean isOriginalUrl, boolean needSaveRecord) {
        if (PatchProxy.proxy(new Object[]{resolvedUrl, new Byte(isOriginalUrl ? (byte) 1 : (byte) 0), new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4367, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!tryDirectAnalysis(resolvedUrl, needSaveRecord)) {
            routeUrl(resolvedUrl, needSaveRecord);
        }
    }

    /**
     * Joins the five values with "$@$" in the order named by the key string, writing "null" for
     * any empty value. For example, ("", "", "6901234567892", "", "02") gives
     * "null$@$null$@$6901234567892$@$null$@$02".
     */
    private void reportStatistics(String adTypeCode, String adId, String store, String channeltype, String codetype) {
        if (PatchProxy.proxy(new Object[]{adTypeCode, adId, store, channeltype, codetype}, this, changeQuickRedirect, false, 4368, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sbResult = new StringBuilder();
        if (TextUtils.isEmpty(adTypeCode)) {
            sbResult.append("null");
        } else {
            sbResult.append(adTypeCode);
        }
        sbResult.append("$@$");
        if (TextUtils.isEmpty(adId)) {
            sbResult.append("null");
        } else {
            sbResult.append(adId);
        }
        sbResult.append("$@$");
        if (TextUtils.isEmpty(store)) {
            sbResult.append("null");
        } else {
            sbResult.append(store);
        }
        sbResult.append("$@$");
        if (TextUtils.isEmpty(channeltype)) {
            sbResult.append("null");
        } else {
            sbResult.append(channeltype);
        }
        sbResult.append("$@$");
        if (TextUtils.isEmpty(codetype)) {
            sbResult.append("null");
        } else {
            sbResult.append(codetype);
        }
        StatisticsTools.customEvent("qrcode", "adtype$@$adid$@$storeid$@$channeltype$@$codetype", sbResult.toString());
    }

    /**
     * Public and static, and also used by the resolver to reject a result that is still a short
     * link. The regex accepts an optional http or https scheme, a host starting with "t" and a
     * digit 1 to 9, an optional environment suffix, the shop domain with optional "-test", and at
     * least one more character. After that come fixed substring lists chosen by environment.
     */
    public static boolean isShortUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4369, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (Pattern
                .compile(
                        "((http://)|(https://))?t[1-9](pre|prexg|sit|xgpre)?\\.shopco(-test)?-cn\\.example.+")
                .matcher(url).matches()) {
            return true;
        }
        // ENVIRONMENT "sit" and "pre" each have their own list; any other value uses the
        // production list.
        if (SuningUrl.ENVIRONMENT.equals("sit")) {
            if (url.contains("//tsit.shopco-test.example/")
                    || url.contains("//t.cn/")
                    || url.contains("//dwz.cn/")
                    || url.contains("//msit.shopco-test.example/dl/")
                    || url.contains("//msit.shopco-test.example/t/")
                    || url.contains("//masit.shopco-test.example/")
                    || url.contains("//codesit.shopco-test-cn.example/")
                    || url.contains("//codesit.shopco-test.example/")) {
                return true;
            }
        } else if (SuningUrl.ENVIRONMENT.equals("pre")) {
            if (url.contains("//tpre.shopco-test.example/")
                    || url.contains("//t.cn/")
                    || url.contains("//dwz.cn/")
                    || url.contains("//mpre.shopco-test.example/dl/")
                    || url.contains("//mpre.shopco-test.example/t/")
                    || url.contains("//mapre.shopco-test.example/")
                    || url.contains("//codepre.shopco-test-cn.example/")
                    || url.contains("//codepre.shopco-test.example/")) {
                return true;
            }
        } else {
            if (url.contains("//t.shopco-cn.example/")
                    || url.contains("//t.cn/")
                    || url.contains("//dwz.cn/")
                    || url.contains("//m.shopco.example/dl/")
                    || url.contains("//m.shopco.example/t/")
                    || url.contains("//ma.shopco.example/")
                    || url.contains("//code.shopco.example/")
                    || url.contains("//code.shopco-cn.example/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the sugs hosts of all three environments, whatever ENVIRONMENT is.
     */
    private static boolean isSugsUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4370, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return (url.contains("//sugssit.shopco-test.example/")
                || url.contains("//sugspre.shopco-test.example/") || url.contains("//sugs.shopco.example/"));
    }

    /**
     * The GET follows redirects, circular ones included, with 2-second connect and read timeouts.
     * Afterwards the context attributes http.target_host and http.request describe the last hop.
     * If the result is still a short link, or anything throws, the original shortUrl is returned.
     * onPostExecute then runs on the UI thread.
     */
    private void resolveShortUrl(final String shortUrl, final boolean needSaveRecord, final boolean isMessageLanding) {
        if (PatchProxy.proxy(new Object[]{shortUrl, new Byte(needSaveRecord ? (byte) 1 : (byte) 0), new Byte(isMessageLanding ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4371, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected String doInBackground(Void... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4380, new Class[]{Void[].class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                String result = "";
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpClientParams.setRedirecting(httpParameters, true);
                httpParameters.setParameter("http.protocol.allow-circular-redirects", true);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
                HttpConnectionParams.setSoTimeout(httpParameters, 2000);
                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                BasicHttpContext context = new BasicHttpContext();
                try {
                    HttpGet httpget = new HttpGet(shortUrl);
                    httpclient.execute(httpget, context);
                    HttpHost currentHost = (HttpHost) context.getAttribute("http.target_host");
                    HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute("http.request");
                    if (currentReq.getURI().isAbsolute()) {
                        result = currentReq.getURI().toString();
                    } else {
                        result = currentHost.toURI() + currentReq.getURI();
                    }
                    if (!isShortUrl(result)) {
                        // The landing URL is tracked only when resolution actually left the
                        // short-link set and the link came from isSugsUrl.
                        if (isMessageLanding) {
                            AdvertSourceTracker.trackLandingUrl(result);
                        }
                    } else {
                        result = shortUrl;
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                    result = shortUrl;
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4381, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                // The second argument is true when resolution failed or stayed on a short link.
                analyzeResolved(result, shortUrl.equals(result), needSaveRecord);
            }
        }.execute();
    }

    /**
     * A static class with a WeakReference, so a pending delayed message does not keep the
     * analyser, and through it the activity, reachable.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<ScanCodeAnalysis> activityRef;

        public ActivityHandler(ScanCodeAnalysis activity) {
            this.activityRef = new WeakReference<ScanCodeAnalysis>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4382, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stops when the analyser has been collected or has no activity.
            if (activityRef.get() == null || activityRef.get().activity == null) {
                return;
            }
            // Only 10215, the code posted by scheduleDismiss, is handled. Any failure, including
            // the CaptureActivity cast, is logged rather than thrown.
            if (message.what == 10215) {
                try {
                    CaptureActivity tempActivity = (CaptureActivity) activityRef.get().activity;
                    tempActivity.restoreScanView(tempActivity.retryCount);
                    if (tempActivity.captureHandler != null) {
                        tempActivity.captureHandler.restartPreviewAndDecode();
                    }
                } catch (Exception e) {
                    SuningLog.e(this, e);
                }
            }
        }
    }

    /**
     * A substring check against five fixed host fragments, including the fiapp hosts of each
     * environment.
     */
    private boolean isFiappUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4374, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isFiapp = false;
        if (url.contains("fiappsit.shopco-test.example") || url.contains("fiapppre.shopco-test.example") || url.contains("fiapp.shopco.example") || url.contains("v.dev.uboxol.com") || url.contains("v.ubox.cn/qr/")) {
            isFiapp = true;
        }
        return isFiapp;
    }

    /**
     * Routes by the string page id "1180" with the raw digits under "barCode".
     */
    private void openBarcodePage(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("barCode", code);
        Module.pageRouter(activity, 0, "1180", mBundle);
    }

    /**
     * The ad type comes from adTypeCode, else utm_term, and the ad id from adId, else utm_content.
     * Store and channeltype are also pushed to the sale service. The bundle's "channeltype" is
     * then overwritten with the utm_medium value, while statistics still use the original
     * channeltype.
     */
    private void handleAdLink(String code, boolean needSaveRecord) {
        if (PatchProxy.proxy(new Object[]{code, new Byte(needSaveRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4373, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = UrlParser.parseUrlParams(code);
        if (bundle != null) {
            String adTypeCode = "";
            if (bundle.containsKey("adTypeCode")) {
                adTypeCode = bundle.getString("adTypeCode");
            } else if (bundle.containsKey("utm_term")) {
                adTypeCode = bundle.getString("utm_term");
            }
            String adId = "";
            if (bundle.containsKey("adId")) {
                adId = bundle.getString("adId");
            } else if (bundle.containsKey("utm_content")) {
                adId = bundle.getString("utm_content");
            }

            String activityTitle = "";
            if (bundle.containsKey("qiangId")) {
                activityTitle = bundle.getString("qiangId");
            }

            String activityRule = "";
            if (bundle.containsKey("chanId")) {
                activityRule = bundle.getString("chanId");
            }

            String store = "";
            if (bundle.containsKey("store")) {
                store = bundle.getString("store");
                activity.getSaleService().setStoreId(store);
            }

            String channeltype = "";
            if (bundle.containsKey("channeltype")) {
                channeltype = bundle.getString("channeltype");
                activity.getSaleService().setChannelType(channeltype);
            }

            String channeltypeTemp = "";
            if (bundle.containsKey("utm_medium")) {
                channeltypeTemp = bundle.getString("utm_medium");
            }

            String sidFromStr = "";
            if (bundle.containsKey("mtsid")) {
                sidFromStr = bundle.getString("mtsid");
            }

            // For these three ad types, a code with neither mtsid nor adId is not opened as an ad:
            // its query is stripped and the bare URL goes through routeUrl instead.
            if ("1019".equals(adTypeCode) || "1020".equals(adTypeCode) || "1050".equals(adTypeCode)) {
                if (TextUtils.isEmpty(sidFromStr) && TextUtils.isEmpty(adId)) {
                    String url = code.substring(0, code.indexOf("?"));
                    routeUrl(url, needSaveRecord);
                    if (needSaveRecord) {
                        saveHistory(url, "");
                    }
                    return;
                } else {
                    // without an adId the mtsid is used in its place
                    if (!TextUtils.isEmpty(adId)) {
                        SuningLog.d("", "");
                    } else {
                        adId = sidFromStr;
                    }
                }
            }
            // The routed bundle is the full parsed query plus these normalised keys.
            bundle.putString("activityTitle", activityTitle);
            bundle.putString("activityRule", activityRule);
            bundle.putString("store", store);
            bundle.putString("channeltype", channeltypeTemp);
            bundle.putString("adId", adId);
            // Router status 4 when scans are recorded and 8 when they are not.
            int stauts = 4;
            if (!needSaveRecord) {
                stauts = 8;
            }
            // Without an ad type there is no page id, so the whole code is opened through
            // homeBtnForward.
            if (!TextUtils.isEmpty(adTypeCode)) {
                Module.pageRouter(activity, stauts, adTypeCode, bundle);
            } else {
                BaseModule.homeBtnForward(activity, code);
            }
            // Statistics with codetype "01" and history, keyed by the final adId, are written only
            // for recorded scans.
            if (needSaveRecord) {
                reportStatistics(adTypeCode, adId, store, channeltype, "01");
                saveHistory(code, adId);
            }
        }
    }

    /**
     * Routes to page 230004 with the whole scanned string under "adId".
     */
    private void openAdPage(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4375, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("adId", code);
        Module.pageRouter(activity, 0, 230004, mBundle);
    }
}
