/*
 * Shows the stored push or subscription messages for a set of channels in a pull-to-refresh list
 * and keeps that list current. Rows load from ConversationDao in pages of 30. New messages arrive
 * from ImEventBus, pass through fragmentHandler to handleMessage, and are inserted at the top.
 * Items are deleted through a popup and a confirmation dialog. dataList (shared with the adapter),
 * startIndex (the paging offset) and channelIds (filled in onCreateView) are the state that all of
 * these paths read and change. The call order matters: onCreateView builds the views, fills the
 * channels and registers the bus listener, onResume loads data, and onDestroy unregisters.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.MsgDisturbActivity;
import com.mivaro.mobile.yunxin.activity.PushMessageActivity;
import com.mivaro.mobile.yunxin.activity.SubscribeDetailsActivity;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageCountTracker;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.SubscriptionConverter;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @title NoticeMessageFragment
 * @description 推送消息界面
 */
public class NoticeMessageFragment extends YunxinBaseFragment implements View.OnClickListener , XListView.XListViewListener{
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns at once, and non-void methods return the proxy's result. So
     * the body after each check runs only when no replacement applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built over this fragment's own dataList, so every change to dataList must be followed by a
     * notify call on this adapter before the rows update.
     */
    private NoticeMsgAdapter adapter;
    private RelativeLayout listParent;
    private XListView listView;
    /**
     * The rows backing the list. Page loads append to it and then sort the whole list with
     * Collections.sort. Live messages are inserted at index 0.
     */
    private List<PushMsgEntity> dataList = new ArrayList<>();

    /**
     * Number of live messages not yet jumped to. resetList and handleNewMessageJump(true) reset it
     * to zero.
     */
    private int newMessageCount = 0;
    private TextView newMessageNumView;
    private PushMessageActivity pushActivity;
    /**
     * Set from the host's activity field and used as the Context for DAO calls, inflaters,
     * dimension conversion and notification cancelling.
     */
    private Activity contactActivity;
    /**
     * Offset for the next DAO page query. It rises by one per loaded row and per live message and
     * drops by one per delete, never below zero. Example: 30 loaded, 1 pushed and 1 deleted gives
     * 30 again.
     */
    private int startIndex = 0;

    private TextView titleView;
    private ImageView settingIcon;
    private LinearLayout emptyLayout;

    /**
     * Channels whose messages this fragment shows. onCreateView fills it from the block's category
     * list or the conversation's channel id. It is then used for queries, read-state updates,
     * notification cancelling and filtering live messages.
     */
    private ArrayList<String> channelIds = new ArrayList<>();
    private String contactName = "";
    /**
     * When set, the channel list and title come from the block and settings open
     * MsgDisturbActivity. When null, they come from pushActivity.getConversation().
     */
    private MsgBlockEntity block;
    /**
     * Selects subscription queries and the ACTION_IN_NEW_SUBSCRIPTION_MSG event instead of the
     * push ones.
     */
    private boolean isSubscription;
    /**
     * Built in openSettings, either from a cached official entity or from a network reply, and
     * passed to SubscribeDetailsActivity as "subscribe".
     */
    protected SubscriptionEntity subscriptionEntity;

    /**
     * Receives the bus callbacks for handleMessage and also runs the delayed refresh and load-more
     * work.
     */
    private FragmentHandler fragmentHandler = new FragmentHandler(this);

    /**
     * Leaves pushActivity null. onCreateView then recovers it from getActivity(), or finishes the
     * host if that is not a PushMessageActivity.
     */
    public NoticeMessageFragment() {
    }

    /**
     * The cast requires a PushMessageActivity; any other activity type throws a ClassCastException
     * here.
     */
    public NoticeMessageFragment(SuningBaseActivity activity, MsgBlockEntity block) {
        super(activity);
        this.pushActivity = (PushMessageActivity)activity;
        contactActivity = activity.activity;
        this.block = block;
    }
    /**
     * isSubscription must be set before onCreateView, because that is where the registered event
     * action is chosen.
     */
    public NoticeMessageFragment(SuningBaseActivity activity, MsgBlockEntity block, boolean isSubscription) {
        super(activity);
        this.pushActivity = (PushMessageActivity)activity;
        contactActivity = activity.activity;
        this.block = block;
        this.isSubscription = isSubscription;
    }

