/*
 * Shows a long-press popup menu over a chat bubble and runs the chosen action. showMenu reads item
 * codes from getMenuItems, fills up to three labelled slots and sizes the popup from the measured
 * labels. It places the popup over chatLayout while a mask highlights the bubble. A touch on a
 * slot maps its id back to the code at that index for performMenuAction, which dispatches and then
 * dismisses the popup. Dismissal removes the mask through onDismiss, and bindMessage closes any
 * open popup when the row is rebound.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.chat.SendMessageMonitor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public abstract class MenuMessageView extends BaseMessageView implements PopupWindow.OnDismissListener {
	private PopupWindow menuPopup;

	public MenuMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews() {
		super.initViews();
		try {
			// If the id from getChatItemId is missing, chatLayout stays null and showMenu does
			// nothing.
			chatLayout = (ViewGroup) findViewById(getChatItemId());
			
		} catch (Exception e) {
			
		}
	}
	
	public int getChatItemId(){
		return R.id.chat_layout;
	}
	protected ViewGroup chatLayout;
	protected View maskView;
	private TextView copyText;
	private TextView deleteText;
	private TextView recallText;
	private View copyLine;
	private View deleteLine;
	@Override
	public void bindMessage(SuningBaseActivity activity,MsgEntity message,ConversationEntity conversation,List<MsgEntity> messages,int position) {
		super.bindMessage(activity,message,conversation,messages,position);
		// A recycled row may still show the popup from its previous message.
		hideMenu();
	}
	
	public void showMenu(){
		int[] items = getMenuItems();
		if(items == null || chatLayout == null){
			return;
		}
		setLongClickViewSelect(true);
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_chat_menu, null);
		copyText = (TextView)contentView.findViewById(R.id.item_0);
		copyLine = (View)contentView.findViewById(R.id.item_0_line);
		deleteText = (TextView)contentView.findViewById(R.id.item_1);
		deleteLine = (View)contentView.findViewById(R.id.item_1_line);
		recallText = (TextView)contentView.findViewById(R.id.item_2);
		View triangleView = contentView.findViewById(R.id.iv_triangle);
		
		// Must run after the slot lookups above, because measureTextWidth reads and rewrites those
		// views.
		int contentWidth = getMenuWidth();
		int contentHeight = DimenUtils2.dip2px(getContext(), 48);
		menuPopup = new PopupWindow(contentView, contentWidth, contentHeight);
		menuPopup.setOnDismissListener(this);
		copyText.setOnTouchListener(touchListener);
		deleteText.setOnTouchListener(touchListener);
		recallText.setOnTouchListener(touchListener);

		// Three items show every slot and divider, and two hide the third slot and its divider.
		// Any other non-empty length shows only the first slot.
		if(items.length == 3){
			copyText.setText(getMenuLabel(items[0]));
			deleteText.setText(getMenuLabel(items[1]));
			recallText.setText(getMenuLabel(items[2]));
			copyText.setVisibility(View.VISIBLE);
			copyLine.setVisibility(View.VISIBLE);
			deleteText.setVisibility(View.VISIBLE);
			deleteLine.setVisibility(View.VISIBLE);
			recallText.setVisibility(View.VISIBLE);
		}else if(items.length == 2){
			copyText.setText(getMenuLabel(items[0]));
			deleteText.setText(getMenuLabel(items[1]));
			copyText.setVisibility(View.VISIBLE);
			copyLine.setVisibility(View.VISIBLE);
			deleteText.setVisibility(View.VISIBLE);
			deleteLine.setVisibility(View.GONE);
			recallText.setVisibility(View.GONE);
		}else if(items.length >= 1){
			copyText.setText(getMenuLabel(items[0]));
			copyText.setVisibility(View.VISIBLE);
			copyLine.setVisibility(View.GONE);
			deleteText.setVisibility(View.GONE);
			deleteLine.setVisibility(View.GONE);
			recallText.setVisibility(View.GONE);
		}
		
		menuPopup.setFocusable(false);
		menuPopup.setOutsideTouchable(true);
		// The background drawable, together with setOutsideTouchable, lets an outside tap dismiss
		// the non-focusable popup.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		int layoutWidth = chatLayout.getWidth();
		int layoutHeight = chatLayout.getHeight();
		int xPos = 0;
		int startTop = getScrollTop();
		// show the menu above the bubble, or overlapping it when the bubble is at the top edge
		int yPos = -layoutHeight;
		// showAsDropDown starts below chatLayout, so -layoutHeight moves the menu to the bubble's
		// top. With layoutHeight 200, contentHeight 144 and startTop 100, yPos is -344. With
		// startTop -30, yPos is -170.
		if(startTop <= 0){
			yPos = -(layoutHeight + startTop);
		}else{
			yPos -= contentHeight;
		}
		// A bubble 600 wide with a menu 400 wide gives xPos 100 (centred). A bubble 300 wide gives
		// more = 100: a left row keeps xPos 0, a right row shifts 100 left, and the triangle gets
		// a margin of 50 on the overhanging side.
		if(layoutWidth >= contentWidth){
			xPos = (layoutWidth - contentWidth) / 2;
		}else{
			int more = contentWidth - layoutWidth;
			xPos = (isLeftSide()) ? 0 : -more;
			setTriangleMargin(triangleView,more / 2);
		}
		menuPopup.showAsDropDown(chatLayout,xPos, yPos);
	}
	
	private void setTriangleMargin(View v,int size){
		if(v == null){
			return;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		
		if(isLeftSide()){
			params.rightMargin = size;
		}else{
			params.leftMargin = size;
		}
		v.setLayoutParams(params);
	}
	
	/**
	 * Sums each label's width plus 1 dp per divider after the first, so two labels of 120 px at 2
	 * px per dp give 242. With no items the width is 0.
	 */
	private int getMenuWidth(){
		int[] items = getMenuItems();
		if(items == null){
			return 0;
		}
		int width = 0;
		int i = 0;
		String label = null;
		TextView option = null;
		for(int item : items){
			label = getMenuLabel(item);
			option = i == 0 ? copyText : (i == 1 ? deleteText : recallText);
			width += measureTextWidth(label,option);
			if(i != 0){
				width += DimenUtils2.dip2px(context, 1);
			}
			i ++;
		}
		return width;
	}
	
	/**
	 * Side effect: sets the view's width to the text bounds plus 15 dp on each side and returns
	 * it. The parent must be a LinearLayout.
	 */
	public int measureTextWidth(String txt,TextView textView){
		Rect bounds = new Rect();
		textView.getPaint().getTextBounds(txt, 0, txt.length(), bounds);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textView.getLayoutParams();
		params.width = bounds.width() + 2 * DimenUtils2.dip2px(context, 15);
		textView.setLayoutParams(params);
		return params.width;
	}
	
	public void hideMenu(){
		if(menuPopup != null && menuPopup.isShowing()){
			menuPopup.dismiss();
		}
	}
	private OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP acts, and every event is consumed. The slot id indexes a fresh
			// getMenuItems call, so its order must match the one used when the menu was shown.
			if(event.getAction() == MotionEvent.ACTION_UP){
				int id = v.getId();
				if(id == R.id.item_0){
					performMenuAction(getMenuItems()[0]);
				}else if(id == R.id.item_1){
					performMenuAction(getMenuItems()[1]);
				}else if(id == R.id.item_2){
					performMenuAction(getMenuItems()[2]);
				}
			}
			return true;
		}
	};
	/**
	 * Codes match getMenuLabel: 0 copy, 1 delete after confirmation, 2 recall, 3 earpiece, 4
	 * speaker, 5 force delete, 6 reply. Unknown codes do nothing but close the menu.
	 */
	public void performMenuAction(int item){
		switch(item){
		case 1:
			delete();
			break;
		case 0:
			copyMessage();
			break;
		case 2://消息撤回
			cancel();
			break;
		case 3:
			onEarpiecePlay();
			break;
		case 4:
			onSpeakerPlay();
			break;
		case 5:
			onForceDelete();
			break;
		case 6:
			onReply();
			break;
		}
		hideMenu();
	}
	
	public void onReply(){
		
	}
	public abstract int[] getMenuItems();
	public void copyMessage(){
		ChatUtils.copyToClipboard(context, getMenuCopyText());
	}
	
	public void onSpeakerPlay(){
		
	}
	public void onEarpiecePlay(){
		
	}
	public void onForceDelete(){
		
	}
	private void delete(){
		// Only the confirm button deletes, and cancel has no action.
		View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage();
            }
        };
        View.OnClickListener cancelLinster = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        String content = context.getResources().getString(R.string.chat_dialog_confirm_mesage);
        String textLeft = context.getResources().getString(R.string.chat_dialog_cancel);
        String textRight = context.getResources().getString(R.string.chat_dialog_confirm);
        activity.showChatMessageDialog(content, textLeft, cancelLinster, textRight, okListener);
	}
	public void deleteMessage(){
		if (messages == null)
			return;

		StatisticsTools.setClickEvent("1430214");
		StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
				"14306$@$1430600$@$143060001");
		MsgEntity entity = message;
		SendMessageMonitor.getInstance().remove(entity.getMsgId());
		int count = messages.size();
		int pos = messages.indexOf(entity);
		// For chat type "3", deleting the last message makes the previous one the conversation's
		// last: with 5 messages at pos 4, messages.get(3) is stored. With pos 0, or a message that
		// is absent from an empty list, pos - 1 is negative, so the last message is refreshed by
		// contact number instead.
		if ("3".equals(entity.getChatType())) {
			ConversationDao.deletePointMessageById(context,entity.getMsgId());
			if (pos == count - 1) {
				if (pos - 1 >= 0 && pos - 1 < count) {
					MsgEntity lastMessage = messages.get(pos - 1);
					ConversationDao.addPointConversation(context,lastMessage);
				} else {
					ConversationDao.updateLastMsgByContactId(context,entity.getContactNo());
				}
			}
		} else {
			ConversationDao.deleteMessageByMsgId(context,entity.getMsgId());
		}
		if (presenter != null) {
			// pos is the index before removal, or -1 if the message is not in the list.
			presenter.replaceMessage(pos,entity);
		}
	}

	/**
	 * 消息撤回
	 */
	public void cancel(){
		StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
				"14306$@$1430600$@$143060005");
		// With no network, a toast is shown and nothing else happens.
		if (!NetworkUtils3.isNetworkAvailable(activity.mActivity)) {
			if (activity != null)
				activity.displayToast("网络连接失败，检查网络");
			return;
		}
		// Only a message that passes isRecentOutgoingMsg goes to the presenter, under a loading
		// view. Others get the two-minute toast.
		if(MessageUtils.isRecentOutgoingMsg(message)){//是否超过两分钟
			if (presenter != null) {
				if (activity != null)
					activity.displayInnerLoadView("消息撤回中...");
				presenter.appendMessage(message);
			}
		}else{
			if (activity != null)
				activity.displayToast("撤回消息超过2min");

		}
	}

	public String getMenuCopyText(){
		return null;
	}
	
	private String getMenuLabel(int value){
		switch(value){
		case 0:
			return "复制";
		case 1:
			return "删除";
		case 2:
			return "撤回";
		case 3:
			return "听筒播放";
		case 4:
			return "扬声器播放";
		case 5:
			return "强制删除";
		case 6:
			return "回复";
		}
		return "";
	}
	@Override
	public void onDismiss() {
		setLongClickViewSelect(false);
	}
	public int getLongClickLeftMaskBackground(){
		return R.drawable.bg_long_click_mask_left;
	}
	public int getLongClickRightMaskBackground(){
		return R.drawable.bg_long_click_mask_right;
	}
	/**
	 * The mask is built once, with a background chosen by side, and sized to chatLayout's current
	 * size. It is added only when detached, so repeated selects never stack masks.
	 */
	public void setLongClickViewSelect(boolean select){
		if(chatLayout == null){
			return;
		}
		if(select){
			if(maskView == null){
				maskView = new View(context);
				maskView.setBackgroundResource(isLeftSide() ? getLongClickLeftMaskBackground() : getLongClickRightMaskBackground());
			}
			if(maskView.getParent() == null){
				ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
				if(layoutParams == null){
					layoutParams = new ViewGroup.LayoutParams(chatLayout.getWidth(),chatLayout.getHeight());
					maskView.setLayoutParams(layoutParams);
				}else{
					layoutParams.width = chatLayout.getWidth();
					layoutParams.height = chatLayout.getHeight();
				}
				chatLayout.addView(maskView);
				
			}
		}else{
			if(maskView != null && maskView.getParent() != null){
				chatLayout.removeView(maskView);
			}
		}
	}
	
	public int getScrollTop(){
		// A result of zero or less makes showMenu treat the bubble as being at the top edge.
		return getTop() + DimenUtils2.dip2px(getContext(), 20) - 1;
	}

	/**
	 * These return false until bindMessage sets an activity.
	 */
	public boolean isSelectMode() {
		return activity != null ? activity.isFullScreen() : false;
	}
	public boolean isEditable(){
		return activity != null ? activity.isSwipeBackEnabled() : false;
	}
	public boolean isGroupChat(){
		return activity != null ? activity.isTitleBarHidden() : false;
	}
}
