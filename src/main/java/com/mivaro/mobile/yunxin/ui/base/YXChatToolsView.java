/*
 * Builds the chat screen's bottom input bar: a text field, a send button, an emoji (gif) panel, a
 * more-tools grid and a voice button that starts hidden, and routes their clicks to one
 * ChatToolsListener. The host calls init after inflation, then initInputMethodManager, initGifView
 * and setInputManagerUitls; until these run, updateInputPanels returns early or skips panel work.
 * updateInputPanels keeps the soft keyboard and the two panels in step: when the keyboard is up it
 * hides it and defers opening a panel to KeyboardDetector's hide callback, which closePanels
 * clears. Text submitted through AssociationTextWatcher goes out as onSendText, grid taps are
 * mapped in onItemClick, and a delayed Handler message plays the tools button's intro animation.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.util.IflytekHelper;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.chat.ChatMorePanel;
import com.mivaro.mobile.yunxin.ui.chat.GifExpressionViewMgr;
import com.mivaro.mobile.yunxin.ui.input.AssociationTextWatcher;
import com.mivaro.mobile.yunxin.ui.input.InputTextWatcher;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.mobile.yunxin.ui.utils.common.ClickUtils;
import com.mivaro.mobile.yunxin.ui.view.textview.AtEditText;

/**
 * 聊天页底部输入框视图
 * 负责键盘处理和跟输入框相关操作
 *
 */
