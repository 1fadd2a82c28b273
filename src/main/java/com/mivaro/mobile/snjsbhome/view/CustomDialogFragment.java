/*
 * Shows a frameless dialog centred on screen, with an optional title and message and up to two
 * buttons, set up through the nested builder. The builder writes texts and the cancelable flag
 * into an arguments Bundle under string keys that onCreateView reads back. Listeners and colours
 * reach the fragment through setters and are kept in fields. onCreateView fills the layout and
 * stores both buttons. onStart then sizes the window, attaches the show listener and shows the
 * divider only when both buttons are visible. Each button click runs its listener and then
 * dismisses the dialog.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.snjsbhome.R;

/**
 * 自定义按钮随意的dialogFragment
 */

public class CustomDialogFragment extends SuningDialogFragment {
    /**
     * These are kept in fields rather than in the arguments Bundle. So when the framework
     * recreates the fragment from its arguments, they are null: a button given text still shows
     * but only dismisses, and a button without text is hidden.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private Button leftButton;
    private Button rightButton;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Zero means unset: onCreateView applies the colour only when it is non-zero, while the
     * builder uses -1 as its own unset marker.
     */
    private int rightTextColor;//右边按钮的颜色
    private int leftTextColor;//左边按钮的颜色
    private DialogInterface.OnDismissListener dismissListener;//消失监听
    private DialogInterface.OnShowListener showListener;//出现监听

    /**
     * Collects the dialog settings. Each setter returns the builder for chaining, and calling a
     * setter again overwrites the value stored under its key.
     */
    public static class CustomDialogBuilder {
        private Bundle arguments;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * -1 marks a colour never set; build() then skips the fragment setter, so the fragment
         * keeps its default of 0.
         */
        private int leftTextColor = -1;
        private int rightTextColor = -1;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public CustomDialogBuilder() {
            arguments = new Bundle();
        }

        /**
         * 设置信息内容
         *
         * @param message
         */
        public CustomDialogBuilder message(CharSequence message) {
            // The key must match the one onCreateView reads; a null or empty message hides the
            // content view.
            arguments.putCharSequence("c_message", message);
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         */
        public CustomDialogBuilder title(CharSequence title) {
            arguments.putCharSequence("c_title", title);
            return this;
        }

        /**
         * 左边的按钮和监听
         *
         * @param text
         * @param clickListener
         */
        public CustomDialogBuilder leftButton(CharSequence text, View.OnClickListener clickListener) {
            // Text and listener are stored apart: a button that has a listener but no text set
            // here still appears.
            arguments.putCharSequence("c_left_btn_text", text);
            this.leftListener = clickListener;
            return this;
        }

        /**
         * 右边的按钮和监听
         *
         * @param text
         * @param clickListener
         */
        public CustomDialogBuilder rightButton(CharSequence text, View.OnClickListener clickListener) {
            arguments.putCharSequence("c_right_btn_text", text);
            this.rightListener = clickListener;
            return this;
        }

        /**
         * 设置是否触摸屏幕之外可取消
         *
         * @param modal
         */
        public CustomDialogBuilder cancelable(boolean modal) {
            // onCreateView reads this with a default of true, and true makes the dialog cancelable
            // despite the parameter name.
            arguments.putBoolean("cancelable", modal);
            return this;
        }

        /**
         * The listeners and colours are handed over at this point, so listener changes made on the
         * builder afterwards do not reach this fragment.
         */
        public CustomDialogFragment build() {
            CustomDialogFragment dialogFragment = new CustomDialogFragment();
            dialogFragment.setArguments(arguments);
            dialogFragment.setLeftClickListener(leftListener);
            dialogFragment.setRightClickListener(rightListener);
            dialogFragment.setOnCancelListener(cancelListener);
            dialogFragment.setOnDismissListener(dismissListener);
            dialogFragment.setOnShowListener2(showListener);

            if (leftTextColor != -1) {
                dialogFragment.setLeftTextColor(leftTextColor);
            }
            if (rightTextColor != -1) {
                dialogFragment.setRightTextColor(rightTextColor);
            }
            return dialogFragment;
        }

    }

    /**
     * 设置左边的按钮点击事件
     *
     * @param listener
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    /**
     * 设置右边按钮的点击事件
     *
     * @param listener
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * 设置取消监听
     *
     * @param listener
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base handling runs first, then the caller's listener gets the same dialog.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * 设置右边的颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        this.rightTextColor = color;
    }

    /**
     * 设置左边的颜色
     *
     * @param color
     */
    public void setLeftTextColor(int color) {
        this.leftTextColor = color;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener2(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created from it, or it has no effect.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.jsb_home_custom_dialog, container, false);
        Bundle arguments = getArguments();
        // Without arguments the layout is returned untouched and leftButton and rightButton stay
        // null, which onStart checks before touching the divider.
        if (arguments == null) {
            return view;
        }
        //标题
        CharSequence title = arguments.getCharSequence("c_title");
        TextView tv_title = (TextView) view.findViewById(R.id.tv_cdialog_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        //内容
        CharSequence message = arguments.getCharSequence("c_message");
        TextView tv_content = (TextView) view.findViewById(R.id.tv_cdialog_content);
        if (TextUtils.isEmpty(message)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(message);
        }

        //左边按钮
        CharSequence leftText = arguments.getCharSequence("c_left_btn_text");
        leftButton = (Button) view.findViewById(R.id.btn_cdialog_left);
        // Rule for each button: with text, it shows that text; with no text and no listener, it is
        // hidden; with no text but a listener, it shows with the layout's own text.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    // Dismissing with state loss allowed lets a click close the dialog even after
                    // the host has saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });
        } else if (leftClickListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        //右边的按钮
        CharSequence rightText = arguments.getCharSequence("c_right_btn_text");
        rightButton = (Button) view.findViewById(R.id.btn_cdialog_right);
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else if (rightClickListener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // A colour of 0 is treated as unset and never applied, so the layout's colour stays.
        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
        // A missing key gives true, so the dialog is cancelable unless the builder stored false.
        setCancelable(arguments.getBoolean("cancelable", true));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the caller's dismiss listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Window size and the show listener are set before super.onStart() shows the dialog. Width
        // is 88% of the display, e.g. 1080 px gives (int) 950.4 = 950.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager wm = window.getWindowManager();
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            window.getAttributes().width = (int) (point.x * 0.88F);
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setOnShowListener(showListener);
        super.onStart();
        //中间竖线部分
        if (getView() == null) {
            return;
        }
        View viewBtnDivider = getView().findViewById(R.id.view_cdialog_btn_divider);
        // The buttons are null if onCreateView returned early without arguments; in that case the
        // divider keeps its layout visibility.
        if (null != leftButton && null != rightButton && null != viewBtnDivider) {
            // A single visible button gets no divider, because a line between the buttons only
            // makes sense when both show.
            if ((leftButton.getVisibility() == View.VISIBLE)
                    && (rightButton.getVisibility() == View.VISIBLE)) {
                viewBtnDivider.setVisibility(View.VISIBLE);
            } else {
                viewBtnDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getName() {
        return "JsbHomeCustomDialog";
    }
}
