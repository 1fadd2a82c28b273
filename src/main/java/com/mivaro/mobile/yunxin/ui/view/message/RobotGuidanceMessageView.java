/*
 * Adds a like/dislike evaluation bar to received robot messages and sends the user's choice to the
 * server. initViews must run first to look up the bar and the content layout. bindMessage then
 * sets the bar from the message's robot state. While evaluation is still open, each button tap
 * sends a RobotGuidanceProcessor request; a successful reply updates the bar and writes the new
 * state back into the MsgEntity, so later rebinds of the same entity show the choice. A successful
 * dislike reply that carries a URL opens a web page through the presenter, and text returned from
 * that page is sent as a chat message.
 */
package com.mivaro.mobile.yunxin.ui.view.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.RobotGuidanceEntity;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotGuidanceProcessor;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.ClickUtils;
import com.mivaro.mobile.yunxin.ui.view.message.robot.RobotEvaluationView;

import java.util.List;

/**
 * 机器人消息，带点赞/点踩评价
 */
public abstract class RobotGuidanceMessageView extends AvatarMessageView {
    /**
     * Read by every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the inflated layout has no R.id.robot_evaluate_view; bindMessage then skips
     * all evaluation handling.
     */
    private RobotEvaluationView robotEvaluateView;
    private LinearLayout contentLayout;

