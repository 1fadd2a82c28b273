/*
 * Renders a left-side robot chat message by choosing a fill routine from the template code of the
 * message's RobotMsgTemplate. bindMessage first lets the base class bind, then returns unless the
 * template is present and marked "show". It then calls updateContentWidth, which sets a per-code
 * visibility baseline through applyTemplateVisibility and sizes both text views, and dispatches to
 * one handler per code. Each handler fills the views from the template's dialog through shared
 * helpers: setTextContent for the two text views, list builders that funnel into showTabList,
 * showLogistics, showProductList and setBottomButton. Taps on rows, text spans, buttons and the
 * logistics footer go to the presenter or open one popup that is reused. Logistics header and
 * footer views and the popup stay in fields across binds so a reused view can undo or reuse them.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.mivaro.mobile.yunxin.ui.view.common.XChildListView;
import com.mivaro.mobile.yunxin.ui.view.message.RobotGuidanceMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageView extends RobotGuidanceMessageView {
    /**
     * Passed to every PatchProxy.proxy call along with a per-method number; whenever the returned
     * result reports isSupported, the calling method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first showLogisticsPopup call and kept for later calls on this view.
     */
    private PopupWindow popupWindow;
    /**
     * Adapter of the popup's list; it is created with the popup and refilled on each later
     * showLogisticsPopup call.
     */
    private XiaobingLogisticsAdapter logisticsAdapter;
    /**
     * Header currently attached to logisticsListView, kept so the next showLogistics call can
     * remove it before adding a new one.
     */
    private View logisticsHeaderView;
    /**
     * Footer currently attached to logisticsListView; it follows the same remove-then-re-add rule
     * as the header.
     */
    private View logisticsFooterView;
    /**
     * Main text line; setTextContent can also place the hint here when the template has no
     * content.
     */
    public EmojiTextView contentTv;
    public EmojiTextView contentExtendTv;
    public XChildListView listView;
    public XChildListView logisticsListView;
    public TextView bottomBtnTv;
    public View bottomBtnLine;

    public RobotMessageView(Context context) {
        this(context, null);
    }

    public RobotMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout resource whose ids initViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.chatting_item_msg_xiaobing_one;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base views are bound first, then the robot-specific children; any of these may be
        // null if the layout lacks an id, and later methods check for that.
        super.initViews();
        this.contentTv = (EmojiTextView) findViewById(R.id.robot_item_chat_content_tv);
        this.contentExtendTv = (EmojiTextView) findViewById(R.id.robot_item_chat_content_extend_tv);
        this.listView = (XChildListView) findViewById(R.id.robot_item_lv);
        this.logisticsListView = (XChildListView) findViewById(R.id.robot_item_logistics_lv);
        this.bottomBtnTv = (TextView) findViewById(R.id.robot_item_bottom_btn_tv);
        this.bottomBtnLine = findViewById(R.id.robot_item_bottom_btn_line);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversationEntity, List<MsgEntity> totalMsg, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversationEntity, totalMsg, new Integer(position)}, this, changeQuickRedirect, false, 25494, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs before the robot checks, so it still happens when the template is
        // skipped below.
        super.bindMessage(activity, message, conversationEntity, totalMsg, position);
        // Returns unless the message is a new-style robot message that has a template, the
        // position is valid for totalMsg, and the template's init value is exactly "show".
        // isLeftSide is always true in this class, so that check never fails here.
        if (!isLeftSide() || message == null || !message.isNewRobotMsg() || message.getRobotMsgTemplate() == null || !MessageUtils.checkPosition(totalMsg, position) || !"show".equals(message.getRobotMsgTemplate().getInit())) {
            return;
        }
        RobotMsgTemplate msgTemplate = message.getRobotMsgTemplate();
        // Applied for every template, including codes that have no handler below;
        // applyTemplateVisibility simply does nothing for those codes.
        updateContentWidth(msgTemplate);
        // Templates 1003 and 1005 share the linked-text layout
        if ("1001".equals(msgTemplate.getTemplateCode())) {
            handleTemplateOne(msgTemplate);
        } else if ("1002".equals(msgTemplate.getTemplateCode())) {
            handleTemplateTwo(msgTemplate);
        } else if ("1003".equals(msgTemplate.getTemplateCode()) || "1005".equals(msgTemplate.getTemplateCode())) {
            handleTemplateThree(msgTemplate);
        } else if ("1004".equals(msgTemplate.getTemplateCode())) {
            handleTemplateFour(msgTemplate);
        } else if ("1006".equals(msgTemplate.getTemplateCode())) {
            handleTemplateSix(msgTemplate);
        } else if ("1009".equals(msgTemplate.getTemplateCode())) {
            handleTemplateNine(msgTemplate);
        }
    }

    private void updateContentWidth(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25495, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is preset before the width check so it is still applied when either text view
        // or its layout params is missing; the handlers then adjust it to match the data.
        applyTemplateVisibility(msgTemplate);
        if (this.contentTv == null || this.contentExtendTv == null) {
            return;
        }
        // The casts assume both text views sit directly inside a LinearLayout.
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) this.contentTv.getLayoutParams();
        LinearLayout.LayoutParams contentExtendLp = (LinearLayout.LayoutParams) this.contentExtendTv.getLayoutParams();
        if (contentLp == null || contentExtendLp == null) {
            return;
        }
        // Widths are reassigned on every bind because a reused view may still carry the width from
        // a template bound earlier.
        if (MessageUtils.isFullWidthTemplate(msgTemplate)) {
            // Both text views always get the same width.
            contentLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentExtendLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            contentLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentExtendLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        this.contentTv.setLayoutParams(contentLp);
        this.contentExtendTv.setLayoutParams(contentExtendLp);
    }

    /**
     * Code 1001: text only, with the dialog's content as the main line and its hint as the extra
     * line.
     */
    private void handleTemplateOne(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25496, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateOneMessage");
        RobotMsgTemplate.Dialog dilog = msgTemplate.getDialog();
        if (dilog == null) {
            return;
        }
        setTextContent(dilog.getContent(), dilog.getHint());
    }

    /**
     * Code 1002: the same text as 1001, plus tappable tabs in listView.
     */
    private void handleTemplateTwo(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25497, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateTwoMessage");
        RobotMsgTemplate.Dialog dilog = msgTemplate.getDialog();
        if (dilog == null) {
            return;
        }
        setTextContent(dilog.getContent(), dilog.getHint());
        showTabList(dilog.getTabList());
    }

    /**
     * Codes 1003 and 1005: text plus a link list that showLinkedList turns into tabs.
     */
    private void handleTemplateThree(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25498, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateThrMessage");
        RobotMsgTemplate.Dialog dilog = msgTemplate.getDialog();
        if (dilog == null) {
            return;
        }
        setTextContent(dilog.getContent(), dilog.getHint());
        showLinkedList(dilog.getLinkedList());
    }

    /**
     * Code 1004: text plus a button list shown as tabs in listView.
     */
    private void handleTemplateFour(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25499, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateFouMessage");
        RobotMsgTemplate.Dialog dilog = msgTemplate.getDialog();
        if (dilog == null) {
            return;
        }
        setTextContent(dilog.getContent(), dilog.getHint());
        showButtonList(dilog.getButtonList());
    }

    /**
     * Code 1006: logistics layout built from the nested LogDialog; returns early if either the
     * dialog or the LogDialog is missing.
     */
    private void handleTemplateSix(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25500, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateSixMessage");
        RobotMsgTemplate.Dialog dilog = msgTemplate.getDialog();
        if (dilog == null) {
            return;
        }
        RobotMsgTemplate.LogDialog logDialog = dilog.getLogDialog();
        if (logDialog == null) {
            return;
        }
        // No extra line is passed, because the LogDialog hint is used as the logistics header
        // instead; with empty content, setTextContent hides contentTv here.
        setTextContent(logDialog.getContent(), null);
        // showLogistics returns early without adding a header when the log list is empty.
        showLogistics(logDialog.getLogList(), logDialog.getHint());
        // When there is no content and no log entries, the hint would otherwise not appear at all,
        // so it is moved into contentTv. Example: content [], logList [], hint ["x"] gives
        // contentTv showing "x".
        if (MessageUtils.isEmpty(logDialog.getContent()) && (logDialog.getLogList() == null || logDialog.getLogList().size() == 0) && !MessageUtils.isEmpty(logDialog.getHint()) && this.contentTv != null) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            setRobotTextContent(this.activity, this.context, logDialog.getHint(), this.contentTv, this.presenter);
        }
        // Buttons go into listView, which applyTemplateVisibility made visible for code 1006.
        showButtonList(logDialog.getButtonList());
        // The right button falls back to a string resource label when its text is empty, and is
        // hidden together with its line when absent.
        setBottomButton(logDialog.getRightBut());
    }

    /**
     * Code 1009: text plus a product list in listView.
     */
    private void handleTemplateNine(RobotMsgTemplate msgTemplate) {
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25501, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handleRobotTemplateNinMessage");
        RobotMsgTemplate.Dialog dialog = msgTemplate.getDialog();
        if (dialog == null) {
            return;
        }
        setTextContent(dialog.getContent(), dialog.getHint());
        showProductList(dialog.getProductList());
    }

    /**
     * Fills contentTv and contentExtendTv from two StrObj lists. The extra view always starts
     * hidden and is shown only when both lists have entries; an empty content list moves the extra
     * list up into contentTv.
     */
    private void setTextContent(List<RobotMsgTemplate.StrObj> contentList, List<RobotMsgTemplate.StrObj> extendContentList) {
        if (PatchProxy.proxy(new Object[]{contentList, extendContentList}, this, changeQuickRedirect, false, 25502, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets both views first so the outcome depends only on these two lists and not on the
        // visibility preset.
        ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
        ViewUtils2.setViewVisibility(this.contentExtendTv, View.GONE);
        // Example: content [] and extra ["a"] puts "a" in contentTv and leaves contentExtendTv
        // hidden; content [] and extra [] hides contentTv as well.
        if (MessageUtils.isEmpty(contentList)) {
            if (!MessageUtils.isEmpty(extendContentList) && this.contentTv != null) {
                setRobotTextContent(this.activity, this.context, extendContentList, this.contentTv, this.presenter);
                return;
            } else {
                ViewUtils2.setViewVisibility(this.contentTv, View.GONE);
                return;
            }
        }
        // Example: content ["a"] and extra ["b"] shows "a" and "b" in separate views; content
        // ["a"] and extra [] shows only "a".
        if (this.contentTv != null) {
            setRobotTextContent(this.activity, this.context, contentList, this.contentTv, this.presenter);
        }
        if (!MessageUtils.isEmpty(extendContentList) && this.contentExtendTv != null) {
            setRobotTextContent(this.activity, this.context, extendContentList, this.contentExtendTv, this.presenter);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.VISIBLE);
        }
    }

    /**
     * Puts tab rows into listView through a new TabListAdapter on every bind and routes row taps
     * to the presenter. The method never makes the list visible itself; it relies on the template
     * preset and only hides the list when there is nothing to show.
     */
    private void showTabList(List<RobotMsgTemplate.TabObj> tabList) {
        if (PatchProxy.proxy(new Object[]{tabList}, this, changeQuickRedirect, false, 25503, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabList == null || tabList.size() <= 0 || this.listView == null) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
            return;
        }
        // The adapter and listener are replaced on each call, so a reused view never keeps rows or
        // click targets from an earlier message.
        TabListAdapter tabListAdapter = new TabListAdapter(this.context, tabList);
        this.listView.setAdapter(tabListAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against tabList, the list captured for this bind, so a
                // tap outside its range is ignored.
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25512, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || position < 0 || position > tabList.size() - 1) {
                    return;
                }
                RobotMsgTemplate.TabObj tabObj = (RobotMsgTemplate.TabObj) tabList.get(position);
                if (tabObj == null) {
                    return;
                }
                // Rows without a button, or a tap when no presenter is set, do nothing.
                RobotMsgTemplate.ButtonObj button = tabObj.getButton();
                if (button == null || RobotMessageView.this.presenter == null) {
                    return;
                }
                // The presenter gets the button's event together with the tab's own text, not the
                // button's text.
                RobotMessageView.this.presenter.handleRobotEvent(button.getEvent(), tabObj.getText());
            }
        });
    }

    /**
     * Turns link entries into tabs so they reuse showTabList's rows and click handling.
     */
    private void showLinkedList(List<RobotMsgTemplate.TextLinkedObj> linkedList) {
        if (PatchProxy.proxy(new Object[]{linkedList}, this, changeQuickRedirect, false, 25504, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linkedList == null || linkedList.size() <= 0) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
            return;
        }
        List<RobotMsgTemplate.TabObj> tabList = new ArrayList<>();
        for (RobotMsgTemplate.TextLinkedObj linkedObj : linkedList) {
            // Entries that are null or have empty text are dropped. Example: three links, one with
            // empty text, give two rows.
            if (linkedObj != null && !TextUtils.isEmpty(linkedObj.getText())) {
                RobotMsgTemplate.TabObj tabObj = new RobotMsgTemplate.TabObj();
                tabObj.setText(linkedObj.getText());
                // A fresh ButtonObj carries only the link's event; a tap sends that event with the
                // link text.
                RobotMsgTemplate.ButtonObj button = new RobotMsgTemplate.ButtonObj();
                button.setEvent(linkedObj.getEvent());
                tabObj.setButton(button);
                tabList.add(tabObj);
            }
        }
        // If filtering leaves nothing, the list is hidden rather than bound with zero rows.
        if (tabList.size() <= 0) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
        } else {
            showTabList(tabList);
        }
    }

    /**
     * Turns buttons into tabs for showTabList and uses the same filtering as showLinkedList.
     */
    private void showButtonList(List<RobotMsgTemplate.ButtonObj> buttonList) {
        if (PatchProxy.proxy(new Object[]{buttonList}, this, changeQuickRedirect, false, 25505, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (buttonList == null || buttonList.size() <= 0) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
            return;
        }
        List<RobotMsgTemplate.TabObj> tabList = new ArrayList<>();
        for (RobotMsgTemplate.ButtonObj buttonObj : buttonList) {
            if (buttonObj != null && !TextUtils.isEmpty(buttonObj.getText())) {
                RobotMsgTemplate.TabObj tabObj = new RobotMsgTemplate.TabObj();
                tabObj.setText(buttonObj.getText());
                // The original ButtonObj is attached as it is, so a tap sends its own event with
                // its text.
                tabObj.setButton(buttonObj);
                tabList.add(tabObj);
            }
        }
        if (tabList.size() <= 0) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
        } else {
            showTabList(tabList);
        }
    }

    /**
     * Fills logisticsListView with one row per log entry. It adds an optional header made from
     * logHeader and, when there are more than three entries, a footer that opens the full list in
     * a popup.
     */
    private void showLogistics(List<RobotMsgTemplate.LogObj> logList, final List<RobotMsgTemplate.StrObj> logHeader) {
        if (PatchProxy.proxy(new Object[]{logList, logHeader}, this, changeQuickRedirect, false, 25506, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the list when there are no entries; in that case no header or footer is touched,
        // so any header or footer from an earlier bind stays attached.
        if (logList == null || logList.size() <= 0 || this.logisticsListView == null) {
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            return;
        }
        // The separator line is hidden whenever log entries are shown, even though
        // applyTemplateVisibility made it visible for code 1006.
        ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        // Any header from an earlier bind is removed, and a new one is inflated for this message.
        if (this.logisticsHeaderView != null) {
            this.logisticsListView.removeHeaderView(this.logisticsHeaderView);
            this.logisticsHeaderView = null;
        }
        if (logHeader != null && logHeader.size() > 0) {
            // Inflated with a null parent because ListView sizes header views itself.
            View headerView = this.activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_one_item_f_header, null);
            TextView headerTv = (TextView) headerView.findViewById(R.id.robot_item_logistics_head);
            if (!MessageUtils.isEmpty(logHeader) && headerTv != null) {
                setRobotTextContent(this.activity, this.context, logHeader, headerTv, this.presenter);
            }
            this.logisticsListView.addHeaderView(headerView);
            this.logisticsHeaderView = headerView;
        }
        // More than three entries: footer opens the full list in a popup
        if (this.logisticsFooterView != null) {
            this.logisticsListView.removeFooterView(this.logisticsFooterView);
            this.logisticsFooterView = null;
        }
        // Example: five entries add the footer; exactly three do not.
        if (logList.size() > 3) {
            View footerView = this.activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_one_item_f_footer, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    String title;
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25513, new Class[]{View.class}, Void.TYPE).isSupported || RobotMessageView.this.presenter == null) {
                        return;
                    }
                    // The popup title is the text of the first header StrObj, or a fixed default
                    // when the header list is missing or that first text is empty.
                    if (logHeader == null || logHeader.size() <= 0 || TextUtils.isEmpty(((RobotMsgTemplate.StrObj) logHeader.get(0)).getText())) {
                        title = "物流详情";
                    } else {
                        title = ((RobotMsgTemplate.StrObj) logHeader.get(0)).getText();
                    }
                    RobotMessageView.this.showLogisticsPopup(logList, title);
                }
            });
            this.logisticsListView.addFooterView(footerView);
            this.logisticsFooterView = footerView;
        }
        // The adapter is set after the header and footer are attached; on older platform versions
        // ListView rejects addHeaderView once an adapter is set. This local adapter is separate
        // from the popup's logisticsAdapter field.
        RobotLogisticsAdapter logisticsAdapter = new RobotLogisticsAdapter(this.context, logList);
        this.logisticsListView.setAdapter(logisticsAdapter);
    }

    /**
     * Shows products in listView and sends a tapped product's event and name to the presenter.
     */
    private void showProductList(final List<RobotMsgTemplate.ProductObj> productList) {
        if (PatchProxy.proxy(new Object[]{productList}, this, changeQuickRedirect, false, 25507, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (productList == null || productList.size() <= 0 || this.listView == null) {
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
            return;
        }
        ProductListAdapter productListAdapter = new ProductListAdapter(this.context, productList);
        this.listView.setAdapter(productListAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps outside the list's range, on a null product, or when there is no presenter
                // are ignored.
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25514, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || position < 0 || position >= productList.size() || productList.get(position) == null || RobotMessageView.this.presenter == null) {
                    return;
                }
                RobotMessageView.this.presenter.handleRobotEvent(((RobotMsgTemplate.ProductObj) productList.get(position)).getEvent(), ((RobotMsgTemplate.ProductObj) productList.get(position)).getProductName());
            }
        });
    }

    /**
     * Sets up or hides the bottom button used by code 1006. Showing it relies on the visibility
     * preset; this method only hides the button and its line when the button or the view is
     * missing.
     */
    private void setBottomButton(final RobotMsgTemplate.ButtonObj button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 25508, new Class[]{RobotMsgTemplate.ButtonObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (button != null && this.bottomBtnTv != null) {
            // An empty button text shows the fallback string resource instead.
            if (!TextUtils.isEmpty(button.getText())) {
                this.bottomBtnTv.setText(button.getText());
            } else {
                this.bottomBtnTv.setText(R.string.re_select_order);
            }
            this.bottomBtnTv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25515, new Class[]{View.class}, Void.TYPE).isSupported || RobotMessageView.this.presenter == null) {
                        return;
                    }
                    // The presenter receives button.getText(), which can be empty even when the
                    // fallback label is what the user sees.
                    RobotMessageView.this.presenter.handleRobotEvent(button.getEvent(), button.getText());
                }
            });
            return;
        }
        // Reached when the button is null or bottomBtnTv is missing; the separator is hidden
        // together with the button.
        ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
        ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
    }

    /**
     * Shows every log entry in a full-screen popup anchored to a view in the activity. The popup
     * is built once and then reused, and its list is refilled on every call.
     */
    private void showLogisticsPopup(List<RobotMsgTemplate.LogObj> list, String title) {
        if (PatchProxy.proxy(new Object[]{list, title}, this, changeQuickRedirect, false, 25509, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the inflated layout and the PopupWindow are created only on the first call for this
        // view.
        if (this.popupWindow == null) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.popup_window_robot_logistics, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.robot_open_dialog_title);
            tvTitle.setText(title);
            RelativeLayout layoutOutArea = (RelativeLayout) view.findViewById(R.id.out_area);
            // The dedicated close control and the outer area both dismiss the popup, but neither
            // acts once the activity is finishing.
            view.findViewById(R.id.out_area_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25516, new Class[]{View.class}, Void.TYPE).isSupported || RobotMessageView.this.activity == null || RobotMessageView.this.activity.isFinishing()) {
                        return;
                    }
                    ViewUtils2.dismissPopup(RobotMessageView.this.popupWindow);
                }
            });
            final ListView listView = (ListView) view.findViewById(R.id.listView);
            this.logisticsAdapter = new XiaobingLogisticsAdapter(this.context, list);
            listView.setAdapter(this.logisticsAdapter);
            // The popup covers the screen. A background drawable must be set for outside touches to
            // reach the popup, and the translucent colour dims the chat behind it.
            this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(true);
            layoutOutArea.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25517, new Class[]{View.class}, Void.TYPE).isSupported || RobotMessageView.this.activity == null || RobotMessageView.this.activity.isFinishing()) {
                        return;
                    }
                    ViewUtils2.dismissPopup(RobotMessageView.this.popupWindow);
                }
            });
        }
        // Refilled on every call, so a second call with a different list shows the new entries in
        // the existing popup.
        if (this.logisticsAdapter != null) {
            this.logisticsAdapter.setList(list);
            this.logisticsAdapter.notifyDataSetChanged();
        }
        // Showing needs the activity's order_popup_window_parent view; if the view is absent or
        // the activity is finishing, the call shows nothing.
        if (this.popupWindow != null && this.activity != null) {
            View window_parent = this.activity.findViewById(R.id.order_popup_window_parent);
            if (window_parent != null && this.activity != null && !this.activity.isFinishing()) {
                // The presenter is told before the popup appears.
                if (this.presenter != null) {
                    this.presenter.onShowPopup();
                }
                // Shown at the parent's window with zero offsets and gravity value 81.
                this.popupWindow.showAtLocation(window_parent, 81, 0, 0);
            }
        }
    }

    /**
     * Sets a baseline visibility for each supported template code before the handler runs; null
     * templates, empty codes and unknown codes leave every view as it was. The handlers may still
     * hide views afterwards, for example when a list is empty.
     */
    private void applyTemplateVisibility(RobotMsgTemplate msgTemplate) {
        // The check returns early for a null template or an empty code, so equals is never reached
        // in those cases.
        if (PatchProxy.proxy(new Object[]{msgTemplate}, this, changeQuickRedirect, false, 25510, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported || msgTemplate == null || TextUtils.isEmpty(msgTemplate.getTemplateCode())) {
            return;
        }
        if ("1001".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.GONE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        } else if ("1002".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        } else if ("1003".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        } else if ("1004".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.GONE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        } else if ("1005".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.GONE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        } else if ("1006".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.GONE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
        } else if ("1009".equals(msgTemplate.getTemplateCode())) {
            ViewUtils2.setViewVisibility(this.contentTv, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.listView, View.VISIBLE);
            ViewUtils2.setViewVisibility(this.contentExtendTv, View.GONE);
            ViewUtils2.setViewVisibility(this.logisticsListView, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnTv, View.GONE);
            ViewUtils2.setViewVisibility(this.bottomBtnLine, View.GONE);
        }
    }

    /**
     * Default avatar drawable for robot messages.
     */
    @Override
    public int getDefaultHeaderRes() {
        return R.drawable.ic_conversation_robot;
    }

    /**
     * Turns a StrObj list into clickable text in tv. The list is converted to the
     * Template2MsgEntity form expected by StringUtils2.buildClickableText, and span taps are sent
     * to the presenter. It is public and also used by showLogistics for the header.
     */
    public void setRobotTextContent(SuningBaseActivity activity, Context context, List<RobotMsgTemplate.StrObj> strObjList, TextView tv, final YXChatPresenter chatPresenter) {
        if (PatchProxy.proxy(new Object[]{activity, context, strObjList, tv, chatPresenter}, this, changeQuickRedirect, false, 25511, new Class[]{SuningBaseActivity.class, Context.class, List.class, TextView.class, YXChatPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewRobotMessageView", "fun#handlerNewRobotTextContent");
        // Any missing argument, or an empty list, is logged and leaves tv unchanged.
        if (activity == null || context == null || tv == null || strObjList == null || strObjList.size() == 0) {
            SuningLog.e("NewRobotMessageView", "fun#handlerNewRobotTextContent: params is empty");
            return;
        }
        ViewUtils2.setTextViewText(tv, StringUtils2.buildClickableText(activity, MsgJsonParser.convertStrObjList(strObjList), new StringUtils2.StrObjClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick6(Template2MsgEntity.StrObj strObj) {
                // A span tap with no presenter or a null StrObj does nothing; otherwise its event
                // and text go to handleTemplate2Event, not handleRobotEvent.
                if (PatchProxy.proxy(new Object[]{strObj}, this, changeQuickRedirect, false, 25518, new Class[]{Template2MsgEntity.StrObj.class}, Void.TYPE).isSupported || chatPresenter == null || strObj == null) {
                    return;
                }
                chatPresenter.handleTemplate2Event(strObj.getEvent(), strObj.getText());
            }
        }));
        // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Robot messages offer no menu actions, so this is empty.
     */
    @Override
    public void performMenuAction(int action) {
    }

    /**
     * A null result means there is no copy text for this view.
     */
    @Override
    public String getMenuCopyText() {
        return null;
    }

    /**
     * A null result means no menu items are offered.
     */
    @Override
    public int[] getMenuItems() {
        return null;
    }

    /**
     * Always true, so these messages are drawn on the left and bindMessage's side check always
     * passes.
     */
    @Override
    public boolean isLeftSide() {
        return true;
    }
}