    /**
     * Both message codes come from imEventCallback and carry the bus event in obj, so push and
     * subscription events share one path. Any other code is ignored. These codes must match the
     * ones set in imEventCallback.
     */
    @Override
    public void handleMessage(Message msg) {
        if( PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,22150,new Class[]{Message.class},Void.TYPE).isSupported){return;}
        switch (msg.what){
            case 524297:
            case 32886:
                // The bus event is cast straight to ReceiveMsgEvent, so a different ImEvent
                // subtype sent with these codes would throw here.
                ReceiveMsgEvent im = (ReceiveMsgEvent) msg.obj;
                handlePushEvent(im);
                break;
        }
    }

    /**
     * Shows a one-item delete popup over a long-pressed row. It reuses the chat menu layout with
     * the second item and both separators hidden, and hands the row position to confirmDelete.
     */
    public void  showItemMenu(final AdapterView<?> parent, View itemView, final int position) {
        if( PatchProxy.proxy(new Object[]{parent, itemView, new Integer(position)},this,changeQuickRedirect,false,22151,new Class[]{AdapterView.class, View.class, Integer.TYPE},Void.TYPE).isSupported){return;}
        final PopupWindow popup;
        View menuView = LayoutInflater.from(contactActivity).inflate(R.layout.item_chat_menu, null);
        ViewUtils2.setViewsVisibility(View.GONE, menuView.findViewById(R.id.item_0_line),
                menuView.findViewById(R.id.item_1_line), menuView.findViewById(R.id.item_1));
        TextView mTVDelete = (TextView) menuView.findViewById(R.id.item_0);
        mTVDelete.setText("删除");
        int dp40 = DimenUtils2.dip2px(contactActivity, 40);
        popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTVDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if( PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,22180,new Class[]{View.class},Void.TYPE).isSupported){return;}
                confirmDelete(parent, position);
                // Any exception from dismiss is swallowed, so a popup whose window is already gone
                // doesn't crash the click.
                try {
                    popup.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Not focusable, touchable outside and given a background: on older platform versions a
        // PopupWindow only closes on an outside touch when a background drawable is set, hence the
        // empty BitmapDrawable.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        int tW = textWidth(mTVDelete.getText().toString(), mTVDelete);
        // Vertical offset from the row's bottom edge. Example at density 2: row height 100px, dp40
        // = 80 and 69dp = 138, so top = -(100 + 80 - 138) = -42. The popup rises 42px and overlaps
        // the row.
        int top = -(itemView.getHeight() + dp40 - DimenUtils2.dip2px(contactActivity, 69));
        // Horizontal offset centres the popup on the row, using the measured label width.
        popup.showAsDropDown(itemView, itemView.getWidth() / 2 - tW / 2, top);
    }



    /**
     * Same popup as showItemMenu, but anchored to a sub-item view and keyed by message id instead
     * of list position. Confirming goes through confirmDeleteById.
     */
    public void  showMessageMenu(final View view, final String msgId) {
        if( PatchProxy.proxy(new Object[]{view, msgId},this,changeQuickRedirect,false,22152,new Class[]{View.class, String.class},Void.TYPE).isSupported){return;}
        final PopupWindow popup;
        View menuView = LayoutInflater.from(contactActivity).inflate(R.layout.item_chat_menu, null);
        ViewUtils2.setViewsVisibility(View.GONE, menuView.findViewById(R.id.item_0_line),
                menuView.findViewById(R.id.item_1_line), menuView.findViewById(R.id.item_1));
        TextView mTVDelete = (TextView) menuView.findViewById(R.id.item_0);
        mTVDelete.setText("删除");
        int dp40 = DimenUtils2.dip2px(contactActivity, 40);
        popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTVDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if( PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,22181,new Class[]{View.class},Void.TYPE).isSupported){return;}
                confirmDeleteById(msgId);
                try {
                    popup.dismiss();
                } catch (Exception e) {
                }
            }
        });
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        int tW = textWidth(mTVDelete.getText().toString(), mTVDelete);
        int top = -(view.getHeight() + dp40 - DimenUtils2.dip2px(contactActivity, 69));
        popup.showAsDropDown(view, view.getWidth() / 2 - tW / 2, top);
    }


    /**
     * Measures the tight bounds of the text with the view's own paint and adds 16dp of padding.
     * Example at density 2: a 56px-wide label gives 56 + 32 = 88.
     */
    public int textWidth(String text, TextView textView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, textView},this,changeQuickRedirect,false,22153,new Class[]{String.class, TextView.class},Integer.TYPE);
        if(proxyResult.isSupported){return (Integer) proxyResult.result;}
        Rect rect = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width() + DimenUtils2.dip2px(contactActivity, 16);
    }

    /**
     * Only shows a confirmation dialog; the actual deletion runs in confirmListener when the user
     * confirms.
     */
    private void confirmDelete(final AdapterView<?> parent, final int position) {
        if( PatchProxy.proxy(new Object[]{parent, new Integer(position)},this,changeQuickRedirect,false,22154,new Class[]{AdapterView.class, Integer.TYPE},Void.TYPE).isSupported){return;}
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if( PatchProxy.proxy(new Object[]{paramView},this,changeQuickRedirect,false,22182,new Class[]{View.class},Void.TYPE).isSupported){return;}
                // An empty list switches to the empty state and stops. Positions here come from
                // the list view, and the log below maps them to dataList at position - 1, so a
                // position equal to the list size is still accepted.
                if (dataList == null || dataList.isEmpty()
                        || position > dataList.size()) {
                    showContent(false);
                    return;
                }
                // The entity is read through the adapter view, so the position is resolved the
                // same way the list displayed it.
                PushMsgEntity entity = (PushMsgEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    // The database row goes first. startIndex then drops by one so the next page
                    // query still lines up with the rows left in the database.
                    ConversationDao.deletePushMsgByMsgId(contactActivity, entity.getMsgId());
                    if (startIndex > 0) {
                        startIndex--;
                    }
                    SuningLog.i("NoticeMessageFragment", "position = " + position + " MsgId = "+ dataList.get(position - 1).getMsgId());
                    adapter.removeMessage(entity.getMsgId());
                    // 消除notification
                    NoticeUtil.cancelNotification(contactActivity, entity.getMsgId());
                }

                // Whether to show the empty state is decided from the adapter's count after the
                // removal.
                if (adapter != null && adapter.getCount() == 0) {
                    showContent(false);
                } else {
                    showContent(true);
                }
            }
        };
        // Cancel does no work of its own.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // The dialog appears only while the host isn't finishing and this fragment is resumed;
        // otherwise the delete request is dropped silently.
        if (pushActivity != null && !pushActivity.isFinishing() && isResumed()) {
            pushActivity.showChatMessageDialog(getResources()
                    .getString(R.string.chat_dialog_confirm_mesage), getResources()
                    .getString(R.string.chat_dialog_cancel), cancelListener, getResources()
                    .getString(R.string.chat_dialog_del), confirmListener);
        }
    }

    /**
     * Delete flow by message id for sub-items, with no position check. The notification is
     * cancelled only for a non-empty id.
     */
    private void confirmDeleteById(final String msgId) {
        if( PatchProxy.proxy(new Object[]{msgId},this,changeQuickRedirect,false,22155,new Class[]{String.class},Void.TYPE).isSupported){return;}
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if( PatchProxy.proxy(new Object[]{paramView},this,changeQuickRedirect,false,22183,new Class[]{View.class},Void.TYPE).isSupported){return;}
                ConversationDao.deletePushMsgByMsgId(contactActivity, msgId);
                if (startIndex > 0) {
                    startIndex--;
                }
                adapter.removeMessage(msgId);
                // 消除notification
                if (!TextUtils.isEmpty(msgId)) {
                    NoticeUtil.cancelNotification(contactActivity, msgId);
                }

                // Unlike confirmDelete, the empty check here reads dataList rather than the
                // adapter count.
                if (dataList != null && dataList.isEmpty()) {
                    showContent(false);
                } else {
                    showContent(true);
                }
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        if (pushActivity != null && !pushActivity.isFinishing() && isResumed()) {
            pushActivity.showChatMessageDialog(getResources()
                    .getString(R.string.chat_dialog_confirm_mesage), getResources()
                    .getString(R.string.chat_dialog_cancel), cancelListener, getResources()
                    .getString(R.string.chat_dialog_del), confirmListener);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if( PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,22156,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        super.onCreate(savedInstanceState);
        SuningLog.i("NoticeMessageFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},this,changeQuickRedirect,false,22157,new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},View.class);
        if(proxyResult.isSupported){return (View) proxyResult.result;}
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        View root = inflater.inflate(R.layout.yx_activity_notice, container,false);
        // Recovery for an instance made with the no-arg constructor, as when the system recreates
        // a fragment. A host that isn't a PushMessageActivity is finished and gets a bare root: no
        // list, no channels and no bus listener.
        if(pushActivity==null){
            SuningLog.i("NoticeMessageFragment","mActivity is null");
            Activity activity = getActivity();
            if(activity==null || !(activity instanceof  PushMessageActivity)){
                if(activity!=null) {
                    activity.finish();
                }
                return root;
            }else {
                pushActivity = (PushMessageActivity) getActivity();
                if(pushActivity !=null){
                    contactActivity = pushActivity.activity;
                }
            }
        }

        // setupListView must run before resetList and loadData, which use the adapter and list it
        // creates.
        if(pushActivity !=null){
            setupListView(root);
        }

        // Clears rows and counters before channelIds are built and before onResume's first load.
        resetList();
        // Block path: channels come from the block's category list and the title from its name.
        // updateSettingIcon returns early only when the icon view is missing.
        if (block != null) {
            ArrayList<String> channelIdList = block.getCategoryIdList();
            if (channelIdList != null) {
                channelIds.addAll(channelIdList);
            }

            updateSettingIcon();

            pushActivity.setTitle(block.getBlockName());
            contactName = block.getBlockName();
        } else {
            // Conversation path: exactly one channel is added. The settings icon appears only for
            // conversation types 8 and 9.
            if (pushActivity.getConversation() != null) {
                channelIds.add(pushActivity.getConversation().getChannelId());
                pushActivity.setTitle(pushActivity.getConversation().getContactName());
                contactName = pushActivity.getConversation().getContactName();
                if (pushActivity.getConversation().getConversationType() == 8
                        || pushActivity.getConversation().getConversationType() == 9) {
                    updateSettingIcon();
                }
            }

        }
        // Marks stored messages as read before the first load in onResume.
        updateReadState();
        // Exactly one action is registered, chosen by isSubscription. The matching unregister is
        // in onDestroy.
        ImAction[] imActions = null;
        if (isSubscription){
            imActions = new ImAction[]{ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG};
        } else {
            imActions = new ImAction[]{ImAction.ACTION_IN_NEW_PUSH_MSG};

        }
        ImEventBus.getInstance().registerMessageEventListener(imActions, imEventCallback);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, cancels the notifications keyed by each
        // non-empty channel id. Hiding it does nothing extra.
        if( PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,22158,new Class[]{boolean.class},Void.TYPE).isSupported){return;}
        SuningLog.i("NoticeMessageFragment", "_fun#onHiddenChanged : hidden = " + hidden);
        if (channelIds != null && !channelIds.isEmpty() && !hidden) {
            for (String channelId : channelIds) {
                if (!TextUtils.isEmpty(channelId)) {
                    NoticeUtil.cancelNotification(contactActivity, channelId);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns paging to the start. The null checks let it run even when the adapter or list view
     * don't exist yet.
     */
    private void resetList() {
        if( PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,22159,new Class[0],Void.TYPE).isSupported){return;}
        this.dataList.clear();
        this.startIndex = 0;
        this.newMessageCount = 0;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            listView.hideFooter();
        }
    }

    @Override
    public void onResume() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22160,new Class[0],Void.TYPE).isSupported){return;}
        super.onResume();
        SuningLog.i("NoticeMessageFragment", "onResume");
        // Loads with isRefresh true but doesn't reset dataList or startIndex, so each resume
        // queries the rows after the current offset.
        loadData(true);
        setSaleSource();
    }

    /**
     * Casts the application to SNApplication to record the message-centre string as the sale
     * service's first-level source.
     */
    private void setSaleSource(){
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22161,new Class[0],Void.TYPE).isSupported){return;}
        ((SNApplication) contactActivity.getApplication()).getSaleService().setOneLevelSource(
                getString(R.string.one_level_source_message_center));
    }
    @Override
    public void onDestroy() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22162,new Class[0],Void.TYPE).isSupported){return;}
        // Unregisters so the bus stops calling imEventCallback for a destroyed fragment.
        ImEventBus.getInstance().unregisterMessageEventListener(imEventCallback);
        super.onDestroy();
    }


    /**
     * Sets read state 1 for every message in channelIds, then runs UnreadNumNoticeRunnable on
     * TaskExecutor to refresh unread counts. For a block, this happens only when the block equals
     * the activity's current block. service is null when pushActivity is.
     */
    private void updateReadState() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22163,new Class[0],Void.TYPE).isSupported){return;}
        UserService service = pushActivity == null ? null : pushActivity.getUserService();
        if (block == null) {
            if (channelIds != null && !channelIds.isEmpty()) {
                ConversationDao.updatePushMessageReadStateByChannelArray(contactActivity, this.channelIds, 1);
                TaskExecutor.execute(new UnreadNumNoticeRunnable(contactActivity, service));
            }
        } else {
            if (channelIds != null && !channelIds.isEmpty() && block.equals(pushActivity.getCurrentBlock())) {
                ConversationDao.updatePushMessageReadStateByChannelArray(contactActivity, this.channelIds, 1);
                TaskExecutor.execute(new UnreadNumNoticeRunnable(contactActivity, service));
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if( PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,22164,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        // The channel list is stored under the key "gId" and the title under "contactName".
        outState.putStringArrayList("gId", channelIds);
        outState.putString("contactName", contactName);
        super.onSaveInstanceState(outState);

    }
    /**
     * Wires the list to the shared dataList. Pull refresh and pull load-more are both on and
     * report to onRefresh and onLoadMore. Transcript mode 1 scrolls to the end on data changes
     * only when the list is already at the bottom.
     */
    private void setupListView(View rootView) {
        if( PatchProxy.proxy(new Object[]{rootView},this,changeQuickRedirect,false,22165,new Class[]{View.class},Void.TYPE).isSupported){return;}
        setupTitleBar();

        this.listParent = (RelativeLayout) rootView
                .findViewById(R.id.ll_notice_list_parant);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        this.newMessageNumView = (TextView) rootView.findViewById(R.id.txt_notice_new_message_num);
        this.newMessageNumView.setVisibility(View.GONE);
        this.newMessageNumView.setOnClickListener(this);
        this.listView = (XListView) rootView.findViewById(R.id.xlistview_notice);
        // The adapter receives the same dataList instance, so adding to that list and notifying is
        // how rows change.
        this.adapter = new NoticeMsgAdapter(pushActivity, pushActivity.activity, this.dataList);
        this.adapter.setSubItemClickListener(subItemClickListener);
        this.adapter.setSubLongItemClickListener(subItemLongClickListener);
        this.listView.setAdapter(this.adapter);
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);
        this.listView.initLoadState();
        this.listView.setDividerHeight(0);
        this.listView.setOnItemLongClickListener(onItemLongClickListener);
        this.listView.setOnItemClickListener(onItemClickListener);
        this.listView.setTranscriptMode(1);
    }

    /**
     * Looks views up in the host activity's layout, not the fragment root. The back button and
     * settings icon send their clicks to this fragment's onClick.
     */
    private void setupTitleBar() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22166,new Class[0],Void.TYPE).isSupported){return;}
        if (pushActivity != null) {
            LinearLayout leftbacklayout = (LinearLayout) pushActivity
                    .findViewById(R.id.btn_back);
            leftbacklayout.setVisibility(View.VISIBLE);
            leftbacklayout.setOnClickListener(this);
            titleView = (TextView) pushActivity.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.notice_title));

            settingIcon = (ImageView) pushActivity.findViewById(R.id.navi_yi);
            settingIcon.setOnClickListener(this);

        }
    }

    /**
     * Returns early if the title bar was never set up. When channels exist, it logs an exposure
     * event tagged with the first channel id before showing the icon.
     */
    private void updateSettingIcon() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22167,new Class[0],Void.TYPE).isSupported){return;}
        if (settingIcon == null) {
            return;
        }
        if (channelIds != null && !channelIds.isEmpty()) {
            StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid","14301" + "$@$" + "1430100" + "$@$5" + "$@$" +channelIds.get(0));
        }
        settingIcon.setImageResource(R.drawable.bg_yunxin_setting);
        settingIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    /**
     * With true, refreshes and jumps the list and clears the pending count. With false, adds one
     * to the count. Either way the badge is then updated.
     */
    private void handleNewMessageJump(boolean isjump) {
        if( PatchProxy.proxy(new Object[]{new Byte(isjump ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,22168,new Class[]{boolean.class},Void.TYPE).isSupported){return;}
        SuningLog.e("NoticeMessageFragment", "isjump = " + isjump);
        if (isjump) {
            adapter.notifyDataSetChanged();
            listView.setSelection(listView.getBottom());
            listView.invalidateViews();
            newMessageCount = 0;
        } else {
            newMessageCount++;
        }
        updateNewMessageCount(newMessageCount);

    }

    /**
     * The text comes from the parameter, but the branch is chosen by the field. Both branches
     * leave the badge GONE: the text is "0" when the field is zero, otherwise the parameter's
     * value.
     */
    private void updateNewMessageCount(int newMessageCount) {
        if( PatchProxy.proxy(new Object[]{new Integer(newMessageCount)},this,changeQuickRedirect,false,22169,new Class[]{int.class},Void.TYPE).isSupported){return;}
        if (this.newMessageCount == 0) {
            newMessageNumView.setText("0");
            newMessageNumView.setVisibility(View.GONE);
        } else {
            newMessageNumView.setVisibility(View.GONE);
            newMessageNumView.setText(String.valueOf(newMessageCount));
        }
    }

    @Override
    public void onClick(View v) {
        if( PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,22170,new Class[]{View.class},Void.TYPE).isSupported){return;}
        if (v.getId() == R.id.btn_back) {
            pushActivity.onBackPressed();
        } else if (v.getId() == R.id.txt_notice_new_message_num) {
            // Clears the count before jumping; handleNewMessageJump(true) clears it again after
            // scrolling.
            newMessageCount = 0;
            updateNewMessageCount(newMessageCount);
            handleNewMessageJump(true);
        } else if (v.getId() == R.id.navi_yi) {
            if (channelIds != null && !channelIds.isEmpty()) {
                // Logs a click event with the first channel id, matching the exposure event in
                // updateSettingIcon.
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14301" + "$@$" + "1430100" + "$@$5" + "$@$" +channelIds.get(0));
            }
            openSettings();
        }

    }

    /**
     * A block opens MsgDisturbActivity with the block id as "floorId". Otherwise a cached official
     * entity is looked up by the channel id with its push prefix stripped. On a hit the details
     * open at once; on a miss the channel info is fetched and the details open from onSuccess.
     */
    private void openSettings() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22171,new Class[0],Void.TYPE).isSupported){return;}
        if (block != null) {
            Intent intent = new Intent(pushActivity, MsgDisturbActivity.class);
            intent.putExtra("floorId", block.getBlockId());
            pushActivity.launchActivity(intent);
        } else {
            OfficalBlockEntity official = ConversationDao.queryOfficalByFeedId(
                    contactActivity,
                    PushUtils.stripPushPrefix(pushActivity.getConversation().getChannelId()));
            if (official != null) {
                subscriptionEntity = SubscriptionConverter.fromOfficalBlock(official);
            } else if(pushActivity.getConversation() != null){
                // 访问接口 获取频道信息
                PushCategoryInfoProcessor processor = new PushCategoryInfoProcessor(pushActivity, new PushCategoryInfoProcessor.PushCategoryCallback() {
                    @Override
                    public void onSuccess(PushCategoryInfoEntity pushCategoryInfoEntity) {
                        if( PatchProxy.proxy(new Object[]{pushCategoryInfoEntity},this,changeQuickRedirect,false,22186,new Class[]{PushCategoryInfoEntity.class},Void.TYPE).isSupported){return;}
                        subscriptionEntity = SubscriptionConverter.fromCategoryInfo(pushCategoryInfoEntity);
                        // 存储到数据库
                        if("4".equals(pushCategoryInfoEntity.getFeedType()) || "5".equals(pushCategoryInfoEntity.getFeedType())
                                || "3".equals(pushCategoryInfoEntity.getFeedType()) || "6".equals(pushCategoryInfoEntity.getFeedType())){
                            OfficalBlockEntity entity = SubscriptionConverter.toOfficalBlock(pushCategoryInfoEntity);
                            ConversationDao.saveOfficalBlock(pushActivity,entity);
                        }
                        // the details open with the channel's information once it has come
                        pushActivity.launchActivity(new Intent(pushActivity, SubscribeDetailsActivity.class).putExtra("subscribe", subscriptionEntity));
                    }
                    @Override
                    public void onFailure() {

                    }
                });
                // The request sends the stored customer number, the stripped channel id and the
                // current connection session id.
                String staffCode = ConversationDao.getCustNum(pushActivity);
                String pushChannelId = PushUtils.stripPushPrefix(pushActivity.getConversation().getChannelId());
                String sessionId = ConnectionManager.getInstance().getSessionId();
                processor.requestPushCategoryInfo(staffCode,pushChannelId, false,sessionId);
                // Returns here because the details are opened later from the callback, not by the
                // code below.
                return;
            }

            // Reached when the cached entity was found, or when there is no conversation; in the
            // latter case subscriptionEntity keeps whatever value it already held.
            Intent intent = new Intent(pushActivity, SubscribeDetailsActivity.class);
            intent.putExtra("subscribe", subscriptionEntity);
            if(pushActivity!=null){
                pushActivity.launchActivity(intent);
            }

        }
    }

    @Override
    public void onFragmentSelected() {
    }

    @Override
    public void onRefresh() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22172,new Class[0],Void.TYPE).isSupported){return;}
        fragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22188,new Class[0],Void.TYPE).isSupported){return;}
                dataList.clear();
                startIndex = 0;
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                loadData(true);
                listView.stopRefresh();
            }
        },1000);

    }

    /**
     * Re-reads the incoming message from the subscription or push table by id and prefers the
     * stored copy. Push messages for channels outside channelIds are dropped. The message is then
     * marked read in memory and in the database, its unread display count is zeroed, and it is
     * inserted at the top.
     */
    public void handlePushEvent(ReceiveMsgEvent event) {
        if( PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,22173,new Class[]{ReceiveMsgEvent.class},Void.TYPE).isSupported){return;}
        if (event == null) {
            SuningLog.w("NoticeMessageFragment", "_fun#handlerNewPushMsg:" + "null msg event");
            return;
        }
        PushMsgEntity newPushMsg = (PushMsgEntity) event.getMsgEntity();
        PushMsgEntity msg = null;
        if(newPushMsg!=null){
            if(isSubscription){
                msg = ConversationDao.querySubscriptionMessageByMsgId(pushActivity,newPushMsg.getMsgId());
            } else {
                msg = ConversationDao.queryPushMessageByMsgId(pushActivity,newPushMsg.getMsgId());
            }
        }
        SuningLog.i("NoticeMessageFragment", "_fun#handlerNewPushMsg:" + "newPushMsg = " + newPushMsg);
        if (msg!=null){
            newPushMsg = msg;
        }
        if(!isSubscription){
            // Example: channelIds [A], message on channel B and no block gives true && true, so it
            // returns. A block whose extra is "3" makes the second part false, so the message is
            // kept anyway.
            if ((channelIds == null || !channelIds.contains(newPushMsg.getChannelId())) && (block==null?true:!"3".equals(block.getBlockExtra()))) {
                return;
            }
        }

        // The expiry flag is computed from the message's expireTime each time it arrives.
        newPushMsg.setIsExpired(PushUtils.getExpireFlag(newPushMsg.getExpireTime()));
        newPushMsg.setReadState(1);
        if(isSubscription){
            ConversationDao.updateSubscriptionMessageReadState(pushActivity, newPushMsg.getChannelId(), newPushMsg.getCategoryType(), 1);
            ConversationDao.updateSubscriptionConversationShowUnreadCount(
                    contactActivity, newPushMsg.getCategoryType(), 0, 0);
        } else {
            ConversationDao.updatePushMessageReadStateByMsgId(contactActivity,
                    newPushMsg.getMsgId(), 1);
            ConversationDao.updatePushConversationShowUnread(
                    contactActivity, newPushMsg.getChannelId(), 0);
        }
        // Counts the inserted row in the offset, so the next page query starts past it.
        startIndex++;
        dataList.add(0, newPushMsg);
        adapter.notifyDataSetChanged();

        // New messages go to index 0, so the view scrolls to the top to show them.
        listView.setSelection(0);
        listView.setSelected(true);
        showContent(true);

    }

    @Override
    public void onLoadMore() {
        if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22174,new Class[0],Void.TYPE).isSupported){return;}
        fragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22189,new Class[0],Void.TYPE).isSupported){return;}
                loadData(false);
                listView.stopLoadMore();
            }
        },1000);

    }

    /**
     * Appends one page of up to 30 rows from startIndex and advances startIndex per row. Example:
     * startIndex 30 and 12 rows returned appends them and leaves 42. The whole list is then
     * sorted.
     */
    private void loadData(boolean isRefresh) {
        if( PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,22175,new Class[]{boolean.class},Void.TYPE).isSupported){return;}
        SuningLog.e("NoticeMessageFragment", "_fun#getPushDataMsg:" + this.channelIds +" startIndex = "+startIndex);
        // Shows the empty state when there are no channels and the block's extra isn't "3".
        // Without a block, the query still runs with an empty channel list.
        if ((channelIds == null || channelIds.isEmpty()) && (block != null && !"3".equals(block.getBlockExtra()))) {
            showContent(false);
            return;
        }
        List<PushMsgEntity> data = null;
        if(isSubscription){
            data = ConversationDao.querySubscribePushMsg(contactActivity,this.channelIds, startIndex, 30);
        } else {
            data = ConversationDao.queryPushMsgsByChannelIdArray(contactActivity,this.channelIds, startIndex, 30);
        }
        int currentListSelction = 0;
        if (data != null && data.size() > 0) {
            // Remembers the first visible row when new rows arrive, or the last visible row when
            // nothing was added, so a load-more can restore the scroll position.
            currentListSelction = listView.getFirstVisiblePosition();
            SuningLog.e("NoticeMessageFragment", "_fun#getPushDataMsg: "+" old data size = "+data.size()+",old select = "+currentListSelction);

            for (PushMsgEntity entity : data) {
                startIndex++;
                dataList.add(entity);
            }
        } else {
            currentListSelction = listView.getLastVisiblePosition();
        }
        // Sorts every row, including earlier pages and live inserts, by PushMsgEntity's own
        // ordering.
        Collections.sort(dataList);
        SuningLog.i("NoticeMessageFragment", "_fun#getPushDataMsg: "+"mDataArray = " +dataList);
        if (dataList != null ) {
            if (isRefresh) {
                adapter.notifyDataSetChanged();
                // Footer threshold is 10 rows, not the page size. Example: 8 rows hides the
                // load-more footer, 25 rows shows it.
                if (dataList.size() < 10) {
                    listView.hideFooter();
                } else {
                    listView.showFooter();
                }
                // 如果从通知点击进入，默认显示最后一条
                if(pushActivity.isFromNotice()){
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if( PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22190,new Class[0],Void.TYPE).isSupported){return;}
                            listView.setSelection(0);
                        }
                    }, 200L);
                }
            } else {
                // The load-more path invalidates the adapter and restores the remembered position
                // instead of jumping.
                adapter.notifyDataSetInvalidated();

                listView.setSelection(currentListSelction);
                listView.setSelected(true);
            }

        } else {
            listView.hideFooter();
        }

        // The final visibility depends only on whether any rows are held.
        if(dataList == null || dataList.isEmpty()){
            showContent(false);
        } else {
            showContent(true);
        }

    }

    @Override
    public String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22176,new Class[0],String.class);
        if(proxyResult.isSupported){return (String) proxyResult.result;}
        StringBuffer statisticsNameStringBuffer = new StringBuffer();
        String name = contactName;
        if (TextUtils.isEmpty(name)) {
            name = "通知信息";
        }
        if(pushActivity != null && pushActivity.isFromNotice()){
            statisticsNameStringBuffer.append("云信push_").append(name);
        } else {
            statisticsNameStringBuffer.append("云信消息_").append(name);
        }
        return statisticsNameStringBuffer.toString();
    }

    /**
     * Toggles between the empty layout and the list parent. A failure while loading the empty
     * image is logged, and the visibility is still switched.
     */
    private void showContent(boolean show){
        if( PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,22177,new Class[]{boolean.class},Void.TYPE).isSupported){return;}
        if(show){
            emptyLayout.setVisibility(View.GONE);
            listParent.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            try {
                emptyLayout.findViewById(R.id.empty_IV).setBackground(ContextCompat.getDrawable(contactActivity.getApplication(), EbuyResManager.getResId(100004)));
            } catch (Exception e) {
                SuningLog.w("NoticeMessageFragment",e);
            }
            listParent.setVisibility(View.GONE);
        }
    }
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22178,new Class[0],String.class);
        if(proxyResult.isSupported){return (String) proxyResult.result;}
        StringBuffer statisticsNameStringBuffer = new StringBuffer();
        String name = contactName;
        if (TextUtils.isEmpty(name)) {
            name = "通知信息";
        }
        if(pushActivity != null && pushActivity.isFromNotice()){
            statisticsNameStringBuffer.append("云信push_").append(name);
        } else {
            statisticsNameStringBuffer.append("云信消息_").append(name);
        }
        return statisticsNameStringBuffer.toString();
    }



    /**
     * Counts the click by message id, dispatches the message through ActivityJumpUtils with 9 and
     * false, and cancels that message's notification. When contactName is "精选活动", it also logs a
     * click event.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View paramView,
                                int position, long paramLong) {
            if( PatchProxy.proxy(new Object[]{parent, paramView, new Integer(position), new Long(paramLong)},this,changeQuickRedirect,false,22179,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},Void.TYPE).isSupported){return;}
            PushMsgEntity msg = (PushMsgEntity) parent.getItemAtPosition(position);
            if (msg != null) {
                MessageCountTracker.getInstance().increaseCount(msg.getMsgId());
                ActivityJumpUtils.handlePushMsg(pushActivity, msg, 9, false);

                if ("精选活动".equals(contactName)) {
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14303" + "$@$" + "1430300" + "$@$" + "143030000");
                }
                NoticeUtil.cancelNotification(contactActivity, msg.getMsgId());

            }
        }
    };
    /**
     * Returns true so the long press is consumed and no ordinary item click follows it.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},this,changeQuickRedirect,false,22191,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},Boolean.TYPE);
            if(proxyResult.isSupported){return (Boolean) proxyResult.result;}
            SuningLog.i("NoticeMessageFragment", "OnItemLongClickListener");
            showItemMenu(parent,view,position);
            return true;
        }
    };
    /**
     * Same flow as a row click, but for a sub-item: the action, link and ad id go to
     * ActivityJumpUtils.dispatchPushAction, and the notification is cancelled only for a non-empty
     * id.
     */
    private NoticeMsgAdapter.OnSubItemClickListener subItemClickListener = new NoticeMsgAdapter.OnSubItemClickListener() {
        @Override
        public void onSubItemClick(String itemAction, String itemHref, String itemAdId, String msgId) {
            if( PatchProxy.proxy(new Object[]{itemAction, itemHref, itemAdId, msgId},this,changeQuickRedirect,false,22184,new Class[]{String.class, String.class, String.class, String.class},Void.TYPE).isSupported){return;}
            SuningLog.i("NoticeMessageFragment", "itemAction = " + itemAction + ",itemHref = "
                    + itemHref + ",itemAdId = " + itemAdId);

            MessageCountTracker.getInstance().increaseCount(msgId);

            ActivityJumpUtils.dispatchPushAction(pushActivity, itemAction, itemHref, itemAdId, 9,false);

            if (!TextUtils.isEmpty(msgId)) {
                NoticeUtil.cancelNotification(contactActivity, msgId);
            }
        }
    };
    /**
     * A long press on a sub-item opens the id-based delete popup anchored to that sub-item.
     */
    private NoticeMsgAdapter.OnSubItemLongClickListener subItemLongClickListener = new NoticeMsgAdapter.OnSubItemLongClickListener() {
        @Override
        public void onSubItemLongClick(String msgId, View view) {
            if( PatchProxy.proxy(new Object[]{msgId, view},this,changeQuickRedirect,false,22185,new Class[]{String.class, View.class},Void.TYPE).isSupported){return;}
            showMessageMenu(view,msgId);
        }
    };
    /**
     * Converts each bus event into a Message with a code per action and sends it to
     * fragmentHandler, so handleMessage runs on that handler's looper. Actions other than the two
     * listed are dropped without sending.
     */
    private ImEventCallback imEventCallback = new ImEventCallback() {
        @Override
        public void onImEvent(ImEvent event) {
            if( PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,22187,new Class[]{ImEvent.class},Void.TYPE).isSupported){return;}
            Message msg = new Message();
            switch (event.getAction()) {
                // 普通Push消息
                case ACTION_IN_NEW_PUSH_MSG:
                    msg.what = 524297;
                    msg.obj = event;
                    fragmentHandler.sendMessage(msg);
                    break;
                case ACTION_IN_NEW_SUBSCRIPTION_MSG:
                    msg.what = 32886;
                    msg.obj = event;
                    fragmentHandler.sendMessage(msg);
                    break;
            }
        }
    };
}
