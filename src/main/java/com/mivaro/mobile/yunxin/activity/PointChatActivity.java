package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;

/**
 * The chat with one contact (a store's clerk) that a link names (YunxinPageRouter, pages 1226 and
 * 240003): the contact's id, name, store and picture come in the SNYX_ONLINESERVICE_CONTACT_*
 * extras, and the chat itself is ChatActivity's, with the contact's channel. Without a contact
 * there is nobody to talk to, and the page closes.
 */
public class PointChatActivity extends SuningBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String contactId = intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_ID");
        if (!TextUtils.isEmpty(contactId)) {
            ConversationEntity conversation = new ConversationEntity();
            conversation.setChannelId(contactId);
            conversation.setContactId(contactId);
            conversation.setContactNo(contactId);
            conversation.setContactName(intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_NAME"));
            conversation.setContactUrl(intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR"));
            conversation.setChartType("1");
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtra("map", ConversationUtils.toIntentMap(conversation));
            chat.putExtra("comeFrompage", intent.getStringExtra("comeFrompage"));
            chat.putExtra("gId", contactId);
            chat.putExtra("shopName", intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME"));
            launchActivity(chat);
        }
        finish();
    }
}
