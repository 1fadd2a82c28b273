/*
 * Builds click and exposure analytics events for a home venue and its modules, and reports
 * business failures. Each public reporting method first offers the call to PatchProxy and returns
 * early when it reports isSupported. Otherwise it builds a key string and a value string whose
 * fields line up position by position, joined by SPLIT. The shared appandEntendStr step then adds
 * any extra pairs to both strings in step. The two strings go to StatisticsTools.customEvent under
 * either the click or the exposure event name. busyStatisticFail maps a module code to a display
 * name and passes it to BusyStatistic.fail.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.SNJsbHomeFragment;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 专属会场日志上报工具类
 */
public class JsbHomeStatisticUtil {

    /**
     * Redirect object handed to each PatchProxy.proxy call in this class; the patch check's
     * isSupported result decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //module Code Define
    public  static final int MODULE_HOME = 1001;// 首页(专属会场)
    /**
     * These codes are the cases busyStatisticFail switches on; any other value is reported under
     * the home module name.
     */
    public  static final int MODULE_FULL_WITHDRAWAL = 370001;// 满返提现
    public  static final int MODULE_SUPER_RED_PACK= 370002;// 超级红包

    public static String pageCodeJsbHome;

    //全返提现
    public static String pageCodeFullWithdrawal;

    //超级红包
    public static String pageCodeSuperRedPack;

    //spm key for normal
    private static final String JSB_HOME_SPM_CLICK_FOR_NORMAL_KEY = "pageid"+ "$@$" + "modid" + "$@$" + "eleid";
    //spm key for prod
    private static final String JSB_HOME_SPM_CLICK_FOR_PROD_KEY   = "pageid"+ "$@$" + "modid" + "$@$" + "eleid" + "$@$" + "eletp" + "$@$" + "prdid" + "$@$" + "shopid" + "$@$" + "supid" + "$@$" + "actype" + "$@$" + "salestatus";
    //snpm key for normal
    private static final String JSB_HOME_SNPM_EXPOSURE_NORMAL_KEY   = "pageid"+ "$@$" + "modid" + "$@$" + "eleid";
    //snpm key for prod
    private static final String JSB_HOME_SNPM_EXPOSURE_PROD_KEY   = "pageid"+ "$@$" + "modid" + "$@$" + "eleid" + "$@$" + "eletp" + "$@$" + "prdid" + "$@$" + "shopid" + "$@$" + "supid" + "$@$" + "actype" + "$@$" + "salestatus";

    private static final String JSB_HOME_SPM_CLICK_EVENT = "comclick";
    private static final String JSB_HOME_SPM_EXPOSURE_EVENT = "exposure";
    private static final String SPLIT = "$@$";
    private static final String TAG = "JsbHomeStatisticUtil";

