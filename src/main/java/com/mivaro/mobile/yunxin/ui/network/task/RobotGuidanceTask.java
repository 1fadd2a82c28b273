/*
 * Sends a user's satisfaction evaluation of a chat message to the robot guidance endpoint and
 * turns the reply into a RobotGuidanceEntity template. setRequestParams has to be called before
 * the request body is built, because getRequestBody reads the five stored fields and adds a fixed
 * terminalCode of "1". onNetResponse accepts only a reply whose "code" is "1". A reply with any
 * other code or a null reply yields null and is reported through LogStatisticsUtils. A template
 * that fails to parse also yields null but is only written to the local log.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.RobotGuidanceEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description:机器人引导任务
 */
public class RobotGuidanceTask extends SuningJsonTask {
    /**
     * These request values are filled by setRequestParams and stay null until that call gets past
     * its null check.
     */
    private String messageId;
    private String evaluation;
    private String sessionUserId;
    private String userId;
    private String companyId;
    /**
     * Used both to look up the endpoint in YunxinChatConfig and to report failures to
     * LogStatisticsUtils.
     */
    private Context context;

    public RobotGuidanceTask(Context context){
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinRobotGuidanceUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("messageId", messageId));
        arrayList.add(new BasicNameValuePair("evaluation", evaluation));
        // The session user id is sent as "userId", while the member's own id is sent as
        // "memberCode".
        arrayList.add(new BasicNameValuePair("userId", sessionUserId));
        arrayList.add(new BasicNameValuePair("memberCode", userId));
        arrayList.add(new BasicNameValuePair("terminalCode", "1"));
        arrayList.add(new BasicNameValuePair("companyId", companyId));
        return arrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("RobotGuidanceTask", "_fun#onNetResponse");

        if(jsonObject == null){
            SuningLog.w("RobotGuidanceTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信会话页面", getUrl(),
                    LogStatisticsUtils.buildTag("appeva", "2102"), "接口成功数据为空", getClass());
            return null;
        }

        // optString yields "" when "code" is absent, so such a reply goes to the failure branch
        // and is logged under tag 2101.
        String code = jsonObject.optString("code");
        if("1".equals(code)){
            SuningLog.d("RobotGuidanceTask", "_fun#onNetResponse"+":code = "+ code );
            //根据评价信息生成机器人模版
            try{
                Gson gson = new Gson();
                // "template" is read as a string and handed to Gson, so a nested JSON object
                // arrives here as its text form. If the key is missing, the input is "", which
                // Gson parses to null, and the result is a success with no entity.
                RobotGuidanceEntity robotGuidanceEntity = gson.fromJson(jsonObject.optString("template"),RobotGuidanceEntity.class);
                return new CommonNetResult<RobotGuidanceEntity>(true,robotGuidanceEntity);
            }catch(Exception e){
                SuningLog.w("RobotGuidanceTask", "_fun#onNetResponse error: " + e);
                return null;
            }
        }else{
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信会话页面", getUrl(),
                    LogStatisticsUtils.buildTag("appeva", "2101"), "接口成功返回异常,code="+code, getClass());
            SuningLog.d("RobotGuidanceTask", "_fun#onNetResponse"+":code = "+ code );
        }

        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RobotGuidanceTask", "_fun#onNetErrorResponse");
        return null;
    }

    /***
     * 设置请求的参数
     * @param messageId 信息id
     * @param evaluation 满意度评价
     * @param sessionUserId 会话中的用户专有标识
     * @param userId 用户的标识
     * @param companyId 公司标识
     * */
    public void setRequestParams(String messageId,String evaluation,String sessionUserId, String userId,String companyId ){
        // If either required value is null, nothing is stored and every field keeps whatever it
        // held before.
        if((messageId == null) || (evaluation == null)){
            return;
        }
        // TextUtils.isEmpty covers both null and "", so each optional argument that is null is
        // stored as "". For example, a null companyId is sent as companyId="".
        this.messageId = TextUtils.isEmpty(messageId)?"":messageId;
        this.evaluation = TextUtils.isEmpty(evaluation)?"":evaluation;
        this.sessionUserId = TextUtils.isEmpty(sessionUserId)?"":sessionUserId;
        this.userId = TextUtils.isEmpty(userId)?"":userId;
        this.companyId = TextUtils.isEmpty(companyId)?"":companyId;
    }


    /**
     * Lists the context, messageId, evaluation and companyId; the two user ids are left out.
     */
    @Override
    public String toString() {
        return "RobotGuidanceTask{" +
                "context=" + context +
                ", messageId='" + messageId + '\'' +
                ", evaluation='" + evaluation + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }
}
