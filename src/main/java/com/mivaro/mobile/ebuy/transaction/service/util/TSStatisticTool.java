/*
 * Thin wrappers over BusyStatistic's start, success and fail tracking calls for the transaction
 * screens. Each wrapper prefixes the caller's tag with its module's label and an underscore, then
 * forwards every other argument unchanged. A null module falls back to OTHER, so every tracked
 * name carries a label. The paired overloads differ only in taking a SuningBaseActivity or a
 * message string, matching BusyStatistic's own overloads.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 交易封装的统计类
 */
public class TSStatisticTool {
    /**
     * Redirect handle passed to PatchProxy.proxy by every wrapper; a supported result makes the
     * wrapper return without tracking anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 模块类型
     */
    public enum ModuleTypeEnum {

        /**
         * Each constant carries the label that becomes the prefix of the tracked name; OTHER is
         * the fallback used when callers pass null.
         */
        CART1("交易_购物车1"),
        CART2("交易_购物车2"),
        ORDER("交易_订单"),
        COUPON("交易_促销"),
        PAY("交易_支付"),
        OTHER("交易");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only by the constructor and read through getmModule() when a tracked name is built.
         */
        String mModule;

        private ModuleTypeEnum(String value) {
            mModule = value;
        }

        public String getmModule() {
            return mModule;
        }

        ;
    }

    /**
     * 自定义开始统计接口
     *
     * @param tagMsg
     * @param ctx
     */
    public static void start(String tagMsg, SuningBaseActivity ctx, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{tagMsg, ctx, moduleTypeEnum}, null, changeQuickRedirect, true, 14036, new Class[]{String.class, SuningBaseActivity.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module uses OTHER's label, so the tracked name is never "null_" plus the tag.
        if (moduleTypeEnum != null) {
            // For example, CART1 with tagMsg "query" gives the name "交易_购物车1_query", passed along
            // with the activity.
            BusyStatistic.start(moduleTypeEnum.getmModule() + "_" + tagMsg, ctx);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + tagMsg, ctx);
        }

    }

    /***
     * 自定义开始统计接口
     *
     * @param tag
     * @param msg
     * @param moduleTypeEnum
     */
    public static void start(String tag, String msg, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{tag, msg, moduleTypeEnum}, null, changeQuickRedirect, true, 14037, new Class[]{String.class, String.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleTypeEnum != null) {
            // Same prefixing as above, but msg is forwarded in place of an activity.
            BusyStatistic.start(moduleTypeEnum.getmModule() + "_" + tag, msg);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + tag, msg);
        }
    }

    /**
     * 成功状态发生时的埋点
     *
     * @param position 模块名称
     * @param ss
     * @param qt
     * @param task     请求实例
     */
    public static void success(String position, SuningBaseActivity activity, String ss, String qt,
                               SuningNetTask task, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{position, activity, ss, qt, task, moduleTypeEnum}, null, changeQuickRedirect, true, 14038, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the position is prefixed; ss, qt and task are passed to BusyStatistic unchanged.
        if (moduleTypeEnum != null) {
            BusyStatistic.success(moduleTypeEnum.getmModule() + "_" + position, activity, ss, qt, task);

        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + position, activity, ss, qt, task);
        }

    }

    /**
     * 成功状态发生时的埋点
     *
     * @param tag
     * @param msg
     * @param ss
     * @param qt
     * @param task
     * @param moduleTypeEnum
     */
    public static void success(String tag, String msg, String ss, String qt, SuningNetTask task, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{tag, msg, ss, qt, task, moduleTypeEnum}, null, changeQuickRedirect, true, 14039, new Class[]{String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleTypeEnum != null) {
            // The message-string form of success; it uses the same null fallback to OTHER.
            BusyStatistic.success(moduleTypeEnum.getmModule() + "_" + tag, msg, ss, qt, task);

        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + tag, msg, ss, qt, task);
        }

    }

    /**
     * 失败状态发生时的埋点
     *
     * @param position 模块名称
     * @param ss
     * @param qt
     * @param rt
     * @param task     请求实例
     */
    public static void fail(String position, SuningBaseActivity activity, String ss, String qt,
                            String rt, SuningNetTask task, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{position, activity, ss, qt, rt, task, moduleTypeEnum}, null, changeQuickRedirect, true, 14040, new Class[]{String.class, SuningBaseActivity.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleTypeEnum != null) {
            // Like success, but rt is also forwarded, in its place between qt and task.
            BusyStatistic.fail(moduleTypeEnum.getmModule() + "_" + position, activity, ss, qt, rt, task);

        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + position, activity, ss, qt, rt, task);
        }

    }

    /**
     * 失败状态发生时的埋点
     *
     * @param tag
     * @param msg
     * @param ss
     * @param qt
     * @param rt
     * @param task
     * @param moduleTypeEnum
     */
    public static void fail(String tag, String msg, String ss, String qt, String rt, SuningNetTask task, ModuleTypeEnum moduleTypeEnum) {
        if (PatchProxy.proxy(new Object[]{tag, msg, ss, qt, rt, task, moduleTypeEnum}, null, changeQuickRedirect, true, 14041, new Class[]{String.class, String.class, String.class, String.class, String.class, SuningNetTask.class, ModuleTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleTypeEnum != null) {
            // The message-string form of fail; it uses the same prefixing and the same null
            // fallback to OTHER.
            BusyStatistic.fail(moduleTypeEnum.getmModule() + "_" + tag, msg, ss, qt, rt, task);

        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + tag, msg, ss, qt, rt, task);
        }
    }
}
