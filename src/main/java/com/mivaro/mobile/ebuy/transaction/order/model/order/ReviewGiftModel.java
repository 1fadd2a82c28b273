/*
 * Holds a review gift's name, amount, price and logistics-display flag as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

public class ReviewGiftModel {
    public String evaluationGiftName;
    public String evaluationGiftAmount;
    public String showGiftLogisticFalg;
    public String evaluationGiftPrice;
}
