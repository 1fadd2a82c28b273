/*
 * Parses a question with its name, id and answer list, each answer built as an AnswerModel from
 * the answerList array; OrderLogisticsModel2 creates it from its questionInfo object.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionModel extends MyOrderBaseModel{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String questionName;
    private String questionId;
    private List<AnswerModel> answerList;

    /**
     * The object must be non-null, since the name and id reads call it directly.
     */
    public QuestionModel(JSONObject object) {
        this.questionName = object.optString("questionName");
        this.questionId = object.optString("questionId");

        JSONArray arrayItem = object.optJSONArray("answerList");
        // A missing array leaves answerList null and an empty one gives an empty list; every index
        // becomes an AnswerModel, which accepts a null object and leaves its fields null.
        if (arrayItem != null) {
            answerList = new ArrayList<>();
            for (int i = 0; i < arrayItem.length(); i++) {
                AnswerModel item = new AnswerModel(getJSONObject(arrayItem, i));
                answerList.add(item);
            }
        }
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<AnswerModel> getAnswerList() {
        return answerList;
    }
}
