package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

/**
 * One entry of the product's detail list (CommodityDetail.detailItems).
 */
public class DetailItem {
}
