/*
 * Builds a full-screen dialog whose content view comes from the subclass. It slides in and out
 * with animations and can show a loading overlay that blocks touches. The constructor creates the
 * content, the unshown AlertDialog, the outside-tap handler and the default animations. showDialog
 * shows the window, and on the first show only it installs the content, the window background and
 * the loading overlay. So showLoading and hideLoading do nothing until then. dismiss plays the
 * out-animation, and the dialog is cancelled when that animation ends.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.ToastHelper;
import com.mivaro.mobile.yunxin.ui.view.common.LoadingView;

/**
 * 带进出动画和loading层的对话框基类
 */
public abstract class BaseLoadingDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Animation inAnimation, outAnimation;
    private int inAnimRes, outAnimRes;
    private Drawable background;
    private boolean animationEnabled = true;
    /**
     * Stays true until the first showDialog that actually shows the window; that call flips it and
     * runs the one-time window setup.
     */
    private boolean firstShow = true;
    public Activity activity;
    protected AlertDialog dialog;
    private boolean cancelable = true;
    /**
     * True from the start to the end of the out-animation; dismiss ignores calls while it is set,
     * so repeated taps neither restart the animation nor cancel twice.
     */
    private boolean animating = false;
    private LoadingView loadingView;
    private View loadingLayout;
    private View mContentView;
    /**
     * createContentView is called here from the base constructor, so an override runs before the
     * subclass's field initializers and constructor body; a subclass field it assigns must have no
     * initializer or it is overwritten afterwards.
     */
    public BaseLoadingDialog(Activity activity) {
        this.activity = activity;

        mContentView = createContentView();
        // The dialog is created but not shown; its window is only configured in setupWindow on the
        // first show.
        dialog = new AlertDialog.Builder(this.activity).create();

        bindOutsideClick();

        // With both resource ids still 0 this loads the default bottom-in and bottom-out
        // animations; setAnimRes reloads them later.
        refreshAnimations();
    }

    public abstract View createContentView();

    private void setupDialog() {
        // When the proxy reports the call as supported the body is skipped; most methods below
        // open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupWindow();
    }


    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only after dialog.show() (see showDialog), replacing the dialog's content with the
        // subclass view.
        dialog.setContentView(mContentView);

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawable(
                background == null ? new ColorDrawable(Color.parseColor("#99000000"))
                        : background);
        // The window fills the screen and the system dim is cleared, so the background drawable
        // set above is the only backdrop; clearing FLAG_ALT_FOCUSABLE_IM lets edit fields in the
        // content bring up the soft keyboard.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        View view = LayoutInflater.from(activity).inflate(R.layout.yxinnerloading, null);
        // The overlay is added on top of the content with the content's own layout params, so it
        // covers the same area.
        dialog.addContentView(view, mContentView.getLayoutParams());
        initLoadingView(view);
    }

    private void initLoadingView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22630, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadingView = (LoadingView) view.findViewById(R.id.yx_view_loading);
        loadingLayout = view.findViewById(R.id.loading_layout);
        // loading层拦截所有触摸事件
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch means that, while the overlay is visible, taps never reach
                // the content beneath it.
                return true;
            }
        });
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示loading层
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views are null until the first showDialog, so calling this earlier does nothing;
        // the isShown check avoids restarting the loading view when it is already up.
        if (loadingLayout != null && loadingView != null && !loadingLayout.isShown()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.show();
        }
    }

    /**
     * 隐藏loading层
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also a no-op before the first show, when the overlay does not exist yet.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置窗口背景
     *
     * @param background
     */
    public void setBackground(Drawable background) {
        // Read only once, in setupWindow on the first show, so it must be set before showDialog;
        // null selects the default color.
        this.background = background;
    }

    /**
     * 设置动画效果
     *
     * @param inAnimRes
     * @param outAnimRes
     */
    public void setAnimRes(int inAnimRes, int outAnimRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(inAnimRes), new Integer(outAnimRes)}, this, changeQuickRedirect, false, 22633, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A value of 0 for either id means that side falls back to its default in
        // refreshAnimations.
        this.inAnimRes = inAnimRes;
        this.outAnimRes = outAnimRes;
        refreshAnimations();
    }

    private void refreshAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animationEnabled) {
            // For example setAnimRes(0, x) gives the default bottom-in animation for entering and
            // x for leaving.
            int inRes = inAnimRes == 0 ? R.anim.order_list_bottom_in : inAnimRes;
            int outRes = outAnimRes == 0 ? R.anim.order_list_bottom_out : outAnimRes;
            loadAnimations(inRes, outRes);
        }
    }

    private void loadAnimations(int inRes, int outRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(inRes), new Integer(outRes)}, this, changeQuickRedirect, false, 22635, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        inAnimation = AnimationUtils.loadAnimation(activity, inRes);
        outAnimation = AnimationUtils.loadAnimation(activity, outRes);
        // Only the out-animation has a listener; the in-animation never changes the animating
        // flag.
        outAnimation.setAnimationListener(new AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22640, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22641, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                animating = false;
                if (mContentView != null && dialog != null) {
                    // The cancel is posted to the content view's queue so it runs after this
                    // callback returns; the finished animation is then detached from the view.
                    mContentView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22642, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.cancel();
                            mContentView.clearAnimation();
                        }
                    });
                }
            }
        });
    }

    private void bindOutsideClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a content view there is no outside area to bind.
        if (mContentView == null) {
            return;
        }
        // The layout may omit a view with id out_area; then tapping outside the content does not
        // dismiss.
        View view = mContentView.findViewById(R.id.out_area);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22643, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (cancelable) {
                        dismiss();
                    }
                }
            });
        }
    }
    /**
     * 显示对话框，首次显示时初始化窗口
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Already showing means no-op, so repeated calls do not replay the in-animation.
        if (dialog != null && mContentView != null && !dialog.isShowing()) {
            dialog.show();
            if (animationEnabled && inAnimation != null) {
                mContentView.startAnimation(inAnimation);
            }
            // Setup happens once, after show(); later shows reuse the configured window and
            // loading overlay.
            if (firstShow) {
                firstShow = !firstShow;
                setupDialog();
            }
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the out-animation runs, further calls are dropped; its end listener performs the
        // cancel.
        if (animating) {
            return;
        }
        if (dialog != null && mContentView != null) {
            // With an out-animation the cancel is deferred to the animation's end; otherwise the
            // dialog is cancelled at once.
            if (animationEnabled && outAnimation != null) {
                mContentView.startAnimation(outAnimation);
            } else {
                dialog.cancel();
            }
        }
    }


    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22639, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast uses the owning activity as its context.
        ToastHelper.showCustomToast(activity, msg);
    }
}
