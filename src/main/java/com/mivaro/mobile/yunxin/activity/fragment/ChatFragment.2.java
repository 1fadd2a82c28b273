package com.mivaro.mobile.yunxin.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.FragmentContainerActivity;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChannelConfig;
import com.mivaro.mobile.yunxin.ui.helper.ChatPageHelper;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.ChannelResumeHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;

public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isCStore;
    private boolean isSWL = false;
    private String factorySendFlag = "";
    private String mComeFromPage = "";
    private boolean isSuper;
    private boolean isFromChannel = false;
    private boolean hasQueued = false;
    private boolean conversationCreatePending = false;
    boolean isChannelOpened = false;
    private boolean channelChanged = false;
    private boolean greetingPending = false;
    private boolean historyRequested = false;

    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    private String contactName, contactUrl;
    private LinearLayout liveContentLayout, goLiveLayout;
    private RoundImageView liveCoverImage;
    private TextView headerNameView, headerSubView, headerStatusView;
    private ImageView headerIconView, headerArrowView;
    private String liveJumpUrl;
    private String specialService = "";

    private MsgEntity firstMsgEntity;
    private MsgEntity autoReplyMsg;
    private boolean canTalk = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a loaded Robust patch covers this method, its result is returned and the body below
        // is skipped. Every method with this guard works the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21964, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = inflater.inflate(R.layout.activity_chat, container, false);
        // With no host activity, the activity is finished but the inflated view is still returned.
        // View setup and argument parsing below are skipped in that case.
        if (baseActivity == null) {
            SuningLog.i("ChatFragment", "mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (baseActivity != null) {
            initViews(rootView);
        }
        // Only a non-empty title argument replaces contactName, so an empty one keeps any earlier
        // value.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("title"))) {
            contactName = getArguments().getString("title");
        }
        // Messages and input are cleared before IM events are registered and arguments parsed, so
        // nothing from an earlier conversation stays in the list. This runs even when initViews
        // was skipped, which is why resetChatState null-checks the input view.
        resetChatState();
        ImEventBus.getInstance().register(new ImAction[]{ImAction.ACTION_IN_NEW_MSG, ImAction.ACTION_OUT_MSG_STATUS_CHANGED,
                        ImAction.ACTION_OUT_IMAGE_PROGRESS, ImAction.ACTION_IN_QUEUING_MSG,
                        ImAction.ACTION_IN_CONVERSATION_CREATE, ImAction.ACTION_CONVERSATION_AVAIABLE,
                        ImAction.ACTION_EVALUATION_STATUS_CHANGED, ImAction.ACTION_COMMODITY_PROJECTION_MSG,
                        ImAction.ACTION_REFRESH_CHAT_LABEL, ImAction.ACTION_CANCEL_MESSAGE, ImAction.ACTION_IN_READ_MSG,
                        ImAction.ACTION_DOWNLOAD_PROGRESS, ImAction.ACTION_DOWNLOAD_COMPLETE, ImAction.ACTION_SENSITIVE,
                        ImAction.ACTION_CHANNEL_AND_CHAT_MSG, ImAction.ACTION_ROBOT_BEFORE},
                imEventListener);
        // savedInstanceState is passed on so values stored in onSaveInstanceState can be used
        // after recreation.
        if (baseActivity != null) {
            parseArguments(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On pause the channel is marked inactive and the typed text is kept as a draft. The draft
        // is saved only while canTalk is true.
        if (conversation != null && presenter != null) {
            presenter.markChannelInactive(conversation.getChannelId());
            if (canTalk) {
                presenter.saveDraft(conversation, chatToolsView.getContentEditText().getText().toString());
            }
        }
        // Both paths call super.onPause. This branch only adds a log line when the container
        // activity is showing a fragment other than a chat fragment.
        if (baseActivity != null && baseActivity instanceof FragmentContainerActivity
                && !(((FragmentContainerActivity) baseActivity).getCurrentFragment() instanceof ChatFragment)) {
            SuningLog.i("ChatFragment", "onPause is not chat fragment");
            super.onPause();
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel is reported visible before super.onResume. The chat resume helper runs after
        // it.
        if (conversation != null && !TextUtils.isEmpty(conversation.getChannelId())) {
            ChannelResumeHelper.onChannelVisible(chatActivity, conversation.getChannelId());
        }
        super.onResume();
        if (chatExtraInfo != null && conversation != null) {
            ChatPageHelper.onChatResume(chatActivity, chatExtraInfo, conversation);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean reaches the patch hook boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21967, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // When shown again, every per-conversation flag is cleared and the arguments are parsed
        // again with null saved state, so only the fragment arguments are read.
        if (!hidden) {
            historyRequested = false;
            conversationCreatePending = false;
            hasQueued = false;
            greetingPending = false;
            isChannelOpened = false;
            channelChanged = false;
            isSuper = false;
            initTitleBar();
            resetChatState();
            parseArguments(null);
            // Registration is guarded because handleBackPress unregisters the listener while the
            // fragment can stay alive and hidden. This keeps the listener from being added twice.
            if (!ImEventBus.getInstance().isRegistered(imEventListener)) {
                ImEventBus.getInstance().register(new ImAction[]{ImAction.ACTION_IN_NEW_MSG, ImAction.ACTION_OUT_MSG_STATUS_CHANGED,
                                ImAction.ACTION_OUT_IMAGE_PROGRESS, ImAction.ACTION_IN_QUEUING_MSG,
                                ImAction.ACTION_IN_CONVERSATION_CREATE, ImAction.ACTION_CONVERSATION_AVAIABLE,
                                ImAction.ACTION_EVALUATION_STATUS_CHANGED, ImAction.ACTION_COMMODITY_PROJECTION_MSG,
                                ImAction.ACTION_REFRESH_CHAT_LABEL, ImAction.ACTION_CANCEL_MESSAGE, ImAction.ACTION_DOWNLOAD_PROGRESS,
                                ImAction.ACTION_DOWNLOAD_COMPLETE, ImAction.ACTION_CHANNEL_AND_CHAT_MSG, ImAction.ACTION_SENSITIVE},
                        imEventListener);
            }
        } else {
            // When hidden, the draft is saved as in onPause. The contact name and url are then
            // cached so playTitleAnimation can show them as the outgoing title.
            if (conversation != null) {
                if (presenter != null) {
                    presenter.markChannelInactive(conversation.getChannelId());
                    if (canTalk) {
                        presenter.saveDraft(conversation, chatToolsView.getContentEditText().getText().toString());//切屏时保存草稿
                    }
                }
                updateContactInfo(conversation);
            }
        }
    }

    /**
     * A null entity changes nothing. Empty name or url values never overwrite earlier ones.
     */
    private void updateContactInfo(ConversationEntity conversationEntity) {
        if (PatchProxy.proxy(new Object[]{conversationEntity}, this, changeQuickRedirect, false, 21968, new Class[]{ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversationEntity != null) {
            if (!TextUtils.isEmpty(conversationEntity.getContactName())) {
                contactName = conversationEntity.getContactName();
            }
            if (!TextUtils.isEmpty(conversationEntity.getContactUrl())) {
                contactUrl = conversationEntity.getContactUrl();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImEventBus.getInstance().unregister(imEventListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatToolsView.getGifView() != null) {
            chatToolsView.getGifView().clear();
        }
        if(msgList != null){
            msgList.clear();
        }
        // The null token removes every pending callback and message, so nothing posted to
        // uiHandler runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21971, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // These key names must match the ones used when savedInstanceState is read back.
        outState.putBoolean("isCStore", isCStore);
        outState.putString("comeFrompage", mComeFromPage);
        outState.putBoolean("isSWL", isSWL);
        outState.putString("factorySendFlag", factorySendFlag);
        outState.putBoolean("isFromChannel", isFromChannel);
        outState.putString("specialService", specialService);
        super.onSaveInstanceState(outState);
    }


    /**
     * 按下back按钮
     */
    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.e("ChatFragment", "onBackPressed chatFragment");
        // Returning true means the fragment consumed the back press and the activity does nothing
        // more.
        return handleBackPress();
    }


    private boolean handleBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21973, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The draft is trimmed here, while onPause and onHiddenChanged save the text untrimmed.
        String draftText = "";
        if(chatToolsView != null && chatToolsView.getContentEditText() != null ){
            draftText = chatToolsView.getContentEditText().getText().toString().trim();
        }
        if(presenter != null && canTalk) {
            presenter.saveDraftWithMessages(conversation, draftText, firstMsgEntity, autoReplyMsg);
        }
        // On the arbitration channel with a greeting pending, back resets the channel and consumes
        // the event. The listener stays registered in that case.
        if(conversation != null && YunxinChannelConfig.getChannelArbitrationId().equals(conversation.getChannelId())
                && greetingPending  ){
            resetChannel();
            return true;
        }
        // Otherwise the listener is dropped and the keyboard hidden. Returning false lets the
        // activity handle back.
        ImEventBus.getInstance().unregister(imEventListener);
        hideSoftKeyboard();
        return false;
    }

    private void exitChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result of handleBackPress is ignored here. The activity's back handling always
        // follows.
        handleBackPress();
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }

    }

    @Override
    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21975, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(rootView);
        initLiveView(rootView);
        // greetingPending is cleared only after the base views and live views exist.
        greetingPending = false;
    }

    private void initLiveView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21976, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a host activity, none of the live views are looked up and all of them stay null.
        if (baseActivity == null) {
            return;
        }
        liveContentLayout = (LinearLayout) rootView.findViewById(R.id.live_content);
        SuningLog.i("ChatFragment", "mCustomLiveContent=" + liveContentLayout);
        // Returning false leaves the long press unconsumed.
        liveContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        headerNameView = (TextView) rootView.findViewById(R.id.live_name);
        liveCoverImage = (RoundImageView) rootView.findViewById(R.id.live_img);
        headerIconView = (ImageView) rootView.findViewById(R.id.live_delete);
        headerIconView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Close only hides the live layout. It stays hidden until some other code sets it
                // visible again.
                liveContentLayout.setVisibility(View.GONE);
            }
        });
        headerSubView = (TextView) rootView.findViewById(R.id.live_theme);
        headerArrowView = (ImageView) rootView.findViewById(R.id.live_state);
        headerStatusView = (TextView) rootView.findViewById(R.id.live_num);
        goLiveLayout = (LinearLayout) rootView.findViewById(R.id.go_live);
        goLiveLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22101, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With an empty jump url the tap does nothing.
                if (!TextUtils.isEmpty(liveJumpUrl)) {
                    BaseModule.homeBtnForward(chatActivity, liveJumpUrl);
                }
            }
        });

    }

    public void hideNoticeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        enterShopView.setVisibility(View.GONE);
    }

    private void resetChatState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loginAndLoadUser = 0;
        unreadOffset = 0;
        firstVisiblePosition = 0;
        msgList.clear();
        if (chatToolsView != null && chatToolsView.getContentEditText() != null && chatToolsView.getContentEditText().getText() != null) {
            chatToolsView.getContentEditText().getText().clear();
        }
        notifyDataSetChanged();
    }


    public void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default title is used when there is no conversation, or when the contact name is
        // empty or the literal text "null" in any case.
        String newTitle = "示例商城";
        if (conversation == null) {
            titleView.setText("示例商城");
            return;
        }
        if (!TextUtils.isEmpty(conversation.getContactName()) && !"null".equalsIgnoreCase(conversation.getContactName())) {
            newTitle = conversation.getContactName();
        }
        // Styling sits in the try so that a failure still lets the title text be set below.
        try {
            // Channel type "2" gets the special header styling. Any other type reverts to the
            // normal title bar.
            if ("2".equals(conversation.getChannelType())) {
                headerLayout.setBackgroundResource(R.color.yx_transparent);
                setFullScreen(headerLayout, true);
                headerLayout.findViewById(R.id.btn_back_img).setBackgroundResource(R.drawable.icon_super_back);
                titleMiddleImage.setVisibility(View.VISIBLE);
                titleMiddleImage.setImageResource(R.drawable.icon_super_title);
                titleView.setTextColor(Color.parseColor("#FFD79B"));
            } else {
                revertNormalTitleBar();
            }
        } catch (Throwable e) {
            // 标题栏样式设置失败时忽略，仍设置标题文字
        }
        titleView.setText(newTitle);
    }

    public void updateChannelTitleAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("2".equals(conversation.getChannelType())) {//超级渠道
            titleMiddleImage.setImageResource(R.drawable.icon_super_title);
            olderTitleMiddleImage.setVisibility(View.GONE);
        } else {
            final String titleAnim = conversation.getChannelTitleAnim();
            // Only animation codes "1", "2" and "3" animate. Any other code hides both middle
            // images.
            if ("1".equals(titleAnim) || "2".equals(titleAnim) || "3".equals(titleAnim)) {
                if (!TextUtils.isEmpty(contactName)) {
                    olderTitleView.setText(contactName);
                }
                // With a contact url, the animation starts only after a successful load that
                // yields a bitmap that is not recycled. On failure the old title views are hidden,
                // and the middle image stays visible only for channel type "2".
                if (!TextUtils.isEmpty(conversation.getContactUrl())) {
                    Meteor.with(baseActivity).loadImage(conversation.getContactUrl(), new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 22102, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (imageInfo != null && imageInfo.getBitmap() != null && !imageInfo.getBitmap().isRecycled() && imageInfo.isLoadSuccess()) {
                                titleMiddleImage.setImageBitmap(imageInfo.getBitmap());
                                playTitleAnimation(conversation.getChannelTitleAnim());
                            } else {
                                olderTitleMiddleImage.setVisibility(View.GONE);
                                olderTitleView.setVisibility(View.GONE);
                                if ("2".equals(conversation.getChannelType())) {
                                    titleMiddleImage.setVisibility(View.VISIBLE);
                                } else {
                                    titleMiddleImage.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                } else {
                    playTitleAnimation(conversation.getChannelTitleAnim());
                }
            } else {
                olderTitleMiddleImage.setVisibility(View.GONE);
                titleMiddleImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放标题动画
     */
    private void playTitleAnimation(final String titleAnim) {
        if (PatchProxy.proxy(new Object[]{titleAnim}, this, changeQuickRedirect, false, 21981, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Four animations run at once. The old title moves from middle to top, the old image to
        // the bottom, the new image from top to middle, and the new title from bottom to middle.
        Animation animationTitle = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_text_bottom_to_middle);
        animationTitle.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22103, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener can fire after the views are gone, so a missing view ends it early.
                if (olderTitleView == null || olderTitleMiddleImage == null) {
                    return;
                }
                olderTitleView.setVisibility(View.GONE);
                olderTitleMiddleImage.setVisibility(View.GONE);
                titleView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The old title animates only when contactName is non-empty. The old image animates only
        // when contactUrl is non-empty.
        if (!TextUtils.isEmpty(contactName))
        {
            olderTitleView.setVisibility(View.VISIBLE);
            Animation animationOldTitle = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_text_middle_to_top);
            olderTitleView.startAnimation(animationOldTitle);
        }

        if (!TextUtils.isEmpty(contactUrl)) {
            olderTitleMiddleImage.setVisibility(View.VISIBLE);
            Animation animationOlderTitleImage = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_image_to_bottom);
            olderTitleMiddleImage.startAnimation(animationOlderTitleImage);
        }


        titleMiddleImage.setVisibility(View.VISIBLE);
        Animation animationTitleImg = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_imgae_top_to_middle);

        animationTitleImg.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22104, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (titleMiddleImage == null) {
                    return;
                }
                // After the new image settles, "1" bounces it around its centre and "2" shakes it
                // around its centre. For an 80×40 image the pivot is (40, 20).
                if ("1".equals(titleAnim)) {
                    titleMiddleImage.setPivotX(titleMiddleImage.getWidth() / 2);
                    titleMiddleImage.setPivotY(titleMiddleImage.getHeight() / 2);
                    ViewUtils2.createBounceAnimator(titleMiddleImage).start();
                } else if ("2".equals(titleAnim)) {
                    titleMiddleImage.setPivotX(titleMiddleImage.getWidth() / 2);
                    titleMiddleImage.setPivotY(titleMiddleImage.getHeight() / 2);
                    ViewUtils2.createShakeAnimator(titleMiddleImage).start();
                } else if ("3".equals(titleAnim)) {
                    // "3" shakes around the top-left corner, so the pivot is (0, 0).
                    titleMiddleImage.setPivotX(0);
                    titleMiddleImage.setPivotY(0);
                    ViewUtils2.createShakeAnimator(titleMiddleImage).start();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Image and title start together. The title's end listener hides the old title and old
        // image.
        titleMiddleImage.startAnimation(animationTitleImg);
        titleView.startAnimation(animationTitle);
    }

}
