/*
 * Shows a list of poll entries one at a time, each with an avatar and a line of text, in a row
 * that fades in, stays for about four seconds, fades out, and moves on to the next entry six
 * seconds after the fade-out starts. PollHandler messages drive the cycle: showPollInfo posts
 * ROTATE, ROTATE fades in and posts SHOW after 4000 ms, SHOW fades out and posts HIDE after 6000
 * ms, and HIDE advances showIndex and calls showCurrentInfo again. The cycle passes through the
 * list once and stops when showIndex reaches the end. pollingEnabled, showIndex and pollInfoList
 * are shared by the public controls and the handler. Attaching to a window starts display at the
 * current index, and detaching cancels all pending messages.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示view，轮询显示信息
 */

public class JsbHomeTipsOrdersView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 轮询信息列表
     */
    private List<JsbHomeEnrolls.PollInfo> pollInfoList = new ArrayList<>();
    /**
     * 提示文本
     */
    private TextView tipTextView;
    /**
     * 头像图标
     */
    private CircleImageView iconView;
    /**
     * 控制消息handler
     */
    private PollHandler handler;
    /**
     * 轮询标志
     */
    private boolean pollingEnabled = true;
    /**
     * 显示索引位置
     */
    private int showIndex = 0;

    /**
     * The row that fades in and out. Whether it is VISIBLE or GONE decides if showAnimation and
     * hideAnimation actually animate.
     */
    private LinearLayout rootLayout;

    /**
     * Called with showIndex when a fade-in starts; while it is null, no callback is made.
     */
    private OnShowIndexListener showIndexListener;

    /**
     * Receives the index each time an entry starts fading in. Entries shown while the row is
     * already visible produce no call.
     */
    @FunctionalInterface
    public interface OnShowIndexListener{
        /**
         * 回调当前展示信息的索引位置
         * @param index
         */
        void onIndexChanged(int index);
    }
    public JsbHomeTipsOrdersView(Context context) {
        this(context, null);
    }

    public JsbHomeTipsOrdersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so initView runs once per instance.
     */
    public JsbHomeTipsOrdersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handler() binds to the Looper of the thread that constructs the view, so every delayed
        // step runs on that thread.
        handler = new PollHandler();
        setOrientation(HORIZONTAL);
        // Inflated with this view as the attached root, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.jsb_home_tip_orders, this);
        iconView = findViewById(R.id.jsb_home_img_icon_user);
        tipTextView = findViewById(R.id.jsb_home_txt_tip_text);
        rootLayout = findViewById(R.id.layout_root);
    }

    private void showPollInfo(JsbHomeEnrolls.PollInfo pollInfo) {
        if (PatchProxy.proxy(new Object[]{pollInfo},this,changeQuickRedirect,false,17727,new Class[]{JsbHomeEnrolls.PollInfo.class},Void.TYPE).isSupported){
            return;
        }
        Meteor.with(getContext()).loadImage(pollInfo.memberLogo,iconView,R.drawable.img_brand_default);
        // The fields are joined with no separator, so the values X, Y and Z become the text XYZ.
        String info = pollInfo.nickName + pollInfo.pollMsg + pollInfo.pollPrice;
        tipTextView.setText(info);
        if (handler != null){
            // All three message kinds are cleared first so that only one chain runs, even if an
            // earlier chain was partway through. Without this, two chains would interleave and
            // skip entries.
            handler.removeMessages(PollHandler.POLL_AUTO_ROTATE);
            handler.removeMessages(PollHandler.POLL_AUTO_SHOW);
            handler.removeMessages(PollHandler.POLL_AUTO_HIDE);
            // Resets the flag that stopPolling clears, so showing any entry restarts the cycle.
            pollingEnabled = true;
            Message message = handler.obtainMessage();
            message.what = PollHandler.POLL_AUTO_ROTATE;
            // Sent with no delay, so the fade-in starts on the next handler turn.
            handler.sendMessage(message);
        }
    }

    /**
     * 显示动画，4秒后发送隐藏消息
     */
    private void showAnimation(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17728,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // If the row is already visible, no fade runs and the index listener is not called, but
        // SHOW is still scheduled below.
        if (rootLayout.getVisibility() != VISIBLE) {
            // Six evenly spaced alpha values from 0 to 1, run over the 500 ms duration set below.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootLayout,"alpha",0f,0.2f,0.4f,0.6f,0.8f,1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,17737,new Class[]{Animator.class},Void.TYPE).isSupported){
                        return;
                    }
                    // Visibility is switched at the start of the animation, so the fade up from
                    // alpha 0 can be seen.
                    rootLayout.setVisibility(VISIBLE);
                    // The listener is reported the index of the entry now fading in.
                    if (getViewShowIndex() != null){
                        getViewShowIndex().onIndexChanged(showIndex);
                    }
                }
            });
            animatorSet.setDuration(500);
            animatorSet.play(objectAnimator);
            if (!animatorSet.isRunning()){
                animatorSet.start();
            }
        }

        // Posted whether or not a fade ran, 4000 ms from now, which is about 3.5 s after a 500 ms
        // fade-in ends.
        if (handler != null){
            Message message = handler.obtainMessage();
            message.what = PollHandler.POLL_AUTO_SHOW;
            handler.sendMessageDelayed(message,4000);
        }
    }

    /**
     * 隐藏动画，6秒后切换到下一条
     */
    private void hideAnimation(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17729,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Fades only while the row is not GONE. After the 1000 ms fade the row is set GONE, so the
        // next showAnimation fades it in again.
        if (rootLayout.getVisibility() != GONE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootLayout,"alpha",1.0f,0.8f,0.6f,0.4f,0.2f,0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator},this,changeQuickRedirect,false,17738,new Class[]{Animator.class},Void.TYPE).isSupported){
                        return;
                    }
                    rootLayout.setVisibility(GONE);
                }
            });
            animatorSet.setDuration(1000);
            animatorSet.play(objectAnimator);
            if (!animatorSet.isRunning()){
                animatorSet.start();
            }
        }

        if (handler != null){
            Message message = handler.obtainMessage();
            message.what = PollHandler.POLL_AUTO_HIDE;
            // HIDE arrives 6000 ms after the fade-out starts. For example, an entry appears at
            // t=0, starts fading at t=4 s, and the next entry starts at t=10 s.
            handler.sendMessageDelayed(message,6000);
        }
    }


    /**
     * An inner handler that reaches the view's fields directly. Its three codes form the ROTATE,
     * SHOW, HIDE chain.
     */
    public class PollHandler extends Handler{

        public static final int POLL_AUTO_ROTATE = 0;
        public static final int POLL_AUTO_SHOW = 1;
        public static final int POLL_AUTO_HIDE = 2;
        private PollHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,17739,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }
            super.handleMessage(msg);
            // Messages still queued after stopPolling are dropped here. For example, the HIDE
            // posted by stopPolling's own hideAnimation is ignored and does not advance the index.
            if (!pollingEnabled)
                return;
            switch (msg.what){
                case POLL_AUTO_ROTATE:
                    //显示当前的
                    showAnimation();
                    break;
                case POLL_AUTO_SHOW:
                    hideAnimation();
                    //消失之后就准备显示下面一个
                    break;
                case POLL_AUTO_HIDE:
                    // There is no wrap-around. Once showIndex equals the list size,
                    // showCurrentInfo shows nothing and posts no message, so with three entries
                    // the cycle ends after index 2.
                    showIndex++;
                    showCurrentInfo();
                    break;
            }
        }
    }

    /**
     * Returns the live internal list, so changes made through it are seen by the next
     * showCurrentInfo.
     */
    public List<JsbHomeEnrolls.PollInfo> getmPollInfoList() {
        return pollInfoList;
    }

    /**
     * Clears the entries and rewinds to index 0, but leaves scheduled handler messages and the
     * current text as they are.
     */
    public void reset(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17732,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (pollInfoList != null) {
            pollInfoList.clear();
        }
        showIndex = 0;
    }

    /**
     * A null argument is ignored and the current entries are kept. Otherwise the entries are
     * copied into the view's own list, so later changes to the caller's list are not seen.
     * showIndex is not changed.
     */
    public void setmPollInfoList(List<JsbHomeEnrolls.PollInfo> pollInfoList) {
        if (PatchProxy.proxy(new Object[]{pollInfoList},this,changeQuickRedirect,false,17730,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        if (pollInfoList != null) {
            this.pollInfoList.clear();
            this.pollInfoList.addAll(pollInfoList);
        }
    }

    /**
     * Appends without touching showIndex, so entries added before the cycle reaches the end of the
     * list will still be shown.
     */
    public void addPollInfos(List<JsbHomeEnrolls.PollInfo> pollInfoList) {
        if (PatchProxy.proxy(new Object[]{pollInfoList},this,changeQuickRedirect,false,17731,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        if (pollInfoList != null){
            this.pollInfoList.addAll(pollInfoList);
        }
    }

    public OnShowIndexListener getViewShowIndex() {
        return showIndexListener;
    }
    /**
     * Only one listener is kept, and null removes it.
     */
    public void setViewShowIndex(OnShowIndexListener showIndex){
        this.showIndexListener = showIndex;
    }

    /**
     * 控制停止显示信息
     */
    public void stopPolling() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17736,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (handler != null){
            handler.removeMessages(PollHandler.POLL_AUTO_ROTATE);
            handler.removeMessages(PollHandler.POLL_AUTO_SHOW);
            handler.removeMessages(PollHandler.POLL_AUTO_HIDE);
        }
        // The flag must be false before hideAnimation runs, so that the HIDE message it posts is
        // dropped by handleMessage instead of moving on to the next entry.
        pollingEnabled = false;
        // Fades the row out if it is showing.
        hideAnimation();
    }

    /**
     * 显示当前索引位置的信息
     */
    public void showCurrentInfo() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17735,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // An index at or past the list size shows nothing and schedules nothing, and this is how
        // the cycle ends after the last entry.
        if (pollInfoList != null && pollInfoList.size() > 0 && showIndex < pollInfoList.size()) {
            JsbHomeEnrolls.PollInfo pollInfo = pollInfoList.get(showIndex);
            // A null entry is skipped without advancing the index, so the cycle stops at that
            // entry.
            if (pollInfo != null){
                showPollInfo(pollInfo);
            }
        }
    }

    public int getShowIndex() {
        return showIndex;
    }

    /**
     * Takes effect on the next showCurrentInfo; an index at or past the list size makes that call
     * show nothing.
     */
    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17733,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onAttachedToWindow();
        // Starts the cycle at the current index on each attach, so a re-attached view resumes at
        // the entry it had reached.
        showCurrentInfo();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,17734,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDetachedFromWindow();
        // Drops every pending step so that no message reaches a detached view. pollingEnabled and
        // showIndex are left as they are, ready for onAttachedToWindow.
        if (handler != null){
            handler.removeMessages(PollHandler.POLL_AUTO_ROTATE);
            handler.removeMessages(PollHandler.POLL_AUTO_SHOW);
            handler.removeMessages(PollHandler.POLL_AUTO_HIDE);
            handler.removeCallbacksAndMessages(null);
        }
    }

}
