/*
 * Drives the shared behaviour of a chat screen fragment. initViews wires the host's title bar, the
 * bottom tools, the unread indicators, the label and shortcut rows, the message list and a local
 * broadcast receiver, in an order that later steps rely on. The list adapter reads msgList
 * directly, so each change to it is followed by a notify call. Tool choices first request a
 * permission and then open the camera, the gallery, the recorder or an order list.
 * onActivityResult routes each result by request code to a sender, and most senders end in
 * sendChatMessage, which is left empty for subclasses; dialog picks go to goChat, which writes
 * routing extras into the host intent.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.ChatOrderListActivity;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.activity.adapter.ConversationAdapter;
import com.mivaro.mobile.yunxin.ui.activity.adapter.MessageListAdapter;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.chat.ChatMorePanel;
import com.mivaro.mobile.yunxin.ui.chat.ChatWebDialog;
import com.mivaro.mobile.yunxin.ui.chat.RobotOrderDialog;
import com.mivaro.mobile.yunxin.ui.chat.RobotOrderDialog2;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.album.SystemPhotoSelector;
import com.mivaro.mobile.yunxin.ui.dialog.AlterationApplyDialog;
import com.mivaro.mobile.yunxin.ui.dialog.InstallMaintainDialog;
import com.mivaro.mobile.yunxin.ui.dialog.LogisticsProgressDialog;
import com.mivaro.mobile.yunxin.ui.dialog.RushDeliverCauseDialog;
import com.mivaro.mobile.yunxin.ui.input.AssociationTextWatcher;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.mobile.yunxin.ui.permission.PermissionManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImProgressEvent;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ImageCallbacks;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.mobile.yunxin.ui.utils.PhotoPickHelper;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.PermissionCheckUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.ChatFullScreenView;
import com.mivaro.mobile.yunxin.ui.view.dialog.AddNickNameDialog;
import com.mivaro.mobile.yunxin.ui.view.message.SuningYXDLBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The type arguments bind the base fragment to the ChatView contract and to YXChatPresenter. The
 * inherited presenter field is what the methods below call, and several of them check it for null
 * first. The implemented listener interfaces make this fragment the target for tool-panel,
 * comment-label, image-pick and pull-to-refresh callbacks. initToolsView, initLabelViews,
 * openGallery and initListView register it for them.
 */
public abstract class YXBaseChatFragment extends YXBaseFragment<ChatContract.ChatView, YXChatPresenter> implements ChatMorePanel.ChatItemShowListener, YXChatToolsView.ChatToolsListener, YXCommentLabelView.CommentClickListener, ChatContract.ChatView, ImageCallbacks.ImageLoadListener, XListView.XListViewListener {

    /**
     * Static redirect handed to every PatchProxy.proxy guard in this class. Whenever the guard
     * reports isSupported, the guarded method returns the guard's result at once; otherwise it
     * runs its own body. The numeric argument passed with each guard differs from method to
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes for activities started for a result. onActivityResult compares requestCode
     * against these fields in turn, and a code that matches none of them falls through to
     * onSelectMediaResult. A new code therefore needs its own branch there, or its results are
     * treated as media. The values run from 10 to 19 with no repeats.
     */
    public static int REQUEST_ORDER_CARD = 10;
    public static int REQUEST_ALBUM = 11;
    public static int REQUEST_ORDER_INFO = 12;
    public static int REQUEST_TEMPLATE = 13;
    public static int REQUEST_ORDER = 14;
    public static int REQUEST_SHOP = 15;
    public static int REQUEST_PRODUCT = 16;
    public static int REQUEST_EXTRA = 17;
    public static int REQUEST_INSTALL_MAINTAIN = 18;
    public static int REQUEST_INSTALL_MAINTAIN_EXTRA = 19;

    /**
     * Current conversation. createChatAdapter and refreshChatAdapter hand it to the adapter,
     * loadChatLabels derives the channel id from it, and sendLocalText and the install-maintain
     * callback pass it when building local messages. It is not assigned in this class, so a
     * subclass sets it before those paths run.
     */
    protected ConversationEntity conversation;
    /**
     * Signed-in user, filled by loginAndLoadUser. sendTextMessage refuses to send while it is
     * null. showOrderCardDialog, showChannelOrderDialog, showChannelProductDialog, sendLocalText
     * and the install-maintain callback read its custNum directly, so they need it loaded first.
     */
    protected YXUserInfo userInfo;
    protected XListView xListView;
    /**
     * Adapter over msgList, built by initListView through createChatAdapter. The scroll helpers
     * treat getCount() - 1 as the index of the newest message, so with 30 messages they target
     * index 29.
     */
    protected ConversationAdapter chatAdapter;
    /**
     * Container of the shortcut button row. Its height is subtracted when the bottom area slides
     * down, and updateLabelVisibility toggles it between VISIBLE and INVISIBLE.
     */
    protected View shortcutView;
    protected RelativeLayout headerLayout;
    /**
     * Bottom area holding the input row and the tool panels. toggleToolsPanel and
     * collapseInputPanel move it up or down with translate animations rather than resizing it.
     */
    protected LinearLayout bottomViewLayout;
    protected ImageView titleMiddleImage;
    protected TextView titleView;
    protected ImageView olderTitleMiddleImage;
    protected TextView olderTitleView;
    protected InputMethodManager inputMethodManager;
    protected AudioManager audioManager;
    /**
     * Keyboard detector injected through setInputHelper. initToolsView passes it on to
     * chatToolsView, so it must be set before initViews. toggleToolsPanel installs a hide listener
     * on it, and onResumeChat clears that listener again.
     */
    protected KeyboardDetector inputHelper;
    /**
     * Registered in registerCommunicationReceiver and unregistered in onDestroyView using this
     * same instance. Calling initViews a second time would replace the field, so the earlier
     * receiver would never be unregistered.
     */
    private YXCommunicationReceiver communicationReceiver;
    /**
     * Created on the first openWebPage call and reused for every later URL.
     */
    private ChatWebDialog webDialog;
    protected TextView enterShopView;
    protected View jumpBottomView;
    protected View newMessageLayout;
    protected TextView newMessageNumView;
    protected ListView listView;
    protected LinearLayout associationLayout;
    protected View noHistoryTipView;
    protected View chatLabelView;
    /**
     * Kept so that dismissNickNameDialog can close the dialog that showNickNameDialog opened.
     */
    private AddNickNameDialog nickNameDialog;
    /**
     * True while the more-tools panel is open. toggleToolsPanel flips it and
     * resetToolsButtonRotation clears it. collapseInputPanel reads it to choose between closing
     * through toggleToolsPanel and sliding the bottom area down itself.
     */
    protected boolean toolsExpanded;
    /**
     * Keyboard mode as reported back by chatToolsView.onBackPressed and onSoftBack.
     * toggleToolsPanel and collapseInputPanel set it to false when they take the input row out of
     * keyboard mode.
     */
    protected boolean keyboardMode;
    protected YXChatToolsView chatToolsView;
    /**
     * Recreated on every showChannelOrderDialog call. While it is showing, onScroll leaves
     * firstVisiblePosition unchanged.
     */
    protected RobotOrderDialog orderCardDialog;
    /**
     * Replaced on each showOrderCardDialog or showChannelProductDialog call, so only the latest
     * dialog's listener is live.
     */
    protected RobotOrderDialog2 productDialog;
    /**
     * messageDialog, template2Dialog, templateSender and template2ChoiceDialog are created on
     * first use and then reused. The callback or listener passed on that first call is therefore
     * the one that stays in effect for all later calls.
     */
    private AlterationApplyDialog messageDialog;
    protected LogisticsProgressDialog template2Dialog;
    protected InstallMaintainDialog templateSender;
    protected RushDeliverCauseDialog template2ChoiceDialog;
    /**
     * Messages shown by the list. The adapter receives this same list in createChatAdapter, so
     * code adds or removes entries here and then calls notifyDataSetChanged or
     * notifyDataSetInvalidated. MessageUtils also marks entries read and updates their upload
     * state in place.
     */
    protected List<MsgEntity> msgList = new ArrayList<>();
    /**
     * Labels shared by reference with shortcutAdapter. loadChatLabels refills this list with clear
     * and addAll instead of replacing it, so the adapter keeps seeing the current labels.
     */
    protected List<ChatLabelEntity> labelList = new ArrayList<>();
    protected YXCommentLabelView commentLabelView;
    protected RecyclerView shortcutRecyclerView;
    protected ShortcutButtonListAdapter shortcutAdapter;
    /**
     * Despite its name, onScroll stores firstVisibleItem + visibleItemCount here, which is one
     * past the last visible row: first 10 with 5 visible gives 15. isLastItemVisible overwrites it
     * with the list's real first visible position, and scrollToBottom resets it to 0.
     */
    protected int firstVisiblePosition = 0;
    /**
     * Count of messages this fragment added or removed itself. sendLocalText and the
     * install-maintain callback add one each time, and replaceMessage subtracts one per removed
     * entry.
     */
    protected int msgCount = 0;
    /**
     * Reset to 0 when the user reaches the bottom or when scrollToBottom runs.
     */
    protected int unreadOffset = 0;
    /**
     * When true, goChat also writes navServiceCode and routeModel, plus the order extras when the
     * order number is non-empty. It stays false unless a subclass sets it.
     */
    protected boolean hasOrderContext;
    /**
     * Gallery helper used only on API levels up to KITKAT. openGallery creates it lazily, and
     * onActivityResult hands it the results that arrive with request code 10014.
     */
    private PhotoPickHelper permissionDialog;
    private boolean pendingFlag = false;
    /**
     * Voice input setting, read from ChatUtils when the fragment is built and read again in
     * initToolsView and onResumeChat. The permission callbacks switch the stored setting off, but
     * this field keeps its old value until one of those refreshes runs.
     */
    protected boolean voiceEnabled = ChatUtils.isVoiceModeEnabled();

    /**
     * Nav service code saved by the last showChannelOrderDialog call.
     */
    protected String mNavServiceCode;
    /**
     * Both come from the constructor that takes a SuningBaseActivity; chatActivity is
     * baseActivity.activity and serves as the Context for dialogs, views and broadcasts. The
     * no-argument constructor leaves both null, and the methods that check baseActivity then
     * return without effect.
     */
    protected SuningYXDLBaseActivity chatActivity;
    protected SuningBaseActivity baseActivity;


    public YXBaseChatFragment() {
    }

    public YXBaseChatFragment(SuningBaseActivity baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        this.chatActivity = baseActivity.activity;
    }

