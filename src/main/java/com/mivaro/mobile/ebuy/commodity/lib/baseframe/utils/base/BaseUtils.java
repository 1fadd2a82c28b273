/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.base;

/**
 * <p>
 * 基础工具类
 */
public class BaseUtils {

    private BaseUtils() {

    }
}
