package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * Base of the models that are read from the server's JSON, with the readers of BaseModel2.
 */
public class JsonModel extends BaseModel2 {

    public JsonModel() {
    }
}
