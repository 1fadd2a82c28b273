/*
 * Shows send-status details for messages on the right side (sent messages): a progress spinner, an
 * error or sensitive-word icon, a read/unread label, and a crown for paying members. initViews
 * looks these views up only for right-side layouts, so on left-side rows they stay null.
 * bindMessage touches them only for sent messages. Their visibility is recalculated on each bind
 * from the message's status and read flag. A failed message's error icon gets a click listener
 * that asks the presenter to resend that message at its list position.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;

/**
 * 发送状态
 */
public abstract class SendStatusMessageView extends AvatarMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SendStatusMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These four views are set only for right-side rows; they are protected so subclasses can
     * reach them.
     */
    protected ProgressBar progressView;
    protected TextView readStateView;
    protected ImageView errorView;
    protected ImageView crownView;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25156, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initViews();

        // Any exception thrown during the lookups is swallowed, and the fields not yet assigned
        // stay null.
        try {
            if (!isLeftSide()) {
                readStateView = (TextView) findViewById(R.id.item_readState);
                errorView = (ImageView) findViewById(R.id.item_error);
                progressView = (ProgressBar) findViewById(R.id.item_progress);
                crownView = (ImageView) findViewById(R.id.super_crown_iv);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 是否启用已读状态标签
     */
    private boolean isReadStateEnabled() {
        // Returns false when the activity field is null; otherwise it returns the activity's
        // isLoginCheckNeeded().
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25158, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return activity == null ? false : activity
                    .isLoginCheckNeeded();
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, final MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> messages, final int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, messages, new Integer(position)}, this, changeQuickRedirect, false, 25157, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.bindMessage(activity, msgEntity, convEntity, messages, position);

        boolean isReceived = this.isLeftSide();
        if (!isReceived && msgEntity != null) {
            // this.activity is the inherited field, not the activity parameter, which shadows it
            // inside this method.
            if (crownView != null && this.activity != null) {
                UserService userService = this.activity.getUserService();
                // The crown is shown only when a user service and user info exist and payMember is
                // true; every other case hides it with GONE.
                if (userService == null || userService.getUserInfo() == null || !userService.getUserInfo().payMember) {
                    crownView.setVisibility(GONE);
                } else {
                    crownView.setVisibility(VISIBLE);
                }
            }
            // The read label appears only for status 3 (success). For any other status it becomes
            // INVISIBLE, which keeps its space in the layout.
            if (isReadStateEnabled() && msgEntity.getMsgStatus() == 3) {
                // A read message always gets a gray "已读" label. For an unread message, the switch
                // config decides between a red "未读" label and hiding the label with GONE.
                if (1 == msgEntity.getReadFlag()) {// 已读
                    ViewUtils2.setViewVisibility(readStateView, VISIBLE);
                    readStateView.setText("已读");
                    readStateView.setTextColor(ContextCompat.getColor(context, R.color.yx_good_detail_divider_gray));
                } else {
                    if (YxSwitchConfig.getInstance().isNeedShowUnread(context)) {
                        ViewUtils2.setViewVisibility(readStateView, VISIBLE);
                        readStateView.setText("未读");
                        readStateView.setTextColor(ContextCompat.getColor(context, R.color.yx_commodity_price));
                    } else {
                        ViewUtils2.setViewVisibility(readStateView, GONE);
                    }
                }
            } else {
                ViewUtils2.setViewVisibility(readStateView, INVISIBLE);
            }

            // Status 1 shows the spinner, 3 shows neither view, 2 shows a tappable error icon, and
            // 5 shows a disabled sensitive-word icon. Any other status leaves both views as the
            // last bind set them.
            int msgStatus = msgEntity.getMsgStatus();
            if (msgStatus == 1) {// 发送中

                ViewUtils2.setViewVisibility(errorView, INVISIBLE);
                ViewUtils2.setViewVisibility(progressView, VISIBLE);

            } else if (msgStatus == 3) {// 成功

                ViewUtils2.setViewVisibility(errorView, INVISIBLE);
                ViewUtils2.setViewVisibility(progressView, INVISIBLE);

            } else if (msgStatus == 2) {// 失败

                // Enabling the icon again undoes setEnabled(false) from a status-5 bind when this
                // row view is reused.
                errorView.setEnabled(true);
                errorView.setBackgroundResource(R.drawable.chat_send_error);
                ViewUtils2.setViewVisibility(errorView, VISIBLE);
                ViewUtils2.setViewVisibility(progressView, INVISIBLE);

                errorView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25159, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (presenter != null) {
                            // position and msgEntity are the final values captured at bind time,
                            // so the resend targets the message this row showed when it was bound.
                            presenter.resendMessage(position, msgEntity);
                        }
                    }
                });

            } else if (msgStatus == 5) {// 敏感词汇

                errorView.setBackgroundResource(R.drawable.yx_chat_send_sensitive);
                // Disabled, so taps on the sensitive-word icon are not delivered as clicks.
                errorView.setEnabled(false);
                ViewUtils2.setViewVisibility(errorView, VISIBLE);
                ViewUtils2.setViewVisibility(progressView, INVISIBLE);
            }

        }

    }
}
