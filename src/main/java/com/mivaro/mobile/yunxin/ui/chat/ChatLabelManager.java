/*
 * Supplies, stores and handles clicks on the quick labels shown in a chat screen. loadLabels reads
 * saved labels for a cid and chatId from ConversationDao. When none are saved, it falls back to a
 * built-in five-entry set chosen by the type string. buildLabels returns a fresh copy of that same
 * set. saveLabels replaces the stored rows and then posts a RefreshChatLabelEvent so that
 * listeners reload the labels. onLabelClick records statistics, then routes, fills the input hint,
 * sends text or hands a robot event to the chat fragment, depending on the label's attribute.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.RefreshChatLabelEvent;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class ChatLabelManager {
    /**
     * Robust hot-patch hook: each method first asks PatchProxy, and when the result isSupported a
     * loaded patch has handled the call and its result is returned in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached default set for every type other than "2", built lazily by buildDefaultLabels and
     * handed to callers as the same list object.
     */
    private List<ChatLabelEntity> defaultLabels;
    /**
     * Cached default set for type "2".
     */
    private List<ChatLabelEntity> defaultLabelsTwo;

    private static ChatLabelManager instance;

    /**
     * Lazily creates the single instance; the second null check inside the class lock keeps two
     * threads from each creating one.
     */
    public static ChatLabelManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22746, new Class[0], ChatLabelManager.class);
        if (result.isSupported) {
            return (ChatLabelManager) result.result;
        }
        if (instance == null) {
            synchronized (ChatLabelManager.class) {
                if (instance == null) {
                    instance = new ChatLabelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored labels when the query gives a non-empty list, otherwise the cached
     * defaults; null only when context is null. An empty query result is treated like no saved
     * labels.
     */
    public List<ChatLabelEntity> loadLabels(Context context, String type, String cid, String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, cid, chatId}, this, changeQuickRedirect, false, 22747, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (context == null) {
            return null;
        }
        List<ChatLabelEntity> labels = ConversationDao.queryChatLabel(context, cid, chatId);
        SuningLog.w("ChatLabelManager", "" + labels);
        if (labels != null && labels.size() > 0) {
            return labels;
        }
        return buildDefaultLabels(context, type, cid, chatId);
    }

    /**
     * Each type's list is built on the first call and kept for the life of the instance, so later
     * calls get the same list object, whose entries carry the cid, chatId and config URLs of that
     * first call. Type "2" drops the getGjpUrl entry and appends one using getJyjfUrl, so both
     * sets have five entries.
     */
    private List<ChatLabelEntity> buildDefaultLabels(Context context, String type, String cid, String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, cid, chatId}, this, changeQuickRedirect, false,
                22748, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SuningLog.w("ChatLabelManager", "" + type);
        if (!isTypeTwo(type)) {
            if (defaultLabels == null) {
                defaultLabels = new ArrayList<>();
                defaultLabels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getGjpUrl(), "", 0));
                defaultLabels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
                defaultLabels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
                defaultLabels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getThhUrl(), "", 0));
                defaultLabels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getWxazUrl(), "", 0));
            }
            return defaultLabels;
        } else {
            if (defaultLabelsTwo == null) {
                defaultLabelsTwo = new ArrayList<>();
                defaultLabelsTwo.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
                defaultLabelsTwo.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
                defaultLabelsTwo.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getThhUrl(), "", 0));
                defaultLabelsTwo.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getWxazUrl(), "", 0));
                defaultLabelsTwo.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getJyjfUrl(), "", 0));
            }
            return defaultLabelsTwo;
        }
    }

    /**
     * Same entries and order as buildDefaultLabels, but a new list on every call, filled with the
     * cid, chatId and config URLs passed now.
     */
    public List<ChatLabelEntity> buildLabels(Context context, String type, String cid, String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, cid, chatId}, this, changeQuickRedirect, false,
                22749, new Class[]{Context.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SuningLog.w("ChatLabelManager", "" + type);
        List<ChatLabelEntity> labels = new ArrayList<>();
        if (!isTypeTwo(type)) {
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getGjpUrl(), "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getThhUrl(), "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getWxazUrl(), "", 0));
            return labels;
        } else {
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "1034", "", "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getThhUrl(), "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getWxazUrl(), "", 0));
            labels.add(new ChatLabelEntity(cid, chatId, "", "", "", YunxinChatConfig.getInstance(context).getJyjfUrl(), "", 0));
            return labels;
        }
    }

    /**
     * Returns at once when activity or label is null. Attribute 0 and 2 labels are logged with
     * their position and then handled; any other attribute is treated as a robot event.
     */
    public void onLabelClick(SuningBaseActivity activity, YXBaseChatFragment chatFragment, ChatLabelEntity label, int pos) {
        if (PatchProxy.proxy(new Object[]{activity, chatFragment, label, new Integer(pos)}, this, changeQuickRedirect, false, 22750, new Class[]{SuningBaseActivity.class, YXBaseChatFragment.class, ChatLabelEntity.class, Integer.TYPE}, Void.TYPE).isSupported || activity == null || label == null) {
            return;
        }
        String pageId = "comclick";
        String pageParam = "pageid$@$modid$@$eleid";
        String addParam = "";
        // With a channel id, a passid name is added to the parameter names and the id, prefixed by
        // the separator, is appended to the values, e.g. channel "c9" gives values ending "$@$c9".
        if (!TextUtils.isEmpty(label.getChannelId())) {
            pageParam = pageParam + "$@$passid";
            addParam = "$@$" + label.getChannelId();
        }

        if (label.getLabelAttr() == 0 || label.getLabelAttr() == 2) {
            // Statistics use a 1-based position: pos 2 is logged as 3.
            int labelIndex = pos + 1;
            StringBuilder strValue = new StringBuilder();
            String shopCode = "";
            String companyId = "";
            if (chatFragment.getConversation() != null) {
                companyId = chatFragment.getConversation().getCompanyID();
                // The conversation's shop code is preferred; when it is empty, the self shop code
                // is logged instead.
                shopCode = TextUtils.isEmpty(chatFragment.getConversation().getShopCode()) ? chatFragment.getConversation().getSelfShopCode() : chatFragment.getConversation().getShopCode();
            }

            // The logged target is actionParams, or actionCode when params are empty.
            String targetUrl = TextUtils.isEmpty(label.getActionParams()) ? label.getActionCode() : label.getActionParams();

            // Values start with the separator, e.g. position 3, shop "s1", company "c1", channel
            // "p1", text "t" and URL "u" give "$@$3$@$s1$@$c1$@$p1$@$t$@$u".
            strValue.append("$@$").append(String.valueOf(labelIndex))
                    .append("$@$").append(shopCode)
                    .append("$@$").append(companyId)
                    .append("$@$").append(label.getChannelId())
                    .append("$@$").append(label.getLabels())
                    .append("$@$").append(targetUrl);
            StatisticsProcessor.setCustomEvent(pageId, "pageid$@$modid$@$eleid$@$shopid$@$companyid$@$passid$@$labeltext$@$targeturl", strValue.toString());
        }

        if (label.getLabelAttr() == 0) {
            // A params value starting with "http" is opened as a URL; otherwise the action code is
            // routed as a page code; with neither, a toast is shown.
            if (!TextUtils.isEmpty(label.getActionParams()) && label.getActionParams().startsWith("http")) {
                ActivityJumpUtils.routePage(activity.hostActivity, 0, "", label.getActionParams(), null);
            } else if (!TextUtils.isEmpty(label.getActionCode())) {
                ActivityJumpUtils.routePage(activity.hostActivity, 0, label.getActionCode(), "", null);
            } else {
                activity.displayToast("跳转页面路由失败");
            }
            if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            } else if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            } else if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            } else if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            } else if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            } else if ("".equals(label.getLabels())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, "" + addParam);
            }
        } else if (label.getLabelAttr() == 2) {
            // Attribute 2 labels log their own stored value when present, under the page parameter
            // names built above.
            if (!TextUtils.isEmpty(label.getBuryPointValue())) {
                StatisticsProcessor.setCustomEvent(pageId, pageParam, label.getBuryPointValue() + addParam);
            }
            String actionType = label.getActionType();
            String actionCode = label.getActionCode();

            String picLabels = label.getPicLabels();
            // Picture label text is sent as local text before the action, even when the action
            // below is skipped.
            if (!TextUtils.isEmpty(picLabels)) {
                chatFragment.sendLocalText(picLabels);
            }

            // Without both an action type and an action code, nothing further happens.
            if (TextUtils.isEmpty(actionType) || TextUtils.isEmpty(actionCode)) {
                return;
            }
            // Type "0" opens actionCode as a URL, "1" puts actionCode into the input hint, "3"
            // routes actionCode as a page code with actionParams; other types do nothing.
            if ("0".equals(actionType)) {
                if (activity.hostActivity != null) {
                    ActivityJumpUtils.routePage(activity.hostActivity, 0, "", actionCode, null);
                }
            } else if ("1".equals(actionType)) {
                if (chatFragment != null) {
                    chatFragment.updateHint(actionCode);
                }
            } else if ("2".equals(actionType)) {
            } else if ("3".equals(actionType)) {
                if (activity.hostActivity != null) {
                    ActivityJumpUtils.routePage(activity.hostActivity, 0, actionCode, label.getActionParams(), null);
                }
            }
        } else {
            // Other attributes carry a JSON robot event, parsed into an EventObj and passed with
            // the label text to the fragment; any exception in parsing or handling is only logged.
            try {
                Gson gson = new Gson();
                RobotMsgTemplate.EventObj eventObj = gson.fromJson(label.getRobotEvent(), RobotMsgTemplate.EventObj.class);
                chatFragment.handleRobotEvent(eventObj, label.getLabels());
            } catch (Exception e) {
                SuningLog.w("ChatLabelManager", "");
            }
        }
    }


    /**
     * Parameter order is chatId then cid, unlike loadLabels. Old rows for cid are deleted on the
     * calling thread before any insert, so a reload in between falls back to defaults. Inserts run
     * on TaskExecutor with the refresh after them, and an exception stops the remaining inserts
     * and the refresh. With a null or empty list, only the delete happens and the refresh is sent
     * at once.
     */
    public void saveLabels(final Context context, final String chatId, final String cid, final List<ChatLabelEntity> labels) {
        if (PatchProxy.proxy(new Object[]{context, chatId, cid, labels}, this, changeQuickRedirect, false, 22751, new Class[]{Context.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        ConversationDao.deleteChatLabel(context, cid);
        if (labels != null && !labels.isEmpty()) {
            TaskExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22754, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        for (ChatLabelEntity item : labels) {
                            ConversationDao.insertChatLabel(context, chatId, item);
                        }
                        refreshChatLabel();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        } else {
            refreshChatLabel();
        }
    }

    /**
     * Posts a refresh event with chat type "1" through ImEventBus so listeners reload the labels.
     */
    private void refreshChatLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RefreshChatLabelEvent event = new RefreshChatLabelEvent(ImAction.ACTION_REFRESH_CHAT_LABEL, "");
        event.setChatType("1");
        ImEventBus.getInstance().notifyEvent(event);
    }

    /**
     * Only the exact string "2" counts; null or any other value selects the first label set.
     */
    private boolean isTypeTwo(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 22753, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "2".equals(type);
    }
}
