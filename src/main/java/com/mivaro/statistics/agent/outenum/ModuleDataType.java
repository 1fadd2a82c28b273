package com.mivaro.statistics.agent.outenum;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述 数据描述类型
 * <p>
 * class ModuleDataType
 */
public enum ModuleDataType {

    /**
     * 模块开始
     */
    moduleStart,

    /**
     * 模块结束
     */
    moduleEnd,

    /**
     * 请求开始
     */
    httpStart,

    /**
     * 请求结束
     */
    httpEnd,

    /**
     * 解析开始
     */
    jsonStart,

    /**
     * 解析结束
     */
    jsonEnd,

    /**
     * 对象构建开始
     */
    viewStart,

    /**
     * 对象构建结束
     */
    viewEnd,

    /**
     * json转bean开始
     */
    jsonToBeanStart,

    /**
     * json转bean结束
     */
    jsonToBeanEnd;

    /**
     * Static redirect slot for the patch library. The constants above come in start/end pairs, and
     * nothing in this enum reads this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
