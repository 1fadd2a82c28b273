/*
 * Handles official and subscription account messages on top of the parsing in NewPushMsgBusiness.
 * Feed types "4", "3" and "6" map to conversation types 6, 8 and 9 in both resolveConversation and
 * buildConversations. When no conversation exists for a sender, resolveConversation builds one
 * from the stored official block for that feed id and saves it. Received category info is
 * converted and saved as an official block, the same kind of record resolveConversation queries.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.SubscriptionConverter;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订阅，公共账号消息
 */
public class OfficialBusiness extends NewPushMsgBusiness {

    public OfficialBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    @Override
    public ConversationEntity resolveConversation(ConversationEntity conversation, String from) {

        // When there is no conversation, the sender id is used as the feed id for the lookup. If
        // no block is found, null is returned and nothing is saved.
        if (conversation == null) {
            OfficalBlockEntity officalBlock = ConversationDao.queryOfficalByFeedId(context, from);
            if (officalBlock != null) {
                conversation = new ConversationEntity();
                // Official types other than "4", "3" and "6" leave the conversation type unset,
                // but the conversation is still filled and saved.
                if ("4".equals(officalBlock.getOfficalType())) {
                    conversation.setConversationType(6);
                } else if ("3".equals(officalBlock.getOfficalType())) {
                    conversation.setConversationType(8);
                } else if ("6".equals(officalBlock.getOfficalType())) {
                    conversation.setConversationType(9);
                }
                // Here the channel id is derived from the block's feed id, while
                // buildConversations uses the category code.
                conversation.setChannelId(PushUtils.toPushCode(officalBlock.getOfficalFeedId()));
                conversation.setContactUrl(officalBlock.getOfficalImage());
                conversation.setContactName(officalBlock.getOfficalName());
                conversation.setShowUp(1);
                conversation.setShowDescription(officalBlock.getOfficalDesc());
                conversation.setShowNum(officalBlock.getOfficalShowNum());
                conversation.setShopCode(officalBlock.getShopId());
                conversation.setBgImage(officalBlock.getBgImage());
                conversation.setThirdPartyId(officalBlock.getThirdPartyId());
                // The new conversation is stored right away, so the caller gets an entity that
                // already exists in the database.
                ConversationDao.addConversation(context, conversation, false);
            }
        } else {
            // An existing conversation is handed unchanged to the inherited resolution.
            conversation = super.resolveConversation(conversation, from);
        }

        return conversation;
    }

    @Override
    public boolean hasCategoryConfig(PushCategoryInfoEntity categoryInfo) {
        // Accepts feed types "3", "4" and "6", the same types that buildConversations maps.
        return ("4".equals(categoryInfo.getFeedType()) || "6".equals(categoryInfo.getFeedType())
                || "3".equals(categoryInfo.getFeedType()));
    }

    @Override
    public void onCategoryInfoReceived(PushCategoryInfoEntity categoryInfo) {
        // The info is converted and saved without consulting hasCategoryConfig, so any feed type
        // reaches the database here.
        OfficalBlockEntity officalBlock = SubscriptionConverter.toOfficalBlock(categoryInfo);
        ConversationDao.saveOfficalBlock(context, officalBlock);
    }

    @Override
    public List<ConversationEntity> buildConversations(PushCategoryInfoEntity config) {
        // The result always holds exactly one conversation, whatever the feed type.
        List<ConversationEntity> conversations = new ArrayList<>();

        ConversationEntity conversation = new ConversationEntity();
        // Example: feed type "3" gives conversation type 8. Any unsupported type leaves the type
        // unset while every other field is still copied.
        if ("4".equals(config.getFeedType())) {
            conversation.setConversationType(6);
        } else if ("3".equals(config.getFeedType())) {
            conversation.setConversationType(8);
        } else if ("6".equals(config.getFeedType())) {
            conversation.setConversationType(9);
        }
        // The channel id is computed from the category code through PushUtils.toPushCode.
        conversation.setChannelId(PushUtils.toPushCode(config.getCategoryCode()));
        conversation.setContactUrl(config.getHeadImage());
        conversation.setContactName(config.getName());
        conversation.setShowUp(1);
        conversation.setShowDescription(config.getDescription());
        conversation.setShowNum(config.getShowNum());
        conversation.setShopCode(config.getShopId());
        conversation.setBgImage(config.getBgImage());
        conversation.setThirdPartyId(config.getThirdPartyId());
        conversations.add(conversation);

        return conversations;
    }
}
