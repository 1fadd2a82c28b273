/*
 * Holds one process-wide mutable boolean flag, false until some code sets it.
 */
package com.mivaro.mobile.yunxin.ui.switches;

/**
 * 全局开关标志。
 */
public class GlobalSwitchFlags {
    public static boolean enabled = false;
}
