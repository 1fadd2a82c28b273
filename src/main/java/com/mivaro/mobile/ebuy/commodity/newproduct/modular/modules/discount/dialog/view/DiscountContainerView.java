/*
 * Declares an interface with no members, so implementing it adds no methods or obligations.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

public interface DiscountContainerView {
}
