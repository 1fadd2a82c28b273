/*
 * Message-center screen that shows the conversation list and routes notification taps to the right
 * chat, channel or category page. onCreate and onNewIntent pass the launching Intent to
 * handleIntent. handleIntent decides between push handling (handlePushMessage), ad payloads
 * (handleAdPayload), a direct chat open, or a stored conversation lookup. Those paths open pages
 * through openPushChannel, openCategoryChannel and openConversation, and often finish this
 * activity. They also set jumpHandled, which makes onResume skip the login prompt and chat-service
 * start, and confirmExitBack, which changes what Back does. onDestroy uploads the push token and
 * click counts.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatusBarUtil;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NewsListPageAdapter;
import com.mivaro.mobile.yunxin.activity.fragment.SessionsFragment;
import com.mivaro.mobile.yunxin.ui.base.BackHandledInterface;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.task.LocalMessageClickUploadTask;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageCountTracker;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.yxpush.lib.YxPushManager;
import com.yxpush.lib.bean.YxPushInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表页
 */
public class NewsListActivity extends SuningBaseActivity implements BackHandledInterface {
    /**
     * Every method and callback here first asks PatchProxy whether a replacement is registered on
     * this field under the method's numeric id; when isSupported is true the replacement's result
     * is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this in onCreate before handleIntent runs, because the routing helpers build Intents
     * from it; the login callback finishes the screen through it.
     */
    private SuningBaseActivity activity;
    private ImageView naviSettingButton, naviSecondaryButton;
    private SessionsFragment sessionsFragment;
    private ViewPager viewPager;
    private NewsListPageAdapter pageAdapter;
    /**
     * Index of the page shown first; initViews only ever registers one fragment, so page 0 is the
     * only valid value.
     */
    private int currentPageIndex = 0;
    /**
     * True once handling the Intent has opened another page or settled on one; onResume then
     * returns early so no login screen or chat-service start competes with that navigation. Its
     * value at the moment openPushChannel or openCategoryChannel runs becomes the fromNotice
     * extra.
     */
    private boolean jumpHandled = false;
    private String statisticsTitle = "";
    /**
     * Set only by handleAdPayload for ad codes "1098" and "1086"; it makes onBackPressed route to
     * another page before the normal back action.
     */
    private boolean confirmExitBack = false;
    private LoginListener loginListener = new LoginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginResult(int result) {
            if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,21545,
                    new Class[]{int.class},Void.TYPE).isSupported){
                return;
            }
            SuningLog.i("NewsListActivity",""+result);
            // Only login result 3 closes the screen, and only once onCreate has set activity; any
            // other result just logs.
            if (result == 3 && activity != null) {
                activity.finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,21525,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("NewsListActivity","");
        // inflateContent wraps the list layout in the message-center frame, so the header views
        // looked up in initViews come from that frame.
        setContentView(inflateContent(R.layout.activity_news_list));
        TranslucentBarUtil.setTranslucentBar(this, true);
        activity = this;

        confirmExitBack = false;
        // A failure while routing the Intent is logged, not thrown, so initViews still builds the
        // page. initViews also runs when handleIntent has already called finish().
        try {
            handleIntent(getIntent());
        }catch (Exception e){
            SuningLog.e("NewsListActivity", "doGoPushPageWhenNotify Exception = "+e);
        }
        initViews();
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21526,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        SuningLog.i("NewsListActivity","");
        // Set by handleIntent when it has navigated away, so the login check and service start
        // below are skipped for this resume.
        if (jumpHandled) {
            //已经处理了intent跳转，这里直接返回
            return;
        }
        // The login prompt wins over the service check: a logged-out user with login enabled in
        // the chat config is sent to login and the chat service is not started on this resume.
        if (!isLogin() && activity != null && YunxinChatConfig.getInstance(activity).isShowLogin()) {
            activity.gotoLogin(loginListener);
            SuningLog.i("NewsListActivity","");
        } else if (YXBaseChatService.getInstance() == null || !ConnectionManager.getInstance().isConnected()) {
            startChatService();
        }

    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21527,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Runs before super.onDestroy, while mContext is still usable for building and submitting
        // the upload task.
        reportPushToken();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,21528,new Class[]{Intent.class},Void.TYPE).isSupported){
            return;
        }
        super.onNewIntent(intent);
        // A new Intent to the running instance is routed again, but the views built in onCreate
        // are kept as they are.
        handleIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,21529,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        if (outState != null) {
            SuningLog.i("NewsListActivity","onSaveInstanceState not restore fragments state");
            // The flag goes into the same bundle before the superclass adds its own state; null
            // bundles are skipped.
            outState.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,21530,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getStatisticsTitle() {
        return statisticsTitle;
    }

    @Override
    public void attachFragment(YunxinBaseFragment rootFragment) {
    }

    /**
     * Builds the header and the pager; it must run after onCreate sets activity, since every
     * lookup here goes through that field.
     */
    private void initViews(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21531,new Class[0],Void.TYPE).isSupported){
            return;
        }
        View view = findViewById(R.id.view);
        // The spacer view is sized to the status bar height so content starts below the
        // translucent bar enabled in onCreate.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
        view.setLayoutParams(params);

        LinearLayout backButton = (LinearLayout) activity.findViewById(R.id.btn_back);
        // The back button is shown, and the status bar switched to its dark theme, only when the
        // launching Intent has fromSource equal to "notMain"; otherwise the button is removed from
        // the layout with GONE.
        if(getIntent() != null && "notMain".equals(getIntent().getStringExtra("fromSource"))){
            JsbHomeStatusBarUtil.setStatusBarDarkTheme(this, true);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,21546,
                            new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    finish();
                }
            });
        }else{
            backButton.setVisibility(View.GONE);
        }

        naviSettingButton = (ImageView) activity.findViewById(R.id.navi_yi);
        naviSettingButton.setVisibility(View.VISIBLE);
        naviSettingButton.setImageResource(R.drawable.bg_yunxin_setting);
        naviSettingButton.setOnClickListener(new View.OnClickListener(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,21547,
                        new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                // A custom "comclick" statistics event is recorded before the settings page opens;
                // its field names are joined by "$@$".
                StatisticsProcessor.setCustomEvent(
                        "comclick",
                        "pageid$@$modid$@$eleid$@$targeturl",
                        "");
                openMessageSettings();
            }
        });
        // the second title button is the address book of the accounts the member follows (its
        // picture, yx_address_book, as the festival title sets it)
        naviSecondaryButton = (ImageView)activity.findViewById(R.id.navi_yi_2);
        naviSecondaryButton.setVisibility(View.VISIBLE);
        naviSecondaryButton.setImageResource(R.drawable.yx_address_book);
        // Unlike the other click listeners here, this one has no PatchProxy check and always
        // launches SubscriptionListActivity directly.
        naviSecondaryButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                launchActivity(new Intent(activity, SubscriptionListActivity.class));
            }
        });

        activity.findViewById(R.id.btn_right).setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        sessionsFragment = new SessionsFragment(this);

        // A single SessionsFragment is the pager's only page; SessionsFragment is given this
        // activity in its constructor.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(sessionsFragment);

        pageAdapter = new NewsListPageAdapter(getFragmentManager());
        pageAdapter.setFragments(fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPageIndex);
    }

    private void handleIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,21532,new Class[]{Intent.class},Void.TYPE).isSupported){
            return;
        }
        // With no Intent nothing is routed and jumpHandled is cleared, so onResume goes on to its
        // login and service checks.
        if (intent == null) {
            SuningLog.w("NewsListActivity","");
            jumpHandled = false;
            return;
        }
        String pushChannelId = intent.getStringExtra("pushChannelId");
        String userData = intent.getStringExtra("userData");
        String messageType = intent.getStringExtra("messageType");
        String categoryType = intent.getStringExtra("categoryType");
        String pushLastMsgId = intent.getStringExtra("pushLastMsgId");
        final String openChatSessionId = intent.getStringExtra("");
        final String openChatSceneTye = intent.getStringExtra("type");
        SuningLog.i("NewsListActivity","" + pushChannelId);
        SuningLog.i("NewsListActivity","" + userData);
        SuningLog.i("NewsListActivity","" + pushLastMsgId);
        SuningLog.i("NewsListActivity","" + messageType);
        SuningLog.i("NewsListActivity","" + categoryType);
        SuningLog.i("NewsListActivity","" + openChatSessionId);
        SuningLog.i("NewsListActivity","" + openChatSceneTye);

        // A messageType of "2" always goes to handlePushMessage, whatever the channel id; other
        // types go there only when PushUtils.isPushCode accepts pushChannelId. Otherwise ad data
        // in userData is tried first, then a direct chat open, then a stored conversation.
        if(!PushUtils.isPushCode(pushChannelId) && !String.valueOf(2).equals(messageType)){
            if(!TextUtils.isEmpty(userData)){
                handleAdPayload(userData);
            }else if(!TextUtils.isEmpty(openChatSessionId) && !TextUtils.isEmpty(
                    openChatSceneTye)){
                // The screen closes only if a chat page was actually launched; openChatFromPush
                // returns false for any scene type other than "1".
                jumpHandled = openChatFromPush(openChatSessionId,openChatSceneTye);
                if(jumpHandled){
                    finish();
                }
            }else{
                // This last branch never counts as a jump, so onResume still runs its login and
                // service checks. A chat page is opened over this screen only for messageType "0"
                // with a channel id that has a stored conversation, and this screen stays open.
                jumpHandled = false;
                if(!TextUtils.isEmpty(pushChannelId) && activity != null
                        && !activity.isFinishing() && String.valueOf(0).equals(messageType)){
                    ConversationEntity conversationEntity = ConversationDao.queryConversation(mContext, pushChannelId);
                    if (conversationEntity != null) {
                        Intent chatIntent = new Intent(activity,ChatActivity.class);
                        chatIntent.putExtra("map", ConversationUtils.toIntentMap(conversationEntity));
                        chatIntent.putExtra("comeFrompage", "default");
                        chatIntent.putExtra("", "1000");
                        chatIntent.putExtra("", "");
                        activity.launchActivity(chatIntent);
                    }
                }
            }
        }else{
            //从推送跳转
            handlePushMessage(intent,pushChannelId,userData,messageType,categoryType);
        }
    }

    /**
     * Returns whether a chat page was launched. Only sceneType "1" launches ChatActivity, with
     * isFrom1086 set; for example sceneType "2" returns false and launches nothing.
     */
    private boolean openChatFromPush(String sessionId,String sceneType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionId,sceneType},this,changeQuickRedirect,false,21533,
                new Class[]{String.class,String.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        boolean ret = false;
        if("1".equals(sceneType)){
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("isFrom1086", true);
            intent.putExtra("", sessionId);
            activity.launchActivity(intent);
            ret = true;
        }
        return ret;
    }

    /**
     * Routes a notification tap. Without pushLastMsgId it opens the channel or category page
     * straight from the Intent extras. With it, the tapped message is loaded and its skip type
     * decides the route: "2" follows the message's path or action, "-1" routes to another page,
     * and anything else opens the channel. After a launch the message may be marked read and this
     * screen is usually finished.
     */
    private void handlePushMessage(Intent intent,String pushChannelId,String userData,String messageType,String categoryType){
        if(PatchProxy.proxy(new Object[]{intent,pushChannelId,userData,messageType,categoryType},this,changeQuickRedirect,false,21534,new Class[]{Intent.class,String.class,String.class,String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        String pushLastMsgId = intent.getStringExtra("pushLastMsgId");
        SuningLog.i("NewsListActivity","" + pushLastMsgId);
        if(!TextUtils.isEmpty(pushLastMsgId)){
            PushMsgEntity clickMsg = null;
            if(!TextUtils.isEmpty(userData)){
                // The message comes from the userData JSON when present; otherwise it is loaded
                // from the local database by pushLastMsgId.
                clickMsg = PushUtils.fromJson(userData);
            }else{
                clickMsg = ConversationDao.queryPushMsg(mContext,pushLastMsgId);
            }

            if(clickMsg != null ){
                YxPushManager.collectPushInfo(mContext,new YxPushInfo(clickMsg.getMsgId(),"1"));
            }
            SuningLog.i("NewsListActivity",""+ clickMsg);
            String msgSkipType = PushUtils.getSkipType(clickMsg);
            SuningLog.i("NewsListActivity",""+msgSkipType);
            // With no message found nothing is opened and the screen stays, with jumpHandled false
            // so onResume behaves as on a normal launch.
            if(clickMsg == null){
                jumpHandled = false;
                statisticsTitle = "";
            }else if("2".equals(msgSkipType)){
                //根据msgAction跳转
                SuningLog.i("NewsListActivity",""+clickMsg.getMsgAction());
                statisticsTitle = "";
                jumpHandled = true;
                boolean needUpdateRead = true;//消息已点击，改为已读
                //msgPath是1099且msgParams有内容，跳到msgParams对应channelId的push消息列表页
                if("1099".equals(clickMsg.getMsgPath()) && !TextUtils.isEmpty(clickMsg.getMsgParams())){
                    // The message is marked read only when its msgParams name the same channel
                    // that was tapped, e.g. msgParams "abc" from channel "abc" is marked, from
                    // channel "xyz" is not.
                    needUpdateRead = pushChannelId.equals(clickMsg.getMsgParams());
                    // For a category message ("2") this path returns early: nothing is opened,
                    // nothing is marked read and the screen is not finished.
                    if(String.valueOf(2).equals(messageType)){
                        jumpHandled = false;
                        statisticsTitle = "";
                        return;
                    }
                    openPushChannel(PushUtils.toPushCode(clickMsg.getMsgParams()));
                }else if("1".equals(clickMsg.getMsgAction()) || "2".equals(clickMsg.getMsgAction())){
                    SuningLog.i("NewsListActivity","");
                    ActivityJumpUtils.handlePushMsg(activity,clickMsg,
                            2, true);
                }else{
                    SuningLog.i("NewsListActivity","");
                    if(String.valueOf(2).equals(messageType)){
                        openCategoryChannel(pushChannelId,messageType,clickMsg.getCategoryType());
                    }else{
                        openPushChannel(pushChannelId);
                    }
                }
                //点击通知自动设置已读
                if(mContext != null && !PushUtils.isPathAction(clickMsg.getIsDisplay()) && clickMsg.getReadState() != 1 && needUpdateRead){
                    new Thread(new PushReadTask(mContext,getUserService(),clickMsg,messageType)).start();
                }
                // The screen stays open only when the message's expand JSON has an expireHref
                // containing "1086"; every other case finishes it after the launch.
                if(!isExpireToMain(clickMsg.getMsgExpand())){
                    finish();
                }
            }else if("-1".equals(msgSkipType)){
                // This branch leaves jumpHandled unchanged and finishes the screen only after the
                // routing callback reports the jump done.
                ActivityJumpUtils.routePageWithCallback(mContext, 0, "",
                        null, null,
                        new ActivityJumpUtils.JumpCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onJumpDone() {
                                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21548,new Class[0],Void.TYPE).isSupported){
                                    return;
                                }
                                finish();
                            }
                        });
            }else{
                SuningLog.i("NewsListActivity","");
                statisticsTitle = "";
                jumpHandled = true;
                if(String.valueOf(2).equals(messageType)){
                    openCategoryChannel(pushChannelId,messageType,clickMsg.getCategoryType());
                }else{
                    openPushChannel(pushChannelId);
                }
                finish();
            }
        }else {
            // Without a message id, jumpHandled is set first so the opened page gets fromNotice
            // true. The category type then comes straight from the Intent's categoryType extra,
            // parsed with safeParseInt.
            statisticsTitle = "";
            jumpHandled = true;
            if(String.valueOf(2).equals(messageType)){
                openCategoryChannel(pushChannelId,messageType,StringUtils2.safeParseInt(categoryType));
            }else{
                openPushChannel(pushChannelId);
            }
            finish();
        }
    }

    /**
     * Routes an ad notification from its JSON payload. Any parse or runtime failure falls through
     * to the catch block, which finishes this screen and opens the home activity, as does a
     * missing adTypeCode.
     */
    private void handleAdPayload(String adPayload){
        if(PatchProxy.proxy(new Object[]{adPayload},this,changeQuickRedirect,false,21535,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("NewsListActivity","" + adPayload);
        try{
            final JSONObject json = new JSONObject(adPayload);
            //广告数据信息
            String adLink = json.optString("");
            String adTypeCode = json.optString("adTypeCode");
            String upnsId = json.optString("upns-id");
            String adMsgId = json.optString("msg-id");
            String adIsRead = json.optString("");

            if(TextUtils.isEmpty(adTypeCode)){
                statisticsTitle = "";
                jumpHandled = true;
                finish();
                startHomeActivity();
                return;
            }

            // For these two codes the list itself is the destination: the screen stays, and
            // confirmExitBack makes Back route through onBackPressed's callback first.
            if("1098".equals(adTypeCode)|| "1086".equals(adTypeCode)){
                jumpHandled = false;
                statisticsTitle = "";
                confirmExitBack = true;
            }else if("1099".equals(adTypeCode)){
                if(!TextUtils.isEmpty(adLink)){
                    // For example "c1_5" gives ["c1","5"] and opens category 5 of channel c1,
                    // while "c1" gives ["c1"] and opens the push channel for c1. A link made only
                    // of underscores, such as "_", splits to an empty array and goes home.
                    String[] adParams = adLink.split("_");
                    SuningLog.i("NewsListActivity","" + adLink);
                    if(adParams == null){
                        statisticsTitle = "";
                        jumpHandled = true;
                        finish();
                        startHomeActivity();
                        return;
                    }
                    if(adParams.length <= 0){
                        statisticsTitle = "";
                        jumpHandled = true;
                        finish();
                        startHomeActivity();
                        return;
                    }
                    if(adParams.length == 1){
                        SuningLog.i("NewsListActivity","" + adParams);
                        String channelId = adParams[0];
                        jumpHandled = true;
                        statisticsTitle = "";
                        openPushChannel(PushUtils.toPushCode(channelId));
                    }else{
                        jumpHandled = true;
                        statisticsTitle = "";
                        SuningLog.i("NewsListActivity","" + adParams);
                        //带有订阅的消息对应的分类id，进入SubscribeMsgActivity
                        String channelId = adParams[0];
                        String categoryCode = adParams[1];
                        int categoryType = StringUtils2.safeParseInt(categoryCode);
                        // A second part that parses to 0 or less falls back to opening the plain
                        // push channel for the first part.
                        if(categoryType > 0){
                            SuningLog.i("NewsListActivity",""+channelId+",categoryType="+categoryCode);
                            openCategoryChannel(channelId,String.valueOf(2), categoryType);
                        }else{
                            openPushChannel(PushUtils.toPushCode(channelId));
                        }
                    }
                    finish();
                }else{
                    statisticsTitle = "";
                    jumpHandled = true;
                    finish();
                    startHomeActivity();
                }
            }else{
                // Other ad codes first queue a background PushOutMsgTask for the upns-id, then
                // route with type 2. jumpHandled is set and the screen finished only when the
                // callback reports the jump done.
                TaskExecutor.execute(new PushOutMsgTask(mContext,getUserService(),upnsId));
                ActivityJumpUtils.routePageWithCallback(mContext, 2, adTypeCode, adLink, null,
                        new ActivityJumpUtils.JumpCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onJumpDone() {
                                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21549,new Class[0],Void.TYPE).isSupported){
                                    return;
                                }
                                statisticsTitle = "";
                                jumpHandled = true;
                                finish();
                            }
                        });
            }
        }catch(Exception e){
            SuningLog.w("NewsListActivity","" + e);
            statisticsTitle = "";
            jumpHandled = true;
            finish();
            startHomeActivity();
        }
    }

    /**
     * Opens a channel as conversation type 1; it passes no message type, so openConversation
     * always takes its PushMessageActivity branch. jumpHandled is read at call time as the
     * fromNotice flag, so callers set it first.
     */
    private void openPushChannel(String channelId){
        if(PatchProxy.proxy(new Object[]{channelId},this,changeQuickRedirect,false,21536,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setChannelId(channelId);
        conversationEntity.setConversationType(1);
        openConversation(conversationEntity, jumpHandled,"",0);
    }

    /**
     * Opens a channel as conversation type 3. Every caller here passes messageType "2", so this
     * always leads to SubscribeMsgActivity with the given category.
     */
    private void openCategoryChannel(String channelId,String messageType,int categoryType){
        if(PatchProxy.proxy(new Object[]{channelId,messageType,categoryType},this,changeQuickRedirect,false,21537,new Class[]{String.class,String.class,int.class},Void.TYPE).isSupported){
            return;
        }
        ConversationEntity conversationEntity = new ConversationEntity();
        conversationEntity.setChannelId(channelId);
        conversationEntity.setConversationType(3);
        openConversation(conversationEntity, jumpHandled,messageType,categoryType);
    }

    private void openMessageSettings() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21538,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Intent intent = new Intent(activity, MessageSettingsActivity.class);
        launchActivity(intent);
    }

    /**
     * Does nothing for a null entity or an empty channel id. messageType "2" opens
     * SubscribeMsgActivity with the channel id as categoryCode; any other value opens
     * PushMessageActivity with the entity converted to an intent map.
     */
    public void openConversation(ConversationEntity conversationEntity, boolean fromNotice,String messageType,int categoryType) {
        if(PatchProxy.proxy(new Object[]{conversationEntity,new Byte(fromNotice ? (byte) 1 : (byte) 0),messageType,categoryType},this,changeQuickRedirect,false,21539,new Class[]{ConversationEntity.class,boolean.class,String.class,int.class},Void.TYPE).isSupported){
            return;
        }
        if (conversationEntity == null || TextUtils.isEmpty(conversationEntity.getChannelId())) {
            SuningLog.w("NewsListActivity","");
            return;
        }
        if(String.valueOf(2).equals(messageType)){
            Intent intent = new Intent(activity, SubscribeMsgActivity.class);
            intent.putExtra("categoryType",categoryType);
            intent.putExtra("categoryCode", conversationEntity.getChannelId());
            intent.putExtra("fromNotice", fromNotice);
            intent.putExtra("from", "push");
            launchActivity(intent);
        }else {
            Intent intent = new Intent(activity, PushMessageActivity.class);
            intent.putExtra("fromNotice", fromNotice);
            intent.putExtra("map", ConversationUtils.toIntentMap(conversationEntity));
            intent.putExtra("comeFrompage", "default");
            launchActivity(intent);
        }

    }

    private void reportPushToken(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21540,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The upload is skipped when no network is available. When sent, it carries the current
        // push token, the user id, the device push category and the click counts built by
        // MessageCountTracker.
        if(mContext != null && NetworkUtils3.isNetworkAvailable(mContext)){
            new LocalMessageClickUploadTask(mContext).setToken(YxPushManager.getCurrentToken(mContext)).setUserId(
                    getCurrentUserId()).setChannelType(String.valueOf(YxPushManager.getDevicePushCategory(mContext))).setClickData(MessageCountTracker.getInstance().buildCountsJson(true)).submit();
        }else{
            SuningLog.i("NewsListActivity","");
        }
    }

    /**
     * Takes the customer number from the chat config's user info and falls back to UserService's
     * getCustNum when that is missing or empty. The result can still be empty when neither source
     * has a value.
     */
    private String getCurrentUserId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21541,new Class[0],String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String userId = "";
        YXUserInfo yxUserInfo = YunxinChatConfig.getInstance(mContext).getUserInfo();
        if (yxUserInfo == null) {
            userId = "";
        } else {
            userId = yxUserInfo.custNum;
        }
        if(TextUtils.isEmpty(userId) && getUserService()!= null){
            userId = getUserService().getCustNum();
        }
        return userId;
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21542,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // When an ad of code "1098" or "1086" opened this screen, Back first routes to another
        // page. The normal back action runs only when that routing's callback reports it done.
        if(confirmExitBack){
            ActivityJumpUtils.routePageWithCallback(mContext, 0, "",
                    null, null,
                    new ActivityJumpUtils.JumpCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJumpDone() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21550,new Class[0],Void.TYPE).isSupported){
                                return;
                            }
                            NewsListActivity.super.onBackPressed();
                        }
                    });
        }else{
            super.onBackPressed();
        }
    }

    private View inflateContent(int contentLayoutResId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentLayoutResId}, this, changeQuickRedirect, false,
                21543,
                new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The inner loading view is added before the frame is inflated.
        addInnerLoadView();

        // The wrapper layout supplies the header, kept in mRightView, and a content_container into
        // which the requested layout is inflated. The wrapper is returned for setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_message_center, null);
        mRightView = view.findViewById(R.id.base_view_header);
        FrameLayout contentContainer = (FrameLayout) view.findViewById(R.id.content_container);

        getLayoutInflater().inflate(contentLayoutResId, contentContainer);
        return view;
    }

    /**
     * Returns true only when msgExpand is JSON whose expireHref contains "1086"; for example
     * {"expireHref":"a1086"} gives true. Empty input, a missing key and malformed JSON, whose
     * exception is printed, all give false.
     */
    private boolean isExpireToMain(String msgExpand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgExpand}, this, changeQuickRedirect, false,
                21544,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(msgExpand)) {
            try {
                JSONObject extraJson = new JSONObject(msgExpand);
                String expireHref = extraJson.optString("expireHref");
                if (!TextUtils.isEmpty(expireHref) && expireHref.contains("1086")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据消息id更新本地消息已读状态
     */
    public static class PushOutMsgTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the upns-id taken from an ad payload; the constructor is private, so only this
         * activity creates these tasks, passing them to TaskExecutor.
         */
        private Context context;
        private String messageId;
        private UserService userService  = null;

        private PushOutMsgTask(Context context,UserService userService,String messageId){
            this.context = context;
            this.userService = userService;
            this.messageId = messageId;
        }

        @Override
        public void run(){
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21551,new Class[0],Void.TYPE).isSupported){
                return;
            }
            // An empty id does nothing. A stored message is set to read state 1, the unread count
            // is re-sent through UserService, and its category is updated too when its category
            // type is above 0. An id with no stored message goes to removePushMsg.
            if(!TextUtils.isEmpty(messageId)){
                PushMsgEntity existMsg = ConversationDao.queryPushMsg(context,messageId);
                SuningLog.i("NewsListActivity","PushOutMsgBusinessRunnable:push message is existMsg = "+existMsg+",messageId = "+messageId);
                if(existMsg != null){
                    //本地更新消息已读状态
                    ConversationDao.updateOutMsgReadState(context,messageId,1);
                    MessageUtils.notifyUpdateUnreadMsg(userService,MessageUtils.getNotifyUnreadMsg(context));
                    if(existMsg.getCategoryType() > 0){
                        ConversationDao.updateCategoryReadState(context,existMsg.getCategoryType(),-1,1);
                    }
                }else{
                    ConversationDao.removePushMsg(context,messageId);
                }
            }
        }
    }

    /**
     * 推送消息点击过后更新已读状态
     */
    public static class PushReadTask implements Runnable{

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built in handlePushMessage with the tapped message and run on a new background thread
         * after the target page is launched.
         */
        private PushMsgEntity pushEntity;
        private String messageType;
        private Context context;
        private UserService userService;

        public PushReadTask(Context context,UserService userService, PushMsgEntity pushEntity,String messageType){
            this.context = context;
            this.userService = userService;
            this.pushEntity = pushEntity;
            this.messageType = messageType;
        }

        @Override
        public void run(){
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21552,new Class[0],Void.TYPE).isSupported){
                return;
            }
            // A null message is a no-op. Otherwise the message is set to read state 1, category
            // read state is updated only for messageType "2", and the unread count is re-sent only
            // when a UserService was supplied.
            if(pushEntity == null){
                return;
            }
            ConversationDao.updatePushMsgReadState(context,pushEntity.getMsgId(),1);
            if(String.valueOf(2).equals(messageType)){
                ConversationDao.updateCategoryReadState(context,pushEntity.getCategoryType(),-1,1);
            }
            if(userService != null){
                MessageUtils.notifyUpdateUnreadMsg(userService,MessageUtils.getNotifyUnreadMsg(context));
            }
        }
    }
}
