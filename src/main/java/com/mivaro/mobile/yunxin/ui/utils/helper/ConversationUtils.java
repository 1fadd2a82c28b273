package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 会话工具
 */
public class ConversationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断会话的chartType是否为2或3
     * @param entity
     * @return
     */
    public static boolean isServiceConversation(ConversationEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 24418, new Class[]{ConversationEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("3".equals(entity.getChartType()) || "2".equals(entity.getChartType())) {
            return true;
        }
        return false;
    }


    /**
     * 从会话列表找到指定会话
     *
     * @param conversations
     * @param chatType
     * @param chatId
     * @param appCode
     * @return
     */
    public static ConversationEntity findConversation(List<ConversationEntity> conversations, String chatType, String chatId, String appCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversations, chatType, chatId, appCode}, null, changeQuickRedirect, true, 24419, new Class[]{List.class, String.class, String.class, String.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(chatType)) {
            return null;
        }
        if (conversations == null || conversations.isEmpty()) {
            return null;
        }
        ConversationEntity charConversation = null;
        for (ConversationEntity conversation : conversations) {
            if ("1".equals(chatType)) {
                if (chatId.equals(conversation.getChannelId())) {
                    charConversation = conversation;
                    break;
                }
            } else if ("3".equals(chatType)) {
                if (chatId.equals(conversation.getContactId()) && !TextUtils.isEmpty(appCode) && appCode.equals(conversation.getAppcode())) {
                    charConversation = conversation;
                    break;
                }
            } else if ("2".equals(chatType)) {
                if (chatId.equals(conversation.getContactId())) {
                    charConversation = conversation;
                    break;
                }
            }
        }
        return charConversation;
    }

    /**
     * 转化会话类型
     *
     * @param chatType
     * @return
     */
    public static String convertChartType(String chatType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatType}, null, changeQuickRedirect, true, 24420, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("2".equals(chatType)) {
            return "3";
        } else if ("0".equals(chatType)) {
            return "1";
        } else if ("1".equals(chatType)) {
            return "2";
        } else if ("5".equals(chatType)) {
            return "9";
        }
        return "1";
    }

    /**
     * 构建达人会话
     *
     * @param context
     * @param list
     * @return
     */
    public static ConversationEntity buildExpertConversation(Context context, List<ConversationEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, list}, null, changeQuickRedirect, true, 24421, new Class[]{Context.class, List.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        if (context == null || list == null || list.size() <= 0) {
            return null;
        }
        ConversationEntity conversation = new ConversationEntity();
        MsgBlockEntity blockEntity = YXBlockInfo.getInstance().getDaRenBlockInfo(context);
        if (blockEntity == null) {
            return null;
        }
        conversation.setContactUrl(blockEntity.getBlockImage());
        conversation.setContactName(blockEntity.getBlockName());
        conversation.setConversationType(8);
        conversation.setFloorType("2");
        conversation.setShowUp(1);
        conversation.setLeaf(1);
        conversation.setShowNum(1);
        conversation.setChannelId("yunxin_daren_001");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ConversationEntity item = list.get(i);
                if (item.getShowUnread() == 1 && item.getUnreadMsgCount() > 0) {
                    conversation.setShowUnread(1);
                    conversation.setUnreadMsgCount(item.getUnreadMsgCount());
                    break;
                }
            }
            if (list.get(0).getLastMsgEntity() != null) {
                conversation.setLastMsgEntity(list.get(0).getLastMsgEntity());
                conversation.setLastMsgTime(list.get(0).getLastMsgEntity().getMsgTime());
            }
            return conversation;
        }
        return conversation;
    }


    public static HashMap<String, String> toIntentMap(ConversationEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 24412, new Class[]{ConversationEntity.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (entity == null) {
            return new HashMap<>();
        }
        HashMap<String, String> intentMap = new HashMap<String, String>();
        intentMap.put("gId", entity.getChannelId());
        intentMap.put("subGId", entity.getSubChannelId());
        intentMap.put("contactName", entity.getContactName());
        intentMap.put("contactType", entity.getContactType());
        intentMap.put("contactUrl", entity.getContactUrl());

        intentMap.put("contactNo", entity.getContactNo());
        //公司标识
        intentMap.put("companyID", entity.getCompanyID());
        //渠道类型标识
        intentMap.put("channelBizType", entity.getChannelBizType());
        intentMap.put("contactNikeName", entity.getContactNikeName());
        intentMap.put("chartType", entity.getChartType());
        intentMap.put("chatId", entity.getChatId());
        intentMap.put("contactId", entity.getContactId());
        intentMap.put("shopCode", entity.getShopCode());
        intentMap.put("channelState", entity.getChannelState());
        intentMap.put("conversationType", entity.getConversationType() + "");
        intentMap.put("draft", entity.getDraftContent());
        intentMap.put("appcode", entity.getAppcode());
        intentMap.put("chatType", entity.getChartType());
        intentMap.put("disable", entity.getIsDisable() + "");
        intentMap.put("mute", entity.getIsMute() + "");
        intentMap.put("channelType", entity.getChannelType() + "");
        intentMap.put("channelChildType", entity.getChannelChildType() + "");
        intentMap.put("channelSmartAssociation", entity.getIntelligenceAssociate() + "");
        intentMap.put("top", entity.getIsTop() + "");
        intentMap.put("showNum", entity.getShowNum() + "");
        intentMap.put("showUp", entity.getShowUp() + "");
        intentMap.put("showDescription", entity.getShowDescription());
        intentMap.put("showParentId", entity.getShowParentId());
        intentMap.put("isLeaf", entity.getIsLeaf() + "");
        intentMap.put("catalogId", entity.getCategoryId() + "");
        intentMap.put("catalogType", entity.getCategoryType() + "");
        intentMap.put("floorType", entity.getFloorType() + "");
        intentMap.put("isSub", entity.getIsSub() + "");
        intentMap.put("blockSort", entity.getIsSub() + "");
        intentMap.put("channelTitleAnim", entity.getChannelTitleAnim() + "");
        intentMap.put("businessNavSwitch", entity.getBusinessNavSwitch() + "");
        intentMap.put("selfShopCode", entity.getSelfShopCode() + "");
        SuningLog.i("ConversationUtils", "_fun#getIntentDataFromConversation:intentMap = " + intentMap);
        return intentMap;
    }


    public static ConversationEntity fromIntentMap(HashMap<String, String> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 24413, new Class[]{HashMap.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        if (data == null) {
            return null;
        }
        ConversationEntity entity = new ConversationEntity();
        entity.setContactName(data.get("contactName") == null ? "" : data.get("contactName").toString());
        entity.setContactNikeName(data.get("contactNikeName") == null ? "" : data.get("contactNikeName").toString());
        entity.setConversationType(data.get("conversationType") == null ? 0 : StringUtils2.safeParseInt(data.get("conversationType")));
        entity.setContactType(data.get("contactType") == null ? "" : data.get("contactType").toString());
        entity.setContactUrl(data.get("contactUrl") == null ? "" : data.get("contactUrl").toString());

        entity.setContactNo(data.get("contactNo") == null ? "" : data.get("contactNo").toString());
        entity.setChartType(data.get("chartType") == null ? "" : data.get("chartType").toString());
        entity.setContactId(data.get("contactId") == null ? "" : data.get("contactId").toString());
        entity.setDraftContent(data.get("draft") == null ? "" : data.get("draft").toString());
        entity.setAppcode(data.get("appcode") == null ? "" : data.get("appcode").toString());
        entity.setChartType(data.get("chatType") == null ? "" : data.get("chatType").toString());
        entity.setIsDisable(data.get("disable") == null ? 0 : StringUtils2.safeParseInt(data.get("disable").toString()));
        entity.setIsTop(data.get("top") == null ? 0 : StringUtils2.safeParseInt(data.get("top").toString()));
        entity.setChannelId(data.get("gId") == null ? "" : data.get("gId").toString());
        entity.setSubChannelId(data.get("subGId") == null ? "" : data.get("subGId").toString());
        entity.setShowNum(data.get("showNum") == null ? 0 : StringUtils2.safeParseInt(data.get("showNum").toString()));
        entity.setShowUp(data.get("showUp") == null ? 0 : StringUtils2.safeParseInt(data.get("showUp").toString()));
        entity.setLeaf(data.get("isLeaf") == null ? 0 : StringUtils2.safeParseInt(data.get("isLeaf").toString()));
        entity.setShowParentId(data.get("showParentId") == null ? "" : data.get("showParentId").toString());
        entity.setShowDescription(data.get("showDescription") == null ? "" : data.get("showDescription").toString());
        entity.setCategoryType(data.get("catalogType") == null ? 0 : StringUtils2.safeParseInt(data.get("catalogType")));
        entity.setShowDescription(data.get("catalogId") == null ? "" : data.get("catalogId").toString());
        entity.setFloorType(data.get("floorType") == null ? "2" : data.get("floorType").toString());
        entity.setBlockSort(data.get("blockSort") == null ? "0" : data.get("blockSort").toString());
        entity.setIsSub(data.get("isSub") == null ? 0 : StringUtils2.safeParseInt(data.get("isSub").toString()));
        entity.setChatId(data.get("chatId") == null ? "" : data.get("chatId").toString());
        entity.setChannelType(data.get("channelType"));
        entity.setChannelChildType(data.get("channelChildType"));
        entity.setIntelligenceAssociate(data.get("channelSmartAssociation"));
        entity.setChannelTitleAnim(data.get("channelTitleAnim") == null ? "0" : data.get("channelTitleAnim").toString());
        entity.setBusinessNavSwitch(data.get("businessNavSwitch") == null ? "0" : data.get("businessNavSwitch").toString());
        //店码
        entity.setShopCode(data.get("shopCode") == null ? "" : data.get("shopCode").toString());
        //渠道状态
        entity.setChannelState(data.get("channelState") == null ? "" : data.get("channelState").toString());
        //公司标识
        entity.setCompanyID(data.get("companyID") == null ? "" : data.get("companyID").toString());
        //渠道类型标识
        entity.setChannelBizType(data.get("channelBizType") == null ? "" : data.get("channelBizType").toString());
        entity.setSelfShopCode(data.get("selfShopCode") == null ? "" : data.get("selfShopCode").toString());
        return entity;
    }

    /**
     * 根据showParentId查询父会话并设置到会话上
     */
    public static void attachParent(Context context, ConversationEntity entity) {
        if (PatchProxy.proxy(new Object[]{context, entity}, null, changeQuickRedirect, true, 24414, new Class[]{Context.class, ConversationEntity.class}, void.class).isSupported) {
            return;
        }
        if (context == null || entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getShowParentId())) {
            return;
        }
        ConversationEntity tempParent = ConversationDao.queryBasicConversationByChannelId(context, entity.getShowParentId());
        if (tempParent != null) {
            entity.setParent(tempParent);
        }
    }

    /**
     * 获取子会话
     */
    public static List<ConversationEntity> getChildList(ArrayList<ConversationEntity> conversationList, String channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationList, channelId}, null, changeQuickRedirect, true, 24415, new Class[]{ArrayList.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(channelId) || conversationList == null || conversationList.isEmpty()) {
            return null;
        }
        List<ConversationEntity> children = new ArrayList<>();
        for (ConversationEntity entity : conversationList) {
            if (channelId.equals(entity.getShowParentId())) {
                children.add(entity);
            }
        }
        return children;
    }


    /**
     * 将推送分类信息添加到会话列表
     *
     * @param conversationList
     * @param pushEntity
     */
    public static List<ConversationEntity> addPushCategoryInfo(List<ConversationEntity> conversationList, PushCategoryInfoEntity pushEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationList, pushEntity}, null, changeQuickRedirect, true, 24416, new Class[]{List.class, PushCategoryInfoEntity.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (pushEntity == null) {
            return conversationList;
        }
        if (conversationList == null) {
            conversationList = new ArrayList<>();
        }
        ConversationEntity pushConversationEntity = new ConversationEntity();
        pushConversationEntity.setChannelId(PushUtils.toPushCode(pushEntity.getCategoryCode()));
        pushConversationEntity.setContactUrl(pushEntity.getHeadImage());
        pushConversationEntity.setContactName(pushEntity.getName());
        pushConversationEntity.setShowUp(pushEntity.getShowUp());
        pushConversationEntity.setShowDescription(pushEntity.getDescription());
        pushConversationEntity.setLeaf(pushEntity.getIsLeaf());
        pushConversationEntity.setShowNum(pushEntity.getShowNum());
        pushConversationEntity.setConversationType(1);
        pushConversationEntity.setShowParentId(pushEntity.getParentId());
        pushConversationEntity.setThirdPartyId(pushEntity.getThirdPartyId());
        pushConversationEntity.setShopCode(pushEntity.getShopId());
        pushConversationEntity.setBgImage(pushEntity.getBgImage());
        conversationList.add(pushConversationEntity);

        PushCategoryInfoEntity parent = pushEntity.getParent();
        if (parent != null) {
            ConversationEntity parentPush = new ConversationEntity();
            parentPush.setChannelId(PushUtils.toPushCode(parent.getCategoryCode()));
            parentPush.setContactUrl(parent.getHeadImage());
            parentPush.setContactName(parent.getName());
            parentPush.setShowUp(parent.getShowUp());
            parentPush.setShowDescription(parent.getDescription());
            parentPush.setLeaf(parent.getIsLeaf());
            parentPush.setShowNum(parent.getShowNum());

            // add the shopId,thirdPartyId and bgImage
            parentPush.setThirdPartyId(pushEntity.getThirdPartyId());
            parentPush.setShopCode(pushEntity.getShopId());
            parentPush.setBgImage(pushEntity.getBgImage());

            parentPush.setConversationType(1);
            parentPush.setShowParentId("");
            pushConversationEntity.setParent(parentPush);
            conversationList.add(parentPush);
        }
        return conversationList;
    }

    /**
     * 　　获取未读样式
     */
    public static int getUnreadStyle(ConversationEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 24417, new Class[]{ConversationEntity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (entity == null) {
            return 2; //无未读
        }
        if (entity.getConversationType() == 1 || entity.getConversationType() == 6
                || entity.getConversationType() == 4 || entity.getConversationType() == 7
                || entity.getConversationType() == 8 || entity.getConversationType() == 9) {
            //免打扰是红点、非免打扰是数字
            if (entity.getShowNum() == 0) {
                if (entity.getIsMute() == 1 && entity.getUnreadMsgCount() > 0) { //免打扰
                    return 1;
                }
                return (entity.getIsSub() == 1 ? entity.getShowUnreadCount() > 0 : entity.getUnreadMsgCount() > 0) ? 0 : 2;
            } else {
                return (entity.getShowUnread() == 1 && entity.getUnreadMsgCount() > 0) ? 1 : 2;
            }
        } else if (entity.getConversationType() == 3) {
            return entity.getShowUnreadCount() > 0 ? entity.getShowNum() : 2;
        } else {
            return entity.getUnreadMsgCount() > 0 ? 0 : 2;
        }
    }

    /**
     * 　　将最后一个[xxx]标签的方括号替换为空格
     */
    public static String stripBracketTags(String sourceString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceString}, null, changeQuickRedirect, true, 24422, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(sourceString)) {
            return sourceString;
        }
        try {
            String REGEX = "\\[([a-zA-Z\u4e00-\u9fa5]{1,})(_[a-zA-Z\u4e00-\u9fa5]{1,})?\\]";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(sourceString);
            if (matcher == null) {
                return sourceString;
            }
            int start = 0, end = 0;
            String group = "";
            while (matcher.find()) {
                group = matcher.group();
                start = matcher.start();
                end = matcher.end();
            }
            if (!TextUtils.isEmpty(group) && start >= 0 && end >= 0) {
                StringBuffer sb = new StringBuffer(sourceString);
                sb.replace(start, start + 1, " ");
                sb.replace(end - 1, end, " ");
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return sourceString;
    }

    /**
     * 构建分组会话
     */
    public static List<ConversationEntity> buildBlockConversations(Context context,
                                                                   List<ConversationEntity> conversationList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, conversationList}, null, changeQuickRedirect, true, 24423, new Class[]{Context.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        //null直接return
        if (context == null || conversationList == null) {
            return null;
        }
        List<ConversationEntity> linkedList;
        ArrayList<MsgBlockEntity> msgBlockList = YXBlockInfo.getInstance().getBlockEntityList(context);
        //如果block为null或empty直接return
        if (msgBlockList == null || msgBlockList.isEmpty()) {
            for (ConversationEntity tempEntity : conversationList) {
                applyDefaultFloor(tempEntity);
            }
            return conversationList;
        }
        //非null或empty的
        linkedList = new ArrayList<>();
        //重置分组信息的状态
        for (MsgBlockEntity blockItem : msgBlockList) {
            blockItem.setHasDisplay(false);
        }
        //遍历原始数据源
        for (ConversationEntity tempEntity : conversationList) {
            boolean hasDisplay = false;
            //遍历分组信息
            for (MsgBlockEntity blockItem : msgBlockList) {
                SuningLog.i("ConversationUtils", "_func#blockConversationList blockItem  = " + blockItem);
                List<String> categoryList = blockItem.getCategoryIdList();
                if (categoryList != null && !categoryList.isEmpty() && categoryList.contains(tempEntity.getChannelId())) {
                    ConversationEntity linkedEntity = createBlockConversation(blockItem, tempEntity.getLastMsgEntity());
                    linkedEntity.setUnreadMsgCount(tempEntity.getUnreadMsgCount());
                    linkedEntity.setCategoryType(tempEntity.getCategoryType());
                    if ("1".equals(blockItem.getIsSub())) {
                        linkedEntity.setShowUnread(tempEntity.getShowUnreadCount() > 0 ? 1 : 0);
                        linkedEntity.setShowUnreadCount(tempEntity.getShowUnreadCount());
                    }
                    //已存在的分组累加未读数，否则加入结果列表
                    int indexOf = linkedList.indexOf(linkedEntity);
                    if (indexOf >= 0) {
                        ConversationEntity temp = linkedList.get(indexOf);
                        temp.setUnreadMsgCount(temp.getUnreadMsgCount() + linkedEntity.getUnreadMsgCount());
                    } else {
                        linkedList.add(linkedEntity);
                    }
                    blockItem.setHasDisplay(true);
                    hasDisplay = true;
                }
            }
            //未关联分组的会话添加到结果列表末尾
            if (!hasDisplay && !linkedList.contains(tempEntity)) {
                linkedList.add(applyDefaultFloor(tempEntity));
            }
        }
        //遍历结束后，查找未绑定分组信息的分组
        for (MsgBlockEntity blockItem : msgBlockList) {
            if ("0".equals(blockItem.getBlockType()) && !blockItem.isHasDisplay()) {
                ConversationEntity linkedEntity = createBlockConversation(blockItem, null);
                if (!linkedList.contains(linkedEntity)) {
                    linkedList.add(linkedEntity);
                }
            }
        }
        return linkedList;
    }

    public static ConversationEntity applyDefaultFloor(ConversationEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 24424, new Class[]{ConversationEntity.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        if (entity != null) {
            entity.setFloorType("2");
            entity.setShowUp(1);
        }
        return entity;
    }

    /**
     * 根据分组对象创建一个会话对象
     *
     * @param blockEntity
     * @return
     */
    public static ConversationEntity createBlockConversation(MsgBlockEntity blockEntity, MsgEntity lastMsgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{blockEntity, lastMsgEntity}, null, changeQuickRedirect, true, 24425, new Class[]{MsgBlockEntity.class, MsgEntity.class}, ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        }
        if (blockEntity != null) {
            ConversationEntity linkedEntity = new ConversationEntity();
            linkedEntity.setConversationType(4);
            linkedEntity.setChannelId(String.valueOf(blockEntity.getBlockId()));
            linkedEntity.setCategoryId(blockEntity.getFloorCode());
            linkedEntity.setFloorType(blockEntity.getBlockType());
            if ("0".equals(blockEntity.getBlockType())) {
                linkedEntity.setBlockSort(blockEntity.getBlockSort());
            } else if ("1".equals(blockEntity.getBlockType())) {
                linkedEntity.setShowUp(0);
            } else if ("2".equals(blockEntity.getBlockType())) {
                linkedEntity.setShowUp(1);
            }
            linkedEntity.setAppcode("SNYGJS");
            linkedEntity.setContactName(blockEntity.getBlockName());
            linkedEntity.setContactId(String.valueOf(blockEntity.getBlockId()));
            linkedEntity.setContactUrl(blockEntity.getBlockImage());
            linkedEntity.setLeaf("0".equals(blockEntity.getBlockAttr()) ? 0 : 1);
            linkedEntity.setShowUnread(blockEntity.getBlockReadState());
            linkedEntity.setShowNum(StringUtils2.safeParseInt(blockEntity.getBlockFlag()));

            if ("1".equals(blockEntity.getIsSub())) {
                linkedEntity.setIsSub(1);
            }

            if (lastMsgEntity != null) {
                linkedEntity.setLastMsgEntity(lastMsgEntity);
                linkedEntity.setLastMsgTime(lastMsgEntity.getMsgTime());
            }
            return linkedEntity;
        }
        return null;
    }

    public static boolean isSameChannel(ConversationEntity entity, ChannelItemEntity channelItemEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, channelItemEntity}, null, changeQuickRedirect, true, 24426, new Class[]{ConversationEntity.class, ChannelItemEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return entity != null && channelItemEntity != null && !TextUtils.isEmpty(entity.getChannelId()) && entity.getChannelId().equals(channelItemEntity.getChannelId());
    }
}
