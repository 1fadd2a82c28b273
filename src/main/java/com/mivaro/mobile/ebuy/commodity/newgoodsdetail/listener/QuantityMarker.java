package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener;

/**
 * 标记接口
 */
public interface QuantityMarker {}
