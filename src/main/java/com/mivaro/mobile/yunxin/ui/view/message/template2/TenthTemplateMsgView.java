/*
 * Renders a card message whose JSON content parses into TenthTemplateEntitiy: a title, an image
 * with main and sub text, up to five description lines, and a main and a sub button. bindMessage
 * parses the content with Gson and hides the whole row when anything it needs is missing.
 * Otherwise it fills the views found in initViews and attaches click listeners. Every click goes
 * through performAction. For action type "4", that method marks an event confirmed, writes the
 * re-serialized template back to the message and its database row, and refreshes the list, so a
 * later bind reads the confirmed flag.
 */
package com.mivaro.mobile.yunxin.ui.view.message.template2;

import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.commonutil.JsonUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.Content;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.MainBtn;
import com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.SubBtn;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class TenthTemplateMsgView extends SendStatusMessageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ConstraintLayout contentLayout;
    /**
     * The five description TextViews in display order, filled in initViews; the description loop
     * walks them all, and the empty case indexes 0 to 4 directly.
     */
    private List<TextView> descViews;
    private ImageView imageView;
    private TextView mainButton;
    private TextView mainContentView;
    /**
     * Parsed content of the most recently bound message; click listeners read this field when
     * clicked rather than when attached, and performAction serializes it back into the message.
     */
    private TenthTemplateEntitiy template;
    private TextView subButton;
    private TextView subContentView;
    private TextView titleView;

    public TenthTemplateMsgView(Context context) {
        this(context, null);
    }

    public TenthTemplateMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tenth_template_view;
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25377, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titleView = (TextView) findViewById(R.id.tv_title);
            this.contentLayout = (ConstraintLayout) findViewById(R.id.cl_sub_content);
            this.imageView = (ImageView) findViewById(R.id.riv_image);
            this.mainContentView = (TextView) findViewById(R.id.tv_main_content);
            this.subContentView = (TextView) findViewById(R.id.tv_sub_content);
            this.descViews = new ArrayList();
            this.descViews.add((TextView) findViewById(R.id.tv_one_desc_content));
            this.descViews.add((TextView) findViewById(R.id.tv_two_desc_content));
            this.descViews.add((TextView) findViewById(R.id.tv_three_desc_content));
            this.descViews.add((TextView) findViewById(R.id.tv_four_desc_content));
            this.descViews.add((TextView) findViewById(R.id.tv_five_desc_content));
            this.subButton = (TextView) findViewById(R.id.tv_sub_button);
            this.mainButton = (TextView) findViewById(R.id.tv_main_button);
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        String url;
        String subContent;
        String mainContent;
        if (!PatchProxy.proxy(new Object[]{suningBaseActivity, message, conversation, messages, Integer.valueOf(position)}, this, changeQuickRedirect, false, 25378, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            super.bindMessage(suningBaseActivity, message, conversation, messages, position);
            // A missing activity, message or context hides the row; visibility is restored further
            // down once parsing succeeds, so a recycled row hidden here can reappear.
            if (this.activity == null || this.message == null || this.context == null) {
                setVisibility(View.GONE);
                return;
            }
            String contentJson = this.message.getMsgContent();
            if (TextUtils.isEmpty(contentJson)) {
                setVisibility(View.GONE);
                return;
            }
            // Malformed JSON is treated like a null result: any exception from Gson leaves
            // template null and the row hidden.
            try {
                this.template = (TenthTemplateEntitiy) new Gson().fromJson(contentJson, TenthTemplateEntitiy.class);
            } catch (Exception e) {
                this.template = null;
            }
            if (this.template == null) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            this.titleView.setText(this.template.getTitle());
            Content content = this.template.getContent();
            // Without a content object the image gets an empty URL and both texts are set to empty
            // strings; the loader receives default_background_small together with the URL in
            // either case.
            if (content != null) {
                url = content.getImageUrl();
                mainContent = content.getMainContent();
                subContent = content.getSubContent();
            } else {
                url = "";
                mainContent = "";
                subContent = "";
            }
            ImageLoader2.loadImage(this.context, this.imageView, url, (int) R.drawable.default_background_small);
            this.mainContentView.setText(mainContent);
            this.subContentView.setText(subContent);
            // The content listener prefers the app event's action when that event has a non-empty
            // action type and otherwise falls back to the content's own action type, action and
            // parameter; it does nothing when content is null.
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25382, new Class[]{View.class}, Void.TYPE).isSupported && content != null) {
                        AppEvent appEvent = content.getAppEvent();
                        if (appEvent == null || TextUtils.isEmpty(appEvent.getActionType())) {
                            // Only this content path passes a parameter, so only a content click
                            // can add a query string for action type "2".
                            TenthTemplateMsgView.this.performAction(content.getActionType(), content.getAction(), content.getActionParam(), "9", TenthTemplateMsgView.this.template.getSceneId(), (AppEvent) null);
                        } else {
                            TenthTemplateMsgView.this.performAction(appEvent.getActionType(), appEvent.getAction(), appEvent.getActionParam(), "9", TenthTemplateMsgView.this.template.getSceneId(), (AppEvent) null);
                        }
                    }
                }
            });
            final List<String> desList = this.template.getIntroduce();
            if (desList == null || desList.isEmpty()) {
                // 8 is View.GONE: with no descriptions all five lines are hidden.
                ViewUtils2.setViewsVisibility(8, this.descViews.get(0), this.descViews.get(1), this.descViews.get(2), this.descViews.get(3), this.descViews.get(4));
            } else {
                int count = desList.size();
                int len = this.descViews.size();
                // Walks all five views; with three descriptions, views 0 to 2 show them and views
                // 3 and 4 get empty text and GONE, while entries past the fifth are never shown.
                for (int i = 0; i < len; i++) {
                    String des = "";
                    if (i < count) {
                        des = desList.get(i);
                    }
                    this.descViews.get(i).setVisibility(i < count ? 0 : 8);
                    this.descViews.get(i).setText(des);
                }
            }
            final MainBtn mainBtn = this.template.getMainBtn();
            // 0 and 8 are View.VISIBLE and View.GONE; both buttons are reset on every bind because
            // the row may be reused, and the steps below can only hide them again.
            this.mainButton.setVisibility(mainBtn == null ? 8 : 0);
            this.subButton.setVisibility(View.VISIBLE);
            if (mainBtn != null) {
                String mainBtnText = mainBtn.getText();
                String enable = mainBtn.getStatus();
                // Only status "0" or "1" enables the button; any other value, including null,
                // disables it.
                this.mainButton.setEnabled("0".equals(enable) || "1".equals(enable));
                final AppEvent appEvent = mainBtn.getAppEvent();
                // With no usable app event the button falls back to its own action type and is
                // hidden when that is empty too.
                if (appEvent == null || TextUtils.isEmpty(appEvent.getActionType())) {
                    if (TextUtils.isEmpty(mainBtn.getActionType())) {
                        this.mainButton.setVisibility(View.GONE);
                    }
                } else if (1 == appEvent.getIsConfirm()) {
                    // Already confirmed: show the confirmed text and hide the other button
                    this.mainButton.setEnabled(false);
                    mainBtnText = appEvent.getAction();
                    // The sub button was made visible above and nothing later shows it again, so
                    // this hide survives the sub-button pass.
                    this.subButton.setVisibility(View.GONE);
                } else {
                    // In this branch the flag is never 1, so the button is always enabled here,
                    // overriding the status check above.
                    this.mainButton.setEnabled(!(1 == appEvent.getIsConfirm()));
                }
                // An empty label hides the button whichever branch ran above; the text and
                // listener are still set.
                if (TextUtils.isEmpty(mainBtnText)) {
                    this.mainButton.setVisibility(View.GONE);
                }
                this.mainButton.setText(mainBtnText);
                this.mainButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25383, new Class[]{View.class}, Void.TYPE).isSupported) {
                            if (appEvent == null || TextUtils.isEmpty(appEvent.getActionType())) {
                                // Button clicks pass no parameter, so a type "2" action opens the
                                // bare action; only the app-event path passes the event itself,
                                // which type "4" needs to record the confirmation.
                                TenthTemplateMsgView.this.performAction(mainBtn.getActionType(), mainBtn.getAction(), (String) null, "10", TenthTemplateMsgView.this.template.getSceneId(), (AppEvent) null);
                            } else {
                                TenthTemplateMsgView.this.performAction(appEvent.getActionType(), appEvent.getAction(), (String) null, "10", TenthTemplateMsgView.this.template.getSceneId(), appEvent);
                            }
                        }
                    }
                });
            }
            // The sub button mirrors the main one, except that its confirmed state hides the main
            // button, and because it runs second that hide overrides whatever was set for the main
            // button.
            final SubBtn subBtn = this.template.getSubBtn();
            if (subBtn != null) {
                String subUrl = subBtn.getText();
                String enable2 = subBtn.getStatus();
                this.subButton.setEnabled("0".equals(enable2) || "1".equals(enable2));
                final AppEvent subAppEvent = subBtn.getAppEvent();
                if (subAppEvent == null || TextUtils.isEmpty(subAppEvent.getActionType())) {
                    if (TextUtils.isEmpty(subBtn.getActionType())) {
                        this.subButton.setVisibility(View.GONE);
                    }
                } else if (1 == subAppEvent.getIsConfirm()) {
                    this.subButton.setEnabled(false);
                    this.mainButton.setVisibility(View.GONE);
                    subUrl = subAppEvent.getAction();
                } else {
                    // As with the main button, the flag is not 1 here, so this always enables the
                    // sub button.
                    this.subButton.setEnabled(!(1 == subAppEvent.getIsConfirm()));
                }
                if (TextUtils.isEmpty(subUrl)) {
                    this.subButton.setVisibility(View.GONE);
                }
                this.subButton.setText(subUrl);
                this.subButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25384, new Class[]{View.class}, Void.TYPE).isSupported) {
                            if (subAppEvent == null || TextUtils.isEmpty(subAppEvent.getActionType())) {
                                TenthTemplateMsgView.this.performAction(subBtn.getActionType(), subBtn.getAction(), (String) null, "11", TenthTemplateMsgView.this.template.getSceneId(), (AppEvent) null);
                            } else {
                                TenthTemplateMsgView.this.performAction(subAppEvent.getActionType(), subAppEvent.getAction(), (String) null, "11", TenthTemplateMsgView.this.template.getSceneId(), subAppEvent);
                            }
                        }
                    }
                });
                // Returning here skips the final hide, which therefore applies only when there is
                // no sub button.
                return;
            }
            this.subButton.setVisibility(View.GONE);
        }
    }

    private void performAction(String actionType, String action, String param, String eventId, String sceneId, AppEvent entity) {
        // Empty or "0" action types do nothing. Type "1" opens the action as is. Type "2" appends
        // "?" and the parameter when one is given, so action "a" with param "b=c" opens "a?b=c".
        // Both are skipped when the action is empty, and so is any other type, as well as "4"
        // without an event.
        if (!PatchProxy.proxy(new Object[]{actionType, action, param, eventId, sceneId, entity}, this, changeQuickRedirect, false, 25379, new Class[]{String.class, String.class, String.class, String.class, String.class, AppEvent.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(actionType) && !"0".equals(actionType)) {
            if ("1".equals(actionType) && !TextUtils.isEmpty(action)) {
                reportClick(eventId, sceneId);
                ActivityJumpUtils.openPage(this.activity, action);
            } else if ("2".equals(actionType) && !TextUtils.isEmpty(action)) {
                reportClick(eventId, sceneId);
                ActivityJumpUtils.openPage(this.activity, action + (TextUtils.isEmpty(param) ? "" : "?" + param));
            } else if ("4".equals(actionType) && entity != null) {
                // Mark the event confirmed and persist the updated template
                entity.setIsConfirm(1);
                // Type "4" reports no click. The whole template becomes the new message content
                // and is saved under the message id. It carries the flag just set only when entity
                // is the instance held inside template.
                this.message.setMsgContent(JsonUtils.toJson3(this.template));
                ConversationDao.updateMessageContent(getContext(), this.message.getMsgContent(), null, this.message.getMsgId());
                this.presenter.refreshList();
            }
        }
    }

    private void reportClick(String modId, String sceneId) {
        // Reports only when both ids are non-empty; the value is four "$@$"-joined fields matching
        // the four names in the key, so event id "10" and scene "S" give
        // "14306$@$1430600$@$10$@$S".
        if (!PatchProxy.proxy(new Object[]{modId, sceneId}, this, changeQuickRedirect, false, 25380, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(modId) && !TextUtils.isEmpty(sceneId)) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430600$@$" + modId + "$@$" + sceneId);
        }
    }

    @Override
    public void loadHeaderImage(SuningBaseActivity suningBaseActivity, MsgEntity messageEntity) {
        // Does nothing without a conversation or header view. The message's own header URL wins
        // and the conversation's contact URL is the fallback, with head01 passed to the loader in
        // both cases.
        if (!PatchProxy.proxy(new Object[]{suningBaseActivity, messageEntity}, this, changeQuickRedirect, false, 25381, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported && this.conversation != null && this.header != null) {
            if (TextUtils.isEmpty(messageEntity.getMsgHeaderUrl())) {
                ImageLoader2.loadImage(this.context, this.header, this.conversation.getContactUrl(), (int) R.drawable.head01);
            } else {
                ImageLoader2.loadImage(this.context, this.header, messageEntity.getMsgHeaderUrl(), (int) R.drawable.head01);
            }
        }
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
