/*
 * Renders a template chat message from the message list: bindMessage converts the entry at the
 * given position into a TemplateMsgEntity, updates the sending indicators, then bindContent fills
 * the title, labels, image, up to four descriptions, a five-star rating, a state line and up to
 * two buttons from the entity's customer content. Styled text pieces go through bindText, which
 * joins them and can attach clickable, coloured spans. Taps on the whole layout, on a button or on
 * a span all lead to handleEvent, which records a statistics event and then opens a URL, resends
 * an updated template, or routes to a page. initViews has to run before any bind call, because
 * every view field is looked up there.
 */
package com.mivaro.mobile.yunxin.ui.view.message.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.helper.TemplateMsgHelper;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

/**
 * 模版消息的所有样式的基类
 */
public abstract class BaseTemplateMessageView extends AvatarMessageView {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever a call reports isSupported,
     * the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by tenths of a star: index n (0 to 9) draws a star filled n tenths, and index 10
     * draws a full star, so bindContent can pick each star's image straight from the score times
     * ten.
     */
    private static int[] starIcons = {
            R.drawable.star_yellow_0, R.drawable.star_yellow_1, R.drawable.star_yellow_2,
            R.drawable.star_yellow_3, R.drawable.star_yellow_4, R.drawable.star_yellow_5,
            R.drawable.star_yellow_6, R.drawable.star_yellow_7, R.drawable.star_yellow_8,
            R.drawable.star_yellow_9, R.drawable.star_yellow_full};

    // 内容布局
    protected LinearLayout itemLayout;
    // 分隔符文字视图
    protected TextView separateText;
    // 空白段落视图
    protected View spaceView;
    // 发送失败图标
    protected ImageView sendError;
    // 发送中动画
    protected ProgressBar sendProgress;
    // 标题文字视图
    protected TextView titleText;
    // 标签一
    protected TextView labelOne;
    // 标签二
    protected TextView labelTwo;
    // 分隔线1
    protected View splitLineOne;
    // 图片
    protected ImageView itemImage;
    // 描述1
    protected TextView descOne;
    // 描述2
    protected TextView descTwo;
    // 描述3
    protected TextView descThree;
    // 描述4
    protected TextView descFour;
    // 星评布局
    protected LinearLayout starLayout;
    // 星评1
    protected ImageView starOne;
    // 星评2
    protected ImageView starTwo;
    // 星评3
    protected ImageView starThree;
    // 星评4
    protected ImageView starFour;
    // 星评5
    protected ImageView starFive;
    // 星评分值
    protected TextView evaluateText;
    // 分隔线2
    protected View splitLineTwo;
    // 会话状态
    protected TextView chatStateText;
    // 按钮区1
    protected TextView buttonOne;
    // 按钮区2
    protected TextView buttonTwo;
    // 按钮区布局
    protected LinearLayout buttonParent;

    public BaseTemplateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Same proxy pattern as in every method here: if a replacement implementation answers,
        // nothing below runs, including the super call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's views are set up first; the lookups below only fill this class's own
        // fields.
        super.initViews();