public class YXChatToolsView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static redirect read by the PatchProxy.proxy guard that opens many methods here; when the
	 * guard reports isSupported, the method returns at once, or returns the proxied result,
	 * without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set only by init. updateInputPanels and mHandler cast it to SuningBaseActivity, so init must
	 * be given that activity type or those paths throw ClassCastException.
	 */
	private Context mContext;
	/**
	 * Supplied by setInputManagerUitls; while null, a panel that must wait for the keyboard to
	 * hide is not opened.
	 */
	private KeyboardDetector inputManagerUtils;
	private AtEditText contentEditText;
	private TextView goToVoiceView;

	protected ImageButton toolsButton;
	protected TextView btnSend;
	protected LinearLayout editLayout;
	protected LinearLayout editSurface;
	protected LinearLayout sendMessageLayout;
	protected ImageButton expressionButton;
	protected ChatMorePanel moreChatItemManager;
	protected GifExpressionViewMgr gifView;
	protected ImageView voiceView;
	protected LinearLayout pressToSpeakLayout;

	private boolean keyboardVisible = false;
	private boolean modeFlag = false;

	protected InputMethodManager inputMethodManager;
	/**
	 * Cleared by the voice click and by onBackPressed; while true, a voice click only clears it
	 * and leaves the global voice mode unchanged.
	 */
	protected boolean toolsShown;

	private ChatToolsListener listener;

	private AssociationTextWatcher.AssociationListener associationListener;

	private AssociationTextWatcher associationHelper;

	private ChatMorePanel.ChatItemShowListener chatItemShowListener;

	/**
	 * Starts the shared speech helper with the application context and inflates the bar layout
	 * into this view as parent; view lookups and listeners wait for init.
	 */
	public YXChatToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		IflytekHelper.getInstance(context.getApplicationContext()).init();
		inflate(context, R.layout.item_chat_bottom_tools, this);
	}

	public void init(Context context){
		if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23167, new Class[]{Context.class}, Void.TYPE).isSupported) return;;
		mContext = context;
		contentEditText = (AtEditText)findViewById(R.id.et_sendmessage);
        contentEditText.clearFocus();
		goToVoiceView = (TextView)findViewById(R.id.go_to_voice_ui);
        toolsButton = (ImageButton)findViewById(R.id.quick_ask_image);
        toolsButton.setOnClickListener(this);
        toolsButton.setBackgroundResource(R.drawable.show_tools);

        // Message 0 reaches mHandler after 500 ms and starts the intro rotation on toolsButton;
        // toolsButton and mContext are both assigned above, before the message can arrive.
        mHandler.sendEmptyMessageDelayed(0,500);

        btnSend = (TextView)findViewById(R.id.send_btn);
        btnSend.setOnClickListener(this);
        btnSend.setEnabled(false);
        editSurface = (LinearLayout)findViewById(R.id.ll_input_surface);
        editLayout = (LinearLayout) findViewById(R.id.ll_anniu);
        sendMessageLayout = (LinearLayout)findViewById(R.id.ll_et_sendmessage);
        sendMessageLayout.setOnClickListener(this);
        // On touch the field reports onPanelShown to chatItemShowListener at ACTION_DOWN and
        // onEditClicked to listener at ACTION_UP.
        contentEditText.setOnTouchListener(new EditTouchListener());

        associationHelper = new AssociationTextWatcher(contentEditText, btnSend);
        // Text the watcher hands to onTextInput is forwarded as listener.onSendText; it is dropped
        // if setListener has not been called yet.
        associationHelper.setInputListener(new InputTextWatcher.TextChangeListener(){
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onTextInput(String text) {
				if(PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23185, new Class[]{String.class}, Void.TYPE).isSupported) return;
				if(listener == null) return;
				listener.onSendText(text);
			}
        });

        expressionButton = (ImageButton)findViewById(R.id.expression_btn);
        expressionButton.setOnClickListener(this);

		//工具框管理
		moreChatItemManager = new ChatMorePanel(this);
		// Whether the grid is visible when the tools panel opens is decided once here, from
		// ChatUtils2.shouldShowGrid.
		moreChatItemManager.setGridVisibleOnShow(ChatUtils2.shouldShowGrid(mContext));
		moreChatItemManager.setOnItemClickListener(this);

        //语音按钮
        voiceView = (ImageView)findViewById(R.id.btn_voice);
        voiceView.setOnClickListener(this);
        voiceView.setVisibility(View.GONE);

        pressToSpeakLayout = (LinearLayout)findViewById(R.id.btn_press_to_speak);
    }

    /**
     * Gets the InputMethodManager from the activity's mActivity; with a null activity or mActivity
     * the manager stays null, and updateInputPanels then returns at once.
     */
    public void initInputMethodManager(SuningBaseActivity activity){
		if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23168, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) return;;
        if(activity!=null&&activity.mActivity!=null){
			inputMethodManager = (InputMethodManager)activity.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}

	/**
	 * Creates the emoji panel bound to contentEditText, so init must run first; onBackPressed
	 * dereferences gifView, so this must also run before back handling.
	 */
	public void initGifView(Activity activity){
		if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23169, new Class[]{Activity.class}, Void.TYPE).isSupported) return;;
        if(activity!=null){
			gifView = new GifExpressionViewMgr(activity, this, contentEditText);
		}
	}


	/**
	 * 输入面板状态变化
	 *
	 * @param ft : true 表情面板
	 * @param tf : true 关闭工具框面板, false 隐藏键盘
	 * @param ff : true 工具框面板
	 */
	public void updateInputPanels(boolean ft, boolean tf, boolean ff){
		if(PatchProxy.proxy(new Object[]{new Byte(ft ? (byte) 1 : (byte) 0), new Byte(tf ? (byte) 1 : (byte) 0), new Byte(ff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23170, new Class[]{boolean.class, boolean.class, boolean.class}, Void.TYPE).isSupported) return;;
		// Nothing happens until both init and initInputMethodManager have run.
		if(inputMethodManager == null || mContext == null || moreChatItemManager == null) return;
		// Emoji panel: the keyboard is hidden first, and if KeyboardDetector still reports it
		// visible, showPanel waits for the detector's hide callback instead of running now.
		if(ft){
			contentEditText.requestFocus();
			inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
			expressionButton.setBackgroundResource(R.drawable.bg_chat_tools_keyword);
			if (gifView != null){
				if (!KeyboardDetector.isKeyboardVisible()) {
					gifView.showPanel();
				} else {
					if (inputManagerUtils !=null){
						inputManagerUtils.setHideListener(new KeyboardDetector.KeyboardHideListener() {
							public static ChangeQuickRedirect changeQuickRedirect;
							@Override
							public void hide() {
								if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23186, new Class[0], Void.TYPE).isSupported) return;
								gifView.showPanel();
							}
						});
					}
				}
			}
		} else {
			expressionButton.setBackgroundResource(R.drawable.bg_chat_tools_emoji);
			if(gifView != null){
				gifView.hidePanel();
			}
		}

		// Tools grid, same pattern: shown at once if no keyboard is visible, otherwise from the
		// hide callback, with the grid adapter refreshed on show. The button rotates and switches
		// to the close icon in both cases.
		if(ff){
			Animation grilShowAnim = AnimationUtils.loadAnimation(((SuningBaseActivity) mContext).mActivity, R.anim.chat_tools_rotate);
            toolsButton.startAnimation(grilShowAnim);
            contentEditText.requestFocus();
            if(!KeyboardDetector.isKeyboardVisible()){
				moreChatItemManager.setPanelVisible(true);
				if(moreChatItemManager.getGridAdapter() != null){
					moreChatItemManager.getGridAdapter().notifyDataSetChanged();
				}
			} else {
				inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
                if(inputManagerUtils !=null){
					inputManagerUtils.setHideListener(new KeyboardDetector.KeyboardHideListener() {
						public static ChangeQuickRedirect changeQuickRedirect;
						@Override
						public void hide() {
							if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23187, new Class[0], Void.TYPE).isSupported) return;
							moreChatItemManager.setPanelVisible(true);
							if(moreChatItemManager.getGridAdapter() != null){
								moreChatItemManager.getGridAdapter().notifyDataSetChanged();
							}
						}
					});
				}
			}
			toolsButton.setBackgroundResource(R.drawable.close_tools);
		} else {
			// With ff false only the grid is hidden; the tools button icon is not reset here.
			moreChatItemManager.hideGrid();
		}

		// Example: updateInputPanels(true, false, false) opens the emoji panel, hides the grid and
		// then hides the keyboard. Passing tf true instead ends in closePanels, which also clears
		// the pending hide callback, so a panel waiting for the keyboard to hide will not open.
		if(!tf){
			inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
		} else {
			closePanels();
		}
	}

	/**
	 * 隐藏所有面板
	 */
	public void closePanels(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23171, new Class[0], Void.TYPE).isSupported) return;;

		// Dismisses the tools panel but leaves the emoji panel alone, shows the cursor, and drops
		// any pending hide callback.
		if(moreChatItemManager != null){
			moreChatItemManager.dismiss();
		}
		showCursor();
		if(inputManagerUtils != null){
			inputManagerUtils.clearHideListener();
		}
	}

	/**
	 * 返回处理
	 */
	public boolean onBackPressed(boolean tf){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(tf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23172, new Class[]{boolean.class}, Boolean.TYPE);
		if(result.isSupported) return (Boolean) result.result;
		// When tf is true the keyboard is hidden through setModeKeyboard(false). isBackPressed is
		// false on every path after this, so the method returns false whenever its own body runs.
		boolean isBackPressed = tf;
		if(isBackPressed){
			setModeKeyboard(false);
			showCursor();
			isBackPressed = false;
		}

		// If the emoji panel is hidden it is opened. If it is shown, voice mode is left, the tools
		// are marked hidden, the panel is closed and the soft keyboard is toggled. If neither
		// check returns true, nothing changes.
		if(gifView.isPanelHidden()){
			contentEditText.requestFocus();
			updateInputPanels(true, false, false);
		} else if(gifView.isPanelShown()){
			ChatUtils.setVoiceMode(false);
			toolsShown = false;
			onToolsHidden();
			contentEditText.requestFocus();
			updateInputPanels(false, false, false);

			if(inputMethodManager != null && inputMethodManager.isActive()){
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return isBackPressed;
	}


	/**
	 * 显示编辑模式
	 */
	public void showEditMode(boolean flag){
		if(PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23173, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
		// Hides the keyboard, shows the text row and hides the press-to-speak row. In edit mode
		// (flag true) send stays hidden; otherwise it shows only for non-blank text, so a field
		// holding only spaces leaves it GONE.
		hideKeyboard();
		sendMessageLayout.setVisibility(View.VISIBLE);
		onEditModeChanged(flag);
		if(flag){
			btnSend.setVisibility(View.GONE);
		} else {
			if(TextUtils.isEmpty(contentEditText.getText().toString().trim())){
				btnSend.setVisibility(View.GONE);
			} else {
				btnSend.setVisibility(View.VISIBLE);
			}
		}
		pressToSpeakLayout.setVisibility(View.GONE);
		showCursor();
	}

	/**
	 * Subclass hook that showEditMode calls before it sets the send button; empty here.
	 */
	public void onEditModeChanged(boolean flag){}

	/**
	 * 隐藏输入键盘
	 */
	public void hideKeyboard(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23174, new Class[0], Void.TYPE).isSupported) return;;
		if(inputMethodManager != null && contentEditText != null){
			IBinder iBinder = contentEditText.getWindowToken();
			// getWindowToken is null while the field is not attached to a window, and the hide
			// call is skipped then.
			if(iBinder != null){
				inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
			}
		}
	}

	public void setModeKeyboard(boolean flag){
		if(PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23175, new Class[]{boolean.class}, Void.TYPE).isSupported) return;;

		// Focuses the input first. flag true toggles the soft keyboard only when the manager
		// reports isActive; every other case hides it.
		focusInput();
		if(inputMethodManager != null){
			if(inputMethodManager.isActive() && flag){
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
			}
		}

		// Puts the cursor at the end of the text, for example index 5 after "hello"; a null
		// Editable gives index 0.
		if(keyboardVisible && flag){
			int length = 0;
			Editable editable = contentEditText.getText();
			if(editable != null){
				length = editable.length();
			}
			contentEditText.setSelection(length);
		}
	}

	/**
	 * Subclass hook that focusInput calls with true; empty here.
	 */
	public void onInputFocusChanged(boolean hasFocus){

	}

	public void focusInput(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23176, new Class[0], Void.TYPE).isSupported) return;;
		// Making the field focusable in touch mode lets requestFocus take effect. The text row
		// then replaces the press-to-speak row, and send is shown only when the trimmed text is
		// non-empty.
		onInputFocusChanged(true);

        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        sendMessageLayout.setVisibility(VISIBLE);
        pressToSpeakLayout.setVisibility(GONE);
        if(TextUtils.isEmpty(contentEditText.getText().toString().trim())){
            btnSend.setVisibility(GONE);

        }else{
            btnSend.setVisibility(VISIBLE);
        }
	}

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23177, new Class[]{View.class}, Void.TYPE).isSupported) return;;
		// Every click is ignored until setListener has been called.
		if(listener == null) return;
		int id = v.getId();
		if(id == R.id.btn_voice){
			// While toolsShown is set, a voice click only clears it; otherwise the click flips the
			// global voice mode. onVoiceSelected fires in both cases.
			if (toolsShown) {
				toolsShown = false;
			} else {
				ChatUtils.setVoiceMode(!ChatUtils.isVoiceModeEnabled());
			}
			listener.onVoiceSelected();
		} else if(id == R.id.quick_ask_image){
			listener.toggleToolsPanel();
		} else if(id == R.id.send_btn){
			listener.onSendClicked();
		} else if(id == R.id.ll_et_sendmessage){
			listener.onEditClicked();
		} else if(id == R.id.expression_btn){
			listener.onExpressionClicked();
		}
	}

	/**
	 * Plays the intro rotation that init posts, and returns early if mContext is null. When the
	 * animation ends, the button's background becomes the "more" drawable and the animation is
	 * cleared from the view.
	 */
	private Handler mHandler = new Handler(){
		public static  ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23183, new Class[]{Message.class}, Void.TYPE).isSupported) return;;
			if(mContext == null) return;;
			Animation animation = AnimationUtils.loadAnimation(((SuningBaseActivity) mContext).mActivity, R.anim.chat_tools_init_rotate);
			animation.setAnimationListener(new Animation.AnimationListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23184, new Class[]{Animation.class}, Void.TYPE).isSupported) return;;
					if(toolsButton != null){
						toolsButton.setBackgroundResource(R.drawable.bg_chat_tools_more);
						toolsButton.clearAnimation();
					}

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			toolsButton.startAnimation(animation);
		}
	};

	/**
	 * Stores the detector that updateInputPanels uses to defer panel opening and that closePanels
	 * clears.
	 */
	public void setInputManagerUitls(KeyboardDetector keyboardDetector){
		inputManagerUtils = keyboardDetector;
	}

	//工具框内容选择
	public interface ChatToolsListener{
		//输入文字
		void onSendText(String text);
		//表情
		void onExpressionClicked();
		//拍照图片
		void onAlbumSelected();
		//拍摄视频
		void onCameraSelected();
		//位置
		void onVideoSelected();
		//转账
		void onTransferSelected();
		//红包
		void onVideoRecordSelected();
		//发片
		void onFileSelected();
		//名片
		void onCardSelected();

		//发票
		void onInvoiceSelected();

		//点击发送按钮
		void onSendClicked();
		//点击说话按钮
		void onVoiceSelected();

		/**
		 * Fired by the tools button; the listener decides whether the panel opens or closes.
		 */
		void toggleToolsPanel();
		//点击编辑框
		void onEditClicked();
	}

	public void setListener(ChatToolsListener onChatToolsListener){
		listener = onChatToolsListener;
	}

	/**
	 * The watcher is registered on the field only here, and only for a non-null listener once init
	 * has run; each such call passes it to addTextChangedListener again.
	 */
	public void setAssociationListener(AssociationTextWatcher.AssociationListener associationListener){
		if(PatchProxy.proxy(new Object[]{associationListener}, this, changeQuickRedirect, false, 23178, new Class[]{AssociationTextWatcher.AssociationListener.class}, Void.TYPE).isSupported) return;;
		this.associationListener = associationListener;
		if(associationListener != null && contentEditText != null && associationHelper != null){
			associationHelper.setAssociationListener(associationListener);
			contentEditText.addTextChangedListener(associationHelper);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 23179, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) return;;
		if(listener == null) return;;
		// Repeat taps that ClickUtils.isFastClick flags are dropped before the item is read.
		if(ClickUtils.isFastClick()) return;;
		ChatMorePanel.MoreItem gridItem = (ChatMorePanel.MoreItem)parent.getItemAtPosition(position);
		int i = gridItem.getId();
		// Item ids: 0 album, 1 camera, 2 order (as ChatMorePanel numbers its cells), 3
		// transfer, 4 file (only when that cell's view is enabled), 5 location, 8 card, 10
		// invoice. Any other id is ignored.
		if(i == 0){
			listener.onAlbumSelected();
		} else if(i == 1){
			listener.onCameraSelected();
		} else if(i == 5){
			listener.onVideoSelected();
		} else if(i == 2){
			listener.onVideoRecordSelected();
		} else if(i == 3){
			listener.onTransferSelected();
		} else if(i == 4){
			// A tap on the file cell is ignored while that cell's view is disabled.
			if(view.isEnabled()){
				listener.onFileSelected();
			}
		} else if(i == 8){
			listener.onCardSelected();
		} else if(i == 10){
			listener.onInvoiceSelected();
		}
	}

	public AtEditText getContentEditText() {
        return contentEditText;
    }

	public GifExpressionViewMgr getGifView() {
		return gifView;
	}

	public ImageButton getExpressionButton() {
        return expressionButton;
    }

    public ImageButton getToolsBtn() {
        return toolsButton;
    }

    public ChatMorePanel getMoreChatItemMgr() {
        return moreChatItemManager;
    }

    public TextView getBtnSend() {
        return btnSend;
    }


    public LinearLayout getEditLayout() {
        return editLayout;
    }

    public LinearLayout getEditSurface() {
        return editSurface;
    }

    public void showCursor(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23180, new Class[0], Void.TYPE).isSupported) return;;
        contentEditText.setCursorVisible(true);
    }

	/**
	 * Subclass hook that onBackPressed calls when it closes the emoji panel; empty here.
	 */
	public void onToolsHidden(){

	}

	public boolean onSoftBack(boolean tf){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(tf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23181, new Class[]{boolean.class}, Boolean.TYPE);
		if(result.isSupported) return (Boolean) result.result;
        boolean backPressed = tf;
		if(backPressed && keyboardVisible){
			closePanels();
			setModeKeyboard(false);
			return false;
		}
        // When the first branch does not run, a visible keyboard is hidden, and tf is returned
        // unchanged either way.
        if(KeyboardDetector.isKeyboardVisible()){
            hideKeyboard();
            return backPressed;
        }
        return backPressed;
	}

    public ImageView getVoice() {
        return voiceView;
    }

    /**
     * Stored for EditTouchListener's touch-down callback, and passed on to the tools panel only if
     * init has already created it.
     */
    public void setOnChatItemShowListener(ChatMorePanel.ChatItemShowListener onChatItemShowListener){
		if(PatchProxy.proxy(new Object[]{onChatItemShowListener}, this, changeQuickRedirect, false, 23182, new Class[]{ChatMorePanel.ChatItemShowListener.class}, Void.TYPE).isSupported) return;;
		chatItemShowListener = onChatItemShowListener;
		if(moreChatItemManager != null){
			moreChatItemManager.setOnChatItemShowListener(chatItemShowListener);
		}
	}

    public class EditTouchListener implements OnTouchListener {
		public static  ChangeQuickRedirect changeQuickRedirect;

		private EditTouchListener(){}

    	@Override
		public boolean onTouch(View v, MotionEvent event) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 23188, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
			if(result.isSupported) return (Boolean) result.result;
			if(chatItemShowListener!=null&&event.getAction()==MotionEvent.ACTION_DOWN){
				chatItemShowListener.onPanelShown();
			}
			if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
				listener.onEditClicked();
			}
			// Returning false leaves the touch unconsumed, so the EditText still handles it as
			// usual.
			return false;
		}
    }
}
