/*
 * Holds one answer entry, its answer text and option, read through the base class getString
 * helper; a null object leaves both fields null.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

public class AnswerModel extends MyOrderBaseModel {
    private String answer;
    private String option;

    public AnswerModel(JSONObject object) {
        if (object != null) {
            this.answer = getString(object, "answer");
            this.option = getString(object, "option");
        }
    }
}