    /**
     * Tells the adapter which conversation is current; call it after changing conversation. It
     * does nothing before initListView has built the adapter.
     */
    public void refreshChatAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatAdapter != null) {
            chatAdapter.onConversationSelected(conversation);
        }
    }

    /**
     * Stops voice playback before the fragment pauses, so a clip started from the list does not
     * keep playing in the background.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoicePlayManager.getInstance(baseActivity).stop();
        super.onPause();
    }

    /**
     * Builds the screen in a fixed order. initSystemManagers and initToolsView must run before
     * initListView, which hands inputMethodManager and the tools' expression button to the list,
     * and initChatTools needs chatToolsView. The receiver is registered last and removed in
     * onDestroyView. setInputHelper should be called before this method, because initToolsView
     * passes inputHelper on.
     */
    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23039, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        initSystemManagers();
        initTitleBar();
        initToolsView(rootView);
        initJumpBottomView(rootView);
        initNewMessageView(rootView);
        initLabelViews(rootView);
        initListView(rootView);
        initChatTools();
        registerCommunicationReceiver();
    }

    /**
     * Looks up the label and shortcut views, applies the current label state and, when shortcuts
     * are enabled, sets up a horizontal RecyclerView over labelList. When shortcuts are disabled,
     * shortcutRecyclerView and shortcutAdapter stay null, which is why onGridStateChanged and
     * loadChatLabels check them.
     */
    private void initLabelViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        chatLabelView = rootView.findViewById(R.id.chat_label);
        shortcutView = rootView.findViewById(R.id.shortcut_view);
        commentLabelView = (YXCommentLabelView) rootView.findViewById(R.id.comment_label_view);
        commentLabelView.setOnCommentClick(this);

        // labelList is usually still empty at this point. So this call turns on the compact label
        // style and makes the shortcut row INVISIBLE until loadChatLabels fills the list.
        updateLabelVisibility(labelList, commentLabelView, shortcutView);

        if (!isShortcutEnabled()) {
            // GONE removes the row from layout entirely. This differs from the INVISIBLE that
            // updateLabelVisibility uses, which keeps the row's space.
            shortcutView.setVisibility(View.GONE);
            return;
        }

        shortcutRecyclerView = (RecyclerView) rootView.findViewById(R.id.shortcut_button_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(chatActivity);
        shortcutRecyclerView.setVisibility(View.VISIBLE);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shortcutRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds labelList itself, so the in-place refills done by loadChatLabels show
        // up after notifyDataSetChanged.
        shortcutAdapter = new ShortcutButtonListAdapter(chatActivity, labelList, presenter);
        shortcutRecyclerView.setAdapter(shortcutAdapter);
        shortcutAdapter.setItemClickListener(new ShortcutButtonListAdapter.ItemActionListener() {
            @Override
            public void onItemAction(String idx, int position) {
                if (PatchProxy.proxy(new Object[]{idx, position}, this, changeQuickRedirect, false, 23149, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The click position comes from the adapter and can be stale if labelList has
                // changed since. Positions outside 0..size-1 are ignored rather than used to index
                // the list.
                if (baseActivity == null || labelList == null || position < 0 || position >= labelList.size()) return;
                final ChatLabelManager labelManager = ChatLabelManager.getInstance();
                // ChatLabelManager receives the activity, this fragment, the clicked label and its
                // position, and handles the click from there.
                labelManager.onLabelClick(baseActivity, YXBaseChatFragment.this, labelList.get(position), position);
            }
        });
    }

    /**
     * 没有常用按钮组件时，应该返回false
     */
    public boolean isShortcutEnabled() {
        // Subclasses override this. updateLabelVisibility, initLabelViews and collapseInputPanel
        // all read it.
        return true;
    }

    /**
     * Returns true when labels is null or empty, and applies the matching state: the compact label
     * style is on and the shortcut row INVISIBLE when the list is empty or shortcuts are disabled.
     * Example: three labels with shortcuts enabled return false, with compact style off and the
     * row VISIBLE. An empty list returns true, which loadChatLabels uses to skip refreshing the
     * shortcut adapter.
     */
    public boolean updateLabelVisibility(List<ChatLabelEntity> labels, YXCommentLabelView commentList, View shortcutList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labels, commentList, shortcutList}, this, changeQuickRedirect, false, 23046, new Class[]{List.class, YXCommentLabelView.class, View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Whatever its name suggests, this value is true when there are no labels.
        final boolean commentListVisiable = labels == null || labels.isEmpty();
        if (commentList != null) {
            // the field is updated, not the passed view
            commentLabelView.setCompactStyle(commentListVisiable || !isShortcutEnabled());
        }
        // INVISIBLE keeps the row's height in the layout, so its space stays reserved while there
        // are no labels.
        if (shortcutList != null) {
            shortcutList.setVisibility((commentListVisiable || !isShortcutEnabled()) ? View.INVISIBLE : View.VISIBLE);
        }
        return commentListVisiable;
    }


    /**
     * Posts the scroll so it runs on a later turn of the UI thread, after the views have had a
     * chance to lay out with the panel open. The jump is not animated.
     */
    @Override
    public void onPanelShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (xListView == null) return;
        xListView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23150, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollToBottom(false);
            }
        });
    }

    /**
     * Enables or disables the comment labels together with the tool panel items.
     */
    @Override
    public void onItemEnabledChanged(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23048, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (commentLabelView != null) {
            commentLabelView.setLabelEnabled(enabled);
        }
    }

    /**
     * Shows the comment labels while the tool grid is expanded, and gives the shortcut row 71dp of
     * right padding during that time, 0 otherwise. dip2px scales by screen density, so at density
     * 3 the padding is about 213 pixels.
     */
    @Override
    public void onGridStateChanged(boolean expanded) {
        if (PatchProxy.proxy(new Object[]{new Byte(expanded ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23049, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (commentLabelView != null) {
            commentLabelView.setLabelVisible(expanded);
        }
        if (shortcutRecyclerView != null) {
            shortcutRecyclerView.setPadding(0, 0, expanded ? DimenUtils2.dip2px(chatActivity, 71.0F) : 0, 0);
        }
    }

    /**
     * Jumps to the newest message and clears everything that tracks unread state:
     * firstVisiblePosition, unreadOffset, the new-message badge, the presenter's paused flag and
     * the read flag of every entry in msgList. The animated path smooth-scrolls first and, 200 ms
     * later, pins the end with scrollToLatestMessage. That path reads chatAdapter directly, so it
     * needs initListView to have run.
     */
    public void scrollToBottom(boolean animed) {
        if (PatchProxy.proxy(new Object[]{new Byte(animed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23050, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        firstVisiblePosition = 0;
        unreadOffset = 0;
        resetNewMessageCount();
        if (presenter != null)
            presenter.setPaused(false);
        MessageUtils.markAllRead(msgList);
        if (animed && xListView != null) {
            xListView.smoothScrollToPosition(chatAdapter.getCount() - 1);
            xListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23151, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    scrollToLatestMessage();
                }
            }, 200);
        } else {
            scrollToLatestMessage();
        }
    }

    /**
     * An offset of 0 tells scrollToLastItemWithOffset to use the screen height.
     */
    public void scrollToLatestMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollToLastItemWithOffset(0);
    }

    /**
     * Scrolls to the last adapter row. On API 21 and up it asks for that row's top to sit height
     * pixels above the list's top, for example -1920 on a 1920-pixel-high screen, so a final
     * message taller than the list is not left showing only its beginning. Older versions, or an
     * exception from that call, fall back to setSelection on the same row.
     */
    public void scrollToLastItemWithOffset(int bottomTopOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(bottomTopOffset)}, this, changeQuickRedirect, false, 23052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (xListView == null || chatAdapter == null || baseActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                int height = bottomTopOffset == 0 ? ScreenUtils.getScreenHeight(baseActivity.activity) : bottomTopOffset;
                xListView.setSelectionFromTop(chatAdapter.getCount() - 1, -height);
            } catch (Exception e) {
                xListView.setSelection(chatAdapter.getCount() - 1);
            }
        } else {
            xListView.setSelection(chatAdapter.getCount() - 1);
        }
    }

    /**
     * Shows the new-message badge with the count and hides the jump-to-bottom button. Counts above
     * 999 are shown as "...": 999 shows as 999, while 1000 shows the dots.
     */
    public void showNewMessageCount(int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 23055, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newMessageNumView == null || newMessageLayout == null) return;
        newMessageLayout.setVisibility(View.VISIBLE);
        jumpBottomView.setVisibility(View.GONE);
        if (number > 999) {
            newMessageNumView.setText("...");
        } else {
            newMessageNumView.setText(String.valueOf(number));
        }
    }

    /**
     * Sets the badge back to 0 and hides it. scrollToBottom and reaching the end of the list both
     * call this.
     */
    public void resetNewMessageCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (newMessageNumView == null || newMessageLayout == null) return;
        newMessageNumView.setText("0");
        newMessageLayout.setVisibility(View.GONE);
    }

    /**
     * Listens on the local broadcast bus for two actions. A successful video recording sends the
     * file named by its path extra, passing the from extra along. Any other action, including the
     * conflict action and an empty one, leaves the screen through back().
     */
    private void registerCommunicationReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.communicationReceiver = new YXCommunicationReceiver(new YXCommunicationReceiver.ReceiverListener() {
            @Override
            public void onMessageReceived(String action, Intent intent) {
                if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 23152, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(action)) {
                    if ("intent.action.video.record.success".equals(action)) {
                        File file = new File(intent.getStringExtra("path"));
                        String name = intent.getStringExtra("from");
                        StatisticsTools.setClickEvent("1430223");
                        sendVideoFile(file, name);
                        return;
                    }
                }
                back();
            }
        });
        // The filter must list every action the listener above handles. Registration uses
        // chatActivity, the same context onDestroyView uses to unregister.
        IntentFilter filter = new IntentFilter("intent.action.message.conflict");
        filter.addAction("intent.action.video.record.success");
        LocalBroadcastManager.getInstance(chatActivity).registerReceiver(communicationReceiver, filter);
    }

    /**
     * The title views belong to the host activity, not to the fragment's root, so they are looked
     * up through baseActivity. The back button routes through back(), each title is capped to the
     * window width minus 220dp, the middle image is cleared, the right button is hidden, and
     * enterShopView is stored.
     */
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null) return;
        LinearLayout backButton = (LinearLayout) baseActivity.findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23153, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                back();
            }
        });
        headerLayout = (RelativeLayout) baseActivity.findViewById(R.id.base_view_header);
        titleView = (TextView) baseActivity.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        olderTitleView = (TextView) baseActivity.findViewById(R.id.older_title_tv);

        // When the width is 0 the cap is skipped. Example: a 1080-pixel window at density 3 gives
        // 1080 - 660 = 420 pixels for each title.
        int width = DimenUtils2.getWindowWidth(baseActivity.activity.getWindowManager());
        if (width != 0) {
            int maxTitleTextViewLength = width - DimenUtils2.dip2px(baseActivity.activity, 220.0F);
            titleView.setMaxWidth(maxTitleTextViewLength);
            olderTitleView.setMaxWidth(maxTitleTextViewLength);
        }

        titleMiddleImage = (ImageView) baseActivity.findViewById(R.id.title_middle_iv);
        titleMiddleImage.setImageDrawable(null);
        olderTitleMiddleImage = (ImageView) baseActivity.findViewById(R.id.older_title_middle_iv);
        Button rightButton = (Button) baseActivity.findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);

        enterShopView = (TextView) baseActivity.findViewById(R.id.enter_shop);
    }

    /**
     * Result hooks for subclasses. onActivityResult calls each one only for RESULT_OK with
     * non-null data and the matching request code.
     */
    public void onTemplateResult(Intent data) {
    }

    public void onOrderResult(Intent data) {
    }

    public void onShopResult(Intent data) {
    }

    public void onProductResult(Intent data) {
    }

    public void onExtraResult(Intent data) {
    }

    /**
     * Restores the header's regular look: background colour, no full-screen title background, a
     * visible middle image, dark title text and the image-based back icon. Any failure, such as a
     * missing header view, is caught and only logged.
     */
    public void revertNormalTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            headerLayout.setBackgroundResource(R.color.yx_pub_title_back);
            setFullScreen(headerLayout, false);
            titleMiddleImage.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor("#FF222222"));
            //返回图标改为图片
            View recordButton = headerLayout.findViewById(R.id.btn_back_img);
            recordButton.setBackgroundResource(R.drawable.btn_image_back);
        } catch (Exception e) {
            SuningLog.e("YXBaseChatFragment", "revertNormalStatusBar occurred exception");
        }
    }

    /**
     * Works on headerLayout's parent whatever view is passed; the argument only has to be
     * non-null. Something changes only when that parent is a ChatFullScreenView, and then its
     * title background is shown for true and hidden for false.
     */
    public void setFullScreen(View view, boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(fullScreen ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23058, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewParent parent = headerLayout.getParent();
        if (parent instanceof ChatFullScreenView) {
            ((ChatFullScreenView) parent).setShowTitleBackground(fullScreen);
        }

    }

    /**
     * Adds the no-history tip as a non-selectable list header and returns true. It returns false
     * when the list, adapter or activity is missing, or when the list already has more than one
     * header. The adapter is detached first because, before API 19, ListView rejects addHeaderView
     * once an adapter is set. An existing tip view is removed before it is added again, so it is
     * never attached twice.
     */
    public boolean showNoHistoryTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23059, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.chatActivity == null || xListView == null || this.chatAdapter == null) {
            return false;
        }
        if (xListView.getHeaderViewsCount() > 1) {
            return false;
        }
        xListView.setAdapter(null);
        if (noHistoryTipView != null) {
            xListView.removeHeaderView(noHistoryTipView);
        } else {
            noHistoryTipView = chatActivity.getLayoutInflater().inflate(R.layout.chat_no_hismsg_tip_layout, null);
        }
        if (noHistoryTipView != null) {
            TextView noHistoryTxt = (TextView) noHistoryTipView.findViewById(R.id.tv_his_tip);
            noHistoryTxt.setVisibility(View.VISIBLE);
            xListView.addHeaderView(noHistoryTipView, null, false);
        }

        xListView.setAdapter(chatAdapter);
        return true;
    }

    /**
     * Despite its name, this only asks the presenter to sync the user's nickname.
     */
    public void loadChannelInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.syncNickName(chatActivity, userInfo);
        }
    }

    /**
     * Requests the microphone through PermissionManager, and only the first result is checked. If
     * that result is not a grant for RECORD_AUDIO, voice mode is switched off in ChatUtils, and
     * declining the pre-permission dialog does the same. A grant changes nothing here, so the
     * setting keeps whatever value it had.
     */
    public void requestRecordAudioPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager.getInstance().requestPermission(baseActivity.activity, new String[]{
                "android.permission.RECORD_AUDIO"
        }, 2701, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionResult(List<PermissionResultModel> mPermissionList) {
                if (PatchProxy.proxy(new Object[]{mPermissionList}, this, changeQuickRedirect, false, 23154, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPermissionList != null && mPermissionList.size() != 0) {
                    PermissionResultModel resultModel = mPermissionList.get(0);
                    if (!resultModel.isGrant() || !"android.permission.RECORD_AUDIO".equals(resultModel.getPermissionName())) {
                        ChatUtils.setVoiceMode(false);
                    }
                }
            }

            @Override
            public void onDialogAgreeResult(boolean agree) {
                if (PatchProxy.proxy(new Object[]{new Byte(agree ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23155, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!agree) {
                    ChatUtils.setVoiceMode(false);
                }
            }
        });
    }

    /**
     * Returns the tools button to its closed look when the tools panel had been opened. It clears
     * toolsExpanded and plays the reverse rotation; when that ends, the button is left at 45
     * degrees with the more background. When toolsExpanded is already false it does nothing, so
     * repeated calls from onEditClicked and onExpressionClicked have no further effect.
     */
    private void resetToolsButtonRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatToolsView != null && chatToolsView.getToolsBtn() != null) {
            if (!toolsExpanded) {
                return;
            }
            chatToolsView.getToolsBtn().setRotation(0);
            toolsExpanded = false;
            chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
            Animation toolsRotate = AnimationUtils.loadAnimation(chatActivity, R.anim.chat_tools_rotate_contrary);
            toolsRotate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23144, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    chatToolsView.getToolsBtn().setRotation(45);
                    chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                }
            });
            chatToolsView.getToolsBtn().startAnimation(toolsRotate);
        }
    }

    /**
     * Long-pressing the input box switches to text editing and, if the input method is active,
     * asks for the keyboard. Returning false leaves the long press unconsumed, so the EditText's
     * own long-click handling still runs.
     */
    private View.OnLongClickListener toolsLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23145, new Class[]{View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            onEditClicked();
            if (chatToolsView != null && inputMethodManager != null && inputMethodManager.isActive() && chatToolsView.getContentEditText() != null) {
                inputMethodManager.showSoftInput(chatToolsView.getContentEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
            return false;
        }
    };

    /**
     * Needs the input box to have a window token, that is, to be attached to a window; otherwise
     * it does nothing.
     */
    @Override
    public void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (inputMethodManager != null && chatToolsView != null && chatToolsView.getContentEditText() != null && chatToolsView.getContentEditText().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(chatToolsView.getContentEditText().getWindowToken(), 0);
        }
    }

    /**
     * Opens the gallery only when the first result is a grant for READ_EXTERNAL_STORAGE. A refusal
     * is silent here, unlike the toast shown in handlePermissionsResult.
     */
    public void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager.getInstance().requestPermission(chatActivity, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE"
        }, 2704, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionResult(List<PermissionResultModel> mPermissionList) {
                if (PatchProxy.proxy(new Object[]{mPermissionList}, this, changeQuickRedirect, false, 23156, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPermissionList != null && mPermissionList.size() != 0) {
                    PermissionResultModel resultModel = mPermissionList.get(0);
                    if (resultModel.isGrant() && "android.permission.READ_EXTERNAL_STORAGE".equals(resultModel.getPermissionName())) {
                        SuningLog.d("YXBaseChatFragment", "READ_EXTERNAL_STORAGE permissions is already available");
                        openGallery();
                    }
                }
            }

            @Override
            public void onDialogAgreeResult(boolean agree) {
            }
        });
    }

    /**
     * Above KITKAT it clears the shared AlbumState selection before opening the album with
     * REQUEST_ALBUM, so sendMediaFiles later sends only this round's picks. On KITKAT and lower it
     * uses a lazily created PhotoPickHelper with this fragment as the image callback, and its
     * result comes back through the request code 10014 branch of onActivityResult.
     */
    public void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 打开图库
        StatisticsTools.setClickEvent("1430203");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060300");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (AlbumState.selectedItems != null) {
                AlbumState.selectedItems.clear();
            }
            ActivityJumpUtils.openAlbum(baseActivity, REQUEST_ALBUM, false);
        } else {
            if (permissionDialog == null) {
                permissionDialog = new PhotoPickHelper(chatActivity);
            }
            permissionDialog.setCallback(this);
            permissionDialog.openGallery();
        }
    }

    /**
     * Opens the camera only when the first returned result is a grant for CAMERA.
     */
    public void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager.getInstance().requestPermission(baseActivity.activity, new String[]{
                "android.permission.CAMERA"
        }, 2703, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionResult(List<PermissionResultModel> mPermissionList) {
                if (PatchProxy.proxy(new Object[]{mPermissionList}, this, changeQuickRedirect, false, 23157, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPermissionList != null && mPermissionList.size() != 0) {
                    PermissionResultModel resultModel = mPermissionList.get(0);
                    if (resultModel.isGrant() && "android.permission.CAMERA".equals(resultModel.getPermissionName())) {
                        openCamera();
                    }
                }
            }

            @Override
            public void onDialogAgreeResult(boolean agree) {
            }
        });
    }

    /**
     * Starts the camera for a newly generated jpg file name. Its result returns to
     * onActivityResult, where any request code that matches no REQUEST_ field ends up in
     * onSelectMediaResult.
     */
    public void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), chatActivity);
    }

    /**
     * Opens the recorder only when every returned entry is granted. With two results and one
     * grant, grantedCount is 1 against a size of 2, so nothing happens; a null or empty list also
     * does nothing.
     */
    public void requestCameraAndAudioPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager.getInstance().requestPermission(baseActivity.activity, new String[]{
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        }, 2702, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionResult(List<PermissionResultModel> mPermissionList) {
                if (PatchProxy.proxy(new Object[]{mPermissionList}, this, changeQuickRedirect, false, 23158, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mPermissionList != null && mPermissionList.size() != 0) {
                    int grantedCount = 0;
                    for (PermissionResultModel resultModel : mPermissionList) {
                        if (resultModel.isGrant()) {
                            grantedCount++;
                        }
                    }
                    if (grantedCount == mPermissionList.size()) {
                        openVideoRecorder();
                    }

                }
            }

            @Override
            public void onDialogAgreeResult(boolean agree) {
            }
        });
    }


    /**
     * Checks both permissions itself, because handlePermissionsResult reaches this method after
     * single grants. With both permissions held it hands off to ActivityJumpUtils.noOp and
     * returns; otherwise it only shows a toast through updateStatus.
     */
    public void openVideoRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PermissionCheckUtils.hasCameraPermission(chatActivity) && PermissionCheckUtils.hasRecordPermission(chatActivity)) {
            ActivityJumpUtils.noOp(baseActivity);
            return;
        }
        updateStatus("当您使用小视频时需要系统授权相机和麦克风访问权限");
    }

    /**
     * The loading view belongs to the host activity; without one, this and hideLoading do nothing.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null)
            baseActivity.showInnerLoadView();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null)
            baseActivity.hideInnerLoadView();
    }

    /**
     * Wrapper called after changes to msgList. It does nothing before the adapter exists.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateHint(String hint) {

    }

    @Override
    public void setBadgeCount(int count) {

    }

    /**
     * Removes the entry at index and lowers msgCount; indexes past the end are ignored. When msg
     * has status 5, the entry that moved into index is removed as well, so with four entries,
     * index 2 and status 5 leave only entries 0 and 1. The adapter is then told its data is
     * invalidated, and the list selects index.
     */
    @Override
    public void replaceMessage(int index, MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), msg}, this, changeQuickRedirect, false, 23073, new Class[]{Integer.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgList == null || msgList.isEmpty() || (msgList.size() - 1) < index)
            return;
        msgCount--;
        msgList.remove(index);
        if (msg.getMsgStatus() == 5) {
            msgCount--;
            if (msgList.size() > index)
                msgList.remove(index);
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetInvalidated();
        }
        if (xListView != null) {
            xListView.setSelection(index);
        }
    }


    @Override
    public void handleTemplateEvent(TemplateMsgEntity.EventObj event) {

    }

    @Override
    public void handleTemplate2Event(Template2MsgEntity entity, Template2MsgEntity.EventObj event, String gid) {

    }

    @Override
    public void handleRobotEvent(RobotMsgTemplate.EventObj event, String gid) {

    }


    @Override
    public void refreshMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void showNotice(String msg) {

    }

    /**
     * Handles platform permission results by request code. A case counts as granted only when
     * there is exactly one result and it equals 0, PackageManager.PERMISSION_GRANTED; null, empty
     * or multi-entry arrays count as refused and give a toast. On refusal, case 0 also switches
     * voice mode off. On a grant, cases 1 and 2 open the gallery or camera, case 4 opens the
     * recorder and case 5 dials.
     */
    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 23075, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("YXBaseChatFragment", "#fun_onRequestPermissionsResult:requestCode is " + requestCode + ",permissions = " + permissions + ",grantResults = " + grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    ChatUtils.setVoiceMode(false);
                    updateStatus("当您使用语音时需要系统授权麦克风访问权限");
                }
                break;
            case 1:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    updateStatus("当您使用图片时需要系统授权存储访问权限");
                } else {
                    openGallery();
                }
                break;
            case 2:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    updateStatus("当您使用拍照时需要系统授权相机访问权限");
                } else {
                    openCamera();
                }
                break;
            case 3:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    updateStatus("当您使用小视频时需要系统授权相机访问权限");
                } else {
                    // After the camera grant this asks for the microphone under code 4, which case
                    // 4 below handles. The recorder opens right away only when RuntimeUtils
                    // returns true.
                    if (RuntimeUtils.requestPermissionIfNeeded(chatActivity, "android.permission.RECORD_AUDIO", 4)) {
                        openVideoRecorder();
                    }
                }
                break;
            case 4:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    updateStatus("当您使用小视频时需要系统授权麦克风访问权限");
                } else {
                    openVideoRecorder();
                }
                break;
            case 5:
                if (grantResults == null || grantResults.length != 1 || grantResults[0] != 0) {
                    updateStatus("当您使用拨打电话时需要系统授权拨打电话访问权限");
                } else {
                    RuntimeUtils.dialPhone(chatActivity, RuntimeUtils.emptyString);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The camera and album choices go through their permission requests, whose callbacks open the
     * camera or gallery when permission is granted.
     */
    @Override
    public void onCameraSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestCameraPermission();
    }

    @Override
    public void onAlbumSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestStoragePermission();
    }

    @Override
    public void onVideoRecordSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // the tools' cell 2 is the panel's order tool (ChatMorePanel): the member's orders to pick,
        // each one sent back as its card (sendOrderCards)
        if (baseActivity != null) {
            baseActivity.openActivityForResult(new Intent(baseActivity, ChatOrderListActivity.class), REQUEST_ORDER_CARD);
        }
    }

    /**
     * Passes the channel's id and nav service code as empty strings when they are missing, and the
     * channel name, server code and biz code as they are. A null entity gives empty ids and nulls
     * for the rest. isLogistics is passed on to the order dialog's showOrderDialog call.
     */
    @Override
    public void onChannelSelected(ChannelItemEntity entity, boolean isLogistics, boolean comeFromPage, String isForceSeat, String oldChatId, String newChatId) {
        if (PatchProxy.proxy(new Object[]{entity, new Byte(isLogistics ? (byte) 1 : 0), new Byte(comeFromPage ? (byte) 1 : 0), isForceSeat, oldChatId, newChatId}, this, changeQuickRedirect, false, 23079, new Class[]{ChannelItemEntity.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity != null) {
            showChannelOrderDialog(TextUtils.isEmpty(entity.getChannelId()) ? "" : entity.getChannelId(),
                    TextUtils.isEmpty(entity.getNavServiceCode()) ? "" : entity.getNavServiceCode(), isLogistics, comeFromPage,
                    entity.getChannelName(), isForceSeat, oldChatId, newChatId, entity.getNavServerCode(), entity.getSpecialBizCode());
        } else {
            showChannelOrderDialog("", "", isLogistics, comeFromPage, null, isForceSeat, oldChatId, newChatId, null, null);
        }
    }

    /**
     * Opens the order dialog with no channel context (empty ids, false flags and nulls), so a
     * later order pick calls goChat without channel data.
     */
    @Override
    public void onCardSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showChannelOrderDialog("", "", false, false, null, null, null, null, null, null);
    }

    /**
     * A disabled user gets a toast, and the typed text is cleared instead of sent. In voice mode
     * the tools are first switched back to their edit display with the panels closed, and then the
     * text is sent.
     */
    @Override
    public void onSendClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ConnectionManager.getInstance().isUserDisabled() && baseActivity != null && chatToolsView != null) {
            updateStatus("您因发送违规内容，无法发送消息，如有疑问，请联系4001234567");
            chatToolsView.getContentEditText().setText("");
            return;
        }
        if (voiceEnabled) {
            if (chatToolsView != null) {
                keyboardMode = false;
                this.chatToolsView.showEditMode(voiceEnabled);
                this.chatToolsView.updateInputPanels(false, false, false);
            }

        }
        sendTextMessage();
    }

    public void sendTextMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.chatToolsView == null || this.chatToolsView.getContentEditText() == null) {
            return;
        }
        String defaultMessage = this.chatToolsView.getContentEditText().getText().toString().trim();
        if (checkNetworkAvailable()) {
            //获取的网络可用，获取userInfo发消息
            if (userInfo != null) {
                this.chatToolsView.getContentEditText().setText("");
                if (!TextUtils.isEmpty(defaultMessage)) {
                    if (defaultMessage.startsWith("www.")) {
                        defaultMessage = "https://" + defaultMessage;
                    }
                    sendChatMessage(0, defaultMessage, null, "");
                }
            } else {
                updateStatus(
                        getString(R.string.get_user_info_failed));
            }
        }
    }

    /**
     * Returns true when the network is available; otherwise it shows a toast and returns false, so
     * callers do not report the failure themselves.
     */
    public boolean checkNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23100, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            return true;
        }
        updateStatus("网络连接失败，请检查网络设置");
        return false;
    }

    /**
     * Choosing voice only requests the microphone; the permission callback turns voice mode off on
     * refusal.
     */
    @Override
    public void onVoiceSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestRecordAudioPermission();
    }

    @Override
    public void onVideoSelected() {
    }

    /**
     * Opens or closes the more-tools panel depending on toolsExpanded. It does nothing unless the
     * tools view, the bottom area, the tools button, the gif view, the more-item manager and the
     * expression button all exist.
     */
    @Override
    public void toggleToolsPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.chatToolsView == null || bottomViewLayout == null || this.chatToolsView.getToolsBtn() == null || this.chatToolsView.getGifView() == null || this.chatToolsView.getMoreChatItemMgr() == null || this.chatToolsView.getExpressionButton() == null)
            return;
        if (baseActivity != null) {
            // The rotation is cleared before either animation, so both directions start from 0
            // degrees.
            this.chatToolsView.getToolsBtn().setRotation(0);
            if (!toolsExpanded) {
                chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
                toolsExpanded = true;
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430602$@$143060202");

                // Opening: the other panels are closed and the gif panel reset first. The bottom
                // area then slides in only when neither the keyboard nor the more panel is on
                // screen.
                this.chatToolsView.closePanels();
                this.chatToolsView.getGifView().reset();
                if (!KeyboardDetector.isKeyboardVisible() && !chatToolsView.getMoreChatItemMgr().isPanelShowing()) {
                    Animation inPanel = AnimationUtils.loadAnimation(baseActivity.activity, R.anim.activity_translate_in);
                    bottomViewLayout.startAnimation(inPanel);
                }
                if (this.chatToolsView.getMoreChatItemMgr() != null) {
                    if (!this.chatToolsView.getMoreChatItemMgr().isPanelShowing()) {
                        this.chatToolsView.updateInputPanels(false, false, true);

                    } else {
                        // When the more panel is showing and the keyboard is hidden, the panel is
                        // made visible at once. If the keyboard is up, it is dismissed and making
                        // the panel visible waits for the detector's hide callback, so the panel
                        // appears after the keyboard has gone.
                        if (chatActivity != null) {
                            if (!KeyboardDetector.isKeyboardVisible()) {
                                this.chatToolsView.getMoreChatItemMgr().setPanelVisible(true);
                                if (this.chatToolsView.getMoreChatItemMgr().getGridAdapter() != null) {
                                    this.chatToolsView.getMoreChatItemMgr().getGridAdapter().notifyDataSetChanged();
                                }

                                if (inputMethodManager != null && this.chatToolsView.getContentEditText() != null) {
                                    inputMethodManager.hideSoftInputFromWindow(chatToolsView.getContentEditText().getWindowToken(), 0);
                                }
                            } else {
                                if (inputMethodManager != null && this.chatToolsView.getContentEditText() != null) {
                                    inputMethodManager.hideSoftInputFromWindow(chatToolsView.getContentEditText().getWindowToken(), 0);
                                }
                                if (null != inputHelper) {
                                    inputHelper.setHideListener(new KeyboardDetector.KeyboardHideListener() {
                                        @Override
                                        public void hide() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23164, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            chatToolsView.getMoreChatItemMgr().setPanelVisible(true);
                                            if (chatToolsView.getMoreChatItemMgr().getGridAdapter() != null) {
                                                chatToolsView.getMoreChatItemMgr().getGridAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        // Only this branch rotates the tools button, which ends with the
                        // close_tools background.
                        this.chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                        Animation toolsRotate = AnimationUtils.loadAnimation(chatActivity, R.anim.chat_tools_rotate);
                        toolsRotate.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23131, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (chatToolsView != null && chatToolsView.getToolsBtn() != null) {
                                    chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
                                    chatToolsView.getToolsBtn().clearAnimation();
                                }
                            }
                        });
                        this.chatToolsView.getToolsBtn().startAnimation(toolsRotate);
                    }
                }

                // The input row then leaves keyboard mode and edit mode while the tools panel is
                // open.
                if (keyboardMode) {
                    this.chatToolsView.setModeKeyboard(false);
                    keyboardMode = false;
                }
                this.chatToolsView.onEditModeChanged(false);
            } else {
                // Closing: the bottom area slides down by its own height minus the edit row and
                // the shortcut row over 50 ms, for example 800 - 120 - 100 = 580 pixels, leaving
                // those two rows in view. fillAfter holds that position until the tools button's
                // rotation ends. At that point the animation is cleared, the panels are dismissed
                // and edit mode is restored.
                toolsExpanded = false;
                int shortcutHeight = shortcutView == null ? 0 : shortcutView.getHeight();

                TranslateAnimation outPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                        bottomViewLayout.getHeight() - this.chatToolsView.getEditLayout().getHeight() - shortcutHeight);
                outPanel.setDuration(50);
                outPanel.setFillAfter(true);
                outPanel.setInterpolator(new AccelerateDecelerateInterpolator());
                bottomViewLayout.startAnimation(outPanel);
                this.chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
                Animation toolsRotate = AnimationUtils.loadAnimation(chatActivity, R.anim.chat_tools_rotate_contrary);
                toolsRotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23132, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (chatToolsView != null && chatToolsView.getToolsBtn() != null) {
                            chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                            chatToolsView.getToolsBtn().setRotation(45);
                            if (chatToolsView.getExpressionButton() != null) {
                                chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
                            }
                            bottomViewLayout.clearAnimation();
                            bottomViewLayout.invalidate();
                            chatToolsView.getMoreChatItemMgr().dismiss();
                            if (chatToolsView.getGifView().getPanelView() != null) {
                                chatToolsView.getGifView().getPanelView().setVisibility(View.GONE);
                            }
                            chatToolsView.showEditMode(voiceEnabled);
                        }
                    }
                });
                this.chatToolsView.getToolsBtn().startAnimation(toolsRotate);

                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.chatToolsView.getContentEditText().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Switches the bottom area to text editing and puts the tools button back in its closed state.
     */
    @Override
    public void onEditClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatToolsView == null) {
            return;
        }
        chatToolsView.updateInputPanels(false, true, false);
        resetToolsButtonRotation();
    }

    /**
     * Takes the input row back from its current panel through chatToolsView.onBackPressed, keeping
     * the keyboard mode it reports. It slides the bottom area in when neither the keyboard nor the
     * more panel is showing, and then resets the tools button.
     */
    @Override
    public void onExpressionClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatToolsView == null || bottomViewLayout == null || baseActivity == null) {
            return;
        }
        keyboardMode = this.chatToolsView.onBackPressed(keyboardMode);
        if (!KeyboardDetector.isKeyboardVisible() && !chatToolsView.getMoreChatItemMgr().isPanelShowing()) {
            Animation inPanel = AnimationUtils.loadAnimation(baseActivity.activity, R.anim.activity_translate_in);
            bottomViewLayout.startAnimation(inPanel);
        }
        if (!chatToolsView.getMoreChatItemMgr().isPanelShowing()) {
            chatToolsView.getMoreChatItemMgr().setPanelVisible(false);
        }
        chatToolsView.onEditModeChanged(false);
        resetToolsButtonRotation();
    }

    /**
     * Wires the message list. The adapter comes from createChatAdapter, but only when baseActivity
     * exists; pull-to-refresh is on and pull-to-load is off, and this fragment receives the list's
     * callbacks. It reads inputMethodManager and chatToolsView, so initViews calls it after
     * initSystemManagers and initToolsView.
     */
    public void initListView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23093, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        xListView = (XListView) rootView.findViewById(R.id.xlistview);
        if (baseActivity != null) {
            chatAdapter = createChatAdapter();
        }
        xListView.setAdapter(chatAdapter);
        // TRANSCRIPT_MODE_NORMAL makes the list follow new rows only while its last row is already
        // visible, so a reader scrolled up is not pulled down.
        xListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);


        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.resetHeader();
        xListView.setDividerHeight(0);
        xListView.setInputViews(inputMethodManager, chatToolsView.getExpressionButton());
        // The listener's childSizes map is keyed by totalItemCount - firstVisiblePosition at the
        // time of each scroll, which is how many rows lie past the visible window. Each entry
        // keeps the height and bottom of the last visible child seen at that distance.
        xListView.setOnScrollListener(new XListView.ScrollListener() {

            /** Filled with child view sizes. */
            private SparseArray<ChildSize> childSizes = new SparseArray<ChildSize>(0);

            @Override
            public void onTouchScroll(View v) {

            }

            // At rest with the final row visible, unread tracking is cleared. onScrollIdle is
            // called on every scroll-state change, not only when the list comes to rest.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 23134, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (scrollState == SCROLL_STATE_IDLE && view != null) {
                    if ((view.getLastVisiblePosition() == view.getCount() - 1)) {
                        unreadOffset = 0;
                        resetNewMessageCount();
                    }
                }
                onScrollIdle();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 23135, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // While the order dialog is showing, firstVisiblePosition is left as it was.
                if (orderCardDialog == null || !orderCardDialog.isDialogShowing()) {
                    firstVisiblePosition = firstVisibleItem + visibleItemCount;
                }
                // Measures the last visible child and stores it under the current distance from
                // the end, reusing an existing entry when there is one.
                View endView = view.getChildAt(view.getChildCount() - 1);
                if (endView != null) {
                    int i = totalItemCount - firstVisiblePosition;
                    ChildSize s = childSizes.get(i);
                    if (s == null) {
                        s = new ChildSize();
                    }
                    s.height = endView.getHeight();
                    s.bottom = endView.getBottom();
                    childSizes.append(i, s);
                }
                // isScrolledNearBottom returns true when more than half a screen of content lies
                // below the view. So the jump-to-bottom button is shown exactly when the reader is
                // far from the end.
                if (isScrolledNearBottom(view, totalItemCount)) {
                    ViewUtils2.setViewVisibility(jumpBottomView, View.VISIBLE);
                } else {
                    ViewUtils2.setViewVisibility(jumpBottomView, View.GONE);
                }
            }

            // Sums the recorded heights for distances 0 up to totalItems - firstVisiblePosition -
            // 1, returning true as soon as the sum passes half the screen height. It then adds the
            // hidden part of the last visible child. Example: a 1920-pixel screen gives a limit of
            // 960; total 50 with firstVisiblePosition 48 reads keys 0 and 1, say 400 + 300 = 700.
            // Key 2, with bottom 1500 in a 1200-pixel list, adds 300, making 1000 > 960, so the
            // result is true. Any exception yields false.
            private boolean isScrolledNearBottom(AbsListView absListView, int totalItems) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{absListView, new Integer(totalItems)}, this, changeQuickRedirect, false, 23136, new Class[]{AbsListView.class, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                try {
                    int i;
                    int childSizeSum = 0;
                    int maxChildSize = getResources().getDisplayMetrics().heightPixels / 2;
                    for (i = totalItems; i > firstVisiblePosition; i--) {
                        ChildSize s = childSizes.get(totalItems - i);
                        if (s != null) {
                            childSizeSum += s.height;
                            if (childSizeSum > maxChildSize) {
                                return true;
                            }
                        }
                    }
                    i = totalItems - firstVisiblePosition;
                    ChildSize s = childSizes.get(i);
                    if (s != null && childSizeSum + (s.bottom - absListView.getHeight()) > maxChildSize) {
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }

            // Height and bottom of one measured child, in pixels.
            public class ChildSize {
                int height = 0;
                int bottom = 0;

                ChildSize() {
                }
            }
        });
    }

    /**
     * Subclasses may override this; initListView sets whatever it returns on the list.
     */
    public ConversationAdapter createChatAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23094, new Class[0], ConversationAdapter.class);
        if (result.isSupported) {
            return (ConversationAdapter) result.result;
        }
        return new MessageListAdapter(baseActivity, msgList, conversation, presenter);
    }

    /**
     * Starts the login flow when the user is not signed in. Login result 1 loads the user, result
     * 3 finishes the activity, and result 2 does nothing.
     */
    public boolean checkLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23095, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (baseActivity == null) return true;
        if (!baseActivity.isLogin()) {
            baseActivity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 23137, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (result) {
                        case 1:
                            loginAndLoadUser();
                            break;
                        case 2:
                            break;
                        case 3:
                            if (baseActivity != null) {
                                baseActivity.finish();
                            }
                            break;
                    }

                }
            });
        }
        return false;
    }

    /**
     * Shows the loading view and asks the host activity for user info. A null result just hides
     * the loading view. A non-null result is stored and handed to onUserInfoLoaded, which hides
     * the loading view by default, so an override should hide it too. canHandle also hides it
     * before deferring to the parent implementation.
     */
    public void loginAndLoadUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null) return;
        showLoading();
        baseActivity.loadUserInfo(new RobotUserCallback() {
            @Override
            public void onUserInfo(YXUserInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23138, new Class[]{YXUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                userInfo = info;
                if (userInfo != null) {
                    onUserInfoLoaded();
                } else {
                    hideLoading();
                }
            }

            @Override
            public boolean canHandle() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23139, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                hideLoading();
                return super.canHandle();
            }
        });
    }

    public void onUserInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
    }

    /**
     * The default group id is the first argument unchanged. goChat passes channelId and
     * vendorCode, so here the channel id becomes gId and vendorCode has no effect.
     */
    public String resolveGroupId(String userNum, String serverCode) {
        return userNum;
    }

    /**
     * Loads the labels for the conversation's sub-channel, or for its channel when the sub-channel
     * id is empty, and copies them into labelList in place. An empty or null result keeps the
     * previous labels. If labelList is then empty, updateLabelVisibility returns true and the
     * shortcut adapter is not refreshed.
     */
    public void loadChatLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null && userInfo != null) {
            final String channelId = (TextUtils.isEmpty(conversation.getSubChannelId()) || conversation.getSubChannelId() == null) ? conversation.getChannelId() : conversation.getSubChannelId();
            List<ChatLabelEntity> labels = ChatLabelManager.getInstance().loadLabels(chatActivity, conversation.getContactType(), userInfo.custNum, channelId);
            if (labelList != null && labels != null && !labels.isEmpty()) {
                labelList.clear();
                labelList.addAll(labels);
            }
        }
        if (updateLabelVisibility(labelList, commentLabelView, shortcutView)) return;

        SuningLog.i("YXBaseChatFragment", "fun#showLabel:" + labelList);

        if (shortcutAdapter != null) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty ChatView callbacks from here on are defaults for subclasses. In this class they do
     * nothing, and the ones that return a boolean report false.
     */
    @Override
    public void clearMessages() {
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void loadExtra() {
    }

    @Override
    public boolean isEvaluated() {
        return false;
    }

    @Override
    public void sendEvaluationMessage(String reply, String content) {

    }

    @Override
    public void appendMessage(MsgEntity msg) {
    }

    @Override
    public void markRead(MsgEntity msg) {

    }

    @Override
    public void showRecommend(MarketingRecommendEntity recommendInfo) {

    }

    @Override
    public void showProducts(ProductsInfoEntity products) {

    }


    @Override
    public void onChannelInfo(ChannelInfoEntity info) {

    }

    @Override
    public void onChannelBizInfo(ChannelBizInfoEntity info) {

    }

    @Override
    public void insertMessage(int index, MsgEntity msg) {

    }

    @Override
    public void resendMessage(MsgEntity entity) {

    }

    /**
     * Every send path here except sendLocalText and the install-maintain callback ends in this
     * method. Text uses type 0, photos and picked files type 1, files with a duration and recorded
     * video type 6, and order cards type 7, while dialog actions pass their own code. Since the
     * method is empty here, a subclass must implement it for those messages to go out.
     */
    @Override
    public void sendChatMessage(int type, String content, File file, String extra) {
    }

    @Override
    public void clearLoadedData() {
    }

    @Override
    public void onInvoiceSelected() {
    }

    /**
     * Sets up the gif view once the tools view exists.
     */
    public void initChatTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatToolsView != null) {
            chatToolsView.initGifView(chatActivity);
        }
    }

    /**
     * Default nav service code, passed to goChat by the dialogs and by sendOrderInfo; subclasses
     * override it.
     */
    public String getNavServiceCode() {
        return "";
    }

    /**
     * Runs when the chat resumes. It drops any keyboard-hide listener left by toggleToolsPanel so
     * that listener cannot open the panel later, and refreshes voice mode unless input is
     * disabled. It collapses the input area only when the keyboard is hidden and the more panel is
     * showing.
     */
    @Override
    public void onResumeChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (inputHelper != null) {
            inputHelper.clearHideListener();
        }
        if (this.chatToolsView != null) {
            if (!isInputDisabled()) {
                voiceEnabled = ChatUtils.isVoiceModeEnabled();
                this.chatToolsView.onEditModeChanged(voiceEnabled);
            }
        }
        if (KeyboardDetector.isKeyboardVisible())
            return;
        if (chatToolsView != null && !chatToolsView.getMoreChatItemMgr().isPanelShowing()) {
            return;
        }
        collapseInputPanel();
    }

    /**
     * Subclasses return true to keep onResumeChat from changing the edit mode.
     */
    public boolean isInputDisabled() {
        return false;
    }

    /**
     * Hook called by the list's scroll listener on every scroll-state change.
     */
    public void onScrollIdle() {

    }

    @Override
    public YXUserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Returns chatActivity as the view's Context, which is null when the no-argument constructor
     * was used.
     */
    @Override
    public Context getContext2() {
        return this.chatActivity;
    }

    /**
     * Cancel hides the keyboard and finishes the host activity, while save hides the keyboard and
     * passes the typed text to presenter.addNickName. The dialog stays open until
     * dismissNickNameDialog closes it.
     */
    @Override
    public void showNickNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null) return;
        nickNameDialog = baseActivity.showAddNickNameDialog("为保护您的个人隐私，请设置昵称", "取消", new AddNickNameDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, EditText editText) {
                if (PatchProxy.proxy(new Object[]{view, editText}, this, changeQuickRedirect, false, 23140, new Class[]{View.class, EditText.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editText != null) {
                    editText.setCursorVisible(false);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
                if (baseActivity != null)
                    baseActivity.finish();
            }
        }, "保存", new AddNickNameDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, EditText editText) {
                if (PatchProxy.proxy(new Object[]{view, editText}, this, changeQuickRedirect, false, 23141, new Class[]{View.class, EditText.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editText == null) {
                    return;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                editText.setCursorVisible(false);
                if (presenter != null)
                    presenter.addNickName(editText.getText().toString());
            }
        });
    }


    public ConversationEntity getConversation() {
        return conversation;
    }

    /**
     * All user-facing errors in this class go through here. Empty messages and a missing host
     * activity are ignored.
     */
    @Override
    public void updateStatus(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23104, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null || TextUtils.isEmpty(message)) return;
        baseActivity.displayToast(message);
    }

    @Override
    public void dismissNickNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only while the activity is not finishing.
        if (nickNameDialog != null && baseActivity != null && !baseActivity.isFinishing()) {
            nickNameDialog.dismiss();
        }
    }

    /**
     * Delegates to the activity's back handling. This also runs when the receiver gets any action
     * other than a successful video recording.
     */
    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }
    }

    @Override
    public boolean isSuper() {
        return false;
    }

    @Override
    public void setSwitch(String code, boolean isChecked) {
    }

    @Override
    public void setInputEnabled(boolean isEnabled) {
    }

    @Override
    public void onEvaluation(boolean eva, EvaluationEntity evaluation) {
    }

    @Override
    public SuningBaseActivity getHostActivity() {
        return baseActivity;
    }

    /**
     * Lets SystemPhotoSelector interpret the result. When it yields a file, that file is sent as
     * type 1 with empty content and extra. onActivityResult sends every unmatched request code
     * here.
     */
    public void onSelectMediaResult(Intent data, int requestCode, int resultCode) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(requestCode), new Integer(resultCode)}, this, changeQuickRedirect, false, 23107, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SystemPhotoSelector.getInstance().onActivityResult(chatActivity, requestCode, resultCode, data, new SystemPhotoSelector.PhotoCallback() {
            @Override
            public void onPhotoReady(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 23142, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1430220");
                sendChatMessage(1, "", file, "");
            }
        });

    }

    /**
     * Sends whatever the album left in AlbumState.selectedItems; data is only checked for null.
     * Paths that are empty, point to missing files or to zero-length files are skipped. Items with
     * a positive duration get a thumbnail saved as name.png in the video directory, so clip.mp4
     * gives clip.png, and are sent as type 6; the rest go as type 1. The selection is cleared
     * afterwards, so a repeated result cannot send the same files again.
     */
    public void sendMediaFiles(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23108, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) return;
        if (AlbumState.selectedItems == null) return;
        StatisticsTools.setClickEvent("1430219");
        int itemNum = AlbumState.selectedItems.size();
        for (int i = 0; i < itemNum; i++) {
            ImageItem image = AlbumState.selectedItems.get(i);
            String imgPath = image.getImagePath();
            if (!TextUtils.isEmpty(imgPath)) {
                File file = new File(imgPath);

                // Compression is turned off while the album's selection state is active, and on
                // otherwise.
                BitmapUtils2.setCompressEnabled(!AlbumState.isSelectionActive());
                if (image != null && file.exists() && file.length() > 0) {
                    if (image.getDuration() > 0) {
                        Bitmap bitmap = BitmapUtils2.createVideoThumbnail(imgPath);
                        int index = file.getName().lastIndexOf(".");
                        if (index != -1) {
                            BitmapUtils2.saveBitmap(bitmap, PathUtils.getVideoDirectory() + file.getName().substring(0, index) + ".png");
                        }
                        sendChatMessage(6, "", file, null);
                    } else {
                        sendChatMessage(1, "", file, null);
                    }
                }
            }
        }
        AlbumState.selectedItems.clear();
    }

    /**
     * Reads the list stored under the datas extra; each entry is a Map that
     * ChatUtils.parseOrderCard turns into an order card. Each card that parses and serialises to
     * non-empty JSON is sent as type 7 with the JSON as content. Null entries and failed parses
     * are skipped, so three cards with one bad one send two messages.
     */
    public void sendOrderCards(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23109, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) return;
        List orderCards = (List) data.getSerializableExtra("datas");
        String orderInfo;
        if (orderCards != null && orderCards.size() > 0) {
            for (int i = 0; i < orderCards.size(); i++) {
                if (null != orderCards.get(i)) {
                    OrderCardInfoEntity productCartJson = ChatUtils.parseOrderCard((Map) orderCards.get(i));
                    if (null != productCartJson) {
                        orderInfo = MessageUtils.orderCardToJson(productCartJson);
                        if (!TextUtils.isEmpty(orderInfo)) {
                            StatisticsTools.setClickEvent("1430221");
                            sendChatMessage(7, orderInfo, null, "");
                        }
                    }
                }

            }
        }
    }

    /**
     * Sends a recorded video as type 6 with null content and extra. A null file is ignored.
     */
    public void sendVideoFile(File file, String extra) {
        if (PatchProxy.proxy(new Object[]{file, extra}, this, changeQuickRedirect, false, 23110, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null) {
            return;
        }

        sendChatMessage(6, null, file, null);
    }

    /**
     * Reads the order code, category, delivery type and vendor code from the result, then
     * re-routes the chat through goChatWithChannel with the default nav service code. It needs the
     * host activity's intent, because goChat writes into it.
     */
    public void sendOrderInfo(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23111, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) return;
        if (baseActivity != null && baseActivity.getIntent() != null) {
            String orderCode = data.getStringExtra("orderCode");
            String vendor = data.getStringExtra("commodityCategory");
            String type = data.getStringExtra("deliveryType");
            String vendor2 = data.getStringExtra("vendorCode");
            goChatWithChannel(getNavServiceCode(), "", orderCode, vendor, type, vendor2, "", "", "");
        }
    }

    /**
     * Shorthand for goChat from a channel: comeFromPage is false and isFromChannel true, with no
     * channel navi, nav server code or special biz code.
     */
    public void goChatWithChannel(String navServiceCode, String channelId, String orderNo, String commodityCategory, String deliveryOrderType, String vendorCode, String isForceSeat, String oldChatId, String newChannelGroup) {
        if (PatchProxy.proxy(new Object[]{navServiceCode, channelId, orderNo, commodityCategory, deliveryOrderType, vendorCode, isForceSeat, oldChatId, newChannelGroup}, this, changeQuickRedirect, false, 23123, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        goChat(navServiceCode, channelId, orderNo, commodityCategory, deliveryOrderType, vendorCode, false, true, null, isForceSeat, oldChatId, newChannelGroup, null, null);
    }

    /**
     * super runs first, so the parent class sees every result. Anything other than RESULT_OK (-1)
     * is dropped here, including a cancelled pick. The known codes need non-null data, except the
     * two install-maintain codes, which are forwarded even without it. Every other code goes to
     * onSelectMediaResult and, on KITKAT and lower with code 10014, also to the PhotoPickHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 23112, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) return;
        if (requestCode == REQUEST_ORDER_CARD && data != null) {
            sendOrderCards(data);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            sendMediaFiles(data);
        } else if (requestCode == REQUEST_ORDER_INFO && data != null) {
            sendOrderInfo(data);
        } else if (requestCode == REQUEST_TEMPLATE && data != null) {
            onTemplateResult(data);

        } else if (requestCode == REQUEST_ORDER && data != null) {
            onOrderResult(data);

        } else if (requestCode == REQUEST_SHOP && data != null) {
            onShopResult(data);

        } else if (requestCode == REQUEST_PRODUCT && data != null) {
            onProductResult(data);

        } else if (requestCode == REQUEST_EXTRA && data != null) {
            onExtraResult(data);

        } else if (requestCode == REQUEST_INSTALL_MAINTAIN_EXTRA || requestCode == REQUEST_INSTALL_MAINTAIN) {
            onInstallMaintainResult(requestCode, resultCode, data);

        } else {
            onSelectMediaResult(data, requestCode, resultCode);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && requestCode == 10014 && data != null) {
                if (this.permissionDialog != null)
                    this.permissionDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows a fresh product dialog with default settings for the signed-in user. Only its action
     * callback does anything: it sends the given code as the message type, with content used as
     * both content and extra.
     */
    public void showOrderCardDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430205");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060304");
        productDialog = new RobotOrderDialog2(chatActivity, new RobotOrderDialog2.SelectListener() {
            @Override
            public void onProductSelected(ProductListDialogEntity entity) {

            }

            @Override
            public void onOrderSelected(OrderItemInfoDetailEntity item) {
            }

            @Override
            public void onActionRequested(int code, String content) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), content}, this, changeQuickRedirect, false, 23162, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendChatMessage(code, content, null, content);
            }
        });
        productDialog.showDefault(userInfo.custNum, presenter);
    }

    @Override
    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 23113, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        openWebPage(url, null);
    }

    /**
     * Sends text directly through ChatManager instead of through sendChatMessage. The message is
     * built with fixed arguments and the server time, appended to msgList and shown first; then
     * msgCount rises and ChatManager sends it. It needs userInfo to be loaded.
     */
    public void sendLocalText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgEntity message = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "1003", DataUtils.getServerTimeMillis());
        msgList.add(message);
        notifyDataSetChanged();
        scrollToBottom(true);
        msgCount++;
        ChatManager.getInstance().sendMessageDirect(conversation, message);
    }

    /**
     * Empty URLs and a missing activity are ignored. Every URL reuses the same web dialog.
     */
    @Override
    public void openWebPage(String url, BusyWebView.YunXinCallBack cb) {
        if (PatchProxy.proxy(new Object[]{url, cb}, this, changeQuickRedirect, false, 23114, new Class[]{String.class, BusyWebView.YunXinCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        if (chatActivity != null) {
            if (webDialog == null) {
                webDialog = new ChatWebDialog(chatActivity);
            }

            webDialog.show(url, cb);
        }
    }

    @Override
    public void destroyWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != webDialog) {
            webDialog.destroy();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Scrolls to the newest message only when the last row counts as visible and the list reports
     * that it is at its bottom. Otherwise the current position is kept.
     */
    @Override
    public void onLoadMoreHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (xListView == null) return;
        if (isLastItemVisible()) {
            if (xListView.isAtBottom()) {
                scrollToLatestMessage();
            }
        }
    }

    /**
     * Quick path: after onScroll, firstVisiblePosition holds first + visible, so first 15 with 5
     * visible among 20 messages gives 20 >= 19 and returns true. Otherwise the list's last visible
     * position is compared with the last index, and firstVisiblePosition is overwritten with the
     * real first visible position as a side effect.
     */
    public boolean isLastItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23117, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (chatAdapter == null || xListView == null) {
            return false;
        }
        if (firstVisiblePosition >= chatAdapter.getCount() - 1)
            return true;
        final int selectedPosition = chatAdapter.getCount() - 1;
        int temp = xListView.getLastVisiblePosition();
        firstVisiblePosition = xListView.getFirstVisiblePosition();
        SuningLog.i("YXBaseChatFragment", "lastVisiblePosition = " + temp + "--FirstVisiblePosition = "
                + firstVisiblePosition
                + " lastItemPosition = " + selectedPosition);
        if (temp >= selectedPosition) {
            return true;
        }
        return false;
    }

    /**
     * With an empty input box nothing changes. Otherwise, gaining focus puts the cursor after the
     * last character.
     */
    @Override
    public void setInputFocus(boolean focused) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23118, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chatToolsView == null || this.chatToolsView.getContentEditText() == null || TextUtils.isEmpty(chatToolsView.getContentEditText().getText().toString())) {
            return;
        }
        if (focused) {
            this.chatToolsView.getContentEditText().requestFocus();
            this.chatToolsView.getContentEditText().setSelection(chatToolsView.getContentEditText().getText().toString().length());
        } else {
            this.chatToolsView.getContentEditText().clearFocus();
        }
    }

    /**
     * After the parent stops, the tools view handles the soft back and reports the keyboard mode
     * to keep.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (chatToolsView != null) {
            keyboardMode = this.chatToolsView.onSoftBack(keyboardMode);
        }
    }

    /**
     * Unregisters the broadcast receiver with the same context used to register it, and tells the
     * presenter that the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        if (chatActivity != null && null != this.communicationReceiver) {
            LocalBroadcastManager.getInstance(chatActivity).unregisterReceiver(this.communicationReceiver);
        }
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    /**
     * Results for install-maintain requests are passed to templateSender. If that dialog was never
     * created, they are dropped.
     */
    private void onInstallMaintainResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 23085, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (templateSender != null)
            templateSender.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the input area; when the tools panel is open, it closes through toggleToolsPanel.
     * Otherwise it slides the bottom area down over 200 ms by its height minus the edit row, and
     * minus the shortcut row when shortcuts are enabled: 800 - 120 - 100 = 580 pixels, or 680 with
     * shortcuts off. When the animation ends, the panels are dismissed and edit mode restored.
     * Keyboard mode and input focus are cleared right away.
     */
    public void collapseInputPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toolsExpanded) {
            toggleToolsPanel();
        } else {
            if (chatToolsView != null && bottomViewLayout != null) {
                int shortcutHeight = (shortcutView != null && isShortcutEnabled()) ? shortcutView.getHeight() : 0;

                TranslateAnimation outPanel = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                        bottomViewLayout.getHeight() - chatToolsView.getEditLayout().getHeight() - shortcutHeight);
                outPanel.setDuration(200);
                outPanel.setFillAfter(true);
                outPanel.setInterpolator(new AccelerateDecelerateInterpolator());
                outPanel.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 23143, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (chatToolsView.getToolsBtn() != null) {
                            chatToolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                        }
                        if (chatToolsView.getExpressionButton() != null) {
                            chatToolsView.getExpressionButton().setBackgroundResource(R.drawable.bg_chat_tools_emoji);
                        }
                        bottomViewLayout.clearAnimation();
                        bottomViewLayout.invalidate();
                        if (chatToolsView.getMoreChatItemMgr() != null) {
                            chatToolsView.getMoreChatItemMgr().dismiss();
                        }

                        if (chatToolsView.getGifView() != null) {
                            chatToolsView.getGifView().getPanelView().setVisibility(View.GONE);
                        }
                        chatToolsView.showEditMode(voiceEnabled);
                    }
                });
                bottomViewLayout.startAnimation(outPanel);
                keyboardMode = false;
                if (chatToolsView.getContentEditText() != null) {
                    chatToolsView.getContentEditText().clearFocus();
                }
            }
        }
    }

    /**
     * Does not start a screen itself. It writes routing extras into the host activity's own
     * intent, then shows the host's loading view and closes the input area and the keyboard. gId
     * comes from resolveGroupId, and serverInterfaceType is 2 when gId is empty, 1 otherwise.
     * Order extras are added only with hasOrderContext and a non-empty order number. An
     * isForceSeat of 1 adds showRobot false along with the old and new chat ids.
     */
    public void goChat(String navServiceCode, String channelId, String orderNo, String commodityCategory, String deliveryOrderType, String vendorCode, boolean comeFromPage, boolean isFromChannel, String channelNavi, String isForceSeat, String channelOldChatId, String channelNewChatId, String navServerCode, String specialBizCode) {
        // This value is overwritten by resolveGroupId once the intent exists. It remains channelId
        // only for the log line when the intent is null.
        String selectedChannelId = channelId;
        if (PatchProxy.proxy(new Object[]{navServiceCode, channelId, orderNo, commodityCategory, deliveryOrderType, vendorCode, new Byte(comeFromPage ? (byte) 1 : 0), new Byte(isFromChannel ? (byte) 1 : 0), channelNavi, isForceSeat, channelOldChatId, channelNewChatId, navServerCode, specialBizCode}, this, changeQuickRedirect, false, 23122, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("YXBaseChatFragment", "goChat : " + navServiceCode + "," + channelId + "," + orderNo + "," + commodityCategory + "," + deliveryOrderType + "," + vendorCode + "," + comeFromPage);
        if (baseActivity != null) {
            Intent intent = baseActivity.getIntent();
            if (intent != null) {
                intent.putExtra("isFromChannel", isFromChannel);
                selectedChannelId = resolveGroupId(channelId, vendorCode);
                SuningLog.e("YXBaseChatFragment", "gId : " + selectedChannelId);
                intent.putExtra("gId", selectedChannelId);
                if (hasOrderContext) {
                    intent.putExtra("navServiceCode", navServiceCode);
                    intent.putExtra("routeModel", "1");
                    if (!TextUtils.isEmpty(orderNo)) {
                        intent.putExtra("orderCode", orderNo);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("commodityCategory", commodityCategory);
                        intent.putExtra("deliveryType", deliveryOrderType);
                        intent.putExtra("vendorCode", vendorCode);
                    }
                }
                if (comeFromPage)
                    intent.putExtra("comeFrompage", "default");
                intent.putExtra("specialService", "");
                intent.putExtra("serverInterfaceType", TextUtils.isEmpty(selectedChannelId) ? "2" : "1");
                intent.putExtra("channelNavi", channelNavi);
                if ("1".equals(isForceSeat)) {
                    intent.putExtra("showRobot", false);
                    intent.putExtra("oldChatId", channelOldChatId);
                    intent.putExtra("newChannelGroup", channelNewChatId);
                }
                intent.putExtra("isForceSeat", isForceSeat);
                intent.putExtra("navServerCode", navServerCode);
                intent.putExtra("specialBizCode", specialBizCode);
            }
            // The host activity must implement FragmentHost, because the loading call after this
            // line casts it.
            SuningLog.i(getClass().getSimpleName(), "---" + getClass().getSimpleName() + ":goChat--selectedChannelId----:" + selectedChannelId);
            ((FragmentHost) baseActivity).showLoading();
            collapseInputPanel();
            hideSoftKeyboard();

        }

    }

    /**
     * Same routing as the fourteen-argument goChat, plus the product number and shop code extras.
     * showChannelProductDialog supplies these from its order and product picks.
     */
    public void goChat(String navServiceCode, String channelId, String orderNo, String commodityCategory, String deliveryOrderType, String vendorCode, boolean comeFromPage, boolean isFromChannel, String channelNavi, String isForceSeat, String channelOldChatId, String channelNewChatId, String navServerCode, String specialBizCode, String prodNo, String shopCode) {
        String selectedChannelId = channelId;
        if (PatchProxy.proxy(new Object[]{navServiceCode, channelId, orderNo, commodityCategory, deliveryOrderType, vendorCode, new Byte(comeFromPage ? (byte) 1 : 0), new Byte(isFromChannel ? (byte) 1 : 0), channelNavi, isForceSeat, channelOldChatId, channelNewChatId, navServerCode, specialBizCode, prodNo, shopCode}, this, changeQuickRedirect, false, 23128, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("YXBaseChatFragment", "goChat : " + navServiceCode + "," + channelId + "," + orderNo + "," + commodityCategory + "," + deliveryOrderType + "," + vendorCode + "," + comeFromPage + "," + isFromChannel + "," + channelNavi + "," + isForceSeat + "," + channelOldChatId + "," + navServerCode + "," + specialBizCode + "," + prodNo + "," + shopCode);
        if (baseActivity != null) {
            Intent intent = baseActivity.getIntent();
            if (intent != null) {
                intent.putExtra("isFromChannel", isFromChannel);
                selectedChannelId = resolveGroupId(channelId, vendorCode);
                SuningLog.e("YXBaseChatFragment", "gId : " + selectedChannelId);
                intent.putExtra("gId", selectedChannelId);
                if (hasOrderContext) {
                    intent.putExtra("navServiceCode", navServiceCode);
                    intent.putExtra("routeModel", "1");
                    if (!TextUtils.isEmpty(orderNo)) {
                        intent.putExtra("orderCode", orderNo);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("commodityCategory", commodityCategory);
                        intent.putExtra("deliveryType", deliveryOrderType);
                        intent.putExtra("vendorCode", vendorCode);
                    }
                }
                if (comeFromPage)
                    intent.putExtra("comeFrompage", "default");
                intent.putExtra("specialService", "");
                intent.putExtra("serverInterfaceType", TextUtils.isEmpty(selectedChannelId) ? "2" : "1");
                intent.putExtra("channelNavi", channelNavi);
                if ("1".equals(isForceSeat)) {
                    intent.putExtra("showRobot", false);
                    intent.putExtra("oldChatId", channelOldChatId);
                    intent.putExtra("newChannelGroup", channelNewChatId);
                }
                intent.putExtra("isForceSeat", isForceSeat);
                intent.putExtra("navServerCode", navServerCode);
                intent.putExtra("specialBizCode", specialBizCode);
                intent.putExtra("prodNo", prodNo);
                intent.putExtra("shopCode", shopCode);
            }
            SuningLog.i(getClass().getSimpleName(), "---" + getClass().getSimpleName() + ":goChat--selectedChannelId----:" + selectedChannelId);
            ((FragmentHost) baseActivity).showLoading();
            collapseInputPanel();
            hideSoftKeyboard();

        }

    }

    /**
     * Casts the event to ImProgressEvent, so only progress events may be passed in. The message
     * with the event's id gets the new progress, and the list is refreshed.
     */
    public void onUploadProgress(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23124, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            String msgId = event.getMsgId();
            ImProgressEvent progressEvent = (ImProgressEvent) event;
            MessageUtils.updateProgress(msgList, msgId, progressEvent.getProgress());
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the message with the event's id as uploaded and refreshes the list. A null event is
     * ignored.
     */
    public void onUploadFinished(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23125, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            String msgId = event.getMsgId();
            MessageUtils.markUploadFinished(msgList, msgId);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be called before initViews, because initToolsView hands this detector to the tools
     * view.
     */
    public void setInputHelper(KeyboardDetector inputHelper) {
        this.inputHelper = inputHelper;
    }

    @Override
    public String getPagerStatistics() {
        return null;
    }

    /**
     * Channel items picked from the panel open the product and order dialog for that channel.
     */
    @Override
    public void onChannelItemSelected(ChannelItemEntity entity, String isForceSeat, String oldChatId, String channelNewChatId) {
        if (PatchProxy.proxy(new Object[]{entity, isForceSeat, oldChatId, channelNewChatId}, this, changeQuickRedirect, false, 23126, new Class[]{ChannelItemEntity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showChannelProductDialog(entity, isForceSeat, oldChatId, channelNewChatId);
    }

    /**
     * Opens a fresh product dialog, passing true to showWithMode. An order pick routes with the
     * order id, uses the vendor code as both vendorCode and shopCode, and uses the part number as
     * prodNo. A product pick routes with the commodity code and shop code and no order. Both use a
     * null channel id, the default nav code, and the channel item's nav server and special biz
     * codes.
     */
    public void showChannelProductDialog(final ChannelItemEntity channelItem, final String isForceSeat, final String oldChatId, final String channelNewChatId) {
        if (PatchProxy.proxy(new Object[]{channelItem, isForceSeat, oldChatId, channelNewChatId}, this, changeQuickRedirect, false, 23127, new Class[]{ChannelItemEntity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430205");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060304");
        productDialog = new RobotOrderDialog2(chatActivity, new RobotOrderDialog2.SelectListener() {
            @Override
            public void onOrderSelected(OrderItemInfoDetailEntity item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23146, new Class[]{OrderItemInfoDetailEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                String navCode = getNavServiceCode();
                goChat(navCode, null, item.getOrderId(), "", "", item.getVendorCode(), true, true, "", isForceSeat, oldChatId, channelNewChatId, channelItem.getNavServerCode(), channelItem.getSpecialBizCode(), item.getPartNumber(), item.getVendorCode());
            }

            @Override
            public void onProductSelected(ProductListDialogEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 23147, new Class[]{ProductListDialogEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                String navCode = getNavServiceCode();
                goChat(navCode, null, null, "", "", null, true, true, "", isForceSeat, oldChatId, channelNewChatId, channelItem.getNavServerCode(), channelItem.getSpecialBizCode(), entity.getCmmdtyCode(), entity.getShopCode());
            }

            @Override
            public void onActionRequested(int code, String content) {
            }
        });
        productDialog.showWithMode(userInfo.custNum, true, presenter);
    }

    /**
     * Stores the given nav service code in the field, then shows a new order dialog for the
     * signed-in user. The dialog's messages become toasts, and its actions are sent with the code
     * as message type and content as both content and extra. An order pick calls goChat with this
     * call's channel arguments, the order id and the vendor code. The nav code given to goChat
     * comes from getNavServiceCode(), not from the argument.
     */
    public void showChannelOrderDialog(final String channelId, final String mNavServiceCode, boolean isLogistics, final boolean comeFromPage, final String channelNavi, final String isForceSeat, final String oldChatId, final String newChatId, final String navServerCode, final String specialBizCode) {
        if (PatchProxy.proxy(new Object[]{channelId, mNavServiceCode, new Byte(isLogistics ? (byte) 1 : 0), new Byte(comeFromPage ? (byte) 1 : 0), channelNavi, isForceSeat, oldChatId, newChatId, navServerCode, specialBizCode}, this, changeQuickRedirect, false, 23080, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430205");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060304");
        this.mNavServiceCode = mNavServiceCode;
        orderCardDialog = new RobotOrderDialog(chatActivity, new RobotOrderDialog.OrderDialogListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void showMessage(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23159, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateStatus(text);
            }

            @Override
            public void onSendMessage(MsgEntity message) {
            }

            @Override
            public void onOrderSelected(OrderItemInfoDetailEntity item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23160, new Class[]{OrderItemInfoDetailEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                String navCode = getNavServiceCode();
                goChat(navCode, channelId, item.getOrderId(), "", "", item.getVendorCode(), comeFromPage, true, channelNavi, isForceSeat, oldChatId, newChatId, navServerCode, specialBizCode);
            }

            @Override
            public void onAction(int code, String content) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), content}, this, changeQuickRedirect, false, 23161, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendChatMessage(code, content, null, content);
            }
        });
        orderCardDialog.showOrderDialog(userInfo.custNum, isLogistics, presenter);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isEvaluationEnabled() {
        return false;
    }

    /**
     * Reuses one dialog, so the callback given when it was first created stays in effect for later
     * calls.
     */
    public void showAlterationDialog(MsgEntity entity, AlterationApplyDialog.ApplyCallback callback) {
        if (PatchProxy.proxy(new Object[]{entity, callback}, this, changeQuickRedirect, false, 23082, new Class[]{MsgEntity.class, AlterationApplyDialog.ApplyCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (messageDialog == null) {
            messageDialog = new AlterationApplyDialog(chatActivity, callback);
        }
        messageDialog.showMsg(entity);

    }

    /**
     * Creates the dialog once, then binds the entity and shows the dialog on each call.
     */
    public void showTemplate2Dialog(Template2MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 23083, new Class[]{Template2MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (template2Dialog == null) {
            template2Dialog = new LogisticsProgressDialog(chatActivity);
        }
        template2Dialog.showEntity(entity);
        template2Dialog.showDialog();
    }

    /**
     * Creates the dialog once, with this fragment and a result callback, then binds the entity and
     * nav code on every call. Results for the two install-maintain request codes are forwarded
     * back to it by onActivityResult.
     */
    public void showInstallMaintainDialog(Template2MsgEntity entity, String navCode) {
        if (PatchProxy.proxy(new Object[]{entity, navCode}, this, changeQuickRedirect, false, 23084, new Class[]{Template2MsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (templateSender == null) {
            templateSender = new InstallMaintainDialog(chatActivity, this, new InstallMaintainDialog.ResultCallback() {
                @Override
                public void onResult(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23163, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The result text is sent as a local message. It is built with fixed arguments
                    // and no header image, appended and shown first, and counted in msgCount. It
                    // is then sent directly through ChatManager before the dialog is dismissed.
                    MsgEntity msg = ChatUtils.createChatMsg(conversation, result, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                    msg.setMsgHeaderUrl("");
                    msgList.add(msg);
                    YXBaseChatFragment.this.notifyDataSetChanged();
                    scrollToBottom(true);
                    msgCount++;
                    ChatManager.getInstance().sendMessageDirect(conversation, msg);
                    templateSender.dismiss();

                }
            });
        }
        templateSender.bindEntity(entity, navCode);
    }

    @Override
    public void setInputHint(String inputHint) {
    }

    /**
     * Reuses one dialog, so the listener from the first call stays attached.
     */
    public void showRushDeliverDialog(Template2MsgEntity entity, RushDeliverCauseDialog.RobotMessageListener listener) {
        if (PatchProxy.proxy(new Object[]{entity, listener}, this, changeQuickRedirect, false, 23086, new Class[]{Template2MsgEntity.class, RushDeliverCauseDialog.RobotMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (template2ChoiceDialog == null) {
            template2ChoiceDialog = new RushDeliverCauseDialog(chatActivity, listener);
        }
        template2ChoiceDialog.bindEntity(entity);
        template2ChoiceDialog.showDialog();
    }

    /**
     * Fetches the input method and audio services from the host activity. A failure is only logged
     * and leaves them null, which the keyboard helpers check for.
     */
    private void initSystemManagers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null) return;
        try {
            inputMethodManager = (InputMethodManager) baseActivity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            audioManager = (AudioManager) baseActivity.activity.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            SuningLog.e("YXBaseChatFragment", "initSystemManager occurred exception");
        }
    }

    /**
     * Tapping the new-message badge jumps to the newest message without animation and clears the
     * count.
     */
    private void initNewMessageView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23041, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        newMessageLayout = rootView.findViewById(R.id.rl_new_message);
        newMessageNumView = (TextView) rootView.findViewById(R.id.txt_new_message_num);
        newMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23133, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                scrollToBottom(false);
            }
        });
    }

    /**
     * The jump-to-bottom button scrolls with animation. onScroll shows the button only when the
     * reader is far from the end.
     */
    private void initJumpBottomView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23042, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        jumpBottomView = rootView.findViewById(R.id.iv_jump_bottom);
        jumpBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23148, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                scrollToBottom(true);
            }
        });
    }


    /**
     * Binds the bottom tools view. It sets this fragment as the view's listener, passes the host
     * activity and inputHelper, and attaches the long-press and association listeners. It also
     * applies voice mode when that is enabled. Both listeners are field initialisers, so they
     * already exist when this runs during initViews.
     */
    private void initToolsView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 23043, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chatToolsView = (YXChatToolsView) rootView.findViewById(R.id.bottom_tools_view);
        bottomViewLayout = (LinearLayout) rootView.findViewById(R.id.bottom_view_ll);
        this.chatToolsView.init(baseActivity);
        this.chatToolsView.initInputMethodManager(baseActivity);
        this.chatToolsView.setListener(this);
        this.chatToolsView.setOnChatItemShowListener(this);
        this.chatToolsView.setInputManagerUitls(inputHelper);
        if (this.chatToolsView.getContentEditText() != null) {
            this.chatToolsView.getContentEditText().setOnLongClickListener(toolsLongClickListener);
        }
        voiceEnabled = ChatUtils.isVoiceModeEnabled();
        if (voiceEnabled) {
            chatToolsView.onEditModeChanged(true);
        }
        applyToolsBackground();
        this.chatToolsView.setAssociationListener(associationListener);
    }

    /**
     * Subclasses may override this to give the tools view another background; this default uses
     * the white colour resource.
     */
    public void applyToolsBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int chatBackgroundId = R.color.yx_white;
        chatToolsView.setBackgroundColor(ContextCompat.getColor(chatActivity, chatBackgroundId));
    }

    /**
     * Runs as the user types, and does nothing until the conversation, user, listView, association
     * layout and tools view are all set. With blanks removed, input of 1 to 6 characters leaves
     * the layout as it is. Empty input, or input longer than 6 characters, hides it: "abcdefg"
     * hides the layout and "abc" does not.
     */
    private AssociationTextWatcher.AssociationListener associationListener = new AssociationTextWatcher.AssociationListener() {
        boolean isFirst = true;

        @Override
        public void onAssociationInput(String keyWord) {
            if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 23130, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (conversation == null || userInfo == null || listView == null || associationLayout == null || chatToolsView == null) {
                return;
            }
            String inputContent = StringUtils2.delBlank(keyWord);
            if (!TextUtils.isEmpty(inputContent) && inputContent.length() <= 6) {
                return;
            }
            associationLayout.setVisibility(View.GONE);
        }
    };
}
