/*
 * Turns numeric page codes into screen launches for the host app, falling back to the home tab
 * when an ad or goods target cannot be opened. route builds one Intent, copies the caller's Bundle
 * into it and passes it to a helper picked by the page code. Most helpers read the "adId" extra,
 * add their own extras, set the target Activity and start it. Others hand a Bundle to
 * Module.pageRouter or ModuleEbuy.pageRouter, and two codes first wait for pageSkipLogin to report
 * the login state. Each method first asks PatchProxy with its own id and returns the patch result
 * instead when the patch supports that call.
 */
package com.mivaro.mobile.snsm.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.CaptureAddGoodsActivity;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.CommodityUrlDisposeUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.display.LocationTestActivity;
import com.mivaro.mobile.snsm.host.dm.DMPreviewActivity;
import com.mivaro.mobile.snsm.host.guide.ui.GuideActivity;
import com.mivaro.mobile.snsm.host.settings.AboutActivity;
import com.mivaro.mobile.snsm.host.settings.CompanySettingActivity;
import com.mivaro.mobile.snsm.host.settings.PrivacyActivity;
import com.mivaro.mobile.snsm.host.settings.ServiceManageActivity;
import com.mivaro.mobile.snsm.host.settings.SettingActivity;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.ucwv.ui.MyAppointActivity;
import com.mivaro.mobile.util.TextFormatUtil;
import com.mivaro.mobile.weex.util.WeexRouter;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;

public class HostPageRouter extends BasePageRouter {

