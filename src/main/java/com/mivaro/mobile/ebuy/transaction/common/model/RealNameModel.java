package com.mivaro.mobile.ebuy.transaction.common.model;

import org.json.JSONObject;

/**
 * The answer of the real-name status query, kept as the server sent it.
 */
public class RealNameModel {

    public final JSONObject data;

    public RealNameModel(JSONObject data) {
        this.data = data;
    }
}
