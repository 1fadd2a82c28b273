/*
 * Renders a robot card message in the chat, always on the left side with a robot avatar.
 * bindMessage reads the RobotMsgTemplate from the bound message and shows its rich-text content.
 * It then uses the template code to pick one layout: either a channel block, with a first channel
 * row and a three-column grid of the rest, or a horizontal RecyclerView filled by a filter,
 * product or sale-product adapter. Tapping a channel goes through onChannelClick. That method
 * records a statistics event and asks TransferChatByChannelProcessor to transfer the chat; on
 * success it strips the channels from the stored message and switches the presenter to the chosen
 * channel. The view fields are filled by initViews and read by the show methods, and null checks
 * guard the case where a layout lacks one of them.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.network.processor.TransferChatByChannelProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

/**
 * 机器人卡片消息视图
 */

public class SxyRobotMessageView extends AvatarMessageView {

    /**
     * Log tag used by showTextContent and by the transfer callback when JSON serialization fails.
     */
    private String TAG = "SxyRobotMessageView";

    private RecyclerView sxyRecyclerView;
    private LinearLayout channelLayout;
    private LinearLayout firstChannelLayout;
    private ImageView firstChannelIcon;
    private TextView firstChannelTv;

    /**
     * Holds the card's rich text; the spans set on it are clickable only because showTextContent
     * also installs a movement method.
     */
    private EmojiTextView contentTv;
    public RecyclerView sxyChannelRecyclerView;

    public SxyRobotMessageView(Context context) {
        this(context, null);
    }