    /**
     * Patch hook shared by every method of this class; while it holds no patch supporting a call,
     * PatchProxy reports it unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(final Context context, int targetModule, int pageCode, Bundle params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(targetModule), new Integer(pageCode), params}, this, changeQuickRedirect, false, 17934, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // One Intent carries the caller's params to whichever helper runs, so extras such as
        // "adId" or "requestCode" are read back from it later. A Context that is not an Activity
        // cannot start an Activity without FLAG_ACTIVITY_NEW_TASK, so the flag is set here once
        // for every branch.
        final Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (params != null) {
            intent.putExtras(params);
        }
        // Returning false in the default branch reports the code as not handled by this router;
        // every listed code returns true, even when nothing is opened or the login callback never
        // fires.
        switch (pageCode) {
            case 1001:
            case 100001:
                openHomeTab(context, intent);
                break;
            case 1025:
                openMainTab3(context, intent);
                break;
            case 1039:
                // The page opens only from the callback and only when loginState is 1; any other
                // state leaves the user where they are. This callback ignores the Intent, so
                // caller params do not reach the return list page.
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int loginState) {
                        if (PatchProxy.proxy(new Object[]{new Integer(loginState)}, this, changeQuickRedirect, false, 17956, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loginState == 1) {
                            openReturnChangeList(context);
                        }
                    }
                });
                break;
            case 1044:
                openAppDownloadPage(context);
                break;
            case 1045:
                openVersionUpdate(context, intent);
                break;
            case 1051:
                openSetting(context, intent);
                break;
            case 1055:
                // Unlike code 1039, this callback forwards the shared Intent, which is why it is
                // declared final, so "adId" still reaches openMyAppoint after login.
                pageSkipLogin(context, new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void invoke(int loginState) {
                        if (PatchProxy.proxy(new Object[]{new Integer(loginState)}, this, changeQuickRedirect, false, 17957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loginState == 1) {
                            openMyAppoint(context, intent);
                        }
                    }
                });
                break;
            case 1113:
                openAbout(context, intent);
                break;
            case 1132:
                // The sale source is stored before routeGoods runs so that it is already set when
                // the goods page opens; codes 1132 and 1133 differ only in this string.
                setSaleSource(context.getString(R.string.new_worth_buying));
                routeGoods(context, intent, targetModule);
                break;
            case 1133:
                setSaleSource(context.getString(R.string.suning_headlines));
                routeGoods(context, intent, targetModule);
                break;
            case 1137:
                routeAd(context, intent);
                break;
            case 1151:
                openDmPreviewWithUrl(context, intent);
                break;
            case 100003:
                openGuide(context, intent);
                break;
            case 100006:
                openCompanySetting(context, intent);
                break;
            case 100007:
                openMainTab1(context, intent);
                break;
            case 100008:
                openShare(context, intent);
                break;
            case 100010:
                openCaptureAddGoods(context, intent);
                break;
            case 100011:
                openDmPreview(context, intent);
                break;
            case 100012:
                consumeRoute(context, intent);
                break;
            case 100014:
                openPrivacy(context, intent);
                break;
            case 100015:
                openServiceManage(context, intent);
                break;
            case 109999:
                openLocationTest(context, intent);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Treats "adId" as a URL and opens it through WeexRouter. An empty or missing value, or a
     * false return from WeexRouter.openUrl, sends the user to the home tab instead, so this call
     * always leads somewhere.
     */
    public void routeAd(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17935, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String adUrl = intent.getStringExtra("adId");
        if (TextUtils.isEmpty(adUrl)) {
            openHomeTab(context, intent);
            return;
        }
        // Repeats the flag from route because this method is public and may be called directly
        // with a bare Intent; adding a flag twice changes nothing.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!WeexRouter.openUrl(context, intent, adUrl)) {
            openHomeTab(context, intent);
        }
    }

    private void openLocationTest(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17936, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, LocationTestActivity.class);
        context.startActivity(intent);
    }

    private void openServiceManage(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17937, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, ServiceManageActivity.class);
        context.startActivity(intent);
    }

    private void openPrivacy(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17938, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    private void openDmPreview(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17939, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies "adId" into "dmUrl" only when present, so an empty value keeps any "dmUrl" the
        // caller already put in params.
        String adUrl = intent.getStringExtra("adId");
        if (!TextUtils.isEmpty(adUrl)) {
            intent.putExtra("dmUrl", adUrl);
        }
        intent.setClass(context, DMPreviewActivity.class);
        context.startActivity(intent);
    }

    private void openCaptureAddGoods(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17940, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, CaptureAddGoodsActivity.class);
        // Marks the launch as coming through this router, separate from other ways
        // CaptureAddGoodsActivity may be started.
        intent.putExtra("isFromPageRouter", true);
        context.startActivity(intent);
    }

    /**
     * 跳转商品详情，无法解析商品时以网页打开
     */
    public void routeGoods(Context context, Intent intent, int targetModule) {
        if (PatchProxy.proxy(new Object[]{context, intent, new Integer(targetModule)}, this, changeQuickRedirect, false, 17941, new Class[]{Context.class, Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no "adId", ModuleEbuy.startHome is called and no goods page is tried.
        String adUrl = intent.getStringExtra("adId");
        if (TextUtils.isEmpty(adUrl)) {
            ModuleEbuy.startHome(context);
        } else {
            // The parsed list decides the route: a non-empty list opens goods page 252013 through
            // ModuleEbuy, while null or empty passes the raw URL under "background" to page
            // 110001.
            ArrayList<String> goodsData = CommodityUrlDisposeUtil.getGoodsData(adUrl);
            Bundle param = new Bundle();
            if (goodsData != null && goodsData.size() > 0) {
                String vendorType = goodsData.get(0);
                String vendorCode = null;
                String goodsCode = "";
                // Element 0 is always the vendor type. Size 2 means [type, goods] with shopCode
                // left null; size 3 means [type, vendor, goods]. Any other size keeps shopCode
                // null and productCode as "". For example ["2", "V1", "G9"] gives shopCode "V1",
                // productCode "G9" and productType "1".
                if (goodsData.size() == 2) {
                    goodsCode = goodsData.get(1);
                } else if (goodsData.size() == 3) {
                    vendorCode = goodsData.get(1);
                    goodsCode = goodsData.get(2);
                }
                param.putString("shopCode", vendorCode);
                param.putString("productCode", goodsCode);
                // Vendor type "1" maps to productType "0" and "2" to "1"; other types put no
                // productType in the Bundle.
                if ("1".equals(vendorType)) {
                    param.putString("productType", "0");
                } else if ("2".equals(vendorType)) {
                    param.putString("productType", "1");
                }
                // targetModule from route is passed on unchanged, so the goods page is requested
                // for the same module the caller routed to.
                ModuleEbuy.pageRouter(context, targetModule, 252013, param);
            } else {
                param.putString("background", adUrl);
                Module.pageRouter(context, 0, 110001, param);
            }
        }
    }

    private void setSaleSource(String saleSource) {
        if (PatchProxy.proxy(new Object[]{saleSource}, this, changeQuickRedirect, false, 17942, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string is skipped, so the previously stored one-level source stays in place.
        if (!TextUtils.isEmpty(saleSource)) {
            SuningApplication.getInstance().getSaleService().setOneLevelSource(saleSource);
        }
    }

    public void openMyAppoint(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17943, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first element from splitParam is used, stored as the "select_index" string; a
        // null result or empty "adId" opens MyAppointActivity without it.
        String param = intent.getStringExtra("adId");
        if (!TextUtils.isEmpty(param)) {
            String[] params = splitParam(param);
            if (params != null) {
                intent.putExtra("select_index", params[0]);
            }
        }
        intent.setClass(context, MyAppointActivity.class);
        context.startActivity(intent);
    }

    public void openReturnChangeList(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17944, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any ENVIRONMENT value other than "prd" selects the pre-release URL. The caller's params
        // are not used; only the fixed URL is sent under "background" to page 110001.
        String returnChangeDefaultUrl = "prd".equals(SuningUrl.ENVIRONMENT) ? "https://returns.example/snass-web/wap/servicefusion/goReturnChangeList_1.do" : "https://returns-pre.example/snass-web/wap/servicefusion/goReturnChangeList_1.do";
        Bundle params = new Bundle();
        params.putString("background", returnChangeDefaultUrl);
        Module.pageRouter(context, 0, 110001, params);
    }

    public void openDmPreviewWithUrl(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17945, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same body as openDmPreview; this public one serves code 1151, the private one code
        // 100011.
        String adUrl = intent.getStringExtra("adId");
        if (!TextUtils.isEmpty(adUrl)) {
            intent.putExtra("dmUrl", adUrl);
        }
        intent.setClass(context, DMPreviewActivity.class);
        context.startActivity(intent);
    }

    public void openVersionUpdate(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17946, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, VersionUpdateActivity.class);
        context.startActivity(intent);
    }

    public void openAppDownloadPage(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17947, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle param = new Bundle();
        // The address is built from SuningUrl.S_SUNING_COM plus "app.htm" and passed through
        // TextFormatUtil.toHttps before going to page 110001 under "background".
        param.putString("background", TextFormatUtil.toHttps(SuningUrl.S_SUNING_COM + "app.htm"));
        Module.pageRouter(context, 0, 110001, param);
    }

    private void openShare(Context context, Intent intent) {
        // Zero means no result is expected; it is only replaced when the extras hold a
        // "requestCode" key.
        int requestCode = 0;
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17948, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, ShareActivity.class);
        Bundle bd = intent.getExtras();
        if (bd != null && bd.containsKey("requestCode")) {
            requestCode = bd.getInt("requestCode");
        }
        // startActivityForResult exists only on Activity, so a non-zero requestCode with a
        // non-Activity Context still falls back to a plain start and no result comes back.
        if (requestCode == 0 || !(context instanceof Activity)) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public void openGuide(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17949, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    public void openHomeTab(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17950, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // When MainActivity is already the caller, tab 0 is selected in place; no Activity is
        // started and the Intent's extras are ignored.
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(0);
        } else {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 0);
            // CLEAR_TOP plus NEW_TASK brings an existing MainActivity to the front and closes the
            // screens stacked above it, with "main_tab_index" telling it which tab to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only a launch from InitialActivity asks MainActivity to add the DM view.
            if (context instanceof InitialActivity) {
                intent.putExtra("is_need_add_dm_view", true);
            }
            context.startActivity(intent);
        }
    }

    public void openMainTab3(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17951, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as openHomeTab but for tab index 3, including the in-place selectTab shortcut
        // and the InitialActivity extra.
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(3);
        } else {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 3);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context instanceof InitialActivity) {
                intent.putExtra("is_need_add_dm_view", true);
            }
            context.startActivity(intent);
        }
    }

    public void openCompanySetting(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17952, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, CompanySettingActivity.class);
        context.startActivity(intent);
    }

    public void openMainTab1(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17953, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike openHomeTab and openMainTab3, this always starts MainActivity, even when it is
        // the caller, and adds no NEW_TASK itself; a non-Activity caller gets that flag only
        // through route.
        intent.setClass(context, MainActivity.class);
        intent.putExtra("main_tab_index", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void openSetting(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17954, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, SettingActivity.class);
        // The flag is added here as well so direct callers with an application Context can use
        // this public method without going through route.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openAbout(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17955, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, AboutActivity.class);
        // Same guard as openSetting, for the same reason.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 该页面码被视为已处理，不打开任何页面
    private void consumeRoute(Context context, Intent intent) {}
}
