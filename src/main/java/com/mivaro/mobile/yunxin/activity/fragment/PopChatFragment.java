/*
 * Adapts the chat fragment for a pop-up chat window. The title bar hides the back button, shop
 * entry and middle image, and shows a full-chat link and a close icon instead. updateTitle shows
 * the conversation's contact name, or a fixed default title. The full-chat link starts
 * ChatActivity and then backs out of the current screen. All of these methods read fields supplied
 * by ChatFragment, such as conversation, titleView, enterShopView, chatActivity and baseActivity.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;

public class PopChatFragment extends ChatFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	public PopChatFragment() {
	}

	public PopChatFragment(SuningBaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void updateTitle() {
		// Each method first hands the call to PatchProxy, and skips its own body if the proxy
		// reports the call as handled.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22192, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String title = "示例自营";
		// With no conversation yet, the default title is shown so the title view is never left
		// blank.
		if (conversation == null) {
			titleView.setText(title);
			return;
		}
		// A contact name that is empty, or is the literal text "null" in any case, falls back to
		// the default title.
		if (TextUtils.isEmpty(conversation.getContactName()) || "null".equalsIgnoreCase(conversation.getContactName())) {
			title = "示例自营";
		} else {
			title = conversation.getContactName();
		}
		titleView.setText(title);
	}

	@Override
	public void initTitleBar() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22193, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Base setup runs first so that the changes below override what it configured.
		super.initTitleBar();

		LinearLayout btnBack = (LinearLayout) baseActivity.findViewById(R.id.btn_back);
		btnBack.setVisibility(View.GONE);
		// The listener is cleared as well as hidden, so the back button cannot trigger navigation.
		btnBack.setOnClickListener(null);

		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		enterShopView.setVisibility(View.GONE);

		TextView wholeChatBtn = (TextView) baseActivity.findViewById(R.id.tx_whole_chat);
		wholeChatBtn.setVisibility(View.VISIBLE);
		wholeChatBtn.setOnClickListener(new View.OnClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22195, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				Intent intent = new Intent(baseActivity, ChatActivity.class);
				intent.putExtra("comeFrompage", "default");

				// When dismissed, the conversation is rebuilt into an intent map; otherwise the
				// chat activity's own extras are copied over.
				if (dismissed) {
					intent.putExtra("map", ConversationUtils.toIntentMap(conversation));
				} else {
					intent.putExtras(chatActivity.getIntent());
				}
				baseActivity.launchActivity(intent);
				// Backing out after the launch removes the pop-up from the screen the full chat
				// returns to.
				baseActivity.onBackPressed();
			}
		});

		ImageView naviYi = (ImageView) baseActivity.findViewById(R.id.navi_yi);
		naviYi.setVisibility(View.VISIBLE);
		naviYi.setImageResource(R.drawable.order_delete);

		// Converts 6dp to pixels for the screen density and applies it as equal padding on all
		// sides, which shrinks the icon inside its view.
		int paddingQuater = DimenUtils2.dip2px(chatActivity, 6.0F);
		naviYi.setPadding(paddingQuater, paddingQuater, paddingQuater, paddingQuater);
		naviYi.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22196, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// The close icon uses the fragment's back() flow to leave the chat.
				back();
			}
		});

		titleMiddleImage.setVisibility(View.GONE);
	}

	public void onStopView() {
	}

	@Override
	public void updateChannelTitleAnim() {

	}

	@Override
	public void hideNoticeView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22194, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Hiding the shop entry view is the only notice handling this fragment does.
		enterShopView.setVisibility(View.GONE);
	}
}