    /**
     * click spm for normal
     */
    public static void setSPMClickForNormal(String pageCode, String modelId, String moduleId){
        // When the patch proxy handles the call, nothing is reported here; otherwise the call goes
        // to the extended form with no extra pairs.
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId}, null, changeQuickRedirect, true, 17657, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSPMClickForNormalExtend(pageCode, modelId, moduleId, null);
    }

    /**
     * click spm for normal
     */
    public static void setSPMClickForNormalExtend(String pageCode, String modelId, String moduleId, HashMap<String, String> extendHashMap){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, extendHashMap}, null, changeQuickRedirect, true, 17658, new Class[]{String.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key starts with the fixed field names and the value gets one entry per name in the
        // same order, so a backend can split both on SPLIT and pair them by position.
        StringBuffer strKeyBuffer = new StringBuffer(JSB_HOME_SPM_CLICK_FOR_NORMAL_KEY);
        StringBuffer strValueBuffer = new StringBuffer();
        // Only pageCode is turned into an empty string when null or empty; a null modelId or
        // moduleId is appended by StringBuffer as the text "null". For example, (null, "m1", "e2")
        // gives the value "$@$m1$@$e2".
        strValueBuffer.append(TextUtils.isEmpty(pageCode) ? "":pageCode).append(SPLIT).append(modelId).append(SPLIT).append(moduleId);
        // Extra pairs must be added after the fixed fields so the fixed positions stay the same
        // for every event of this kind.
        appandEntendStr(strKeyBuffer,strValueBuffer,extendHashMap);
        StatisticsTools.customEvent(JSB_HOME_SPM_CLICK_EVENT, strKeyBuffer.toString(), strValueBuffer.toString());
    }

    /**
     * click spm for prod
     */
    public static void setSPMClickForProd(String pageCode, String modelId, String moduleId, String prdId, String shopId, String supId, String activityCode, String saleStatus){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, prdId, shopId, supId, activityCode, saleStatus}, null, changeQuickRedirect, true, 17661, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setSPMClickForProdExtend(pageCode, modelId, moduleId, prdId, shopId, supId, activityCode, saleStatus,null);
    }

    /**
     * click spm for prod
     */
    public static void setSPMClickForProdExtend(String pageCode, String modelId, String moduleId, String prdId, String shopId, String supId, String activityCode, String saleStatus,HashMap<String,String> extendHashMap){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, prdId, shopId, supId, activityCode, saleStatus, extendHashMap}, null, changeQuickRedirect, true, 17662, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The product key has nine names. The value below supplies nine matching entries, with the
        // literal "prd" filling the element-type slot.
        StringBuffer strKeyBuffer = new StringBuffer(JSB_HOME_SPM_CLICK_FOR_PROD_KEY);
        StringBuffer strValueBuffer = new StringBuffer();
        // The order here must match JSB_HOME_SPM_CLICK_FOR_PROD_KEY field for field. Swapping two
        // appends would attach each value to the wrong name without any error.
        strValueBuffer.append(TextUtils.isEmpty(pageCode) ? "":pageCode).append(SPLIT).append(modelId).append(SPLIT).append(moduleId).
                append(SPLIT).append("prd").append(SPLIT).append(prdId).append(SPLIT).append(shopId).append(SPLIT).append(supId).append(SPLIT).append(activityCode).append(SPLIT).append(saleStatus);
        appandEntendStr(strKeyBuffer,strValueBuffer,extendHashMap);
        StatisticsTools.customEvent(JSB_HOME_SPM_CLICK_EVENT, strKeyBuffer.toString(), strValueBuffer.toString());
    }

    //exposure snpm for normal
    public static void snpmExposureForNormal(String pageCode,String modelId,String moduleId){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId}, null, changeQuickRedirect, true, 17659, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        snpmExposureForNormalExtend(pageCode,modelId,moduleId,null);
    }

    //exposure snpm for normal
    public static void snpmExposureForNormalExtend(String pageCode,String modelId,String moduleId,HashMap<String,String> extendHashMap){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, extendHashMap}, null, changeQuickRedirect, true, 17660, new Class[]{String.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built exactly like the normal click event; only the event name passed to customEvent
        // differs, so clicks and exposures share one value layout.
        StringBuffer strKeyBuffer = new StringBuffer(JSB_HOME_SNPM_EXPOSURE_NORMAL_KEY);
        StringBuffer strValueBuffer = new StringBuffer();
        strValueBuffer.append(TextUtils.isEmpty(pageCode) ? "":pageCode).append(SPLIT).append(modelId).append(SPLIT).append(moduleId);
        appandEntendStr(strKeyBuffer,strValueBuffer,extendHashMap);
        StatisticsTools.customEvent(JSB_HOME_SPM_EXPOSURE_EVENT, strKeyBuffer.toString(), strValueBuffer.toString());
    }

    //exposure snpm for prod
    public static void snpmExposureForProd(String pageCode, String modelId, String moduleId, String prdId, String shopId, String supId, String activityCode, String saleStatus){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, prdId, shopId, supId, activityCode, saleStatus}, null, changeQuickRedirect, true, 17663, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        snpmExposureForProdExtend(pageCode,modelId,moduleId,prdId,shopId,supId,activityCode,saleStatus,null);
    }

    //exposure snpm for prod
    public static void snpmExposureForProdExtend(String pageCode,String modelId,String moduleId,String prdId,String shopId,String supId,String activityCode,String saleStatus,HashMap<String,String> extendHashMap){
        if (PatchProxy.proxy(new Object[]{pageCode, modelId, moduleId, prdId, shopId, supId, activityCode, saleStatus, extendHashMap}, null, changeQuickRedirect, true, 17664, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same nine-field layout as the product click, including the literal "prd". It is sent
        // under the exposure event name instead of the click one.
        StringBuffer strKeyBuffer = new StringBuffer(JSB_HOME_SNPM_EXPOSURE_PROD_KEY);
        StringBuffer strValueBuffer = new StringBuffer();
        strValueBuffer.append(TextUtils.isEmpty(pageCode) ? "":pageCode).append(SPLIT).append(modelId).append(SPLIT).append(moduleId).
                append(SPLIT).append("prd").append(SPLIT).append(prdId).append(SPLIT).append(shopId).append(SPLIT).append(supId).append(SPLIT).append(activityCode).append(SPLIT).append(saleStatus);
        appandEntendStr(strKeyBuffer,strValueBuffer,extendHashMap);
        StatisticsTools.customEvent(JSB_HOME_SPM_EXPOSURE_EVENT, strKeyBuffer.toString(), strValueBuffer.toString());
    }

    /** 打点失败 */
    public static void busyStatisticFail(SuningBaseActivity ctx, String busyLevel, int moduleCode, String methodName, String tag, SuningNetTask netTask) {
        if (PatchProxy.proxy(new Object[]{ctx, busyLevel, Integer.valueOf(moduleCode), methodName, tag, netTask}, null, changeQuickRedirect, true, 17665, new Class[]{SuningBaseActivity.class, String.class, Integer.TYPE, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // ctx is dereferenced in every branch, so it must not be null, even for the home module.
        final String module;
        switch (moduleCode) {
            case MODULE_HOME:
                module = ctx.getString(R.string.jsb_home_business_err_log_module_home);
                break;
            case MODULE_FULL_WITHDRAWAL:
                module = ctx.getString(R.string.jsb_home_business_err_log_module_full_withdrawabl);
                break;
            case MODULE_SUPER_RED_PACK:
                module = ctx.getString(R.string.jsb_home_business_err_log_module_super_red_pack);
                break;
            // Unknown module codes fall back to the home module's name rather than failing.
            default:
                module = ctx.getString(R.string.jsb_home_business_err_log_module_home);
                break;
        }
        // The home module is reported against SNJsbHomeFragment's class name. The other modules
        // pass the activity itself as the location.
        if (MODULE_HOME == moduleCode) {
            BusyStatistic.fail(module, SNJsbHomeFragment.class.getName(),busyLevel, methodName, tag, netTask);
        } else {
            BusyStatistic.fail(module, ctx, busyLevel, methodName, tag, netTask);
        }
    }

    /** 附加自定义打点 */
    private static void appandEntendStr(StringBuffer strKeyBuffer, StringBuffer strValueBuffer, HashMap<String,String> extendHashMap ){
        // A null or empty map leaves both buffers unchanged, which is how the non-extended methods
        // add nothing.
        if(null != extendHashMap && !extendHashMap.isEmpty()){
            Set<String> keys = extendHashMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                // Pairs with an empty key or empty value are skipped entirely, so key and value
                // stay the same length in fields. HashMap gives no fixed iteration order, but each
                // key and its value are appended in the same pass, so they stay aligned.
                if(TextUtils.isEmpty(key)||TextUtils.isEmpty(extendHashMap.get(key))){
                    continue;
                }
                strKeyBuffer.append(SPLIT).append(key);
                strValueBuffer.append(SPLIT).append(extendHashMap.get(key));
            }
        }
    }

}