    public SxyRobotMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_sxy_robot_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Every lookup uses an id from item_chat_sxy_robot_view. A view of a different type under
        // one of these ids would throw ClassCastException at the cast.
        contentTv = (EmojiTextView) findViewById(R.id.robot_item_chat_content_tv);
        sxyRecyclerView = (RecyclerView) findViewById(R.id.sxy_recycler_view);
        channelLayout = (LinearLayout) findViewById(R.id.channel_layout);
        firstChannelLayout = (LinearLayout) findViewById(R.id.first_channel_ll);
        firstChannelIcon = (ImageView) findViewById(R.id.first_channel_iv);
        firstChannelTv = (TextView) findViewById(R.id.first_channel_tv);
        sxyChannelRecyclerView = (RecyclerView) findViewById(R.id.sxy_channel_recycler_view);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity,
                            final ConversationEntity conversation, List<MsgEntity> msgs, int index) {
        // The parent bind runs before anything here, and the checks below then read the inherited
        // message field rather than the msgEntity argument.
        super.bindMessage(activity, msgEntity, conversation, msgs, index);

        // isLeftSide always returns true in this class, so the real filters are the message kind
        // and whether index is valid for msgs.
        if (message != null && message.isSxyRobotMsg() && isLeftSide() && MessageUtils.isIndexValid(msgs, index)) {

            RobotMsgTemplate template = message.getRobotMsgTemplate();
            // A card without a template or dialog gets nothing beyond what the parent bind drew.
            if (template == null || template.getDialog() == null) {
                return;
            }

            String templateCode = template.getTemplateCode();
            RobotMsgTemplate.Dialog dialog = template.getDialog();

            // 设置TextView
            List<RobotMsgTemplate.StrObj> contentList = dialog.getContent();
            // Text is set only when the content list has entries and the view exists.
            if (!MessageUtils.isStrObjListEmpty(contentList) && contentTv != null) {
                showTextContent(contentList);
            }

            //channel
            if ("1013".equals(templateCode)) {
                // Template code "1013" selects the channel block; every other code first hides
                // that block.
                showChannelList(dialog);
            } else {
                ViewUtils2.setViewVisibility(channelLayout, View.GONE);
                // Returning here means the list methods below can use sxyRecyclerView without
                // their own null check.
                if(sxyRecyclerView == null) {
                    return;
                }
                ViewUtils2.setViewVisibility(sxyRecyclerView, View.VISIBLE);
                // Codes "1015", "1016" and "1017" each pick one adapter for the same horizontal
                // RecyclerView.
                if ("1015".equals(templateCode)) {
                    showFilterList(dialog);
                } else if ("1016".equals(templateCode)) {
                    showSxyProductList(dialog);
                } else if ("1017".equals(templateCode)) {
                    showSaleProductList(dialog);
                }
            }
        }
    }

    /**
     * 显示分流
     *
     * @param dialog
     */
    private void showChannelList(RobotMsgTemplate.Dialog dialog) {
        if(dialog == null) {
            return;
        }

        // The channel layout and the horizontal product/filter list are never shown together.
        ViewUtils2.setViewVisibility(sxyRecyclerView, View.GONE);
        List<RobotMsgTemplate.ChannelObj> channelList = dialog.getChannelList();
        if (channelList != null && channelList.size() > 0) {
            // The first entry fills the header row; entries from index 1 on go to the grid below
            // it.
            final RobotMsgTemplate.ChannelObj firstChannel = channelList.get(0);
            ViewUtils2.setViewVisibility(channelLayout, View.VISIBLE);
            if (firstChannel != null) {
                ViewUtils2.setViewVisibility(firstChannelLayout, View.VISIBLE);
                ViewUtils2.setTextViewText(firstChannelTv, firstChannel.getName());
                if (!TextUtils.isEmpty(firstChannel.getImage()) && firstChannelIcon != null) {
                    Meteor.with(context).loadImage(firstChannel.getImage(), firstChannelIcon, R.drawable.icon_channel_item_default);
                }

                // The listener goes on the whole channelLayout, not only the first row, and only
                // when the first channel carries an event. onChannelClick still ignores a channel
                // whose id is empty.
                if (firstChannel.getEvent() != null && channelLayout != null) {
                    channelLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onChannelClick(firstChannel, message);
                        }
                    });
                } else if (channelLayout != null) {
                    // Setting null removes any listener that an earlier bind of this same view
                    // left on the layout.
                    channelLayout.setOnClickListener(null);
                }
            } else {
                ViewUtils2.setViewVisibility(firstChannelLayout, View.GONE);
                if (channelLayout != null) {
                    channelLayout.setOnClickListener(null);
                }
            }

            // subList(1, size) is a view backed by channelList, not a copy. With one channel it is
            // empty; with four channels it holds the last three.
            List<RobotMsgTemplate.ChannelObj> secondChannelList = channelList.subList(1, channelList.size());
            if (sxyChannelRecyclerView != null && channelList.size() > 0) {
                ViewUtils2.setViewVisibility(sxyChannelRecyclerView, View.VISIBLE);
                // Three columns: for example, five remaining channels lay out as a row of three
                // and a row of two. A new layout manager and adapter are created on every bind.
                sxyChannelRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                // The adapter receives this view and the current message along with the remaining
                // channels.
                SxyChannelListAdapter sxyChannelListAdapter = new SxyChannelListAdapter(context, secondChannelList, message, SxyRobotMessageView.this);
                sxyChannelRecyclerView.setAdapter(sxyChannelListAdapter);
            } else {
                ViewUtils2.setViewVisibility(sxyChannelRecyclerView, View.GONE);
            }

        } else {
            // A null or empty channel list hides the whole channel block, header and grid alike.
            ViewUtils2.setViewVisibility(channelLayout, View.GONE);
        }
    }

    /**
     * 显示筛选列表
     *
     * @param dialog
     */
    private void showFilterList(RobotMsgTemplate.Dialog dialog) {
        if(dialog == null) {
            return;
        }

        RobotMsgTemplate.FilterBean filterBean = dialog.getFilterBean();
        if (filterBean != null) {
            // Filter type "2" is the only value that makes isCheck true; the flag is handed to the
            // adapter unchanged.
            boolean isCheck = "2".equals(filterBean.getType());
            List<RobotMsgTemplate.FilterObj> filterList = filterBean.getFilterList();
            if (filterList != null && filterList.size() > 0) {
                // Each list template scrolls horizontally, so each one builds its own horizontal
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                sxyRecyclerView.setLayoutManager(linearLayoutManager);

                SxyFilterListAdapter sxyFilterListAdapter = new SxyFilterListAdapter(context, presenter, filterList, isCheck, message);
                sxyRecyclerView.setAdapter(sxyFilterListAdapter);
            }
        } else {
            // Only a missing filter bean hides the list here.
            ViewUtils2.setViewVisibility(sxyRecyclerView, View.GONE);
        }
    }

    /**
     * 显示商品列表
     *
     * @param dialog
     */
    private void showSxyProductList(RobotMsgTemplate.Dialog dialog) {
        if(dialog == null) {
            return;
        }

        RobotMsgTemplate.SxyProductBean sxyProductBean = dialog.getSxyProductBean();
        if (sxyProductBean != null) {
            List<RobotMsgTemplate.SxyProductObj> sxyProductList = sxyProductBean.getSxyProductList();
            if (sxyProductList != null && sxyProductList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                sxyRecyclerView.setLayoutManager(linearLayoutManager);

                // Unlike the filter adapter, the product adapter also receives the whole bean and
                // the hosting activity.
                SxyProductListAdapter sxyProductListAdapter = new SxyProductListAdapter(context, presenter, sxyProductList, sxyProductBean, message, activity);
                sxyRecyclerView.setAdapter(sxyProductListAdapter);
            }
        } else {
            ViewUtils2.setViewVisibility(sxyRecyclerView, View.GONE);
        }
    }

    /**
     * 显示销售商品列表
     *
     * @param dialog
     */
    private void showSaleProductList(RobotMsgTemplate.Dialog dialog) {
        if(dialog == null) {
            return;
        }

        RobotMsgTemplate.SaleProductBean saleProductBean = dialog.getSaleProductBean();
        if (saleProductBean != null) {
            List<RobotMsgTemplate.SaleProductObj> saleProductList = saleProductBean.getSaleProductList();
            if (saleProductList != null && saleProductList.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                sxyRecyclerView.setLayoutManager(linearLayoutManager);

                SaleProductListAdapter saleProductListAdapter = new SaleProductListAdapter(context, presenter, saleProductList, saleProductBean, message, activity);
                sxyRecyclerView.setAdapter(saleProductListAdapter);
            }
        } else {
            ViewUtils2.setViewVisibility(sxyRecyclerView, View.GONE);
        }
    }

    /**
     * 点击分流
     * @param channelObj
     * @param msgEntity
     */
    public void onChannelClick(final RobotMsgTemplate.ChannelObj channelObj, final MsgEntity msgEntity) {
        // A channel without an id does nothing at all: no statistics event and no transfer
        // request.
        if (channelObj == null || TextUtils.isEmpty(channelObj.getId())) {
            return;
        }

        // 进行渠道接入统计
        RobotMsgTemplate.EventObj eventObj = channelObj.getEvent();
        // The statistics event is sent only when type, keys and values are all non-empty. It is
        // sent before the transfer, whatever the transfer's outcome.
        if (eventObj != null && !TextUtils.isEmpty(eventObj.getBpType())
                && !TextUtils.isEmpty(eventObj.getBpKeys())
                && !TextUtils.isEmpty(eventObj.getBpValues())) {
            StatisticsProcessor.setCustomEvent(eventObj.getBpType(), eventObj.getBpKeys(), eventObj.getBpValues());
        }

        // The session id comes from the ConnectionManager singleton, while the chat id comes from
        // the bound conversation, or "" when there is none.
        String sessionId = ConnectionManager.getInstance().getSessionId();
        String chatId = conversation != null ? conversation.getChatId() : "";
        final String channelId = channelObj.getId();
        //是否是最新会话指向的分布的分流
        String channelType = conversation != null ? conversation.getChannelId() : "";
        // Turning a null conversation channel into "" lets equals run safely. Since channelId is
        // already known to be non-empty, "" never matches.
        channelType = TextUtils.isEmpty(channelType) ? "" : channelType;
        // Example: the conversation points to channel "A". Clicking channel "A" sends channelType
        // "3", and clicking channel "B" sends "".
        if (channelType.equals(channelId)) {
            channelType = "3";
        } else {
            channelType = "";
        }

        // The callback gets a success flag and a text; the text is shown as a toast only on
        // failure.
        new TransferChatByChannelProcessor(context, new TransferChatByChannelProcessor.TransferChatCallback() {
            @Override
            public void onTransferResult(boolean success, String messge) {
                if (success) {
                    // 转人工后删除卡片消息的渠道列表
                    RobotMsgTemplate robotMsgTemplate = msgEntity.getRobotMsgTemplate();
                    // msgEntity is the message captured when the click handler was built, not
                    // necessarily the message this view shows by the time the callback runs.
                    if (robotMsgTemplate != null &&
                            robotMsgTemplate.getDialog() != null) {
                        // 删除本地msg的分流信息
                        robotMsgTemplate.getDialog().setChannelList(null);
                        // A serialization failure is only logged, and the redraw below still runs
                        // with the edited template.
                        try {
                            // 重新对象转json串
                            String msgContent = new Gson().toJson(msgEntity.getRobotMsgTemplate());
                            // 重新设置卡片消息结构
                            msgEntity.setMsgContent(msgContent);
                        } catch (Exception e) {
                            SuningLog.w(TAG, "_fun#showChannelList: MalformedJsonException");
                        }

                        // 重新绘制卡片部分
                        if (presenter != null) {
                            // The refresh comes after the content is rewritten, so the redrawn
                            // card is built without its channel list.
                            presenter.refreshMessage(msgEntity);
                        }
                    }

                    if (presenter != null) {
                        // The presenter switches to the chosen channel on every successful
                        // transfer, even when the message had no template to edit.
                        presenter.switchChannel(channelId, false);
                    }
                } else {
                    if (activity != null) {
                        // The toast shows the text the transfer processor passed back.
                        activity.displayToast(messge);
                    }
                }
            }
        }).transfer(sessionId, chatId, channelId, channelType, "");
    }

    @Override
    public int getDefaultHeaderRes() {
        // Avatar drawable used for the robot side of the chat.
        return R.drawable.ic_conversation_robot;
    }

    @Override
    public boolean isLeftSide() {
        // Always true, so this card is laid out on the left, and the side check in bindMessage
        // always passes.
        return true;
    }

    @Override
    public int[] getMenuItems() {
        // Returns null instead of an array of menu item ids.
        return null;
    }

    /**
     * 显示富文本内容
     *
     * @param strObjs
     */
    public void showTextContent(List<RobotMsgTemplate.StrObj> strObjs) {
        // A missing view or an empty list is logged as an error, and the text view is left
        // untouched.
        if (contentTv == null || ListUtil2.isListEmpty(strObjs)) {
            SuningLog.e(TAG, "fun#handlerNewRobotTextContent: params is empty");
            return;
        }

        // 将RobotMsgTemplate.StrObj转换成Template2MsgEntity.StrObj进行显示
        List<Template2MsgEntity.StrObj> newstrObjs = MsgJsonParser.convertStrObjList(strObjs);

        SpannableStringBuilder span =
                StringUtils2.buildClickableText(activity,
                        newstrObjs, new StringUtils2.StrObjClickListener() {
                            @Override
                            public void onClick6(Template2MsgEntity.StrObj strObj) {
                                // Each clickable piece forwards its own event and text to the
                                // presenter; taps are dropped when there is no presenter.
                                if (presenter != null && strObj != null) {
                                    presenter.handleTemplate2Event
                                            (strObj.getEvent(), strObj.getText());
                                }
                            }
                        });
        ViewUtils2.setTextViewText(contentTv, span);

        // 让TextView响应span的点击动作
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
