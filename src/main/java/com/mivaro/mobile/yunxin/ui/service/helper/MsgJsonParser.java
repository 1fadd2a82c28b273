/*
 * Converts between JSON text and the chat module's message beans, mostly with Gson and once with
 * org.json. Each decode method returns null both for null or empty input and when Gson throws
 * (after logging), so callers must handle null in either case. The encode and build methods return
 * "" when serialization throws. The two receipt builders share buildReceiptJson and differ only in
 * business type and in which fields they leave null. A fresh Gson is created on every call, so the
 * class keeps no shared state beyond its log tag.
 */
package com.mivaro.mobile.yunxin.ui.service.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.CouponReceiptEntity;
import com.mivaro.mobile.yunxin.ui.bean.DelayDeliveryMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.InvitationEvaluateMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.RelevantCouponEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.view.floating.CouponRewardInfo;

import java.util.List;

import org.json.JSONObject;

public class MsgJsonParser {

    private static final String TAG = MsgJsonParser.class.getSimpleName();

    /**
     * Gson fills the bean's fields by matching JSON keys to field names: keys without a matching
     * field are ignored and absent keys leave their field unset, so a partial payload still gives
     * an object.
     */
    public static Template2MsgEntity decodeTemplate(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        Template2MsgEntity templateMsg = null;
        try {
            Gson gson = new Gson();
            templateMsg = gson.fromJson(jsonStringInfo, Template2MsgEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }
        return templateMsg;
    }

    /**
     * Parses into the nested PicLabels type; a malformed string is logged and returns null, the
     * same result as empty input.
     */
    public static ChatLabelEntity.PicLabels decodeRobotFloatInfo(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        ChatLabelEntity.PicLabels labels = null;

        try {
            Gson gson = new Gson();
            labels = gson.fromJson(jsonStringInfo, ChatLabelEntity.PicLabels.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeRobotFloatInfoFromJsonStr exception : " + e.toString());
        }
        return labels;
    }

    /**
     * JSON of the wrong shape, such as an array where an object is expected, makes Gson throw, so
     * the method logs and returns null.
     */
    public static CouponRewardInfo decodeFloatInfo(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        CouponRewardInfo couponRewardInfo = null;
        try {
            Gson gson = new Gson();
            couponRewardInfo = gson.fromJson(jsonStringInfo, CouponRewardInfo.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeFloatFromJsonStr exception : " + e.toString());
        }
        return couponRewardInfo;
    }

    /**
     * Unlike the decoders there is no empty check and nothing is logged; a serialization failure
     * simply leaves the result as "".
     */
    public static String encodeMarketingRecommend(MarketingRecommendEntity recommendEntity) {

        String jsonInfo = "";
        try {
            Gson gson = new Gson();
            jsonInfo = gson.toJson(recommendEntity, MarketingRecommendEntity.class);
        } catch (Exception e) {
            // ignore
        }
        return jsonInfo;
    }

    /**
     * 解析弹窗实体
     *
     * @param jsonStringInfo
     * @return
     */
    public static Template2MsgEntity.Dialog decodeTemplateDialog(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        Template2MsgEntity.Dialog templateMsg = null;
        try {
            Gson gson = new Gson();
            templateMsg = gson.fromJson(jsonStringInfo, Template2MsgEntity.Dialog.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeTemplateDialogFromJsonStr exception : " + e.toString());
        }
        return templateMsg;
    }


    /**
     * Follows the same null-on-empty and null-on-failure rule as the other decoders.
     */
    public static DelayDeliveryMsgEntity decodeDelayDelivery(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        DelayDeliveryMsgEntity templateMsg = null;
        try {
            Gson gson = new Gson();
            templateMsg = gson.fromJson(jsonStringInfo, DelayDeliveryMsgEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }
        return templateMsg;
    }

    public static RelevantCouponEntity decodeRelevantCoupon(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        RelevantCouponEntity templateMsg = null;
        try {
            Gson gson = new Gson();
            templateMsg = gson.fromJson(jsonStringInfo, RelevantCouponEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#relevantCouponFromJsonStr exception : " + e.toString());
        }
        return templateMsg;
    }


    /**
     * 解析邀评实体
     *
     * @param jsonStringInfo
     * @return
     */
    public static InvitationEvaluateMsgEntity decodeInvitationEvaluate(String jsonStringInfo) {
        if (TextUtils.isEmpty(jsonStringInfo)) {
            return null;
        }
        InvitationEvaluateMsgEntity msgEntity = null;
        try {
            Gson gson = new Gson();
            msgEntity = gson.fromJson(jsonStringInfo, InvitationEvaluateMsgEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodeInvitationEvaluateFromJsonStr exception : " + e.toString());
        }
        return msgEntity;
    }

    /**
     * 发券成功展示消息
     *
     * @param returnFlag
     * @param errorCode
     * @param errorMsg
     * @return
     */
    public static String buildCouponReceipt(boolean returnFlag, String errorCode, String errorMsg, String couponRuleName, String promotionLabel
    ) {
        // Passes null for showMsg; a coupon receipt carries the rule name and promotion label
        // instead.
        return buildReceiptJson(CouponReceiptEntity.BIZ_TYPE_COUPON, returnFlag, errorCode, errorMsg, couponRuleName, promotionLabel, null);
    }

    /**
     * 退款成功展示消息
     *
     * @param returnFlag
     * @param errorCode
     * @param errorMsg
     * @return
     */
    public static String buildRefundReceipt(boolean returnFlag, String errorCode, String errorMsg, String showMsg) {
        // Passes null for both coupon fields and carries its text only in showMsg.
        return buildReceiptJson(CouponReceiptEntity.BIZ_TYPE_REFUND, returnFlag, errorCode, errorMsg, null, null, showMsg);
    }

    /**
     * 发券成功展示消息
     *
     * @param returnFlag
     * @param errorCode
     * @param errorMsg
     * @param couponRuleName
     * @param promotionLabel
     * @return
     */
    public static String buildReceiptJson(String bizType, boolean returnFlag, String errorCode, String errorMsg, String couponRuleName, String promotionLabel, String showMsg) {
        // Example: buildRefundReceipt(true, "0", "", "done") arrives here with bizType
        // BIZ_TYPE_REFUND, giving returnFlag "Y", showMsg "done" and a couponInfo whose two fields
        // are null.
        CouponReceiptEntity bean = new CouponReceiptEntity();
        bean.setBizType(bizType);
        // The boolean is stored as text, "Y" for true and "N" for false.
        bean.setReturnFlag(returnFlag ? "Y" : "N");
        bean.setErrorCode(errorCode);
        bean.setErrorMsg(errorMsg);
        // CouponInfo is attached even for refunds; by default Gson omits null fields from its
        // output, so unset coupon values do not appear in the JSON.
        CouponReceiptEntity.CouponInfo couponInfo = new CouponReceiptEntity.CouponInfo();
        couponInfo.setCouponRuleName(couponRuleName);
        couponInfo.setPromotionLabel(promotionLabel);
        bean.setCouponInfo(couponInfo);
        bean.setShowMsg(showMsg);
        String jsonInfo = "";
        try {
            Gson gson = new Gson();
            jsonInfo = gson.toJson(bean, CouponReceiptEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "#fun_CouponReceiptEntity parse error :" + e.getMessage());
        }
        return jsonInfo;
    }

    /**
     * 解析templateCode
     *
     * @param question
     * @return
     */
    public static String extractTemplateCode(String question) {
        String templateCode;
        try {
            // Any parse failure, such as text that is not a JSON object, lands in the catch and
            // yields "". optString also returns "" when the key is absent, so an empty result does
            // not tell the two cases apart. Example: {"templateCode":"T1"} gives "T1", {} gives
            // "", and plain text gives "" plus a log line.
            JSONObject jsonObject = new JSONObject(question);
            templateCode = jsonObject.optString("templateCode");
        } catch (Exception e) {
            templateCode = "";
            SuningLog.e(TAG, "_fun#new JSONObject() e = " + e);
        }
        return templateCode;
    }

    /**
     * 格式转换
     *
     * @param strObjListRet
     * @return
     */
    public static List<Template2MsgEntity.StrObj> convertStrObjList(List<RobotMsgTemplate.StrObj> strObjListRet) {
        List<Template2MsgEntity.StrObj> converterListRet = null;
        try {
            Gson gson = new Gson();
            // The round trip works because Gson matches fields by name: each
            // RobotMsgTemplate.StrObj field carries over to the Template2MsgEntity.StrObj field of
            // the same name, and unmatched fields are dropped. The anonymous TypeToken subclass
            // keeps the generic element type, which a plain class literal would lose to erasure.
            String json = gson.toJson(strObjListRet);
            converterListRet = gson.fromJson(json, new TypeToken<List<Template2MsgEntity.StrObj>>() {
            }.getType());
        } catch (Exception e) {
            SuningLog.e(TAG, "jsonChangeToMsgTemplate Exception: " + e);
        }
        return converterListRet;
    }
}
