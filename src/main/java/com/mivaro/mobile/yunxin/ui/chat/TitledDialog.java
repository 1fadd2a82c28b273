/*
 * Builds on the loading dialog with a layout holding a title, cancel and confirm buttons, and a
 * content area filled by the subclass's body view. It installs its own side-sliding animations and
 * background in the constructor, right after the base constructor has inflated the layout through
 * createContentView. The cancel button calls onCancel and then dismisses, while confirm only calls
 * onConfirm, leaving dismissal to the subclass.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

/**
 * 带标题、取消和确认按钮的对话框基类
 */
public abstract class TitledDialog extends BaseLoadingDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the base constructor through createContentView and refers to the same view the base
     * class keeps; having no initializer keeps that value from being overwritten.
     */
    private View mContentView;
    private TextView titleView;
    private RelativeLayout contentLayout;

    public TitledDialog(Activity activity) {
        super(activity);
        // Runs after super returns, when mContentView has already been inflated by
        // createContentView.
        initViews();
    }

    @Override
    public View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22739, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        mContentView = LayoutInflater.from(activity).inflate(R.layout.yx_dialog_base_second, null);
        return mContentView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the default bottom animations loaded in the base constructor by reloading both
        // animations.
        setAnimRes(R.anim.order_list_right_in, R.anim.order_list_right_out);
        // Must happen here, before any showDialog, because the base class reads the background
        // only at first show.
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));

        titleView = (TextView) mContentView.findViewById(R.id.title);

        mContentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onCancel is called even when dismiss then returns early because an out-animation
                // is already running.
                onCancel();
                dismiss();
            }
        });
        mContentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirm does not dismiss; the subclass decides when to call dismiss.
                onConfirm();
            }
        });

        contentLayout = (RelativeLayout) mContentView.findViewById(R.id.content_layout);
        // createBodyView is called from this constructor, before a subclass's own fields are
        // initialized, and must not return null, since its result's layout params are set right
        // away.
        View view = createBodyView();
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(view);

    }

    public abstract View createBodyView();

    public abstract void onConfirm();

    public abstract void onCancel();


    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the text of the title view found in initViews.
        ViewUtils2.setTextViewText(titleView, title);
    }
}
