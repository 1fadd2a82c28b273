/*
 * Response wrapper whose data field lists SaleStoreDataModel rows.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import java.util.List;

/**
 * 销量库存
 */
public class SaleStoreModel {

    public String api;

    public String code;

    public List<SaleStoreDataModel> data;

    public String msg;

    public String v;

}