    public RobotGuidanceMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25132, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base views are set up first, so the lookups below run against the inflated layout.
        super.initViews();
        robotEvaluateView = (RobotEvaluationView) findViewById(R.id.robot_evaluate_view);
        contentLayout = (LinearLayout) findViewById(R.id.msg_content);
    }

    @Override
    public void bindMessage(final SuningBaseActivity activity, final MsgEntity msgEntity, ConversationEntity convEntity, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, messages, new Integer(position)}, this, changeQuickRedirect, false, 25133, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The base binding runs first; everything below only adjusts the evaluation bar and the
        // content height.
        super.bindMessage(activity, msgEntity, convEntity, messages, position);

        // Only left-side (received) messages enter this block, so for sent messages this method
        // leaves the bar and the minimum height as they were.
        boolean isReceived = this.isLeftSide();
        if (isReceived) {// 只有收到的消息，才去显示“评价”
            if (robotEvaluateView != null && msgEntity != null && activity != null) {
                int robotState = msgEntity.getRobotState();// 机器人评价状态
                // The taller minimum height is applied for states 1, 2 and 3; the final else
                // resets it to 0, so a recycled row does not keep the extra height.
                ViewUtils2.setViewMinHeight(activity, contentLayout, 82);
                if (1 == robotState) {// 已点赞
                    robotEvaluateView.selectGood();
                } else if (2 == robotState) {// 已点踩
                    robotEvaluateView.selectBad();
                } else if (3 == robotState) {// 可以评价
                    robotEvaluateView.showAllButtons();
                    // The anonymous listeners capture the final activity and msgEntity, so the
                    // callbacks below change the same entity that was bound here.
                    robotEvaluateView.setOnClickListener(new RobotEvaluationView.OnEvaluateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGoodEvaluate() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25135, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            // Rapid repeat taps return here, so one tap burst sends one request.
                            if (ClickUtils.isFastClick()) {// 防抖
                                return;
                            }
                            // Each tap creates its own processor and callback; no request state is
                            // kept on the view.
                            RobotGuidanceProcessor processor = new RobotGuidanceProcessor(activity);
                            processor.setListener(new RobotGuidanceProcessor.GuidanceCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onGuidanceLoaded(RobotGuidanceEntity result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25139, new Class[]{RobotGuidanceEntity.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // A null reply is ignored, so the bar keeps all its buttons
                                    // and the user can tap again.
                                    if (result == null) {
                                        return;
                                    }
                                    SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onGoodClick:result = " + result.toString());
                                    boolean returnFlag = result.isReturnFlag();
                                    String returnCode = result.getReturnCode();
                                    // Only returnFlag true together with returnCode "1000" counts
                                    // as success; any other reply leaves the state at 3. Setting
                                    // state 1 makes the next bind take the selectGood branch
                                    // instead of showing the buttons again.
                                    if (returnFlag && "1000".equals(returnCode)) {// 已点赞
                                        robotEvaluateView.selectGood();
                                        msgEntity.setRobotState(1);
                                        // 显示text
                                        String text = result.getText();
                                        if (text != null) {
                                            // The server text is shown as a toast only when it is
                                            // non-null.
                                            activity.displayToast(text);
                                        }
                                    }
                                }

                                @Override
                                public void onGuidanceFailed() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25140, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // A failure is only logged; the state stays at 3, so the
                                    // buttons remain usable.
                                    SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onGoodClick:failed");
                                }
                            });
                            // The second argument "1" marks a like; onBadEvaluate sends the same
                            // request with "2". The other arguments are the message id, sender,
                            // receiver and company id taken from the bound entity.
                            processor.requestGuidance(msgEntity.getMsgId(), "1", msgEntity
                                    .getFrom(), msgEntity.getTo(), msgEntity.getCompanyId());
                        }

                        @Override
                        public void onBadEvaluate() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25134, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            if (ClickUtils.isFastClick()) {// 防抖
                                return;
                            }
                            RobotGuidanceProcessor processor = new RobotGuidanceProcessor(activity);
                            processor.setListener(new RobotGuidanceProcessor.GuidanceCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onGuidanceLoaded(RobotGuidanceEntity result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25136, new Class[]{RobotGuidanceEntity.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    if (result == null) {
                                        return;
                                    }
                                    SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onBadClick:result = " + result.toString());
                                    boolean returnFlag = result.isReturnFlag();
                                    String returnCode = result.getReturnCode();
                                    // A dislike succeeds only with returnFlag true and returnCode
                                    // "1001". It then sets state 2, so later binds show the
                                    // selected dislike.
                                    if (returnFlag && "1001".equals(returnCode)) {// 已点踩
                                        robotEvaluateView.selectBad();
                                        msgEntity.setRobotState(2);
                                        // 打开H5
                                        String url = result.getUrl();
                                        // 跳转H5
                                        if (presenter != null && url != null) {
                                            // The page opens only when both the presenter and the
                                            // URL are non-null. The callback receives the Intent
                                            // the page returns.
                                            presenter.openWebPage(url, new BusyWebView.YunXinCallBack() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void invokeCallBack(Intent data) {
                                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25138, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }

                                                    // 跳转H5回调处理
                                                    if (data != null) {
                                                        // Missing int extras default to 0. Only type, id and
                                                        // value are read; type and id are used only in the
                                                        // log line.
                                                        int type = data.getIntExtra("type", 0);
                                                        int id = data.getIntExtra("id", 0);
                                                        String value = data.getStringExtra("value");
                                                        SuningLog.d("BaseRobotGuidanceMessageView", "type=" + type + ",id=" + id + ",value=" + value);
                                                        // 把内容直接发给机器人，然后刷新页面
                                                        if (presenter != null) {
                                                            // value is passed on as it is, even when the "value"
                                                            // extra is missing and it is null.
                                                            presenter.sendTextMessage(value);
                                                            // The list is refreshed after the text is handed to
                                                            // the presenter.
                                                            presenter.refreshList();
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                    }
                                }

                                @Override
                                public void onGuidanceFailed() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25137, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }

                                    SuningLog.d("BaseRobotGuidanceMessageView", "_fun#onBadClick:failed");
                                }
                            });
                            // The flag "2" marks a dislike; the other arguments match the like
                            // request.
                            processor.requestGuidance(msgEntity.getMsgId(), "2", msgEntity
                                    .getFrom(), msgEntity.getTo(), msgEntity.getCompanyId());
                        }
                    });
                } else {
                    // Any state other than 1, 2 or 3 (for example 0) removes the minimum height
                    // and hides every button.
                    ViewUtils2.setViewMinHeight(activity, contentLayout, 0);
                    robotEvaluateView.hideAllButtons();
                }
            }

        }

    }
}
