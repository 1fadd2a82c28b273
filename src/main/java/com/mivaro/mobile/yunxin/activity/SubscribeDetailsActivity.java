/*
 * Shows the settings page for one subscription account: a header with logo, name and description,
 * follow and unfollow controls, a do-not-disturb switch, and optional description, fixed-row and
 * custom-config areas. onCreate builds the views, then reads from the intent either a parcelled
 * subscription or a QR JSON payload. The QR path looks the account up by feed id before binding.
 * The parcel path binds at once and then refreshes through fetchSubscription. The field
 * subscription is the state that callbacks and click handlers read; server replies arrive through
 * callback interfaces or through mHandler by message code, and switchOn carries the switch state
 * from a toggle request to its reply.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.BrandConfigAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.bean.FeedEachPageInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.BrandFollowProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CancelSubscribeProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CategoryDirSwitchProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ConfigPushProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QuerySubscriptionMenuNewProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.SubscriptionConverter;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so a single onClick tells the registered views apart by
 * comparing the clicked view with the stored fields.
 */
public class SubscribeDetailsActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy.proxy call; each method asks it first and, when the
     * result reports isSupported, returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout backBtn;
    /**
     * Set to this in onCreate; used for view lookups, toasts and as the host handed to processors
     * and the config adapter.
     */
    private SuningBaseActivity baseActivity;
    /**
     * Taken from the inherited activity field in onCreate; image loading in the header is skipped
     * while it is null.
     */
    private Context mContext;
    /**
     * 标题
     */
    private TextView nameText;
    /**
     * 描述
     */
    private TextView descText;
    /**
     * 头像
     */
    private YXImageView logoImage;
    /**
     * 已关注
     */
    private LinearLayout subscriptionLl;
    /**
     * 进入对话
     */
    private TextView subscriptionEnter;
    /**
     * 取消关注
     */
    private TextView changeStateText;
    /**
     * 还未关注
     */
    private RelativeLayout subscriptionRel;
    /**
     * 关注
     */
    private TextView hasFocusText;
    /**
     * Container for the brand description, shown only when the feed-page reply carries a descArea.
     */
    private LinearLayout brandDescArea;

    /**
     * 品牌介绍
     */
    private TextView brandTitle;
    /**
     * 品牌介绍详情
     */
    private TextView brandDesc;
    /**
     * Details row that is shown only when the descArea has an action, actionParam or actionType.
     */
    private LinearLayout brandDetail;
    /**
     * Clickable row that receives the jump listener set in loadFeedInfo.
     */
    private RelativeLayout relDetail;
    /**
     * 固定区域
     */
    private LinearLayout brandFixedArea;

    /**
     * 勿扰模式BUTTON
     */
    private ImageView disturbSwitch;
    /**
     * 二维码
     */
    private RelativeLayout qrCodeRl;
    /**
     * 免打扰模式
     */
    private RelativeLayout disturbSwitchRl;
    /**
     * 二维码icon
     */
    private RelativeLayout imgCode;
    /**
     * 全部消息
     */
    private RelativeLayout allMsgRl;
    /**
     * 全部消息icon
     */
    private RelativeLayout imgMsg;
    /**
     * 扩展配置
     */
    private RecyclerView configRecycler;

    /**
     * 扩展配置适配器
     */
    private BrandConfigAdapter configAdapter;

    /**
     * Filled from the intent parcel or from a server reply, and replaced by later replies, so
     * clicks and handler messages act on the most recent copy.
     */
    private SubscriptionEntity subscription;

    /**
     * Feed id read from the QR payload, with every "X" already turned into "_" before it is sent
     * to the server.
     */
    private String feedId = "";
    /**
     * True only after a QR payload parsed; it stops the extra refresh in onCreate and makes the
     * enter button open the message list instead of going back.
     */
    private boolean isFromQr = false;
    /**
     * Feed type from the QR payload, read later by openMessagePage to decide the target screen.
     */
    private String feedType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method opens with this patch check; the int argument is passed through unchanged
        // and the method body is skipped when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21616,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("SubscribeDetailsActivit", "_fun#onCreate");
        this.mContext = activity;
        baseActivity = this;
        // The views must exist before parseIntent runs, because parsing can bind data straight
        // into them.
        setContentView(R.layout.activity_subscribe_details, false);
        initViews();
        // Sets subscription and isFromQr, so it has to run before the isFromQr test below.
        parseIntent();
        // The QR path already loads its data inside loadSubscriptionByFeedId, so only the parcel
        // path asks for a refresh here.
        if (!isFromQr) {
            fetchSubscription();
        }
    }

    /**
     * Refreshes the parcelled subscription from the server and redraws only the header. It picks
     * the push-category request when categoryType is zero or negative, and the subscription-info
     * request otherwise. It does nothing when the intent gave no subscription.
     */
    private void fetchSubscription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21617, new Class[0], void.class).isSupported) {
            return;
        }
        if (subscription == null) {
            return;
        }
        if (subscription.getCategoryType() <= 0) {
            final PushCategoryInfoProcessor pushCategoryInfoProcessor = new PushCategoryInfoProcessor(mContext, new PushCategoryInfoProcessor.PushCategoryCallback() {
                @Override
                public void onSuccess(PushCategoryInfoEntity info) {
                    // Builds the entity with the basic converter, so this reply replaces the whole
                    // subscription object, not just the header fields.
                    subscription = SubscriptionConverter.fromCategoryInfoBasic(info);
                    SuningLog.i("SubscribeDetailsActivit", "_fun#get:on success info = " + subscription);
                    // Feed types "3", "4", "5" and "6" also get an official block saved locally;
                    // other types skip that save.
                    if ("4".equals(info.getFeedType()) || "5".equals(info.getFeedType()) || "3".equals(info.getFeedType()) || "6".equals(info.getFeedType())) {
                        OfficalBlockEntity blockEntity = SubscriptionConverter.toOfficalBlock(info);
                        ConversationDao.saveOfficalBlock(mContext, blockEntity);
                    }
                    // Keeps the stored conversation's name and logo in step with the fresh reply,
                    // keyed by the subscription code.
                    ConversationDao.updateSubscriptionInfo(mContext, subscription.getSubscriptionName(), subscription.getSubscriptionLogo(), subscription.getSubscriptionCode());
                    bindHeader();
                }

                // A failed refresh leaves the data from the intent on screen.
                @Override
                public void onFailure() {
                }
            });
            // The code is stripped with PushUtils.stripPushPrefix before the category request; the
            // subscription-info request below sends the code unstripped.
            String feedCode = PushUtils.stripPushPrefix(subscription.getSubscriptionCode());
            pushCategoryInfoProcessor.requestPushCategoryInfo(getUserService().getCustNum(), feedCode, false, ConnectionManager.getInstance().getSessionId());
        } else {
            // Category subscriptions take this path; the reply is saved locally as a whole before
            // the header is redrawn.
            new SubscriptionInfoProcessor(activity, new SubscriptionInfoProcessor.SubscriptionCallback() {
                @Override
                public void onSubscriptionReceived(SubscriptionEntity info) {
                    SubscribeDetailsActivity.this.hideInnerLoadView();
                    SuningLog.i("SubscribeDetailsActivit", "_fun#get:on success info = " + info);
                    subscription = info;
                    ConversationDao.saveSubscription(mContext, info);
                    ConversationDao.updateSubscriptionInfo(mContext, subscription.getSubscriptionName(), subscription.getSubscriptionLogo(), subscription.getSubscriptionCode());
                    bindHeader();
                }

                @Override
                public void onFailure() {
                    SubscribeDetailsActivity.this.hideInnerLoadView();
                    SuningLog.i("SubscribeDetailsActivit", "_fun#updateSubscribeInfo:on failed");
                }
            }).postSubscriptionInfo(resolveCustNum(activity, baseActivity), subscription.getSubscriptionCode(), subscription.getCategoryType());
        }
    }

    /**
     * Rewrites only the logo, name and description from subscription. Follow panels and the areas
     * below are left as they are, so it is safe to call after any reply.
     */
    private void bindHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21618, new Class[0], void.class).isSupported) {
            return;
        }
        // 数据未就绪时跳过绑定，防止空对象访问
        if (subscription == null) {
            return;
        }
        if (mContext != null) {
            // manyi_n is handed to the loader as the fallback drawable for the logo.
            Meteor.with(mContext).loadImage(subscription.getSubscriptionLogo(), logoImage, R.drawable.manyi_n);
        }
        nameText.setText(subscription.getSubscriptionName());
        descText.setText(subscription.getSubscriptionDesc());
    }

    /**
     * 若 Context 未取到 custNum，通过 Activity 的 UserService 兜底
     */
    public String resolveCustNum(Context context, SuningBaseActivity activity) {
        PatchProxyResult redirectResult = PatchProxy.proxy(new Object[]{context, activity}, this, changeQuickRedirect, false,
                21619, new Class[]{Context.class, SuningBaseActivity.class}, String.class);
        if (redirectResult.isSupported) {
            return (String) redirectResult.result;
        }
        // Starts at "-1", so with a null context the result stays "-1"; that value is not empty
        // and the activity fallback is not tried.
        String custNum = "-1";
        if (context != null) {
            YXUserInfo userInfo = YunxinChatConfig.getInstance(context).getUserInfo();
            // A missing user info gives "", which is empty and lets the UserService value below
            // take over.
            custNum = null == userInfo ? "" : userInfo.custNum;
        }
        if (TextUtils.isEmpty(custNum) && activity != null && activity.getUserService() != null) {
            return activity.getUserService().getCustNum();
        }
        return custNum;
    }

    /**
     * Decides how the page gets its data. A parcelled "subscribe" extra is bound at once. Without
     * it, the "brand_qr_content" extra is parsed as JSON and the account is fetched by feed id.
     */
    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21620, new Class[0], void.class).isSupported) {
            return;
        }
        // Reset first, so a failed parse leaves the page on the non-QR behavior.
        isFromQr = false;
        Intent intent = getIntent();
        subscription = intent.getParcelableExtra("subscribe");
        SuningLog.i("SubscribeDetailsActivit", "_fun#getIntentData:mSubscription = " + subscription);
        // Without a parcel the page depends on the QR payload alone.
        if (subscription == null) {
            String brandContent = intent.getStringExtra("brand_qr_content");
            try {
                // Any exception while parsing is caught and the method returns with subscription
                // still null. In that case onCreate's refresh also returns early and the page
                // stays empty.
                JSONObject jsonObj = new JSONObject(brandContent);
                feedId = jsonObj.optString("feedId");
                feedType = jsonObj.optString("feedType");
                if (!TextUtils.isEmpty(feedId)) {
                    // For example, a feedId of "AXB" becomes "A_B" before the lookup.
                    feedId = feedId.replace("X", "_");
                }
                // Set before the lookup starts, so the callbacks and the enter button see the QR
                // mode.
                isFromQr = true;
                loadSubscriptionByFeedId();
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            bindSubscription();
        }
    }

    /**
     * Fills the header and sets the visibility of the follow controls. For category subscriptions
     * it then asks for the category switch state, with the reply arriving in mHandler. For all
     * other subscriptions it loads the feed-page configuration through loadFeedInfo.
     */
    private void bindSubscription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21621, new Class[0], void.class).isSupported) {
            return;
        }
        if (subscription != null) {
            if (mContext != null) {
                Meteor.with(mContext).loadImage(subscription.getSubscriptionLogo(), logoImage, R.drawable.manyi_n);
            }
            nameText.setText(subscription.getSubscriptionName());
            descText.setText(subscription.getSubscriptionDesc());
            // Category subscriptions hide the unfollow text. Other subscriptions hide the
            // description, except types 3 and 6, which show the description and hide the unfollow
            // text.
            if (subscription.getCategoryType() > 0) {
                changeStateText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.GONE);
                if (subscription.getSubscriptionType() == 3 || subscription.getSubscriptionType() == 6) {
                    changeStateText.setVisibility(View.GONE);
                    descText.setVisibility(View.VISIBLE);
                }
            }
            // 已订阅视图初始状态展示
            if (subscription.getCategoryType() > 0) {
                ViewUtils2.setViewVisibility(subscriptionLl, View.VISIBLE);
                ViewUtils2.setViewVisibility(subscriptionRel, View.GONE);
                showInnerLoadView();
                // The request carries a single entry holding the stripped code. mHandler reads
                // only the first entry of the reply.
                List<CategorySwitchEntity> switchParams = new ArrayList<>();
                CategorySwitchEntity switchEntity = new CategorySwitchEntity();
                switchEntity.setCategoryCode(PushUtils.stripPushPrefix(subscription.getSubscriptionCode()));
                switchParams.add(switchEntity);
                new CategoryDirSwitchProcessor(activity, mHandler).submitCategorySwitch(ConnectionManager.getInstance().getSessionId(), switchParams);

            } else {
                loadFeedInfo();
            }
        }
    }

    /**
     * Asks for the feed page of a non-category subscription and lays out the page from the reply.
     * The reply sets the follow panels, the description area, the fixed rows and the custom config
     * list. It reads subscription without a null check, so callers call it only after subscription
     * is set.
     */
    private void loadFeedInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21622, new Class[0], void.class).isSupported) {
            return;
        }
        String feedCode = PushUtils.stripPushPrefix(subscription.getSubscriptionCode());
        QuerySubscriptionMenuNewProcessor processor = new QuerySubscriptionMenuNewProcessor(baseActivity.activity, new QuerySubscriptionMenuNewProcessor.SubscriptionMenuCallback() {
            @Override
            public void accept(FeedEachPageInfoEntity feedEachPageInfoEntity) {
                // A null reply leaves every area as it was.
                if (feedEachPageInfoEntity == null) {
                    return;
                }
                // Types 3 and 6 never show the follow button or the unfollow text, whatever
                // subscribeStatus says.
                if (subscription.getSubscriptionType() == 3 || subscription.getSubscriptionType() == 6) {
                    ViewUtils2.setViewVisibility(changeStateText, View.GONE);
                    ViewUtils2.setViewVisibility(subscriptionRel, View.GONE);
                } else {
                    // A subscribeStatus of "0" shows the followed panel; any other value,
                    // including null, shows the follow button.
                    if ("0".equals(feedEachPageInfoEntity.getSubscribeStatus())) {
                        ViewUtils2.setViewVisibility(subscriptionLl, View.VISIBLE);
                        ViewUtils2.setViewVisibility(subscriptionRel, View.GONE);
                    } else {
                        ViewUtils2.setViewVisibility(subscriptionLl, View.GONE);
                        ViewUtils2.setViewVisibility(subscriptionRel, View.VISIBLE);
                    }
                }
                FeedEachPageInfoEntity.DescArea descArea = feedEachPageInfoEntity.getDescArea();
                if (descArea != null) {
                    ViewUtils2.setViewVisibility(brandDescArea, View.VISIBLE);
                    brandTitle.setText(descArea.getItemName());
                    brandDesc.setText(descArea.getItemDesc());
                    // With no action, actionParam or actionType the details row is hidden and no
                    // listener is set.
                    if (TextUtils.isEmpty(descArea.getAction()) && TextUtils.isEmpty(descArea.getActionParam()) && TextUtils.isEmpty(descArea.getActionType())) {
                        ViewUtils2.setViewVisibility(brandDetail, View.GONE);
                    } else {
                        ViewUtils2.setViewVisibility(brandDetail, View.VISIBLE);
                        relDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A non-empty action takes priority and opens a goods detail;
                                // otherwise actionParam and actionType go to the general router.
                                if (!TextUtils.isEmpty(descArea.getAction())) {
                                    ActivityJumpUtils.openGoodsDetail(baseActivity.activity, descArea.getAction());
                                } else {
                                    ActivityJumpUtils.routePage(baseActivity.activity, 0, descArea.getActionParam(), descArea.getActionType(), null);
                                }
                            }
                        });
                    }
                } else {
                    ViewUtils2.setViewVisibility(brandDescArea, View.GONE);
                }
                // Each entry's id picks a row: "ND" is the disturb row, "QR" the QR row and "AW"
                // the all-messages row. Entry order matters in the two-entry case below.
                List<FeedEachPageInfoEntity.FixedArea> fixedArea = feedEachPageInfoEntity.getFexedArea();
                // The QR and all-messages rows are shown first and the size cases below narrow
                // them; the disturb row keeps its layout visibility unless a case sets it.
                if (fixedArea != null && fixedArea.size() > 0) {
                    ViewUtils2.setViewVisibility(brandFixedArea, View.VISIBLE);
                    ViewUtils2.setViewVisibility(qrCodeRl, View.VISIBLE);
                    ViewUtils2.setViewVisibility(allMsgRl, View.VISIBLE);
                    if (fixedArea.size() == 1) {//只有二维码/勿扰/全部消息三者之一
                        if ("ND".equals(fixedArea.get(0).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.GONE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.GONE);
                            // A status of "2" draws the switch as on; any other status draws it as
                            // off.
                            if ("2".equals(fixedArea.get(0).getStatus())) {//消息免打扰开
                                updateSwitchIcon(disturbSwitch, true);
                            } else {
                                updateSwitchIcon(disturbSwitch, false);
                            }
                        }
                        if ("QR".equals(fixedArea.get(0).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.GONE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.GONE);
                        }
                        if ("AW".equals(fixedArea.get(0).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.GONE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.GONE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.VISIBLE);
                        }
                    } else if (fixedArea.size() == 2) {//两个列表展示
                        if ("ND".equals(fixedArea.get(0).getId()) && "QR".equals(fixedArea.get(1).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.GONE);
                            if ("ND".equals(fixedArea.get(0).getId())) {
                                if ("2".equals(fixedArea.get(0).getStatus())) {//消息免打扰开
                                    updateSwitchIcon(disturbSwitch, true);
                                } else {
                                    updateSwitchIcon(disturbSwitch, false);
                                }
                            } else {
                                if ("2".equals(fixedArea.get(1).getStatus())) {//消息免打扰开
                                    updateSwitchIcon(disturbSwitch, true);
                                } else {
                                    updateSwitchIcon(disturbSwitch, false);
                                }
                            }
                        }
                        if ("ND".equals(fixedArea.get(0).getId()) && "AW".equals(fixedArea.get(1).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.GONE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.VISIBLE);
                            if ("ND".equals(fixedArea.get(0).getId())) {
                                if ("2".equals(fixedArea.get(0).getStatus())) {//消息免打扰开
                                    updateSwitchIcon(disturbSwitch, true);
                                } else {
                                    updateSwitchIcon(disturbSwitch, false);
                                }
                            } else {
                                if ("2".equals(fixedArea.get(1).getStatus())) {//消息免打扰开
                                    updateSwitchIcon(disturbSwitch, true);
                                } else {
                                    updateSwitchIcon(disturbSwitch, false);
                                }
                            }
                        }
                        if ("QR".equals(fixedArea.get(0).getId()) && "AW".equals(fixedArea.get(1).getId())) {
                            ViewUtils2.setViewVisibility(qrCodeRl, View.VISIBLE);
                            ViewUtils2.setViewVisibility(disturbSwitchRl, View.GONE);
                            ViewUtils2.setViewVisibility(allMsgRl, View.VISIBLE);
                        }
                    } else if (fixedArea.size() == 3) {//三个列表展示 二维码、勿扰、全部消息
                        ViewUtils2.setViewVisibility(qrCodeRl, View.VISIBLE);
                        ViewUtils2.setViewVisibility(disturbSwitchRl, View.VISIBLE);
                        ViewUtils2.setViewVisibility(allMsgRl, View.VISIBLE);
                        if ("ND".equals(fixedArea.get(0).getId())) {
                            if ("2".equals(fixedArea.get(0).getStatus())) {//消息免打扰开
                                updateSwitchIcon(disturbSwitch, true);
                            } else {
                                updateSwitchIcon(disturbSwitch, false);
                            }
                        } else if ("ND".equals(fixedArea.get(1).getId())) {
                            if ("2".equals(fixedArea.get(1).getStatus())) {//消息免打扰开
                                updateSwitchIcon(disturbSwitch, true);
                            } else {
                                updateSwitchIcon(disturbSwitch, false);
                            }
                        } else {
                            if ("2".equals(fixedArea.get(2).getStatus())) {//消息免打扰开
                                updateSwitchIcon(disturbSwitch, true);
                            } else {
                                updateSwitchIcon(disturbSwitch, false);
                            }
                        }
                    }
                } else {
                    ViewUtils2.setViewVisibility(brandFixedArea, View.GONE);
                }
                List<FeedEachPageInfoEntity.CustomArea> customArea = feedEachPageInfoEntity.getCustomArea();
                // An empty or null custom area hides the list entirely.
                if (customArea != null && customArea.size() > 0) {
                    ViewUtils2.setViewVisibility(configRecycler, View.VISIBLE);
                    // The adapter is built only from the first reply's list; later replies, such
                    // as the reload after following, reattach that same adapter.
                    if (configAdapter == null) {
                        configAdapter = new BrandConfigAdapter(customArea, baseActivity);
                    }
                    configRecycler.setAdapter(configAdapter);
                } else {
                    ViewUtils2.setViewVisibility(configRecycler, View.GONE);
                }
            }
        });
        // Maps subscription type to the system code sent with the query: 5 gives "12", 3 gives
        // "15", 4 gives "13", and any other type, for example 6, keeps "17".
        String systemCode = "17";
        if (subscription.getSubscriptionType() == 5) {
            systemCode = "12";
        } else if (subscription.getSubscriptionType() == 3) {
            systemCode = "15";
        } else if (subscription.getSubscriptionType() == 4) {
            systemCode = "13";
        }
        // The type is sent as its decimal string, for example 5 as "5".
        processor.querySubscriptionMenu(feedCode, getUserService().getCustNum(), String.valueOf(subscription.getSubscriptionType()), systemCode);
    }

    /**
     * Looks up every view through baseActivity and registers this activity as click listener on
     * the back, follow, enter, unfollow, disturb switch, QR icon and message icon views.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21623, new Class[0], void.class).isSupported) {
            return;
        }
        this.backBtn = baseActivity.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        logoImage = baseActivity.findViewById(R.id.subscription_logo);
        nameText = baseActivity.findViewById(R.id.subscription_name);
        descText = baseActivity.findViewById(R.id.subscription_desc);

        subscriptionLl = baseActivity.findViewById(R.id.subscription_ll);
        subscriptionEnter = baseActivity.findViewById(R.id.subscription_enter);
        changeStateText = baseActivity.findViewById(R.id.subscription_change_state);
        subscriptionRel = baseActivity.findViewById(R.id.subscription_rel);
        hasFocusText = baseActivity.findViewById(R.id.subscription_has_focus);
        hasFocusText.setOnClickListener(this);

        brandDescArea = baseActivity.findViewById(R.id.brand_descArea);

        relDetail = baseActivity.findViewById(R.id.rel_detail);
        brandTitle = baseActivity.findViewById(R.id.brand_title);
        brandDetail = baseActivity.findViewById(R.id.brand_detail);
        brandDesc = baseActivity.findViewById(R.id.brand_desc);

        brandFixedArea = baseActivity.findViewById(R.id.brand_fixedArea);

        disturbSwitchRl = baseActivity.findViewById(R.id.subscription_disturb_switch_rl);
        disturbSwitch = baseActivity.findViewById(R.id.subscription_disturb_switch);

        qrCodeRl = baseActivity.findViewById(R.id.subscription_qr_code);
        imgCode = baseActivity.findViewById(R.id.img_code);
        imgCode.setOnClickListener(this);

        allMsgRl = baseActivity.findViewById(R.id.subscription_all_msg);
        imgMsg = baseActivity.findViewById(R.id.img_msg);
        imgMsg.setOnClickListener(this);

        configRecycler = baseActivity.findViewById(R.id.subscription_config);
        // The config list is optional in the layout; the other views are used without a null
        // check.
        if (configRecycler != null) {
            // A vertical linear layout makes the custom config entries stack one per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.configRecycler.setLayoutManager(layoutManager);
        }

        subscriptionEnter.setOnClickListener(this);
        changeStateText.setOnClickListener(this);
        disturbSwitch.setOnClickListener(this);
    }

    /**
     * Routes a click by identity against the stored view fields; a view matching none of them is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21624, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (view == changeStateText) { // 取消关注
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14320$@$1432000$@$143200001");
            // Asks for confirmation first; only the listener passed with the "取消关注" label runs the
            // cancel request.
            showChatMessageDialog("取消关注后,你将不再收到其消息", "仍然关注", null, "取消关注", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request needs both a network and a subscription; otherwise the loader is
                    // hidden and a network error toast is shown.
                    if (NetworkUtils3.isNetworkAvailable(activity) && subscription != null) {
                        showInnerLoadView();
                        String feedCode = PushUtils.stripPushPrefix(subscription.getSubscriptionCode());
                        // The outcome comes back to mHandler as the cancel success or failure
                        // message.
                        CancelSubscribeProcessor cancelSubscribeProcessor = new CancelSubscribeProcessor(activity, mHandler);
                        cancelSubscribeProcessor.cancelSubscribe(feedCode, "" + subscription.getSubscriptionType());
                    } else {
                        hideInnerLoadView();
                        if (baseActivity != null) {
                            baseActivity.displayToast("网络连接失败，请检查网络设置");
                        }
                    }
                }
            });
        } else if (view == subscriptionEnter) {
            // 扫码进入时打开订阅消息列表，否则返回
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14320$@$1432000$@$143200000");
            // A QR visitor has no message list behind this page, so one is opened; otherwise going
            // back returns to the list that opened the page.
            if (isFromQr) {
                openMessagePage();
            } else {
                onBackPressed();
            }

        } else if (view == disturbSwitch) {//勿扰模式切换
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14320$@$1432001$@$143200100");
            if (subscription != null) {
                // The disturb request uses the stripped code, while the local store is later
                // updated with the full code.
                toggleDisturb(PushUtils.stripPushPrefix(subscription.getSubscriptionCode()));
            }
        } else if (view == hasFocusText) {
            // Following needs a network and a loaded subscription; otherwise the loader is hidden
            // and a toast is shown.
            if (NetworkUtils3.isNetworkAvailable(activity) && subscription != null) {
                showInnerLoadView();
                String feedCode = PushUtils.stripPushPrefix(subscription.getSubscriptionCode());
                //关注
                BrandFollowProcessor brandFollowProcessor = new BrandFollowProcessor(baseActivity.activity, new BrandFollowProcessor.QueryCallback() {
                    @Override
                    public void onResult(String status) {
                        SubscribeDetailsActivity.this.hideInnerLoadView();
                        // A status of "0" counts as success; any other value, including null,
                        // shows the failure toast.
                        if ("0".equals(status)) {
                            if (baseActivity != null) {
                                baseActivity.displayToast("关注成功");
                                ViewUtils2.setViewVisibility(subscriptionLl, View.VISIBLE);
                                ViewUtils2.setViewVisibility(subscriptionRel, View.GONE);
                                // Reloads the feed page so the fixed rows and config list match
                                // the new follow state.
                                loadFeedInfo();
                            }
                        } else {
                            baseActivity.displayToast("关注失败");
                        }

                    }
                });
                brandFollowProcessor.queryTemplate(feedCode, getUserService().getCustNum(), String.valueOf(subscription.getSubscriptionType()), "0");
            } else {
                hideInnerLoadView();
                if (baseActivity != null) {
                    baseActivity.displayToast("网络连接失败，请检查网络设置");
                }
            }
        } else if (view == backBtn) {
            onBackPressed();
        }
    }

    /**
     * Records the given state in switchOn and redraws the switch background for it. A null view
     * is not redrawn.
     */
    private void updateSwitchIcon(View imageView, boolean open) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy, and its type is still
        // declared as boolean.
        if (PatchProxy.proxy(new Object[]{imageView, new Byte(open ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                21625, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        switchOn = open;
        if (imageView != null) {
            // An exposure event is logged on every redraw that has a view, including redraws after
            // a toggle reply.
            StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl", "14320$@$1432001$@$143200100");
            if (open) {
                imageView.setBackgroundResource(R.drawable.yunxin_switch_open);
            } else {
                imageView.setBackgroundResource(R.drawable.yunxin_switch_off);

            }
        }
    }

    /**
     * Holds the state the switch is meant to show. toggleDisturb flips it before sending its
     * request, the failure message flips it back, and updateSwitchIcon overwrites it from server
     * data.
     */
    private boolean switchOn;

    /**
     * 设置订阅包勿扰状态
     */
    private void toggleDisturb(String feedCode) {
        if (PatchProxy.proxy(new Object[]{feedCode}, this, changeQuickRedirect, false, 21626, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Without a network nothing changes, neither switchOn nor the icon.
        if (NetworkUtils3.isNetworkAvailable(activity)) {
            showInnerLoadView();
            // The icon is not redrawn here; only the success message redraws it from the already
            // flipped value.
            switchOn = !switchOn;
            // Turning the switch on sends 2 and turning it off sends 4. For example, with switchOn
            // false a tap flips it to true and sends 2, the same "2" that loadFeedInfo reads as
            // on.
            new ConfigPushProcessor(activity, mHandler).pushConfig(feedCode, (!switchOn) ? 4 : 2);
        } else {
            displayToast("网络不可用,请检查网络设置");
        }
    }

    /**
     * Receives the replies of the cancel, push-config and category-switch processors by message
     * code. It is built during construction with the default constructor, so it runs on the thread
     * that created the activity. It also schedules the delayed finish in showNotFoundAndExit.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has started finishing are dropped, so views
            // are not touched on a closing page.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (589881 == msg.what) {//取消关注成功
                hideInnerLoadView();
                // The stored subscription and its conversation are removed locally, both keyed by
                // the unstripped code.
                ConversationDao.removeSubscription(activity, subscription.getSubscriptionCode());
                ConversationDao.removeConversation(activity, subscription.getSubscriptionCode());
                Intent intent = new Intent();
                // Tells the caller through the result intent that the account was unfollowed
                // before this page closes.
                intent.putExtra(AbsSubscribeMsgActivity.unfollowAction, true);
                setResultCompat(Activity.RESULT_OK, intent);
                SubscribeDetailsActivity.this.finish();
            } else if (589888 == msg.what) {//取消关注失败
                hideInnerLoadView();
                displayToast("设置失败，请稍后重试");
            } else if (458839 == msg.what) {//设置推送配置项成功
                hideInnerLoadView();
                // The local disturb flag is stored as 1 when on and 0 when off, then the icon is
                // redrawn from the same value.
                if (switchOn) {
                    ConversationDao.updateDisturbStatus(mContext, subscription.getSubscriptionCode(), 1);
                } else {
                    ConversationDao.updateDisturbStatus(mContext, subscription.getSubscriptionCode(), 0);
                }
                updateSwitchIcon(disturbSwitch, switchOn);
            } else if (458840 == msg.what) {//设置推送配置项失败
                hideInnerLoadView();
                displayToast("设置失败，请稍后重试");
                // Undoes the early flip in toggleDisturb, so the next tap asks for the same change
                // again.
                switchOn = !switchOn;
            } else if (589831 == msg.what) {//分类开关查询成功
                hideInnerLoadView();
                // The processor is expected to post a list of CategorySwitchEntity as obj; a null
                // or empty list leaves the page as it was.
                List<CategorySwitchEntity> switchInfos = (List<CategorySwitchEntity>) msg.obj;
                if (switchInfos != null && switchInfos.size() > 0) {
                    CategorySwitchEntity entity = switchInfos.get(0);
                    // 已订阅状态，固定区域 设置免打扰
                    ViewUtils2.setViewVisibility(brandFixedArea, View.VISIBLE);
                    ViewUtils2.setViewVisibility(qrCodeRl, View.GONE);
                    ViewUtils2.setViewVisibility(allMsgRl, View.GONE);
                    ViewUtils2.setViewVisibility(brandDescArea, View.GONE);
                    ViewUtils2.setViewVisibility(configRecycler, View.GONE);
                    // Inverted: an enabled category switch draws the disturb switch as off, and a
                    // disabled one draws it as on.
                    updateSwitchIcon(disturbSwitch, !entity.isCategorySwitch());
                }
            } else if (589832 == msg.what) {//分类开关查询失败
                hideInnerLoadView();
                // On failure the whole fixed area is hidden, so a switch with an unknown state is
                // never shown.
                ViewUtils2.setViewVisibility(brandFixedArea, View.GONE);
                ViewUtils2.setViewVisibility(brandDescArea, View.GONE);
                ViewUtils2.setViewVisibility(configRecycler, View.GONE);
            }
        }
    };

    /**
     * Picks the statistics page title from the subscription type: 5, 3, 4 and 6 each get their own
     * title, and a null subscription or any other type uses the title from the base class.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult redirectResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21627,
                new Class[0], String.class);
        if (redirectResult.isSupported) {
            return (String) redirectResult.result;
        }
        if (subscription != null && subscription.getSubscriptionType() == 5) {
            return "云信消息中心/品牌号设置页";
        } else if (subscription != null && subscription.getSubscriptionType() == 3) {
            return "云信消息中心/达人号设置页";
        } else if (subscription != null && subscription.getSubscriptionType() == 4) {
            return "云信消息中心/官方号设置页";
        } else if (subscription != null && subscription.getSubscriptionType() == 6) {
            return "云信消息中心/店铺号设置页";
        }
        return super.getStatisticsTitle();
    }

    /**
     * Loads the account named by a QR payload, then binds it exactly like a parcelled
     * subscription. A null reply or a failure shows a toast and closes the page.
     */
    private void loadSubscriptionByFeedId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21628, new Class[0], void.class).isSupported) {
            return;
        }
        PushCategoryInfoProcessor pushCategoryInfoProcessor = new PushCategoryInfoProcessor(mContext, new PushCategoryInfoProcessor.PushCategoryCallback() {
            @Override
            public void onSuccess(PushCategoryInfoEntity info) {
                if (info == null) {
                    SubscribeDetailsActivity.this.hideInnerLoadView();
                    showNotFoundAndExit();
                    return;
                }
                // Uses the full converter, unlike the basic one in fetchSubscription, because this
                // reply is the page's only source of data.
                subscription = SubscriptionConverter.fromCategoryInfo(info);
                if ("4".equals(info.getFeedType()) || "5".equals(info.getFeedType()) || "3".equals(info.getFeedType()) || "6".equals(info.getFeedType())) {
                    OfficalBlockEntity blockEntity = SubscriptionConverter.toOfficalBlock(info);
                    ConversationDao.saveOfficalBlock(mContext, blockEntity);
                }
                ConversationDao.updateSubscriptionInfo(mContext, subscription.getSubscriptionName(), subscription.getSubscriptionLogo(), subscription.getSubscriptionCode());
                // bindSubscription sets the panels and starts the follow-up request; bindHeader
                // then writes the same header fields again.
                bindSubscription();
                bindHeader();
            }

            @Override
            public void onFailure() {
                SubscribeDetailsActivity.this.hideInnerLoadView();
                showNotFoundAndExit();
            }
        });
        // feedId has already had each "X" replaced in parseIntent.
        pushCategoryInfoProcessor.requestPushCategoryInfo(getUserService().getCustNum(), feedId, false, ConnectionManager.getInstance().getSessionId());

    }

    private void showNotFoundAndExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21629, new Class[0], void.class).isSupported) {
            return;
        }
        if (baseActivity != null) {
            baseActivity.displayToast("没有找到相关订阅信息");
        }
        if (mHandler != null) {
            // The one-second delay leaves the not-found toast on screen before the page closes;
            // the runnable runs even after the activity has started finishing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SubscribeDetailsActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Opens the subscription's message list after a QR visit, passing category type, stripped
     * code, shop code and a scan marker.
     */
    private void openMessagePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21630, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("categoryType", subscription.getCategoryType());
        intent.putExtra("categoryCode", PushUtils.stripPushPrefix(subscription.getSubscriptionCode()));
        intent.putExtra("subscriptionShopId", subscription.getShopCode());
        // The scan marker is passed as the string "true", not as a boolean extra.
        intent.putExtra("isScan", "true");
        // Only a feedType other than "5" gets NewSubscribeMsgActivity set as the target class
        // before launch.
        if (!"5".equals(feedType)) {
            intent.setClass(baseActivity, NewSubscribeMsgActivity.class);
        }
        launchActivity(intent);
    }

}
