package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

/**
 * Description : 商详新品服务弹窗listener
 */
public interface ServiceItemListener {
}
