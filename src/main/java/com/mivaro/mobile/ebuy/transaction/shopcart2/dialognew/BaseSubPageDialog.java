/*
 * Shows a bottom-anchored dialog frame with a title, an optional clickable subtitle, a close icon
 * and a confirm button, around content that subclasses build in createContentView. onCreateView
 * inflates the frame, routes clicks on the subtitle, close icon and button through one listener to
 * onSubTitleClick, closeDialog or onConfirmClick, and places the subclass view in the frame's
 * container. isContentReady gates the whole flow: when it is false, the frame is returned unwired
 * and onResume dismisses the dialog. onStart sizes the window before the dialog shows, using
 * getCustomHeight or four fifths of the screen height. The title, subtitle and button setters do
 * nothing until onCreateView has found the frame views.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * 二级页面抽象类
 *
 */
public abstract class BaseSubPageDialog extends SuningDialogFragment {

    /**
     * Read by the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * method returns the proxied result and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标题文本
    private TextView titleText;
    // 副标题文本
    private TextView subTitleText;
    // 关闭图片
    private ImageView closeImage;
    // 确认按钮
    private Button confirmButton;

    // 点击监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                    false, 14744, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                return;
            }

            // Dispatches on the view id; only the subtitle, close icon and confirm button are
            // given this listener, so any other id falls through with no action.
            int id = v.getId();
            if (id == R.id.sub_title_text) {
                // 副标题-点击
                onSubTitleClick();
            } else if (id == R.id.close_image) {
                // 关闭-点击
                closeDialog();
            } else if (id == R.id.confirm_btn) {
                //　确认按钮-点击
                onConfirmClick();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 14733, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // Default bottom style with no frame; a subclass can call setStyle again after
        // super.onCreate to replace it, as BindCouponDialog does.
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyleBottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 14734, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View rootView = inflater.inflate(
                R.layout.ts_cart2_base_sub_page_layout, container, false);

        // Without ready content the frame gets no listeners and no subclass view, and the frame
        // fields stay null, so the setters below do nothing; onResume then dismisses the dialog.
        if (!isContentReady()) {
            // 二级内容为空时
            return rootView;
        }

        // 标题
        titleText = (TextView) rootView.findViewById(R.id.title_text);

        // 副标题
        subTitleText = (TextView) rootView.findViewById(R.id.sub_title_text);
        subTitleText.setOnClickListener(clickListener);

        // 关闭按钮
        closeImage = (ImageView) rootView.findViewById(R.id.close_image);
        closeImage.setOnClickListener(clickListener);

        // 确认按钮
        confirmButton = (Button) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(clickListener);

        // 子页面内容
        final FrameLayout containerLayout = (FrameLayout) rootView.findViewById(R.id.container_layout);
        // createContentView runs after the frame views are found, so subclasses can call setTitle,
        // setSubTitle and setConfirmText from inside it.
        View contentView = createContentView(inflater);
        containerLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (isWrapContent()) {
            // Posted to run later on the UI thread's queue, not during inflation; it sets weight 0
            // and WRAP_CONTENT so the container shrinks to its content, and the cast needs the
            // container's parent to be a LinearLayout.
            containerLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this,
                                       changeQuickRedirect, false, 14743,
                                        new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
                    params.weight = 0;
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    containerLayout.setLayoutParams(params);
                }
            });
        }

        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                14735, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Checked again on resume, so a dialog whose content is not ready closes itself; the
        // state-loss variant does not throw if the state has already been saved.
        if (!isContentReady()) {
            // 二级内容为空时
            dismissAllowingStateLoss();
        }
    }

    /**
     * 设置标题文显示内容
     *
     * @param title
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect,
                false, 14736, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 设置副标题文显示内容
     *
     * @param visible
     * @param subTitle
     */
    public void setSubTitle(int visible, String subTitle) {
        // visible is a View visibility constant such as View.GONE, applied together with the text.
        if (PatchProxy.proxy(new Object[]{visible, subTitle}, this,
                changeQuickRedirect, false, 14737, new Class[]{int.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (subTitleText != null) {
            subTitleText.setVisibility(visible);
            subTitleText.setText(subTitle);
        }
    }

    /**
     * 设置确定按钮文本
     *
     * @param text 确定按钮文本内容
     */
    public void setConfirmText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect,
                false, 14738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    /**
     * 设置确定按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setConfirmVisibility(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect,
                false, 14739, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (confirmButton != null) {
            confirmButton.setVisibility(visible);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                14740, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Window attributes are set before super.onStart, which is where the dialog fragment shows
        // its dialog.
        applyWindowLayout();
        super.onStart();
    }

    /**
     * 关闭对话框
     */
    public void closeDialog() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                14741, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        dismissAllowingStateLoss();
    }

    /**
     * 设置页面尺寸，以适应不同分辨率
     */
    private void applyWindowLayout() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                14742, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        Dialog dialog = getDialog();
        // A fragment with no dialog or window has nothing to size, so the method stops.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // ADJUST_RESIZE lets the window shrink above the soft keyboard, so input fields in
        // subclass content stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero means no custom height: a 2400-pixel screen gives 2400 * 4 / 5 = 1920 pixels, and
        // integer division truncates, so 1001 gives 4004 / 5 = 800.
        if(getCustomHeight() == 0) {
            attributes.height = displayMetrics.heightPixels * 4 / 5;
        } else {
            attributes.height = getCustomHeight();
        }
        attributes.windowAnimations = R.style.SubAnimBottom;
        window.setAttributes(attributes);
    }

    /**
     * 获取自定义容器View
     *
     * @param inflater
     * @return
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**
     * 副标题按钮被点击
     */
    public void onSubTitleClick() {

    }

    /**
     * 确认按钮被点击
     */
    public void onConfirmClick() {

    }

    /**
     * 内容是否填充完成
     *
     * @return
     */
    public boolean isContentReady() {
        // Default readiness; subclasses override it to depend on data they receive before the
        // dialog is shown.
        return true;
    }

    /**
     * 内容是否自适应
     */
    public boolean isWrapContent() {
        // Default true makes the container wrap its content after layout; returning false keeps
        // the container's layout params from the layout file.
        return true;
    }

    /**
     * Window height in pixels; the default 0 selects four fifths of the screen height in
     * applyWindowLayout.
     */
    public int getCustomHeight() {
        return 0;
    }

}
