/*
 * Base for chat message rows: the constructor inflates the subclass's layout into this FrameLayout
 * and calls initViews, and bindMessage stores the row's activity, message, conversation, list and
 * position for subclasses to read.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

public abstract class BaseMessageView extends FrameLayout {

	
	public Context context;
	protected SuningBaseActivity activity;
	public YXChatPresenter presenter;
	public MsgEntity message;
	protected ConversationEntity conversation;
	protected List<MsgEntity> messages;
	protected int mPosition;
	public BaseMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, getLayoutId(), this);
		// initViews runs before subclass field initializers, so views found there must go into
		// fields declared without initializers, or they are reset afterwards.
		initViews();
	}
	
	public void initViews(){
		try{
			blankView = findViewById(R.id.item_blank);
		}catch(Exception e){
			
		}
	}
	
	public abstract boolean isLeftSide();
	
	public void bindMessage(SuningBaseActivity activity,MsgEntity message,ConversationEntity conversation,List<MsgEntity> messages,int position){
		this.activity = activity;
		// activity must be non-null.
		this.context = activity.mActivity;
		this.message = message;
		this.conversation = conversation;
		this.messages = messages;
		this.mPosition = position;
		if(blankView != null){
			// The spacer shows only under the last row: with 10 messages, position 9 shows it and
			// positions 0–8 hide it.
			boolean flag = messages != null && position == messages.size() - 1;
			blankView.setVisibility((!flag) ? View.GONE : View.VISIBLE);
			
		}

		notifyPosition(position);
		
	}
	
	public abstract int getLayoutId();
	public boolean isGroupMessage(){
		
		return message != null && "3".equals(message.getChatType());
	}
	
	private View blankView;
	
	public void setPresenter(YXChatPresenter presenter){
		this.presenter = presenter;
	}

	public void notifyPosition(int position){
		// While the presenter reports paused, each bound position goes to setBadgeCount.
		if(presenter != null && presenter.getPaused()){
			presenter.setBadgeCount(position);
		}
	}
}
