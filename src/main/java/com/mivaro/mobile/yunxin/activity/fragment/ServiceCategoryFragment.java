/*
 * Shows the conversations that belong to one message block, or to one parent conversation, inside
 * the host PushMessageActivity. onCreateView fills channelIds once. Loads start from onResume,
 * pull-to-refresh and push events, and each one runs a ConversationLoader through TaskExecutor.
 * The loader reads the conversation DAO and posts the result to uiHandler with what 0, and
 * handleMessage passes it to updateConversations, which fills the adapter or shows the empty
 * layout. The push listener is registered in onResume and removed in onPause, so new push messages
 * trigger reloads only between those two calls.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.MsgDisturbActivity;
import com.mivaro.mobile.yunxin.activity.PushMessageActivity;
import com.mivaro.mobile.yunxin.activity.adapter.ConversationListAdapter;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.chat.ConversationCleanTask;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefresh;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own click and long-click listener for the list, so both handlers map list
 * positions onto the conversations field.
 */
public class ServiceCategoryFragment extends YunxinBaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context mContext;
    private Activity hostContext;
    private final static String TAG = "ServiceCategoryFragment";
    private PullToRefreshSwipeListView listView;
    private ConversationListAdapter conversationAdapter;
    /**
     * Holds the last loaded result. The click handlers index into it with position - 1, and
     * deletion removes entries from this same list in place before it is shown again.
     */
    private List<ConversationEntity> conversations;
    private PushMessageActivity mActivity;
    private MsgBlockEntity blockEntity;
    /**
     * Feeds both statistics titles. It stays empty when neither a block nor a parent conversation
     * is available, and the titles then use a fallback label.
     */
    private String blockName = "";
    private ImageView settingButton;
    private LinearLayout emptyLayout;
    /**
     * Filled in onCreateView from the block's category ids or the parent conversation's channel
     * id. When it is empty, a load runs only if blockExtra is "3".
     */
    private ArrayList<String> channelIds = new ArrayList<String>();

    public ServiceCategoryFragment() {
    }

    /**
     * The activity is passed in here. A fragment built with the no-arg constructor starts with
     * mActivity null and resolves it later from getActivity() in onCreateView.
     */
    public ServiceCategoryFragment(PushMessageActivity activity, MsgBlockEntity blockEntity) {
        super(activity);
        this.mActivity = activity;
        this.hostContext = activity.activity;
        this.blockEntity = blockEntity;
    }

    /**
     * Wraps only ACTION_IN_NEW_PUSH_MSG events in a Message, so the reload itself runs from
     * handleMessage through uiHandler rather than inside the callback.
     */
    private ImEventCallback pushListener = new ImEventCallback() {
        @Override
        public void onImEvent(ImEvent event) {
            Message msg = new Message();
            msg.obj = event;
            ImAction action = event.getAction();
            if (action == ImAction.ACTION_IN_NEW_PUSH_MSG) {
                msg.what = 524297;
                uiHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Receives loader results (what 0) and push notifications (what 524297). Its queue is cleared
     * in onDestroy.
     */
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    @Override
    public void handleMessage(Message message) {
        // Results that arrive after the host activity is gone or finishing are dropped, and the
        // list is left untouched.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        switch (message.what) {
            // conversations loaded
            case 0:
                // The refresh indicator and the loading view are cleared even when obj is null, so
                // a failed load never leaves a spinner showing.
                listView.onRefreshComplete();
                mActivity.hideInnerLoadView();
                if (message.obj != null) {
                    List<ConversationEntity> conversationEntities = (List<ConversationEntity>) message.obj;
                    updateConversations(conversationEntities);
                }
                break;
            // new push message arrived
            case 524297:
                loadConversations();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "_fun#onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment was recreated without its activity, the host is taken from
        // getActivity(). If that host is not a PushMessageActivity, it is finished and the bare
        // view is returned without initialising the list.
        View childView = inflater.inflate(R.layout.activity_service_category, container, false);
        if (mActivity == null) {
            SuningLog.i(TAG, "mActivity is null");
            Activity activity = getActivity();
            if (activity != null && activity instanceof PushMessageActivity) {
                mActivity = (PushMessageActivity) getActivity();
            } else {
                if (activity != null) {
                    activity.finish();
                }
                return childView;
            }
        }
        this.hostContext = mActivity.activity;
        mContext = mActivity.activity;
        initListView(childView);
        // Example: a block with category ids [a, b] yields channelIds [a, b] and its name as the
        // title. Without a block, the single parent conversation's channel id and contact name are
        // used instead.
        if (blockEntity != null) {
            ArrayList<String> channelList = blockEntity.getCategoryIdList();
            if (channelList != null) {
                channelIds.addAll(channelList);
            }
            initSettingButton();
            mActivity.setTitle(blockEntity.getBlockName());
            blockName = blockEntity.getBlockName();
        } else if (mActivity.getConversation() != null) {
            channelIds.add(mActivity.getConversation().getChannelId());
            mActivity.setTitle(mActivity.getConversation().getContactName());
            blockName = mActivity.getConversation().getContactName();
        }
        return childView;
    }

    private void initSettingButton() {
        settingButton = (ImageView) mActivity.findViewById(R.id.navi_yi);
        if (settingButton == null)
            return;
        // When blockExtra is "3", the settings button is hidden, and the loads ask for all
        // conversations instead of specific channels.
        if ("3".equals(blockEntity.getBlockExtra())) {
            settingButton.setVisibility(View.GONE);
        } else {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (channelIds != null && !channelIds.isEmpty()) {
                        // Each click records an event tagged with the first channel id. The
                        // exposure event below is recorded once, when the button is set up.
                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$category", "14301$@$1430100$@$5$@$" + channelIds.get(0));
                    }
                    openDisturbSettings();
                }
            });
            if (channelIds != null && !channelIds.isEmpty()) {
                StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$category", "14301$@$1430100$@$5$@$" + channelIds.get(0));
            }
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageResource(R.drawable.bg_yunxin_setting);
        }
    }

    private void openDisturbSettings() {
        Intent intent = new Intent(mActivity,
                MsgDisturbActivity.class);
        // The settings screen receives the block id as the "floorId" extra.
        intent.putExtra("floorId", blockEntity.getBlockId());
        mActivity.launchActivity(intent);
    }

    private void initListView(View childView) {
        listView = (PullToRefreshSwipeListView) childView
                .findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh uses the same three-way choice as loadConversations. When no case
        // matches, nothing is loaded, so onRefreshComplete is never called.
        listView.setOnRefreshListener(new PullToRefresh.OnRefreshListener<SwipeListView>() {
            @Override
            public void onRefreshStart(
                    PullToRefresh<SwipeListView> refreshView) {
            }

            @Override
            public void onRefresh(PullToRefresh<SwipeListView> refreshView) {
                if (!channelIds.isEmpty()) {
                    TaskExecutor.execute(new ConversationLoader(hostContext, channelIds, blockEntity));
                } else if (blockEntity != null && "3".equals(blockEntity.getBlockExtra())) {
                    TaskExecutor.execute(new ConversationLoader(hostContext, null, blockEntity));
                }
            }
        });
        // Only pulling from the start of the list triggers a refresh.
        listView.setMode(PullToRefresh.PullMode.PULL_FROM_START);
        listView.setOnItemClickListener(this);
        ((SwipeListView) listView.getRefreshableView()).setOnItemLongClickListener(this);
        emptyLayout = (LinearLayout) childView.findViewById(R.id.empty_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        SuningLog.i(TAG, "onResume");
        // The loading view shown here is hidden again in handleMessage when the loader posts its
        // result.
        if (mActivity != null) {
            mActivity.showInnerLoadView();
        }
        if (!channelIds.isEmpty()) {
            TaskExecutor.execute(new ConversationLoader(hostContext, channelIds, blockEntity));
        } else if (blockEntity != null && "3".equals(blockEntity.getBlockExtra())) {
            TaskExecutor.execute(new ConversationLoader(hostContext, null, blockEntity));
        } else {
            mActivity.hideInnerLoadView();
            setListVisible(false);
            SuningLog.i(TAG, "_func#onResume: mChannelIdList is null ");
        }
        // Registering here and unregistering in onPause keeps push-driven reloads limited to the
        // time the fragment is resumed.
        ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_PUSH_MSG}, pushListener);
    }

    @Override
    public void onPause() {
        SuningLog.i(TAG, "_fun#onPause");
        ImEventBus.getInstance().unregisterMessageEventListener(pushListener);
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        SuningLog.i(TAG, "_fun#onBackPressed");
        return false;
    }

    @Override
    public void onDestroy() {
        SuningLog.i(TAG, "_fun#onDestroy");
        // Dropping pending messages stops a loader that finishes late from reaching handleMessage
        // after the fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same selection as onResume, but it does not show the loading view. It is used for reloads
     * caused by new push messages.
     */
    private void loadConversations() {
        if (!channelIds.isEmpty()) {
            TaskExecutor.execute(new ConversationLoader(hostContext, channelIds, blockEntity));
        } else if (blockEntity != null && "3".equals(blockEntity.getBlockExtra())) {
            TaskExecutor.execute(new ConversationLoader(hostContext, null, blockEntity));
        } else {
            SuningLog.i(TAG, "_func#onCreateView: mChannelIdList is null ");
        }
    }

    /**
     * The adapter is created on the first non-empty result and reused afterwards through setItems.
     * An empty or null result shows the empty layout and clears any existing adapter.
     */
    private void updateConversations(List<ConversationEntity> conversations) {
        this.conversations = conversations;
        SuningLog.i(TAG, "_func#onCreateView: mSubConversationList = "
                + this.conversations);
        if (conversations != null && !conversations.isEmpty()) {
            setListVisible(true);
            if (conversationAdapter == null) {
                conversationAdapter = new ConversationListAdapter(mContext,
                        conversations);
                listView.setAdapter(conversationAdapter);
            } else {
                conversationAdapter.setItems(conversations);
            }
            conversationAdapter.notifyDataSetChanged();
        } else {
            setListVisible(false);
            if (conversationAdapter != null) {
                conversationAdapter.setItems(null);
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The empty image is looked up at runtime through EbuyResManager. Any failure is only logged,
     * so the empty layout still appears without its image.
     */
    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            try {
                emptyLayout.findViewById(R.id.empty_IV).setBackground(ContextCompat.getDrawable(hostContext.getApplication(), EbuyResManager.getResId(100004)));
            } catch (Exception e) {
                SuningLog.w(TAG, e);
            }
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SuningLog.i(TAG, "onItemClick  position = " + position);
        // List positions are one ahead of the conversations indexes. Example: with 3
        // conversations, position 3 opens index 2, while position 0 or position 4 does nothing.
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        int msgCount = conversations.size();
        if (position - 1 < 0 || position - 1 >= msgCount) {
            return;
        }
        ConversationEntity conversationEntity = conversations.get(position - 1);
        if (conversationEntity == null) {
            return;
        }
        // Opens a new PushMessageActivity for the chosen conversation, marked as coming from the
        // second page and not from a notice.
        Intent intent = new Intent(mActivity, PushMessageActivity.class);
        intent.putExtra("fromNotice", false);
        intent.putExtra("map", ConversationUtils.toIntentMap(conversationEntity));
        intent.putExtra("comeFrompage", "secondPage");
        if (mActivity != null) {
            mActivity.launchActivity(intent);
        }
        // The stored unread count is reset to 0 even when mActivity is null and no screen was
        // launched.
        ConversationDao.updateUnreadCount(hostContext, conversationEntity.getChannelId(), 0);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning true consumes the long click even when it is ignored. Only a null entry at a
        // valid index returns false.
        if (mActivity == null || mActivity.isFinishing() || !mActivity.isResumed()) {
            return true;
        }
        String[] items = {"删除"};
        if (conversations == null || conversations.isEmpty()) {
            return true;
        }
        int msgCount = conversations.size();
        if ((position - 1) < 0 || (position - 1) >= msgCount) {
            return true;
        }
        final ConversationEntity conversationEntity = conversations.get(position - 1);
        if (conversationEntity == null) {
            return false;
        }
        // The dialog offers a single item, so subPosition 0 is the only choice that acts.
        mActivity.showListItemsDialog(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int subPosition, long id) {
                if (subPosition == 0) {
                    ConversationCleanTask.CleanCallback callback = new ConversationCleanTask.CleanCallback() {
                        @Override
                        public void onCleaned() {
                            if (mActivity != null) {
                                mActivity.refreshUnreadCounts();
                            }
                        }
                    };
                    // Cleanup runs in the background and refreshes the activity's unread counts
                    // when it finishes. The local list is pruned and redrawn immediately, without
                    // waiting for that cleanup.
                    TaskExecutor.execute(new ConversationCleanTask(hostContext,mActivity.getUserService(),conversationEntity,callback));
                    ChatUtils2.clearChannel(hostContext, conversationEntity.getChannelId());
                    // Every entry whose channel id matches is removed, not only the one that was
                    // long-clicked. Entries with a null channel id are kept.
                    Iterator<ConversationEntity> it = conversations.iterator();
                    while (it.hasNext()) {
                        ConversationEntity entity = it.next();
                        if (entity != null && entity.getChannelId() != null
                                && conversationEntity.getChannelId() != null
                                && entity.getChannelId().equals(conversationEntity.getChannelId())) {
                            it.remove();
                        }
                    }
                    updateConversations(conversations);
                }
            }
        });
        return true;
    }

    /**
     * Builds the conversation list from ConversationDao and always posts it to uiHandler with what
     * 0, even when the list is empty.
     */
    public class ConversationLoader implements Runnable {
        private Context context;
        private ArrayList<String> channelIdList;
        private MsgBlockEntity blockEntity;

        public ConversationLoader(Context context, ArrayList<String> channelIdList, MsgBlockEntity blockEntity) {
            this.context = context;
            this.channelIdList = channelIdList;
            this.blockEntity = blockEntity;
        }

        @Override
        public void run() {
            if (context == null){
                return;
            }
            List<ConversationEntity> conversationEntities = new ArrayList<>();
            // A null channel list with a block loads every stored conversation. A null list
            // without a block yields an empty result.
            if (channelIdList == null) {
                if (blockEntity !=  null) {
                    List<ConversationEntity> entities = ConversationDao.queryAllConversations(context);
                    if (entities != null && entities.size() > 0) {
                        conversationEntities.addAll(entities);
                    }
                }
            } else {
                if (blockEntity != null) {
                    // A channel that has its own conversation row is used directly. Otherwise its
                    // parent row is combined with the channel's sub-conversations.
                    for (String channelId : channelIdList) {
                        ConversationEntity entity = ConversationDao.queryConversation(context, channelId);
                        if (entity != null) {
                            conversationEntities.add(entity);
                        } else {
                            ConversationEntity parentEntity = ConversationDao.queryParentConversation(context, channelId);
                            List<ConversationEntity> subEntities = ConversationDao.querySubConversations(context, channelId);
                            if (parentEntity != null && subEntities != null && subEntities.size() > 0) {
                                // The last sub-conversation's last message becomes the parent's
                                // last message, and all unread counts are added to the parent's.
                                // Example: parent 1 and subs 2 and 3 give 6.
                                parentEntity.setLastMsgEntity(subEntities.get(subEntities.size() - 1).getLastMsgEntity());
                                for (ConversationEntity subEntity : subEntities) {
                                    parentEntity.setUnreadMsgCount(subEntity.getUnreadMsgCount() + parentEntity.getUnreadMsgCount());
                                }
                            }
                            if (parentEntity != null) {
                                // A parent that still has no last message is deleted from the DAO
                                // and left out of the result.
                                if (parentEntity.getLastMsgEntity() != null) {
                                    conversationEntities.add(parentEntity);
                                } else {
                                    ConversationDao.deleteConversation(context, parentEntity.getChannelId());
                                }
                            }
                        }
                    }
                } else {
                    // Without a block, the sub-conversations of every channel are flattened into
                    // one list.
                    for (String channelId : channelIdList) {
                        List<ConversationEntity> subEntities = ConversationDao.querySubConversations(context, channelId);
                        if (subEntities != null && !subEntities.isEmpty()) {
                            conversationEntities.addAll(subEntities);
                        }
                    }
                }
            }
            // Posting even an empty list lets handleMessage stop the loading indicators and show
            // the empty layout.
            Message msg = new Message();
            msg.obj = conversationEntities;
            msg.what = 0;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public String getStatisticsTitle() {
        StringBuffer title = new StringBuffer();
        String channelTag = blockName;
        if (TextUtils.isEmpty(channelTag)) {
            channelTag = "通知信息";
        }
        if (mActivity != null && mActivity.isFromNotice()) {
            return title.append("云信push_").append(channelTag).toString();
        } else {
            return title.append("云信消息_").append(channelTag).toString();
        }
    }

    @Override
    public String getPagerStatistics() {
        StringBuffer title = new StringBuffer();
        String channelTag = blockName;
        if (TextUtils.isEmpty(channelTag)) {
            channelTag = "通知信息";
        }
        if (mActivity != null && mActivity.isFromNotice()) {
            return title.append("云信push_").append(channelTag).toString();
        } else {
            return title.append("云信消息_").append(channelTag).toString();
        }
    }
}
