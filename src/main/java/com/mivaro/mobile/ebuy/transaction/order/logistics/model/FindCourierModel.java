package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "find the courier" block of a parcel's logistics (findCourierInfo): the question asked, in
 * its old and new wording, and the answers offered.
 */
public class FindCourierModel extends MyOrderBaseModel {
    private String askContent;
    private String askContentNew;
    private List<AnswerModel> answerList;

    public FindCourierModel(JSONObject object) {
        askContent = getString(object, "askContent");
        askContentNew = getString(object, "askContentNew");
        JSONArray array = getJSONArray(object, "answerList");
        if (array != null) {
            answerList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                answerList.add(new AnswerModel(getJSONObject(array, i)));
            }
        }
    }

    public String getAskContent() {
        return askContent;
    }

    public String getAskContentNew() {
        return askContentNew;
    }

    public List<AnswerModel> getAnswerList() {
        return answerList;
    }
}
