/*
 * Sets up a base screen for a subscription or category message page. It reads categoryCode and
 * categoryType from the launching intent and looks up the subscription in the local conversation
 * store, asking a network processor only when no stored record is found. It then fills a shared
 * header, a bottom button menu and a banner carousel. onCreate runs the subclass's
 * initContentView, looks up the shared views and starts loading. Each successful load ends in
 * refreshViews, which hides the loading view, requests the page menu, binds avatar and title and
 * calls onSubscriptionRefreshed. Subclasses read the subscription, banners, homePage and
 * hasBottomItems fields from the two abstract callbacks.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.BottomItemViewAdapter;
import com.mivaro.mobile.yunxin.ui.base.BackHandledInterface;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.FeedEachPageInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscribeChildHomeMenuEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscribeHomeMenuEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QuerySubscriptionMenuNewProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.SubscriptionConverter;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.ItemClickLinearLayout;
import com.mivaro.mobile.yunxin.ui.view.fullbackground.FullScreenBackgroundView;
import com.mivaro.mobile.yunxin.view.CustomBannerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSubscribeMsgActivity extends SuningBaseActivity implements BackHandledInterface {

    /**
     * Robust redirect slot. Each method first asks PatchProxy whether a replacement is registered
     * for it, and when the result is supported it returns that result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String unfollowAction = "unfollow";
    private static String onlineServiceTitle = "在线客服";
    private static String officialShopTitle = "官方店铺";
    protected SubscriptionEntity subscription;
    /**
     * Read from the intent in onCreate. Zero or less selects the category lookup path and above
     * zero the subscription lookup path. loadHomePage only sends its request for zero or less.
     */
    protected int categoryType;
    protected SuningBaseActivity hostActivity;
    protected FullScreenBackgroundView backgroundView;
    /**
     * 底部菜单
     */
    protected View bottomDividerView;
    protected RecyclerView bottomItemRecyclerView;
    protected int defaultLimit = 100;
    /**
     * Set by showBottomMenu: true once a non-empty menu is bound, false when the menu is hidden.
     * It stays false if no menu response arrives.
     */
    protected boolean hasBottomItems = false;
    /**
     * Holds the last non-null home page from a menu response and keeps its earlier value when a
     * later response has none.
     */
    protected FeedEachPageInfoEntity.HomePage homePage;
    /**
     * banner图
     */
    protected CustomBannerView bannerView;
    protected Context mContext;
    private ImageView avatarView;
    private TextView titleView;
    private BottomItemViewAdapter bottomItemAdapter;
    /**
     * Taken from the locally stored official block in loadCategoryInfo. The menu callback loads it
     * into backgroundView only when it is non-empty.
     */
    private String bgImageUrl;
    /**
     * banner图图片url，供bannerView直接使用
     */
    private List<String> bannerImageUrls = new ArrayList<>();
    /**
     * banner图信息，用于获取跳转流程需要的其他参数（比如actionParam）
     */
    protected List<FeedEachPageInfoEntity.Banner> banners = new ArrayList<>();
    private ItemClickLinearLayout.OnItemClickListener placeholderListener = new ItemClickLinearLayout.OnItemClickListener() {
        public void onItemClick(View view, int position) {
        }
    };

    /**
     * Order matters. hostActivity and mContext are set before the subclass builds its layout, and
     * initContentView must set the content view before initViews looks views up. Loading starts
     * last so that refreshViews finds the header views. A missing categoryType extra defaults to
     * 0, which selects the category path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21363, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        hostActivity = this;
        mContext = activity;
        if (getIntent() != null) {
            categoryType = getIntent().getIntExtra("categoryType", 0);
        }
        initContentView();
        initViews();
        loadSubscription();
    }

    /**
     * 一定要在初始化完成，{@link #findViewById(int)}房可用使用
     */
    public abstract void initContentView();

    /**
     * Any id absent from the subclass layout leaves the matching field null. bindHeader and
     * showBottomMenu check for that before use.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomDividerView = hostActivity.findViewById(R.id.bottom_item_divider);
        bottomItemRecyclerView = hostActivity.findViewById(R.id.bottom_item_view);

        avatarView = hostActivity.findViewById(R.id.subs_avatar);
        titleView = hostActivity.findViewById(R.id.subs_title);
        backgroundView = hostActivity.findViewById(R.id.fullscreen_content);

        bannerView = hostActivity.findViewById(R.id.custom_banner);
    }

    /**
     * categoryCode is the lookup key for both paths. An empty or missing code reports not found
     * and closes the page. With no intent at all, nothing is loaded and the loading view is never
     * shown.
     */
    private void loadSubscription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent callIntent = getIntent();
        if (callIntent != null) {
            String targetId = callIntent.getStringExtra("categoryCode");
            if (!TextUtils.isEmpty(targetId)) {
                showInnerLoadView();
                if (categoryType <= 0) {
                    loadCategoryInfo(targetId);
                } else {
                    loadSubscriptionInfo(targetId);
                }
            } else {
                showNotFoundAndExit();
            }
        }
    }

    /**
     * Cache first: a stored official block is converted and shown at once with no network call. On
     * a miss, the category info is requested with the user's customer number and the current
     * connection session id.
     */
    private void loadCategoryInfo(final String targetId) {
        if (PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 21366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OfficalBlockEntity entity = ConversationDao.queryOfficalByFeedId(activity, targetId);
        if (entity != null) {
            subscription = SubscriptionConverter.fromOfficalBlock(entity);
            if (subscription != null) {
                bgImageUrl = subscription.getBgImage();
            }
            refreshViews();
        } else {
            PushCategoryInfoProcessor processor = new PushCategoryInfoProcessor(
                    mContext, new PushCategoryInfoProcessor.PushCategoryCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(PushCategoryInfoEntity info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 21375, new Class[]{PushCategoryInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    subscription = SubscriptionConverter.fromCategoryInfo(info);
                    SuningLog.i("AbsSubscribeMsgActivity", "_fun#get:on success info = " + subscription);
                    // Only responses with feed type "4" or "5" are written to the local store
                    // here. Other types are shown without being saved.
                    if ("4".equals(info.getFeedType())
                            || "5".equals(info.getFeedType())) {
                        OfficalBlockEntity entity = SubscriptionConverter.toOfficalBlock(info);
                        ConversationDao.saveOfficalBlock(mContext, entity);
                    }
                    refreshViews();
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21376, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The loading view shown by loadSubscription is hidden before the page reports
                    // not found and closes.
                    hideInnerLoadView();
                    showNotFoundAndExit();
                }
            });
            processor.requestPushCategoryInfo(getUserService().getCustNum(),
                    targetId, false, ConnectionManager.getInstance().getSessionId());
        }
    }

    /**
     * A local record matched by code and categoryType is shown immediately, and
     * refreshSubscriptionIfStale may then fetch a newer copy in the background. On a miss, the
     * entity is fetched, stored and then shown.
     */
    private void loadSubscriptionInfo(String targetId) {
        if (PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 21367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        subscription = ConversationDao.querySubscriptionItem(activity, targetId, categoryType);
        if (subscription != null) {
            refreshViews();
            refreshSubscriptionIfStale();
        } else {
            SubscriptionInfoProcessor processor = new SubscriptionInfoProcessor(activity,
                    new SubscriptionInfoProcessor.SubscriptionCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSubscriptionReceived(SubscriptionEntity info) {
                            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 21377, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SuningLog.i("AbsSubscribeMsgActivity", "_fun#get:on success info = " + info);

                            // The field must be assigned before refreshViews, because the header
                            // binding and the menu request both read it.
                            subscription = info;
                            // 保存到数据库
                            ConversationDao.updateSubscriptionInfo(mContext, info);
                            refreshViews();
                        }

                        @Override
                        public void onFailure() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21378, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SuningLog.i("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
                            hideInnerLoadView();
                            showNotFoundAndExit();
                        }
                    }
            );

            // 查询公众号信息
            String custNum = resolveCustNum(activity, hostActivity);
            // The customer number comes from resolveCustNum here, while the category path takes it
            // straight from the user service.
            processor.postSubscriptionInfo(custNum, targetId, categoryType);
        }
    }

    /**
     * 优先取聊天配置中的会员编号，为空时取页面用户服务中的会员编号
     *
     * @param context
     * @param activity
     * @return
     */
    public String resolveCustNum(Context context, SuningBaseActivity activity) {
        // Worked cases: if the chat config's user info has custNum "123", the result is "123".
        // With no stored user info the value is "", so the activity's user service number is used
        // if that service exists. With a null context the value is "-1", which is not empty, so
        // the activity fallback is skipped. If every source is missing, the result is the empty
        // string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, activity}, this, changeQuickRedirect, false, 21368, new Class[]{Context.class, SuningBaseActivity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId;
        if (context != null) {
            YXUserInfo userInfo = YunxinChatConfig.getInstance(context).getUserInfo();
            userId = userInfo == null ? "" : userInfo.custNum;
        } else {
            userId = "-1";
        }
        if (TextUtils.isEmpty(userId) && activity != null) {
            if (activity.getUserService() != null) {
                userId = activity.getUserService().getCustNum();
            }
        }
        return userId;
    }

    /**
     * Shows the not-found toast, then finishes the page after a 1000 ms delay. If mHandler is null
     * the toast still shows, but the page is not closed here.
     */
    private void showNotFoundAndExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hostActivity != null) {
            hostActivity.displayToast("没有找到相关订阅信息");
        }
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21379, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * 判断是否需要异步更新订阅信息（包括标题和头像）
     */
    private boolean refreshSubscriptionIfStale() {
        // Returns true only when a background request was actually sent. Nothing is fetched when
        // there is no record, when its category type is not positive, or when its subscription
        // code is empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21370, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        boolean startUpdate = false;
        if (subscription == null || subscription.getCategoryType() <= 0) {
            SuningLog.w("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:conversation is empty");
            return startUpdate;
        }

        if (TextUtils.isEmpty(subscription.getSubscriptionCode())) {
            SuningLog.w("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:conversation subscription code is empty");
            return startUpdate;
        }
        long lastUpdate = subscription.getLastUpdateTime();
        long current = DataUtils.getServerTimeMillis();

        // NOTE: 24小时内不重复拉取会话信息
        if (current - lastUpdate > 86400000L) {
            SuningLog.i("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:need update subscribe information");
            SubscriptionInfoProcessor infoProcessor = new SubscriptionInfoProcessor(activity,
                    new SubscriptionInfoProcessor.SubscriptionCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSubscriptionReceived(SubscriptionEntity info) {
                            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 21380, new Class[]{SubscriptionEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SuningLog.i("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:on success info = " + info);

                            // The fresh entity is written to the store before the field and the
                            // views are updated.
                            ConversationDao.updateSubscriptionInfo(activity, info);
                            subscription = info;
                            refreshViews();
                        }

                        @Override
                        public void onFailure() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21381, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Failure still calls refreshViews, so the cached record shown earlier
                            // is bound a second time.
                            refreshViews();
                            SuningLog.i("AbsSubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
                        }
                    });
            // 查询公众号信息
            infoProcessor.postSubscriptionInfo(resolveCustNum(activity, hostActivity),
                    subscription.getSubscriptionCode(), subscription.getSubscriptionType());
            startUpdate = true;
        }
        return startUpdate;
    }

    /**
     * 更新公众号显示信息。
     */
    private void refreshViews() {
        // hideInnerLoadView runs before the finishing check, so the loading view is cleared even
        // while the page closes. The later steps run only while both activities are alive, because
        // network callbacks can arrive after finish.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideInnerLoadView();
        if (hostActivity == null || hostActivity.isFinishing() || this.isFinishing()) {
            return;
        }
        // 查询页面底层信息.
        loadHomePage();
        // 绑定公共头部
        bindHeader();
        // 会话信息已刷新，回调接口
        onSubscriptionRefreshed();
    }

    /**
     * Only category-path pages (categoryType zero or less) with a known subscription request the
     * menu. The subscription code has its push prefix stripped before it is sent.
     */
    private void loadHomePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscription == null || categoryType > 0) {
            return;
        }
        String code = PushUtils.stripPushPrefix(subscription.getSubscriptionCode());

        QuerySubscriptionMenuNewProcessor menuProcessor = new QuerySubscriptionMenuNewProcessor(hostActivity.activity,
                new QuerySubscriptionMenuNewProcessor.SubscriptionMenuCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(FeedEachPageInfoEntity entity) {
                        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21382, new Class[]{FeedEachPageInfoEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (entity == null) {
                            return;
                        }

                        if (backgroundView != null && !TextUtils.isEmpty(bgImageUrl)) {
                            backgroundView.loadBackground(bgImageUrl, null);
                        }

                        // Each bottom button becomes a SubscribeHomeMenuEntity whose url is the
                        // button action, together with its name, action param and action type.
                        // Child buttons are converted the same way and attached only when that
                        // list is non-empty.
                        if (entity.getBottomBtn() != null && !entity.getBottomBtn().isEmpty()) {
                            List<FeedEachPageInfoEntity.BottomBtn> bottomBtn = entity.getBottomBtn();
                            List subscribeHomeMenuEntities = new ArrayList();

                            for (FeedEachPageInfoEntity.BottomBtn item : bottomBtn) {
                                SubscribeHomeMenuEntity subscribeMenuEntity = new SubscribeHomeMenuEntity();
                                subscribeMenuEntity.setUrl(item.getAction());
                                subscribeMenuEntity.setName(item.getBtnName());
                                subscribeMenuEntity.setActionParam(item.getActionParam());
                                subscribeMenuEntity.setActionType(item.getActionType());
                                List<FeedEachPageInfoEntity.ChildBtn> childBtn = item.getChildBtn();
                                if (childBtn != null && childBtn.size() > 0) {
                                    ArrayList childMenuEntities = new ArrayList();

                                    for (FeedEachPageInfoEntity.ChildBtn item1 : childBtn) {
                                        SubscribeChildHomeMenuEntity subscribeChildMenuEntity = new SubscribeChildHomeMenuEntity();
                                        subscribeChildMenuEntity.setActionParam(item1.getActionParam());
                                        subscribeChildMenuEntity.setActionType(item1.getActionType());
                                        subscribeChildMenuEntity.setUrl(item1.getAction());
                                        subscribeChildMenuEntity.setName(item1.getBtnName());
                                        childMenuEntities.add(subscribeChildMenuEntity);
                                    }

                                    subscribeMenuEntity.setSubscribeChildHomeMenuEntityList(childMenuEntities);
                                }

                                subscribeHomeMenuEntities.add(subscribeMenuEntity);
                            }

                            showBottomMenu(subscribeHomeMenuEntities);
                        }

                        if (entity.getBanner() != null && !entity.getBanner().isEmpty()) {
                            final List<FeedEachPageInfoEntity.Banner> bannerList = entity.getBanner();
                            // Null banners are skipped. A banner with an empty image is still
                            // added to banners but gets no entry in bannerImageUrls, so indexes in
                            // bannerImageUrls can drift away from those in bannerList.
                            for (FeedEachPageInfoEntity.Banner bannerItem : bannerList) {
                                if (bannerItem != null) {
                                    banners.add(bannerItem);
                                    if (!TextUtils.isEmpty(bannerItem.getImage())) {
                                        bannerImageUrls.add(bannerItem.getImage());
                                    }
                                }
                            }

                            // The carousel is made visible only when at least one image URL was
                            // collected. Its URLs and click handling are set up inside
                            // runOnUiThread.
                            if (!bannerImageUrls.isEmpty()) {
                                bannerView.setVisibility(View.VISIBLE);
                                runOnUiThread(new Runnable() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21383, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        bannerView.setTimeSecond(3);
                                        bannerView.setImageUrls(bannerImageUrls);
                                        bannerView.setClickListner(new CustomBannerView.OnBannerClickListener() {

                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onItemClick(int index) {
                                                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 21384, new Class[]{int.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // The click index refers to a position in
                                                // bannerImageUrls. The banner at that index in
                                                // bannerList is used only if its image equals that
                                                // URL. A null banner, a null image or a mismatch
                                                // ignores the click.
                                                FeedEachPageInfoEntity.Banner banner = bannerList.get(index);
                                                if (banner == null || banner.getImage() == null
                                                        || !banner.getImage().equals(bannerImageUrls.get(index))) {
                                                    return;
                                                }
                                                // A non-empty action opens goods detail with that
                                                // action. Otherwise the banner's actionParam and
                                                // actionType are passed to routePage.
                                                String picAction = banner.getAction();
                                                if (!TextUtils.isEmpty(picAction)) {
                                                    ActivityJumpUtils.openGoodsDetail(hostActivity.activity, picAction);
                                                } else {
                                                    String actionParam = banner.getActionParam();
                                                    String actionType = banner.getActionType();
                                                    ActivityJumpUtils.routePage(hostActivity.activity, 0, actionParam, actionType, null);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                bannerView.setVisibility(View.GONE);
                            }

                        } else {
                            bannerView.setVisibility(View.GONE);
                        }

                        // onHomePageLoaded runs for every non-null response, even one with no
                        // menu, banner or home page.
                        if (entity.getHomePage() != null) {
                            homePage = entity.getHomePage();
                        }
                        onHomePageLoaded();
                    }
                });
        // The last request argument is "11" when the subscription type is 5 and "10" for any other
        // type. The type itself is also sent as a string.
        String subscriptionType = "10";
        if (subscription.getSubscriptionType() == 5) {
            subscriptionType = "11";
        }
        menuProcessor.querySubscriptionMenu(code, getUserService().getCustNum(), String.valueOf(subscription.getSubscriptionType()), subscriptionType);
    }


    /**
     * Avatar and title are each skipped on their own when their view is missing or no subscription
     * is known yet.
     */
    private void bindHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21373, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 头像
        if (avatarView != null && subscription != null) {
            Meteor.with(activity).loadImage(subscription.getSubscriptionLogo(), avatarView);

        }
        // 标题
        if (titleView != null && subscription != null) {
            titleView.setText(subscription.getSubscriptionName());
        }
    }

    /**
     * Called at the end of each refreshViews that passes the finishing check, after the header is
     * bound. The menu request started just before may still be pending.
     */
    public abstract void onSubscriptionRefreshed();

    /**
     * Called from the menu callback after the background, bottom menu, banners and homePage are
     * applied. It is not called for a null response, or on subscription-path pages, which never
     * send the menu request.
     */
    public abstract void onHomePageLoaded();

    @Override
    public void attachFragment(YunxinBaseFragment mExtraFragment) {
    }

    /**
     * The grid uses one span per button, so all buttons share a single row; for example, three
     * buttons give spanCount 3. The size check keeps spanCount at one or more. The adapter is
     * created on the first non-empty call and reused on later ones.
     */
    private void showBottomMenu(List<SubscribeHomeMenuEntity> btnList) {
        if (PatchProxy.proxy(new Object[]{btnList}, this, changeQuickRedirect, false, 21374, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (bottomItemRecyclerView == null) {
            return;
        }

        if (btnList != null && btnList.size() > 0) {

            if (bottomItemAdapter == null) {
                bottomItemAdapter = new BottomItemViewAdapter(btnList, hostActivity);
            }

            if (bottomItemRecyclerView != null) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, btnList.size(), GridLayoutManager.VERTICAL, false);
                bottomItemRecyclerView.setLayoutManager(layoutManager);
            }
            bottomItemRecyclerView.setAdapter(bottomItemAdapter);
            bottomItemRecyclerView.setVisibility(View.VISIBLE);
            ViewUtils2.setViewVisibility(bottomDividerView, View.VISIBLE);
            hasBottomItems = true;
        } else {
            bottomItemRecyclerView.setVisibility(View.GONE);
            ViewUtils2.setViewVisibility(bottomDividerView, View.GONE);
            hasBottomItems = false;
        }
    }
}
