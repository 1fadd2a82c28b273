/*
 * Wraps BusyStatistic's start, success and fail calls, turning a page tag into a key that begins
 * with the label of a ModuleTypeEnum constant. Every method builds that key the same way (module
 * label, underscore, pageTag) and falls back to OTHER's label when the module is null. As a
 * result, the same pageTag and module give the same key across start, success and fail. Each
 * overload passes its other arguments through unchanged, and each first lets PatchProxy take over
 * the call, returning early if it does.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 埋点打点统计
 */

public class TSStatisticTool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 模块类型枚举
     */
    public enum ModuleTypeEnum {
        /**
         * 购物车1
         */
        CART1("交易_购物车1"),

        /**
         * 购物车2
         */
        CART2("交易_购物车2"),

        /**
         * 订单
         */
        ORDER("交易_订单"),

        /**
         * 促销
         */
        COUPON("交易_促销"),

        /**
         * 支付
         */
        PAY("交易_支付"),

        /**
         * 其他
         */
        OTHER("交易");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each constant is built with its label, which getmModule returns unchanged and the
         * methods below join to the page tag.
         */
        ModuleTypeEnum(String module) {
            this.mModule = module;
        }

        String mModule;

        public String getmModule(){
            return mModule;
        }
    }


    /**
     * Starts tracking for the page tag on an activity. With CART1 and pageTag "list", the key is
     * CART1's label followed by "_list". With a null module, it is OTHER's label followed by
     * "_list". A null pageTag is concatenated as "null".
     */
    public static void start(String pageTag, SuningBaseActivity activity, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, activity, mte}, null, changeQuickRedirect, true, 11273, new Class[]{String.class, SuningBaseActivity.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.start(mte.getmModule() + "_" + pageTag, activity);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, activity);
        }
    }

    /**
     * Builds the same key as the activity overload but passes an action tag string to
     * BusyStatistic instead of an activity.
     */
    public static void start(String pageTag, String actionTag, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, actionTag, mte}, null, changeQuickRedirect, true, 11274, new Class[]{String.class, String.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.start(mte.getmModule() + "_" + pageTag, actionTag);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, actionTag);
        }
    }

    /**
     * Reports success under the key built as in start, forwarding activity, bu, statusCode and the
     * net task.
     */
    public static void success(String pageTag, SuningBaseActivity activity, String bu, String statusCode, final SuningNetTask suningNetTask, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, activity, bu, statusCode, suningNetTask, mte}, null, changeQuickRedirect, true, 11275, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.success(mte.getmModule() + "_" + pageTag, activity, bu, statusCode, suningNetTask);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, activity, bu, statusCode, suningNetTask);
        }
    }

    /**
     * Success overload without an activity that also forwards an order number.
     */
    public static void success(String pageTag, String bu, String statusCode, String OrderNo, final SuningNetTask suningNetTask, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, bu, statusCode, OrderNo, suningNetTask, mte}, null, changeQuickRedirect, true, 11276, new Class[]{String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.success(mte.getmModule() + "_" + pageTag, bu, statusCode, OrderNo, suningNetTask);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, bu, statusCode, OrderNo, suningNetTask);
        }
    }

    /**
     * Reports failure with a message and an error code, using the same key as start.
     */
    public static void fail(String pageTag, SuningBaseActivity activity, String bu, String msg, String errorCode, final SuningNetTask suningNetTask, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, activity, bu, msg, errorCode, suningNetTask, mte}, null, changeQuickRedirect, true, 11277, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.fail(mte.getmModule() + "_" + pageTag, activity, bu, msg, errorCode, suningNetTask);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, activity, bu, msg, errorCode, suningNetTask);
        }
    }

    /**
     * Failure overload without an activity that forwards statusCode, msg and an order number
     * instead of an error code.
     */
    public static void fail(String pageTag, String bu, String statusCode, String msg, String OrderNo, final SuningNetTask suningNetTask, ModuleTypeEnum mte) {
        if (PatchProxy.proxy(new Object[]{pageTag, bu, statusCode, msg, OrderNo, suningNetTask, mte}, null, changeQuickRedirect, true, 11278, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mte != null){
            BusyStatistic.fail(mte.getmModule() + "_" + pageTag, bu, statusCode, msg, OrderNo, suningNetTask);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + pageTag, bu, statusCode, msg, OrderNo, suningNetTask);
        }
    }
}
