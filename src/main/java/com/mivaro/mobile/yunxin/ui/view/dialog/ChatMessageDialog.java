/*
 * Shows a centered confirmation-style dialog with an optional message and up to two text buttons,
 * built through the nested builder. The builder stores the message, the button labels and the
 * cancelable flag in an arguments Bundle and hands the listeners straight to the new fragment's
 * fields. onCreateView later reads that Bundle to fill each view and to show or hide it. A button
 * click runs the matching listener, if any, and then closes the dialog. Each method first asks
 * PatchProxy whether a replacement is supported and, if so, returns that result without running
 * the body below it.
 */
package com.mivaro.mobile.yunxin.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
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
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;

public class ChatMessageDialog extends BaseFragmentDialog {

    /**
     * Both are bound in onCreateView and stay null if the fragment has no arguments.
     */
    private TextView leftButton, rightButton;

    /**
     * Read when a button is clicked, not when it is bound, so a listener set after the view exists
     * still runs; they are not stored in the arguments Bundle, so they live only as long as this
     * instance.
     */
    private View.OnClickListener leftClickListener, rightClickListener;

    /**
     * Called from onDismiss after the framework's own handling; may stay null.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Handed to the Dialog in onStart, just before the dialog is shown.
     */
    private DialogInterface.OnShowListener showListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports a supported replacement, its View is returned and none of the
        // binding below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24937, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dialog_delete_message_chat, container, false);
        Bundle args = getArguments();
        // Without arguments the layout is returned as inflated: no text is set, no click handler
        // is bound, the button fields stay null and setCancelable is not called, so the fragment
        // keeps its current cancelable state.
        if (args == null) {
            return view;
        }
        CharSequence message = args.getCharSequence("c_message");
        TextView alterTxt = (TextView) view.findViewById(R.id.chat_alter_message);
        // An empty or null message hides the message view with GONE so it takes no space, rather
        // than leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            alterTxt.setVisibility(View.GONE);
        } else {
            alterTxt.setVisibility(View.VISIBLE);
            alterTxt.setText(message);
        }

        CharSequence leftBtnText = args.getCharSequence("c_left_btn_text");
        leftButton = (TextView) view.findViewById(R.id.tv_chat_dialog_calcel);
        // Three cases decide the left button: a non-empty label shows it with that text; no label
        // and no listener hides it; no label but a listener shows it with whatever text the layout
        // gives it. The first and last cases bind the same click behavior.
        if (!TextUtils.isEmpty(leftBtnText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftBtnText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24942, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    // The dialog closes after every click, with or without a listener; the
                    // state-loss variant lets the close go ahead even after the host has saved its
                    // state.
                    dismissAllowingStateLoss();
                }
            });
        } else if (leftClickListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24943, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        CharSequence rightBtnText = args.getCharSequence("c_right_btn_text");
        rightButton = (TextView) view.findViewById(R.id.tv_chat_dialog_del);
        // Same three cases as the left button, keyed on the right label and rightClickListener.
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightBtnText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24944, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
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
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24945, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // A missing key defaults to true, so the dialog can be cancelled, for example with the
        // back key, unless the builder stored false.
        setCancelable(args.getBoolean("cancelable", true));
        return view;
    }

    /**
     * May be called before or after the view is built, because the click handlers read the field
     * at click time.
     */
    public void setLeftBtnClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightBtnClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * setStyle runs here because DialogFragment applies the style only when it builds its Dialog,
     * which happens after onCreate; STYLE_NO_FRAME drops the default frame and customdialog
     * supplies the theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24938, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    /**
     * Runs the framework's cancel handling first, then the caller's listener; a cancelled dialog
     * is also dismissed, so in that case both listeners fire.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24939, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    /**
     * Reached on every close, whether it comes from a button click, a cancel or a direct dismiss
     * call.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24940, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The display size comes back in pixels in point.x and point.y; only the width is used.
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // The width is 72% of the display width, truncated. For example, 1080 px gives 777 px.
        // Attributes and the show listener are set before super.onStart(), which shows the dialog,
        // so the size and centering apply on that show and the listener hears of it.
        window.getAttributes().width = (int) (point.x * 0.72f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        getDialog().setOnShowListener(showListener);
        super.onStart();
    }

    /**
     * Collects settings before the fragment exists. Texts and the cancelable flag go into the
     * Bundle that becomes the fragment's arguments, while listeners are held as fields and copied
     * over in create().
     */
    public static class ChatMessageDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The keys written here are the ones onCreateView reads: c_message, c_left_btn_text,
         * c_right_btn_text and cancelable.
         */
        private Bundle arguments;

        private View.OnClickListener leftClickListener, rightClickListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public ChatMessageDialogBuilder() {
            arguments = new Bundle();
        }

        public ChatMessageDialogBuilder setMessage(CharSequence itemMessage) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{itemMessage}, this, changeQuickRedirect, false, 24946, new Class[]{CharSequence.class}, ChatMessageDialogBuilder.class);
            if (result.isSupported) {
                return (ChatMessageDialogBuilder) result.result;
            }
            arguments.putCharSequence("c_message", itemMessage);
            return this;
        }

        /**
         * A null or empty label with a non-null listener gives a button that shows the layout's
         * default text; a null label with a null listener hides the button.
         */
        public ChatMessageDialogBuilder setLeftButton(CharSequence btnText,
                                                      View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{btnText, listener}, this, changeQuickRedirect, false, 24947, new Class[]{CharSequence.class, View.OnClickListener.class}, ChatMessageDialogBuilder.class);
            if (result.isSupported) {
                return (ChatMessageDialogBuilder) result.result;
            }
            arguments.putCharSequence("c_left_btn_text", btnText);
            this.leftClickListener = listener;
            return this;
        }

        public ChatMessageDialogBuilder setRightButton(CharSequence btnText,
                                                       View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{btnText, listener}, this, changeQuickRedirect, false, 24948, new Class[]{CharSequence.class, View.OnClickListener.class}, ChatMessageDialogBuilder.class);
            if (result.isSupported) {
                return (ChatMessageDialogBuilder) result.result;
            }
            arguments.putCharSequence("c_right_btn_text", btnText);
            this.rightClickListener = listener;
            return this;
        }

        /**
         * Skipping this call leaves the key absent, and onCreateView then treats the dialog as
         * cancelable.
         */
        public ChatMessageDialogBuilder setCancelable(boolean cancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24949, new Class[]{Boolean.TYPE}, ChatMessageDialogBuilder.class);
            if (result.isSupported) {
                return (ChatMessageDialogBuilder) result.result;
            }
            arguments.putBoolean("cancelable", cancelable);
            return this;
        }

        /**
         * Private, so dialogs come only from show(). The listener setters run right after
         * construction and before the fragment is attached, so the listeners are in place when
         * onCreateView binds the buttons.
         */
        private ChatMessageDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24950, new Class[0], ChatMessageDialog.class);
            if (result.isSupported) {
                return (ChatMessageDialog) result.result;
            }
            ChatMessageDialog dialog = new ChatMessageDialog();
            dialog.setArguments(arguments);
            dialog.setLeftBtnClickListener(leftClickListener);
            dialog.setRightBtnClickListener(rightClickListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnShowListener(showListener);
            return dialog;
        }

        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 24951, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null manager is logged and the method returns before any dialog is created.
            if (fragmentManager == null) {
                SuningLog.e("ChatMessageDialog", "show error : fragment manager is null.");
                return;
            }
            ChatMessageDialog dialog = create();
            SuningLog.d("ChatMessageDialog", "show custom dialog.");
            // Every dialog from this builder uses the same tag in the manager.
            dialog.show(fragmentManager, "ChatMessageDialog");
        }
    }
}
