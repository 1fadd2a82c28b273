/*
 * Shows a pair of satisfied/unsatisfied evaluation buttons under a robot chat reply and passes
 * taps to an OnEvaluateListener stored through setOnClickListener. The constructor inflates the
 * layout and wires both buttons; a tap reaches the listener only when the network is available,
 * otherwise a short network-error toast appears. The host then switches the view among four
 * display states (showAllButtons, hideAllButtons, selectGood, selectBad). Each state sets both
 * buttons' selected flags through setButtonSelected and sets the visibility of the two buttons and
 * the margin view, so no earlier state leaks into the next.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;

/**
 * 机器人对话评价视图
 */
public class RobotEvaluationView extends LinearLayout {

    /**
     * Robust hot-patch hook read by every PatchProxy.proxy call in this class; when a call is
     * reported as supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button goodButton;
    private Button badButton;
    private View margView;
    /**
     * Stays null until setOnClickListener is called, and while null a tap does nothing even with
     * the network up.
     */
    private OnEvaluateListener evaluateListener;

    public RobotEvaluationView(Context context) {
        this(context, null);
    }

    public RobotEvaluationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the layout's children here, so the findViewById lookups
     * below find them; context is final because both click listeners use it for the network check
     * and the toast.
     */
    public RobotEvaluationView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.robot_evaluate_view, this);

        goodButton = (Button) findViewById(R.id.robot_good_evaluate_btn);
        badButton = (Button) findViewById(R.id.robot_bad_evaluate_btn);
        margView = findViewById(R.id.marg_view);

        goodButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25442,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The network check runs before the listener check, so the toast appears offline
                // even when no listener is set.
                if (NetworkUtils3.isNetworkAvailable(context)) {
                    if (evaluateListener != null) {
                        evaluateListener.onGoodEvaluate();
                    }
                } else {
                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        badButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25443,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NetworkUtils3.isNetworkAvailable(context)) {
                    if (evaluateListener != null) {
                        evaluateListener.onBadEvaluate();
                    }
                } else {
                    Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示所有按钮
     */
    public void showAllButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25437,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both selected flags are cleared first, so a view left in the selectGood or selectBad
        // state returns to the neutral look.
        setButtonSelected(goodButton, false);
        setButtonSelected(badButton, false);

        ViewUtils2.setViewVisibility(margView,VISIBLE);
        ViewUtils2.setViewVisibility(goodButton,VISIBLE);
        ViewUtils2.setViewVisibility(badButton,VISIBLE);
    }

    /**
     * 隐藏所有按钮
     */
    public void hideAllButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25438,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setButtonSelected(goodButton, false);
        setButtonSelected(badButton, false);
        ViewUtils2.setViewVisibility(margView, GONE);
        ViewUtils2.setViewVisibility(goodButton, GONE);
        ViewUtils2.setViewVisibility(badButton, GONE);
    }

    /**
     * 显示选择满意状态的按钮
     */
    public void selectGood() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25439,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the chosen button stays visible and marked selected; the margin view is hidden with
        // the other button, mirroring selectBad.
        setButtonSelected(goodButton, true);
        setButtonSelected(badButton, false);

        ViewUtils2.setViewVisibility(margView, GONE);
        ViewUtils2.setViewVisibility(goodButton, VISIBLE);
        ViewUtils2.setViewVisibility(badButton,GONE);
    }

    /**
     * 显示选择不满意状态的按钮
     */
    public void selectBad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25440,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setButtonSelected(goodButton, false);
        setButtonSelected(badButton, true);

        ViewUtils2.setViewVisibility(margView, GONE);
        ViewUtils2.setViewVisibility(goodButton,GONE);
        ViewUtils2.setViewVisibility(badButton, VISIBLE);
    }

    private void setButtonSelected(View view, boolean selected) {
        // The boolean is boxed as a Byte of 1 or 0 to fit into the Object[] argument array handed
        // to PatchProxy.
        if (PatchProxy.proxy(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 25441,
                new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is skipped, so a layout without one of the button ids does not throw here.
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * This is an overload, not an override: its parameter is an OnEvaluateListener, so it only
     * stores the listener and leaves View's own click listener untouched.
     */
    public void setOnClickListener(OnEvaluateListener listener) {
        this.evaluateListener = listener;
    }

    /**
     * Callbacks fired from the button taps, and only after the network check passes.
     */
    public interface OnEvaluateListener {
        void onGoodEvaluate();

        void onBadEvaluate();
    }

}
