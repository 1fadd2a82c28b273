package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.abtest;

/**
 * <p>
 * AB测试数据
 */
public interface AbTestSource {
    /**
     * 获取指定key对应的实验值
     *
     * @param module 模块
     * @param subModule 子模块
     * @param key 实验key
     * @return 实验值
     */
    String getAbTestValue(String module, String subModule, String key);
}
