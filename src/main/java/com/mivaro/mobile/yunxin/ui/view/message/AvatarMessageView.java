/*
 * Adds an avatar image to a chat row on top of the timestamp row it extends. initViews wires tap
 * and long-press handlers on item_header, and bindMessage loads the avatar only for rows whose
 * isLeftSide is true. The image source depends on the message's chat type. Subclasses react
 * through the empty onHeaderClick and onHeaderLongClick hooks.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import java.util.List;

public abstract class AvatarMessageView extends TimeMessageView {
	/**
	 * Stays null when the layout has no item_header, and each method here checks for that before
	 * use.
	 */
	protected ImageView header;

	public AvatarMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	@Override
	public void initViews() {
		super.initViews();
		try {
			header = (ImageView)findViewById(R.id.item_header);
			
			if(header != null){
				header.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The handler reads message and conversation at tap time, so it follows
						// the row data last set by bindMessage. Only chat type "3" with appcode
						// "SNMD" opens the shop guide, and every other tap goes to the hook.
						if("3".equals(message.getChatType()) && conversation != null && "SNMD".equals(conversation.getAppcode())){
							ActivityJumpUtils.openShopGuide(activity.mActivity, conversation.getContactId());
						}else{
							onHeaderClick();
						}
					}
				});
				setupLongClick();
			}
		} catch (Exception e) {
			
		}
	}
	
	public int getDefaultHeaderRes(){
		if(message != null && "3".equals(message.getChatType())){
			return R.drawable.icon_default_contact_head;
		}else{
			return R.drawable.head01;
		}
	}
	
	public void loadHeaderImage(SuningBaseActivity activity, MsgEntity message){
		if(header == null){
			return;
		}
		int resId = getDefaultHeaderRes();
		// Type "3" loads the conversation's contact URL and type "1" loads the message's own
		// header URL, each with the default resource as placeholder. That resource is set directly
		// when the source or the activity is missing. Other types leave the avatar unchanged.
		if("3".equals(message.getChatType())){
			if (conversation == null || activity == null) {
				header.setImageResource(resId);
			} else {
				Meteor.with(activity).loadImage(
						conversation.getContactUrl(),
						header, resId);
			}
		}
		else if("1".equals(message.getChatType())){
			if(TextUtils.isEmpty(message.getMsgHeaderUrl()) || activity == null){
				header.setImageResource(resId);
			}else {
				Meteor.with(activity).loadImage(
						message.getMsgHeaderUrl(),
						header, resId);
			}
		}
		
	}


	private void setupLongClick() {
		if(header == null){
			return;
		}
		header.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				onHeaderLongClick();
				// Consuming the long press keeps the tap listener from also firing.
				return true;
			}
		});
		
		
		
	}
	public void onHeaderLongClick(){
		
	}
	public void onHeaderClick(){
		
	}

	@Override
	public void bindMessage(SuningBaseActivity activity,MsgEntity message,ConversationEntity conversation,List<MsgEntity> messages,int position) {

		super.bindMessage(activity,message,conversation,messages,position);
		if(isLeftSide())
		{
			if(header != null && message != null && activity != null)
			{
				loadHeaderImage(activity, message);
			}
			
		}
	}

	
	
}
