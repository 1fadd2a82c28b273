/*
 * Backs a chat message list: each MsgEntity is sorted into one of dozens of integer view-type
 * codes, and getView turns that code into a row view built by a dedicated helper. Each helper
 * reuses the recycled convertView when it is already of the wanted class, or else builds a new one
 * with the stored context, then hands it the presenter and calls bindMessage with the activity,
 * current conversation, full message list and position. The message list, activity, conversation
 * and presenter are shared by every row, and the conversation can be swapped later through
 * onConversationSelected. Every method that asks PatchProxy first returns the patch's result
 * instead of running its own body whenever that result reports isSupported. getItemViewType and
 * getView must agree code by code, and getViewTypeCount must stay above the largest code returned.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.alteration.AlterationInfoCardLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.appoint.AppointCardLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.appoint.BaseAppointMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.appoint.AppointCardRightView;
import com.mivaro.mobile.yunxin.ui.view.message.channelnav.ChannelNavigationMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.coupon.CouponMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.coupon.RelevantCouponLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.coupon.RightCouponMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.delay.LeftDelayDeliveryMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.BaseInvitationEvaluateView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateLabelLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateLabelRightView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.EvaluateSuccessView;
import com.mivaro.mobile.yunxin.ui.view.message.evaluate.InvitationEvaluateLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.base.BaseImageMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.base.ChatImageLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.base.ChatImageRightView;
import com.mivaro.mobile.yunxin.ui.view.message.label.LabelImageTextView;
import com.mivaro.mobile.yunxin.ui.view.message.marketing.MarketingGoodsLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.g.LeftOrderCardMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.g.OrderCardMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.g.OrderCheckMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.g.OrderConfirmView;
import com.mivaro.mobile.yunxin.ui.view.message.g.RightOrderCardMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.template.BaseTemplateMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.template.OtoLeftView;
import com.mivaro.mobile.yunxin.ui.view.message.template.OtoRightView;
import com.mivaro.mobile.yunxin.ui.view.message.picturechain.PictureChainView;
import com.mivaro.mobile.yunxin.ui.view.message.product.GoodsMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.product.LeftProjectionView;
import com.mivaro.mobile.yunxin.ui.view.message.product.OrderCardView;
import com.mivaro.mobile.yunxin.ui.view.message.product.ProductListView;
import com.mivaro.mobile.yunxin.ui.view.message.product.RightProjectionView;
import com.mivaro.mobile.yunxin.ui.view.message.reminder.LeftReminderMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.richtext.RobotRichTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotGoodsMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.SxyRobotMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.firstask.RobotFirstAskMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.robot.presale.PreSaleRobotMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.template2.TenthTemplateMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.text.BaseTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.LeftTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.RightTextMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.text.TipMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.tip.NoticeTipView;
import com.mivaro.mobile.yunxin.ui.view.message.tip.TransferTipView;
import com.mivaro.mobile.yunxin.ui.view.message.selfsupport.TransferSelfSupportMsgView;
import com.mivaro.mobile.yunxin.ui.view.message.video.VideoLeftMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.video.VideoMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.video.VideoRightMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.BaseVoiceView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.LeftVoiceView;
import com.mivaro.mobile.yunxin.ui.view.message.voice.RightVoiceMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.voicetext.LeftVoiceMessageView;
import com.mivaro.mobile.yunxin.ui.view.message.xiaobing.XiaoBingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MessageListAdapter extends ConversationAdapter {

    /**
     * Redirect handed to every PatchProxy.proxy call in this class; being a static field it starts
     * as null, and the shared patch hook decides from it whether a replacement body exists.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference exactly as passed in, so rows reflect whatever the caller's list holds
     * when getCount or getView next runs; the whole list is also passed to each bound view along
     * with the row position.
     */
    protected List<MsgEntity> messages;
    /**
     * Taken from the activity's activity field in the constructor and used as the Context for
     * every row view created here, including the bare placeholder Views.
     */
    protected Context context;
    /**
     * Passed unchanged as the first argument of every bindMessage call so row views can act on the
     * hosting screen.
     */
    protected SuningBaseActivity activity;
    /**
     * Current conversation given to every bound row; replaced by onConversationSelected, after
     * which only rows bound afterwards see the new value.
     */
    protected ConversationEntity conversation;
    /**
     * Shared presenter handed to row views through setPresenter; getGoodsView also reads its
     * getActive flag to decide whether an order-style goods card is shown.
     */
    protected YXChatPresenter presenter;

    /**
     * The activity argument must be non-null because its activity field is read right away; the
     * messages list may be null, which getCount treats as an empty list.
     */
    public MessageListAdapter(SuningBaseActivity activity, List<MsgEntity> messages,
                              ConversationEntity conversation, YXChatPresenter presenter) {
        this.activity = activity;
        this.context = activity.activity;
        this.messages = messages;
        this.conversation = conversation;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // When a patch answers for this method, its boxed Integer is unboxed and returned in place
        // of the size computed below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22583, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list yields zero rows, so the list asks for no views at all; otherwise the count
        // tracks the live list size on every call.
        return this.messages != null ? this.messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22584, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // No bounds or null check: an out-of-range position throws from List.get, and a null entry
        // in the list is returned as null.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when messages are inserted or removed
        // ahead of a row.
        return position;
    }

    /**
     * Tests the message's predicates in a fixed order and returns the code of the first one that
     * holds, so a message matching several kinds is classified by the earliest test. For example a
     * message that is both a goods message and a text message gets 0, not 9, because the goods
     * test runs first.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22585, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        MsgEntity msg = messages.get(position);
        // A null entry is classed as plain text (9); getTextView then returns an empty placeholder
        // View for it, so getView never hands a null message to any other helper.
        if (msg == null) {
            return 9;
        }
        if (msg.isGoodsMsg()) {
            return 0;
        }
        if (msg.isChannelNavigationViewMsg()) {
            return 24;
        }
        if (msg.isXiaoBingMsg()) {
            return 1;
        }
        // Inside the new-robot branch the sub-checks run sxy first, then rich text, then
        // first-ask, falling back to the generic robot code 2; a new-robot message that is also
        // rich text and sxy therefore gets 8.
        if (msg.isNewRobotMsg()) {
            if (msg.isSxyRobotMsg()) {
                return 8;
            }
            if (msg.isRichTextMsg()) {
                return 18;
            }
            if (msg.isRobotFirstAskMsg()) {
                return 23;
            }
            return 2;
        }
        if (msg.isNewRobotGoodsMsg()) {
            return 3;
        }
        if (msg.isAppointCardMsg()) {
            return 22;
        }
        if (msg.isOTOMsg()) {
            return 17;
        }
        // Evaluation messages get 19 when received and 6 otherwise; getView routes both codes to
        // getEvaluateView, which picks the left or right view again from the same received flag.
        if (msg.isEvaluateMsg()) {
            if (msg.isReceiveMsg()) {
                return 19;
            }
            return 6;
        }
        if (msg.isEvaluateSuccessMsg()) {
            return 7;
        }
        if (msg.isTextMsg()) {
            return 9;
        }
        if (msg.isImageMsg()) {
            return 10;
        }
        if (msg.isVoiceMsg()) {
            return 12;
        }
        if (msg.isVoiceTextMsg()) {
            return 27;
        }
        if (msg.isPictureChainMsg()) {
            return 21;
        }
        if (msg.isVideoMsg()) {
            return 11;
        }
        if (msg.isTipMsgWithTime()) {
            return 13;
        }
        if (msg.isTipMsgWithoutTime()) {
            return 14;
        }
        if (msg.isProductProjectionMsg()) {
            return 15;
        }
        if (msg.isOrderCardMsg()) {
            return 16;
        }
        if (msg.isOrderConfirmMsg()) {
            return 25;
        }
        if (msg.isOrderCheckMsg()) {
            return 26;
        }
        if (msg.isReminderMsg()) {
            return 28;
        }
        if (msg.isSingleChatMainGoodsMsg()) {
            return 29;
        }
        if (msg.isRobot2Msg()) {
            return 30;
        }
        if (msg.isAlterationApplySuccess()) {
            return 33;
        }
        if (msg.isRobotCoupon()) {
            return 34;
        }
        if (msg.isTransferSelfSupportMsg()) {
            return 31;
        }
        if (msg.isInvitationEvaluate()) {
            return 35;
        }
        if (msg.isRelevantCouponMessage()) {
            return 37;
        }
        if (msg.isDelayDelivery()) {
            return 36;
        }
        if (msg.isTenthTemplateMsg()) {
            return 38;
        }
        if (msg.isRobotFloatView()) {
            return 40;
        }
        if (msg.isLabelImageText()) {
            return 41;
        }
        // The show-tip flag is consulted only after every typed predicate above has failed, so a
        // message with this flag set but matching any earlier test keeps that earlier code.
        if (1 == msg.getIsShowTip()) {
            return 20;
        }
        // Any message matching none of the tests is shown as plain text, the same code used for
        // null entries.
        return 9;
    }

    /**
     * ListView recycles views per type code and requires every code to be below this count; the
     * largest code returned above is 41, so 42 fits. Codes such as 4, 5, 32 and 39 are counted but
     * never produced.
     */
    @Override
    public int getViewTypeCount() {
        return 42;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Patched results replace the whole row construction; note the type lookup below goes
        // through getItemViewType, which consults the patch hook on its own.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22586, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Fetched before the switch so every helper receives the same entry; it can be null only
        // on the text path, since null messages are classed as 9.
        MsgEntity msg = messages.get(position);
        // Each case forwards to a helper that may reuse convertView only if it is of the class
        // that helper expects; otherwise the helper builds a fresh view and the recycled one is
        // dropped.
        switch (getItemViewType(position)) {
            case 0:
                convertView = getGoodsView(convertView, msg, position);
                break;
            case 1:
                convertView = getXiaoBingView(convertView, msg, position);
                break;
            case 2:
                convertView = getRobotView(convertView, msg, position);
                break;
            case 3:
                convertView = getNewRobotGoodsView(convertView, msg, position);
                break;
            // The default label's position among the cases does not matter in Java: it runs only
            // when no case matches, which here covers code 40 returned for robot float view
            // messages, so those rows render as text views.
            default:
                convertView = getTextView(convertView, msg, position);
                break;
            // Codes 6 and 19 share this helper; the left or right choice is made inside it.
            case 6:
                convertView = getEvaluateView(convertView, msg, position);
                break;
            case 7:
                convertView = getEvaluateSuccessView(convertView, msg, position);
                break;
            case 8:
                convertView = getSxyRobotView(convertView, msg, position);
                break;
            // Plain text rows and null entries both arrive here, and getTextView handles the null
            // case with an empty View.
            case 9:
                convertView = getTextView(convertView, msg, position);
                break;
            case 10:
                convertView = getImageView(convertView, msg, position);
                break;
            case 11:
                convertView = getVideoView(convertView, msg, position);
                break;
            case 12:
                convertView = getVoiceView(convertView, msg, position);
                break;
            case 13:
                convertView = getTipWithTimeView(convertView, msg, position);
                break;
            case 14:
                convertView = getTipWithoutTimeView(convertView, msg, position);
                break;
            case 15:
                convertView = getProductProjectionView(convertView, msg, position);
                break;
            case 16:
                convertView = getOrderCardView(convertView, msg, position);
                break;
            case 17:
                convertView = getOtoView(convertView, msg, position);
                break;
            // Rich-text robot rows (18) need the message's robot payload processed first, which
            // getRichTextView does before binding.
            case 18:
                convertView = getRichTextView(convertView, msg, position);
                break;
            case 19:
                convertView = getEvaluateView(convertView, msg, position);
                break;
            // Reached only for messages whose show-tip flag equals 1 and which matched no typed
            // predicate.
            case 20:
                convertView = getShowTipView(convertView, msg, position);
                break;
            case 21:
                convertView = getPictureChainView(convertView, msg, position);
                break;
            case 22:
                convertView = getAppointCardView(convertView, msg, position);
                break;
            case 23:
                convertView = getRobotFirstAskView(convertView, msg, position);
                break;
            case 24:
                convertView = getChannelNavigationView(convertView, msg, position);
                break;
            case 25:
                convertView = getOrderConfirmView(convertView, msg, position);
                break;
            case 26:
                convertView = getOrderCheckView(convertView, msg, position);
                break;
            case 27:
                convertView = getVoiceTextView(convertView, msg, position);
                break;
            case 28:
                convertView = getReminderView(convertView, msg, position);
                break;
            case 29:
                convertView = getSingleChatGoodsView(convertView, msg, position);
                break;
            case 30:
                convertView = getRobot2View(convertView, msg, position);
                break;
            case 31:
                convertView = getTransferSelfSupportView(convertView, msg, position);
                break;
            case 33:
                convertView = getAlterationSuccessView(convertView, msg, position);
                break;
            case 34:
                convertView = getRobotCouponView(convertView, msg, position);
                break;
            case 35:
                convertView = getInvitationEvaluateView(convertView, msg, position);
                break;
            case 36:
                convertView = getDelayDeliveryView(convertView, msg, position);
                break;
            case 37:
                convertView = getRelevantCouponView(convertView, msg, position);
                break;
            case 38:
                convertView = getTenthTemplateView(convertView, msg, position);
                break;
            case 41:
                convertView = getLabelImageTextView(convertView, msg, position);
                break;
        }
        return convertView;
    }

    /**
     * Builds the invitation-to-evaluate row; instanceof is false for a null convertView, so a
     * missing recycled view simply leads to a new InvitationEvaluateLeftView.
     */
    private View getInvitationEvaluateView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22587, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        InvitationEvaluateLeftView messageView = null;
        if (convertView instanceof InvitationEvaluateLeftView) {
            messageView = (InvitationEvaluateLeftView) convertView;
        } else {
            messageView = new InvitationEvaluateLeftView(context);
        }
        // The presenter is set on every call, for reused views as well as new ones, before
        // bindMessage so binding can rely on it.
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the row for relevant-coupon messages (code 37) using a left-side coupon view
     * regardless of who sent the message.
     */
    private View getRelevantCouponView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22588, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RelevantCouponLeftMessageView messageView = null;
        if (convertView instanceof AlterationInfoCardLeftView) {
            messageView = (RelevantCouponLeftMessageView) convertView;
        } else {
            messageView = new RelevantCouponLeftMessageView(context);
        }
        // Presenter is assigned before binding, on both the reuse and the creation path.
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the delayed-delivery row (code 36), always with the left-side view.
     */
    private View getDelayDeliveryView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22589, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LeftDelayDeliveryMessageView messageView = null;
        if (convertView instanceof AlterationInfoCardLeftView) {
            messageView = (LeftDelayDeliveryMessageView) convertView;
        } else {
            messageView = new LeftDelayDeliveryMessageView(context);
        }
        // As in the other helpers, the presenter is attached before bindMessage reads the message.
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the row for alteration-apply-success messages (code 33); a recycled
     * AlterationInfoCardLeftView is rebound rather than recreated.
     */
    private View getAlterationSuccessView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22590, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        AlterationInfoCardLeftView messageView = null;
        if (convertView instanceof AlterationInfoCardLeftView) {
            messageView = (AlterationInfoCardLeftView) convertView;
        } else {
            messageView = new AlterationInfoCardLeftView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Robot coupon rows (code 34) always use RightCouponMessageView whatever the sender direction;
     * the local is typed as the CouponMessageView base so only base methods are called.
     */
    private View getRobotCouponView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22591, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CouponMessageView messageView = null;
        if (convertView instanceof RightCouponMessageView) {
            messageView = (RightCouponMessageView) convertView;
        } else {
            messageView = new RightCouponMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the transfer-to-self-support row (code 31), reusing a recycled view of the same class
     * when one is offered.
     */
    private View getTransferSelfSupportView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22592, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TransferSelfSupportMsgView messageView = null;
        if (convertView instanceof TransferSelfSupportMsgView) {
            messageView = (TransferSelfSupportMsgView) convertView;
        } else {
            messageView = new TransferSelfSupportMsgView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the tenth-template row (code 38); setPresenter and bindMessage run on every call so a
     * reused view is fully refreshed.
     */
    private View getTenthTemplateView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22593, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TenthTemplateMsgView messageView = null;
        if (convertView instanceof TenthTemplateMsgView) {
            messageView = (TenthTemplateMsgView) convertView;
        } else {
            messageView = new TenthTemplateMsgView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the code-30 robot row, which is shown only when ChatUtils2 reports chat enabled for
     * this context.
     */
    private View getRobot2View(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22594, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // When chat is disabled the row becomes a bare empty View; since that View is not a
        // PreSaleRobotMsgView, a later bind of this slot after chat is enabled constructs a new
        // PreSaleRobotMsgView instead of reusing it.
        if (!ChatUtils2.isChatEnabled(context)) {
            return new View(context);
        }
        PreSaleRobotMsgView messageView = null;
        if (convertView instanceof PreSaleRobotMsgView) {
            messageView = (PreSaleRobotMsgView) convertView;
        } else {
            messageView = new PreSaleRobotMsgView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Single-chat main-goods messages (code 29) render through MarketingGoodsLeftView, always on
     * the left side.
     */
    private View getSingleChatGoodsView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22595, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        MarketingGoodsLeftView messageView = null;
        if (convertView instanceof MarketingGoodsLeftView) {
            messageView = (MarketingGoodsLeftView) convertView;
        } else {
            messageView = new MarketingGoodsLeftView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Reminder messages (code 28) render through LeftReminderMsgView; a recycled instance is
     * rebound with the new message.
     */
    private View getReminderView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22596, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LeftReminderMsgView messageView = null;
        if (convertView instanceof LeftReminderMsgView) {
            messageView = (LeftReminderMsgView) convertView;
        } else {
            messageView = new LeftReminderMsgView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Voice-text messages (code 27) always use the left-side voice message view, unlike plain
     * voice messages which pick a side.
     */
    private View getVoiceTextView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22597, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LeftVoiceMessageView messageView = null;
        if (convertView instanceof LeftVoiceMessageView) {
            messageView = (LeftVoiceMessageView) convertView;
        } else {
            messageView = new LeftVoiceMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * OTO template rows pick OtoLeftView for received messages and OtoRightView otherwise, each
     * reused only when the recycled view already has that exact side's class.
     */
    private View getOtoView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22598, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        BaseTemplateMessageView messageView = null;
        // Both sides share type code 17, so a recycled view may be of the other side; in that case
        // the instanceof test fails and a fresh view is built.
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof OtoLeftView) {
                messageView = (OtoLeftView) convertView;
            } else {
                messageView = new OtoLeftView(context);
            }
        } else if (convertView != null && convertView instanceof OtoRightView) {
            messageView = (OtoRightView) convertView;
        } else {
            messageView = new OtoRightView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * XiaoBing messages (code 1) bind through XiaoBingView, which is reused when the recycled view
     * is one.
     */
    private View getXiaoBingView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22599, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        XiaoBingView messageView = null;
        if (convertView != null && convertView instanceof XiaoBingView) {
            messageView = (XiaoBingView) convertView;
        } else {
            messageView = new XiaoBingView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * New robot goods messages (code 3) bind through RobotGoodsMessageView with the presenter
     * attached first.
     */
    private View getNewRobotGoodsView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22600, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RobotGoodsMessageView messageView = null;
        if (convertView != null && convertView instanceof RobotGoodsMessageView) {
            messageView = (RobotGoodsMessageView) convertView;
        } else {
            messageView = new RobotGoodsMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the first-ask robot row (code 23), whose robot payload must be processed before
     * binding.
     */
    private View getRobotFirstAskView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22601, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RobotFirstAskMsgView messageView = null;
        if (convertView != null && convertView instanceof RobotFirstAskMsgView) {
            messageView = (RobotFirstAskMsgView) convertView;
        } else {
            messageView = new RobotFirstAskMsgView(context);
        }
        // handleNewRobotMsg runs on each bind, including rebinds of the same message while
        // scrolling, so the view always reads the processed fields; a null message skips this
        // step.
        if (msg != null) {
            msg.handleNewRobotMsg();
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Parses the message's msgContent1 as a JSON array of product entries and shows them in a
     * projection list view; with no parseable products the row falls back to a text view.
     */
    private View getProductProjectionView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22602, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        List<ProductEntity> array = new ArrayList<>();
        try {
            // Each array element is turned back into a string and handed to
            // MessageUtils.parseProductEntity; elements it returns null for are skipped. For a
            // three-element array whose second entry parses to null, the list ends up with two
            // products.
            JSONArray json = new JSONArray(msg.getMsgContent1());
            for (int i = 0; i < json.length(); i++) {
                ProductEntity product = MessageUtils.parseProductEntity(json.get(i).toString());
                if (product != null) {
                    array.add(product);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // An empty result is rendered by getTextView; because the row still reports type 15, a
        // later recycled view for this type may be a text view, which the instanceof checks below
        // reject so a projection view is created instead.
        if (array.size() == 0) {
            return getTextView(convertView, msg, position);
        }
        ProductListView messageView = null;
        // Received messages use LeftProjectionView and others RightProjectionView, both sharing
        // type code 15.
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftProjectionView) {
                messageView = (LeftProjectionView) convertView;
            } else {
                messageView = new LeftProjectionView(context);
                // The presenter is set only when the view is created; a reused view keeps the
                // presenter it received at creation, which is the same presenter since this field
                // is set once in the constructor.
                messageView.setPresenter(presenter);
            }
        } else if (convertView != null && convertView instanceof RightProjectionView) {
            messageView = (RightProjectionView) convertView;
        } else {
            messageView = new RightProjectionView(context);
            messageView.setPresenter(presenter);
        }
        // Products are passed alongside the message, so the view does not have to parse
        // msgContent1 again.
        messageView.bindMessageWithProducts(activity, msg, conversation, messages, position, array);
        return messageView;
    }

    /**
     * Chooses between two goods layouts based on the message's products info, or shows an empty
     * placeholder when neither applies.
     */
    private View getGoodsView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22603, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Messages without products info yield an empty View, which the list will keep under type
        // 0 and which later binds will not reuse.
        if (msg.getProductsInfo() == null) {
            return new View(context);
        }
        ProductsInfoEntity goods = msg.getProductsInfo();
        // Goods-page origin wins over order-page origin: a products info flagged as both is shown
        // as a goods card.
        if (goods.isFromGoodsPage()) {
            return getProductsFromGoodsPageView(convertView, msg, position);
        }
        // An order-style card is also shown when the presenter reports active, even if the
        // products info is not from the order page; when neither holds, the row is an empty View.
        if (goods.isFromOrderPage() || presenter.getActive()) {
            return getProductsFromOrderView(convertView, msg, position);
        }
        return new View(context);
    }

    /**
     * Goods card for products that came from a goods page; the presenter is attached only at
     * creation and reused views keep it.
     */
    private View getProductsFromGoodsPageView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22604, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        GoodsMessageView messageView = null;
        if (convertView != null && convertView instanceof GoodsMessageView) {
            messageView = (GoodsMessageView) convertView;
        } else {
            messageView = new GoodsMessageView(context);
            messageView.setPresenter(presenter);
        }
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Order card for order-page products or an active presenter; a recycled GoodsMessageView from
     * the other goods branch fails the instanceof test and is replaced.
     */
    private View getProductsFromOrderView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22605, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        OrderCardView messageView = null;
        if (convertView != null && convertView instanceof OrderCardView) {
            messageView = (OrderCardView) convertView;
        } else {
            messageView = new OrderCardView(context);
            messageView.setPresenter(presenter);
        }
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Builds the sxy robot row (code 8), processing the robot payload of the message before
     * binding.
     */
    private View getSxyRobotView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22606, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SxyRobotMessageView messageView = null;
        if (convertView != null && convertView instanceof SxyRobotMessageView) {
            messageView = (SxyRobotMessageView) convertView;
        } else {
            messageView = new SxyRobotMessageView(context);
        }
        // Runs on every bind so a rebound message is processed again before the view reads it;
        // skipped only for a null message.
        if (msg != null) {
            msg.handleNewRobotMsg();
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Rich-text robot rows (code 18) follow the same pattern as the other robot rows: process the
     * robot payload, attach the presenter, then bind.
     */
    private View getRichTextView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22607, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RobotRichTextMessageView messageView = null;
        if (convertView != null && convertView instanceof RobotRichTextMessageView) {
            messageView = (RobotRichTextMessageView) convertView;
        } else {
            messageView = new RobotRichTextMessageView(context);
        }
        if (msg != null) {
            msg.handleNewRobotMsg();
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Picture-chain rows (code 21) require the message's picture-chain data to be processed before
     * the view binds.
     */
    private View getPictureChainView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22608, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        PictureChainView messageView = null;
        if (convertView != null && convertView instanceof PictureChainView) {
            messageView = (PictureChainView) convertView;
        } else {
            messageView = new PictureChainView(context);
        }
        // handlePictureChainMsg is invoked on each bind, before bindMessage, so the view sees
        // processed data even on rebinds.
        if (msg != null) {
            msg.handlePictureChainMsg();
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Generic new-robot rows (code 2) end here after none of the sxy, rich-text or first-ask
     * sub-checks matched.
     */
    private View getRobotView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22609, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RobotMessageView robotView = null;
        if (convertView != null && convertView instanceof RobotMessageView) {
            robotView = (RobotMessageView) convertView;
        } else {
            robotView = new RobotMessageView(context);
        }
        if (msg != null) {
            msg.handleNewRobotMsg();
        }
        robotView.setPresenter(presenter);
        robotView.bindMessage(activity, msg, conversation, messages, position);
        return robotView;
    }

    /**
     * Tip-with-time rows (code 13) use NoticeTipView; unlike the other helpers no presenter is
     * passed to it here.
     */
    private View getTipWithTimeView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22610, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NoticeTipView messageView = null;
        if (convertView != null && convertView instanceof NoticeTipView) {
            messageView = (NoticeTipView) convertView;
        } else {
            messageView = new NoticeTipView(context);
        }
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Tip-without-time rows (code 14) use TransferTipView; the presenter is attached only when a
     * new view is constructed.
     */
    private View getTipWithoutTimeView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22611, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TransferTipView messageView = null;
        if (convertView != null && convertView instanceof TransferTipView) {
            messageView = (TransferTipView) convertView;
        } else {
            messageView = new TransferTipView(context);
            messageView.setPresenter(presenter);
        }
        // The tip is bound only when the message has non-empty content; otherwise an empty View is
        // returned and any TransferTipView built above is discarded.
        if (msg != null && !TextUtils.isEmpty(msg.getMsgContent())) {
            messageView.bindMessage(activity, msg, conversation, messages, position);
            return messageView;
        }
        return new View(context);
    }

    /**
     * Evaluation rows (codes 6 and 19) pick EvaluateLabelLeftView for received messages and
     * EvaluateLabelRightView otherwise.
     */
    private View getEvaluateView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22612, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        EvaluateView messageView = null;
        // Since codes 6 and 19 already split on the received flag, the recycled view for either
        // code normally has the matching side's class and is reused.
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof EvaluateLabelLeftView) {
                messageView = (EvaluateLabelLeftView) convertView;
            } else {
                messageView = new EvaluateLabelLeftView(context);
            }
        } else if (convertView != null && convertView instanceof EvaluateLabelRightView) {
            messageView = (EvaluateLabelRightView) convertView;
        } else {
            messageView = new EvaluateLabelRightView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Order confirm rows (code 25) reuse a recycled OrderConfirmView; the presenter assignment
     * below also covers views that were reused.
     */
    private View getOrderConfirmView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22613, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        OrderConfirmView messageView = null;
        if (convertView != null && convertView instanceof OrderConfirmView) {
            messageView = (OrderConfirmView) convertView;
        } else {
            messageView = new OrderConfirmView(context);
            messageView.setPresenter(presenter);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Order check rows (code 26) reuse a recycled OrderCheckMessageView and set the presenter
     * again before binding.
     */
    private View getOrderCheckView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22614, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        OrderCheckMessageView messageView = null;
        if (convertView != null && convertView instanceof OrderCheckMessageView) {
            messageView = (OrderCheckMessageView) convertView;
        } else {
            messageView = new OrderCheckMessageView(context);
            messageView.setPresenter(presenter);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Evaluation-success rows (code 7) bind through EvaluateSuccessView with the presenter
     * attached first.
     */
    private View getEvaluateSuccessView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22615, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        EvaluateSuccessView messageView = null;
        if (convertView != null && convertView instanceof EvaluateSuccessView) {
            messageView = (EvaluateSuccessView) convertView;
        } else {
            messageView = new EvaluateSuccessView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Channel navigation rows (code 24) use ChannelNavigationMessageView; this type is tested
     * second in getItemViewType, right after goods.
     */
    private View getChannelNavigationView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22616, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ChannelNavigationMessageView messageView = null;
        if (convertView != null && convertView instanceof ChannelNavigationMessageView) {
            messageView = (ChannelNavigationMessageView) convertView;
        } else {
            messageView = new ChannelNavigationMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Video rows (code 11) pick VideoLeftMessageView for received messages and
     * VideoRightMessageView otherwise, reusing only a recycled view of that side's class.
     */
    private View getVideoView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22617, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        VideoMessageView messageView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof VideoLeftMessageView) {
                messageView = (VideoLeftMessageView) convertView;
            } else {
                messageView = new VideoLeftMessageView(context);
            }
        } else if (convertView != null && convertView instanceof VideoRightMessageView) {
            messageView = (VideoRightMessageView) convertView;
        } else {
            messageView = new VideoRightMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Text rows serve code 9, every code without its own case, and the product projection
     * fallback, choosing the left view for received messages and the right view otherwise.
     */
    private View getTextView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22618, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A null message yields an empty placeholder View rather than a text bubble; null entries
        // reach this point because getItemViewType maps them to 9.
        if (msg == null) {
            return new View(context);
        }
        BaseTextMessageView messageView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftTextMessageView) {
                messageView = (LeftTextMessageView) convertView;
            } else {
                messageView = new LeftTextMessageView(context);
            }
        } else if (convertView != null && convertView instanceof RightTextMessageView) {
            messageView = (RightTextMessageView) convertView;
        } else {
            messageView = new RightTextMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Show-tip rows (code 20) always use TipMessageView, held through the BaseTextMessageView type
     * it shares with text rows.
     */
    private View getShowTipView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22619, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Guards a null message by returning an empty View, although getItemViewType maps null
        // entries to 9 rather than 20.
        if (msg == null) {
            return new View(context);
        }
        BaseTextMessageView messageView = null;
        if (convertView != null && convertView instanceof TipMessageView) {
            messageView = (TipMessageView) convertView;
        } else {
            messageView = new TipMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Image rows (code 10) pick ChatImageLeftView for received messages and ChatImageRightView
     * otherwise; both share one type code, so a recycled view of the other side is replaced.
     */
    private View getImageView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22620, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        BaseImageMessageView messageView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof ChatImageLeftView) {
                messageView = (ChatImageLeftView) convertView;
            } else {
                messageView = new ChatImageLeftView(context);
            }
        } else if (convertView != null && convertView instanceof ChatImageRightView) {
            messageView = (ChatImageRightView) convertView;
        } else {
            messageView = new ChatImageRightView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Voice rows (code 12) pick LeftVoiceView for received messages and RightVoiceMessageView
     * otherwise.
     */
    private View getVoiceView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22621, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        BaseVoiceView messageView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftVoiceView) {
                messageView = (LeftVoiceView) convertView;
            } else {
                messageView = new LeftVoiceView(context);
            }
        } else if (convertView != null && convertView instanceof RightVoiceMessageView) {
            messageView = (RightVoiceMessageView) convertView;
        } else {
            messageView = new RightVoiceMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Order card rows (code 16) pick LeftOrderCardMessageView for received messages and
     * RightOrderCardMessageView otherwise, held through the OrderCardMessageView base.
     */
    private View getOrderCardView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22622, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        OrderCardMessageView messageView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftOrderCardMessageView) {
                messageView = (LeftOrderCardMessageView) convertView;
            } else {
                messageView = new LeftOrderCardMessageView(context);
            }
        } else if (convertView != null && convertView instanceof RightOrderCardMessageView) {
            messageView = (RightOrderCardMessageView) convertView;
        } else {
            messageView = new RightOrderCardMessageView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Appointment card rows (code 22) pick AppointCardLeftView for received messages and
     * AppointCardRightView otherwise.
     */
    private View getAppointCardView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22623, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        BaseAppointMessageView appointView = null;
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof AppointCardLeftView) {
                appointView = (AppointCardLeftView) convertView;
            } else {
                appointView = new AppointCardLeftView(context);
            }
        } else if (convertView != null && convertView instanceof AppointCardRightView) {
            appointView = (AppointCardRightView) convertView;
        } else {
            appointView = new AppointCardRightView(context);
        }
        appointView.setPresenter(presenter);
        appointView.bindMessage(activity, msg, conversation, messages, position);
        return appointView;
    }

    /**
     * Label image-text rows (code 41, the largest code produced) reuse a recycled
     * LabelImageTextView or build one, then attach the presenter and bind.
     */
    private View getLabelImageTextView(View convertView, MsgEntity msg, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, msg, new Integer(position)}, this, changeQuickRedirect, false, 22624, new Class[]{View.class, MsgEntity.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LabelImageTextView messageView = null;
        if (convertView instanceof LabelImageTextView) {
            messageView = (LabelImageTextView) convertView;
        } else {
            messageView = new LabelImageTextView(context);
        }
        messageView.setPresenter(presenter);
        messageView.bindMessage(activity, msg, conversation, messages, position);
        return messageView;
    }

    /**
     * Replaces the conversation passed to later bindMessage calls; nothing here refreshes the
     * list, so rows already on screen keep the old conversation until getView binds them again.
     */
    @Override
    public void onConversationSelected(ConversationEntity conversation) {
        this.conversation = conversation;
    }

}
