/*
 * Base class for frameless, centered dialog fragments whose content and size come from subclasses.
 * onCreate applies the no-frame style, onCreateView asks the subclass for its view through
 * getCurrentView, and onStart reads getDialogWeith and getDialogHeight to size the window,
 * treating 0 as wrap-content. show(activity) is the entry point: it checks the activity and its
 * fragment manager before handing off, with getName() as the tag. Every method first asks
 * PatchProxy whether the call is redirected, and if it is, the method returns early.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.R;

/**
 * 自定义弹层基类
 */
public abstract class TSBaseDialog extends SuningDialogFragment {
    /**
     * Redirect handle passed to each PatchProxy.proxy check in this class, together with a number
     * that differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;//-2
    protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;//-1
    private final static String NAME = "RBBaseDialog";//弹层物理名
    private boolean needShowAnim;//是否出现动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy reports the call as supported, its result becomes the view and
        // getCurrentView is never reached.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11002, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getCurrentView(inflater, container);
    }

    /**
     * Supplies the dialog's content view, and is called from onCreateView with the same inflater
     * and container.
     */
    public abstract View getCurrentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Window width for onStart, either in pixels or as a layout constant; returning 0 makes
     * onStart use wrap-content.
     */
    public abstract int getDialogWeith();

    public abstract int getDialogHeight();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11003, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is built, for the no-frame style
        // and the customdialog theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11004, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11005, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != getDialog()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                //获取窗体属性
                WindowManager wm = window.getWindowManager();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                // A size of 0 from the subclass falls back to wrap-content. For example,
                // getDialogWeith() returning 0 gives width -2, while returning 600 gives 600. Each
                // getter is called twice here, so it should return the same value every time.
                windowParams.width = (getDialogWeith() == 0) ? WindowManager.LayoutParams.WRAP_CONTENT : getDialogWeith();
                windowParams.height = (getDialogHeight() == 0) ? WindowManager.LayoutParams.WRAP_CONTENT : getDialogHeight();
                window.setGravity(Gravity.CENTER);
            }
        }
        super.onStart();
    }

    /**
     * 业务弹框展示
     */
    public void show(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11007, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity cannot host the fragment, so the call only logs and
        // returns.
        if (activity == null || activity.isFinishing()) {
            SuningLog.e(NAME, "show error : activity is null or activity isFinishing.");
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager == null) {
            SuningLog.e(NAME, "show error : fragment manager is null ");
            return;
        }
        // The tag is getName(), so a subclass that overrides getName is shown under its own tag.
        showAllowingStateLoss(fragmentManager, getName());
    }

    /**
     * 获取该弹层物理名
     */
    @Override
    public String getName() {
        return NAME;
    }
}
