/*
 * Renders the robot's first-reception welcome message in the chat list. It shows three parts: a
 * text block from the template dialog's content (or its hint when the content is empty), a
 * horizontal list of quick questions grouped four per row, and a horizontal row of self-help
 * channel icons. bindMessage only renders when the message is a new robot message with a template
 * whose init is "show" and the position is valid for the list, and then it runs the text, question
 * and self-help steps in that order. Taps on a question, a channel icon or a clickable text span
 * go to the shared chat presenter as an event plus the item's text. Most methods first ask the
 * Robust PatchProxy and return early when a patch takes over the call.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次接待欢迎语样式
 */
public class RobotFirstAskMsgView extends AvatarMessageView {
    /**
     * Robust redirect slot that PatchProxy.proxy reads at the start of each patchable method of
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EmojiTextView contentView;
    /**
     * Looked up in initViews and null before it runs, so initViews must come before bindMessage.
     */
    private RecyclerView questionsView, selfHelpView;

    public RobotFirstAskMsgView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_robot_first_welcome_msg;
    }

    @Override
    public void initViews() {
        // When a loaded patch supports this call, the patched code runs instead and the lookups
        // below are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        contentView = findViewById(R.id.robot_item_chat_content_tv);
        questionsView = findViewById(R.id.questions_RV);
        selfHelpView = findViewById(R.id.self_help_RV);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msgEntity, conversationEntity, list, new Integer(position)}, this, changeQuickRedirect, false, 25537, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msgEntity, conversationEntity, list, position);
        // isLeftSide always returns true in this class, so only the message and template checks
        // decide. When any check fails, the three views are not touched and keep whatever an
        // earlier bind left in them.
        if (isLeftSide() && msgEntity != null && msgEntity.isNewRobotMsg() && msgEntity.getRobotMsgTemplate() != null && MessageUtils.isIndexValid(list, position) && "show".equals(msgEntity.getRobotMsgTemplate().getInit())) {
            RobotMsgTemplate robotMsgTemplate = msgEntity.getRobotMsgTemplate();
            handleTwoMessage(robotMsgTemplate);
            showQuestions(robotMsgTemplate);
            showSelfHelp(robotMsgTemplate);
        }
    }

    /**
     * Content wins over hint: the hint is shown only when the content list is empty. If both are
     * empty, the text view is made visible but its text is left as it was.
     */
    private void renderTextMessage(List<RobotMsgTemplate.StrObj> contentList, List<RobotMsgTemplate.StrObj> hintList) {
        if (PatchProxy.proxy(new Object[]{contentList, hintList}, this, changeQuickRedirect, false, 25538, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(this.contentView, View.VISIBLE);
        if (MessageUtils.isStrObjListEmpty(contentList)) {
            if (!MessageUtils.isStrObjListEmpty(hintList) && this.contentView != null) {
                renderTextContent(this.activity, this.context, hintList, this.contentView, this.presenter);
            }
        } else if (this.contentView != null) {
            renderTextContent(this.activity, this.context, contentList, this.contentView, this.presenter);
        }
    }

    /**
     * Delegates to renderTextMessage only when the template has a dialog; with no dialog the text
     * view is not changed at all.
     */
    private void handleTwoMessage(RobotMsgTemplate robotMsgTemplate) {
        if (PatchProxy.proxy(new Object[]{robotMsgTemplate}, this, changeQuickRedirect, false, 25539, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("RobotFirstAskMsgView", "fun#handleRobotTemplateTwoMessage");
        RobotMsgTemplate.Dialog dialog = robotMsgTemplate.getDialog();
        if (dialog != null) {
            renderTextMessage(dialog.getContent(), dialog.getHint());
        }
    }

    /**
     * Hides the question list when there is no dialog or no tabs, so a recycled view never shows
     * an earlier message's questions.
     */
    private void showQuestions(RobotMsgTemplate robotMsgTemplate) {
        if (PatchProxy.proxy(new Object[]{robotMsgTemplate}, this, changeQuickRedirect, false, 25540, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        RobotMsgTemplate.Dialog dialog = robotMsgTemplate.getDialog();
        if (dialog == null) {
            ViewUtils2.setViewVisibility(this.questionsView, View.GONE);
            return;
        }
        List<RobotMsgTemplate.TabObj> tabList = dialog.getTabList();
        if (tabList == null || tabList.isEmpty()) {
            ViewUtils2.setViewVisibility(this.questionsView, View.GONE);
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ViewUtils2.setViewVisibility(this.questionsView, View.VISIBLE);
        this.questionsView.setLayoutManager(linearLayoutManager);
        int size = tabList.size();
        // four questions per row
        int ceil = (int) Math.ceil(((double) size) / 4.0);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < ceil; i++) {
            RobotFirstAskQuestionRow robotFirstAskQuestionRow = new RobotFirstAskQuestionRow();
            // rowStart is always below size because i < ceil. For example, 10 tabs give ceil(10/4)
            // = 3 rows starting at 0, 4 and 8, and the last row holds tabs 8 and 9 in its first
            // two slots. The other two slots stay null because indices 10 and 11 fail the size
            // checks. A null entry in tabList also leaves its slot null.
            int rowStart = i * 4;
            if (tabList.get(rowStart) != null) {
                robotFirstAskQuestionRow.setFirst(tabList.get(rowStart));
            }
            if (rowStart + 1 < size && tabList.get(rowStart + 1) != null) {
                robotFirstAskQuestionRow.setSecond(tabList.get(rowStart + 1));
            }
            if (rowStart + 2 < size && tabList.get(rowStart + 2) != null) {
                robotFirstAskQuestionRow.setThird(tabList.get(rowStart + 2));
            }
            if (rowStart + 3 < size && tabList.get(rowStart + 3) != null) {
                robotFirstAskQuestionRow.setFourth(tabList.get(rowStart + 3));
            }
            arrayList.add(robotFirstAskQuestionRow);
        }
        // A new adapter is built on every bind. It is given the row list, this view and the
        // activity.
        this.questionsView.setAdapter(new RobotFirstAskQuestionsAdapter(this.context, arrayList, this, this.activity));
    }

    /**
     * Forwards the tab's button event together with the tab's own text to the presenter. Nothing
     * happens when the tab, its button or the presenter is null.
     */
    public void onTabClick(RobotMsgTemplate.TabObj tabObj) {
        if (!PatchProxy.proxy(new Object[]{tabObj}, this, changeQuickRedirect, false, 25541, new Class[]{RobotMsgTemplate.TabObj.class}, Void.TYPE).isSupported && tabObj != null) {
            RobotMsgTemplate.ButtonObj button = tabObj.getButton();
            if (button != null && this.presenter != null) {
                this.presenter.handleRobotEvent(button.getEvent(), tabObj.getText());
            }
        }
    }

    /**
     * Uses the same hide rules as showQuestions. The icon list is handed to the channels adapter
     * as it is, with a listener that turns each tap into a robot event.
     */
    private void showSelfHelp(RobotMsgTemplate robotMsgTemplate) {
        if (PatchProxy.proxy(new Object[]{robotMsgTemplate}, this, changeQuickRedirect, false, 25542, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (robotMsgTemplate.getDialog() == null) {
            ViewUtils2.setViewVisibility(this.selfHelpView, View.GONE);
            return;
        }
        List<RobotMsgTemplate.IconList> iconList = robotMsgTemplate.getDialog().getIconList();
        if (iconList == null || iconList.isEmpty()) {
            ViewUtils2.setViewVisibility(this.selfHelpView, View.GONE);
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.selfHelpView.setLayoutManager(linearLayoutManager);
        ViewUtils2.setViewVisibility(this.selfHelpView, View.VISIBLE);
        this.selfHelpView.setAdapter(new RobotFirstAskChannelsAdapter(this.context, iconList, new RobotFirstAskChannelsAdapter.ChannelClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RobotMsgTemplate.IconList iconList, int position) {
                // Reads the outer view's presenter at tap time, so it uses whichever presenter the
                // view holds then. A null icon or presenter drops the tap.
                if (!PatchProxy.proxy(new Object[]{iconList, new Integer(position)}, this, changeQuickRedirect, false, 25544, new Class[]{RobotMsgTemplate.IconList.class, Integer.TYPE}, Void.TYPE).isSupported && iconList != null && RobotFirstAskMsgView.this.presenter != null) {
                    RobotFirstAskMsgView.this.presenter.handleRobotEvent(iconList.getEvent(), iconList.getText());
                }
            }
        }, this.activity));
    }

    @Override
    public int getDefaultHeaderRes() {
        return R.drawable.ic_conversation_robot;
    }

    @Override
    public int[] getMenuItems() {
        // Returns an empty array, so this message type offers no menu entries.
        return new int[0];
    }

    @Override
    public boolean isLeftSide() {
        // Fixed to true, which lets the isLeftSide check in bindMessage always pass.
        return true;
    }

    /**
     * Converts the robot StrObj list into Template2 StrObj items with MsgJsonParser and builds
     * clickable text from them. Span taps go to handleTemplate2Event, not handleRobotEvent. A null
     * argument or an empty list is logged and leaves the text view unchanged.
     */
    public void renderTextContent(SuningBaseActivity suningBaseActivity, Context context, List<RobotMsgTemplate.StrObj> list, TextView textView, YXChatPresenter yXChatPresenter) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, context, list, textView, yXChatPresenter}, this, changeQuickRedirect, false, 25543, new Class[]{SuningBaseActivity.class, Context.class, List.class, TextView.class, YXChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent");
        if (suningBaseActivity == null || context == null || textView == null || list == null || list.size() == 0) {
            SuningLog.e("RobotFirstAskMsgView", "fun#handlerNewRobotTextContent: params is empty");
            return;
        }
        ViewUtils2.setTextViewText(textView, StringUtils2.buildClickableText(suningBaseActivity, MsgJsonParser.convertStrObjList(list), new StringUtils2.StrObjClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick6(Template2MsgEntity.StrObj strObj) {
                if (!PatchProxy.proxy(new Object[]{strObj}, this, changeQuickRedirect, false, 25545, new Class[]{Template2MsgEntity.StrObj.class}, Void.TYPE).isSupported) {
                    if (yXChatPresenter != null) {
                        yXChatPresenter.handleTemplate2Event(strObj.getEvent(), strObj.getText());
                    }
                }
            }
        }));
        // Without LinkMovementMethod the clickable spans set above would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
