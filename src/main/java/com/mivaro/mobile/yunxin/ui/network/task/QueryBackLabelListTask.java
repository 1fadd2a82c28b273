/*
 * Builds the request for the chat page's quick labels and turns the JSON reply into a
 * RobotFirstLoadResult holding ChatLabelEntity items. A caller creates the task with a Context,
 * which also captures the current session id. It then calls setQueryParams before the request
 * runs, because getRequestBody reads those fields and they stay null until that call. The reply
 * comes in one of two shapes: a label array mapped field by field, or a robot service message
 * whose nested template yields menu labels. Empty replies, parse exceptions and network errors all
 * end in a null result, and empty replies are also logged as failures.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机器人标签
 */

public class QueryBackLabelListTask extends SuningJsonTask {
    /**
     * Read by every PatchProxy.proxy call below; when the proxy reports isSupported, its result is
     * returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId;
    private String channelId;
    private String companyId;
    private String shopCode;
    private String bizSeq;
    private String bizCode;
    private Context context;
    private String customerCode;
    /**
     * When non-empty, this value is sent as the channelId request field, and channelId moves to
     * newAChannelGroup; see getRequestBody.
     */
    private String subChannelId;

    public QueryBackLabelListTask(Context context) {
        // The session id is read once, here, so a task built before the session changes still
        // sends the earlier id.
        this.sessionId = ConnectionManager.getInstance().getSessionId();
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, QueryBackLabelListTask.changeQuickRedirect, false, 23744, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            // ChatUtils2.useShopLabelList picks between the shop label list URL and the back label
            // list URL at call time. Both come from the YunxinChatConfig instance for the
            // application context, so the same task can reach either endpoint.
            return ChatUtils2.useShopLabelList(context)?YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChatGetShopLabelListUrl():YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChatGetBackLabelListUrl();
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, QueryBackLabelListTask.changeQuickRedirect, false, 23745, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else {
            List<NameValuePair> list = new ArrayList();
            // Two channel layouts: with no sub channel, channelId is sent as channelId. With one,
            // e.g. channelId "A" and subChannelId "B", the request carries newAChannelGroup=A and
            // channelId=B.
            if(TextUtils.isEmpty(subChannelId)){
                list.add(new BasicNameValuePair("channelId", this.channelId));
            }else {
                list.add(new BasicNameValuePair("newAChannelGroup", this.channelId));
                list.add(new BasicNameValuePair("channelId", this.subChannelId));
            }

            // Fields not yet set through setQueryParams are still null at this point and are added
            // as null values.
            list.add(new BasicNameValuePair("sessionId", this.sessionId));
            list.add(new BasicNameValuePair("companyId", this.companyId));
            list.add(new BasicNameValuePair("shopCode", this.shopCode));
            list.add(new BasicNameValuePair("channel", "9"));
            list.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
            list.add(new BasicNameValuePair("bizSeq", bizSeq));
            list.add(new BasicNameValuePair("bizCode", bizCode));
            list.add(new BasicNameValuePair("terminalType", "APP"));
            list.add(new BasicNameValuePair("customerCode", customerCode));
            list.add(new BasicNameValuePair("isSnUser", "1"));//是否会员用户，固定为1
            list.add(new BasicNameValuePair("appVersionNo", RuntimeUtils.getAppVersion()));

            // Logs the full parameter list, including sessionId and customerCode.
            SuningLog.i("QueryBackLabelListTask", "_fun#onNetResponse" + list);
            return list;
        }

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, QueryBackLabelListTask.changeQuickRedirect, false, 23746, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        } else if (result != null && !TextUtils.isEmpty(result.toString())) {
            // For a non-empty reply, the result starts as RobotFirstLoadResult(true) and takes its
            // labels from one of the two branches below.
            SuningLog.i("QueryBackLabelListTask", "_fun#onNetResponse" + result);
            RobotFirstLoadResult robotFirstLoadResult = new RobotFirstLoadResult(true);
            List<ChatLabelEntity> labelList = new ArrayList<>();
            try {
                String isRobotModel = result.optString("isRobotModel");
                String label = result.optString("label");
                // The label branch runs only when isRobotModel is exactly "0" and label is
                // non-empty. Label holds a JSON array as a string, so it is parsed a second time.
                // Any other reply, including isRobotModel "0" with an empty label, goes to the
                // robot service message branch.
                if ("0".equals(isRobotModel) && !TextUtils.isEmpty(label)) {
                    JSONArray array = new JSONArray(label);
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element makes this cast throw, and the catch below then
                        // turns the whole reply into a null result.
                        JSONObject chatLabelEntity = (JSONObject) array.get(i);
                        if (chatLabelEntity != null) {
                            ChatLabelEntity entity = new ChatLabelEntity();
                            entity.setChannelId(channelId);
                            entity.setUserId(customerCode);
                            entity.setLabels(chatLabelEntity.optString("labelName"));
                            // labelFlag "2" sets action type "0" and uses labelUrl as the action
                            // code. Any other flag copies labelType and labelCode as they are.
                            if ("2".equals(chatLabelEntity.optString("labelFlag"))) {
                                entity.setActionType("0");
                                entity.setActionCode(chatLabelEntity.optString("labelUrl"));
                            } else {
                                entity.setActionType(chatLabelEntity.optString("labelType"));
                                entity.setActionCode(chatLabelEntity.optString("labelCode"));
                            }
                            entity.setActionParams(chatLabelEntity.optString("labelRouterParameter"));
                            entity.setPicLabels(chatLabelEntity.optString("picLabels"));

                            entity.setLabelAttr(2);//设置此标签为后台配置的标签

                            // The tracking value is set only when all three codes are present,
                            // joined with "$@$". For example, pageCode "p1", blockCode "b1" and
                            // elementCode "e1" give "p1$@$b1$@$e1"; otherwise it stays unset.
                            String pageCode = chatLabelEntity.optString("pageCode");
                            String blockCode = chatLabelEntity.optString("blockCode");
                            String elementCode = chatLabelEntity.optString("elementCode");
                            if(!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(blockCode) && !TextUtils.isEmpty(elementCode)){
                                entity.setBuryPointValue(pageCode+ "$@$" + blockCode + "$@$" + elementCode);
                            }
                            labelList.add(entity);
                        }
                    }
                    // An empty array still returns a result, with an empty label list.
                    robotFirstLoadResult.setLabelEntityList(labelList);//添加后台配置标签
                    return robotFirstLoadResult;
                } else {
                    // Gson parses the whole reply. Its template field is itself a JSON string, so
                    // it is parsed again into RobotMsgTemplate and stored back on the message.
                    RobotServiceMsgTemplate parseRobotServiceMsg = new Gson().fromJson(result.toString(), RobotServiceMsgTemplate.class);
                    robotFirstLoadResult.setRobotServiceMsg(parseRobotServiceMsg);

                    String template = parseRobotServiceMsg.getTemplate();
                    parseRobotServiceMsg.setTemplateObj(new Gson().fromJson(template, RobotMsgTemplate.class));
                    RobotMsgTemplate templateObj = parseRobotServiceMsg.getTemplateObj();

                    // Without a template object or a dialog, the result still carries the service
                    // message, but no label list is set.
                    if (templateObj != null) {
                        RobotMsgTemplate.Dialog dialog = templateObj.getDialog();
                        if (dialog != null) {
                            List<RobotMsgTemplate.SMenu> sMenuList = dialog.getsMenuList();
                            robotFirstLoadResult.setLabelEntityList(MessageUtils.

                                    buildChatLabels(channelId, customerCode, sMenuList));
                        }
                    }

                    return robotFirstLoadResult;
                }
            } catch (Exception e) {
                // Any JSON, cast or Gson failure in either branch drops the whole reply and yields
                // null.
                SuningLog.w("QueryBackLabelListTask", "_fun#onNetResponse fromJson() exception");
                return null;
            }
        } else {
            SuningLog.w("QueryBackLabelListTask", "_fun#onNetResponse:response is null");
            // Looks up the stored conversation only to add its shop code and contact name to the
            // failure log. If none is found, only the channel id is logged.
            ConversationEntity conversation = ConversationDao.queryConversationByChannelId(this.context, this.channelId);
            if (conversation != null) {
                LogStatisticsUtils.getInstance(this.context).logFail(this.context, "云信会话页面", this.getUrl(), LogStatisticsUtils.buildTag("apptag", "2102"), "接口成功数据为空,店铺编码：" + conversation.getShopCode() + "_通道名称：" + conversation.getContactName() + "_通道ID：" + this.channelId, this.getClass());
            } else {
                LogStatisticsUtils.getInstance(this.context).logFail(this.context, "云信会话页面", this.getUrl(), LogStatisticsUtils.buildTag("apptag", "2102"), "接口成功数据为空,通道ID：" + this.channelId, this.getClass());
            }
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, QueryBackLabelListTask.changeQuickRedirect, false, 23747, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        } else {
            // Network errors also yield null, so callers see the same null for these errors and
            // for unusable replies.
            SuningLog.w("QueryBackLabelListTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    /**
     * 设置查询参数，空值按空字符串处理
     */
    public void setQueryParams(String channelId, String companyId, String shopCode, String customerCode, String bizSeq, String bizCode,String subchannelId) {
        // Each argument is normalised so that null and empty both become "", leaving none of these
        // fields null after this call.
        if (PatchProxy.proxy(new Object[]{channelId, companyId, shopCode, customerCode, bizSeq, bizCode,subchannelId}, this, QueryBackLabelListTask.changeQuickRedirect, false, 23748, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
            this.companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
            this.shopCode = TextUtils.isEmpty(shopCode) ? "" : shopCode;
            this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
            this.bizSeq = TextUtils.isEmpty(bizSeq) ? "" : bizSeq;
            this.bizCode = TextUtils.isEmpty(bizCode) ? "" : bizCode;
            this.subChannelId = TextUtils.isEmpty(subchannelId) ? "" : subchannelId;
        }
    }

    @Override
    public String toString() {
        // Describes channelId, companyId, shopCode, bizSeq, bizCode and the context; customerCode,
        // subChannelId and sessionId are left out.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, QueryBackLabelListTask.changeQuickRedirect, false, 23749, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("RobotCommandTask{");
            sb.append("channelId='");
            sb.append(this.channelId);
            sb.append('\'');
            sb.append(", companyId='");
            sb.append(this.companyId);
            sb.append('\'');
            sb.append(", shopCode='");
            sb.append(this.shopCode);
            sb.append('\'');
            sb.append(", bizSeq='");
            sb.append(this.bizSeq);
            sb.append('\'');
            sb.append(", bizCode='");
            sb.append(this.bizCode);
            sb.append('\'');
            sb.append(", context=");
            sb.append(this.context);
            sb.append('}');
            return sb.toString();
        }
    }
}