        // bindContent, updateSendStatus and the click handlers all read these fields, so a bind
        // before initViews would find them unset.
        itemLayout = (LinearLayout) findViewById(R.id.chat_item_layout);
        separateText = (TextView) findViewById(R.id.chat_item_separate_tv);
        spaceView = findViewById(R.id.chat_space_view);
        sendError = (ImageView) findViewById(R.id.chat_send_error);
        sendProgress = (ProgressBar) findViewById(R.id.chat_send_progress);
        titleText = (TextView) findViewById(R.id.chat_item_title_tv);
        labelOne = (TextView) findViewById(R.id.chat_item_label_one_tv);
        labelTwo = (TextView) findViewById(R.id.chat_item_label_two_tv);
        splitLineOne = findViewById(R.id.chat_item_split_line_one);
        splitLineTwo = findViewById(R.id.chat_item_split_line_two);
        itemImage = (ImageView) findViewById(R.id.chat_item_image_iv);
        descOne = (TextView) findViewById(R.id.chat_item_desc_one_tv);
        descTwo = (TextView) findViewById(R.id.chat_item_desc_two_tv);
        descThree = (TextView) findViewById(R.id.chat_item_desc_thr_tv);
        descFour = (TextView) findViewById(R.id.chat_item_desc_fou_tv);
        starLayout = (LinearLayout) findViewById(R.id.chat_item_desc_star_layout);
        starOne = (ImageView) findViewById(R.id.chat_item_desc_star_one);
        starTwo = (ImageView) findViewById(R.id.chat_item_desc_star_two);
        starThree = (ImageView) findViewById(R.id.chat_item_desc_star_three);
        starFour = (ImageView) findViewById(R.id.chat_item_desc_star_four);
        starFive = (ImageView) findViewById(R.id.chat_item_desc_star_five);
        evaluateText = (TextView) findViewById(R.id.chat_item_desc_evaluate);
        chatStateText = (TextView) findViewById(R.id.chat_item_chat_state_tv);
        buttonOne = (TextView) findViewById(R.id.chat_item_button_one_tv);
        buttonTwo = (TextView) findViewById(R.id.chat_item_button_two_tv);
        buttonParent = (LinearLayout) findViewById(R.id.chat_item_button_parent);
    }

    @Override
    public void bindMessage(final SuningBaseActivity activity, final MsgEntity msg,
                            final ConversationEntity conversation, final List<MsgEntity> mLstMsg, final int position) {
        if (PatchProxy.proxy(new Object[]{activity, msg, conversation, mLstMsg, new Integer(position)}, this, changeQuickRedirect, false, 25264, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent binds its part, such as the avatar, before the null checks, so that part is
        // bound even when this class then skips the template content.
        super.bindMessage(activity, msg, conversation, mLstMsg, position);
        if (msg == null || conversation == null || mLstMsg == null) {
            return;
        }
        // The entity is built from the list entry at position rather than from msg; a position
        // outside the list makes get throw, and an entry that is not a template yields null and
        // leaves the content unbound.
        final TemplateMsgEntity templateEntity = TemplateMsgHelper.toTemplateMsg(mLstMsg.get(position));
        if (templateEntity == null) {
            return;
        }
        // Send status depends only on the raw message, so it is updated before the content, whose
        // layout rules do not touch the status views.
        updateSendStatus(position, mLstMsg);
        bindContent(templateEntity, context, isLeftSide());
    }

    /**
     * 处理事件
     */
    private void handleEvent(final Context context, final TemplateMsgEntity templateEntity, final TemplateMsgEntity.EventObj event, final boolean isLeftSide) {
        // A null event is a no-op; colour-only text spans and buttons without an event reach this
        // method with null and do nothing when tapped.
        if (PatchProxy.proxy(new Object[]{context, templateEntity, event, new Byte(isLeftSide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25265, new Class[]{Context.class, TemplateMsgEntity.class, TemplateMsgEntity.EventObj.class, Boolean.TYPE}, Void.TYPE).isSupported || templateEntity == null || event == null) {
            return;
        }

        // Tracking runs only when type, keys and values are all non-empty, and it runs before the
        // action, whatever the event type is.
        if (!TextUtils.isEmpty(event.getBpType()) && !TextUtils.isEmpty(event.getBpKeys()) && !TextUtils.isEmpty(event.getBpValues())) {
            // One extra key and value are appended with the same "$@$" separator: keys "a" and
            // values "1" become "a$@$pointTime" and "1$@$" plus the formatted server time.
            String bpKey = event.getBpKeys() + "$@$pointTime";
            String serverTime = DataUtils.formatDateTime(DataUtils.getServerTimeMillis());
            // If the formatted time is empty, the value still gets the separator, keeping the key
            // and value counts equal.
            String bpValue = event.getBpValues() + "$@$" + (TextUtils.isEmpty(serverTime) ? "" : serverTime);
            StatisticsProcessor.setCustomEvent(event.getBpType(), bpKey, bpValue);
        }
        // Four types are recognised; any other type, and "send", does nothing after tracking.
        if ("url".equals(event.getType())) {
            // 1、打开H5网页
            openUrl(event);
        } else if ("send".equals(event.getType())) {
            // 发送事件不做处理
        } else if ("notify".equals(event.getType())) {
            // 2、更新气泡内容
            if (!"1005".equals(templateEntity.getTemplateCode())) {
                // Only template "1005" supports this in-place update; other templates ignore the
                // notify event.
                return;
            }
            final TemplateMsgEntity.ContentObj contentObj = templateEntity.getCustomerContent();
            final TemplateMsgEntity.ContentObj customerObj = templateEntity.getServerContent();
            if (contentObj == null || customerObj == null) {
                return;
            }
            // Clearing the event and buttons on both content objects leaves the resent bubble with
            // nothing to click, and both get the same new state object.
            contentObj.setEvent(null);
            contentObj.setButtons(null);
            final TemplateMsgEntity.TextObj textObj = TemplateMsgHelper.buildTextObj("", "", "1");
            contentObj.setState(textObj);
            customerObj.setEvent(null);
            customerObj.setButtons(null);
            customerObj.setState(textObj);

            // The whole entity, edited in place above, is serialised and sent as a new message;
            // the entity held by this view is changed even when the send is skipped for an empty
            // JSON string or a missing presenter.
            String json = TemplateMsgHelper.convertTemplateToJson(templateEntity);
            if (TextUtils.isEmpty(json) || presenter == null) {
                return;
            }
            presenter.sendFileMessage(9, json, null, "");

        } else if ("route".equals(event.getType())) {
            // 3、跳转到指定页面
            if (isLeftSide && "1002".equals(templateEntity.getTemplateCode())) {
                if (!TextUtils.isEmpty(event.getAdId())) {
                    // adId holds up to seven fields joined by "_". Splitting a non-empty string
                    // gives at least one element, so params[0] is present.
                    String params[] = event.getAdId().split("_");
                    if (params != null && params.length > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productCode", params[0]);
                        // Missing trailing fields take defaults: "P1_S2" gives productCode "P1",
                        // shopCode "S2", productType "3", and empty store city, store id, latitude
                        // and longitude.
                        bundle.putString("shopCode", params.length > 1 ? params[1] : "00000000000");
                        bundle.putString("productType", params.length > 2 ? params[2] : "3");
                        bundle.putString("store_citycode", params.length > 3 ? params[3] : "");
                        bundle.putString("store_id", params.length > 4 ? params[4] : "");
                        bundle.putString("latitude", params.length > 5 ? params[5] : "");
                        bundle.putString("longitude", params.length > 6 ? params[6] : "");
                        // activity here is the inherited field, not a parameter of this method.
                        activity.openPageWithBundle(bundle);
                    }
                }
            } else {
                ActivityJumpUtils.routePage(context, 0, event.getAdCode(), event.getAdId(), null);
            }
        }
    }

    /**
     * 绑定内容
     */
    private void bindContent(final TemplateMsgEntity templateEntity, final Context context, final boolean isLeftSide) {
        if (PatchProxy.proxy(new Object[]{templateEntity, context, new Byte(isLeftSide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25266, new Class[]{TemplateMsgEntity.class, Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the customer content is shown; without it nothing below runs, so all views keep
        // whatever the previous bind left in them.
        final TemplateMsgEntity.ContentObj contentObj = templateEntity.getCustomerContent();
        if (contentObj == null) {
            return;
        }

        // 绑定内容布局
        if (itemLayout != null) {
            // The listener is removed when there is no event, so a reused view does not keep the
            // handler of an earlier message.
            if (contentObj.getEvent() != null) {
                itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25271, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The event is read at click time from contentObj, so a later change to
                        // that object, such as the notify update, changes what a tap does.
                        handleEvent(context, templateEntity, contentObj.getEvent(), isLeftSide);
                    }
                });
            } else {
                itemLayout.setOnClickListener(null);
            }
        }

        // 1、绑定标题
        final TemplateMsgEntity.TextObj titleObj = contentObj.getTitle();

        // A missing title clears the text but leaves the title view visible, unlike labels and
        // descriptions, which are hidden.
        if (titleObj != null && titleText != null) {
            bindText(context, templateEntity, titleObj, titleText, isLeftSide);
        } else {
            ViewUtils2.setTextViewText(titleText, "");
        }

        // 2、绑定标签
        final List<TemplateMsgEntity.TextObj> labels = contentObj.getLabels();
        // At most two labels are shown; any further entries in the list are ignored.
        if (labels != null && labels.size() > 0) {
            TemplateMsgEntity.TextObj labelOneObj = labels.get(0);
            if (isTextEmpty(labelOneObj)) {
                ViewUtils2.setViewVisibility(labelOne, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(labelOne, View.VISIBLE);
                bindText(context, templateEntity, labelOneObj, labelOne, isLeftSide);
            }

            // The second label is shown only if it exists and has at least one non-empty text
            // piece.
            if (labels.size() > 1 && !isTextEmpty(labels.get(1))) {
                ViewUtils2.setViewVisibility(labelTwo, View.VISIBLE);
                bindText(context, templateEntity, labels.get(1), labelTwo, isLeftSide);
            } else {
                ViewUtils2.setViewVisibility(labelTwo, View.GONE);
            }
        } else {
            ViewUtils2.setViewVisibility(labelOne, View.GONE);
            ViewUtils2.setViewVisibility(labelTwo, View.GONE);
        }

        // 3、绑定中间图片
        final String imgUrl = contentObj.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ViewUtils2.setViewVisibility(itemImage, View.VISIBLE);

            if (context != null) {
                // The image view is made visible before loading; without a context it stays
                // visible but nothing is loaded into it.
                Meteor.with(context).loadImage(imgUrl, itemImage, R.drawable.default_background_band_edge_small);
            }
        } else {
            ViewUtils2.setViewVisibility(itemImage, View.GONE);
        }

        // 4、绑定描述
        final List<TemplateMsgEntity.TextObj> descObj = contentObj.getDescription();
        // Descriptions are bound from the fourth down to the first; each slot is shown only if its
        // index exists and its entry is not null, otherwise it is cleared and hidden.
        if (descObj != null) {
            final int size = descObj.size();

            if (size > 3 && descObj.get(3) != null) {
                ViewUtils2.setViewVisibility(descFour, View.VISIBLE);
                bindText(context, templateEntity, descObj.get(3), descFour, isLeftSide);
            } else {
                ViewUtils2.setTextViewText(descFour, "");
                ViewUtils2.setViewVisibility(descFour, View.GONE);
            }
            if (size > 2 && descObj.get(2) != null) {
                ViewUtils2.setViewVisibility(descThree, View.VISIBLE);
                bindText(context, templateEntity, descObj.get(2), descThree, isLeftSide);
            } else {
                ViewUtils2.setTextViewText(descThree, "");
                ViewUtils2.setViewVisibility(descThree, View.GONE);
            }
            // The second description also changes layout rules, so it needs descTwo itself, not
            // only the visibility helper.
            if (size > 1 && descObj.get(1) != null && descTwo != null) {
                final TemplateMsgEntity.TextObj secondDescObj = descObj.get(1);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descTwo.getLayoutParams();
                // Pinning to the bottom needs exactly two descriptions, template "1006" and a text
                // list on the second entry.
                if (size == 2 && "1006".equals(templateEntity.getTemplateCode())
                        && secondDescObj != null && secondDescObj.getText() != null) {
                    // 模版1006且描述只有两项时，第二项贴底
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    // A rule value of 0 removes ALIGN_PARENT_BOTTOM, undoing what a previous
                    // "1006" message set on a reused view.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                }
                descTwo.setLayoutParams(params);

                ViewUtils2.setViewVisibility(descTwo, View.VISIBLE);
                bindText(context, templateEntity, secondDescObj, descTwo, isLeftSide);
            } else {
                ViewUtils2.setTextViewText(descTwo, "");
                ViewUtils2.setViewVisibility(descTwo, View.GONE);
            }
            if (size > 0 && descObj.get(0) != null) {
                ViewUtils2.setViewVisibility(descOne, View.VISIBLE);
                bindText(context, templateEntity, descObj.get(0), descOne, isLeftSide);
            } else {
                ViewUtils2.setTextViewText(descOne, "");
                ViewUtils2.setViewVisibility(descOne, View.GONE);
            }
        } else {
            ViewUtils2.setTextViewText(descOne, "");
            ViewUtils2.setTextViewText(descTwo, "");
            ViewUtils2.setTextViewText(descThree, "");
            ViewUtils2.setTextViewText(descFour, "");

            ViewUtils2.setViewVisibility(descOne, View.GONE);
            ViewUtils2.setViewVisibility(descTwo, View.GONE);
            ViewUtils2.setViewVisibility(descThree, View.GONE);
            ViewUtils2.setViewVisibility(descFour, View.GONE);
        }

        // 5、绑定星评
        final String evaluate = contentObj.getEvaluate();
        // The rating needs a non-empty evaluate string and all five star views; if anything is
        // missing, the whole star layout is hidden.
        if (!TextUtils.isEmpty(evaluate) && starOne != null && starTwo != null
                && starThree != null && starFour != null && starFive != null) {
            ViewUtils2.setViewVisibility(starLayout, View.VISIBLE);
            // The raw string is shown as the score text next to the stars, whatever it parses to.
            String score = evaluate + "";
            if (evaluateText != null) {
                evaluateText.setText(score);
            }
            float sorceFloat = StringUtils2.safeParseFloat(evaluate);

            // Scores from 0 to 5 become tenths, cut off toward zero; anything outside that range
            // counts as 50. For example, 4.5 gives 45, which draws four full stars and a fifth at
            // starIcons[5].
            int tempNum = (sorceFloat >= 0f && sorceFloat <= 5f) ? (int) (sorceFloat * 10) : 50;
            // Each branch draws full stars up to the score's whole part, one partial star from the
            // remaining tenths, and empty stars after it; tempNum is in 0 to 50 here.
            if (tempNum >= 50) {
                starOne.setImageResource(starIcons[10]);
                starTwo.setImageResource(starIcons[10]);
                starThree.setImageResource(starIcons[10]);
                starFour.setImageResource(starIcons[10]);
                starFive.setImageResource(starIcons[10]);
            } else if (tempNum >= 40) {
                starOne.setImageResource(starIcons[10]);
                starTwo.setImageResource(starIcons[10]);
                starThree.setImageResource(starIcons[10]);
                starFour.setImageResource(starIcons[10]);
                starFive.setImageResource(starIcons[tempNum - 40]);
            } else if (tempNum >= 30) {
                starOne.setImageResource(starIcons[10]);
                starTwo.setImageResource(starIcons[10]);
                starThree.setImageResource(starIcons[10]);
                starFour.setImageResource(starIcons[tempNum - 30]);
                starFive.setImageResource(starIcons[0]);
            } else if (tempNum >= 20) {
                starOne.setImageResource(starIcons[10]);
                starTwo.setImageResource(starIcons[10]);
                starThree.setImageResource(starIcons[tempNum - 20]);
                starFour.setImageResource(starIcons[0]);
                starFive.setImageResource(starIcons[0]);
            } else if (tempNum >= 10) {
                starOne.setImageResource(starIcons[10]);
                starTwo.setImageResource(starIcons[tempNum - 10]);
                starThree.setImageResource(starIcons[0]);
                starFour.setImageResource(starIcons[0]);
                starFive.setImageResource(starIcons[0]);
            } else if (tempNum >= 0) {
                // With 0 to 9 only the first star is partly filled; a score of 0 shows five empty
                // stars.
                starOne.setImageResource(starIcons[tempNum]);
                starTwo.setImageResource(starIcons[0]);
                starThree.setImageResource(starIcons[0]);
                starFour.setImageResource(starIcons[0]);
                starFive.setImageResource(starIcons[0]);
            }
        } else {
            ViewUtils2.setViewVisibility(starLayout, View.GONE);
        }

        // Set to false only when a state line is shown; used with buttonsEmpty to decide the lower
        // split line.
        boolean chatStateEmpty = true;

        // 6、绑定会话状态
        final TemplateMsgEntity.TextObj stateObj = contentObj.getState();
        // The state line needs at least one non-empty text piece; template "1001" aligns it to the
        // start, all others center it.
        if (!isTextEmpty(stateObj) && chatStateText != null) {
            ViewUtils2.setViewVisibility(chatStateText, View.VISIBLE);
            if ("1001".equals(templateEntity.getTemplateCode())) {
                chatStateText.setGravity(Gravity.START);
            } else {
                chatStateText.setGravity(Gravity.CENTER);
            }
            chatStateEmpty = false;
            bindText(context, templateEntity, stateObj, chatStateText, isLeftSide);
        } else {
            ViewUtils2.setViewVisibility(chatStateText, View.GONE);
            // Clearing the text and going back to one line undoes a maxLines value that bindText
            // set for an earlier message.
            if (chatStateText != null) {
                chatStateText.setText("");
                chatStateText.setMaxLines(1);
            }
        }

        // Set to false for any non-empty button list, even one where every button ends up hidden
        // for lack of text.
        boolean buttonsEmpty = true;

        // 7、绑定按钮
        List<TemplateMsgEntity.ButtonObj> buttonObjList = contentObj.getButtons();
        if (buttonObjList != null && buttonObjList.size() != 0) {
            final TemplateMsgEntity.ButtonObj buttonOneObj = buttonObjList.get(0);
            // A button is shown only with non-empty text; its tap passes that button's own event
            // to handleEvent.
            if (buttonOneObj != null && !TextUtils.isEmpty(buttonOneObj.getText())) {
                ViewUtils2.setViewVisibility(buttonOne, View.VISIBLE);
                if (buttonOne != null) {
                    buttonOne.setText(buttonOneObj.getText());
                    buttonOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25272, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleEvent(context, templateEntity, buttonOneObj.getEvent(), isLeftSide);
                        }
                    });
                }
                // Template "1006" gets the orange colour and background on the first button; other
                // templates get the default ones, which replaces a style left from a reused view.
                if ("1006".equals(templateEntity.getTemplateCode())) {
                    buttonOne.setTextColor(ContextCompat.getColor(context, R.color.yx_orange));
                    buttonOne.setBackgroundResource(R.drawable.btn_bg_corner_rectangle_selector_orange);
                } else {
                    buttonOne.setTextColor(ContextCompat.getColor(context, R.color.yx_group_font_2));
                    buttonOne.setBackgroundResource(R.drawable.btn_bg_corner_rectangle_selector);
                }
            } else {
                // Hiding the button also drops its listener, so a reused view cannot fire the
                // event of an earlier message.
                ViewUtils2.setViewVisibility(buttonOne, View.GONE);
                if (buttonOne != null) {
                    buttonOne.setOnClickListener(null);
                }
            }

            // A second button is used only when the list has more than one entry; further entries
            // are ignored.
            if (buttonObjList.size() > 1) { // 绑定第二个按钮
                final TemplateMsgEntity.ButtonObj buttonTwoObj = buttonObjList.get(1);
                if (buttonTwoObj != null && !TextUtils.isEmpty(buttonTwoObj.getText())) {
                    if (buttonTwo != null) {
                        ViewUtils2.setViewVisibility(buttonTwo, View.VISIBLE);
                        buttonTwo.setText(buttonTwoObj.getText());
                        buttonTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25273, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleEvent(context, templateEntity, buttonTwoObj.getEvent(), isLeftSide);
                            }
                        });
                    } else {
                        ViewUtils2.setViewVisibility(buttonTwo, View.GONE);
                    }
                } else {
                    ViewUtils2.setViewVisibility(buttonTwo, View.GONE);
                }
            } else {
                ViewUtils2.setViewVisibility(buttonTwo, View.GONE);
                if (buttonTwo != null) {
                    buttonTwo.setOnClickListener(null);
                }
            }
            buttonsEmpty = false;
        } else {
            ViewUtils2.setViewVisibility(buttonOne, View.GONE);
            ViewUtils2.setViewVisibility(buttonTwo, View.GONE);
        }

        // One visible button centers the button area; two visible buttons align it to the right.
        // With no first button, the layout params are left as they were.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonParent.getLayoutParams();
        if (buttonOne.getVisibility() == View.VISIBLE && buttonTwo.getVisibility() != View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonParent.setLayoutParams(layoutParams);
        } else if (buttonOne.getVisibility() == View.VISIBLE && buttonTwo.getVisibility() == View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParent.setLayoutParams(layoutParams);
        }

        // 8、绑定分隔线
        if (chatStateEmpty && buttonsEmpty) {
            ViewUtils2.setViewVisibility(splitLineTwo, View.GONE);
            ViewUtils2.setViewVisibility(chatStateText, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(splitLineTwo, View.VISIBLE);
        }
    }

    /**
     * 绑定文字
     */
    private void bindText(final Context context, final TemplateMsgEntity templateEntity, final TemplateMsgEntity.TextObj textObj, final TextView textView, final boolean isLeftSide) {
        // Nothing is changed on the view when an argument is null or the text list is empty, so it
        // keeps its previous text, size, typeface and line limit.
        if (PatchProxy.proxy(new Object[]{context, templateEntity, textObj, textView, new Byte(isLeftSide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25267, new Class[]{Context.class, TemplateMsgEntity.class, TemplateMsgEntity.TextObj.class, TextView.class, Boolean.TYPE}, Void.TYPE).isSupported || templateEntity == null || textObj == null || textView == null) {
            return;
        }

        final List<TemplateMsgEntity.StringObj> list = textObj.getText();
        if (list == null || list.size() == 0) {
            return;
        }

        String text = "";
        String size = "";
        boolean hasSize = false; // 是否设置了文字大小
        boolean hasEvent = false; // 是否存在点击事件
        boolean hasBold = false; // 是否设置了加粗
        boolean hasColor = false; // 是否设置了字体颜色
        // The first pass joins the non-empty pieces and collects their styles; pieces with null or
        // empty text add no characters and no styles.
        for (TemplateMsgEntity.StringObj strObj : list) {
            if (strObj == null) {
                continue;
            }

            if (!TextUtils.isEmpty(strObj.getText())) {
                text += strObj.getText();
                if (!TextUtils.isEmpty(strObj.getColor())) {
                    hasColor = true;
                }
                if (!TextUtils.isEmpty(strObj.getSize())) {
                    // When several pieces set a size, the last one wins, and the whole view gets
                    // it.
                    size = strObj.getSize();
                    hasSize = true;
                }
                if (!TextUtils.isEmpty(strObj.getBold())) {
                    // Bold follows the last piece with a non-empty bold field: "TRUE" or "true"
                    // turns it on, and any other value turns it off again.
                    hasBold = "true".equalsIgnoreCase(strObj.getBold());
                }
                if (strObj.getEvent() != null) {
                    hasEvent = true;
                }
            }
        }

        // Spans are built only if some piece has a colour or an event; otherwise the joined text
        // is set as plain text.
        if (hasColor || hasEvent) {
            final Spannable builder = new SpannableString(text);
            // Offsets are worked out again by skipping the same empty pieces as the first pass, so
            // each span covers exactly its piece: "Hi " then "there" gives a span from 3 to 8 on
            // the second.
            int startIndex = 0;
            for (final TemplateMsgEntity.StringObj strObj : list) {
                if (strObj == null || TextUtils.isEmpty(strObj.getText())) {
                    continue;
                }
                int endIndex = startIndex + strObj.getText().length();
                // Colour-only pieces also get a ClickableSpan, since that span is what paints the
                // colour; its tap passes a null event, which handleEvent ignores.
                if (strObj.getEvent() != null || !TextUtils.isEmpty(strObj.getColor())) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25274, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleEvent(context, templateEntity, strObj.getEvent(), isLeftSide);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 25275, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The parent sets the default link look first; the piece's colour then
                            // replaces the link colour and the underline is turned off.
                            super.updateDrawState(ds);
                            String color = strObj.getColor();
                            if (!TextUtils.isEmpty(color)) {
                                try {
                                    // Color.parseColor throws on a string it cannot read; the
                                    // error is logged and the default link colour stays.
                                    ds.setColor(Color.parseColor(color));
                                } catch (Exception e) {
                                    SuningLog.e("BaseOTOMessageView", "" + color);
                                }
                            }
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Offsets advance for every non-empty piece, styled or not, so later spans stay
                // aligned with the joined text.
                startIndex = endIndex;
            }

            textView.setText(builder);
            // A movement method is set only when some piece has an event, since spans do not
            // receive taps without one; colour-only text is shown but not tappable.
            if (hasEvent) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            textView.setText(text);
        }


        if (hasSize && !TextUtils.isEmpty(size)) {
            try {
                float fSize = StringUtils2.safeParseFloat(size);
                // Sizes are in sp; a parsed value of zero or below leaves the current size
                // unchanged.
                if(fSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fSize);
                }
            } catch (Exception e) {
                SuningLog.e("BaseOTOMessageView", "" + size);
            }
        }

        // Typeface is set on every call, so a reused view loses bold from an earlier message.
        if (hasBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        final String maxLines = textObj.getMaxLines();
        if (!TextUtils.isEmpty(maxLines)) {
            int iMaxLines = StringUtils2.safeParseInt(maxLines);
            // A positive value limits the lines; zero, a negative or an unparsable result removes
            // the limit, and an empty value leaves the current limit alone.
            if (iMaxLines > 0) {
                textView.setMaxLines(iMaxLines);
            } else {
                textView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * 判断文字内容是否为空
     */
    private static boolean isTextEmpty(TemplateMsgEntity.TextObj textObj) {
        // Static method, so the proxy is called with a null target and reports its boolean result
        // when it answers.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textObj}, null, changeQuickRedirect, true, 25268, new Class[]{TemplateMsgEntity.TextObj.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (textObj == null) {
            return true;
        }

        final List<TemplateMsgEntity.StringObj> list = textObj.getText();
        if (list == null || list.size() == 0) {
            return true;
        }

        // Text counts as present as soon as one piece has a non-empty string; null pieces and
        // empty strings are skipped, so an all-empty list counts as empty.
        for (TemplateMsgEntity.StringObj obj : list) {
            if (obj == null) {
                continue;
            }

            if (!TextUtils.isEmpty(obj.getText())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns an empty array of menu item ids for template messages.
     */
    @Override
    public int[] getMenuItems() {
        return new int[0];
    }

    /**
     * 更新发送状态
     */
    private void updateSendStatus(final int position, final List<MsgEntity> mLstMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), mLstMsg}, this, changeQuickRedirect, false, 25269, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        final MsgEntity msg = mLstMsg.get(position);
        // Status 1 shows the progress spinner, 3 shows the spacer, and 2 shows the error icon; any
        // other status leaves all three views as they were.
        if (msg.getMsgStatus() == 1) { //发送中
            ViewUtils2.setViewVisibility(spaceView, View.GONE);
            ViewUtils2.setViewVisibility(sendError, View.GONE);
            ViewUtils2.setViewVisibility(sendProgress, View.VISIBLE);
        } else if (msg.getMsgStatus() == 3) { //成功
            ViewUtils2.setViewVisibility(spaceView, View.VISIBLE);
            ViewUtils2.setViewVisibility(sendError, View.GONE);
            ViewUtils2.setViewVisibility(sendProgress, View.GONE);
        } else if (msg.getMsgStatus() == 2) { //失败
            ViewUtils2.setViewVisibility(spaceView, View.GONE);
            ViewUtils2.setViewVisibility(sendError, View.VISIBLE);
            ViewUtils2.setViewVisibility(sendProgress, View.GONE);

            if (sendError != null) {
                // Tapping the error icon resends the message at this position through the
                // inherited presenter; the listener is set only in the failed state and not
                // removed in the others.
                sendError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25276, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (presenter != null) {
                            presenter.resendMessage(position, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 打开H5
     */
    private void openUrl(final TemplateMsgEntity.EventObj eventObj) {
        if (PatchProxy.proxy(new Object[]{eventObj}, this, changeQuickRedirect, false, 25270, new Class[]{TemplateMsgEntity.EventObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns after a log line when there is no URL or no host activity, so a URL event
        // without a URL does nothing.
        if (eventObj == null || TextUtils.isEmpty(eventObj.getUrl()) || activity == null || activity.activity == null) {
            SuningLog.i("BaseOTOMessageView", "");
            return;
        }
        Bundle bundle = new Bundle();
        // The URL goes in the bundle under "background" with the extra request code, and routePage
        // is called with empty ad code and id.
        bundle.putInt("requestCode", YXBaseChatFragment.REQUEST_EXTRA);
        bundle.putString("background", eventObj.getUrl());
        ActivityJumpUtils.routePage(activity.activity, 0, "", "", bundle);
    }
}
