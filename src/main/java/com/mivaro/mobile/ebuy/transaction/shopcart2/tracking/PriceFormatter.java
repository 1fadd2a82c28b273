package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

/**
 * Prices shown as "¥12.50"; the formatting is util.PriceFormatter's.
 */
public class PriceFormatter extends com.mivaro.mobile.ebuy.transaction.shopcart2.util.PriceFormatter {
}
