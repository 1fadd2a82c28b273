/*
 * Shows the signed-in user's subscriptions in a list sorted by pinyin, with a letter sidebar that
 * jumps the list to a section and follows it while scrolling. onCreate wires the views and the
 * adapter, shows a loading view, starts login when needed, then asks for user info. The user-info
 * callback stores the customer code and fetches the list through SubscriptionListProcessor, which
 * refills the shared entry list, refreshes the adapter and toggles between list and empty layout.
 * Tapping an entry opens one of two message screens with request code 100, and a result reporting
 * an unfollow triggers a fresh load.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.SubscriptionListAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionListProcessor;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.SubscriptionPinyinComparator;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.view.LetterView;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订阅消息的列表
 */
public class SubscriptionListActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and null before then, which is why the listener and the helpers
     * check it before use.
     */
    private SuningBaseActivity baseActivity;
    /**
     * The single list handed to the adapter in onCreate; loadData clears and refills it in place
     * rather than replacing it, and item clicks index into it by adapter position.
     */
    private List<SubscriptionListEntity> subscriptionEntities = new ArrayList<SubscriptionListEntity>();
    private Context mContext;
    /**
     * Filled by the user-info callback with custNum, or "-1" when no user info arrives; loadData
     * sends it, so it must be set before that query runs.
     */
    private String customerCode;
    /**
     * pageNo and pageSize are assigned only in the constructor, so every query asks for page 1
     * with 15 entries.
     */
    private int pageNo;
    private int pageSize;
    private TextView titleView;

    private RecyclerView mRecyclerView;
    private LinearLayout emptyLayout;
    private SubscriptionListAdapter subscriptionListAdapter;
    private LetterView letterView;
    /**
     * Passed to gotoLogin in onCreate; result codes other than 3 are ignored and the screen stays
     * open.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int resultCode) {
            // Each method here opens with the same PatchProxy.proxy call, passing its arguments,
            // changeQuickRedirect and a method number; when the result reports isSupported, the
            // method returns at once and skips its own body.
            if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21705, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 3: login page closed
            if (resultCode == 3 && baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.finish();
            }
        }
    };

    public SubscriptionListActivity() {
        pageNo = 1;
        pageSize = 15;
    }

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class and its anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21696, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setContentView must run before the findViewById lookups below, since those views come
        // from this layout.
        super.onCreate(savedInstanceState);
        SuningLog.i("SubscriptionListActivity", "onCreate");
        setContentView(R.layout.activity_subscription_list, true);
        this.baseActivity = this;
        mContext = activity;
        if (mHeaderView != null) {
            mHeaderView.setBackgroundResource(R.color.yx_white);
        }
        LinearLayout llytBack = (LinearLayout) baseActivity.findViewById(R.id.btn_back);
        llytBack.setVisibility(View.VISIBLE);
        llytBack.setOnClickListener(this);
        titleView = (TextView)baseActivity.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(mContext.getResources().getString(R.string.my_subscription));
        mRecyclerView = (RecyclerView)baseActivity.findViewById(R.id.act_subscription_recycler_view);
        emptyLayout = (LinearLayout)baseActivity.findViewById(R.id.empty_layout);
        letterView = (LetterView)baseActivity.findViewById(R.id.letterView);
        // Jumps the list to the first entry of the letter touched on the sidebar; it does nothing
        // while the adapter is null.
        letterView.setOnLetterChangeListener(new LetterView.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(int letterIndex) {
                if (PatchProxy.proxy(new Object[]{letterIndex}, this, changeQuickRedirect, false, 21706, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 of the string is a space, so letterIndex 1 gives "A", 26 gives "Z" and
                // 27 gives "#"; an index outside 0 to 27 makes charAt throw.
                String letter = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(letterIndex) + "";
                if (null != subscriptionListAdapter) {
                    int position = subscriptionListAdapter.getPositionForPinyin(String.valueOf(letter));
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 pins the target item to the top,
                    // where scrollToPosition alone only brings it into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Keeps the sidebar in step with scrolling: the section of the first visible item is
        // shifted by one before being passed to setSelected.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 21707, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);

                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager && null != subscriptionListAdapter) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                    int sectionForPosition = subscriptionListAdapter.getSectionForPosition(firstVisiblePos);
                    letterView.setSelected(sectionForPosition + 1);
                }
            }
        });
        // The adapter is built on the still empty list before any data arrives and is updated
        // later through refreshList.
        subscriptionListAdapter=new SubscriptionListAdapter(this, subscriptionEntities);
        subscriptionListAdapter.setOnItemClickListener(new SubscriptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21708, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes straight into subscriptionEntities, so it relies on the
                // adapter showing that list in the same order.
                SubscriptionListEntity entity = subscriptionEntities.get(position);
                if (entity == null) {
                    return;
                }
                Intent intent = new Intent();
                // Category type, category code and shop id are passed to whichever screen opens.
                intent.putExtra("categoryType", entity.getCategoryType());
                intent.putExtra("categoryCode", entity.getCategoryCode());
                intent.putExtra("subscriptionShopId", entity.getShopId());
                entity.getFeedType();
                // Feed type 6 opens PushMessageActivity with a conversation map: the cached
                // conversation for the push code made from the category code is used when found,
                // otherwise a new one is built with that channel id, conversation type 9 and the
                // entry's name and image. Any other feed type opens NewSubscribeMsgActivity.
                if (entity.getFeedType() == 6) {
                    ConversationEntity cacheEntity = ConversationDao.queryConversationByChannelId2(baseActivity, PushUtils.toPushCode(entity.getCategoryCode()));
                    if (cacheEntity == null) {
                        cacheEntity = new ConversationEntity();
                        cacheEntity.setChannelId(PushUtils.toPushCode(entity.getCategoryCode()));
                        cacheEntity.setConversationType(9);
                        cacheEntity.setContactName(entity.getName());
                        cacheEntity.setContactUrl(entity.getImage());
                    }
                    intent.putExtra("map", ConversationUtils.toIntentMap(cacheEntity));
                    intent.setClass(baseActivity, PushMessageActivity.class);
                } else {
                    intent.setClass(baseActivity, NewSubscribeMsgActivity.class);
                }
                // Request code 100 is the one onActivityResult checks before reloading after an
                // unfollow.
                baseActivity.launchActivityAnimated(intent, 100);
            }
        });
        mRecyclerView.setAdapter(subscriptionListAdapter);

        // The loading view is shown before the login check and is hidden later by the user-info
        // callback, by canHandle or after loadData's callback.
        displayLoadView();
        // When not logged in, login is started, yet loadUserInfo still runs right after it without
        // waiting for the login result.
        if (baseActivity != null && !baseActivity.isLogin()) {
            baseActivity.gotoLogin(loginListener);
        }
        loadUserInfo();
    }
    
    /**
     * Asks the base activity for user info; the callback stores the customer code and either hides
     * the loading view, when entries are already held, or fetches the list.
     */
    public void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null) {
            baseActivity.loadUserInfo(new RobotUserCallback() {
                @Override
                public void onUserInfo(YXUserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 21709, new Class[]{YXUserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null userInfo still leads on to loadData, with "-1" sent as the customer
                    // code.
                    customerCode = userInfo == null ? "-1" : userInfo.custNum;
                    if (subscriptionEntities != null && !subscriptionEntities.isEmpty()) {
                        hideLoadView();
                    } else {
                        loadData();
                    }
                }

                @Override
                public boolean canHandle() {
                    // Unless redirected, canHandle hides the loading view and returns false.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21710, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    hideLoadView();
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21698, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btn_back) {
            if (baseActivity != null) {
                baseActivity.onBackPressed();
            }
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The processor callback is the only place the entry list is replaced; the query uses the
        // stored customer code and the fixed page values.
        SubscriptionListProcessor processor = new SubscriptionListProcessor(activity, new SubscriptionListProcessor.SubscriptionListCallback() {
            @Override
            public void onSubscriptionList(List<SubscriptionListEntity>entityList) {
                if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 21711, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response leaves the current entries as they are, and an empty response
                // clears them. The list is still refreshed and the loading view hidden, so an
                // empty load shows the empty layout.
                if (null != entityList){
                    // 加载OK
                    subscriptionEntities.clear();
                    subscriptionEntities.addAll(entityList);
                    // Sorted in place with SubscriptionPinyinComparator before the adapter is
                    // notified, so the adapter and item clicks both see the sorted order.
                    Collections.sort(subscriptionEntities, new SubscriptionPinyinComparator());

                }
                // The list is refreshed before the loading view is hidden, so the list or the
                // empty layout is already set when the loading view goes away.
                refreshList();
                hideLoadView();
            }

        });
        processor.query(customerCode, pageNo, pageSize);
    }

    /**
     * 刷新界面
     */
    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is notified first; hasData then decides which layout shows, and a null or
        // empty list counts as no data.
        if (subscriptionListAdapter != null) {
            subscriptionListAdapter.notifyDataSetChanged();
        }
        boolean hasData = subscriptionEntities != null && !subscriptionEntities.isEmpty();
        showContent(hasData);
    }

    /**
     * 显示内容
     *
     * @param hasData
     */
    private void showContent(boolean hasData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte)1 : 0)}, this, changeQuickRedirect, false, 21701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list, the empty layout and the sidebar are toggled together, so the sidebar is
        // hidden whenever there is nothing to index.
        if (hasData) {
            ViewUtils2.setViewVisibility(mRecyclerView, View.VISIBLE);
            ViewUtils2.setViewVisibility(emptyLayout, View.GONE);
            ViewUtils2.setViewVisibility(letterView, View.VISIBLE);
        }else{
            ViewUtils2.setViewVisibility(mRecyclerView, View.GONE);
            ViewUtils2.setViewVisibility(emptyLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(letterView, View.GONE);
            // A failure while loading the empty image is only logged, and the empty layout still
            // shows without it.
            try {
                View imageView = emptyLayout.findViewById(R.id.empty_IV);
                imageView.setBackground(ContextCompat.getDrawable(activity.getApplication(), EbuyResManager.getResId(100000)));
            } catch (Exception e) {
                SuningLog.w("SubscriptionListActivity", e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21702, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 100 with RESULT_OK, non-null data and the unfollow extra set to
        // true; that extra defaults to false when absent. The reload does not show the loading
        // view again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            boolean isUnfollow = data.getBooleanExtra(AbsSubscribeMsgActivity.unfollowAction, false);
            if (isUnfollow) {
                loadData(); // 触发重新加载，自动请求接口更新
            }
        }
    }
    

    /**
     * 加载动画
     */
    private void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both loading helpers do nothing while baseActivity is still null.
        if (baseActivity != null) {
            baseActivity.showInnerLoadView();
        }
    }
    private void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null) {
            baseActivity.hideInnerLoadView();
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Fixed page title reported for statistics.
        return "云信消息中心/通讯录/我的订阅";
    }
}
