/*
 * Adds no methods of its own. It only extends OrderApi and is the type that OrderApiImpl
 * implements.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.contract.api;

public interface ExtendedOrderApi extends OrderApi{
}
