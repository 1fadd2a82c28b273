/*
 * Fetches what the robot chat page needs on first load, for one channel and customer. fillParams
 * stores the identifiers, with null turned into "". getRequestBody sends them, switching channel
 * keys when there is a subchannel. onNetResponse yields a RobotFirstLoadResult along one of two
 * paths: a plain label list when the reply is not in robot mode, or a robot template whose dialog
 * menus become labels and whose tab and icon events are stamped with the channel ID. An empty
 * reply is logged as a failure statistic, and any parse error gives null.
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
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotFirstLoadResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <li>Description: 请求机器人 首次加载
 */

public class RobotFirstLoadTask extends SuningJsonTask {


    private Context context;
    /** 通道id  */
    private String channelId;
    private String companyId;
    private String isSnUser;
    private String customerCode;
    /** 序列号 */
    private String bizSeq;
    private String bizCode;
    /** 子通道 */
    private String subChannelId;
    private String orderId;

    public RobotFirstLoadTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The URL is the chat-label query URL from the config singleton; the task needs a non-null
        // context.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChatLabelQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Fields are null until fillParams runs, so it must be called before the body is built.
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        // With a subchannel, the main ID goes under "newAChannelGroup" and the sub ID under
        // "channelId". For example, channelId "A" and subChannelId "B" send newAChannelGroup=A and
        // channelId=B; with subChannelId "" only channelId=A is sent.
        if (!TextUtils.isEmpty(subChannelId) && subChannelId != null) {
            //有子通道回传主通道
            nameValuePairs.add(new BasicNameValuePair("newAChannelGroup", channelId));
            nameValuePairs.add(new BasicNameValuePair("channelId", subChannelId));
        } else {
            //无子通道回传主通道
            nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        }
        nameValuePairs.add(new BasicNameValuePair("customerCode", customerCode));
        nameValuePairs.add(new BasicNameValuePair("companyId", companyId));
        nameValuePairs.add(new BasicNameValuePair("terminalType", "APP"));
        // The app version is read at request time rather than stored in a field.
        nameValuePairs.add(new BasicNameValuePair("appVersionNo", RuntimeUtils.getAppVersion()));
        nameValuePairs.add(new BasicNameValuePair("isSnUser", isSnUser));
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNYGJS"));
        nameValuePairs.add(new BasicNameValuePair("bizSeq", bizSeq));
        nameValuePairs.add(new BasicNameValuePair("bizCode", bizCode));

