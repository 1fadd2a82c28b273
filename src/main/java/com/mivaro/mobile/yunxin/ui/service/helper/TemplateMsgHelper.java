/*
 * Converts chat messages to and from template card objects with Gson, builds simple text blocks
 * for templates, and turns template JSON into a short summary label. toTemplateMsg and
 * getSummaryFromJson both go through parseTemplate, which catches parse errors and returns null.
 * Callers therefore get null or an empty string instead of an exception. The helper holds no state
 * beyond its log tag and creates a new Gson instance on each call.
 */
package com.mivaro.mobile.yunxin.ui.service.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;

import java.util.ArrayList;
import java.util.List;

public class TemplateMsgHelper {

    private static String TAG = TemplateMsgHelper.class.getSimpleName();

    /**
     * Returns null unless the message exists, has non-empty content and has a type of exactly
     * "142" or "143". Content that passes this check can still give null if its JSON is malformed.
     */
    public static TemplateMsgEntity toTemplateMsg(MsgEntity msgEntity) {
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgContent()) ||
                !("142".equals(msgEntity.getMsgType()) || "143".equals(msgEntity.getMsgType()))) {
            return null;
        }
        return parseTemplate(msgEntity.getMsgContent());
    }

    private static TemplateMsgEntity parseTemplate(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        TemplateMsgEntity template = null;
        try {
            template = new Gson().fromJson(jsonStr, TemplateMsgEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }
        return template;
    }

    /**
     * Returns "" for a null template but null if serialization throws, so callers can get two
     * different empty results.
     */
    public static String convertTemplateToJson(TemplateMsgEntity templateMsgEntity) {
        if (templateMsgEntity == null) {
            return "";
        }
        String result = null;
        try {
            result = new Gson().toJson(templateMsgEntity);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#convertTemplateToJsonStr exception : " + e.toString());
        }
        return result;
    }

    /**
     * Returns null for empty content. Otherwise it wraps the content in a one-element text list,
     * with maxLines set to "0" and color to "" when they are empty. For example, ("Hi", null,
     * null) gives maxLines "0" and one entry with text "Hi" and color "".
     */
    public static TemplateMsgEntity.TextObj buildTextObj(String content, String color, String maxLines) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        TemplateMsgEntity.TextObj textObj = new TemplateMsgEntity.TextObj();
        //1.MaxLines
        textObj.setMaxLines(TextUtils.isEmpty(maxLines) ? "0" : maxLines);
        //2.Text
        List<TemplateMsgEntity.StringObj> temp = new ArrayList<>();
        TemplateMsgEntity.StringObj stringObj = new TemplateMsgEntity.StringObj();
        stringObj.setText(content);
        stringObj.setColor(TextUtils.isEmpty(color) ? "" : color);
        temp.add(stringObj);
        textObj.setText(temp);
        return textObj;
    }

    public static String getSummaryFromJson(String json) {
        String summary = "";
        if (json != null && !TextUtils.isEmpty(json)) {
            summary = getTemplateSummary(parseTemplate(json));
        }
        return summary;
    }

    /**
     * Compares the template code against seven fixed codes and returns the matching bracketed
     * label. A null code or any other code gives "".
     */
    private static String getTemplateSummary(TemplateMsgEntity template) {
        if (template == null) {
            return "";
        }
        String summary = "";
        if ("1001".equals(template.getTemplateCode())) {
            summary = "[员工卡片]";
        } else if ("1002".equals(template.getTemplateCode())) {
            summary = "[商品卡片]";
        } else if ("1003".equals(template.getTemplateCode())) {
            summary = "[优惠券卡片]";
        } else if ("1004".equals(template.getTemplateCode())) {
            summary = "[活动卡片]";
        } else if ("1005".equals(template.getTemplateCode())) {
            summary = "[核对地址卡片]";
        } else if ("1006".equals(template.getTemplateCode())) {
            summary = "[开单卡片]";
        } else if ("1007".equals(template.getTemplateCode())) {
            summary = "[预约卡片]";
        }
        return summary;
    }

    /**
     * 不需要对接O2O客服时返回 true
     */
    public static boolean isChatEnabled(Context context) {
        return !YxSwitchConfig.getInstance().isNeedYxO2OChat(context);
    }
}