        SuningLog.i("RobotFirstLoadTask", "_fun#onNetResponse" + nameValuePairs);
        return nameValuePairs;
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        // A null reply, or one whose text is empty, is treated as a success with no data: a
        // failure statistic is recorded and null is returned.
        if (null == jsonObject || TextUtils.isEmpty(jsonObject.toString())) {
            SuningLog.w("RobotFirstLoadTask", "_fun#onNetResponse:response is null");
            // The local conversation record is looked up only to add the shop code and contact
            // name to the failure message; without it, only the channel ID is logged.
            ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(context, channelId);
            if (conversationEntity != null) {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl()
                        , LogStatisticsUtils.buildTag("apptag", "2102")
                        , "接口成功数据为空,店铺编码：" + conversationEntity.getShopCode() + "_通道名称：" + conversationEntity.getContactName() + "_通道ID：" + channelId, this.getClass());
            } else {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl()
                        , LogStatisticsUtils.buildTag("apptag", "2102")
                        , "接口成功数据为空,通道ID：" + channelId, this.getClass());
            }
            return null;
        }
        SuningLog.i("RobotFirstLoadTask", "_fun#onNetResponse" + jsonObject);
        // The result is marked successful before parsing, but it is returned only if the chosen
        // path finishes without an exception.
        RobotFirstLoadResult result = new RobotFirstLoadResult(true);
        List<ChatLabelEntity> chatLabelEntityList = new ArrayList<>();
        RobotServiceMsgTemplate robotServiceMsgTemplate;
        try {
            String dataJsonStr = jsonObject.toString();
            // The label path needs isRobotModel "0" and both key names to appear as substrings
            // anywhere in the raw JSON text, not necessarily inside the label array.
            if ("0".equals(jsonObject.optString("isRobotModel"))
                    && dataJsonStr.contains("labelName")
                    && dataJsonStr.contains("labelCode")) {
                String label = jsonObject.optString("label");
                // optString gives the text of "label"; if that text is not a JSON array (for
                // example "" when the key is missing), JSONArray throws and the method returns
                // null.
                JSONArray labelArray = new JSONArray(label);
                for (int i = 0; i < labelArray.length(); i++) {
                    // An element that is not a JSON object makes the cast throw, and the whole
                    // reply is then discarded through the catch.
                    JSONObject labelItem = (JSONObject) labelArray.get(i);
                    if (labelItem != null) {
                        ChatLabelEntity chatLabelEntity = new ChatLabelEntity();
                        chatLabelEntity.setChannelId(channelId);
                        chatLabelEntity.setUserId(customerCode);
                        chatLabelEntity.setLabels(labelItem.optString("labelName"));//label
                        chatLabelEntity.setActionType(labelItem.optString("labelType"));//type参数
                        chatLabelEntity.setActionCode(labelItem.optString("labelCode"));//code参数
                        chatLabelEntity.setActionParams(labelItem.optString("labelRouterParameter"));//postParams参数
                        // Every label built on this path gets attribute 2.
                        chatLabelEntity.setLabelAttr(2);
                        String pageCode = labelItem.optString("pageCode");
                        String blockCode = labelItem.optString("blockCode");
                        String elementCode = labelItem.optString("elementCode");
                        // The tracking value is set only when all three codes are non-empty. For
                        // example, "p1", "b1" and "e1" give "p1$@$b1$@$e1"; if any code is empty,
                        // the value is left unset.
                        if (!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(blockCode) && !TextUtils.isEmpty(elementCode)) {
                            //将 pageCode、blockCode、elementCode 拼接后继续保存
                            chatLabelEntity.setBuryPointValue(pageCode + "$@$" + blockCode + "$@$" + elementCode);
                        }
                        chatLabelEntityList.add(chatLabelEntity);
                    }
                }
                result.setLabelEntityList(chatLabelEntityList);
                // The label path returns early, so the robot template below is never parsed for
                // such replies.
                return result;
            }
            // Robot path: the outer template is attached to the result before the inner parse, so
            // a reply with a null template string still returns a result, only without dialog
            // labels.
            robotServiceMsgTemplate = new Gson().fromJson(jsonObject.toString(), RobotServiceMsgTemplate.class);
            result.setRobotServiceMsg(robotServiceMsgTemplate);
            String template = robotServiceMsgTemplate.getTemplate();

            RobotMsgTemplate robotMsgTemplate = new Gson().fromJson(template, RobotMsgTemplate.class);
            robotServiceMsgTemplate.setTemplateObj(robotMsgTemplate);
            if (null != robotMsgTemplate
                    && null != robotMsgTemplate.getDialog()) {
                RobotMsgTemplate.Dialog dialog = robotMsgTemplate.getDialog();
                List<RobotMsgTemplate.SMenu> sMenuList = dialog.getsMenuList();
                // Dialog menus become labels through MessageUtils, using the main channelId and
                // customerCode.
                chatLabelEntityList = MessageUtils.buildChatLabels(channelId, customerCode, sMenuList);
                result.setLabelEntityList(chatLabelEntityList);
                List<RobotMsgTemplate.TabObj> tabObjList = dialog.getTabList();
                if (null != tabObjList && tabObjList.size() > 0) {
                    // Each tab button event, and each icon event below, is given the main
                    // channelId (not subChannelId); entries with a null button or event are
                    // skipped.
                    for (RobotMsgTemplate.TabObj tabObj : tabObjList) {
                        if (tabObj != null && tabObj.getButton() != null) {
                            RobotMsgTemplate.EventObj eventObj = tabObj.getButton().getEvent();
                            if (null != eventObj) {
                                eventObj.setChannelId(channelId);
                            }
                        }
                    }
                }
                List<RobotMsgTemplate.IconList> iconListObjList = dialog.getIconList();
                if (null != iconListObjList && iconListObjList.size() > 0) {
                    for (RobotMsgTemplate.IconList iconListObj : iconListObjList) {
                        if (null != iconListObj && iconListObj.getEvent() != null) {
                            RobotMsgTemplate.EventObj eventObj = iconListObj.getEvent();
                            if (null != eventObj) {
                                eventObj.setChannelId(channelId);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // An exception on either path drops the partly built result and returns null.
            SuningLog.w("RobotFirstLoadTask", "_fun#onNetResponse fromJson() exception");
            return null;
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RobotFirstLoadTask", "_fun#onNetErrorResponse");
        return null;
    }


    /**
     * 填充参数
     *
     * @param orderId
     * @param channelId
     * @param customerCode
     * @param companyId
     * @param isSnUser
     * @param subChannelId
     * @param bizSeq
     * @param bizCode
     */
    public void fillParams(String orderId, String channelId, String customerCode, String companyId, String isSnUser, String subChannelId, String bizSeq, String bizCode) {
        // Every argument is stored as "" when null or empty. This keeps nulls out of the body, and
        // an empty subChannelId always selects the single-channel branch.
        this.orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
        this.companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
        this.isSnUser = TextUtils.isEmpty(isSnUser) ? "" : isSnUser;
        this.subChannelId = TextUtils.isEmpty(subChannelId) ? "" : subChannelId;
        this.bizSeq = TextUtils.isEmpty(bizSeq) ? "" : bizSeq;
        this.bizCode = TextUtils.isEmpty(bizCode) ? "" : bizCode;

    }

    @Override
    public String toString() {
        // The log string includes the context object but leaves out orderId.
        StringBuilder recordLog = new StringBuilder("RobotCommandTask{");
        recordLog.append("channelId='").append(channelId);
        recordLog.append("', companyId='").append(companyId);
        recordLog.append("', isSnUser='").append(isSnUser);
        recordLog.append("', customerCode='").append(customerCode);
        recordLog.append("', context=").append(context);
        recordLog.append(", bizSeq='").append(bizSeq);
        recordLog.append("', bizCode='").append(bizCode);
        recordLog.append("', subchannelId=").append(subChannelId);
        recordLog.append("}");
        return recordLog.toString();
    }
}
